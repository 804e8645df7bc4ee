/*
 * Binds the 26 view fields of UpdatePasswordActivity. The constructor finds each view in the
 * source by resource id and assigns it to the activity field of the same name, and unbind sets all
 * of them back to null. The unbind call checks for a stored target first, so a binding can be
 * cleared only once; a second call throws IllegalStateException. The field list must match the
 * activity's @BindView fields one for one, both in the constructor and in unbind, or a field would
 * stay unset or keep a stale view.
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

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind, where it is set to null to mark the
   * bindings as cleared.
   */
  protected T target;

  /**
   * All lookups are required. If a view is missing from the layout, or its type differs from the
   * class given, ButterKnife throws here, and the quoted field name appears in that error.
   */
  public UpdatePasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.loginTopIm = finder.findRequiredViewAsType(source, R.id.login_top_im, "field 'loginTopIm'", ImageView.class);
    target.loginBack = finder.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.phoneLl = finder.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    target.verificationCodeIc = finder.findRequiredViewAsType(source, R.id.verification_code_ic, "field 'verificationCodeIc'", TextView.class);
    target.verificationCodeEt = finder.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    // countDown is bound as a Button; the activity attaches its CountDownTimerUtils to this field
    // and uses it as the resend control.
    target.countDown = finder.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", Button.class);
    target.verificationCodeGetLl = finder.findRequiredViewAsType(source, R.id.verification_code_get_ll, "field 'verificationCodeGetLl'", RelativeLayout.class);
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.passwordLl = finder.findRequiredViewAsType(source, R.id.password_ll, "field 'passwordLl'", LinearLayout.class);
    target.confirmPasswordEt = finder.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    target.confirmPasswordLl = finder.findRequiredViewAsType(source, R.id.confirm_password_ll, "field 'confirmPasswordLl'", LinearLayout.class);
    target.usernameNextBtn = finder.findRequiredViewAsType(source, R.id.username_next_btn, "field 'usernameNextBtn'", Button.class);
    target.passwordNextBtn = finder.findRequiredViewAsType(source, R.id.password_next_btn, "field 'passwordNextBtn'", Button.class);
    target.headPortraitIc = finder.findRequiredViewAsType(source, R.id.head_portrait_ic, "field 'headPortraitIc'", ImageView.class);
    target.phoneLine = finder.findRequiredViewAsType(source, R.id.phone_line, "field 'phoneLine'", TextView.class);
    // The field verificationCodeLin is bound to the verification_code_line id. The names differ,
    // so renaming either one means changing both this line and the matching null assignment in
    // unbind.
    target.verificationCodeLin = finder.findRequiredViewAsType(source, R.id.verification_code_line, "field 'verificationCodeLin'", TextView.class);
    target.agreementCheckbox = finder.findRequiredViewAsType(source, R.id.agreement_checkbox, "field 'agreementCheckbox'", CheckBox.class);
    target.acceptTv = finder.findRequiredViewAsType(source, R.id.accept_tv, "field 'acceptTv'", TextView.class);
    // agreementAcceptBtn is bound as a TextView, not a Button; the activity only sets a click
    // listener on it, which any view supports.
    target.agreementAcceptBtn = finder.findRequiredViewAsType(source, R.id.agreement_accept_btn, "field 'agreementAcceptBtn'", TextView.class);
    target.agreementRl = finder.findRequiredViewAsType(source, R.id.agreement_rl, "field 'agreementRl'", RelativeLayout.class);
    target.passwordLine = finder.findRequiredViewAsType(source, R.id.password_line, "field 'passwordLine'", TextView.class);
    target.confirmPasswordLine = finder.findRequiredViewAsType(source, R.id.confirm_password_line, "field 'confirmPasswordLine'", TextView.class);
    target.cardNoEt = finder.findRequiredViewAsType(source, R.id.cardNo_et, "field 'cardNoEt'", EditText.class);
    target.cardNoLl = finder.findRequiredViewAsType(source, R.id.cardNo_ll, "field 'cardNoLl'", LinearLayout.class);
    target.cardNoLine = finder.findRequiredViewAsType(source, R.id.cardNo_line, "field 'cardNoLine'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local once keeps the null check and the clearing steps on the same
    // object.
    T target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginTopIm = null;
    target.loginBack = null;
    target.phoneEt = null;
    target.phoneLl = null;
    target.verificationCodeIc = null;
    target.verificationCodeEt = null;
    target.countDown = null;
    target.verificationCodeGetLl = null;
    target.passwordEt = null;
    target.passwordLl = null;
    target.confirmPasswordEt = null;
    target.confirmPasswordLl = null;
    target.usernameNextBtn = null;
    target.passwordNextBtn = null;
    target.headPortraitIc = null;
    target.phoneLine = null;
    target.verificationCodeLin = null;
    target.agreementCheckbox = null;
    target.acceptTv = null;
    target.agreementAcceptBtn = null;
    target.agreementRl = null;
    target.passwordLine = null;
    target.confirmPasswordLine = null;
    target.cardNoEt = null;
    target.cardNoLl = null;
    target.cardNoLine = null;

    // Clearing the reference last releases the activity and arms the check above for any repeated
    // call.
    this.target = null;
  }
}
