/*
 * Background service that listens for download events from the Aria library for as long as it
 * lives. onCreate registers it and onDestroy unregisters it, so the annotated handlers fire only
 * in between. On completion, the handler reads back the JSON that AppDetailsActivity stores in
 * preferences under the download URL and parses it into AppDetails.
 */
package com.dorratec.coin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.google.gson.Gson;
import com.dorratec.coin.APP;
import com.dorratec.coin.entity.AppDetails;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Aria.download(this).register();

    }

    @Download.onTaskRunning
    protected void handleRunning(DownloadTask downloadTask) {
        System.out.println("----run");
    }


    @Download.onTaskFail
    void handleFail(DownloadTask downloadTask) {
        System.out.println("----fail");
    }

    @Download.onTaskComplete
    void handleComplete(DownloadTask downloadTask) {
        System.out.println("----complete");
        // The preference key is the task's URL, the same key under which
        // AppDetailsActivity.startDownload writes its detailsJson.
        String down = APP.getInstance().getPreferences().getString(downloadTask.getEntity().getUrl());
        AppDetails appDetails = new Gson().fromJson(down, AppDetails.class);
        appDetails.getAppId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unregister();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


}
