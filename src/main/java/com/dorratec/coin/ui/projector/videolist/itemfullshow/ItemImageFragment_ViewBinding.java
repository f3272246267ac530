/*
 * Connects ItemImageFragment's image field to the first_image view inside a given source view, and
 * clears it on unbind.
 */
package com.dorratec.coin.ui.projector.videolist.itemfullshow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.R;

public class ItemImageFragment_ViewBinding<T extends ItemImageFragment> implements Unbinder {
    protected T target;

    public ItemImageFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.firstImage = Utils.findRequiredViewAsType(source, R.id.first_image, "field 'firstImage'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.firstImage = null;

        this.target = null;
    }
}
