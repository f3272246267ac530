/*
 * Holds the id of the single download it follows in DownloadManager and answers the presenter's
 * queries about it, with -1 meaning no download is followed. Version checks go to the common API,
 * while enqueue, query and reset all act on the same stored id, so a new enqueue replaces the one
 * followed before.
 */
package com.dorratec.coin.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.response.global.UpdateResponse;

import io.reactivex.Observable;

public class DownloadUpdateModel extends UpdateContract.UpdateModel {

    /**
     * Taken from the application context once, in the constructor.
     */
    DownloadManager downloadManager;
    private Long downloadId = -1L;

    public DownloadUpdateModel() {
        downloadManager = (DownloadManager) APP.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    Observable<UpdateResponse> requestUpdateInfo(String currentVersionName) {
        return getHelper().getCommonApi().checkUpdate("ANDROID", currentVersionName);
    }

    @Override
    void enqueueDownload(DownloadManager.Request request, String url) {
        // The returned id is kept so that queryDownload and isDownloading can filter on it.
        downloadId = downloadManager.enqueue(request);
    }

    @Override
    Cursor queryDownload() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Filtering by the stored id keeps other downloads out of the cursor; the caller must
        // close it.
        query.setFilterById(downloadId);
        return downloadManager.query(query);
    }

    /**
     * Returns true whenever any row exists for the stored id, whatever its status, so a finished
     * or failed download counts as downloading until the presenter resets the id.
     */
    @Override
    boolean isDownloading() {
        boolean isDownloading = true;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (!c.moveToNext()) {
            isDownloading = false;
        }
        c.close();
        return isDownloading;
    }

    @Override
    void resetDownloadId() {
        // The presenter calls this after a completed or failed download, so isDownloading stops
        // counting that download.
        downloadId = -1L;
    }
}
