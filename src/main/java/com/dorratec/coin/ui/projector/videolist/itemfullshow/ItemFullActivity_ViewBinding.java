/*
 * Connects ItemFullActivity's four view fields to views found by id inside a source view, and
 * clears them again on unbind.
 */
package com.dorratec.coin.ui.projector.videolist.itemfullshow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class ItemFullActivity_ViewBinding<T extends ItemFullActivity> implements Unbinder {
    protected T target;

    public ItemFullActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so the layout must contain all four views.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.video_bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.video_load_progress, "field 'progressBar'", ProgressBar.class);
        target.secondTextView = Utils.findRequiredViewAsType(source, R.id.video_second, "field 'secondTextView'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.main_frame_layout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bottomLayout = null;
        target.progressBar = null;
        target.secondTextView = null;
        target.frameLayout = null;

        this.target = null;
    }
}
