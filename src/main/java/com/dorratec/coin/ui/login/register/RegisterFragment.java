/*
 * Drives the registration form. Tapping the code button checks the mobile number and shows a
 * slider captcha. Passing the captcha sends a verification request with the phone and device id,
 * and its success makes the presenter call onCodeSendStart, which requests the SMS and starts a
 * 60-second button lockout. Tapping the login button validates every field, then sends the form
 * with an encrypted password. The presenter saves the user and binds push before onRegisterSuccess
 * sets the registered flag and closes the activity. The registered flag also makes the invite code
 * optional on later visits, both in the hint and in validation.
 */
package com.dorratec.coin.ui.login.register;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luozm.captcha.Captcha;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.web.WebActivity;
import com.dorratec.coin.utils.DeviceUtils;

import java.util.Map;

import unnamed.CommonBuilder;
import unnamed.PasswordCrypto;

/**
 * 注册
 */
public class RegisterFragment extends BaseFrameFragment<RegisterPresenterImpl, RegisterModelImpl>
        implements View.OnFocusChangeListener, RegisterContract.RegisterView {
    @BindView(R.id.register_mobile)
    EditText registerMobile;
    @BindView(R.id.register_code)
    EditText registerCode;
    @BindView(R.id.register_invite)
    EditText registerInvite;
    @BindView(R.id.register_nick)
    EditText registerNick;
    @BindView(R.id.register_pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.register_pwd_edit_repeat)
    EditText pwdRepeatEdit;
    @BindView(R.id.register_get_code)
    TextView codeBtn;
    @BindView(R.id.register_mobile_layout)
    LinearLayout mobileLayout;
    @BindView(R.id.register_code_layout)
    LinearLayout codeLayout;
    @BindView(R.id.register_invite_layout)
    LinearLayout inviteLayout;
    @BindView(R.id.register_nick_layout)
    LinearLayout nickLayout;
    @BindView(R.id.register_pwd_layout)
    LinearLayout pwdLayout;
    @BindView(R.id.register_pwd_repeat_layout)
    LinearLayout pwdRepeatLayout;
    @BindView(R.id.login_check)
    CheckBox loginCheck;
    @BindView(R.id.captCha)
    Captcha captcha;
    @BindView(R.id.captcha_layout)
    RelativeLayout captchaLayout;

    /**
     * Filled by loadDeviceIds. They start empty, and after the map lookups on newer platforms any
     * of them may be null, which getDeviceId tolerates through TextUtils.isEmpty.
     */
    private String meid = "";
    private String imei1 = "";
    private String imei2 = "";

    /**
     * Counts down 60000 ms, ticking every 1000 ms, while the code button is disabled. It is
     * created once per fragment and restarted on each code request.
     */
    private CountDownTimer codeTimer = new CodeCountDownTimer(60000, 1000);

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Posts a type-18 event on RxBus so that whoever hosts the fragment can show this page's
        // title.
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.register_title));
        // event 18 carries the page title
        RxBus.getInstance().post(CommonBuilder.newInstance().setType(18).setBundle(bundle));

        registerMobile.setOnFocusChangeListener(this);
        registerCode.setOnFocusChangeListener(this);
        registerInvite.setOnFocusChangeListener(this);
        registerNick.setOnFocusChangeListener(this);
        pwdEdit.setOnFocusChangeListener(this);
        pwdRepeatEdit.setOnFocusChangeListener(this);
        //已成功注册一次则 邀请码改为可选
        if (APP.getInstance().getPreferences().isRegistered()) {
            // Same hint as below with the "optional" suffix; isInputValid skips the invite check
            // under the same flag.
            registerInvite.setHint(getResources().getString(R.string.register_invite_hint) + "(选填)");
        } else {
            registerInvite.setHint(getResources().getString(R.string.register_invite_hint));
        }
        // Must run before any getDeviceId call. Here it precedes the captcha setup, so device ids
        // are loaded before the captcha can pass.
        loadDeviceIds();
        initCaptcha();
    }

    /**
     * The captcha is the gate to the SMS step: only onAccess calls the presenter, and both
     * outcomes reset the slider after one second so it can be used again.
     */
    private void initCaptcha() {
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onMaxFailed() {
                return "";
            }

            @Override
            public String onAccess(long time) {
                // Reads the mobile number at the moment of success, so an edit made after tapping
                // the code button is what gets verified.
                String mobile = registerMobile.getText().toString().trim();
                mPresenter.requestSmsCodeVerified(mobile, getDeviceId());
                // Hides the overlay one second after success. The null check is needed because
                // unbinding clears captchaLayout if the screen closes first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // the screen may have closed during the delay
                        if (captchaLayout == null) {
                            return;
                        }
                        captchaLayout.setVisibility(View.GONE);
                        captcha.reset(true);
                    }
                }, 1000);
                return "验证通过,耗时" + time + "毫秒";
            }

            @Override
            public String onFailed(int msg) {
                // On a failed slide, only the slider is reset after the delay; the overlay stays
                // open for another try.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (captcha != null) {
                            captcha.reset(true);
                        }
                    }
                }, 1000);
                return "验证失败";
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Runs for all five bound views. The DebouncingOnClickListener in the binding class collapses
     * rapid repeat taps before they reach this method.
     */
    @OnClick({R.id.register_get_code, R.id.register_agree, R.id.login_btn, R.id.register_agree_text
            , R.id.captcha_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_get_code:
                String mobile = registerMobile.getText().toString().trim();
                // Requires exactly 11 characters after trimming, so a 10-character entry is
                // rejected. The characters are not checked to be digits.
                if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
                    getToastor().showToast("请输入正确的手机号");
                    return;
                }
                // Only shows the captcha; the SMS request waits until the captcha calls onAccess.
                captchaLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.register_agree_text:
                // Lets a tap on the agreement text toggle the checkbox that isInputValid requires.
                loginCheck.setChecked(!loginCheck.isChecked());
                break;
            case R.id.register_agree:
                WebActivity.start(activity, SystemConst.getApiUrl("serveProtocol"), "服务协议");
                break;
            case R.id.login_btn:
                if (isInputValid()) {
                    //去掉邀请码中的空格回车换行
                    String invite = registerInvite.getText().toString().trim();
                    // An empty invite code is possible here only when the user has registered
                    // before. It is replaced with a fixed fallback code so the request never
                    // carries an empty invite.
                    if (TextUtils.isEmpty(invite)) {
                        invite = "vve";
                    }
                    // All fields are trimmed. The password is encrypted before it reaches the
                    // presenter, so the plain text never leaves the fragment.
                    mPresenter.register(registerMobile.getText().toString().trim(),
                            registerCode.getText().toString().trim(), invite,
                            registerNick.getText().toString().trim(), getDeviceId(),
                            PasswordCrypto.CryptoBuilder.encrypt(pwdEdit.getText().toString().trim()));
                }
                break;
            case R.id.captcha_layout:
                // Tapping the overlay outside the captcha closes it without sending anything.
                captchaLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in a fixed order. The first failure shows its toast and returns false, so at
     * most one message appears per tap.
     */
    private boolean isInputValid() {
        String mobile = registerMobile.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        boolean isValid = false;
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            getToastor().showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(registerCode.getText().toString().trim())) {
            getToastor().showToast("请输入正确的验证码");
        } else if (//邀请码不为空或者已成功注册过一次
                TextUtils.isEmpty(registerInvite.getText().toString().trim())
                        && !APP.getInstance().getPreferences().isRegistered()) {
            getToastor().showToast("请输入邀请码");
        } else if (TextUtils.isEmpty(registerNick.getText().toString().trim())) {
            getToastor().showToast("请输入昵称");
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 12
                || !pwd.matches("^(?![0-9 \\W]+$)(?![a-zA-Z \\W]+$)[0-9A-Za-z\\W]{6,12}$")) {
            // Reached when the password is empty, shorter than 6 or longer than 12, or fails the
            // pattern. The pattern allows only letters, digits and non-word characters (no
            // underscore) and rejects strings made only of digits and symbols or only of letters
            // and symbols. So "abc123" passes, while "123456" and "abcdef" fail.
            getToastor().showToast("请输入6～12位数字字母组合密码");
        } else if (!TextUtils.equals(pwdEdit.getText().toString().trim(),
                pwdRepeatEdit.getText().toString().trim())) {
            // Compares the trimmed values, so trailing spaces typed in only one field don't cause
            // a mismatch.
            getToastor().showToast("两次密码输入不相同");
        } else if (!loginCheck.isChecked()) {
            getToastor().showToast("请同意协议");
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onRegisterSuccess() {
        // Called only after the push-binding request ends, not straight after the register call.
        // Setting the flag makes the invite code optional the next time this form is shown.
        getToastor().showToast("注册成功");
        //注册成功
        APP.getInstance().getPreferences().setRegistered(true);
        activity.finish();
    }

    @Override
    public void onCodeSendStart() {
        // Type "1" is always sent. The button is disabled and the timer started without waiting
        // for the SMS result, so a failed send keeps the button locked until the countdown ends.
        mPresenter.sendSmsCode(registerMobile.getText().toString().trim(), "1");
        codeBtn.setEnabled(false);
        codeTimer.start();
    }

    @Override
    public void onCodeSendSuccess() {
        getToastor().showToast("短信发送成功");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swaps the background of the layout wrapping the focused field. The null checks cover
        // focus events that arrive after unbinding has cleared the layout fields.
        switch (v.getId()) {
            case R.id.register_mobile:
                if (mobileLayout != null) {
                    mobileLayout.setBackground(hasFocus ?
                            getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            case R.id.register_code:
                if (codeLayout != null) {
                    codeLayout.setBackground(hasFocus ?
                            getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            case R.id.register_invite:
                if (inviteLayout != null) {
                    inviteLayout.setBackground(hasFocus ?
                            getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            case R.id.register_nick:
                if (nickLayout != null) {
                    nickLayout.setBackground(hasFocus ?
                            getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            case R.id.register_pwd_edit:
                if (pwdLayout != null) {
                    pwdLayout.setBackground(hasFocus ?
                            getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            case R.id.register_pwd_edit_repeat:
                if (pwdRepeatLayout != null) {
                    pwdRepeatLayout.setBackground(hasFocus ?
                            getResources().getDrawable(R.drawable.edit_focused_true) :
                            getResources().getDrawable(R.drawable.edit_focused_false));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the first non-empty id in the order imei1, imei2, meid. It returns an empty string
     * when none was found, and that empty string is sent to the server as is.
     */
    private String getDeviceId() {
        String deviceId = "";
        if (!TextUtils.isEmpty(imei1)) {
            deviceId = imei1;
        } else if (!TextUtils.isEmpty(imei2)) {
            deviceId = imei2;
        } else if (!TextUtils.isEmpty(meid)) {
            deviceId = meid;
        }
        return deviceId;
    }

    private void loadDeviceIds() {
        // Below Lollipop, the single id is sorted by its length: 14 characters goes to meid, 15 to
        // imei1, and any other length leaves all three empty. On newer platforms, all three come
        // from the map DeviceUtils returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (DeviceUtils.getImeiLength(activity) == 14) {
                meid = DeviceUtils.getImei(activity);
            } else if (DeviceUtils.getImeiLength(activity) == 15) {
                imei1 = DeviceUtils.getImei(activity);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Map<String, String> imeis = DeviceUtils.getImeis(activity);
            imei1 = imeis.get("imei1");
            imei2 = imeis.get("imei2");
            meid = imeis.get("meid");
        }
    }

    @Override
    public void onRequestStart() {
        showProgress();
    }

    @Override
    public void onRequestError(String msg) {
        hideProgress();
        getToastor().showToast(msg);
    }

    @Override
    public void onRequestEnd() {
        hideProgress();
    }

    /**
     * An inner class so that it can update codeBtn directly.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 45500 ms remaining displays "45s".
            codeBtn.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button for another request once the full 60 seconds have passed.
            codeBtn.setEnabled(true);
            codeBtn.setText(R.string.login_re_code);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise write to codeBtn after the view has been torn down.
        codeTimer.cancel();
    }

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

}
