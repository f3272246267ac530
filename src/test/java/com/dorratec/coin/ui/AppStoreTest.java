/*
 * Drives the app list, details and downloads screens against the stub server as a logged-in user.
 * The tests download an app to its file, pause and resume a download, delete a file together with
 * its row, open an installed app for its reward, page through the list, and show a stored download
 * whose size was never known. Before opening screens, tests change the server's data in place
 * (piece delays, extra apps, missing fields), and Ui.waitFor polls until the expected text
 * appears. Each test first deletes the apk file, so a download left by an earlier test never
 * counts.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.appdetails.AppDetailsActivity;
import com.dorratec.coin.ui.applist.AppListActivity;
import com.dorratec.coin.ui.applist.dialog.RewardRuleDialog;
import com.dorratec.coin.ui.mydownload.MyDownActivity;
import com.dorratec.coin.ui.widget.ConfirmDialog;

import com.arialyy.aria.core.Aria;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStoreTest extends ServerTest {

    /**
     * Where a finished download of 天气 is saved; comparing its length with 2048 * 1024 shows the
     * whole file arrived.
     */
    private static final File WEATHER_APK = new File(SystemConst.downloadPath, "天气2.1.apk");

    @Before
    public void start() throws Exception {
        // Logs in before each test, so the list and the details load with a token.
        Session.logIn("13900000001", "abc123");
        WEATHER_APK.delete();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // Returns null while the row at that position is not laid out, so waitFor keeps polling
        // instead of failing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private AppListActivity openList() throws Exception {
        final AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.aal_recycler);
        // Position 1 holds the first app; the item count is one more than the number of apps, as
        // the paging test checks.
        Ui.waitFor("the apps", () -> "天气".equals(rowText(rows, 1, R.id.al_app_name)));
        return list;
    }

    private AppDetailsActivity openWeatherDetails() throws Exception {
        AppListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.aal_recycler);
        // The row must start at 下载 before the tap; the install test shows that an installed app
        // shows 体验 instead.
        assertEquals("下载", rowText(rows, 1, R.id.al_progress_text));
        Ui.tap(rows, rows.getLayoutManager().findViewByPosition(1), false);
        // Under Robolectric the tap only records the intent it started, so the details activity is
        // built from that intent by hand.
        Intent details = shadowOf(list).getNextStartedActivity();
        final AppDetailsActivity screen = Robolectric.buildActivity(AppDetailsActivity.class, details).setup().get();
        // 1200 次下载 comes from the server's data, so seeing it shows the details reply has been
        // bound to the screen.
        Ui.waitFor("the details", () -> "1200 次下载".equals(((TextView) screen.findViewById(R.id.ad_app_down_num)).getText().toString()));
        return screen;
    }

    private static String button(AppDetailsActivity screen) {
        return ((TextView) screen.findViewById(R.id.ad_progress_text)).getText().toString();
    }

    @Test
    public void aDownloadFromTheDetailsIsListedAsFinished() throws Exception {
        final AppDetailsActivity screen = openWeatherDetails();
        assertEquals("天气", ((TextView) screen.findViewById(R.id.ad_app_name)).getText().toString());
        screen.findViewById(R.id.ad_progress).performClick();
        Ui.waitFor("the finished download", () -> screen.getString(R.string.finish_app).equals(button(screen)));
        // 2048 * 1024 = 2097152 bytes, the size of the full file.
        assertEquals(2048 * 1024, WEATHER_APK.length());
        // A finished download starts the package installer, recognised by the apk MIME type.
        Intent installer = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        final MyDownActivity downloads = Robolectric.buildActivity(MyDownActivity.class).setup().get();
        Ui.settle();
        final RecyclerView finished = downloads.findViewById(R.id.fdf_recycler);
        Ui.waitFor("the finished row", () -> "天气".equals(rowText(finished, 0, R.id.dl_app_name)));
        assertEquals("安装", rowText(finished, 0, R.id.dl_progress_text));

        Ui.tap(finished, finished.getLayoutManager().findViewByPosition(0), true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        // Confirming must remove both the row and the file, which leaves the empty-list layout
        // showing.
        confirm.findViewById(R.id.pay_network_sure_btn).performClick();
        Ui.settle();
        assertTrue("the file goes with the row", !WEATHER_APK.exists());
        assertEquals(0, finished.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.fdf_no_app_layout).getVisibility());
    }

    @Test
    public void aPausedDownloadResumesWhereItStopped() throws Exception {
        // A 40 ms delay on each piece slows the download enough to pause it halfway.
        server.store.data.getAsJsonObject("download").addProperty("pieceDelayMs", 40);
        final AppDetailsActivity screen = openWeatherDetails();
        screen.findViewById(R.id.ad_progress).performClick();
        // Waiting for more than 64 KiB makes the pause fall after real progress.
        Ui.waitFor("a part downloaded", () -> WEATHER_APK.length() > 64 * 1024);
        screen.findViewById(R.id.ad_progress).performClick();
        assertEquals(screen.getString(R.string.down_pause), button(screen));
        long stoppedAt = WEATHER_APK.length();
        // Settling after the pause and then comparing the length shows that nothing is written
        // while paused.
        Ui.settle();
        assertEquals("nothing more arrives while paused", stoppedAt, WEATHER_APK.length());

        // The downloads screen is opened while the task is paused, so it has to notice the finish
        // while already open, not when it is created.
        MyDownActivity downloads = Robolectric.buildActivity(MyDownActivity.class).setup().get();
        // From here on pieces come without delay, so the rest of the resumed download arrives
        // quickly.
        server.store.data.getAsJsonObject("download").addProperty("pieceDelayMs", 0);
        screen.findViewById(R.id.ad_progress).performClick();
        Ui.waitFor("the finished download", () -> screen.getString(R.string.finish_app).equals(button(screen)));
        assertEquals(2048 * 1024, WEATHER_APK.length());
        final RecyclerView finished = downloads.findViewById(R.id.fdf_recycler);
        Ui.waitFor("the row of the open downloads screen", () -> "天气".equals(rowText(finished, 0, R.id.dl_app_name)));
        // A 2048 KiB file is shown as 2MB on the row.
        assertEquals("2MB", rowText(finished, 0, R.id.dl_app_size));
    }

    @Test
    public void openingAnInstalledAppReportsItsTask() throws Exception {
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weather";
        shadowOf(APP.getInstance().getPackageManager()).installPackage(weather);
        // The server-set open count is 5, and the reward rule text must contain it.
        APP.getInstance().getPreferences().setOpenAppNum("5");
        AppListActivity list = openList();
        Dialog rule = null;
        // Keeps the last RewardRuleDialog among all the dialogs shown.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            rule = shown instanceof RewardRuleDialog ? shown : rule;
        }
        assertTrue("the reward rule shows the first time", rule != null && rule.isShowing());
        assertTrue(((TextView) rule.findViewById(R.id.reward_rule_two)).getText().toString().contains("5"));
        RecyclerView rows = list.findViewById(R.id.aal_recycler);
        assertEquals("体验", rowText(rows, 1, R.id.al_progress_text));
        Ui.tap(rows, rows.getLayoutManager().findViewByPosition(1), false);
        assertEquals("com.example.weather", shadowOf(list).getNextStartedActivity().getComponent().getPackageName());
        Ui.waitFor("the reward", () -> "获得5.0威力".equals(ShadowToast.getTextOfLatestToast()));
        // The stub's stored power for this user must be 325.0 after the open, checked to within
        // 0.001.
        assertEquals(325.0, server.store.byMobile("13900000001").power, 0.001);

        shadowOf(APP.getInstance().getPackageManager()).deletePackage("com.example.weather");
        // With the package removed, the same tap finds no app, shows a toast and redraws the row.
        Ui.tap(rows, rows.getLayoutManager().findViewByPosition(1), false);
        assertEquals("应用不存在，请重新下载", ShadowToast.getTextOfLatestToast());
        assertEquals("the tapped row is redrawn", "下载", rowText(rows, 1, R.id.al_progress_text));
    }

    @Test
    public void theListAsksForEveryPageUpToTheTotal() throws Exception {
        JsonArray apps = server.store.data.getAsJsonArray("apps");
        // Adds 23 copies of the second entry with ids 3 to 25 and new names; together with the two
        // existing apps the list totals 25.
        for (int i = 3; i <= 25; i++) {
            JsonObject app = apps.get(1).getAsJsonObject().deepCopy();
            app.addProperty("appId", i);
            app.addProperty("appName", "应用" + i);
            apps.add(app);
        }
        AppListActivity list = openList();
        final RecyclerView rows = list.findViewById(R.id.aal_recycler);
        // Scrolling to the last row asks for the next page: the first scroll must grow the list to
        // 20 apps, the second to all 25, each count plus the one extra row.
        for (final int shown : new int[]{20, 25}) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            Ui.waitFor(shown + " apps", () -> rows.getAdapter().getItemCount() == 1 + shown);
        }
    }

    @Test
    public void anAppWithoutRewardDownloadsAndOpens() throws Exception {
        // Removing power leaves this app without a reward.
        server.store.data.getAsJsonArray("apps").get(0).getAsJsonObject().remove("power");
        server.store.data.getAsJsonObject("download").addProperty("pieceDelayMs", 40);
        AppDetailsActivity screen = openWeatherDetails();
        screen.findViewById(R.id.ad_progress).performClick();
        assertEquals(screen.getString(R.string.downloading), button(screen));

        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weather";
        shadowOf(APP.getInstance().getPackageManager()).installPackage(weather);
        // Cancels the slowed download, so the rebuilt details screen finds the installed package
        // instead of a download in progress.
        Aria.download(screen).load(server.baseUrl() + "files/weather.apk").cancel(true);
        // Built from the same intent, the new screen reads the state afresh and must offer the
        // open button.
        final AppDetailsActivity installed = Robolectric.buildActivity(AppDetailsActivity.class, screen.getIntent()).setup().get();
        Ui.waitFor("the open button", () -> installed.getString(R.string.open_app).equals(button(installed)));
        installed.findViewById(R.id.ad_progress).performClick();
        assertEquals("com.example.weather", shadowOf(installed).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aDownloadPausedBeforeItsSizeWasKnownShowsNoProgress() throws Exception {
        String url = server.baseUrl() + "files/weather.apk";
        // Records a task stopped before any size was known, so the details screen must show the
        // paused label with progress 0.
        Aria.download(APP.getInstance()).load(url).setDownloadPath(WEATHER_APK.getPath()).stop();
        try {
            AppDetailsActivity screen = openWeatherDetails();
            assertEquals(screen.getString(R.string.down_pause), button(screen));
            assertEquals(0, ((ProgressBar) screen.findViewById(R.id.ad_progress)).getProgress());
        } finally {
            // Removing the record in finally keeps the stopped task out of later tests.
            Aria.download(APP.getInstance()).load(url).removeRecord();
        }
    }
}
