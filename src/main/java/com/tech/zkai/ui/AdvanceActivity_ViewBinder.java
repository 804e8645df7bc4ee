/*
 * Lets ButterKnife bind an AdvanceActivity by creating an AdvanceActivity_ViewBinding for the
 * given source.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvanceActivity_ViewBinder implements ViewBinder<AdvanceActivity> {
  @Override public Unbinder bind(Finder finder, AdvanceActivity target, Object source) {
    return new AdvanceActivity_ViewBinding<>(target, finder, source);
  }
}
