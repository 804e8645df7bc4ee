/*
 * Looks up each of the detail activity's twelve bound views by id and stores it in the matching
 * field, then sets all those fields back to null in unbind. Each lookup goes through ButterKnife's
 * required-view call, which puts the quoted field name into its error text.
 */
package com.tech.zkai.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tech.zkai.R;

public class FeePaymentDetailActivity_ViewBinding<T extends FeePaymentDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks this binding as
   * spent.
   */
  protected T target;

  public FeePaymentDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The id, the target field and the requested class must agree with the layout; these names
    // mirror the @BindView declarations in the activity.
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.stateIm = finder.findRequiredViewAsType(source, R.id.state_im, "field 'stateIm'", ImageView.class);
    target.lineTop = finder.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", TextView.class);
    target.totalPayTv = finder.findRequiredViewAsType(source, R.id.totalPay_tv, "field 'totalPayTv'", TextView.class);
    target.usernameTv = finder.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.roomNameTv = finder.findRequiredViewAsType(source, R.id.roomName_tv, "field 'roomNameTv'", TextView.class);
    target.paymentLv = finder.findRequiredViewAsType(source, R.id.payment_lv, "field 'paymentLv'", RecyclerView.class);
    target.danweiTv = finder.findRequiredViewAsType(source, R.id.danwei_tv, "field 'danweiTv'", TextView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.stateIm = null;
    target.lineTop = null;
    target.totalPayTv = null;
    target.usernameTv = null;
    target.roomNameTv = null;
    target.paymentLv = null;
    target.danweiTv = null;
    target.refreshLayout = null;

    // Dropping the reference lets the activity be collected after unbinding.
    this.target = null;
  }
}
