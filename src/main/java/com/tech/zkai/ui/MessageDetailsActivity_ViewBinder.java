/*
 * Factory through which ButterKnife binds a MessageDetailsActivity, building a
 * MessageDetailsActivity_ViewBinding for the supplied target and view source.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageDetailsActivity_ViewBinder implements ViewBinder<MessageDetailsActivity> {
  @Override public Unbinder bind(Finder finder, MessageDetailsActivity target, Object source) {
    return new MessageDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
