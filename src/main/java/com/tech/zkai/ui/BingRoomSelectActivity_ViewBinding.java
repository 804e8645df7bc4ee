/*
 * Fills the six view fields of a BingRoomSelectActivity from source by id and clears them again on
 * unbind. Each lookup requires the view to exist with the stated type. unbind may run only once,
 * since it throws when target is already null.
 */
package com.tech.zkai.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

public class BingRoomSelectActivity_ViewBinding<T extends BingRoomSelectActivity> implements Unbinder {
  protected T target;

  public BingRoomSelectActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // checkPhoneBtn and checkArtificialBtn must be ImageViews in the layout, matching the fields'
    // declared type in BingRoomSelectActivity.
    target.checkPhoneBtn = finder.findRequiredViewAsType(source, R.id.check_phone_btn, "field 'checkPhoneBtn'", ImageView.class);
    target.checkArtificialBtn = finder.findRequiredViewAsType(source, R.id.check_artificial_btn, "field 'checkArtificialBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.checkPhoneBtn = null;
    target.checkArtificialBtn = null;

    // Clearing target last makes any later unbind call throw at the check above.
    this.target = null;
  }
}
