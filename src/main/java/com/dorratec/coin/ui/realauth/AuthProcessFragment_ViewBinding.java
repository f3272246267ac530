/*
 * Connects AuthProcessFragment to its inflated layout. The constructor finds each view by id in
 * source, stores it in the matching package-visible field of the target, and sends clicks on the
 * retry view to repeatClick. unbind reverses this by clearing those fields and the click listener,
 * and a second call throws IllegalStateException. The text passed with each lookup names the field
 * or method it serves, and appears in the exception if a required view is missing or has the wrong
 * type.
 */
package com.dorratec.coin.ui.realauth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class AuthProcessFragment_ViewBinding<T extends AuthProcessFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the click listener set on it.
   */
  private View processFailRepeatView;

  public AuthProcessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.processWaitLayout = Utils.findRequiredViewAsType(source, R.id.process_wait_layout, "field 'processWaitLayout'", LinearLayout.class);
    target.processFailContent = Utils.findRequiredViewAsType(source, R.id.process_fail_content, "field 'processFailContent'", TextView.class);
    target.processFailLayout = Utils.findRequiredViewAsType(source, R.id.process_fail_layout, "field 'processFailLayout'", LinearLayout.class);
    target.processSuccessLayout = Utils.findRequiredViewAsType(source, R.id.process_success_layout, "field 'processSuccessLayout'", LinearLayout.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.process_name, "field 'realName'", TextView.class);
    target.idNum = Utils.findRequiredViewAsType(source, R.id.process_id, "field 'idNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.process_fail_repeat, "method 'repeatClick'");
    processFailRepeatView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // one it is handling, so a quick double tap calls repeatClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.repeatClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so this check catches a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding views after unbinding.
    target.processWaitLayout = null;
    target.processFailContent = null;
    target.processFailLayout = null;
    target.processSuccessLayout = null;
    target.realName = null;
    target.idNum = null;

    processFailRepeatView.setOnClickListener(null);
    processFailRepeatView = null;

    this.target = null;
  }
}
