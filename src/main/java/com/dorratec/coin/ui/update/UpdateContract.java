/*
 * Declares the view, presenter and model roles of the update screen, which UpdateActivity,
 * UpdateCheckPresenter and DownloadUpdateModel fill. The presenter and model methods are
 * package-private and abstract, so only classes in this package can implement them.
 */
package com.dorratec.coin.ui.update;

import android.app.DownloadManager;
import android.database.Cursor;

import com.dorratec.coin.data.remote.response.global.UpdateResponse;
import com.dorratec.coin.entity.UpdateInfo;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

import java.io.File;

public interface UpdateContract {

    /**
     * Callbacks the presenter drives: startCheckVersion and then versionIsLast, hasNewVersion or
     * checkVersionError for a check, and downloadProgress or installAPKFile during a download.
     */
    interface UpdateView extends BaseView {
        void startCheckVersion();

        void downloadProgress(int progress);

        void installAPKFile(File file);

        void versionIsLast();

        void hasNewVersion(UpdateResponse updateInfo);

        void checkVersionError(String errorMsg);
    }

    abstract class UpdatePresenter extends BasePresenter<UpdateModel, UpdateView> {

        abstract void checkVersion(String versionName);

        abstract void downloadUpdate(UpdateInfo updateInfo);
    }

    abstract class UpdateModel extends BaseModel {

        abstract Observable<UpdateResponse> requestUpdateInfo(String currentVersionName);

        abstract void enqueueDownload(DownloadManager.Request request, String url);

        abstract boolean isDownloading();

        abstract Cursor queryDownload();

        abstract void resetDownloadId();
    }
}
