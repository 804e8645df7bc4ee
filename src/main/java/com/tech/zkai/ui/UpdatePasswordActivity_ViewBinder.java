/*
 * Acts as the ViewBinder for UpdatePasswordActivity by creating an
 * UpdatePasswordActivity_ViewBinding and returning it as the Unbinder that later clears those
 * views.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePasswordActivity_ViewBinder implements ViewBinder<UpdatePasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdatePasswordActivity target, Object source) {
    // Each call builds a new binding, and the lookups run in that binding's constructor.
    return new UpdatePasswordActivity_ViewBinding<>(target, finder, source);
  }
}
