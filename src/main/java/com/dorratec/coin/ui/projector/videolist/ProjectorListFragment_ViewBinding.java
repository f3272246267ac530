/*
 * Binds the list and refresh views of an inflated fragment layout by id into the fragment's
 * fields, failing at once if either is missing or of the wrong type. unbind clears both fields and
 * the target, so the fragment must not touch them afterwards, and a second unbind throws.
 */
package com.dorratec.coin.ui.projector.videolist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class ProjectorListFragment_ViewBinding<T extends ProjectorListFragment> implements Unbinder {
    protected T target;

    public ProjectorListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pl_recycler, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pl_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
