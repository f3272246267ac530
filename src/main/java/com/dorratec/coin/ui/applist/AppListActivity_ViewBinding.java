/*
 * Connects AppListActivity's view fields to its layout. The constructor looks up the recycler and
 * the empty-text view by id and assigns them to the target. unbind clears both fields and releases
 * the target.
 */
package com.dorratec.coin.ui.applist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class AppListActivity_ViewBinding<T extends AppListActivity> implements Unbinder {
  protected T target;

  public AppListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.aal_recycler, "field 'recyclerView'", RecyclerView.class);
    target.noAppText = Utils.findRequiredViewAsType(source, R.id.aal_no_app, "field 'noAppText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noAppText = null;

    this.target = null;
  }
}
