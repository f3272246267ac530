/*
 * Binds the launch activity's background image and skip button from the inflated view by id, and
 * fails if either is missing or of the wrong type. unbind clears both fields.
 */
package com.dorratec.coin.ui.launch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.R;

public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
    protected T target;

    public LaunchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.launchBg = Utils.findRequiredViewAsType(source, R.id.launch_bg, "field 'launchBg'", SimpleDraweeView.class);
        target.jumpBtn = Utils.findRequiredViewAsType(source, R.id.launch_jump, "field 'jumpBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.launchBg = null;
        target.jumpBtn = null;

        this.target = null;
    }
}
