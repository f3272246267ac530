/*
 * Shows the phone-number and password form inside the login activity. On first data load, and
 * whenever it becomes visible again, it posts a type-18 event with its title, which the login
 * presenter turns into a toolbar title. The login button validates the input, encrypts the trimmed
 * password and passes both to the presenter. The other buttons add register, SMS-login or
 * reset-password fragments. The presenter reports progress, errors and onLoginSuccess, which marks
 * the login as changed and finishes the host activity.
 */
package com.dorratec.coin.ui.login.passwordlogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.ui.login.register.RegisterFragment;
import com.dorratec.coin.ui.login.resetpwd.ResetPwdFragment;
import com.dorratec.coin.ui.login.smslogin.SmsLoginFragment;

import unnamed.CommonBuilder;
import unnamed.PasswordCrypto;

public class PwdLoginFragment extends BaseFrameFragment<PwdLoginPresenterImpl, PwdLoginModelImpl> implements PwdLoginContract.PwdLoginView {

    @BindView(R.id.lp_mobile)
    EditText mobile;

    @BindView(R.id.lp_mobile_layout)
    LinearLayout mobileLayout;

    @BindView(R.id.lp_pwd_edit)
    EditText pwdEdit;

    @BindView(R.id.lp_pwd_layout)
    LinearLayout pwdLayout;

    public static PwdLoginFragment newInstance() {
        return new PwdLoginFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindFocusListeners();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle b = new Bundle();
        b.putString("title", getResources().getString(R.string.pwd_title));
        // Type 18 and the "title" key must match what LoginPresenterImpl reads, or the toolbar
        // keeps its old text.
        RxBus.getInstance().post(CommonBuilder.newInstance().setType(18).setBundle(b));
    }

    private void bindFocusListeners() {
        mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The layout fields are nulled on unbind, so a focus change arriving afterwards
                // must not touch them.
                if (mobileLayout != null) {
                    mobileLayout.setBackground(hasFocus
                            ? getResources().getDrawable(R.drawable.edit_focused_true)
                            : getResources().getDrawable(R.drawable.edit_focused_false));
                }
            }
        });

        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (pwdLayout != null) {
                    pwdLayout.setBackground(hasFocus
                            ? getResources().getDrawable(R.drawable.edit_focused_true)
                            : getResources().getDrawable(R.drawable.edit_focused_false));
                }
            }
        });
    }

    @OnClick(R.id.lp_btn)
    void loginClick() {
        // Validation shows its own toast, so a failed check needs only to return here.
        if (!validateInput()) {
            return;
        }
        // Both values are trimmed, so surrounding spaces never reach the server. The password is
        // encrypted before it leaves the fragment.
        mPresenter.login(mobile.getText().toString().trim(),
                PasswordCrypto.CryptoBuilder.encrypt(pwdEdit.getText().toString().trim()));
    }

    @OnClick(R.id.pwd_login_register)
    void registerClick() {
        // Each navigation button adds a new fragment instance, tagged with that fragment's class
        // name.
        addFragment(RegisterFragment.newInstance(), RegisterFragment.class.getName(), true);
    }

    @OnClick(R.id.to_sms_login_btn)
    void toSmsClick() {
        addFragment(SmsLoginFragment.newInstance(), SmsLoginFragment.class.getName(), true);
    }

    @OnClick(R.id.to_forget_pwd_btn)
    void forgetClick() {
        addFragment(ResetPwdFragment.newInstance(), ResetPwdFragment.class.getName(), true);
    }

    @Override
    public void clearInputs() {
        // Triggered by the presenter when a type-20 event arrives.
        mobile.setText("");
        pwdEdit.setText("");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When another fragment that covered this one is removed, reposting the title puts the
        // password-login title back on the toolbar.
        if (!hidden) {
            Bundle b = new Bundle();
            b.putString("title", getResources().getString(R.string.pwd_title));
            RxBus.getInstance().post(CommonBuilder.newInstance().setType(18).setBundle(b));
        }
    }

    private boolean validateInput() {
        String phone = mobile.getText().toString().trim();
        // Only the length is checked after trimming. For example, "138 0013 8000" trims to 13
        // characters and is rejected, while any 11 characters pass.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            getToastor().showToast("请输入正确的手机号码");
            return false;
        }

        // A password of only spaces trims to empty and is rejected.
        if (TextUtils.isEmpty(pwdEdit.getText().toString().trim())) {
            getToastor().showToast("请输入密码");
            return false;
        }

        return true;
    }

    @Override
    public void onRequestStart() {
        showProgress();
    }

    @Override
    public void onRequestError(String msg) {
        getToastor().showToast(msg);
        hideProgress();
    }

    @Override
    public void onRequestEnd() {
        hideProgress();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_login_pwd;
    }

    @Override
    public void onLoginSuccess() {
        // Called after the push-binding step whether that step succeeded or failed. Finishing the
        // activity ends the whole login flow.
        getToastor().showToast("登录成功");

        //设置已经登录
        APP.getInstance().getPreferences().setLoginChanged(true);

        activity.finish();
    }
}
