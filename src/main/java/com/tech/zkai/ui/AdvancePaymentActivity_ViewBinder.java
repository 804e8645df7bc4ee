/*
 * Hands ButterKnife a new AdvancePaymentActivity_ViewBinding for the given target and view source;
 * the returned Unbinder later clears those view fields.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvancePaymentActivity_ViewBinder implements ViewBinder<AdvancePaymentActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvancePaymentActivity target, Object source) {
    return new AdvancePaymentActivity_ViewBinding<>(target, finder, source);
  }
}
