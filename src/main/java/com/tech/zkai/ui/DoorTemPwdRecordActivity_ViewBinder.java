/*
 * Creates a DoorTemPwdRecordActivity_ViewBinding for the target, which fills the activity's seven
 * view fields from source through finder.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoorTemPwdRecordActivity_ViewBinder implements ViewBinder<DoorTemPwdRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, DoorTemPwdRecordActivity target, Object source) {
    return new DoorTemPwdRecordActivity_ViewBinding<>(target, finder, source);
  }
}
