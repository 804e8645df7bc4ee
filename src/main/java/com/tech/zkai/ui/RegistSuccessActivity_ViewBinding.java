/*
 * Binds the four widget fields of the registration success screen by resource ID, and clears them
 * on unbind. Each lookup throws if the ID is missing or the view has another type. unbind nulls
 * the fields and the stored target, so a second call throws IllegalStateException.
 */
package com.tech.zkai.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

public class RegistSuccessActivity_ViewBinding<T extends RegistSuccessActivity> implements Unbinder {
  protected T target;

  public RegistSuccessActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.loginTopIm = finder.findRequiredViewAsType(source, R.id.login_top_im, "field 'loginTopIm'", ImageView.class);
    target.registSuccesstv = finder.findRequiredViewAsType(source, R.id.regist_successtv, "field 'registSuccesstv'", TextView.class);
    // loginBtn must be a Button; RegistSuccessActivity attaches its click listener right after
    // binding.
    target.loginBtn = finder.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.headPortraitIc = finder.findRequiredViewAsType(source, R.id.head_portrait_ic, "field 'headPortraitIc'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginTopIm = null;
    target.registSuccesstv = null;
    target.loginBtn = null;
    target.headPortraitIc = null;

    this.target = null;
  }
}
