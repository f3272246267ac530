/*
 * Runs a two-step password login. login() sends the mobile number and encrypted password through
 * the model. On success, the user and token are stored in preferences and the database, then a
 * second request binds the push registration ID. The view gets onLoginSuccess after the bind
 * request whether it succeeds or fails, while a failed login request only shows its error. Once
 * attached, the presenter also listens for type-20 events, which clear the inputs.
 */
package com.dorratec.coin.ui.login.passwordlogin;

import cn.jpush.android.api.JPushInterface;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;
import com.dorratec.coin.entity.User;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import unnamed.CommonBuilder;

public class PwdLoginPresenterImpl extends PwdLoginContract.PwdLoginPresenter {

    @Override
    protected void onAttached() {
        super.onAttached();
        mRxManager.subscribe(CommonBuilder.class.getName(), new Consumer<Object>() {
            @Override
            public void accept(Object message) throws Exception {
                onEvent((CommonBuilder) message);
            }
            public void onEvent(CommonBuilder event) throws Exception {
                // Only type 20 is acted on here; every other type is ignored.
                switch (event.getType()) {
                    case 20: // clear inputs
                        mView.clearInputs();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private Observer<LoginResponse> loginObserver() {
        return new ApiSubscriber<LoginResponse>(mRxManager) {
            @Override
            public void onNext(LoginResponse response) {
                onLoginResponse(response);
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

            public void onLoginResponse(LoginResponse response) {
                User user = response.getUser();

                // The token goes both to preferences with the user and to the database manager,
                // which LoginActivity blanks at the start of each login visit.
                APP.getInstance().getPreferences().saveUser(user, response.getToken());

                APP.getInstance().getDBManager().setToken(response.getToken());


                // Started from onNext, so the bind request begins only after the user and token
                // are stored.
                bindPush(user.getUserId(), JPushInterface.getRegistrationID(APP.getInstance()));
            }
        };
    }

    public void login(String mobile, String pwd) {
        mModel.login(mobile, pwd)
                .compose(ApiSchedulers.<LoginResponse>applySchedulers())
                .subscribe(loginObserver());
    }

    private Observer<Status> bindPushObserver() {
        return new ApiSubscriber<Status>(mRxManager) {
            @Override
            public void onNext(Status response) {
                onStatusResponse(response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // A second request starts here, so progress is shown again for the binding step.
                mView.onRequestStart();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                // The login itself is already stored, so a binding error is shown but the flow
                // still completes.
                mView.onRequestError(e.getMsg());
                mView.onLoginSuccess();
            }

            public void onStatusResponse(Status response) {

                // The Status content is not examined; any emitted response counts as success.
                mView.onLoginSuccess();
            }
        };
    }

    public void bindPush(Long userId, String registrationId) {
        mModel.bindPush(userId, registrationId)
                .compose(ApiSchedulers.<Status>applySchedulers())
                .subscribe(bindPushObserver());
    }
}
