/*
 * Connects SmsLoginFragment to its inflated layout: the constructor looks up each required view by
 * id, assigns the fragment's fields and attaches debounced click listeners that call codeClick,
 * loginClick and registerClick. The click views are kept so unbind can detach their listeners;
 * unbind then nulls the fragment's fields and its own target, and a second call throws
 * IllegalStateException.
 */
package com.dorratec.coin.ui.login.smslogin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class SmsLoginFragment_ViewBinding<T extends SmsLoginFragment> implements Unbinder {
  protected T target;

  private View getCodeView;

  private View loginView;

  private View registerView;

  public SmsLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.login_mobile_layout, "field 'mobileLayout'", LinearLayout.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.login_code_layout, "field 'codeLayout'", LinearLayout.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'mobileEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'codeEdit'", EditText.class);
    // One lookup serves both the codeBtn field and the codeClick handler; the description string
    // names both for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.login_get_code, "field 'codeBtn' and method 'codeClick'");
    target.codeBtn = Utils.castView(view, R.id.login_get_code, "field 'codeBtn'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops a click that arrives right after a previous one, so a double
    // tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.codeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'loginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'registerClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobileLayout = null;
    target.codeLayout = null;
    target.mobileEdit = null;
    target.codeEdit = null;
    target.codeBtn = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
