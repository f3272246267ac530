/*
 * Connects MainActivity's five view fields to the views in source that have the matching ids; each
 * lookup is required and cast to the field's type. unbind nulls those fields and drops target, so
 * a second unbind throws IllegalStateException instead of clearing again.
 */
package com.dorratec.coin.ui.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButtonSearch = Utils.findRequiredViewAsType(source, R.id.radio_search, "field 'mRadioButtonSearch'", RadioButton.class);
    target.mRadioButtonSpeed = Utils.findRequiredViewAsType(source, R.id.radio_speed, "field 'mRadioButtonSpeed'", RadioButton.class);
    target.mRadioButtonAuction = Utils.findRequiredViewAsType(source, R.id.radio_auction, "field 'mRadioButtonAuction'", RadioButton.class);
    target.mRadioButtonMy = Utils.findRequiredViewAsType(source, R.id.radio_my, "field 'mRadioButtonMy'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioGroup = null;
    target.mRadioButtonSearch = null;
    target.mRadioButtonSpeed = null;
    target.mRadioButtonAuction = null;
    target.mRadioButtonMy = null;

    this.target = null;
  }
}
