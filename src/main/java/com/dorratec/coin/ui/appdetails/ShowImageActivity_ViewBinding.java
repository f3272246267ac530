/*
 * Binds the show_image view to ShowImageActivity.image and routes its debounced clicks to
 * imgClick. unbind clears the field and the listener, and it throws if called twice.
 */
package com.dorratec.coin.ui.appdetails;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.R;

public class ShowImageActivity_ViewBinding<T extends ShowImageActivity> implements Unbinder {
  protected T target;

  private View imageView;

  public ShowImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view is both the field and the click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.show_image, "field 'image' and method 'imgClick'");
    target.image = Utils.castView(view, R.id.show_image, "field 'image'", SimpleDraweeView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;

    // Detaching the listener stops taps from reaching the released activity.
    imageView.setOnClickListener(null);
    imageView = null;

    this.target = null;
  }
}
