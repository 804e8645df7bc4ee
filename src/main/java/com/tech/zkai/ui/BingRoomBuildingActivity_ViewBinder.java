/*
 * Builds a BingRoomBuildingActivity_ViewBinding for the target, passing on the given finder and
 * source unchanged.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BingRoomBuildingActivity_ViewBinder implements ViewBinder<BingRoomBuildingActivity> {
  @Override
  public Unbinder bind(Finder finder, BingRoomBuildingActivity target, Object source) {
    return new BingRoomBuildingActivity_ViewBinding<>(target, finder, source);
  }
}
