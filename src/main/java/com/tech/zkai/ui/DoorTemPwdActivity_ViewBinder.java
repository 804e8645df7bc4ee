/*
 * Creates a DoorTemPwdActivity_ViewBinding for the target, which looks up and assigns the
 * activity's bound views from source.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoorTemPwdActivity_ViewBinder implements ViewBinder<DoorTemPwdActivity> {
  @Override public Unbinder bind(Finder finder, DoorTemPwdActivity target, Object source) {
    return new DoorTemPwdActivity_ViewBinding<>(target, finder, source);
  }
}
