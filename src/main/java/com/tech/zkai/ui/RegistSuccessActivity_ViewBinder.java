/*
 * Creates a RegistSuccessActivity_ViewBinding for a RegistSuccessActivity, so its four widgets can
 * be bound and later unbound.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegistSuccessActivity_ViewBinder
    implements ViewBinder<RegistSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, RegistSuccessActivity target, Object source) {
    return new RegistSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
