/*
 * Turns view requests into subscriptions. Each public method takes the model's observable, applies
 * the ApiSchedulers transform and subscribes a new ApiSubscriber built with mRxManager. Both
 * observers report start and completion to the view's progress hooks and pass failure messages to
 * onRequestError. They differ only in the success callback, which is onCodeSent or onResetSuccess.
 */
package com.dorratec.coin.ui.login.resetpwd;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;

public class ResetPwdPresenter extends ResetPwdContract.Presenter {

    /**
     * A new observer is built on each call, so each request has its own subscriber.
     */
    private Observer<Status> createCodeObserver() {
        return new ApiSubscriber<Status>(mRxManager) {
            @Override
            public void onSuccess(Status status) {
                mView.onCodeSent();
            }

            @Override
            public void onStart() {
                // super.onStart runs before the view callback, so ApiSubscriber's own start
                // handling happens first.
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
                // Only the ApiException message reaches the view, and the view is not told which
                // request failed.
                mView.onRequestError(e.getMsg());
            }
        };
    }


    public void requestCode(String mobile, String type) {
        // The parameters reach the model unchanged; the phone check and the type value are handled
        // in the fragment.
        mModel.requestCode(mobile, type)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createCodeObserver());
    }

    private Observer<Status> createResetObserver() {
        return new ApiSubscriber<Status>(mRxManager) {
            @Override
            public void onSuccess(Status status) {
                // Passes the Status message as the success text.
                mView.onResetSuccess(status.getMsg());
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
    public void resetPassword(String username, String newPassword,
                                            String confirmPassword, String smsCode){
        // The passwords arrive already encrypted by the fragment and are forwarded as they are.
        mModel.resetPassword(username, newPassword,
                confirmPassword, smsCode)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createResetObserver());
    }

}
