/*
 * Routes share requests to the WeChat handle obtained from the model's helper. Every result is
 * reported through the caller's WeChatResultCallback rather than a return value.
 */
package com.dorratec.coin.ui.share;

import android.graphics.Bitmap;

import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;

public class WeChatShareModel extends ShareContract.ShareModel {

    @Override
    public void shareWebPage(int shareTo, String webpageUrl, String title, String description, String image,
            WeChatHandle.WeChatResultCallback callback) {

        // shareTo 0 sends the page to a chat session and 1 to the timeline; any other value shares
        // nothing and never calls back.
        if (shareTo == 0) {
            getHelper().getWeChatHandle().shareWebPageToSession(webpageUrl, title, description, image, callback);
        } else if (shareTo == 1) {
            getHelper().getWeChatHandle().shareWebPageToTimeline(webpageUrl, title, description, image, callback);
        }
    }

    @Override
    protected void shareBitmap(Bitmap bitmap, WeChatHandle.WeChatResultCallback callback) {
        // Bitmap and image-path shares have no target choice here and go straight to the handle.
        getHelper().getWeChatHandle().shareBitmap(bitmap, callback);
    }

    @Override
    protected void shareImagePath(String imagePath, WeChatHandle.WeChatResultCallback callback) {
        getHelper().getWeChatHandle().shareImagePath(imagePath, callback);
    }
}
