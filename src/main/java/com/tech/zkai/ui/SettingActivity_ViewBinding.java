/*
 * Connects SettingActivity's view fields to views found through the given Finder and source, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * checks that the view exists and has the field's type and names the field in its error message.
 * unbind nulls every field and then its own target.
 */
package com.tech.zkai.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Ids and types here must match the @BindView declarations in SettingActivity; a renamed id or
    // changed view class fails at bind time rather than on first use.
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.updataPasswordBtn = finder.findRequiredViewAsType(source, R.id.updata_password_btn, "field 'updataPasswordBtn'", RelativeLayout.class);
    target.clearCache = finder.findRequiredViewAsType(source, R.id.clear_cache, "field 'clearCache'", TextView.class);
    target.aboutBtn = finder.findRequiredViewAsType(source, R.id.about_btn, "field 'aboutBtn'", RelativeLayout.class);
    target.versonName = finder.findRequiredViewAsType(source, R.id.verson_name, "field 'versonName'", TextView.class);
    target.versonBtn = finder.findRequiredViewAsType(source, R.id.verson_btn, "field 'versonBtn'", RelativeLayout.class);
    target.exitBtn = finder.findRequiredViewAsType(source, R.id.exit_btn, "field 'exitBtn'", Button.class);
    target.clearCacheBtn = finder.findRequiredViewAsType(source, R.id.clear_cache_btn, "field 'clearCacheBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding references to its views after unbinding.
    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.updataPasswordBtn = null;
    target.clearCache = null;
    target.aboutBtn = null;
    target.versonName = null;
    target.versonBtn = null;
    target.exitBtn = null;
    target.clearCacheBtn = null;

    this.target = null;
  }
}
