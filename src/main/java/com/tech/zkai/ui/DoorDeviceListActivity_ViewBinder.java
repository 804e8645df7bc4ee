/*
 * Returns a DoorDeviceListActivity_ViewBinding for the given activity and view source, and that
 * Unbinder later clears the bound fields.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoorDeviceListActivity_ViewBinder implements ViewBinder<DoorDeviceListActivity> {
  @Override
  public Unbinder bind(Finder finder, DoorDeviceListActivity target, Object source) {
    return new DoorDeviceListActivity_ViewBinding<>(target, finder, source);
  }
}
