/*
 * Fills the seven view fields of a DoorTemPwdRecordActivity by looking up each id in source
 * through finder and casting the result to the field's type. The quoted field name is passed to
 * the finder for its error message when a required view is missing or has the wrong type. unbind
 * reverses this by nulling those fields and dropping the target, so the views must not be used
 * afterwards.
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

public class DoorTemPwdRecordActivity_ViewBinding<T extends DoorTemPwdRecordActivity> implements Unbinder {
  protected T target;

  public DoorTemPwdRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.arrearsLv = finder.findRequiredViewAsType(source, R.id.arrears_lv, "field 'arrearsLv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noData = finder.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.arrearsLv = null;
    target.refreshLayout = null;
    target.noData = null;

    this.target = null;
  }
}
