/*
 * Supplies the app list model by passing each request to the common API from getHelper() and
 * returning its Observable unchanged.
 */
package com.dorratec.coin.ui.applist;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.app.AppListResponse;

import io.reactivex.Observable;

public class AppListModelImpl extends AppListContract.AppListModel {
    @Override
    protected Observable<AppListResponse> fetchAppList(Long userId, String platfrom, int pageNumber, int pageSize) {
        // The page number and size reach the API exactly as received, with no validation or
        // clamping.
        return getHelper().getCommonApi().getAppList(userId, platfrom, pageNumber, pageSize);
    }

    @Override
    Observable<Status> finishTask(Long appId, int status) {
        return getHelper().getCommonApi().updateAppTask(appId, status);
    }
}
