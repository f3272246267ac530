package com.dorratec.coin.utils;

import android.content.Context;

/**
 * 网页调用的原生接口（appNativeJavascriptBridge）
 */
public class JsBridge {

    private static final JsBridge instance = new JsBridge();

    private Context context;

    public static JsBridge getInstance() {
        return instance;
    }

    /** The screen that shows the page now; the bridge opens screens from it. */
    public void setContext(Context context) {
        this.context = context;
    }
}
