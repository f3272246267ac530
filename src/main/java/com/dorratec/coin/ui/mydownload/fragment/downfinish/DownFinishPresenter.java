/*
 * Presenter for the finished-downloads tab. Once attached, it listens for CommonBuilder events and
 * turns type 11, which carries a "url", into a new row in the view. loadStatus sends a status
 * report for one app. Its subscriber tells the view when the request starts and ends, shows the
 * power toast on each reply, and passes the message of any API failure to the view.
 */
package com.dorratec.coin.ui.mydownload.fragment.downfinish;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import unnamed.CommonBuilder;

public class DownFinishPresenter extends DownFinishContract.DownFinishBasePresenter {

    @Override
    protected void onAttached() {
        super.onAttached();
        // The subscription is keyed by the CommonBuilder class name. Each received object is cast
        // to CommonBuilder before its type is checked.
        mRxManager.subscribe(CommonBuilder.class.getName(), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((CommonBuilder) o);
                    }

                    public void handleEvent(CommonBuilder event) throws Exception {
                        // Only type 11 is handled here. Every other type falls through to default
                        // and is ignored.
                        switch (event.getType()) {
                            case 11:
                                // The URL was put in the bundle by the downloading tab when its
                                // task completed.
                                String url = event.getBundle().getString("url");
                                mView.insertApp(url);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private Observer<Status> createSubscriber() {
        // A new subscriber is made for each request. It is built with mRxManager and forwards
        // lifecycle steps to the view.
        return new ApiSubscriber<Status>(mRxManager) {
            @Override
            public void onNext(Status status) {
                handleStatus(status);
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
                // Failures reach the view as the exception's message only.
                mView.onRequestError(e.getMsg());
            }

            public void handleStatus(Status status) {

                // The Status content is not read. Any reply counts as success and triggers the
                // toast for the row saved in powerPosition.
                mView.showPowerToast();

            }
        };
    }

    @Override
    void loadStatus(Long appId) {
        // The type code is fixed at 2 for this tab. The schedulers are applied before subscribing
        // so the call and its callbacks run on the threads ApiSchedulers sets.
        mModel.requestStatus(appId, 2)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createSubscriber());
    }
}
