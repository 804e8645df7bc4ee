/*
 * Hands ButterKnife a FeePaymentRecordActivity_ViewBinding that fills the record activity's bound
 * view fields from the given source.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeePaymentRecordActivity_ViewBinder implements ViewBinder<FeePaymentRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, final FeePaymentRecordActivity target, Object source) {
    return new FeePaymentRecordActivity_ViewBinding<>(target, finder, source);
  }
}
