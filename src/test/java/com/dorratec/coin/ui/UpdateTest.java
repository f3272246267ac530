/*
 * Tests the update screen against the stub server and Robolectric's download manager. open writes
 * the wanted version into the server's store, fetches it through the real check-update call and
 * starts the screen with the response info. A tap on update queues a download request. finish then
 * plays the device's part: it writes the destination file, sets the request status and broadcasts
 * completion. busTypes subscribes to the app's bus before the screen opens, so events posted
 * during the download are collected.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.response.global.UpdateResponse;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.ui.update.UpdateActivity;

import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDownloadManager;

import unnamed.CommonBuilder;
import unnamed.DataHelper;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpdateTest extends ServerTest {

    private UpdateActivity open(boolean forced) throws Exception {
        // The store is edited before the request so the response carries these values; "2.0" shows
        // on screen as V2.0.
        server.store.data.getAsJsonObject("latestVersion").addProperty("isForce", forced);
        server.store.data.getAsJsonObject("latestVersion").addProperty("appVersionCode", "2.0");
        // Sends 1.0 as the current version, below the stored 2.0.
        UpdateResponse latest = DataHelper.getInstance().getCommonApi().checkUpdate("ANDROID", "1.0").blockingFirst();
        Intent intent = new Intent(APP.getInstance(), UpdateActivity.class).putExtra("response", latest.getInfo());
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        Ui.settle();
        return screen;
    }

    private static ShadowDownloadManager downloads() {
        // The shadow keeps every request enqueued on the app's download service, in order.
        return shadowOf((DownloadManager) APP.getInstance().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The download manager finishes the newest request with this status, as the device would. */
    private static File finish(int status) throws Exception {
        // Index count - 1 is the newest request: after one tap the count is 1 and the index is 0.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
        // The destination is a file Uri; its path is where the file must appear.
        File file = new File(Uri.parse(request.getDestination().toString()).getPath());
        // The directory may not exist yet in a fresh test environment.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Gives the screen a four-byte, non-empty file to work on.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        request.setStatus(status);
        // The screen learns of the finish only through this broadcast, which is handled once the
        // looper settles.
        APP.getInstance().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Ui.settle();
        return file;
    }

    @Test
    public void ignoreReturnsToTheLaunchButExitsAForcedUpdate() throws Exception {
        UpdateActivity optional = open(false);
        assertEquals("V2.0", ((TextView) optional.findViewById(R.id.categoryName)).getText().toString());
        assertEquals(optional.getString(R.string.ignore), ((TextView) optional.findViewById(R.id.ignore)).getText().toString());
        optional.findViewById(R.id.ignore).performClick();
        assertTrue(optional.isFinishing());
        // Ignore finishes the optional update with result code 1.
        assertEquals(1, shadowOf(optional).getResultCode());

        UpdateActivity forced = open(true);
        assertEquals(forced.getString(R.string.exit), ((TextView) forced.findViewById(R.id.ignore)).getText().toString());
        forced.findViewById(R.id.ignore).performClick();
        assertTrue(forced.isFinishing());
        assertEquals("the app exits rather than returning", Activity.RESULT_CANCELED, shadowOf(forced).getResultCode());
    }

    /** The types of the bus events posted from now on. */
    private static List<Integer> busTypes() {
        final List<Integer> types = new ArrayList<>();
        // Registered under CommonBuilder's class name; only events posted after this call are
        // collected, so tests call it before open.
        Subject<Object> bus = RxBus.getInstance().register(CommonBuilder.class.getName());
        bus.subscribe(event -> types.add(((CommonBuilder) event).getType()));
        return types;
    }

    @Test
    public void aDownloadedApkOfAnotherSignatureIsRefused() throws Exception {
        List<Integer> errors = busTypes();
        UpdateActivity screen = open(false);
        screen.findViewById(R.id.update).performClick();
        assertEquals(1, downloads().getRequestCount());
        File temp = finish(DownloadManager.STATUS_SUCCESSFUL);
        // The downloaded file's path contains "temp", and the path without it is the name it was
        // renamed to; neither existing means the file was moved and then deleted.
        assertTrue("the temp file was renamed, then refused", !temp.exists() && !new File(temp.getPath().replace("temp", "")).exists());
        assertNull("nothing is handed to the installer", shadowOf(screen).getNextStartedActivity());
        // The refusal posts a bus event of type 9.
        assertTrue(errors.contains(9));
    }

    @Test
    public void aFailedDownloadCanBeStartedAgain() throws Exception {
        UpdateActivity screen = open(false);
        screen.findViewById(R.id.update).performClick();
        finish(DownloadManager.STATUS_FAILED);
        // A failed request must not stop a second tap from enqueuing a new one, so the count
        // reaches 2.
        screen.findViewById(R.id.update).performClick();
        assertEquals(2, downloads().getRequestCount());
    }

    @Test
    public void aRunningDownloadOnlyReportsProgress() throws Exception {
        List<Integer> errors = busTypes();
        UpdateActivity screen = open(false);
        screen.findViewById(R.id.update).performClick();
        shadowOf(downloads().getRequest(0)).setStatus(DownloadManager.STATUS_RUNNING);
        // Posts a change under the downloads URI while the request is running; the screen must
        // post no type-9 event and keep its progress bar shown.
        APP.getInstance().getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        Ui.settle();
        assertTrue("no failure while it runs", !errors.contains(9));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.update_progressbar).getVisibility());
    }
}
