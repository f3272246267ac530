/*
 * Connects a PwdLoginFragment to its inflated layout. The constructor assigns the two input fields
 * and their two layouts, and sends clicks on four buttons to the fragment's click methods. unbind
 * reverses this by nulling the fields and detaching the listeners. The four button views are kept
 * only so unbind can remove their listeners. Unbind works once; a second call throws
 * IllegalStateException.
 */
package com.dorratec.coin.ui.login.passwordlogin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class PwdLoginFragment_ViewBinding<T extends PwdLoginFragment> implements Unbinder {
  private View loginView;

  private View registerView;

  private View toSmsView;

  private View forgetView;

  protected T target;

  /**
   * target is final so the anonymous listeners can call it. Each listener is ButterKnife's
   * DebouncingOnClickListener, which drops rapid repeated taps, so a double tap on login sends one
   * request.
   */
  public PwdLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;
    target.mobile = (EditText)Utils.findRequiredViewAsType(source, R.id.lp_mobile, "field 'mobile'", EditText.class);
    target.mobileLayout = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.lp_mobile_layout, "field 'mobileLayout'", LinearLayout.class);
    target.pwdEdit = (EditText)Utils.findRequiredViewAsType(source, R.id.lp_pwd_edit, "field 'pwdEdit'", EditText.class);
    target.pwdLayout = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.lp_pwd_layout, "field 'pwdLayout'", LinearLayout.class);
    // findRequiredView throws if the layout lacks the button, so a missing id fails at bind time
    // rather than on click.
    View view = Utils.findRequiredView(source, R.id.lp_btn, "method 'loginClick'");
    this.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.loginClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.pwd_login_register, "method 'registerClick'");
    this.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.registerClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.to_sms_login_btn, "method 'toSmsClick'");
    this.toSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.toSmsClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.to_forget_pwd_btn, "method 'forgetClick'");
    this.forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.forgetClick();
          }
        });
  }

  public void unbind() {
    T t = this.target;
    if (t == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // The fragment's focus listeners check the two layout fields for null because they are cleared
    // here.
    t.mobile = null;
    t.mobileLayout = null;
    t.pwdEdit = null;
    t.pwdLayout = null;
    // Detaching each listener stops the views from holding a reference to the fragment after
    // unbind.
    this.loginView.setOnClickListener(null);
    this.loginView = null;
    this.registerView.setOnClickListener(null);
    this.registerView = null;
    this.toSmsView.setOnClickListener(null);
    this.toSmsView = null;
    this.forgetView.setOnClickListener(null);
    this.forgetView = null;
    // Clearing target last is what makes the guard at the top reject a second unbind.
    this.target = null;
  }
}
