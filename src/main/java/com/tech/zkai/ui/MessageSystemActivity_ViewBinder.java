/*
 * Butter Knife entry point for MessageSystemActivity: bind creates the binding object that fills
 * the activity's annotated view fields from the given source.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MessageSystemActivity_ViewBinder implements ViewBinder<MessageSystemActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageSystemActivity target, Object source) {
    return new MessageSystemActivity_ViewBinding<>(target, finder, source);
  }
}
