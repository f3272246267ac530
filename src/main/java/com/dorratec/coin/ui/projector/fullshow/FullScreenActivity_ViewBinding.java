/*
 * Wires FullScreenActivity's six view fields to the views with matching ids in the given root
 * view, and clears them again on unbind. Each lookup requires its view: a missing id or a wrong
 * type fails at binding time, and the quoted field name appears in the error. unbind nulls every
 * field and then the target, so a second call throws IllegalStateException instead of clearing
 * twice.
 */
package com.dorratec.coin.ui.projector.fullshow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class FullScreenActivity_ViewBinding<T extends FullScreenActivity> implements Unbinder {
  protected T target;

  public FullScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'bgLayout'", LinearLayout.class);
    // pointView needs no cast, because the activity only calls View methods on it.
    target.pointView = Utils.findRequiredView(source, R.id.video_point, "field 'pointView'");
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.video_bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.video_load_progress, "field 'progressBar'", ProgressBar.class);
    target.secondTextView = Utils.findRequiredViewAsType(source, R.id.video_second, "field 'secondTextView'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.main_frame_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgLayout = null;
    target.pointView = null;
    target.bottomLayout = null;
    target.progressBar = null;
    target.secondTextView = null;
    target.frameLayout = null;

    this.target = null;
  }
}
