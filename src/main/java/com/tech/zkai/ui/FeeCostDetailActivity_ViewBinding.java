/*
 * Connects each view field of a FeeCostDetailActivity to its layout widget and later clears those
 * fields again. The constructor looks up every view by id through the Finder, typed to the field's
 * class, and assigns it straight into the target. ButterKnife's required lookup fails when a view
 * is missing or has the wrong type. unbind sets every one of those fields to null and then drops
 * the target, so it can succeed only once per binding.
 */
package com.tech.zkai.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tech.zkai.R;

public class FeeCostDetailActivity_ViewBinding<T extends FeeCostDetailActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null here means the bindings were already
   * cleared.
   */
  protected T target;

  public FeeCostDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is only used in the lookup's error message, so it must match the field
    // it describes.
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.stateIm = finder.findRequiredViewAsType(source, R.id.state_im, "field 'stateIm'", ImageView.class);
    target.statusTv = finder.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.totalPayTv = finder.findRequiredViewAsType(source, R.id.totalPay_tv, "field 'totalPayTv'", TextView.class);
    target.tatolAlreadyPayTv = finder.findRequiredViewAsType(source, R.id.tatolAlreadyPay_tv, "field 'tatolAlreadyPayTv'", TextView.class);
    target.tatolNoPayTv = finder.findRequiredViewAsType(source, R.id.tatolNoPay_tv, "field 'tatolNoPayTv'", TextView.class);
    target.topMoney = finder.findRequiredViewAsType(source, R.id.top_money, "field 'topMoney'", LinearLayout.class);
    target.bottmMoney = finder.findRequiredViewAsType(source, R.id.bottm_money, "field 'bottmMoney'", LinearLayout.class);
    target.topRl = finder.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.paymentLv = finder.findRequiredViewAsType(source, R.id.payment_lv, "field 'paymentLv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.stateIm = null;
    target.statusTv = null;
    target.timeTv = null;
    target.totalPayTv = null;
    target.tatolAlreadyPayTv = null;
    target.tatolNoPayTv = null;
    target.topMoney = null;
    target.bottmMoney = null;
    target.topRl = null;
    target.paymentLv = null;
    target.refreshLayout = null;

    // Cleared last, after all view fields are nulled, so this binding keeps no reference to the
    // activity.
    this.target = null;
  }
}
