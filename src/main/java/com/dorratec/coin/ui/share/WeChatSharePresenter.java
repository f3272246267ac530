/*
 * Listens on the Rx event bus for CommonBuilder events once attached, and turns those of type 3
 * into a web-page share using the share fields from the event's bundle. Every share call is passed
 * on to the model unchanged, so the model decides where it goes and how results come back.
 */
package com.dorratec.coin.ui.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;
import com.dorratec.coin.data.remote.response.WeChatStatus;

import io.reactivex.functions.Consumer;

import unnamed.CommonBuilder;

public class WeChatSharePresenter extends ShareContract.SharePresenter {

    @Override
    protected void onAttached() {
        super.onAttached();
        // The subscription is keyed by the CommonBuilder class name, so it receives what the bus
        // posts under that key for as long as mRxManager keeps it.
        mRxManager.subscribe(CommonBuilder.class.getName(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onEvent((CommonBuilder) o);
            }

            public void onEvent(CommonBuilder builder) throws Exception {
                switch (builder.getType()) {

                    case 3:

                        // Missing keys fall back to Bundle defaults: 0 for shareTo, which selects
                        // the session target, and null for the strings.
                        final int shareTo = builder.getBundle().getInt("shareTo");
                        final String url = builder.getBundle().getString("url");
                        final String headpic = builder.getBundle().getString("headpic");
                        final String intro = builder.getBundle().getString("intro");
                        final String shareTitle = builder.getBundle().getString("shareTitle");

                        shareWebPage(shareTo, url, shareTitle, intro, headpic, new WeChatHandle.WeChatResultCallback() {
                            @Override
                            public void onSuccess(WeChatStatus status) {
                            }

                            @Override
                            public void onFailure(WeChatStatus status) {
                                // Only a failure whose message equals this exact text reaches the
                                // user, as a toast with the same text; other failures and all
                                // successes are dropped silently.
                                if (TextUtils.equals(status.getErrmsg(), "请检查微信是否安装")) {
                                    APP.getInstance().getToastor().showToast("请检查微信是否安装");
                                }
                            }
                        });

                        break;
                }
            }
        });
    }

    /**
     * Public so that callers outside the bus path can start a page share with their own callback.
     */
    public void shareWebPage(int shareTo, String url, String title, String intro, String headpic,
            WeChatHandle.WeChatResultCallback callback) {
        mModel.shareWebPage(shareTo, url, title, intro, headpic, callback);
    }

    @Override
    protected void shareBitmap(Bitmap bitmap, WeChatHandle.WeChatResultCallback callback) {
        mModel.shareBitmap(bitmap, callback);
    }

    @Override
    protected void shareImagePath(String imagePath, WeChatHandle.WeChatResultCallback callback) {
        mModel.shareImagePath(imagePath, callback);
    }
}
