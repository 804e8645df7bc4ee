/*
 * Hands ButterKnife a binding object for a FeePayActivity; building that object looks up every
 * bound view.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeePayActivity_ViewBinder implements ViewBinder<FeePayActivity> {
  @Override public Unbinder bind(Finder finder, FeePayActivity target, Object source) {
    return new FeePayActivity_ViewBinding<>(target, finder, source);
  }
}
