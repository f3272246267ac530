/*
 * Base for the app's activities. onCreate inflates the subclass layout, binds views and sets up an
 * optional toolbar; onPostCreate then calls initData and initView, so both run after the subclass
 * onCreate has finished. Fragment switching uses the container the subclass names, and the back
 * press can require a second tap before the app closes. The progress dialog is created once and
 * reused.
 */
package com.dorratec.coin.common;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorratec.coin.APP;
import com.dorratec.coin.AppManager;
import com.dorratec.coin.R;
import com.dorratec.coin.utils.Toastor;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.ImageLoader;

/**
 * Activity基类：布局与ButterKnife绑定、标题栏、Fragment切换、加载框、提示与图片加载
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private Dialog progress;
    private boolean exit;
    private long lastBackPressed;

    protected abstract Integer getLayoutId();

    /** Called once the subclass's onCreate, and with it the presenter, is done. */
    public abstract void initView(Bundle savedInstanceState);

    /** Called before initView. */
    public void initData(Bundle savedInstanceState) {
    }

    protected Integer getToolbarId() {
        return null;
    }

    protected Integer getContainerId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, because binding looks up its views in
        // that layout.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (getToolbarId() != null) {
            Toolbar toolbar = findViewById(getToolbarId());
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // The built-in title is hidden so that setToolbarTitle can write into the layout's
                // own title view.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, because a dialog still showing on
        // a destroyed activity leaks its window.
        hideProgress();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /** The layout's toolbar_title shows the title; a layout without one puts it on the ActionBar. */
    public void setToolbarTitle(String title) {
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Shows the fragment in the container and hides the others there; a fragment not yet added is
     * added under the tag.
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment added : manager.getFragments()) {
            // Only fragments in this activity's container are hidden. getContainerId must return
            // an id, because a null is unboxed both in this comparison and in add.
            if (added != fragment && added.getId() == getContainerId()) {
                transaction.hide(added);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(getContainerId(), fragment, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Allows a commit after the state is saved, but this change may then be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /** With exit set, a second back press within two seconds leaves the app. */
    public void setExit(boolean exit) {
        this.exit = exit;
    }

    @Override
    public void onBackPressed() {
        // Without exit, or while fragments are on the back stack, back works as usual. Example
        // with exit set: a press at 10000 ms stores the time and shows the toast; a press at 11500
        // ms comes 1500 ms later and finishes every activity, while one at 12500 ms comes 2500 ms
        // later and starts the count over.
        if (!exit || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (SystemClock.elapsedRealtime() - lastBackPressed < 2000) {
            AppManager.exitApp();
        } else {
            lastBackPressed = SystemClock.elapsedRealtime();
            getToastor().showToast("再按一次退出");
        }
    }

    public void showProgress() {
        // Built once and reused; the user cannot cancel it, so only hideProgress closes it.
        if (progress == null) {
            progress = new Dialog(this);
            progress.setContentView(new ProgressBar(this));
            progress.setCancelable(false);
        }
        // Skips a second show and skips a finishing activity, whose window can no longer host the
        // dialog.
        if (!progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }

    public void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public Toastor getToastor() {
        return APP.getInstance().getToastor();
    }

    public ImageLoader getImageLoader() {
        return APP.getInstance().getImageLoader();
    }
}
