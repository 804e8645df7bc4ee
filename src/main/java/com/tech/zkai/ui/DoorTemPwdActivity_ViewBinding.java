/*
 * Assigns each @BindView field of a DoorTemPwdActivity from the view source and clears them all
 * again on unbind. The constructor looks up every id through the Finder with
 * findRequiredViewAsType, so a missing or wrongly typed view fails at bind time with the field
 * name in the message. unbind nulls the same fields, then its own target reference.
 */
package com.tech.zkai.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

public class DoorTemPwdActivity_ViewBinding<T extends DoorTemPwdActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Every lookup runs in the constructor, so all fields are set before the binder returns this
   * object.
   */
  public DoorTemPwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is absent from source or
    // the view has another type.
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.housesNameTv = finder.findRequiredViewAsType(source, R.id.housesName_tv, "field 'housesNameTv'", TextView.class);
    target.roomNameTv = finder.findRequiredViewAsType(source, R.id.roomName_tv, "field 'roomNameTv'", TextView.class);
    target.temporaryPassword0 = finder.findRequiredViewAsType(source, R.id.temporary_password0, "field 'temporaryPassword0'", TextView.class);
    target.temporaryPassword1 = finder.findRequiredViewAsType(source, R.id.temporary_password1, "field 'temporaryPassword1'", TextView.class);
    target.temporaryPassword2 = finder.findRequiredViewAsType(source, R.id.temporary_password2, "field 'temporaryPassword2'", TextView.class);
    target.temporaryPassword3 = finder.findRequiredViewAsType(source, R.id.temporary_password3, "field 'temporaryPassword3'", TextView.class);
    target.temporaryPassword4 = finder.findRequiredViewAsType(source, R.id.temporary_password4, "field 'temporaryPassword4'", TextView.class);
    target.temporaryPassword5 = finder.findRequiredViewAsType(source, R.id.temporary_password5, "field 'temporaryPassword5'", TextView.class);
    target.pwdLl = finder.findRequiredViewAsType(source, R.id.pwd_ll, "field 'pwdLl'", LinearLayout.class);
    target.switchBtn = finder.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", TextView.class);
    target.switchRl = finder.findRequiredViewAsType(source, R.id.switch_rl, "field 'switchRl'", RelativeLayout.class);
    target.timeName = finder.findRequiredViewAsType(source, R.id.time_name, "field 'timeName'", TextView.class);
    target.useTimeEt = finder.findRequiredViewAsType(source, R.id.use_time_et, "field 'useTimeEt'", TextView.class);
    target.timeRl = finder.findRequiredViewAsType(source, R.id.time_rl, "field 'timeRl'", RelativeLayout.class);
    target.coverRl = finder.findRequiredViewAsType(source, R.id.cover_rl, "field 'coverRl'", RelativeLayout.class);
    target.addBtn = finder.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", TextView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to each bound view, in the same order they were assigned.
    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.housesNameTv = null;
    target.roomNameTv = null;
    target.temporaryPassword0 = null;
    target.temporaryPassword1 = null;
    target.temporaryPassword2 = null;
    target.temporaryPassword3 = null;
    target.temporaryPassword4 = null;
    target.temporaryPassword5 = null;
    target.pwdLl = null;
    target.switchBtn = null;
    target.switchRl = null;
    target.timeName = null;
    target.useTimeEt = null;
    target.timeRl = null;
    target.coverRl = null;
    target.addBtn = null;
    target.scrollView = null;

    this.target = null;
  }
}
