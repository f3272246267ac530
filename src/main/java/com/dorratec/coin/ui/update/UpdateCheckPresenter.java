/*
 * Runs the update flow for UpdateActivity: it checks the server for the latest version, downloads
 * the APK through DownloadManager and asks the view to install it once its signature matches the
 * running app. Progress reaches updateDownloadProgress by two paths: a content observer on the
 * downloads URI, and the completion broadcast, which DownloadReceiver turns into an UpdateEvent on
 * the bus. Both are registered in onAttached and removed in destroy. The model keeps the id of the
 * one followed download, and this presenter resets it when the download ends, so a later tap can
 * start a new one. An APK is downloaded under a name ending in "temp" and renamed only after it
 * completes.
 */
package com.dorratec.coin.ui.update;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dorratec.coin.APP;
import com.dorratec.coin.AppManager;
import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.response.global.UpdateResponse;
import com.dorratec.coin.entity.UpdateInfo;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;
import com.dorratec.coin.global.ErrorCodeEnum;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;

public class UpdateCheckPresenter extends UpdateContract.UpdatePresenter {

    /**
     * One receiver instance is kept so destroy can unregister the same object that onAttached
     * registered.
     */
    private DownloadReceiver downloadReceiver = new DownloadReceiver();
    private DownloadObserver downloadObserver;
    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    @Override
    protected void onAttached() {
        super.onAttached();
        // The observer runs on the main thread, where it updates the views.
        downloadObserver = new DownloadObserver(new Handler(Looper.getMainLooper()));
        // Both the completion broadcast and changes under the downloads URI lead to
        // updateDownloadProgress; destroy unregisters both.
        APP.getInstance().registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        APP.getInstance().getContentResolver().registerContentObserver(DOWNLOADS_URI, true, downloadObserver);
        // Only position 1, the value DownloadReceiver posts, triggers work; other positions, such
        // as 2 posted below, pass through here unused.
        mRxManager.subscribe(UpdateEvent.class.getName(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onEvent((UpdateEvent) o);
            }

            public void onEvent(UpdateEvent event) {
                switch (event.getPosition()) {
                    case 1:
                        updateDownloadProgress();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private Observer<UpdateResponse> createVersionObserver() {
        return new ApiSubscriber<UpdateResponse>(mRxManager) {
            @Override
            public void onNext(UpdateResponse updateResponse) {
                handleResponse(updateResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Switches the view to its loading layout before the request runs.
                mView.startCheckVersion();
            }

            @Override
            public void onFailure(ApiException e) {
                // The server error for a missing latest version is treated as being up to date,
                // with the same three steps as a matching version.
                if (e.getCode().equals(ErrorCodeEnum.MISSING_LASTEST_APP_VERSION.getErrorCode())) {
                    RxBus.getInstance().post(UpdateEvent.create().setPosition(2));
                    mView.versionIsLast();
                    // The flag is stored in the model's preferences: true when up to date and
                    // false when a newer version exists.
                    mModel.getPreferences().setLatestVersion(true);
                } else {
                    mView.checkVersionError(e.getMsg());
                }
            }

            public void handleResponse(UpdateResponse updateResponse) {
                String currentVersion = AppManager.getVersionName();
                // The server's version code is compared as a string with the current version name,
                // so only an exact match counts as latest; for example "1.2" against "1.2.0" leads
                // to hasNewVersion.
                if (updateResponse.getInfo().getAppVersionCode().equals(currentVersion)) {
                    RxBus.getInstance().post(UpdateEvent.create().setPosition(2));
                    mView.versionIsLast();
                    mModel.getPreferences().setLatestVersion(true);
                } else {
                    mModel.getPreferences().setLatestVersion(false);
                    mView.hasNewVersion(updateResponse);
                }
            }
        };
    }

    @Override
    void checkVersion(String currentVersionName) {
        mModel.requestUpdateInfo(currentVersionName)
                .compose(ApiSchedulers.<UpdateResponse>applySchedulers())
                .subscribe(createVersionObserver());
    }

    @Override
    void downloadUpdate(UpdateInfo updateInfo) {
        String url = updateInfo.getUrl();
        String fileName = url.substring(url.lastIndexOf(File.separator) + 1);
        String defaultDownloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        if (!defaultDownloadPath.endsWith(File.separator)) {
            defaultDownloadPath += File.separator;
        }
        String fullFileName = defaultDownloadPath + fileName;
        File file = new File(fullFileName);
        // A file already at the final name is installed without downloading only if it has this
        // app's package name and signatures; any other file there is deleted first.
        if (file.exists() && hasAppSignature(file)) {
            mView.installAPKFile(file);
        } else {
            if (file.exists()) {
                file.delete();
            }
            // While the model still follows a download, a new tap neither enqueues a second one
            // nor restarts it.
            if (!mModel.isDownloading()) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateInfo.getUrl()));
                request.setTitle("v" + updateInfo.getAppVersionCode());
                request.setDescription(updateInfo.getMemo());
                request.setVisibleInDownloadsUi(true);
                // Both Wi-Fi and mobile data may be used.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Downloaded under a temporary name; renamed once the download has completed
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + "temp");
                mModel.enqueueDownload(request, updateInfo.getUrl());
            }
        }
    }

    private void updateDownloadProgress() {
        Cursor cursor = mModel.queryDownload();
        // An empty cursor, as when no download is followed, changes nothing.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int totalProgress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int currentProgress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            // For 512 of 2048 bytes the float result is 25.0, cast to 25 for the progress bar.
            float percent = 1.0f * currentProgress / totalProgress * 100;
            mView.downloadProgress((int) percent);
            if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                File sourceFile = new File(Uri.parse(uri).getPath());
                // Removes "temp" from the local path, e.g. ".../Download/app.apktemp" becomes
                // ".../Download/app.apk", the name downloadUpdate looks for.
                File destFile = new File(Uri.parse(uri).getPath().replaceAll("temp", ""));
                // The id is reset before the rename so the model stops reporting a download even
                // if the checks below fail.
                mModel.resetDownloadId();
                sourceFile.renameTo(destFile);
                // The renamed file goes through the same package and signature check as a file
                // found before downloading; if it fails, the file is deleted and an error is
                // reported.
                if (destFile.exists() && hasAppSignature(destFile)) {
                    mView.installAPKFile(destFile);
                } else {
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    mView.onRequestError(APP.getInstance().getString(R.string.apk_file_not_exists));
                }
            } else {
                // A failed download is no longer followed, so "update" can start it again; a
                // pending or running one only reports its progress.
                if (DownloadManager.STATUS_FAILED == cursor.getInt(columnIndex)) {
                    mModel.resetDownloadId();
                    mView.onRequestError(APP.getInstance().getString(R.string.download_failure));
                }
            }
        }
        cursor.close();
    }

    /**
     * Compares an APK file with the installed app. It returns false when the archive cannot be
     * read or carries no signatures; otherwise it returns true only if the package name equals
     * this app's and Arrays.equals finds both signature arrays equal element by element, in the
     * same order.
     */
    private boolean hasAppSignature(File apk) {
        PackageManager pm = APP.getInstance().getPackageManager();
        String packageName = APP.getInstance().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageName.equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void destroy() {
        // unregisterReceiver throws if the receiver was never registered, so destroy must follow
        // onAttached.
        super.destroy();
        APP.getInstance().unregisterReceiver(downloadReceiver);
        APP.getInstance().getContentResolver().unregisterContentObserver(downloadObserver);
    }

    /**
     * Registered with descendants included, so any change under the downloads URI calls onChange,
     * and updateDownloadProgress then reads only the followed download.
     */
    class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateDownloadProgress();
        }
    }
}
