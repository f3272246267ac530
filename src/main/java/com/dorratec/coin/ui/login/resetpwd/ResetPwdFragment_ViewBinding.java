/*
 * Wires ResetPwdFragment to its layout. The constructor looks up each required view by id, casts
 * it to the field's type and stores it on the target, then attaches debounced click listeners that
 * call codeClick and btnClick. It keeps the two clicked views so that unbind can detach their
 * listeners, null every bound field and drop its own target reference. A second unbind call throws
 * IllegalStateException.
 */
package com.dorratec.coin.ui.login.resetpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class ResetPwdFragment_ViewBinding<T extends ResetPwdFragment> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the get-code click listener.
   */
  private View view2131689873;

  private View view2131689878;

  public ResetPwdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each description string is used only in the error raised when a required view is missing or
    // has the wrong type.
    target.rpMobile = Utils.findRequiredViewAsType(source, R.id.rp_mobile, "field 'rpMobile'", EditText.class);
    target.rpMobileLayout = Utils.findRequiredViewAsType(source, R.id.rp_mobile_layout, "field 'rpMobileLayout'", LinearLayout.class);
    target.rpCode = Utils.findRequiredViewAsType(source, R.id.rp_code, "field 'rpCode'", EditText.class);
    target.rpCodeLayout = Utils.findRequiredViewAsType(source, R.id.rp_code_layout, "field 'rpCodeLayout'", LinearLayout.class);
    target.rpPwdEdit = Utils.findRequiredViewAsType(source, R.id.rp_pwd_edit, "field 'rpPwdEdit'", EditText.class);
    // The get-code view is fetched once and serves both the getCodeBtn field, cast to TextView,
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.rp_get_code, "field 'getCodeBtn' and method 'codeClick'");
    target.getCodeBtn = Utils.castView(view, R.id.rp_get_code, "field 'getCodeBtn'", TextView.class);
    view2131689873 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate SMS requests
    // from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeClick();
      }
    });
    target.rpPwdLayout = Utils.findRequiredViewAsType(source, R.id.rp_pwd_layout, "field 'rpPwdLayout'", LinearLayout.class);
    target.rpPwdEditRepeat = Utils.findRequiredViewAsType(source, R.id.rp_pwd_edit_repeat, "field 'rpPwdEditRepeat'", EditText.class);
    target.rpPwdRepeatLayout = Utils.findRequiredViewAsType(source, R.id.rp_pwd_repeat_layout, "field 'rpPwdRepeatLayout'", LinearLayout.class);
    // rp_btn has no field; it is looked up only to attach the submit listener.
    view = Utils.findRequiredView(source, R.id.rp_btn, "method 'btnClick'");
    view2131689878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rpMobile = null;
    target.rpMobileLayout = null;
    target.rpCode = null;
    target.rpCodeLayout = null;
    target.rpPwdEdit = null;
    target.getCodeBtn = null;
    target.rpPwdLayout = null;
    target.rpPwdEditRepeat = null;
    target.rpPwdRepeatLayout = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the fragment.
    view2131689873.setOnClickListener(null);
    view2131689873 = null;
    view2131689878.setOnClickListener(null);
    view2131689878 = null;

    this.target = null;
  }
}
