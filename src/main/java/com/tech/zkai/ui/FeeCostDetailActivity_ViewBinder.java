/*
 * Creates a FeeCostDetailActivity_ViewBinding for the target, passing along the finder and view
 * source it was given.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeeCostDetailActivity_ViewBinder implements ViewBinder<FeeCostDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, FeeCostDetailActivity target, Object source) {
    return new FeeCostDetailActivity_ViewBinding<>(target, finder, source);
  }
}
