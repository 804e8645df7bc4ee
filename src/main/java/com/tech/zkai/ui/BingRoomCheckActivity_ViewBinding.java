/*
 * Fills each @BindView field of BingRoomCheckActivity by looking up its view id in source through
 * ButterKnife's Finder and casting the result to the field's type. The constructor does the whole
 * lookup at once, so the fields are usable as soon as it returns. unbind is the matching teardown:
 * it nulls the same fields and works only once per binding object.
 */
package com.tech.zkai.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

/**
 * Generic in T, so the same binding also serves subclasses of the activity.
 */
public class BingRoomCheckActivity_ViewBinding<T extends BingRoomCheckActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null to mark that the binding has been
   * cleared.
   */
  protected T target;

  public BingRoomCheckActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the quoted field when the id is missing from
    // source or the view has another type. A layout that lacks any of these twenty ids therefore
    // fails at bind time, not on first use.
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.phoneIc = finder.findRequiredViewAsType(source, R.id.phone_ic, "field 'phoneIc'", TextView.class);
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.phoneLl = finder.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", RelativeLayout.class);
    target.verificationCodeIc = finder.findRequiredViewAsType(source, R.id.verification_code_ic, "field 'verificationCodeIc'", TextView.class);
    target.verificationCodeEt = finder.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.countDown = finder.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", Button.class);
    target.verificationCodeGetLl = finder.findRequiredViewAsType(source, R.id.verification_code_get_ll, "field 'verificationCodeGetLl'", RelativeLayout.class);
    target.okBtn = finder.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    target.tipSelectTv = finder.findRequiredViewAsType(source, R.id.tip_select_tv, "field 'tipSelectTv'", TextView.class);
    target.checkTitleTv = finder.findRequiredViewAsType(source, R.id.check_title_tv, "field 'checkTitleTv'", TextView.class);
    target.userNameIc = finder.findRequiredViewAsType(source, R.id.user_name_ic, "field 'userNameIc'", TextView.class);
    target.userNameEt = finder.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    target.userNameLl = finder.findRequiredViewAsType(source, R.id.user_name_ll, "field 'userNameLl'", RelativeLayout.class);
    target.userNameLine = finder.findRequiredViewAsType(source, R.id.user_name_line, "field 'userNameLine'", TextView.class);
    target.phoneLine = finder.findRequiredViewAsType(source, R.id.phone_line, "field 'phoneLine'", TextView.class);
    target.verificationCodeLine = finder.findRequiredViewAsType(source, R.id.verification_code_line, "field 'verificationCodeLine'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same object throws here instead of clearing fields that may already
    // belong to a later binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.phoneIc = null;
    target.phoneEt = null;
    target.phoneLl = null;
    target.verificationCodeIc = null;
    target.verificationCodeEt = null;
    target.countDown = null;
    target.verificationCodeGetLl = null;
    target.okBtn = null;
    target.tipSelectTv = null;
    target.checkTitleTv = null;
    target.userNameIc = null;
    target.userNameEt = null;
    target.userNameLl = null;
    target.userNameLine = null;
    target.phoneLine = null;
    target.verificationCodeLine = null;

    // Clearing target last lets the check above catch any repeated call.
    this.target = null;
  }
}
