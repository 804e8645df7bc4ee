/*
 * Fills each @BindView field of AdvancePaymentActivity from its layout when constructed and sets
 * the fields back to null on unbind. The constructor and unbind cover the same twenty-four fields,
 * so a view added to the activity needs a line in both places.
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
 * Generic over T, so the same binding serves AdvancePaymentActivity and any subclass of it.
 */
public class AdvancePaymentActivity_ViewBinding<T extends AdvancePaymentActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is what makes a repeated unbind
   * throw.
   */
  protected T target;

  /**
   * Runs every lookup at once: ButterKnife's findRequiredViewAsType throws if an id is absent from
   * source or the view is not of the given class, and the quoted field name goes into the message.
   * A layout missing any of these ids therefore fails here instead of when the activity first uses
   * the view.
   */
  public AdvancePaymentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.stateIm = finder.findRequiredViewAsType(source, R.id.state_im, "field 'stateIm'", ImageView.class);
    target.lineTop = finder.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", TextView.class);
    target.usernameTv = finder.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.roomNameTv = finder.findRequiredViewAsType(source, R.id.roomName_tv, "field 'roomNameTv'", TextView.class);
    target.topRl = finder.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.inpuDc = finder.findRequiredViewAsType(source, R.id.inpu_dc, "field 'inpuDc'", TextView.class);
    // Must really be an EditText, since the activity puts an input filter and a text watcher on
    // it.
    target.inputMoneyEt = finder.findRequiredViewAsType(source, R.id.input_money_et, "field 'inputMoneyEt'", EditText.class);
    target.cleanIm = finder.findRequiredViewAsType(source, R.id.clean_im, "field 'cleanIm'", ImageView.class);
    target.inputLine = finder.findRequiredViewAsType(source, R.id.input_line, "field 'inputLine'", TextView.class);
    target.inputAnalyse = finder.findRequiredViewAsType(source, R.id.input_analyse, "field 'inputAnalyse'", TextView.class);
    target.inputRl = finder.findRequiredViewAsType(source, R.id.input_rl, "field 'inputRl'", RelativeLayout.class);
    target.selectPay = finder.findRequiredViewAsType(source, R.id.select_pay, "field 'selectPay'", TextView.class);
    target.weixinPayIc = finder.findRequiredViewAsType(source, R.id.weixin_pay_ic, "field 'weixinPayIc'", ImageView.class);
    // Both check boxes are bound so the WeChat click handler can check one and uncheck the other.
    target.weixinCheckBox = finder.findRequiredViewAsType(source, R.id.weixin_CheckBox, "field 'weixinCheckBox'", CheckBox.class);
    target.weixinPayBtn = finder.findRequiredViewAsType(source, R.id.weixin_pay_btn, "field 'weixinPayBtn'", RelativeLayout.class);
    target.alipayPayIc = finder.findRequiredViewAsType(source, R.id.alipay_pay_ic, "field 'alipayPayIc'", ImageView.class);
    target.alipayCheckBox = finder.findRequiredViewAsType(source, R.id.alipay_CheckBox, "field 'alipayCheckBox'", CheckBox.class);
    target.alipayPayBtn = finder.findRequiredViewAsType(source, R.id.alipay_pay_btn, "field 'alipayPayBtn'", RelativeLayout.class);
    target.payTypeRl = finder.findRequiredViewAsType(source, R.id.pay_type_rl, "field 'payTypeRl'", RelativeLayout.class);
    // Bound as a Button; any other view type at this id fails the type check above.
    target.payBtn = finder.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Works on a local copy so the null check and the clears all use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the views be released even if the activity object stays around.
    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.stateIm = null;
    target.lineTop = null;
    target.usernameTv = null;
    target.roomNameTv = null;
    target.topRl = null;
    target.inpuDc = null;
    target.inputMoneyEt = null;
    target.cleanIm = null;
    target.inputLine = null;
    target.inputAnalyse = null;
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

    // Cleared only after all fields are nulled; a second unbind then throws at the check above.
    this.target = null;
  }
}
