/*
 * Turns bus events into view calls and runs the oauth request, reporting its start, errors, end
 * and result back to the view. onAttached subscribes through mRxManager to events posted under
 * CommonBuilder's class name and dispatches on their type codes. fetchOauthCode subscribes the
 * model's request with the app schedulers, and a new observer passes the code to oauthCodeSuccess.
 */
package com.dorratec.coin.ui.web;

import com.dorratec.coin.data.remote.response.global.OauthCodeResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import unnamed.CommonBuilder;

public class WebPresenter extends WebContract.BaseWebPresenter {
    @Override
    protected void onAttached() {
        super.onAttached();
        mRxManager.subscribe(CommonBuilder.class.getName() , new Consumer<CommonBuilder>() {
            @Override
            public void accept(CommonBuilder commonBuilder) throws Exception {
                // Types 4, 5 and 7 all close the page, 16 reports a share result, and 21 signals
                // that the share card has loaded. Other types are ignored.
                switch (commonBuilder.getType()) {
                    case 4:
                    case 5:
                    case 7:
                        mView.finishPage();
                        break;
                    case 16:
                        // A missing "isSuccess" key reads as false, so that event reports a failed
                        // share.
                        if(commonBuilder.getBundle().getBoolean("isSuccess")) {
                            mView.shareResult(true , commonBuilder.getBundle().getInt("shareTo"));
                        }else{
                            mView.shareResult(false , commonBuilder.getBundle().getInt("shareTo"));
                        }
                        break;
                    case 21:
                        mView.cardLoadFinish();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private Observer<OauthCodeResponse> createOauthObserver(){
        // Built for each fetch and tied to mRxManager, which the ApiSubscriber constructor
        // receives.
        return new ApiSubscriber<OauthCodeResponse>(mRxManager){
            @Override
            public void onFailure(ApiException e) {
                // Only the error message reaches the view; on failure oauthCodeSuccess is not
                // called.
                mView.onRequestError(e.getMsg());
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
            public void onNext(OauthCodeResponse oauthCodeResponse) {
                handleSuccess(oauthCodeResponse);
            }

            public void handleSuccess(OauthCodeResponse response){
                mView.oauthCodeSuccess(response.getOauthCode());
            };
        };
    }

    /**
     * Each call starts a new request. Repeated Back presses on pay_success can each start one, and
     * every result loads the mall page again.
     */
    public void fetchOauthCode(){
        mModel.requestOauthCode()
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createOauthObserver());
    }
}
