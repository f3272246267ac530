/*
 * Holds one shared instance each of the preference helper, database manager, toast helper, image
 * loader and WeChat API, all created in onCreate and reached through the static getInstance. The
 * static instance is assigned first in onCreate, so code that runs before the application's
 * onCreate gets null from getInstance. onCreate then initializes Fresco and push, and starts the
 * download service.
 */
package com.dorratec.coin;

import android.app.Application;
import android.content.Intent;

import com.dorratec.coin.service.DownloadService;
import com.dorratec.coin.utils.DBManager;
import com.dorratec.coin.utils.Toastor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;
import unnamed.ImageLoader;
import unnamed.PreferenceHelper;

/**
 * 应用对象：偏好设置、数据库、提示与图片加载的共享实例，启动时初始化Fresco、微信与推送
 */
public class APP extends Application {

    /** 微信开放平台AppID */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set only in onCreate; the instance fields below likewise stay null until onCreate has run.
     */
    private static APP instance;

    private PreferenceHelper preferences;
    private DBManager dbManager;
    private Toastor toastor;
    private ImageLoader imageLoader;
    private IWXAPI wxApi;

    public static APP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new PreferenceHelper(this);
        dbManager = new DBManager(this);
        toastor = new Toastor(this);
        imageLoader = new ImageLoader();
        Fresco.initialize(this);
        // The API object is created and then registered with the same app id, and getWxApi hands
        // out this registered object.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        JPushInterface.init(this);
        // 下载监听服务，接收应用商店的下载事件
        startService(new Intent(this, DownloadService.class));
    }

    public PreferenceHelper getPreferences() {
        return preferences;
    }

    public DBManager getDBManager() {
        return dbManager;
    }

    public Toastor getToastor() {
        return toastor;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
