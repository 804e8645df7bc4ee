/*
 * Connects a registration screen's view fields to the widgets inflated from its layout, and later
 * releases them. The constructor looks up each required widget by resource ID through the given
 * Finder, casts it to the declared widget type and stores it on the target activity. unbind then
 * clears those same fields and drops the target reference. Construction must come before unbind,
 * and unbind succeeds only once per instance.
 */
package com.tech.zkai.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  /**
   * Kept until unbind so that the fields can be cleared later; once it is null, the binding is
   * spent.
   */
  protected T target;

  /**
   * source is what the Finder searches for views, such as the activity or its root view. Every
   * lookup is required: if an ID is absent from the layout, or the widget has another class,
   * ButterKnife throws and names the field from the quoted description, so the broken binding can
   * be traced.
   */
  public RegistActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These direct assignments need the target's fields to be non-private, so this class has to
    // stay in the same package as RegistActivity.
    target.loginTopIm = finder.findRequiredViewAsType(source, R.id.login_top_im, "field 'loginTopIm'", ImageView.class);
    target.loginBack = finder.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.phoneLl = finder.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    target.agreementCheckbox = finder.findRequiredViewAsType(source, R.id.agreement_checkbox, "field 'agreementCheckbox'", CheckBox.class);
    target.acceptTv = finder.findRequiredViewAsType(source, R.id.accept_tv, "field 'acceptTv'", TextView.class);
    // agreementAcceptBtn is bound as a TextView, not a Button, so the layout widget only has to be
    // a TextView or one of its subclasses.
    target.agreementAcceptBtn = finder.findRequiredViewAsType(source, R.id.agreement_accept_btn, "field 'agreementAcceptBtn'", TextView.class);
    target.agreementRl = finder.findRequiredViewAsType(source, R.id.agreement_rl, "field 'agreementRl'", RelativeLayout.class);
    target.verificationCodeIc = finder.findRequiredViewAsType(source, R.id.verification_code_ic, "field 'verificationCodeIc'", TextView.class);
    target.verificationCodeEt = finder.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    // countDown is bound as a Button, so the widget with this ID must be a Button or a subclass,
    // or the constructor throws.
    target.countDown = finder.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", Button.class);
    target.verificationCodeGetLl = finder.findRequiredViewAsType(source, R.id.verification_code_get_ll, "field 'verificationCodeGetLl'", RelativeLayout.class);
    target.passwordIc = finder.findRequiredViewAsType(source, R.id.password_ic, "field 'passwordIc'", TextView.class);
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.passwordBtnIm = finder.findRequiredViewAsType(source, R.id.password_btn_im, "field 'passwordBtnIm'", ImageView.class);
    target.passwordRl = finder.findRequiredViewAsType(source, R.id.password_rl, "field 'passwordRl'", RelativeLayout.class);
    target.usernameNextBtn = finder.findRequiredViewAsType(source, R.id.username_next_btn, "field 'usernameNextBtn'", Button.class);
    target.passwordNextBtn = finder.findRequiredViewAsType(source, R.id.password_next_btn, "field 'passwordNextBtn'", Button.class);
    target.headPortraitIc = finder.findRequiredViewAsType(source, R.id.head_portrait_ic, "field 'headPortraitIc'", ImageView.class);
    target.phoneLins = finder.findRequiredViewAsType(source, R.id.phone_lins, "field 'phoneLins'", TextView.class);
    target.verificationCodeLins = finder.findRequiredViewAsType(source, R.id.verification_code_lins, "field 'verificationCodeLins'", TextView.class);
    target.passwordLins = finder.findRequiredViewAsType(source, R.id.password_lins, "field 'passwordLins'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind on the same instance fails here with an exception instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field lets the views be collected along with their layout even if the
    // activity object lives on. Any field added to the constructor must also be cleared here.
    target.loginTopIm = null;
    target.loginBack = null;
    target.phoneEt = null;
    target.phoneLl = null;
    target.agreementCheckbox = null;
    target.acceptTv = null;
    target.agreementAcceptBtn = null;
    target.agreementRl = null;
    target.verificationCodeIc = null;
    target.verificationCodeEt = null;
    target.countDown = null;
    target.verificationCodeGetLl = null;
    target.passwordIc = null;
    target.passwordEt = null;
    target.passwordBtnIm = null;
    target.passwordRl = null;
    target.usernameNextBtn = null;
    target.passwordNextBtn = null;
    target.headPortraitIc = null;
    target.phoneLins = null;
    target.verificationCodeLins = null;
    target.passwordLins = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
