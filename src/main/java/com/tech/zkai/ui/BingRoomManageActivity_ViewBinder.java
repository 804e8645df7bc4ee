/*
 * Gives ButterKnife a binding for BingRoomManageActivity: bind creates a
 * BingRoomManageActivity_ViewBinding, which fills the activity's view fields from source and
 * clears them later.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BingRoomManageActivity_ViewBinder implements ViewBinder<BingRoomManageActivity> {
  @Override
  public Unbinder bind(Finder finder, BingRoomManageActivity target, Object source) {
    return new BingRoomManageActivity_ViewBinding<>(target, finder, source);
  }
}
