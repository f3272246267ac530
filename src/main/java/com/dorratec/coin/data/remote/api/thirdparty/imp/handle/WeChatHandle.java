/*
 * Sends web pages and images to WeChat through the WeChat SDK and reports each share's outcome to
 * a callback the caller supplies. Callers get the one shared instance from getInstance and call a
 * share method. Each share method builds a WXMediaMessage and passes it to send, which stores the
 * callback in a single shared field before posting the request. When WeChat answers, onResp hands
 * the response to dispatchResult and then clears that field. So only one share can be awaited at a
 * time, and starting another before the answer replaces the earlier callback.
 */
package com.dorratec.coin.data.remote.api.thirdparty.imp.handle;

import android.graphics.Bitmap;

import com.dorratec.coin.APP;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dorratec.coin.data.remote.response.WeChatStatus;

import java.io.ByteArrayOutputStream;

/**
 * 微信监听事件回调类
 */
public class WeChatHandle implements IWXAPIEventHandler {



    @Override
    public void onReq(BaseReq baseReq) {

    }
    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed object rather than a half-published one.
     */
    private static volatile WeChatHandle instance;

    public static WeChatHandle getInstance() {
        // Reads the volatile field once into a local, so the common already-created path costs a
        // single volatile read.
        WeChatHandle mInstance = instance;
        if (mInstance == null) {
            synchronized (WeChatHandle.class) {
                // Re-read under the lock because another thread may have created the instance
                // between the first check and acquiring the monitor.
                mInstance = instance;
                if (mInstance == null) {
                    instance = mInstance = new WeChatHandle();
                }
            }
        }
        return mInstance;
    }

    /**
     * Holds at most one pending callback, shared by every share call; send overwrites it and
     * onResp clears it.
     */
    private WeChatResultCallback callback;

    public void setCallback(WeChatResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResp(BaseResp resp) {

        dispatchResult(resp);
        // Cleared after every response, including ones dispatchResult ignores, so a stored
        // callback is invoked at most once.
        callback = null;
    }

    /**
     * Only share-message responses reach the callback: errCode 0 counts as success and any other
     * code as failure. A response with no callback waiting for it is ignored.
     */
    private void dispatchResult(BaseResp resp) {

        if(resp instanceof SendMessageToWX.Resp && callback != null){
            SendMessageToWX.Resp shareResp = (SendMessageToWX.Resp) resp;
            WeChatStatus status = new WeChatStatus();
            // The numeric code is stored as text, so a successful response carries errcode "0".
            status.setErrcode(String.valueOf(shareResp.errCode));
            status.setErrmsg(shareResp.errStr);
            if(shareResp.errCode == 0)
                callback.onSuccess(status);
            else
                callback.onFailure(status);
        }
    }

    /**
     * 分享网页到微信好友
     */
    public void shareWebPageToSession(String url, String title, String description, String image,
                                      WeChatResultCallback callback) {
        shareWebPage(url, title, description, SendMessageToWX.Req.WXSceneSession, callback);
    }

    /**
     * 分享网页到朋友圈
     */
    public void shareWebPageToTimeline(String url, String title, String description, String image,
                                       WeChatResultCallback callback) {
        shareWebPage(url, title, description, SendMessageToWX.Req.WXSceneTimeline, callback);
    }

    private void shareWebPage(String url, String title, String description, int scene,
                              WeChatResultCallback callback) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        send(message, "webpage", scene, callback);
    }

    /**
     * 分享图片到微信好友
     */
    public void shareBitmap(Bitmap bitmap, WeChatResultCallback callback) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = thumb(bitmap);
        send(message, "img", SendMessageToWX.Req.WXSceneSession, callback);
    }

    /**
     * 分享本地图片到朋友圈
     */
    public void shareImagePath(String imagePath, WeChatResultCallback callback) {
        WXImageObject image = new WXImageObject();
        image.setImagePath(imagePath);
        send(new WXMediaMessage(image), "img", SendMessageToWX.Req.WXSceneTimeline, callback);
    }

    private static byte[] thumb(Bitmap bitmap) {
        // Fixes the thumbnail width at 120 and scales the height to keep the aspect ratio; a
        // 1080x1920 bitmap gives 120*1920/1080 = 213 after integer division. Both Math.max calls
        // keep the divisor and the resulting height at least 1.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 120, Math.max(1, 120 * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * Hands the message to WeChat; the answer comes back through WXEntryActivity to onResp. Without
     * WeChat installed the callback fails at once.
     */
    private void send(WXMediaMessage message, String type, int scene, WeChatResultCallback callback) {
        IWXAPI api = APP.getInstance().getWxApi();
        // Without WeChat no request is sent and the callback is never stored; it gets a status
        // whose errcode is left unset.
        if (!api.isWXAppInstalled()) {
            WeChatStatus status = new WeChatStatus();
            status.setErrmsg("请检查微信是否安装");
            callback.onFailure(status);
            return;
        }
        // Stored before sendReq so the callback is already in place when the response arrives.
        setCallback(callback);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type tag followed by the current time in milliseconds, for
        // example "img" plus that number.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * onSuccess fires only for errCode 0; onFailure covers every other code and the not-installed
     * case.
     */
    public interface WeChatResultCallback {
        void onSuccess(WeChatStatus status);
        void onFailure(WeChatStatus status);
    }
}
