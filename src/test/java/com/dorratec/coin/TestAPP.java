/*
 * Prepares process-wide state in onCreate and only then calls super.onCreate(). This way the app's
 * own start-up already sees the cleared singletons, the test storage layout, the native loader in
 * test mode and the media stub.
 */
package com.dorratec.coin;

import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.global.SystemConst;
import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.DataHelper;
import unnamed.RetrofitClient;

/**
 * The host's application under Robolectric, one per test as if a new process started: the app's
 * singletons and ButterKnife's click debouncing of an earlier test are dropped; the external
 * storage holds the public folders, as on a device (Robolectric keeps them apart); Fresco's native
 * libraries are Android-only, so SoLoader runs in test mode before the app starts; every sound the
 * app plays is a short clip to the Robolectric media player.
 */
public class TestAPP extends APP {

    @Override
    public void onCreate() {
        // Sets the static field named instance of each class to null. If a class lacks that field,
        // start-up fails with IllegalStateException instead of carrying stale state into the test.
        for (Class<?> type : new Class<?>[]{RxBus.class, RetrofitClient.class, DataHelper.class}) {
            try {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Writing true into the static flag lets the first click of this test through, even
            // when a click in an earlier test left the flag cleared.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Makes the parent folder of the download path the external storage root, so downloads
        // land inside what the app sees as external storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(SystemConst.downloadPath).getParentFile().toPath());
        SoLoader.setInTestMode();
        // Every media source reports a length of 200 ms with no preparation delay, so each sound
        // finishes quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        super.onCreate();
    }
}
