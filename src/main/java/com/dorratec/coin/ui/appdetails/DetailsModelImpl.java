/*
 * Supplies the details model by passing each request straight to the common API from getHelper()
 * and returning its Observable unchanged.
 */
package com.dorratec.coin.ui.appdetails;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.app.AppDetailsResponse;

import io.reactivex.Observable;

public class DetailsModelImpl extends AppDetailsContract.DetailsModel {
    @Override
    Observable<AppDetailsResponse> fetchAppDetails(Long appId) {
        return getHelper().getCommonApi().getAppDetails(appId);
    }

    @Override
    Observable<Status> deleteApp(Long appId) {
        return getHelper().getCommonApi().deleteApp(appId);
    }

    @Override
    Observable<Status> createTask(Long appId, int status) {
        // Task creation and task finishing use the same updateAppTask endpoint and differ only in
        // the status value the presenter passes in.
        return getHelper().getCommonApi().updateAppTask(appId, status);
    }

    @Override
    Observable<Status> finishTask(Long appId, int status) {
        return getHelper().getCommonApi().updateAppTask(appId, status);
    }
}
