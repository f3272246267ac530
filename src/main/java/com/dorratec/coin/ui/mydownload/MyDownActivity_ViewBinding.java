/*
 * Binds the activity's TabLayout and ViewPager fields to views in the given source view, and
 * clears them again on unbind.
 */
package com.dorratec.coin.ui.mydownload;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class MyDownActivity_ViewBinding<T extends MyDownActivity> implements Unbinder {
  protected T target;

  public MyDownActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.md_tablelayout, "field 'tabLayout'", TabLayout.class);
    target.mdViewpager = Utils.findRequiredViewAsType(source, R.id.md_viewpager, "field 'mdViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.mdViewpager = null;

    this.target = null;
  }
}
