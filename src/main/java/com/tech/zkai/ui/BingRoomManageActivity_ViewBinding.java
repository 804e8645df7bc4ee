/*
 * Fills the eight view fields of a BingRoomManageActivity from a view source and sets them back to
 * null on unbind, so the activity must not touch those fields after unbinding.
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

public class BingRoomManageActivity_ViewBinding<T extends BingRoomManageActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed, so a layout that lacks one of these ids or holds another
   * view class fails here instead of leaving a null field.
   */
  public BingRoomManageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.lineTitle = finder.findRequiredViewAsType(source, R.id.lineTitle, "field 'lineTitle'", TextView.class);
    target.buildingListView = finder.findRequiredViewAsType(source, R.id.building_listView, "field 'buildingListView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noData = finder.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.lineTitle = null;
    target.buildingListView = null;
    target.refreshLayout = null;
    target.noData = null;

    this.target = null;
  }
}
