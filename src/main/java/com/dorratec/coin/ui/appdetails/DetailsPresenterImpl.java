/*
 * Runs the app details screen. Each action asks the model for an Observable, applies the
 * ApiSchedulers transformer, and subscribes a dedicated ApiSubscriber that forwards the outcome to
 * the view. The details, create-task and finish-task observers surround the request with
 * onRequestStart and onRequestEnd and report success through requestAppDetails, appTaskCreate or
 * appTaskFinish. The delete observer reports only failures. Every failure reaches the view as
 * onRequestError with the exception's message. Once attached, the presenter also listens on
 * mRxManager for CommonBuilder events and passes the url from type-12 events to appDelete. It
 * relies on mModel, mView and mRxManager inherited from BasePresenter.
 */
package com.dorratec.coin.ui.appdetails;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.app.AppDetailsResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import unnamed.CommonBuilder;

public class DetailsPresenterImpl extends AppDetailsContract.DetailsPresenter {

    @Override
    protected void onAttached() {
        super.onAttached();
        // Subscribes under the CommonBuilder class name as the key. Only events of type 12 reach
        // the view, carrying the bundle's "url" string; all other types are ignored.
        mRxManager.subscribe(CommonBuilder.class.getName(), new Consumer<CommonBuilder>() {
            @Override
            public void accept(CommonBuilder e) throws Exception {
                switch (e.getType()) {

                    case 12:
                        mView.appDelete(e.getBundle().getString("url"));
                        break;

                }
            }
        });
    }

    /**
     * A new observer is built for every call, so each request gets its own subscriber, created
     * with mRxManager. onStart and onComplete call super before notifying the view so the base
     * subscriber's own handling still runs.
     */
    private Observer<AppDetailsResponse> createDetailsObserver() {
        return new ApiSubscriber<AppDetailsResponse>(mRxManager) {
            @Override
            public void onNext(AppDetailsResponse response) {
                mView.requestAppDetails(response);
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
                // Failures call only onRequestError, not onRequestEnd; the view's error handler is
                // expected to clear any progress indicator itself.
                mView.onRequestError(e.getMsg());
            }
        };
    }

    @Override
    void getAppDetails(Long appId) {
        mModel.fetchAppDetails(appId)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createDetailsObserver());
    }

    /**
     * For deletion, success, start and completion produce no view callback; only a failure is
     * reported, via onRequestError.
     */
    private Observer<Status> createDeleteObserver() {
        return new ApiSubscriber<Status>(mRxManager) {
            @Override
            public void onNext(Status status) {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }
        };
    }

    @Override
    void deleteApp(Long appId) {
        mModel.deleteApp(appId)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createDeleteObserver());
    }

    private Observer<Status> createTaskObserver() {
        return new ApiSubscriber<Status>(mRxManager) {
            @Override
            public void onNext(Status status) {
                mView.appTaskCreate();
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
    void createTask(Long appId) {
        // Sends status 1 to the task update endpoint. finishTask sends 2 through the same kind of
        // call.
        mModel.createTask(appId, 1)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createTaskObserver());
    }

    private Observer<Status> createFinishTaskObserver() {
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
        // Sends status 2; on success the view is told through appTaskFinish.
        mModel.finishTask(appId, 2)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createFinishTaskObserver());
    }
}
