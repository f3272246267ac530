/*
 * Turns the fragment's two requests into subscriptions on the model's Observables and sends the
 * results back to the view. Each request gets a new ApiSubscriber tied to mRxManager. onStart and
 * onComplete report onRequestStart and onRequestEnd, a failure reports onRequestError with the API
 * message, and the response's data goes to onAdListLoaded or onAdSourcesLoaded.
 */
package com.dorratec.coin.ui.projector.videolist;

import com.dorratec.coin.data.remote.response.global.AdAreaSourceResponse;
import com.dorratec.coin.data.remote.response.global.AdvertClassifyListResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;

public class VideoListPresenterImpl extends VideoListContract.VideoListPresenter {
    /**
     * A new observer is made for each request, so concurrent page loads do not share one
     * subscriber.
     */
    private Observer<AdvertClassifyListResponse> createListObserver() {
        return new ApiSubscriber<AdvertClassifyListResponse>(mRxManager) {
            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onNext(AdvertClassifyListResponse response) {
                handleListResponse(response);
            }

            @Override
            public void onFailure(ApiException e) {
                // onRequestEnd is not reported here, so on failure the view gets only the error
                // callback.
                mView.onRequestError(e.getMsg());
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            public void handleListResponse(AdvertClassifyListResponse response) {
                mView.onAdListLoaded(response.getData());
            }
        };
    }

    /**
     * ApiSchedulers sets the threads before subscribing; the result reaches onAdListLoaded, where
     * the fragment also raises its page.
     */
    public void loadAdList(int page, int pageSize, Long categoryId) {
        mModel.fetchAdList(page, pageSize, categoryId).compose(ApiSchedulers.applySchedulers())
            .subscribe(createListObserver());
    }

    private Observer<AdAreaSourceResponse> createSourceObserver() {
        return new ApiSubscriber<AdAreaSourceResponse>(mRxManager) {
            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onNext(AdAreaSourceResponse response) {
                handleSourceResponse(response);
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            public void handleSourceResponse(AdAreaSourceResponse response) {
                mView.onAdSourcesLoaded(response.getData());
            }
        };
    }

    /**
     * Called with an ad's repertory id; the fragment decides from actionType whether the result
     * plays inline or opens the projector.
     */
    public void loadAdSources(Long classId) {
        mModel
            .fetchAdSources(classId).compose(ApiSchedulers.applySchedulers())
            .subscribe(createSourceObserver());
    }
}
