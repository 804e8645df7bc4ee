/*
 * Creates the BingRoomUnitActivity_ViewBinding that fills the activity's view fields from source,
 * and returns it as the Unbinder that later clears them.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BingRoomUnitActivity_ViewBinder implements ViewBinder<BingRoomUnitActivity> {
  @Override
  public Unbinder bind(Finder finder, BingRoomUnitActivity target, Object source) {
    return new BingRoomUnitActivity_ViewBinding<>(target, finder, source);
  }
}
