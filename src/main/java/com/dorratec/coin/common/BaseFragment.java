/*
 * Base for the app's fragments. onCreateView inflates the subclass layout and binds it, then
 * onViewCreated runs initData with the fragment arguments and then initView. The host activity
 * saved in onAttach provides fragment switching and the progress dialog.
 */
package com.dorratec.coin.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorratec.coin.APP;
import com.dorratec.coin.utils.Toastor;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.ImageLoader;

/**
 * Fragment基类：布局与ButterKnife绑定，先以参数initData再initView，加载框、提示与图片加载
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    private Unbinder unbinder;
    private String fragmentTag;

    protected abstract Integer getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    /** Reads the fragment's arguments, before initView. */
    public void initData(Bundle arguments) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null until the first attach and is not cleared afterwards.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is null when no arguments were set, so initData overrides must accept null.
        initData(getArguments());
        initView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Views are unbound when the view is destroyed, because the fragment itself may live on,
        // for example on the back stack.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    /** Shows the fragment in the host activity's container. */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        ((BaseActivity) activity).addFragment(fragment, tag, addToBackStack);
    }

    /**
     * Does nothing when the host is not a BaseActivity; addFragment, in contrast, casts the host
     * without this check.
     */
    public void showProgress() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress();
        }
    }

    public void hideProgress() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgress();
        }
    }

    public Toastor getToastor() {
        return APP.getInstance().getToastor();
    }

    public ImageLoader getImageLoader() {
        return APP.getInstance().getImageLoader();
    }
}
