/*
 * Binds VideoFragment's single video view by id from the fragment's root view and clears it on
 * unbind. A missing or mistyped view fails at binding time, and a second unbind throws
 * IllegalStateException.
 */
package com.dorratec.coin.ui.projector.fullshow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;
import com.dorratec.coin.ui.widget.ijkplayer.media.IjkVideoView;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'videoView'", IjkVideoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;

    this.target = null;
  }
}
