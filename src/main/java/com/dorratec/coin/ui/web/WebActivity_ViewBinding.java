/*
 * Binds WebActivity's annotated view fields and click methods to views found in the given source,
 * and undoes all of it in unbind. The constructor must run before any bound field is read. unbind
 * nulls the fields, removes the two click listeners it set, and then refuses a second call.
 */
package com.dorratec.coin.ui.web;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener attached in the constructor.
     */
    private View toolbarRightBtnView;

    private View webCloseView;

    public WebActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.activity_web_layout, "field 'rootLayout'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // One lookup serves both the field and the click method. The description string names both
        // so the error for a missing view lists every binding that needs it.
        view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn' and method 'rightBtnClick'");
        target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", TextView.class);
        toolbarRightBtnView = view;
        // The debouncing listener drops clicks that come right after one another, so rapid taps do
        // not run the page function twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rightBtnClick();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_web_progress, "field 'progressBar'", ProgressBar.class);

        // Only the listener is bound here; the close view has no field in the activity.
        view = Utils.findRequiredView(source, R.id.web_close, "method 'closeClick'");
        webCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks bindings already cleared, so a second unbind fails instead of
        // quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootLayout = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarRightBtn = null;
        target.progressBar = null;

        toolbarRightBtnView.setOnClickListener(null);
        toolbarRightBtnView = null;
        webCloseView.setOnClickListener(null);
        webCloseView = null;

        this.target = null;
    }
}
