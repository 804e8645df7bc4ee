/*
 * Fills the seven view fields of DoorDeviceListActivity by id from the source, and unbind sets
 * those same fields back to null. findRequiredViewAsType makes a missing or wrongly typed view
 * fail at bind time rather than later. The activity's fields are package-private, so this class in
 * the same package can assign them directly.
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

public class DoorDeviceListActivity_ViewBinding<T extends DoorDeviceListActivity> implements Unbinder {
  protected T target;

  public DoorDeviceListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the view with that id is
    // missing.
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.noData = finder.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
    target.arrearsLv = finder.findRequiredViewAsType(source, R.id.arrears_lv, "field 'arrearsLv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.noData = null;
    target.arrearsLv = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
