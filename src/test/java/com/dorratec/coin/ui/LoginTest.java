/*
 * Walks the login screen through four flows against the stub server: registration, password login,
 * SMS login and password reset. The tests read the server's store to get each SMS code it issued
 * and to check the accounts it holds. Before each test a fresh LoginActivity is built with only
 * the phone-state permission granted. The helpers type into fields and click views, and settle the
 * UI after each click so the screen's reactions have run before the next step. Steps that need a
 * server round trip are followed by a wait on the store or on the latest toast.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.login.LoginActivity;
import com.luozm.captcha.Captcha;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest extends ServerTest {

    /**
     * The screen under test; the first test replaces it partway through, because a successful
     * registration finishes the activity.
     */
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Settling lets the startup work queued on the paused looper run before any test touches a
        // view.
        Ui.settle();
    }

    /**
     * setText writes the text directly without key events; any TextWatcher on the field still
     * fires.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) throws Exception {
        login.findViewById(id).performClick();
        Ui.settle();
    }

    /**
     * Only the latest toast is compared, so a matching toast that is still the latest satisfies
     * the wait at once, while one that has since been replaced never does.
     */
    private void waitForToast(final String text) throws Exception {
        Ui.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills the password form and submits it; used both after registration and after a reset to
     * prove the new password works.
     */
    private void passwordLogin(String mobile, String password) throws Exception {
        type(R.id.lp_mobile, mobile);
        type(R.id.lp_pwd_edit, password);
        click(R.id.lp_btn);
    }

    @Test
    public void registerThenLogInWithTheSamePassword() throws Exception {
        click(R.id.pwd_login_register);
        type(R.id.register_mobile, "13811112222");
        click(R.id.register_get_code);
        Captcha captcha = login.findViewById(R.id.captCha);
        // Releasing the captcha at its own target value passes the slider check, after which the
        // code request can go out.
        captcha.release(captcha.getTarget());
        // The store keys sent codes by mobile and a second argument: "1" here, "2" for SMS login
        // and "7" for reset, so each flow reads the code its own request produced.
        Ui.waitFor("the SMS code", () -> server.store.smsCode("13811112222", "1") != null);
        type(R.id.register_code, server.store.smsCode("13811112222", "1"));
        type(R.id.register_invite, "AB1001");
        type(R.id.register_nick, "新人");
        type(R.id.register_pwd_edit, "pass123");
        type(R.id.register_pwd_edit_repeat, "pass123");
        assertEquals("《用户协议》", ((TextView) login.findViewById(R.id.register_agree)).getText().toString());
        // Clicking the agreement text opens a web screen, and its url extra must be the
        // serveProtocol API address.
        click(R.id.register_agree);
        assertEquals(SystemConst.getApiUrl("serveProtocol"), shadowOf(login).getNextStartedActivity().getStringExtra("url"));
        // The agreement box is ticked before submitting the registration.
        click(R.id.login_check);
        click(R.id.login_btn);
        waitForToast("注册成功");
        assertTrue(login.isFinishing());
        assertEquals("新人", server.store.byMobile("13811112222").nickName);

        // Registration finished the old screen, so a new one is built for the password login.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.settle();
        passwordLogin("13811112222", "pass123");
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        // The user id stored in preferences must equal the userId the server holds for that
        // mobile.
        assertEquals(server.store.byMobile("13811112222").userId, (long) APP.getInstance().getPreferences().getUserId());
        assertTrue("the main screen refreshes", APP.getInstance().getPreferences().isLoginChanged());
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() throws Exception {
        click(R.id.to_sms_login_btn);
        // Switching to SMS login also changes the toolbar title to login_title.
        assertEquals(login.getString(R.string.login_title), ((TextView) login.findViewById(R.id.toolbar_title)).getText().toString());
        type(R.id.login_mobile, "13900000002");
        click(R.id.login_get_code);
        Ui.waitFor("the SMS code", () -> server.store.smsCode("13900000002", "2") != null);
        waitForToast("短信发送成功");
        // Once the code is sent, the get-code button shows a countdown that includes 60.
        assertTrue(((TextView) login.findViewById(R.id.login_get_code)).getText().toString().contains("60"));
        type(R.id.login_code, server.store.smsCode("13900000002", "2"));
        click(R.id.login_btn);
        waitForToast("登录成功");
        // After an SMS login the app sends its push id to the server; the wait checks that the
        // store recorded it.
        Ui.waitFor("the push binding", () -> server.store.byMobile("13900000002").pushId != null);
    }

    @Test
    public void resetThenLogInWithTheNewPassword() throws Exception {
        click(R.id.to_forget_pwd_btn);
        type(R.id.rp_mobile, "13900000003");
        click(R.id.rp_get_code);
        Ui.waitFor("the SMS code", () -> server.store.smsCode("13900000003", "7") != null);
        type(R.id.rp_code, server.store.smsCode("13900000003", "7"));
        type(R.id.rp_pwd_edit, "newpw9");
        type(R.id.rp_pwd_edit_repeat, "newpw9");
        click(R.id.rp_btn);
        waitForToast("密码重置成功");
        Ui.settle();
        // After a successful reset the password form is shown again with empty fields, ready for
        // the login below.
        assertEquals("the password form is cleared", "", ((EditText) login.findViewById(R.id.lp_mobile)).getText().toString());
        passwordLogin("13900000003", "newpw9");
        waitForToast("登录成功");
    }

    @Test
    public void aWrongCodeAndAShortMobileGiveTheirMessages() throws Exception {
        // Ten digits, one short of a full mobile number, are rejected on the device before any
        // request, so the toast is read without a wait.
        passwordLogin("1390000000", "abc123");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        click(R.id.to_sms_login_btn);
        type(R.id.login_mobile, "13900000002");
        click(R.id.login_get_code);
        Ui.waitFor("the SMS code", () -> server.store.smsCode("13900000002", "2") != null);
        // Types whichever of two codes differs from the one the server sent, so the code is always
        // wrong: if the server sent 000000, 111111 is typed.
        type(R.id.login_code, "000000".equals(server.store.smsCode("13900000002", "2")) ? "111111" : "000000");
        click(R.id.login_btn);
        waitForToast("短信验证码错误");
        // After the failed login no token has been stored.
        assertEquals("", APP.getInstance().getPreferences().getToken());
    }
}
