/*
 * Assigns each view field of LoginActivity from the layout through ButterKnife's Finder and clears
 * the fields again on unbind. The constructor keeps the activity in target and looks up the
 * thirteen views by id, each as a required view of the given type, with the field name passed in
 * for error messages. unbind() sets every field to null and then target, so a second call finds
 * target null and throws IllegalStateException.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each lookup fails if the id is absent from source or the view is not of the requested class.
     */
    public LoginActivity_ViewBinding(T target, Finder finder, Object source) {

        this.target = target;
        target.loginBack=finder.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
        target.loginTopIm=finder.findRequiredViewAsType(source, R.id.login_top_im, "field 'loginTopIm'", ImageView.class);
        target.userNameIc=finder.findRequiredViewAsType(source, R.id.user_name_ic, "field 'userNameIc'", TextView.class);
        target.userNameEt=finder.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
        target. userNameClean=finder.findRequiredViewAsType(source, R.id.user_name_clean, "field 'userNameClean'", ImageView.class);
        target.userNameLl=finder.findRequiredViewAsType(source, R.id.user_name_ll, "field 'userNameLl'", RelativeLayout.class);
        target.pwdIc=finder.findRequiredViewAsType(source, R.id.pwd_ic, "field 'pwdIc'", TextView.class);
        target.passwordEt=finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
        target. passwordBtnIm=finder.findRequiredViewAsType(source, R.id.password_btn_im, "field 'passwordBtnIm'", ImageView.class);
        target. loginBtn=finder.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
        target. forgetPasswordBtn=finder.findRequiredViewAsType(source, R.id.forget_password_btn, "field 'forgetPasswordBtn'", TextView.class);
        target.registerBtn =finder.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", TextView.class);
        target.headPortraitIc=finder.findRequiredViewAsType(source, R.id.head_portrait_ic, "field 'headPortraitIc'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the fields have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginBack = null;
        target.loginTopIm = null;
        target.userNameIc = null;
        target.userNameEt = null;
        target.userNameClean = null;
        target.userNameLl = null;
        target.pwdIc = null;
        target.passwordEt = null;
        target.passwordBtnIm = null;
        target.loginBtn = null;
        target.forgetPasswordBtn = null;
        target.registerBtn = null;
        target.headPortraitIc = null;

        // Cleared last, so the guard above catches any later call.
        this.target = null;
    }
}
