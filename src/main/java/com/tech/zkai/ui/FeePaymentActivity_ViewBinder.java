/*
 * Hands ButterKnife a factory that builds a FeePaymentActivity_ViewBinding for each bind request;
 * that binding does all the view lookups.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeePaymentActivity_ViewBinder implements ViewBinder<FeePaymentActivity> {
  @Override
  public Unbinder bind(Finder finder, FeePaymentActivity target, Object source) {
    return new FeePaymentActivity_ViewBinding<>(target, finder, source);
  }
}
