/*
 * Drives the launch screen's network requests: each public method takes the model's Observable,
 * applies the shared schedulers and subscribes a fresh ApiSubscriber tied to mRxManager.
 * Start-page and web-version results pass straight to the view, while their errors are only
 * reported. The update check either shows the update screen or continues. Continuing means calling
 * requestFinish directly when no token is stored, or otherwise running a login whose success and
 * failure both end in requestFinish.
 */
package com.dorratec.coin.ui.launch;

import android.text.TextUtils;

import com.dorratec.coin.APP;
import com.dorratec.coin.AppManager;
import com.dorratec.coin.data.remote.response.global.StartPageResponse;
import com.dorratec.coin.data.remote.response.global.UpdateResponse;
import com.dorratec.coin.data.remote.response.global.WebVersionResponse;
import com.dorratec.coin.data.remote.response.user.LoginResponse;
import com.dorratec.coin.entity.User;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;
import com.dorratec.coin.global.ErrorCodeEnum;
import com.dorratec.coin.ui.update.UpdateEvent;

import io.reactivex.Observer;

public class LaunchPresenterImpl extends LaunchContract.LaunchPresenter {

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
            public void onNext(LoginResponse data) {
                handleLogin(data);
            }

            private void handleLogin(LoginResponse data) {
                User user = data.getUser();
                // The new user and token are written to both preferences and the local database,
                // so the two stores agree before the launch continues.
                APP.getInstance().getPreferences().saveUser(user, data.getToken());
                APP.getInstance().getDBManager().setToken(data.getToken());
                mView.requestFinish();
            }

            @Override
            public void onFailure(ApiException e) {
                // Only the SYS_INVALID_API error clears the stored user and the database token;
                // other failures keep them. Both cases still call requestFinish, so the launch
                // screen continues after a failed login.
                if (TextUtils.equals(e.getCode(), ErrorCodeEnum.SYS_INVALID_API.getErrorCode())) {
                    APP.getInstance().getPreferences().setUser(null);
                    APP.getInstance().getDBManager().setToken("");
                }
                mView.onRequestError(e.getMsg());
                mView.requestFinish();
            }
        };
    }

    public void login() {
        mModel.login().compose(ApiSchedulers.applySchedulers()).subscribe(loginObserver());
    }


    private Observer<UpdateResponse> updateObserver() {
        // Unlike the other observers, this one does not call onRequestStart or onRequestEnd on the
        // view.
        return new ApiSubscriber<UpdateResponse>(mRxManager) {

            @Override
            public void onNext(UpdateResponse data) {
                handleUpdate(data);
            }

            @Override
            public void onFailure(ApiException e) {
                // The MISSING_LASTEST_APP_VERSION error is treated like an up-to-date result: it
                // posts an UpdateEvent with position 2 and marks the version as latest. Other
                // errors skip that step but still continue to login or requestFinish.
                if (e.getCode().equals(ErrorCodeEnum.MISSING_LASTEST_APP_VERSION.getErrorCode())) {
                    RxBus.getInstance().post(UpdateEvent.create().setPosition(2));
                    mModel.getPreferences().setLatestVersion(true);
                }
                // This is the same continuation as the up-to-date branch of handleUpdate: no token
                // goes straight to requestFinish, while a token triggers login first.
                if (TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
                    mView.requestFinish();
                } else { //登录
                    login();
                }
            }

            private void handleUpdate(@android.support.annotation.NonNull UpdateResponse response) {

                // The server's version code is compared as a string with the installed version
                // name. For example, both being "1.2.0" takes the up-to-date branch, while "1.3.0"
                // against "1.2.0" marks the app outdated and hands the response to the view for
                // the update screen.
                if (response.getInfo().getAppVersionCode().equals(AppManager.getVersionName())) {
                    RxBus.getInstance().post(UpdateEvent.create().setPosition(2));
                    mModel.getPreferences().setLatestVersion(true);
                    if (TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
                        mView.requestFinish();
                    } else {
                        login();
                    }
                } else {
                    mModel.getPreferences().setLatestVersion(false);
                    mView.hasNewVersion(response);
                }
            }

        };
    }


    public void checkUpdate(String version) {
        mModel.checkUpdate(version).compose(ApiSchedulers.applySchedulers()).subscribe(updateObserver());
    }

    private Observer<StartPageResponse> startPageObserver() {
        return new ApiSubscriber<StartPageResponse>(mRxManager) {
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
            public void onNext(StartPageResponse data) {
                handleStartPage(data);
            }

            @Override
            public void onFailure(ApiException e) {
                // A failed start-page request only reports the error; advertSuccess is not called,
                // so the activity's advert flag stays false.
                mView.onRequestError(e.getMsg());
            }

            private void handleStartPage(StartPageResponse response) {
                mView.advertSuccess(response.getData());
            }
        };
    }

    public void fetchStartPage() {
        mModel.fetchStartPage().compose(ApiSchedulers.applySchedulers()).subscribe(startPageObserver());
    }

    private Observer<WebVersionResponse> webVersionObserver() {
        return new ApiSubscriber<WebVersionResponse>(mRxManager) {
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
            public void onNext(WebVersionResponse data) {
                handleWebVersion(data);
            }

            @Override
            public void onFailure(ApiException e) {
                // A failed web-version request only reports the error, so the view's cache check
                // does not run.
                mView.onRequestError(e.getMsg());
            }

            private void handleWebVersion(WebVersionResponse response) {
                mView.webVersion(response.getWebVersion());
            }
        };
    }

    public void fetchWebVersion() {
        mModel.fetchWebVersion().compose(ApiSchedulers.applySchedulers()).subscribe(webVersionObserver());
    }


}
