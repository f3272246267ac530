package com.dorratec.coin;

import com.facebook.soloader.SoLoader;

/**
 * The host's application under Robolectric: Fresco's native libraries are Android-only, so SoLoader
 * runs in test mode before the app starts.
 */
public class TestAPP extends APP {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
