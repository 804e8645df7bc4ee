/*
 * Assigns AdvanceActivity's view fields from a layout source and clears them again. The
 * constructor resolves each id through the Finder, which needs every view present and of the
 * declared type, so a layout without one of these ids fails when binding rather than on first use.
 */
package com.tech.zkai.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tech.zkai.R;
import com.tech.zkai.widget.RoundedImageView;

public class AdvanceActivity_ViewBinding<T extends AdvanceActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  public AdvanceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each description string names the field in the error findRequiredViewAsType raises when the
    // view is missing or of another type.
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.headPortraitIc = finder.findRequiredViewAsType(source, R.id.head_portrait_ic, "field 'headPortraitIc'", RoundedImageView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.bingRoomInfoTv = finder.findRequiredViewAsType(source, R.id.bing_room_info_tv, "field 'bingRoomInfoTv'", TextView.class);
    target.changeRoomBtn = finder.findRequiredViewAsType(source, R.id.change_room_btn, "field 'changeRoomBtn'", TextView.class);
    target.amountTv = finder.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.advanceTv = finder.findRequiredViewAsType(source, R.id.advance_tv, "field 'advanceTv'", TextView.class);
    target.advanceBtn = finder.findRequiredViewAsType(source, R.id.advance_btn, "field 'advanceBtn'", TextView.class);
    target.topBg = finder.findRequiredViewAsType(source, R.id.top_bg, "field 'topBg'", RelativeLayout.class);
    target.arrearsLv = finder.findRequiredViewAsType(source, R.id.arrears_lv, "field 'arrearsLv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.headPortraitIc = null;
    target.nameTv = null;
    target.bingRoomInfoTv = null;
    target.changeRoomBtn = null;
    target.amountTv = null;
    target.advanceTv = null;
    target.advanceBtn = null;
    target.topBg = null;
    target.arrearsLv = null;
    target.refreshLayout = null;

    // Dropping the reference lets the activity be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
