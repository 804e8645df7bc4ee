/*
 * Fills each bound view field of a FeePaymentActivity by looking up its id in the source through
 * the Finder, and clears them again on unbind. The constructor runs once per bind and assigns
 * every field directly on the target, so the field names and types must match those declared in
 * the activity. findRequiredViewAsType fails when a view is missing or of another type, and the
 * quoted field name appears in that failure's message. unbind nulls every field, then its own
 * target reference.
 */
package com.tech.zkai.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

/**
 * Holds the activity only between binding and unbind.
 */
public class FeePaymentActivity_ViewBinding<T extends FeePaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup uses the same source, which for an activity is its content view.
   */
  public FeePaymentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist in the layout in use, or binding stops with an error naming the field.
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.stateIm = finder.findRequiredViewAsType(source, R.id.state_im, "field 'stateIm'", ImageView.class);
    target.lineTop = finder.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", TextView.class);
    target.danweiTv = finder.findRequiredViewAsType(source, R.id.danwei_tv, "field 'danweiTv'", TextView.class);
    target.totalPayTv = finder.findRequiredViewAsType(source, R.id.totalPay_tv, "field 'totalPayTv'", TextView.class);
    target.usernameTv = finder.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.roomNameTv = finder.findRequiredViewAsType(source, R.id.roomName_tv, "field 'roomNameTv'", TextView.class);
    target.topRl = finder.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.inpuDc = finder.findRequiredViewAsType(source, R.id.inpu_dc, "field 'inpuDc'", TextView.class);
    target.inputMoneyEt = finder.findRequiredViewAsType(source, R.id.input_money_et, "field 'inputMoneyEt'", EditText.class);
    target.cleanIm = finder.findRequiredViewAsType(source, R.id.clean_im, "field 'cleanIm'", ImageView.class);
    target.inputLine = finder.findRequiredViewAsType(source, R.id.input_line, "field 'inputLine'", TextView.class);
    target.inputRl = finder.findRequiredViewAsType(source, R.id.input_rl, "field 'inputRl'", RelativeLayout.class);
    target.selectPay = finder.findRequiredViewAsType(source, R.id.select_pay, "field 'selectPay'", TextView.class);
    target.weixinPayIc = finder.findRequiredViewAsType(source, R.id.weixin_pay_ic, "field 'weixinPayIc'", ImageView.class);
    target.weixinCheckBox = finder.findRequiredViewAsType(source, R.id.weixin_CheckBox, "field 'weixinCheckBox'", CheckBox.class);
    target.weixinPayBtn = finder.findRequiredViewAsType(source, R.id.weixin_pay_btn, "field 'weixinPayBtn'", RelativeLayout.class);
    target.alipayPayIc = finder.findRequiredViewAsType(source, R.id.alipay_pay_ic, "field 'alipayPayIc'", ImageView.class);
    target.alipayCheckBox = finder.findRequiredViewAsType(source, R.id.alipay_CheckBox, "field 'alipayCheckBox'", CheckBox.class);
    target.alipayPayBtn = finder.findRequiredViewAsType(source, R.id.alipay_pay_btn, "field 'alipayPayBtn'", RelativeLayout.class);
    target.payTypeRl = finder.findRequiredViewAsType(source, R.id.pay_type_rl, "field 'payTypeRl'", RelativeLayout.class);
    target.payBtn = finder.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
    target.inputAnalyse = finder.findRequiredViewAsType(source, R.id.input_analyse, "field 'inputAnalyse'", TextView.class);
  }

  /**
   * Releases the view references so the activity no longer holds views after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.stateIm = null;
    target.lineTop = null;
    target.danweiTv = null;
    target.totalPayTv = null;
    target.usernameTv = null;
    target.roomNameTv = null;
    target.topRl = null;
    target.inpuDc = null;
    target.inputMoneyEt = null;
    target.cleanIm = null;
    target.inputLine = null;
    target.inputRl = null;
    target.selectPay = null;
    target.weixinPayIc = null;
    target.weixinCheckBox = null;
    target.weixinPayBtn = null;
    target.alipayPayIc = null;
    target.alipayCheckBox = null;
    target.alipayPayBtn = null;
    target.payTypeRl = null;
    target.payBtn = null;
    target.inputAnalyse = null;

    // Clearing target last is what makes a repeated unbind detectable.
    this.target = null;
  }
}
