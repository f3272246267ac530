/*
 * Shows the phone-number login screen: it checks the typed number and code locally, forwards valid
 * input to the presenter, and turns the presenter's callbacks into progress, toasts and, on
 * success, closing the host activity. Requesting a code disables its button and starts a 60-second
 * countdown that later re-enables it. Each time the screen is set up or shown again it posts a
 * title bundle on the RxBus, and focus listeners swap the input backgrounds. View fields are
 * injected by the generated binding, so they can be null after unbinding.
 */
package com.dorratec.coin.ui.login.smslogin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.ui.login.register.RegisterFragment;

import unnamed.CommonBuilder;

/**
 * 手机号登录
 */

public class SmsLoginFragment extends BaseFrameFragment<SmsLoginPresenter, SmsLoginModel>
        implements SmsLoginContract.SmsLoginView {
    @BindView(R.id.login_mobile_layout)
    LinearLayout mobileLayout;

    @BindView(R.id.login_code_layout)
    LinearLayout codeLayout;

    @BindView(R.id.login_mobile)
    EditText mobileEdit;

    @BindView(R.id.login_code)
    EditText codeEdit;

    @BindView(R.id.login_get_code)
    TextView codeBtn;

    /**
     * Counts down 60000 ms in 1000 ms steps, so the code button shows about 60 ticks before
     * onFinish re-enables it; one timer is created per fragment and restarted for every request.
     */
    private CountDownTimer countDownTimer = new CodeCountDownTimer(60000, 1000);

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle titleBundle = new Bundle();
        titleBundle.putString("title", getResources().getString(R.string.login_title));
        // Type 18 with a "title" bundle is the same message onHiddenChanged posts, so the title is
        // set on first show and again whenever the fragment is shown after being hidden.
        RxBus.getInstance().post(CommonBuilder.newInstance()
                .setType(18)
                .setBundle(titleBundle));
        bindFocusListeners();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void bindFocusListeners() {
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Checked because unbinding nulls the layout fields while the edit text can still
                // report focus changes.
                if (mobileLayout != null) {
                    mobileLayout.setBackground(focus ? getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
            }
        });
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (codeLayout != null) {
                    codeLayout.setBackground(focus ? getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
            }
        });
    }

    @OnClick(R.id.login_get_code)
    void codeClick() {
        String mobile = mobileEdit.getText().toString().trim();
        // Only length is checked after trimming: " 12345678901 " trims to 11 characters and
        // passes, while a 10-character entry shows a toast and sends nothing.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            getToastor().showToast("请输入正确的手机号");
            return;
        }
        mPresenter.sendSms(mobile, "2");
        // The button is disabled and the countdown started as soon as the request is issued,
        // before the presenter reports whether the SMS went out; only onFinish enables it again.
        codeBtn.setEnabled(false);
        countDownTimer.start();
    }

    @OnClick(R.id.login_btn)
    void loginClick() {
        if (validateInput()) {
            mPresenter.login(mobileEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
        }
    }

    @OnClick(R.id.login_register)
    void registerClick() {
        addFragment(RegisterFragment.newInstance(), RegisterFragment.class.getName(), true);
    }

    /**
     * 验证输入信息
     */
    private boolean validateInput() {
        // Returns false at the first failing check, so at most one toast appears; the mobile rule
        // matches codeClick, and any non-blank code passes.
        boolean flag = false;
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            getToastor().showToast("请输入正确的手机号码");
            return flag;
        }
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            getToastor().showToast("请输入正确的验证码");
            return flag;
        }
        return true;
    }

    @Override
    public void onRequestStart() {
        showProgress();
    }

    @Override
    public void onRequestError(String errorMsg) {
        // Also hides progress, because the presenter's failure path reports the error without
        // calling onRequestEnd.
        getToastor().showToast(errorMsg);
        hideProgress();
    }

    @Override
    public void onRequestEnd() {
        hideProgress();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.login_title));
            RxBus.getInstance().post(CommonBuilder.newInstance()
                    .setType(18)
                    .setBundle(bundle));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick and onFinish do not write to codeBtn after unbinding has
        // cleared it.
        countDownTimer.cancel();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_login_sms;
    }

    @Override
    public void onLoginSuccess() {
        getToastor().showToast("登录成功");
        // The login-changed flag is stored before the activity is finished, so it is already set
        // when the login screen closes.
        APP.getInstance().getPreferences().setLoginChanged(true);
        activity.finish();
    }

    @Override
    public void onSmsSent() {
        getToastor().showToast("短信发送成功");
    }

    public static SmsLoginFragment newInstance() {
        return new SmsLoginFragment();
    }

    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is in milliseconds, and integer division drops the remainder:
            // 59500 shows "59s".
            codeBtn.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the button for a new request and replaces the seconds text with the retry
            // label.
            codeBtn.setEnabled(true);
            codeBtn.setText(R.string.login_re_code);
        }
    }
}
