/*
 * Runs the registration requests and turns their results into view callbacks. Every request
 * applies ApiSchedulers.applySchedulers() and subscribes an ApiSubscriber tied to mRxManager whose
 * start and complete hooks show and hide progress. Two chains exist: requestSmsCodeVerified leads
 * to onCodeSendStart, which calls back into sendSmsCode. register saves the returned user and
 * token and then calls bindPush, whose result finally triggers onRegisterSuccess.
 */
package com.dorratec.coin.ui.login.register;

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
 * 注册
 */
public class RegisterPresenterImpl extends RegisterContract.RegisterPresenter {
    /**
     * Final step of the SMS chain: success shows a toast, and failure shows the server message.
     * The countdown was already started by the view and is not stopped on failure.
     */
    private Observer<Status> smsSentObserver() {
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
            public void onSuccess(Status status) {
                mView.onCodeSendSuccess();
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }
        };
    }

    /**
     * Called from the view's onCodeSendStart, not directly from a button.
     */
    public void sendSmsCode(String mobile, String type) {
        mModel.sendSmsCode(mobile, type).compose(ApiSchedulers.applySchedulers()).subscribe(smsSentObserver());
    }

    /**
     * Handles the check run after the captcha. Success does not send an SMS here; it hands control
     * back to the view through onCodeSendStart.
     */
    private Observer<Status> timerStartObserver() {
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
            public void onSuccess(Status status) {
                mView.onCodeSendStart();
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }
        };
    }

    /**
     * The phone and device id come from the captcha's onAccess callback.
     */
    public void requestSmsCodeVerified(String phone, String deviceId) {
        mModel.requestSmsCodeVerified(phone, deviceId)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(timerStartObserver());
    }

    /**
     * On success, stores the user and token, then starts bindPush. The view hears of success
     * only when that second request ends.
     */
    private Observer<LoginResponse> loginObserver() {
        return new ApiSubscriber<LoginResponse>(mRxManager) {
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
            public void onSuccess(LoginResponse loginResponse) {
                // The user and token must be saved before bindPush runs, since that call
                // uses user.getUserId().
                User user = loginResponse.getUser();
                //写入sp
                APP.getInstance().getPreferences().saveUser(user, loginResponse.getToken());
                //插入一条新的user
                APP.getInstance().getDBManager().setToken(loginResponse.getToken());
                //注册成功后上传userId和设备regId
                bindPush(user.getUserId(), JPushInterface.getRegistrationID(APP.getInstance()));
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }
        };
    }

    /**
     * The view calls this only after isInputValid passes.
     */
    public void register(String mobile, String code, String invite
            , String nick, String deviceId, String pwd) {
        mModel.register(mobile, code, invite, nick, deviceId, pwd)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(loginObserver());
    }

    /**
     * Handles the push-binding request that ends registration.
     */
    private Observer<Status> registerObserver() {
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
            public void onSuccess(Status status) {
                // Reached only after the user and token were saved in loginObserver.
                mView.onRegisterSuccess();
            }

            @Override
            public void onFailure(ApiException e) {
                //服务器出错暂不管
                mView.onRequestError(e.getMsg());
                // A failed binding still completes registration after the error toast, since the
                // account and token are already stored.
                mView.onRegisterSuccess();
            }
        };
    }

    /**
     * The registration id is read from JPushInterface when loginObserver calls this method.
     */
    public void bindPush(Long userId, String registrationId) {
        mModel.bindPush(userId, registrationId).compose(ApiSchedulers.applySchedulers()).subscribe(registerObserver());
    }

}
