package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills TabServiceFragment's view fields. The returned Unbinder clears
 * them again.
 */
public final class TabServiceFragment_ViewBinder
    implements ViewBinder<TabServiceFragment> {
  @Override
  public Unbinder bind(Finder finder, TabServiceFragment target, Object source) {
    return new TabServiceFragment_ViewBinding<>(target, finder, source);
  }
}
