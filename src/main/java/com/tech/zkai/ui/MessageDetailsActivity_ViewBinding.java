/*
 * Binds and releases the six views of MessageDetailsActivity named by its @BindView fields,
 * including the X5 web view and the no-network image. The constructor resolves each required id
 * through the Finder into the target's field. unbind clears every such field and then the target
 * reference, so a second unbind throws.
 */
package com.tech.zkai.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;
import com.tech.zkai.widget.X5WebView.ProgressX5WebView;

public class MessageDetailsActivity_ViewBinding<T extends MessageDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType stops binding with an error naming the quoted field if an id is absent
   * or holds a view of the wrong type.
   */
  public MessageDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.webFilechooser = finder.findRequiredViewAsType(source, R.id.web_filechooser, "field 'webFilechooser'", ProgressX5WebView.class);
    target.noNetwork = finder.findRequiredViewAsType(source, R.id.no_network, "field 'noNetwork'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.titleRl = null;
    target.webFilechooser = null;
    target.noNetwork = null;

    this.target = null;
  }
}
