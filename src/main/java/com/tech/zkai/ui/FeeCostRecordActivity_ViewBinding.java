/*
 * Connects each view field of a FeeCostRecordActivity to its layout widget and clears them again
 * on unbind. The constructor assigns each view straight into the activity, found by id through the
 * Finder and typed to the field's class. ButterKnife fails the lookup if any of these ids is
 * missing from the layout. unbind nulls the same fields and then drops the target, so a second
 * call throws.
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

public class FeeCostRecordActivity_ViewBinding<T extends FeeCostRecordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the bindings as cleared.
   */
  protected T target;

  public FeeCostRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.arrearsLv = finder.findRequiredViewAsType(source, R.id.arrears_lv, "field 'arrearsLv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.timeIntervalTv = finder.findRequiredViewAsType(source, R.id.time_interval_tv, "field 'timeIntervalTv'", TextView.class);
    target.noData = finder.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
    target.roomInfoTv = finder.findRequiredViewAsType(source, R.id.roomInfo_tv, "field 'roomInfoTv'", TextView.class);
    target.roomInfoRl = finder.findRequiredViewAsType(source, R.id.roomInfo_rl, "field 'roomInfoRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, which would otherwise go unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.arrearsLv = null;
    target.refreshLayout = null;
    target.timeIntervalTv = null;
    target.noData = null;
    target.roomInfoTv = null;
    target.roomInfoRl = null;

    // Cleared after the fields so that this binding no longer refers to the activity.
    this.target = null;
  }
}
