/*
 * Supplies the binder for BingRoomChangeActivity: bind creates a
 * BingRoomChangeActivity_ViewBinding, which fills the activity's view fields right away and is
 * returned as the Unbinder that clears them later.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BingRoomChangeActivity_ViewBinder implements ViewBinder<BingRoomChangeActivity> {
  @Override
  public Unbinder bind(Finder finder, BingRoomChangeActivity target, Object source) {
    return new BingRoomChangeActivity_ViewBinding<>(target, finder, source);
  }
}
