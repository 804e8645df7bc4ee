/*
 * Gives ButterKnife a binding for BingRoomRoomActivity: bind returns a new
 * BingRoomRoomActivity_ViewBinding for the target and source as its Unbinder.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BingRoomRoomActivity_ViewBinder implements ViewBinder<BingRoomRoomActivity> {
  @Override
  public Unbinder bind(Finder finder, BingRoomRoomActivity target, Object source) {
    return new BingRoomRoomActivity_ViewBinding<>(target, finder, source);
  }
}
