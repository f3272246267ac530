/*
 * Connects the downloading fragment to its layout. It fills the recycler and empty-layout fields
 * and sends clicks on the go-download button to goDownClick through a debouncing listener. unbind
 * undoes all three bindings.
 */
package com.dorratec.coin.ui.mydownload.fragment.downloading;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class DownLoadingFragment_ViewBinding<T extends DownLoadingFragment> implements Unbinder {
  protected T target;

  private View goDownView;

  /**
   * Each lookup fails at once if the layout lacks the required view. The debouncing listener drops
   * repeated clicks that come in quick succession.
   */
  public DownLoadingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fdl_recycler, "field 'recyclerView'", RecyclerView.class);
    target.noAppLayout = Utils.findRequiredViewAsType(source, R.id.fdl_no_app_layout, "field 'noAppLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fdl_go_down_btn, "method 'goDownClick'");
    goDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goDownClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noAppLayout = null;

    // The listener is detached so the button no longer refers to the fragment.
    goDownView.setOnClickListener(null);
    goDownView = null;

    this.target = null;
  }
}
