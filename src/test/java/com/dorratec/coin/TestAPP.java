package com.dorratec.coin;

import com.facebook.soloader.SoLoader;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's application under Robolectric: Fresco's native libraries are Android-only, so SoLoader
 * runs in test mode before the app starts; every sound the app plays is a short clip to the
 * Robolectric media player.
 */
public class TestAPP extends APP {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        super.onCreate();
    }
}
