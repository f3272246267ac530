/*
 * Checks the device screen against the stub server for three IMEIs, which the server treats as a
 * known device, a disabled device and an unknown one. Every test logs in as 13900000002 first.
 * Each sets the phone's IMEI through the TelephonyManager shadow before building MyEquipActivity,
 * since the screen reads it while starting. The first test also builds a second screen to check
 * that the bound device is listed on a fresh load.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.ui.myequip.MyEquipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyEquipTest extends ServerTest {

    @Before
    public void start() throws Exception {
        Session.logIn("13900000002", "abc123");
    }

    /**
     * Sets the IMEI of slot 0, the one these tests expect the screen to read.
     */
    private static void phoneWithImei(String imei) {
        shadowOf((TelephonyManager) APP.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, imei);
    }

    @Test
    public void aKnownDeviceActivatesAndIsListed() throws Exception {
        phoneWithImei("861234567890123");
        final MyEquipActivity screen = Robolectric.buildActivity(MyEquipActivity.class).setup().get();
        final View activate = screen.findViewById(R.id.ime_activity);
        // A known but unbound device shows both the activate button and the empty-list
        // placeholder; the wait needs both.
        Ui.waitFor("the activate button", () -> activate.getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.meq_equip_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.equip_error).getVisibility());
        activate.performClick();
        Ui.waitFor("the bind", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // After binding, the account label shows the logged-in mobile and the activate button is
        // hidden.
        assertEquals("绑定账号：13900000002", ((TextView) screen.findViewById(R.id.now_account)).getText().toString());
        assertEquals(View.GONE, activate.getVisibility());

        // A new screen loads the device list from the server again, which shows the bind was
        // stored.
        final MyEquipActivity again = Robolectric.buildActivity(MyEquipActivity.class).setup().get();
        final RecyclerView list = again.findViewById(R.id.meq_recycler);
        // The item count alone is not enough; the row must also be laid out before its model text
        // is read.
        Ui.waitFor("the listed device", () -> list.getAdapter().getItemCount() == 1
                && list.getLayoutManager().findViewByPosition(0) != null);
        assertEquals("VVE-1", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ieq_model)).getText().toString());
        assertEquals("绑定账号：13900000002", ((TextView) again.findViewById(R.id.now_account)).getText().toString());
    }

    @Test
    public void aDisabledDeviceCannotBeActivated() throws Exception {
        phoneWithImei("869876543210987");
        final MyEquipActivity screen = Robolectric.buildActivity(MyEquipActivity.class).setup().get();
        final TextView error = screen.findViewById(R.id.equip_error);
        Ui.waitFor("the verification", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("该设备无法激活", error.getText().toString());
        // A disabled device gets the error text, and its activate button is disabled rather than
        // hidden.
        assertEquals(false, screen.findViewById(R.id.ime_activity).isEnabled());
    }

    @Test
    public void anUnknownDeviceHidesTheCurrentDeviceSection() throws Exception {
        phoneWithImei("860000000000000");
        final MyEquipActivity screen = Robolectric.buildActivity(MyEquipActivity.class).setup().get();
        // For an unknown IMEI the whole current-device section and its title are hidden.
        Ui.waitFor("the verification", () -> screen.findViewById(R.id.meq_now_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.meq_now_layout_title).getVisibility());
    }
}
