/*
 * Builds a BingRoomSelectActivity_ViewBinding for target, which performs the view lookups at once,
 * and returns it as the Unbinder for clearing them later.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BingRoomSelectActivity_ViewBinder implements ViewBinder<BingRoomSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, BingRoomSelectActivity target, Object source) {
    return new BingRoomSelectActivity_ViewBinding<>(target, finder, source);
  }
}
