/*
 * Returns a DoorOpenActivity_ViewBinding for the given activity and view source, and that Unbinder
 * later clears the bound fields.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoorOpenActivity_ViewBinder implements ViewBinder<DoorOpenActivity> {
  @Override
  public Unbinder bind(Finder finder, DoorOpenActivity target, Object source) {
    return new DoorOpenActivity_ViewBinding<>(target, finder, source);
  }
}
