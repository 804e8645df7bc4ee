/*
 * Factory that ButterKnife calls to bind DoorOpenRecordActivity; it hands every lookup to
 * DoorOpenRecordActivity_ViewBinding.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoorOpenRecordActivity_ViewBinder implements ViewBinder<DoorOpenRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, DoorOpenRecordActivity target, Object source) {
    return new DoorOpenRecordActivity_ViewBinding<>(target, finder, source);
  }
}
