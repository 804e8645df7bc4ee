/*
 * Creates the DoorCallRecordActivity view binding for a target and source; the returned Unbinder
 * later clears those views.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoorCallRecordActivity_ViewBinder implements ViewBinder<DoorCallRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, DoorCallRecordActivity target, Object source) {
    return new DoorCallRecordActivity_ViewBinding<>(target, finder, source);
  }
}
