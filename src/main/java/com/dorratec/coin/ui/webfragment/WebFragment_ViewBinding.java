/*
 * Binds WebFragment's layout views to its fields and routes clicks on the refresh button to
 * refreshClick through a debouncing listener. The constructor finds each view by id and throws if
 * one is missing or of the wrong type. unbind clears the fields and the click listener and may run
 * only once; a second call throws IllegalStateException.
 */
package com.dorratec.coin.ui.webfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class WebFragment_ViewBinding<T extends WebFragment> implements Unbinder {
  protected T target;

  private View refreshBtnView;

  public WebFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.fragment_web, "field 'rootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.web_refresh_btn, "field 'refreshBtn' and method 'refreshClick'");
    target.refreshBtn = Utils.castView(view, R.id.web_refresh_btn, "field 'refreshBtn'", LinearLayout.class);
    // Kept so that unbind can remove the click listener it set.
    refreshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_web_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.refreshBtn = null;
    target.progressBar = null;

    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;

    this.target = null;
  }
}
