/*
 * Fills and clears UserInfoActivity's @BindView fields. The constructor looks up each view by id
 * in source through the Finder and assigns it to the matching field. unbind sets the same fields
 * back to null and then drops the target reference, so a second unbind throws
 * IllegalStateException. Each @BindView field in UserInfoActivity has exactly one lookup and one
 * reset here, so adding or removing a bound view means changing both the constructor and unbind.
 */
package com.tech.zkai.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;
import com.tech.zkai.widget.RoundedImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Activity whose fields were filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * findRequiredViewAsType takes the source, the view id, a field description used in its error
   * message and the expected class. ButterKnife's required lookups throw when a view is missing
   * instead of leaving the field null.
   */
  public UserInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.avatarIc = finder.findRequiredViewAsType(source, R.id.avatar_ic, "field 'avatarIc'", RoundedImageView.class);
    target.avatarBtn = finder.findRequiredViewAsType(source, R.id.avatar_btn, "field 'avatarBtn'", RelativeLayout.class);
    target.nickNameTv = finder.findRequiredViewAsType(source, R.id.nickName_tv, "field 'nickNameTv'", TextView.class);
    target.nickNameBtn = finder.findRequiredViewAsType(source, R.id.nickName_btn, "field 'nickNameBtn'", RelativeLayout.class);
    target.usernameTv = finder.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.usernameBtn = finder.findRequiredViewAsType(source, R.id.username_btn, "field 'usernameBtn'", RelativeLayout.class);
    target.sexTv = finder.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.sexBtn = finder.findRequiredViewAsType(source, R.id.sex_btn, "field 'sexBtn'", RelativeLayout.class);
    target.phoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.phoneBtn = finder.findRequiredViewAsType(source, R.id.phone_btn, "field 'phoneBtn'", RelativeLayout.class);
    target.emailTv = finder.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.emailBtn = finder.findRequiredViewAsType(source, R.id.email_btn, "field 'emailBtn'", RelativeLayout.class);
    target.idCardNoTv = finder.findRequiredViewAsType(source, R.id.idCardNo_tv, "field 'idCardNoTv'", TextView.class);
    target.idCardNoBtn = finder.findRequiredViewAsType(source, R.id.idCardNo_btn, "field 'idCardNoBtn'", RelativeLayout.class);
  }

  /**
   * Nulls every view field so the activity keeps no references to its views after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.avatarIc = null;
    target.avatarBtn = null;
    target.nickNameTv = null;
    target.nickNameBtn = null;
    target.usernameTv = null;
    target.usernameBtn = null;
    target.sexTv = null;
    target.sexBtn = null;
    target.phoneTv = null;
    target.phoneBtn = null;
    target.emailTv = null;
    target.emailBtn = null;
    target.idCardNoTv = null;
    target.idCardNoBtn = null;

    // Cleared only after the fields, so the guard at the top of unbind rejects any later call.
    this.target = null;
  }
}
