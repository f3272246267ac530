/*
 * Drives the password-reset form. It checks the phone number before asking the presenter for an
 * SMS code. It validates all four fields before submitting a reset with both password entries
 * encrypted, and it reacts to the presenter's callbacks. After a code is sent, the get-code button
 * stays disabled behind a 60-second countdown; its timer is held in a field and cancelled when it
 * is replaced and when the fragment is destroyed. Focus changes on each input swap the background
 * of the layout around it, and request start and end show and hide a progress indicator.
 */
package com.dorratec.coin.ui.login.resetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorratec.coin.R;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.ui.widget.CountDownHelper;
import com.dorratec.coin.ui.widget.CountDownListener;

import unnamed.CommonBuilder;
import unnamed.PasswordCrypto;

public class ResetPwdFragment extends BaseFrameFragment<ResetPwdPresenter, ResetPwdModel> implements View.OnFocusChangeListener, ResetPwdContract.View2 {

    @BindView(R.id.rp_mobile)
    EditText rpMobile;
    @BindView(R.id.rp_mobile_layout)
    LinearLayout rpMobileLayout;
    @BindView(R.id.rp_code)
    EditText rpCode;
    @BindView(R.id.rp_code_layout)
    LinearLayout rpCodeLayout;
    @BindView(R.id.rp_pwd_edit)
    EditText rpPwdEdit;
    @BindView(R.id.rp_get_code)
    TextView getCodeBtn;
    @BindView(R.id.rp_pwd_layout)
    LinearLayout rpPwdLayout;
    @BindView(R.id.rp_pwd_edit_repeat)
    EditText rpPwdEditRepeat;
    @BindView(R.id.rp_pwd_repeat_layout)
    LinearLayout rpPwdRepeatLayout;

    private CountDownHelper countDownTimer;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Puts the screen title from resources into a bundle under the key "title" and posts it on
        // the RxBus as a type-18 CommonBuilder event.
        Bundle bundle = new Bundle();
        bundle.putString("title",getResources().getString(R.string.reset_pwd_title));
        RxBus.getInstance().post(CommonBuilder.newInstance().setType(18)
                .setBundle(bundle));

        // One listener, this fragment, serves all four inputs; onFocusChange tells them apart by
        // view id.
        rpMobile.setOnFocusChangeListener(this);
        rpCode.setOnFocusChangeListener(this);
        rpPwdEdit.setOnFocusChangeListener(this);
        rpPwdEditRepeat.setOnFocusChangeListener(this);
    }

    @Override
    public void initData(Bundle data) {

    }

    @OnClick(R.id.rp_get_code)
    void codeClick(){
        // Only the length is checked here: after trimming, exactly 11 characters are required, so
        // "1380013800" (10 characters) gets a toast, and no digit check is made.
        String accountText = rpMobile.getText().toString().trim();
        if (TextUtils.isEmpty(accountText) || accountText.length() != 11) {
            getToastor().showToast("请输入正确的手机号");
            return;
        }
        // The type argument "7" passes through the presenter and model to the SMS API unchanged;
        // the button is disabled only later, in onCodeSent.
        mPresenter.requestCode(accountText, "7");
    }

    @OnClick(R.id.rp_btn)
    void btnClick() {
        // Nothing is sent unless isInputValid passes, and that method shows its own toast for the
        // first field that fails.
        if (isInputValid()) {

            // Both password fields go through PasswordCrypto encryption before leaving the
            // fragment, while the phone number and SMS code are sent as trimmed plain text.
            mPresenter.resetPassword(rpMobile.getText().toString().trim(),
                    PasswordCrypto.CryptoBuilder.encrypt(rpPwdEdit.getText().toString().trim()) ,
                    PasswordCrypto.CryptoBuilder.encrypt(rpPwdEditRepeat.getText().toString().trim()),
                    rpCode.getText().toString().trim());
        }

    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_reset_pwd;
    }

    public static ResetPwdFragment newInstance() {
        return new ResetPwdFragment();
    }

    @Override
    public void onResetSuccess(String msg) {
        // Posts a type-20 event on the RxBus before the toast, then hides progress and leaves the
        // screen through the activity's back handling.
        RxBus.getInstance().post(CommonBuilder.newInstance().setType(20));
        getToastor().showToast("密码重置成功");
        hideProgress();
        activity.onBackPressed();
    }


    @Override
    public void onCodeSent() {
        getToastor().showToast("短信发送成功");
        // The button stays disabled until the countdown's onFinish re-enables it, or until
        // onRequestError does.
        getCodeBtn.setEnabled(false);
        // startCountDown must run first, because it replaces countDownTimer with a fresh helper,
        // and only then is start called on that helper.
        startCountDown();
        countDownTimer.start();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each input maps to its wrapping layout: focus gained shows edit_focused_true and focus
        // lost shows edit_focused_false, while unknown ids fall to default with no change.
        switch (v.getId()) {
            case R.id.rp_mobile:
                // unbind sets the layout fields to null, so this check skips a focus callback that
                // arrives after the bindings are cleared.
                if (rpMobileLayout != null) {
                    rpMobileLayout.setBackground(hasFocus ? getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            case R.id.rp_code:
                if (rpCodeLayout != null) {
                    rpCodeLayout.setBackground(hasFocus ? getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            case R.id.rp_pwd_edit:
                if (rpPwdLayout != null) {
                    rpPwdLayout.setBackground(hasFocus ? getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            case R.id.rp_pwd_edit_repeat:

                if (rpPwdRepeatLayout != null) {
                    rpPwdRepeatLayout.setBackground(hasFocus ? getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            default:
                break;
        }
    }
    /**
     * Checks run in order (phone, code, password presence, password format, match) and stop at the
     * first failure with one toast, so each tap shows at most one message.
     */
    private boolean isInputValid() {
        String accountText = rpMobile.getText().toString().trim();
        String pwdText = rpPwdEdit.getText().toString().trim();
        String pwdTextRepeat = rpPwdEditRepeat.getText().toString().trim();
        if (TextUtils.isEmpty(accountText) || accountText.length() != 11) {
            getToastor().showToast("请输入正确的手机号码");
            return false;
        }
        // Any non-blank code passes; its length and content are not checked here.
        if (TextUtils.isEmpty(rpCode.getText().toString().trim())) {
            getToastor().showToast("请输入正确的验证码");
            return false;
        }
        if (TextUtils.isEmpty(pwdText)) {
            getToastor().showToast("请输入6～12位数字字母组合密码");
            return false;
        }
        // The regex takes 6 to 12 characters from digits, ASCII letters and non-word characters.
        // The first lookahead rejects strings with no ASCII letter, and the second rejects those
        // with no digit. So "abc123" passes, while "123456" and "abcdef!" fail, and an underscore
        // anywhere fails because it is none of the allowed kinds.
        if (pwdText.length() < 6 || pwdText.length() > 12 || !pwdText.matches(
                "^(?![0-9 \\W]+$)(?![a-zA-Z \\W]+$)[0-9A-Za-z\\W]{6,12}$")) {
            getToastor().showToast("请输入6～12位数字字母组合密码");
            return false;
        }

        // Both entries are compared after trimming, so trailing spaces in only one of them do not
        // cause a mismatch.
        if (!TextUtils.equals(pwdText,pwdTextRepeat)) {
            getToastor().showToast("两次密码输入不相同");
            return false;
        }
        return true;
    }
    private void startCountDown() {
        // Cancelling any running timer first keeps a second successful send from leaving two
        // timers writing to the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A 60-second helper; each value passed to onTick is shown on the button as text such as
        // "42s".
        countDownTimer = new CountDownHelper(60L);
        countDownTimer.setListener(new CountDownListener() {
            @Override
            public void onTick(int second) {
                getCodeBtn.setText(second + "s");
            }

            @Override
            public void onFinish() {
                // Re-enabling the button and restoring its label here is what lets the user ask
                // for another code.
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText(R.string.login_re_code);
            }
        });
    }

    /**
     * The presenter's observers call this from onStart and call onRequestEnd from onComplete, so
     * the progress indicator brackets each request.
     */
    @Override
    public void onRequestStart() {
        showProgress();
    }

    @Override
    public void onRequestEnd() {
        hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the timer only exists once a code has been requested
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRequestError(String msg) {
        getToastor().showToast(msg);
        // The error path hides progress itself, because an RxJava stream ends with either an error
        // or completion, so onRequestEnd would not run here.
        hideProgress();
        // Re-enables the get-code button after either request fails, so a failed send can be
        // retried.
        getCodeBtn.setEnabled(true);
    }
}
