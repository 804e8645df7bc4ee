/*
 * Fills each view field of AdvanceDetailActivity from its layout when constructed and sets those
 * same fields back to null on unbind. The constructor and unbind cover the same fourteen fields,
 * so a view added to the activity needs a line in both places.
 */
package com.tech.zkai.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

public class AdvanceDetailActivity_ViewBinding<T extends AdvanceDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled, kept so unbind can clear exactly those fields.
   */
  protected T target;

  /**
   * Every lookup is required: ButterKnife's findRequiredViewAsType throws if the id is missing
   * from source or the view is not of the given class, and the quoted field name goes into that
   * error. A layout lacking any of these ids therefore fails here instead of at first use.
   */
  public AdvanceDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.stateIm = finder.findRequiredViewAsType(source, R.id.state_im, "field 'stateIm'", ImageView.class);
    target.lineTop = finder.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", TextView.class);
    target.danweiTv = finder.findRequiredViewAsType(source, R.id.danwei_tv, "field 'danweiTv'", TextView.class);
    target.totalPayTv = finder.findRequiredViewAsType(source, R.id.totalPay_tv, "field 'totalPayTv'", TextView.class);
    target.usernameTv = finder.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.roomNameTv = finder.findRequiredViewAsType(source, R.id.roomName_tv, "field 'roomNameTv'", TextView.class);
    target.topRl = finder.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.orderidTv = finder.findRequiredViewAsType(source, R.id.orderid_tv, "field 'orderidTv'", TextView.class);
    target.createTimeTv = finder.findRequiredViewAsType(source, R.id.createTime_tv, "field 'createTimeTv'", TextView.class);
    target.paytypeTv = finder.findRequiredViewAsType(source, R.id.paytype_tv, "field 'paytypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Works on a local copy so the null check and the clears below all use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so they can be released
    // once the activity is finished with them.
    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.stateIm = null;
    target.lineTop = null;
    target.danweiTv = null;
    target.totalPayTv = null;
    target.usernameTv = null;
    target.roomNameTv = null;
    target.topRl = null;
    target.orderidTv = null;
    target.createTimeTv = null;
    target.paytypeTv = null;

    // Cleared only after every field is nulled; a second unbind then throws at the check above
    // instead of silently doing nothing.
    this.target = null;
  }
}
