/*
 * Makes a TabMainFragment_ViewBinding for the target, so the returned Unbinder can later clear its
 * view fields.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabMainFragment_ViewBinder
    implements ViewBinder<TabMainFragment> {
  @Override
  public Unbinder bind(Finder finder, TabMainFragment target, Object source) {
    return new TabMainFragment_ViewBinding<>(target, finder, source);
  }
}
