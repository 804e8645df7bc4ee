/*
 * Fills the activity's eight annotated view fields from the layout and clears them again on
 * unbind. The constructor looks up each id with findRequiredViewAsType, which fails with an error
 * naming the field when the view is absent or of another type. unbind nulls every field and then
 * the stored target.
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

public class DoorOpenRecordActivity_ViewBinding<T extends DoorOpenRecordActivity> implements Unbinder {
  protected T target;

  public DoorOpenRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Field names in the messages must match the activity's fields so that a failed lookup points
    // at the right member.
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.arrearsLv = finder.findRequiredViewAsType(source, R.id.arrears_lv, "field 'arrearsLv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.timeIntervalTv = finder.findRequiredViewAsType(source, R.id.time_interval_tv, "field 'timeIntervalTv'", TextView.class);
    target.noData = finder.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.arrearsLv = null;
    target.refreshLayout = null;
    target.timeIntervalTv = null;
    target.noData = null;

    // Clearing the target makes any later unbind hit the check above.
    this.target = null;
  }
}
