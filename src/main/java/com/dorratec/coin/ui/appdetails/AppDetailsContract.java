/*
 * Declares the MVP contract for the app details screen, binding a view, a model and a presenter
 * that the details classes implement. The presenter receives user actions by app id, calls the
 * matching model method, and reports back through the view callbacks. The model returns RxJava
 * Observables, so every request is asynchronous and delivered through a subscriber.
 */
package com.dorratec.coin.ui.appdetails;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.app.AppDetailsResponse;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface AppDetailsContract {
    interface DetailsView extends BaseView {
        void requestAppDetails(AppDetailsResponse appDetailsResponse);

        void appDelete(String url);

        void appTaskFinish();

        void appTaskCreate();
    }

    abstract class DetailsModel extends BaseModel {
        abstract Observable<AppDetailsResponse> fetchAppDetails(Long appId);

        abstract Observable<Status> deleteApp(Long appId);

        /**
         * createTask and finishTask take the same arguments; the presenter chooses the status
         * value to send.
         */
        abstract Observable<Status> createTask(Long appId, int status);

        abstract Observable<Status> finishTask(Long appId, int status);
    }

    abstract class DetailsPresenter extends BasePresenter<DetailsModel, DetailsView> {

        abstract void getAppDetails(Long appId);

        abstract void deleteApp(Long appId);

        abstract void createTask(Long appId);

        abstract void finishTask(Long appId);

    }
}
