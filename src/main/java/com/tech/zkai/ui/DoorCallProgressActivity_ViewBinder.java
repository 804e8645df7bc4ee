/*
 * Creates a DoorCallProgressActivity_ViewBinding for target, which binds its views from source,
 * and returns it as the Unbinder used to clear them later.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoorCallProgressActivity_ViewBinder implements ViewBinder<DoorCallProgressActivity> {
  @Override
  public Unbinder bind(Finder finder, DoorCallProgressActivity target, Object source) {
    return new DoorCallProgressActivity_ViewBinding<>(target, finder, source);
  }
}
