/*
 * Loads advert categories for the projector screen. loadAdvertClassify applies
 * ApiSchedulers.applySchedulers to the model's observable and subscribes a new ApiSubscriber tied
 * to mRxManager. The subscriber forwards start, completion and failure to the view's hooks and
 * hands the response's data list to advertClassify.
 */
package com.dorratec.coin.ui.projector;

import com.dorratec.coin.data.remote.response.global.AdvertClassfiyResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;

public class ProjectorPresenterImpl extends ProjectorContract.ProjectorPresenter {


    private Observer<AdvertClassfiyResponse> createAdvertObserver() {

        return new ApiSubscriber<AdvertClassfiyResponse>(mRxManager) {
            @Override
            public void onNext(AdvertClassfiyResponse data) {

                onAdvertLoaded(data);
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
                // Only the ApiException message reaches the view, and ProjectorActivity's error
                // hook hides the progress shown in initView.
                mView.onRequestError(e.getMsg());
            }

            public void onAdvertLoaded(AdvertClassfiyResponse data) {
                // advertClassify builds one page and tab for each element of this list.
                mView.advertClassify(data.getData());
            }
        };
    }

    public void loadAdvertClassify() {

        mModel.getAdvertClassify()
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createAdvertObserver());

    }
}
