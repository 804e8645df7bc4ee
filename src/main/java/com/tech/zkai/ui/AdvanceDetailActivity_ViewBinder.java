/*
 * Hands ButterKnife a new AdvanceDetailActivity_ViewBinding for the given target and view source;
 * the returned Unbinder later clears those view fields.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvanceDetailActivity_ViewBinder implements ViewBinder<AdvanceDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvanceDetailActivity target, Object source) {
    return new AdvanceDetailActivity_ViewBinding<>(target, finder, source);
  }
}
