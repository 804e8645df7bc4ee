/*
 * Fills each of the activity's view fields by finding its id in the given source and checking its
 * type, and clears them all again on unbind. All lookups happen in the constructor, so a missing
 * or mistyped view fails the bind before the activity touches its fields. Unbind nulls every field
 * and then drops the target, so calling it a second time throws.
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

public class FeePayActivity_ViewBinding<T extends FeePayActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks bindings that are already cleared.
   */
  protected T target;

  /**
   * The quoted field name in each lookup is the label the finder uses in its error when the view
   * is missing or of the wrong type.
   */
  public FeePayActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.topBg = finder.findRequiredViewAsType(source, R.id.top_bg, "field 'topBg'", ImageView.class);
    target.headPortraitIc = finder.findRequiredViewAsType(source, R.id.head_portrait_ic, "field 'headPortraitIc'", RoundedImageView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.bingRoomInfoTv = finder.findRequiredViewAsType(source, R.id.bing_room_info_tv, "field 'bingRoomInfoTv'", TextView.class);
    target.changeRoomBtn = finder.findRequiredViewAsType(source, R.id.change_room_btn, "field 'changeRoomBtn'", TextView.class);
    target.personalInfoBtn = finder.findRequiredViewAsType(source, R.id.personal_info_btn, "field 'personalInfoBtn'", RelativeLayout.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.timeBtn = finder.findRequiredViewAsType(source, R.id.time_btn, "field 'timeBtn'", RelativeLayout.class);
    target.describeTv = finder.findRequiredViewAsType(source, R.id.describe_tv, "field 'describeTv'", TextView.class);
    target.amountTv = finder.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.paymentBtn = finder.findRequiredViewAsType(source, R.id.payment_btn, "field 'paymentBtn'", TextView.class);
    target.lineCenter = finder.findRequiredViewAsType(source, R.id.line_center, "field 'lineCenter'", TextView.class);
    target.paymentRecordBtn = finder.findRequiredViewAsType(source, R.id.payment_record_btn, "field 'paymentRecordBtn'", TextView.class);
    target.bottomRl = finder.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.arrearsLv = finder.findRequiredViewAsType(source, R.id.arrears_lv, "field 'arrearsLv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.advanceBtn = finder.findRequiredViewAsType(source, R.id.advance_btn, "field 'advanceBtn'", TextView.class);
    target.costRecordBtn = finder.findRequiredViewAsType(source, R.id.cost_record_btn, "field 'costRecordBtn'", TextView.class);
  }

  /**
   * Releases the views by nulling each field, so the activity holds none of them after this call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.topBg = null;
    target.headPortraitIc = null;
    target.nameTv = null;
    target.bingRoomInfoTv = null;
    target.changeRoomBtn = null;
    target.personalInfoBtn = null;
    target.timeTv = null;
    target.timeBtn = null;
    target.describeTv = null;
    target.amountTv = null;
    target.paymentBtn = null;
    target.lineCenter = null;
    target.paymentRecordBtn = null;
    target.bottomRl = null;
    target.arrearsLv = null;
    target.refreshLayout = null;
    target.advanceBtn = null;
    target.costRecordBtn = null;

    // The target is cleared last, which makes any later unbind call hit the check above.
    this.target = null;
  }
}
