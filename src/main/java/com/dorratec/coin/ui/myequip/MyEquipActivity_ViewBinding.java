/*
 * Connects MyEquipActivity's annotated fields to the views in a source view tree and sends clicks
 * on the activate button to activateClick. The constructor looks up each id with
 * findRequiredViewAsType, which fails when a view is missing or has the wrong type. unbind
 * reverses the work by nulling every field and removing the click listener. It may run only once,
 * because it clears target at the end and a second call throws.
 */
package com.dorratec.coin.ui.myequip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class MyEquipActivity_ViewBinding<T extends MyEquipActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View activityClickView;

  public MyEquipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.nowEquipText = Utils.findRequiredViewAsType(source, R.id.meq_now_layout_title, "field 'nowEquipText'", TextView.class);
    target.nowLayout = Utils.findRequiredViewAsType(source, R.id.meq_now_layout, "field 'nowLayout'", RelativeLayout.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.now_account, "field 'accountText'", TextView.class);
    target.equipText = Utils.findRequiredViewAsType(source, R.id.now_equip, "field 'equipText'", TextView.class);
    target.equipError = Utils.findRequiredViewAsType(source, R.id.equip_error, "field 'equipError'", TextView.class);
    // The activate view is looked up once, then cast to TextView for activityBtn and also given
    // the click listener; the description string names both uses for error messages.
    View view = Utils.findRequiredView(source, R.id.ime_activity, "field 'activityBtn' and method 'activateClick'");
    target.activityBtn = Utils.castView(view, R.id.ime_activity, "field 'activityBtn'", TextView.class);
    activityClickView = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so a quick double tap
    // does not send two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activateClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.meq_recycler, "field 'recyclerView'", RecyclerView.class);
    target.noEquip = Utils.findRequiredViewAsType(source, R.id.meq_equip_none, "field 'noEquip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here instead of dereferencing the already cleared listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nowEquipText = null;
    target.nowLayout = null;
    target.accountText = null;
    target.equipText = null;
    target.equipError = null;
    target.activityBtn = null;
    target.recyclerView = null;
    target.noEquip = null;

    // Removing the listener also drops the anonymous listener's captured reference to target.
    activityClickView.setOnClickListener(null);
    activityClickView = null;

    this.target = null;
  }
}
