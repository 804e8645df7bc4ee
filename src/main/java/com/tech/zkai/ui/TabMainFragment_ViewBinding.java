/*
 * Connects TabMainFragment's view fields, among them the banner, marquee, refresh layout and
 * several RecyclerViews, to views found through the given Finder and source, and clears them on
 * unbind. Every field is looked up with findRequiredViewAsType, so a missing view or one of
 * another class stops binding with an error naming the field. The binding keeps the target until
 * unbind, which nulls each field and then the target itself; a second unbind throws.
 */
package com.tech.zkai.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tech.zkai.R;
import com.youth.banner.Banner;

public class TabMainFragment_ViewBinding<T extends TabMainFragment> implements Unbinder {
  protected T target;

  /**
   * The source object is handed to the finder unchanged; which views it searches depends on the
   * Finder the caller supplied.
   */
  public TabMainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist in the searched view tree and its view must be of the class given, or the
    // lookup throws before the next field is set.
    target.scanBtn = finder.findRequiredViewAsType(source, R.id.scan_btn, "field 'scanBtn'", ImageView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // Banner, MarqueeView and SmartRefreshLayout come from their own libraries, so the layout must
    // declare those exact classes, not plain Android views.
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.icVoice = finder.findRequiredViewAsType(source, R.id.ic_voice, "field 'icVoice'", ImageView.class);
    target.rightIc = finder.findRequiredViewAsType(source, R.id.right_ic, "field 'rightIc'", ImageView.class);
    target.handleRl = finder.findRequiredViewAsType(source, R.id.handle_rl, "field 'handleRl'", RelativeLayout.class);
    // Four RecyclerView fields are bound here; each must be a RecyclerView in the layout even if
    // it only shows a short list.
    target.querySubmenuLv = finder.findRequiredViewAsType(source, R.id.querySubmenu_lv, "field 'querySubmenuLv'", RecyclerView.class);
    target.querySubmenuImageLv = finder.findRequiredViewAsType(source, R.id.querySubmenuImage_lv, "field 'querySubmenuImageLv'", RecyclerView.class);
    target.popularName = finder.findRequiredViewAsType(source, R.id.popular_name, "field 'popularName'", TextView.class);
    target.hostActivityLv = finder.findRequiredViewAsType(source, R.id.host_activity_lv, "field 'hostActivityLv'", RecyclerView.class);
    target.popularRl = finder.findRequiredViewAsType(source, R.id.popular_rl, "field 'popularRl'", RelativeLayout.class);
    target.optimizationName = finder.findRequiredViewAsType(source, R.id.optimization_name, "field 'optimizationName'", TextView.class);
    target.goodSelectLv = finder.findRequiredViewAsType(source, R.id.good_select_lv, "field 'goodSelectLv'", RecyclerView.class);
    target.optimizationRl = finder.findRequiredViewAsType(source, R.id.optimization_rl, "field 'optimizationRl'", RelativeLayout.class);
    target.noNetwork = finder.findRequiredViewAsType(source, R.id.no_network, "field 'noNetwork'", ImageView.class);
    target.mainInfo = finder.findRequiredViewAsType(source, R.id.main_info, "field 'mainInfo'", ScrollView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bingRoomNameTv = finder.findRequiredViewAsType(source, R.id.bingRoom_name_tv, "field 'bingRoomNameTv'", TextView.class);
    target.querySubmenuLl = finder.findRequiredViewAsType(source, R.id.querySubmenu_ll, "field 'querySubmenuLl'", LinearLayout.class);
    target.redDot = finder.findRequiredViewAsType(source, R.id.red_dot, "field 'redDot'", ImageView.class);
    target.marqueeView = finder.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.redDotNo = finder.findRequiredViewAsType(source, R.id.red_dot_no, "field 'redDotNo'", TextView.class);
    target.massgeBtn = finder.findRequiredViewAsType(source, R.id.massge_btn, "field 'massgeBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check is what makes repeated unbind calls fail instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so a field added above also needs its
    // line in this list or it will keep its view after unbinding.
    target.scanBtn = null;
    target.titleRl = null;
    target.banner = null;
    target.icVoice = null;
    target.rightIc = null;
    target.handleRl = null;
    target.querySubmenuLv = null;
    target.querySubmenuImageLv = null;
    target.popularName = null;
    target.hostActivityLv = null;
    target.popularRl = null;
    target.optimizationName = null;
    target.goodSelectLv = null;
    target.optimizationRl = null;
    target.noNetwork = null;
    target.mainInfo = null;
    target.refreshLayout = null;
    target.bingRoomNameTv = null;
    target.querySubmenuLl = null;
    target.redDot = null;
    target.marqueeView = null;
    target.redDotNo = null;
    target.massgeBtn = null;

    // Clearing target last leaves the fields reachable through it until every one has been nulled.
    this.target = null;
  }
}
