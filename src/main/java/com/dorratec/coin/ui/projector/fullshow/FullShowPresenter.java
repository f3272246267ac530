/*
 * Sends the two ad-play reports. Each public method takes the model's Observable for an id,
 * applies the shared schedulers and subscribes a new ApiSubscriber tied to mRxManager. Both
 * observers forward start and completion to the view after the base handling, and pass a failure's
 * message to onRequestError. A successful record report goes to addRepertoryRecordSuccess and a
 * successful time report to addRepetoryTimeSuccess, so the view decides what follows each.
 */
package com.dorratec.coin.ui.projector.fullshow;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;

public class FullShowPresenter extends FullShowContract.ContractPresenter {

    private Observer<Status> recordObserver() {
        return new ApiSubscriber<Status>(mRxManager) {

            @Override
            public void onSuccess(Status status) {
                mView.addRepertoryRecordSuccess();
            }

            @Override
            public void onStart() {
                // The base start handling runs before the view is told a request began; onComplete
                // below keeps the same order.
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

    public void addRepertoryRecord(Long id) {
        mModel.addRepertoryRecord(id)
                .compose(ApiSchedulers.<Status>applySchedulers())
                .subscribe(recordObserver());
    }

    private Observer<Status> timeObserver() {
        return new ApiSubscriber<Status>(mRxManager) {

            @Override
            public void onSuccess(Status status) {
                mView.addRepetoryTimeSuccess();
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

    public void addRepetoryTime(Long id) {
        mModel.addRepetoryTime(id)
                .compose(ApiSchedulers.<Status>applySchedulers())
                .subscribe(timeObserver());
    }

}
