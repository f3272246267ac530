/*
 * Connects UpdateActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id, stores it in the activity's field and gives the four
 * clickable views a debouncing listener that forwards to onClick. Each clickable view is also kept
 * here, so unbind can remove its listener and then clear every field, after which the bindings
 * cannot be used again.
 */
package com.dorratec.coin.ui.update;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
    protected T target;

    private View viewIgnore;

    private View viewUpdate;

    private View viewTextRetry;

    private View viewTextExit;

    public UpdateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, naming the field in the message, so a
        // layout lacking any of these views fails at bind time rather than later with a null.
        target.mLayoutUpdate = Utils.findRequiredView(source, R.id.update_layout, "field 'mLayoutUpdate'");
        target.mLayoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        target.mLayoutRetry = Utils.findRequiredView(source, R.id.layout_retry, "field 'mLayoutRetry'");
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewFeature = Utils.findRequiredViewAsType(source, R.id.feature, "field 'mTextViewFeature'", TextView.class);
        View view;
        // The ignore and update buttons are both a field and a click source, so each view is found
        // once, cast to Button and then given its listener.
        view = Utils.findRequiredView(source, R.id.ignore, "field 'mButtonIgnore' and method 'onClick'");
        target.mButtonIgnore = Utils.castView(view, R.id.ignore, "field 'mButtonIgnore'", Button.class);
        viewIgnore = view;
        // DebouncingOnClickListener ignores a further click that arrives right after one it has
        // just handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.update, "field 'mButtonStart' and method 'onClick'");
        target.mButtonStart = Utils.castView(view, R.id.update, "field 'mButtonStart'", Button.class);
        viewUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mProgressBarUpdate = Utils.findRequiredViewAsType(source, R.id.update_progressbar, "field 'mProgressBarUpdate'", ProgressBar.class);
        // The retry and exit texts have no field; they are bound only for their clicks.
        view = Utils.findRequiredView(source, R.id.text_retry, "method 'onClick'");
        viewTextRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_exit, "method 'onClick'");
        viewTextExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutUpdate = null;
        target.mLayoutLoading = null;
        target.mLayoutRetry = null;
        target.mTextViewTitle = null;
        target.mTextViewFeature = null;
        target.mButtonIgnore = null;
        target.mButtonStart = null;
        target.mProgressBarUpdate = null;

        // Listeners are removed before the references are dropped so these views no longer call
        // into the activity.
        viewIgnore.setOnClickListener(null);
        viewIgnore = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
        viewTextRetry.setOnClickListener(null);
        viewTextRetry = null;
        viewTextExit.setOnClickListener(null);
        viewTextExit = null;

        this.target = null;
    }
}
