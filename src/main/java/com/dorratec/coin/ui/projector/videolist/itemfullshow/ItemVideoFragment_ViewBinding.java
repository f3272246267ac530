/*
 * Connects ItemVideoFragment's player field to the ijk_video_view view inside a given source view,
 * and clears it on unbind.
 */
package com.dorratec.coin.ui.projector.videolist.itemfullshow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;
import com.dorratec.coin.ui.widget.ijkplayer.media.IjkVideoView;

public class ItemVideoFragment_ViewBinding<T extends ItemVideoFragment> implements Unbinder {
    protected T target;

    public ItemVideoFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'videoView'", IjkVideoView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoView = null;

        this.target = null;
    }
}
