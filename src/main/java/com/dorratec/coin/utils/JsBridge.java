package com.dorratec.coin.utils;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.ui.myequip.MyEquipActivity;
import com.dorratec.coin.ui.projector.ProjectorActivity;
import com.dorratec.coin.ui.realauth.RealAuthActivity;

import unnamed.CommonBuilder;

/**
 * 网页调用的原生接口（appNativeJavascriptBridge）：把页面的请求转成总线事件，或打开原生页面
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

    private static void post(int type, Bundle bundle) {
        RxBus.getInstance().post(CommonBuilder.newInstance().setType(type).setBundle(bundle));
    }

    /** 分享网页到微信：0好友，1朋友圈 */
    @JavascriptInterface
    public void shareWebPage(int shareTo, String url, String shareTitle, String intro, String headpic) {
        Bundle bundle = new Bundle();
        bundle.putInt("shareTo", shareTo);
        bundle.putString("url", url);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("intro", intro);
        bundle.putString("headpic", headpic);
        post(3, bundle);
    }

    /** 关闭当前网页 */
    @JavascriptInterface
    public void closePage() {
        post(4, null);
    }

    /** 支付完成后关闭网页 */
    @JavascriptInterface
    public void closeAfterPay() {
        post(5, null);
    }

    /** 关闭网页并刷新加速页的钻石 */
    @JavascriptInterface
    public void closeAndRefresh() {
        post(7, null);
    }

    /** 切换到加速页 */
    @JavascriptInterface
    public void toSpeedTask() {
        post(14, null);
    }

    /** 生成分享卡片 */
    @JavascriptInterface
    public void shareCard(String time, String shareTitle, String intro, String code, String cover) {
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("intro", intro);
        bundle.putString("code", code);
        bundle.putString("cover", cover);
        post(17, bundle);
    }

    /** 页面全屏时隐藏底部导航 */
    @JavascriptInterface
    public void navigateShow(boolean isShow) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShow", isShow);
        post(19, bundle);
    }

    /** 分享卡片页加载完成，截取页面 */
    @JavascriptInterface
    public void cardLoadFinish() {
        post(21, null);
    }

    @JavascriptInterface
    public void openRealAuth() {
        RealAuthActivity.start(context);
    }

    @JavascriptInterface
    public void openMyEquip() {
        MyEquipActivity.start(context);
    }

    @JavascriptInterface
    public void openProjector() {
        ProjectorActivity.start(context);
    }
}
