/*
 * Binds ImageFragment's single image view by id from the fragment's root view and clears it on
 * unbind. A missing view fails at binding time, and a second unbind throws IllegalStateException.
 */
package com.dorratec.coin.ui.projector.fullshow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.R;

public class ImageFragment_ViewBinding<T extends ImageFragment> implements Unbinder {
  protected T target;

  public ImageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.firstImage = Utils.findRequiredViewAsType(source, R.id.first_image, "field 'firstImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstImage = null;

    this.target = null;
  }
}
