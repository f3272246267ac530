/*
 * Connects a ShareFragment to its layout. The constructor stores the required grid RecyclerView in
 * the fragment's field and routes debounced clicks on the cancel text to cancelClick. It keeps
 * that view only so unbind can detach the listener. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.dorratec.coin.ui.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
  protected T target;

  private View textCancelView;

  public ShareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewShare = Utils.findRequiredViewAsType(source, R.id.recyclerview_share, "field 'mRecyclerViewShare'", RecyclerView.class);
    // The cancel text has no field on the fragment; only its click method is bound.
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'cancelClick'");
    textCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerViewShare = null;

    textCancelView.setOnClickListener(null);
    textCancelView = null;

    this.target = null;
  }
}
