/*
 * Runs the phone login flow: each public method subscribes a freshly built ApiSubscriber to the
 * model's Observable with ApiSchedulers applied. Every subscriber shows progress on start, hides
 * it on completion and reports failures as an error message. A successful login stores the user
 * and token, then binds the device's push registration ID, and the view hears onLoginSuccess only
 * once that binding ends, whether it succeeds or fails. Sending an SMS code reports onSmsSent.
 */
package com.dorratec.coin.ui.login.smslogin;

import cn.jpush.android.api.JPushInterface;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;
import com.dorratec.coin.entity.User;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;

/**
 * 手机号登录Presenter
 */

public class SmsLoginPresenter extends SmsLoginContract.SmsLoginPresenterBase {
    public SmsLoginPresenter() {
    }

    private Observer<LoginResponse> buildLoginObserver() {
        return new ApiSubscriber<LoginResponse>(mRxManager) {
            @Override
            public void onNext(LoginResponse loginResponse) {
                handleLoginResponse(loginResponse);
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
                // Only reports the error; onRequestEnd is not called here, so the view's error
                // handler hides progress itself.
                mView.onRequestError(e.getMsg());
            }

            public void handleLoginResponse(LoginResponse data) {
                User user = data.getUser();
                // The token goes to preferences and the database manager before push binding
                // starts, so it stays stored even if that call then fails.
                APP.getInstance().getPreferences().saveUser(user, data.getToken());
                APP.getInstance().getDBManager().setToken(data.getToken());
                // Login is not reported to the view here; onLoginSuccess comes only from
                // bindPushObserver's callbacks.
                bindPush(user.getUserId(), JPushInterface.getRegistrationID(APP.getInstance()));
            }
        };
    }

    public void login(String mobile, String code) {
        mModel.login(mobile, code)
                .compose(ApiSchedulers.<LoginResponse>applySchedulers())
                .subscribe(buildLoginObserver());
    }

    private Observer<Status> buildSmsObserver() {
        return new ApiSubscriber<Status>(mRxManager) {
            @Override
            public void onNext(Status status) {
                handleSmsStatus(status);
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

            public void handleSmsStatus(Status status) {
                // Any Status that reaches onNext counts as sent; its contents are not inspected.
                mView.onSmsSent();
            }
        };
    }

    public void sendSms(String mobile, String type) {
        mModel.sendSmsCode(mobile, type).compose(ApiSchedulers.<Status>applySchedulers()).subscribe(buildSmsObserver());
    }

    private Observer<Status> bindPushObserver() {
        return new ApiSubscriber<Status>(mRxManager) {
            @Override
            public void onNext(Status status) {
                handlePushStatus(status);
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
                // A failed binding shows its error and then still reports login success; the user
                // and token were already saved by handleLoginResponse.
                mView.onLoginSuccess();
            }

            public void handlePushStatus(Status data) {
                // As with the SMS status, the Status content is not checked; reaching onNext is
                // enough.
                mView.onLoginSuccess();
            }
        };
    }

    public void bindPush(Long userId, String registrationId) {
        mModel.bindPush(userId, registrationId).compose(ApiSchedulers.<Status>applySchedulers()).subscribe(bindPushObserver());
    }
}
