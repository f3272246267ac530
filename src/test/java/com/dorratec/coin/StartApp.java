/*
 * Drives the app screen by screen in a single Robolectric test. Each activity is built from the
 * intent the previous one started, given time to settle and to run its timers, then drawn into a
 * bitmap and written to a file. The walk follows only the most recently started activity. It ends
 * after five screens or when nothing further is started, and the stub server is stopped either
 * way.
 */
package com.dorratec.coin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorratec.coin.core.Stubs;
import com.dorratec.coin.ui.Ui;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/**
 * Starts the program: the stub server, then the app from its launcher intent under Robolectric, as a
 * user who grants the permissions and waits out the countdown. Each screen it shows is saved as a PNG
 * under target/screens/. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts first because startServer also sets the base URL the app reads when it
        // builds its client.
        StubServer server = Stubs.startServer();
        try {
            // Granted up front so that the app's permission checks pass without a permission
            // dialog.
            shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            Intent launcher = APP.getInstance().getPackageManager().getLaunchIntentForPackage(APP.getInstance().getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            // The bound of 5 ends the walk even if each screen keeps starting another one.
            for (int shown = 0; screen != null && shown < 5; shown++) {
                Ui.settle();
                save(screen, shown);
                // In PAUSED looper mode the clock moves only when told to. Moving it five seconds
                // ahead lets delayed posts run, such as a countdown that starts the next screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                Intent next = shadowOf(screen).getNextStartedActivity();
                // A null intent means nothing was started. An intent with no component cannot be
                // built into an activity class here. Either way the walk stops.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        } finally {
            server.stop();
        }
    }

    private static void save(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has a width or height of 0, and createBitmap rejects
        // sizes of zero, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The index prefix keeps the files in screen order and stops a repeated activity from
        // overwriting its earlier picture; for example, index 2 of a class named X gives 2-X.png.
        File file = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG compression is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + activity.getClass().getSimpleName() + " saved as " + file.getPath());
    }
}
