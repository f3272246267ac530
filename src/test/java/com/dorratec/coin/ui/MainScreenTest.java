/*
 * Checks the main screen against the stub server in seven areas: collecting a dig record, the
 * three rank lists, the daily sign-in dialog, the device-binding reward dialog, an expired token,
 * the bottom bar's login gate and mall link, and push binding with RxBus events. Tests that need
 * an account log in through Session before building MainActivity. They then read or change the
 * matching Store.User to see what the server recorded. Dialogs are found through ShadowDialog and
 * list rows through the RecyclerView's layout manager, and each check waits until the server's
 * answer has been drawn.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.ui.login.LoginActivity;
import com.dorratec.coin.ui.main.MainActivity;
import com.dorratec.coin.ui.main.collectdiamond.dialog.SignDialog;
import com.dorratec.coin.ui.widget.ConfirmDialog;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import unnamed.CommonBuilder;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreenTest extends ServerTest {

    @Test
    public void collectingADiamondAddsItToTheBalance() throws Exception {
        // This account starts with an 8.5 balance and a first dig record of 0.5, as the waits
        // below expect.
        Session.logIn("13900000001", "abc123");
        final Store.User user = server.store.byMobile("13900000001");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView balance = main.findViewById(R.id.own_diamond);
        final LinearLayout first = main.findViewById(R.id.diamond_one_layout);
        // The wait covers both the record's layout and the balance, so both are drawn before the
        // record is clicked.
        Ui.waitFor("the dig records", () -> first.getVisibility() == View.VISIBLE && "8.5".equals(balance.getText().toString()));
        assertEquals("0.5", ((TextView) main.findViewById(R.id.diamond_text_one)).getText().toString());

        first.performClick();
        // 8.5 plus the collected 0.5 gives 9.0. Both halves are exact binary fractions, so the
        // exact double comparison holds.
        Ui.waitFor("the collect", () -> user.diamond == 9.0);
        // The balance counts up on screen, so only the leading 9.0 is matched, whatever digits the
        // display writes after it.
        Ui.waitFor("the balance counting up", () -> balance.getText().toString().startsWith("9.0"));
        // The store still lists two dig records for the user after the collect.
        assertEquals(2, user.digRecords.size());
    }

    /**
     * Joins the nick and value of the row at position 0 with a space, for example "阿宝 320.0". A
     * row only exists once the list has laid it out.
     */
    private static String firstRank(MainActivity main) {
        RecyclerView ranks = main.findViewById(R.id.rank_recycler);
        View row = ranks.getLayoutManager().findViewByPosition(0);
        return ((TextView) row.findViewById(R.id.rank_nick)).getText() + " " + ((TextView) row.findViewById(R.id.rank_value)).getText();
    }

    @Test
    public void eachRankTabShowsItsOwnFigure() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rankings load without a login; each radio button switches the list to its own figure,
        // and the wait matches the first row of each.
        Ui.waitFor("the power ranking", () -> firstRank(main).equals("阿宝 320.0"));
        main.findViewById(R.id.radio_two).performClick();
        Ui.waitFor("the soaring ranking by created power", () -> firstRank(main).equals("小钻 95.0"));
        main.findViewById(R.id.radio_three).performClick();
        Ui.waitFor("the VT ranking", () -> firstRank(main).equals("矿工 75.0"));
    }

    @Test
    public void theDaysSignInShowsTheServersPower() throws Exception {
        Session.logIn("13900000002", "abc123");
        // Building the main screen for this account brings up the sign-in dialog on its own.
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.waitFor("the sign-in dialog", () -> ShadowDialog.getLatestDialog() instanceof SignDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) dialog.findViewById(R.id.sign_power)).getText().toString());
        // The dialog shows the day's 10 power, while the server's figure for the user is 220.
        assertEquals(220.0, server.store.byMobile("13900000002").power, 0.001);
        dialog.findViewById(R.id.sign_know_btn).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aKnownDeviceIsBoundFromTheRewardDialog() throws Exception {
        Session.logIn("13900000003", "abc123");
        // The flag marks the phone as a known device, and the IMEI set below is one the server
        // recognises; the test relies on both for the bind dialog to appear.
        APP.getInstance().getPreferences().setVveDevice(true);
        shadowOf((TelephonyManager) APP.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "861234567890123");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor("the bind dialog", () -> bindDialog() != null);
        Dialog dialog = bindDialog();
        // The offer names a 20.0-diamond reward; after the bind the balance reads 21.0, so 1.0
        // plus 20.0.
        assertTrue(((TextView) dialog.findViewById(R.id.pay_network_content)).getText().toString().contains("20.0个钻石"));
        dialog.findViewById(R.id.pay_network_sure_btn).performClick();
        Ui.waitFor("the bind", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.User user = server.store.byMobile("13900000003");
        assertEquals(1, user.equipment.size());
        final TextView balance = main.findViewById(R.id.own_diamond);
        Ui.waitFor("the assets refresh", () -> "21.0".equals(balance.getText().toString()));
        // The bind clears the known-device flag.
        assertTrue(!APP.getInstance().getPreferences().isVveDevice());
    }

    /**
     * Returns the first ConfirmDialog among all dialogs shown so far that is still showing, or
     * null if there is none. This skips dialogs that were dismissed earlier.
     */
    private static Dialog bindDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void anExpiredTokenLogsOut() throws Exception {
        Session.logIn("13900000001", "abc123");
        // Logging the same user in again on the server side leaves the token Session saved out of
        // date, which is the expired case under test.
        server.store.login(server.store.byMobile("13900000001"));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor("the logout", () -> APP.getInstance().getPreferences().getToken().isEmpty());
        assertEquals("未登录", ((TextView) main.findViewById(R.id.diamond_text_login)).getText().toString());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void bottomBarTabsNeedALoginAndTheAuctionOpensTheMall() throws Exception {
        // No login yet in this test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_speed).performClick();
        // Without a login, the speed tab opens LoginActivity, and the checked tab stays on search.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_search)).isChecked());

        Session.logIn("13900000001", "abc123");
        // By now Session has logged in, so the forum tab shows its fragment, tagged webForum.
        main.findViewById(R.id.radio_forum).performClick();
        Ui.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("webForum").isVisible());
        main.findViewById(R.id.radio_auction).performClick();
        // The auction tab does not stay checked; it opens the mall while the forum tab, the last
        // one shown, is checked again.
        assertTrue("the tab goes back to the last one shown", ((RadioButton) main.findViewById(R.id.radio_forum)).isChecked());
        final MainActivity shown = main;
        Ui.waitFor("the mall", () -> shadowOf(shown).peekNextStartedActivity() != null);
        String url = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith(server.baseUrl() + "mall/home?code="));
        // Everything after the five characters of "code=" is the code; the server must map it to
        // the account's OAuth user.
        assertEquals("阿宝", server.store.oauthUser(url.substring(url.indexOf("code=") + 5)).nickName);
    }

    @Test
    public void aLoggedInStartBindsPushAndTheBusReachesTheScreen() throws Exception {
        Session.logIn("13900000001", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Store.User user = server.store.byMobile("13900000001");
        // The JPush registration id on the device must equal the pushId the server stored for the
        // user.
        Ui.waitFor("the push binding", () -> JPushInterface.getRegistrationID(APP.getInstance()).equals(user.pushId));

        Bundle hide = new Bundle();
        hide.putBoolean("isShow", false);
        // A type 19 event with isShow false hides the bottom bar, and a type 14 event checks the
        // speed tab, as the assertions below require.
        RxBus.getInstance().post(CommonBuilder.newInstance().setType(19).setBundle(hide));
        RxBus.getInstance().post(CommonBuilder.newInstance().setType(14));
        Ui.settle();
        assertEquals("bottom bar", View.GONE, main.findViewById(R.id.bottom_bar).getVisibility());
        Bundle show = new Bundle();
        show.putBoolean("isShow", true);
        // A type 19 event with isShow true brings the bar back, and the speed tab chosen by the
        // earlier event stays checked.
        RxBus.getInstance().post(CommonBuilder.newInstance().setType(19).setBundle(show));
        Ui.settle();
        assertEquals("bottom bar", View.VISIBLE, main.findViewById(R.id.bottom_bar).getVisibility());
        assertTrue("speed tab", ((RadioButton) main.findViewById(R.id.radio_speed)).isChecked());
    }
}
