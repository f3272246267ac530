package com.dorratec.coin.data.remote.api.thirdparty.imp.handle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dorratec.coin.data.remote.response.WeChatStatus;

/**
 * 微信监听事件回调类
 */
public class WeChatHandle implements IWXAPIEventHandler {



    /**
     * Incoming requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }
    /**
     * volatile so a thread that skips the lock still sees a fully built handler.
     */
    private static volatile WeChatHandle instance;

    /**
     * Lazily creates the one shared handler and locks only while none exists yet.
     */
    public static WeChatHandle getInstance() {
        WeChatHandle mInstance = instance;
        if (instance == null) {
            synchronized (WeChatHandle.class) {
                mInstance = instance;
                if (instance == null) {
                    instance = mInstance = new WeChatHandle();
                }
            }
        }
        return mInstance;
    }

    private WeChatResultCallback callback;

    public void setCallback(WeChatResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Delivers the result once, then drops the callback so a later response cannot reach it.
     */
    @Override
    public void onResp(BaseResp resp) {

        dispatchResult(resp);
        callback = null;
    }

    /**
     * Only share-message responses reach the callback: errCode 0 counts as success and any other
     * code as failure. A callback must be set beforehand.
     */
    private void dispatchResult(BaseResp resp) {

        if(resp instanceof SendMessageToWX.Resp){
            SendMessageToWX.Resp resp1 =(SendMessageToWX.Resp)resp;
            WeChatStatus status = new WeChatStatus();
            status.setErrcode(String.valueOf(resp1.errCode));
            status.setErrmsg(resp1.errStr);
            if(resp1.errCode == 0)
                callback.onSuccess(status);
            else
                callback.onFailure(status);
        }
    }

    public interface WeChatResultCallback {
        void onSuccess(WeChatStatus status);
        void onFailure(WeChatStatus status);
    }
}
