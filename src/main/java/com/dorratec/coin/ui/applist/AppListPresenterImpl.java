/*
 * Loads app list pages and marks app tasks finished for the list screen. loadAppList fixes the
 * platform to "ANDROID", passes the paging values through, and hands the response's AppListData to
 * requestAppListSuccess. finishTask sends status 2 to the task update endpoint and reports success
 * with appTaskFinish. Both observers call onRequestStart and onRequestEnd around the request and
 * report failures as onRequestError with the exception's message.
 */
package com.dorratec.coin.ui.applist;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.app.AppListResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;

public class AppListPresenterImpl extends AppListContract.AppListPresenter {
    private Observer<AppListResponse> createListObserver() {
        return new ApiSubscriber<AppListResponse>(mRxManager) {
            @Override
            public void onNext(AppListResponse response) {
                mView.requestAppListSuccess(response.getData());
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }
        };
    }

    @Override
    protected void loadAppList(Long userId, int pageNumber, int pageSize) {
        // The observer passes response.getData() to the view, so the view receives the inner
        // AppListData rather than the whole response.
        mModel.fetchAppList(userId, "ANDROID", pageNumber, pageSize)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createListObserver());
    }


    private Observer<Status> createFinishObserver() {
        return new ApiSubscriber<Status>(mRxManager) {
            @Override
            public void onNext(Status status) {
                mView.appTaskFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }
        };
    }

    @Override
    void finishTask(Long appId) {
        // Uses the same status value 2 as the details screen's finishTask for the same endpoint.
        mModel.finishTask(appId, 2)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createFinishObserver());
    }
}
