/*
 * Binds nine views of a TabServiceFragment: the constructor looks each one up by resource id in
 * the given source and assigns it to a field of the fragment, and unbind sets those fields back to
 * null. Each binding object can be unbound once.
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
import com.tech.zkai.widget.MyRecyclerView.MyRecyclerView;

public class TabServiceFragment_ViewBinding<T extends TabServiceFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind runs; a null value marks bindings that are already cleared.
   */
  protected T target;

  /**
   * Every lookup uses ButterKnife's required variant, so a missing id or a view of the wrong type
   * throws during construction instead of leaving a null field. The quoted field name is the text
   * that error reports.
   */
  public TabServiceFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.scanBtn = finder.findRequiredViewAsType(source, R.id.scan_btn, "field 'scanBtn'", ImageView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.serviceRv = finder.findRequiredViewAsType(source, R.id.service_rv, "field 'serviceRv'", MyRecyclerView.class);
    target.serviceMenuLv = finder.findRequiredViewAsType(source, R.id.service_menu_lv, "field 'serviceMenuLv'", RecyclerView.class);
    target.noNetwork = finder.findRequiredViewAsType(source, R.id.no_network, "field 'noNetwork'", ImageView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bingRoomNameTv = finder.findRequiredViewAsType(source, R.id.bingRoom_name_tv, "field 'bingRoomNameTv'", TextView.class);
    target.redDotNo = finder.findRequiredViewAsType(source, R.id.red_dot_no, "field 'redDotNo'", TextView.class);
    target.massgeBtn = finder.findRequiredViewAsType(source, R.id.massge_btn, "field 'massgeBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call on the same binding throws, because the end of the first call cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanBtn = null;
    target.titleRl = null;
    target.serviceRv = null;
    target.serviceMenuLv = null;
    target.noNetwork = null;
    target.refreshLayout = null;
    target.bingRoomNameTv = null;
    target.redDotNo = null;
    target.massgeBtn = null;

    // Clearing the reference lets the fragment be collected and is what makes a repeated unbind
    // throw.
    this.target = null;
  }
}
