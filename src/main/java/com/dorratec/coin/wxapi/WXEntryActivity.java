package com.dorratec.coin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;

/**
 * 微信回调页：微信把分享结果发到这里，交给WeChatHandle处理后关闭
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.getInstance().getWxApi().handleIntent(getIntent(), WeChatHandle.getInstance());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        APP.getInstance().getWxApi().handleIntent(intent, WeChatHandle.getInstance());
        finish();
    }
}
