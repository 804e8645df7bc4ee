/*
 * Lets ButterKnife bind a FeeCostRecordActivity by creating its view binding, which is handed back
 * as the Unbinder used to clear it.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeeCostRecordActivity_ViewBinder implements ViewBinder<FeeCostRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, FeeCostRecordActivity target, Object source) {
    return new FeeCostRecordActivity_ViewBinding<>(target, finder, source);
  }
}
