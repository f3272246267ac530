/*
 * Drives the login activity. Once attached, it listens under the CommonBuilder class name and
 * forwards the bundled title of type-18 events to the view. verify() sends device details through
 * the model on the standard API schedulers. The response's exists flag is saved to preferences
 * before the view hears of it, and request start, end and failure go to the view's progress and
 * toast callbacks.
 */
package com.dorratec.coin.ui.login;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.response.global.VerifyVveResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import unnamed.CommonBuilder;

public class LoginPresenterImpl extends LoginContract.LoginPresenter {

    @Override
    protected void onAttached() {
        super.onAttached();
        // Every message under this key is cast to CommonBuilder. PwdLoginFragment posts type 18
        // with a "title" entry to set the toolbar.
        mRxManager.subscribe(CommonBuilder.class.getName(), new Consumer<Object>() {
            @Override
            public void accept(Object message) throws Exception {
                onEvent((CommonBuilder) message);
            }
            public void onEvent(CommonBuilder event) throws Exception {
                switch (event.getType()) {
                    case 18: // title change, title in bundle
                        // If the bundle lacks "title", getString yields null and that null reaches
                        // setText.
                        mView.changeTitle(event.getBundle().getString("title"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private Observer<VerifyVveResponse> verifyObserver() {
        return new ApiSubscriber<VerifyVveResponse>(mRxManager) {
            @Override
            public void onNext(VerifyVveResponse response) {
                onVerifyResponse(response);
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

            public void onVerifyResponse(VerifyVveResponse response) {
                // LoginActivity.verifySuccess does nothing, so this stored flag is the only
                // lasting effect of a verify response.
                APP.getInstance().getPreferences().setVveDevice(response.isExist());
                mView.verifySuccess(response.isExist());

            }
        };
    }

    public void verify(String model, String brand, String meid, String imei, String imei2, String version) {
        mModel.verify(model, brand, meid, imei,imei2, version)
                .compose(ApiSchedulers.<VerifyVveResponse>applySchedulers())
                .subscribe(verifyObserver());
    }

}
