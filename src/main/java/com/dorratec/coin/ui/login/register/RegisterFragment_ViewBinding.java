/*
 * Binds RegisterFragment's annotated fields to views in the layout and routes five views' clicks
 * to onViewClicked. The constructor performs every lookup and listener setup, and unbind reverses
 * all of it. Each binding holds its target and the clicked views until unbind, which must be
 * called only once.
 */
package com.dorratec.coin.ui.login.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luozm.captcha.Captcha;
import com.dorratec.coin.R;

/**
 * The type parameter lets a subclass of RegisterFragment reuse the same binding.
 */
public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    protected T target;

    /**
     * Kept so that unbind can detach the click listeners from the same views.
     */
    private View codeView;
    private View captchaLayoutView;
    private View loginView;
    private View agreeView;
    private View agreeTextView;

    /**
     * Each findRequired lookup throws if the id is missing from source, so a layout change that
     * drops one of these views fails at bind time rather than on first use.
     */
    public RegisterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.register_mobile_layout, "field 'mobileLayout'", LinearLayout.class);
        target.codeLayout = Utils.findRequiredViewAsType(source, R.id.register_code_layout, "field 'codeLayout'", LinearLayout.class);
        target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.register_invite_layout, "field 'inviteLayout'", LinearLayout.class);
        target.nickLayout = Utils.findRequiredViewAsType(source, R.id.register_nick_layout, "field 'nickLayout'", LinearLayout.class);
        target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.register_pwd_layout, "field 'pwdLayout'", LinearLayout.class);
        target.pwdRepeatLayout = Utils.findRequiredViewAsType(source, R.id.register_pwd_repeat_layout, "field 'pwdRepeatLayout'", LinearLayout.class);

        target.registerMobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'registerMobile'", EditText.class);
        target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
        // The code button and the captcha layout are looked up once and used both as a field and
        // as a click source, so the view is cast after the lookup.
        view = Utils.findRequiredView(source, R.id.register_get_code, "field 'codeBtn' and method 'onViewClicked'");
        target.codeBtn = Utils.castView(view, R.id.register_get_code, "field 'codeBtn'", TextView.class);
        codeView = view;
        // The debouncing listener collapses rapid repeat clicks, so a quick double tap does not
        // run the click handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.registerInvite = Utils.findRequiredViewAsType(source, R.id.register_invite, "field 'registerInvite'", EditText.class);
        target.registerNick = Utils.findRequiredViewAsType(source, R.id.register_nick, "field 'registerNick'", EditText.class);
        target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.register_pwd_edit, "field 'pwdEdit'", EditText.class);
        target.pwdRepeatEdit = Utils.findRequiredViewAsType(source, R.id.register_pwd_edit_repeat, "field 'pwdRepeatEdit'", EditText.class);

        target.loginCheck = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'loginCheck'", CheckBox.class);
        target.captcha = Utils.findRequiredViewAsType(source, R.id.captCha, "field 'captcha'", Captcha.class);
        view = Utils.findRequiredView(source, R.id.captcha_layout, "field 'captchaLayout' and method 'onViewClicked'");
        target.captchaLayout = Utils.castView(view, R.id.captcha_layout, "field 'captchaLayout'", RelativeLayout.class);
        captchaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The login button and the two agreement views are bound only for clicks; the fragment
        // keeps no field for them.
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_agree, "method 'onViewClicked'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_agree_text, "method 'onViewClicked'");
        agreeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of running the listener removal on views already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's view fields is what the fragment's null checks in its delayed
        // and focus callbacks rely on.
        target.mobileLayout = null;
        target.codeLayout = null;
        target.inviteLayout = null;
        target.nickLayout = null;
        target.pwdLayout = null;
        target.pwdRepeatLayout = null;

        target.registerMobile = null;
        target.registerCode = null;
        target.codeBtn = null;
        target.registerInvite = null;
        target.registerNick = null;
        target.pwdEdit = null;
        target.pwdRepeatEdit = null;

        target.loginCheck = null;
        target.captcha = null;
        target.captchaLayout = null;

        // Listeners are detached so the views no longer hold the anonymous listeners, which
        // reference the fragment.
        codeView.setOnClickListener(null);
        codeView = null;
        captchaLayoutView.setOnClickListener(null);
        captchaLayoutView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
        agreeTextView.setOnClickListener(null);
        agreeTextView = null;

        this.target = null;
    }
}
