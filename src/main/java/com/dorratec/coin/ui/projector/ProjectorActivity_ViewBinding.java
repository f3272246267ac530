/*
 * Binds ProjectorActivity's tab layout and pager fields from a source view, and unbind sets them
 * back to null. unbind may run only once, because it clears target at the end and a second call
 * throws. No click handlers are attached here.
 */
package com.dorratec.coin.ui.projector;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dorratec.coin.R;

public class ProjectorActivity_ViewBinding<T extends ProjectorActivity> implements Unbinder {
  protected T target;

  public ProjectorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.pro_tablayout, "field 'tabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pro_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
