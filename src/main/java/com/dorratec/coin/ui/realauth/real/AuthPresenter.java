/*
 * Drives the authentication screen's three requests. Each public method takes the model's
 * Observable, applies the shared ApiSchedulers transformer and subscribes a new ApiSubscriber
 * built with mRxManager. Every subscriber brackets the request with onRequestStart and
 * onRequestEnd on the view and forwards a success to the matching view callback. Failures are
 * reported through onRequestError. Uploads and submission also call onNeedLogin first when the
 * error code is "1011"; sending a code does not.
 */
package com.dorratec.coin.ui.realauth.real;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.UploadImgResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;

import java.util.Map;

public class AuthPresenter extends AuthContract.BaseAuthPresenter {

    /**
     * A fresh observer is built for every request, so two sends in a row do not share subscriber
     * state.
     */
    private Observer<Status> codeObserver() {
        return new ApiSubscriber<Status>(mRxManager) {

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
            public void onNext(Status data) {
                mView.onCodeSent();
            }

            @Override
            public void onFailure(ApiException apiException) {
                mView.onRequestError(apiException.getMsg());
            }

        };
    }

    /**
     * mobile and type go to the model unchanged; a successful reply triggers onCodeSent, and the
     * Status content itself is not read.
     */
    public void sendCode(String mobile, String type) {
        mModel.sendCode(mobile, type)
                .compose(ApiSchedulers.<Status>applySchedulers())
                .subscribe(codeObserver());
    }

    /**
     * photoType is captured in the closure so each reply is matched to the slot that started its
     * upload, even when several uploads are in flight.
     */
    private Observer<UploadImgResponse> uploadObserver(final int photoType) {
        return new ApiSubscriber<UploadImgResponse>(mRxManager) {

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
            public void onNext(UploadImgResponse data) {
                mView.onImageUploaded(photoType, data.getPath());
            }

            @Override
            public void onFailure(ApiException apiException) {
                // The code check runs before the message is shown, so on "1011" the view gets
                // onNeedLogin and then the error text; any other code gets only the text.
                if (apiException.getCode().equals("1011")) {
                    mView.onNeedLogin();
                }
                mView.onRequestError(apiException.getMsg());
            }
        };
    }

    public void uploadImage(String type, String image, int photoType) {
        // Uploads always land under "api/realauth/"; callers choose the type and image, and the
        // photo slot that the reply fills.
        mModel.uploadImage(type, image, "api/realauth/")
                .compose(ApiSchedulers.<UploadImgResponse>applySchedulers())
                .subscribe(uploadObserver(photoType));
    }

    /**
     * Same bracketing as the other observers; success calls onAuthSubmitted without reading the
     * returned Status.
     */
    private Observer<Status> authObserver() {
        return new ApiSubscriber<Status>(mRxManager) {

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
            public void onNext(Status data) {
                mView.onAuthSubmitted();
            }

            @Override
            public void onFailure(ApiException apiException) {
                if (apiException.getCode().equals("1011")) {
                    mView.onNeedLogin();
                }
                mView.onRequestError(apiException.getMsg());
            }
        };
    }

    /**
     * The map reaches the model as is; building and checking the form fields is left to the
     * caller.
     */
    public void submitAuth(Map<String, Object> map) {
        mModel.submitAuth(map)
                .compose(ApiSchedulers.<Status>applySchedulers())
                .subscribe(authObserver());
    }

}
