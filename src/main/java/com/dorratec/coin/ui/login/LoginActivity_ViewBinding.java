/*
 * Binds the toolbar title TextView of a LoginActivity and clears it on unbind. Unbind works once;
 * a second call throws IllegalStateException.
 */
package com.dorratec.coin.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredViewAsType fails at once if the layout lacks this id or holds another view type.
    target.toolbarText = (TextView)Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarText'", TextView.class);
  }

  public void unbind() {
    T t = this.target;
    if (t == null)
      throw new IllegalStateException("Bindings already cleared."); 
    t.toolbarText = null;
    this.target = null;
  }
}
