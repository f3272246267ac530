/*
 * Drives two outside entry points of the app under Robolectric's paused main looper: an opened
 * push notification broadcast, and the share content provider that other apps query. Notifications
 * go out through openNotification. startedScreens then drains every activity start queued on the
 * application since the previous drain, so each assertion sees only the screens of one
 * notification. The static page field carries the web intent found by that drain into the URL
 * check. Logging in through Session changes which screen a forum notification reaches.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.ui.login.LoginActivity;
import com.dorratec.coin.ui.main.MainActivity;
import com.dorratec.coin.ui.web.WebActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushAndProviderTest extends ServerTest {

    /** The push service hands an opened notification to the app's receiver. */
    private static void openNotification(String extra) {
        // The extra is JSON whose param field is itself a JSON string, hence the doubled escaping
        // in the tests.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(APP.getInstance().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
        APP.getInstance().sendBroadcast(opened);
        // In paused mode the receiver's work sits on the main looper until it is idled, so the
        // screens have been started by the time this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The last web page started. */
    private static Intent page;

    /** The screens started since the last look, by class name. */
    private static Set<String> startedScreens() {
        Set<String> screens = new HashSet<>();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // ends on null.
        for (Intent next; (next = shadowOf(APP.getInstance()).getNextStartedActivity()) != null; ) {
            screens.add(next.getComponent().getClassName());
            // Keeps the earlier value when this drain started no web page.
            page = next.getComponent().getClassName().equals(WebActivity.class.getName()) ? next : page;
        }
        return screens;
    }

    private static Set<String> set(Class<?>... screens) {
        Set<String> names = new HashSet<>();
        for (Class<?> screen : screens) {
            names.add(screen.getName());
        }
        return names;
    }

    @Test
    public void openedNotificationsStartTheScreensTheyName() throws Exception {
        openNotification("{\"type\":\"1\",\"param\":\"{}\"}");
        assertEquals(set(MainActivity.class), startedScreens());

        openNotification("{\"type\":\"2\",\"param\":\"{\\\"newsId\\\":\\\"42\\\"}\"}");
        assertEquals("logged out, the forum page waits for a login", set(MainActivity.class, LoginActivity.class), startedScreens());

        Session.logIn("13900000001", "abc123");
        openNotification("{\"type\":\"2\",\"param\":\"{\\\"newsId\\\":\\\"42\\\"}\"}");
        assertEquals(set(MainActivity.class, WebActivity.class), startedScreens());
        // The newsId from the nested param ends up as a query parameter on the stub server's base
        // URL: {"newsId":"42"} gives the base URL followed by forumdetail?newsId=42.
        assertEquals(server.baseUrl() + "forumdetail?newsId=42", page.getStringExtra("url"));
    }

    @Test
    public void otherAppsReadTheTokenOfALogin() throws Exception {
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.settle();
        ((EditText) login.findViewById(R.id.lp_mobile)).setText("13900000001");
        ((EditText) login.findViewById(R.id.lp_pwd_edit)).setText("abc123");
        login.findViewById(R.id.lp_btn).performClick();
        // The token stays empty until the login answer arrives from another thread; waitFor keeps
        // idling the looper until it is set.
        Ui.waitFor("the login", () -> !APP.getInstance().getPreferences().getToken().isEmpty());
        // The provider is registered under its authority by hand so the resolver below can reach
        // it.
        Robolectric.setupContentProvider(com.dorratec.coin.provider.ShareContentProvider.class,
                "com.dorratec.coin.provider.ShareContentProvider");
        try (Cursor rows = APP.getInstance().getContentResolver().query(
                Uri.parse("content://com.dorratec.coin.provider.ShareContentProvider/t_data_share"), null, null, null, null)) {
            // At least one row must come back, and its token column must equal the token the login
            // saved.
            assertTrue(rows.moveToFirst());
            assertEquals(APP.getInstance().getPreferences().getToken(), rows.getString(rows.getColumnIndexOrThrow("token")));
        }
    }
}
