/*
 * Connects a call-progress screen to its layout. The constructor finds twenty views by id in the
 * given source and stores each one, cast to its expected type, in a field of the target activity.
 * unbind later sets every one of those fields back to null. The binding keeps the target between
 * these two calls, so unbind works only once: a second call finds no target and throws. The id,
 * field name and type on each lookup line must match the layout, or binding fails at runtime.
 */
package com.tech.zkai.ui;

import android.view.SurfaceView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

public class DoorCallProgressActivity_ViewBinding<T extends DoorCallProgressActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * ButterKnife's findRequiredViewAsType throws an exception naming the field when a view id is
   * absent or the view has another type. A layout change that drops any of these ids therefore
   * breaks the screen as soon as the binding is built.
   */
  public DoorCallProgressActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.hnameTv = finder.findRequiredViewAsType(source, R.id.hname_tv, "field 'hnameTv'", TextView.class);
    target.dnameTv = finder.findRequiredViewAsType(source, R.id.dname_tv, "field 'dnameTv'", TextView.class);
    target.timeChronometer = finder.findRequiredViewAsType(source, R.id.time_Chronometer, "field 'timeChronometer'", Chronometer.class);
    target.callBtn = finder.findRequiredViewAsType(source, R.id.call_btn, "field 'callBtn'", ImageView.class);
    target.photographBtn = finder.findRequiredViewAsType(source, R.id.photograph_btn, "field 'photographBtn'", ImageView.class);
    target.openGateBtn = finder.findRequiredViewAsType(source, R.id.open_gate_btn, "field 'openGateBtn'", ImageView.class);
    target.muteBtn = finder.findRequiredViewAsType(source, R.id.mute_btn, "field 'muteBtn'", ImageView.class);
    target.hangupBtn = finder.findRequiredViewAsType(source, R.id.hangup_btn, "field 'hangupBtn'", ImageView.class);
    target.hfBtn = finder.findRequiredViewAsType(source, R.id.hf_btn, "field 'hfBtn'", ImageView.class);
    target.bottomLl = finder.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.refuseBtn = finder.findRequiredViewAsType(source, R.id.refuse_btn, "field 'refuseBtn'", ImageView.class);
    target.acceptBtn = finder.findRequiredViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", ImageView.class);
    target.rl = finder.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.functionLl = finder.findRequiredViewAsType(source, R.id.function_ll, "field 'functionLl'", LinearLayout.class);
    target.acceptRl = finder.findRequiredViewAsType(source, R.id.accept_rl, "field 'acceptRl'", RelativeLayout.class);
    target.openTypeTv = finder.findRequiredViewAsType(source, R.id.open_type_tv, "field 'openTypeTv'", TextView.class);
    target.callRl = finder.findRequiredViewAsType(source, R.id.call_rl, "field 'callRl'", RelativeLayout.class);
    target.mSurfaceView = finder.findRequiredViewAsType(source, R.id.m_sview, "field 'mSurfaceView'", SurfaceView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.call_close = finder.findRequiredViewAsType(source, R.id.call_close, "field 'call_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the end of the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hnameTv = null;
    target.dnameTv = null;
    target.timeChronometer = null;
    target.callBtn = null;
    target.photographBtn = null;
    target.openGateBtn = null;
    target.muteBtn = null;
    target.hangupBtn = null;
    target.hfBtn = null;
    target.bottomLl = null;
    target.refuseBtn = null;
    target.acceptBtn = null;
    target.rl = null;
    target.functionLl = null;
    target.acceptRl = null;
    target.openTypeTv = null;
    target.callRl = null;
    target.mSurfaceView = null;
    target.mProgress = null;
    target.call_close = null;

    // Drops this object's reference to the activity and marks the binding as cleared for the check
    // above.
    this.target = null;
  }
}
