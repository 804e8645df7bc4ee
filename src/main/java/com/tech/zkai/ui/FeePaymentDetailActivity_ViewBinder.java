/*
 * Hands ButterKnife a FeePaymentDetailActivity_ViewBinding that fills the detail activity's bound
 * view fields from the given source.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeePaymentDetailActivity_ViewBinder implements ViewBinder<FeePaymentDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, final FeePaymentDetailActivity target, Object source) {
    return new FeePaymentDetailActivity_ViewBinding<>(target, finder, source);
  }
}
