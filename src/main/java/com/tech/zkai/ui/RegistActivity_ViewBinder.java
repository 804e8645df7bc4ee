package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RegistActivity_ViewBinder implements ViewBinder<RegistActivity> {
  /**
   * Creates the RegistActivity_ViewBinding that fills this activity's view fields and later clears
   * them.
   */
  @Override
  public Unbinder bind(Finder finder, RegistActivity target, Object source) {
    return new RegistActivity_ViewBinding<>(target, finder, source);
  }
}
