/*
 * Gives ButterKnife a factory: bind creates a BingRoomCheckActivity_ViewBinding, which fills the
 * activity's view fields from source.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BingRoomCheckActivity_ViewBinder implements ViewBinder<BingRoomCheckActivity> {
  @Override
  public Unbinder bind(Finder finder, BingRoomCheckActivity target, Object source) {
    return new BingRoomCheckActivity_ViewBinding<>(target, finder, source);
  }
}
