/*
 * Fills the seven view fields of DoorOpenActivity by id from the source, and unbind sets those
 * same fields back to null. findRequiredViewAsType makes a missing or wrongly typed view fail at
 * bind time. The fields are package-private, so this class in the same package can assign them
 * directly.
 */
package com.tech.zkai.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

public class DoorOpenActivity_ViewBinding<T extends DoorOpenActivity> implements Unbinder {
  protected T target;

  public DoorOpenActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.openDoorBg = finder.findRequiredViewAsType(source, R.id.open_door_bg, "field 'openDoorBg'", ImageView.class);
    // The progress bar bound here is the one that runnableProgressBar and both result paths
    // update.
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.openText = finder.findRequiredViewAsType(source, R.id.open_text, "field 'openText'", TextView.class);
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
    target.openDoorBg = null;
    target.progressBar = null;
    target.openText = null;

    this.target = null;
  }
}
