/*
 * Drives the launch screen against the stub server, which the base class provides. It checks three
 * ways a start can end: a countdown that hands over to the main screen, a newer server version
 * that opens the update screen instead, and refused permissions that stop everything. The first
 * two tests grant the phone permissions before building the activity, so its permission step
 * passes at once; the third grants none and answers the request itself. Timed steps such as the
 * countdown only run when a test moves the main looper's virtual clock with idleFor.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.UpdateInfo;
import com.dorratec.coin.ui.launch.LaunchActivity;
import com.dorratec.coin.ui.main.MainActivity;
import com.dorratec.coin.ui.main.collectdiamond.CollectDiamondFragment;
import com.dorratec.coin.ui.update.UpdateActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * In PAUSED looper mode, posted and delayed main-thread work runs only when the test idles the
 * looper, so the countdown can be stepped through in virtual seconds.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchTest extends ServerTest {

    @Test
    public void launcherCountsDownToTheMainScreen() throws Exception {
        // All three permissions are granted before the activity exists; without them the screen
        // would stop at its permission request, as the last test shows.
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Starting from the package's launcher intent gives the activity the same intent a tap on
        // the home screen would.
        Intent launcher = APP.getInstance().getPackageManager().getLaunchIntentForPackage(APP.getInstance().getPackageName());
        final LaunchActivity activity = (LaunchActivity) Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        final TextView jump = activity.findViewById(R.id.launch_jump);
        Ui.waitFor("the countdown", () -> jump.getVisibility() == View.VISIBLE);
        // The label puts the remaining seconds before the skip text, so right after it first
        // shows, three seconds are left.
        assertEquals("3 跳过", jump.getText().toString());

        // Four virtual seconds, one more than the three shown, let the countdown run out and start
        // the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // getNextStartedActivity takes the intent off the shadow's queue, so it can be handed on
        // to build the main screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The main screen is built from the exact intent the launch screen started, so any extras
        // it carried reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Ui.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar).getVisibility());
        // With nothing chosen yet, the search tab is checked, and its fragment is found under the
        // fragment's class name as tag.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.radio_search)).isChecked());
        CollectDiamondFragment search = (CollectDiamondFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CollectDiamondFragment.class.getName());
        assertNotNull(search);
        assertTrue(search.isVisible());
    }

    @Test
    public void aNewerVersionOnTheServerOpensTheUpdateScreen() throws Exception {
        // Setting the server's latestVersion appVersionCode to 9.9 makes the version check take
        // the update branch; the same 9.9 is then expected in the UpdateInfo passed to the update
        // screen.
        server.store.data.getAsJsonObject("latestVersion").addProperty("appVersionCode", "9.9");
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The update screen is started for a result, so it shows up in the for-result queue and
        // not in the plain started-activity queue.
        Ui.waitFor("the update screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent update = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("9.9", ((UpdateInfo) update.getParcelableExtra("response")).getAppVersionCode());
        // While an update is pending, the countdown button is never shown.
        assertEquals(View.GONE, activity.findViewById(R.id.launch_jump).getVisibility());
    }

    @Test
    public void aRefusedPermissionStopsBeforeTheCountdown() throws Exception {
        // No permissions are granted in this test, so creating the activity makes it request them.
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the launch screen asks for its permissions", asked);
        // The array holds three denials, one for each permission the other tests grant.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Ui.settle();
        assertEquals("您拒绝了获取手机信息权限，请到设置中开启", ShadowToast.getTextOfLatestToast());
        // Five virtual seconds, more than the three-second countdown needs, show that it never
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.findViewById(R.id.launch_jump).getVisibility());
        // Robolectric records a permission request as a started activity with the
        // REQUEST_PERMISSIONS action. It must be the first entry, and the null that follows proves
        // nothing else, such as the main screen, was started.
        assertEquals("only the permission request was started", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
