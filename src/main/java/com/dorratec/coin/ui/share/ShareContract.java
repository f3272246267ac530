/*
 * Declares the share screen's MVP pieces. The view adds no callbacks of its own. The model shares
 * a bitmap, an image file path or a web page, and each share reports back through a WeChatHandle
 * result callback. The presenter base exposes only the bitmap and path shares.
 */
package com.dorratec.coin.ui.share;

import android.graphics.Bitmap;

import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

public interface ShareContract {

    interface ShareView extends BaseView{


    }

    abstract class ShareModel extends BaseModel {

        protected abstract void shareBitmap(Bitmap bitmap, WeChatHandle.WeChatResultCallback callback);

        protected abstract void shareImagePath(String imagePath, WeChatHandle.WeChatResultCallback callback);

        /**
         * shareWebPage is declared on the model only; the presenter base declares just the two
         * image shares.
         */
        protected abstract void shareWebPage(int shareTo, String imagePath, String url, String title,
                                             String description, WeChatHandle.WeChatResultCallback callback);

    }


    abstract class SharePresenter extends BasePresenter<ShareModel, ShareView>{

        protected abstract void shareBitmap(Bitmap bitmap, WeChatHandle.WeChatResultCallback callback);

        protected abstract void shareImagePath(String imagePath, WeChatHandle.WeChatResultCallback callback);

    }



}
