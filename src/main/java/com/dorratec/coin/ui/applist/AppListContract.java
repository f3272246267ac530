/*
 * Declares the MVP contract for the app list screen. The presenter takes a user id and paging
 * values, the model returns Observables for the list and for task updates, and the view receives
 * each loaded page and the task-finished signal.
 */
package com.dorratec.coin.ui.applist;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.app.AppListResponse;
import com.dorratec.coin.entity.AppListData;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface AppListContract {
    interface AppListView extends BaseView {
        void requestAppListSuccess(AppListData appListData);

        void appTaskFinish();
    }

    abstract class AppListModel extends BaseModel {
        /**
         * The platform string is supplied by the presenter, not the caller of loadAppList.
         */
        abstract Observable<AppListResponse> fetchAppList(Long userId, String platform, int pageNumber, int pageSize);

        abstract Observable<Status> finishTask(Long appId, int status);
    }

    abstract class AppListPresenter extends BasePresenter<AppListModel, AppListView> {
        abstract void loadAppList(Long userId, int pageNumber, int pageSize);

        abstract void finishTask(Long appId);
    }

}
