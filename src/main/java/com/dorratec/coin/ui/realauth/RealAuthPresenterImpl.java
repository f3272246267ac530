/*
 * Loads the real-name check status and routes the result to the view. loadAuthStatus applies the
 * shared API schedulers to the model's stream and subscribes a new observer on each call. A reply
 * goes to realAuthStatus, error code 1020 goes to unRealAuth, and any other API error goes to
 * onRequestError with its message.
 */
package com.dorratec.coin.ui.realauth;

import android.text.TextUtils;

import com.dorratec.coin.data.remote.response.user.IsRealAuthResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;

public class RealAuthPresenterImpl extends RealAuthContract.RealAuthPresenter {

  private Observer<IsRealAuthResponse> createObserver() {
    return new ApiSubscriber<IsRealAuthResponse>(mRxManager) {
      @Override public void onNext(IsRealAuthResponse result) {
        handleAuthStatus(result);
      }

      @Override public void onStart() {
        // The base start handling runs before the view shows progress.
        super.onStart();
        mView.onRequestStart();
      }

      @Override public void onComplete() {
        // The base completion handling runs before the view hides progress.
        super.onComplete();
        mView.onRequestEnd();
      }

      @Override public void onFailure(ApiException e) {
        // code 1020: the user has not submitted a real-name authentication yet
        if(TextUtils.equals(e.getCode(),"1020")){
          mView.unRealAuth();
        }else {
          mView.onRequestError(e.getMsg());
        }
      }

      public void handleAuthStatus(IsRealAuthResponse result) {
        mView.realAuthStatus(result);
      }
    };
  }

  public void loadAuthStatus() {
    mModel.fetchAuthStatus()
        .compose(ApiSchedulers.applySchedulers())
        .subscribe(createObserver());
  }
}
