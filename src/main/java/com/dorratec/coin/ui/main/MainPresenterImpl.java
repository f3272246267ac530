/*
 * Drives the main screen. Each request method takes an Observable from the model, applies
 * ApiSchedulers and subscribes a new ApiSubscriber that reports start, end, errors and results to
 * the view. On attach it also listens for CommonBuilder events through mRxManager and routes them
 * to WeChat sharing or to view methods. Share outcomes go back out on RxBus as a type 16 event
 * carrying isSuccess and shareTo.
 */
package com.dorratec.coin.ui.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;
import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.WeChatStatus;
import com.dorratec.coin.data.remote.response.global.BindRewardResponse;
import com.dorratec.coin.data.remote.response.global.OauthCodeResponse;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import unnamed.CommonBuilder;

public class MainPresenterImpl extends MainContract.MainPresenter {

  @Override protected void onAttached() {
    super.onAttached();
    mRxManager.subscribe(CommonBuilder.class.getName(), new Consumer<CommonBuilder>() {
      @Override public void accept(CommonBuilder commonBuilder) throws Exception {
        // event types: 3 share, 14 switch to task tab, 17 share image, 19 bottom bar visibility, 7 data refresh
        switch (commonBuilder.getType()){
          // shareTo comes from the event bundle, and the model maps 0 and 1 to the two share
          // targets. Whichever callback runs fills the one new result bundle.
          case 3:
            final int shareTo = commonBuilder.getBundle().getInt("shareTo");
            String url = commonBuilder.getBundle().getString("url");
            String headpic = commonBuilder.getBundle().getString("headpic");
            String intro = commonBuilder.getBundle().getString("intro");
            String title = commonBuilder.getBundle().getString("shareTitle");
            final Bundle bundle = new Bundle();
            shareToWeChat(shareTo, url, title, intro, headpic,
                new WeChatHandle.WeChatResultCallback() {
                  @Override public void onSuccess(WeChatStatus weChatStatus) {
                    bundle.putBoolean("isSuccess", true);
                    bundle.putInt("shareTo", shareTo);
                    RxBus.getInstance()
                        .post(CommonBuilder.newInstance()
                            .setType(16)
                            .setBundle(bundle));
                  }

                  @Override public void onFailure(WeChatStatus weChatStatus) {
                    // One fixed error text only shows a toast and posts no type 16 event, so
                    // listeners hear nothing in that case. Any other failure posts isSuccess
                    // false.
                    if (TextUtils.equals(weChatStatus.getErrmsg(), "请检查微信是否安装")) {
                      APP.getInstance().getToastor().showToast("请检查微信是否安装");
                    } else {
                      bundle.putBoolean("isSuccess", false);
                      bundle.putInt("shareTo", shareTo);
                      RxBus.getInstance()
                          .post(CommonBuilder.newInstance()
                              .setType(16)
                              .setBundle(bundle));
                    }
                  }
                });
            break;
          case 14:
            mView.changeRadioToTask();
            break;
          case 17:
            mView.shareImgToWeChat(commonBuilder.getBundle());
            break;
          case 19:
            mView.navigateShow(commonBuilder.getBundle().getBoolean("isShow"));
            break;
          case 7:
            mView.dataRefresh();
            break;
        }
      }
    });
  }

  /**
   * A new observer is built for each call and tied to mRxManager. onComplete reports the end of
   * the request, which hides the activity's progress, and a failure goes to onRequestError with
   * the server message.
   */
  private Observer<Status> bindVveObserver() {
    return new ApiSubscriber<Status>(mRxManager) {
      @Override public void onNext(Status t) {
        handleSuccess(t);
      }

      @Override public void onStart() {
        super.onStart();
        mView.onRequestStart();
      }

      @Override public void onComplete() {
        super.onComplete();
        mView.onRequestEnd();
      }

      @Override public void onFailure(ApiException e) {
        mView.onRequestError(e.getMsg());
      }

      public void handleSuccess(Status status) {
        mView.bindVveSuccess();
      }
    };
  }

  /**
   * Sends the device ids. On success the view clears the device flag and refreshes the diamond
   * views.
   */
  public void bindVve(String meid, String imei1, String imei2) {
    mModel.bindVve(meid, imei1, imei2)
        .compose(ApiSchedulers.applySchedulers())
        .subscribe(bindVveObserver());
  }

  /**
   * Passes the reward response unchanged to the view, which stores it and may show the binding
   * dialog.
   */
  private Observer<BindRewardResponse> bindRewardObserver() {
    return new ApiSubscriber<BindRewardResponse>(mRxManager) {
      @Override public void onNext(BindRewardResponse t) {
        handleBindReward(t);
      }

      @Override public void onStart() {
        super.onStart();
        mView.onRequestStart();
      }

      @Override public void onComplete() {
        super.onComplete();
        mView.onRequestEnd();
      }

      @Override public void onFailure(ApiException e) {
        mView.onRequestError(e.getMsg());
      }

      public void handleBindReward(BindRewardResponse response) {
        mView.bindRewardValue(response);
      }
    };
  }

  public void fetchBindReward() {
    mModel.fetchBindReward()
        .compose(ApiSchedulers.applySchedulers())
        .subscribe(bindRewardObserver());
  }

  /**
   * Passes the call straight to the model. The result arrives through the callback, not through an
   * Observable.
   */
  public void shareToWeChat(int shareTo, String url, String title, String intro, String headpic,
      WeChatHandle.WeChatResultCallback callback) {
    mModel.shareToWeChat(shareTo, url, title, intro, headpic, callback);
  }

  private Observer<Status> bindPushObserver() {
    return new ApiSubscriber<Status>(mRxManager) {
      @Override public void onNext(Status t) {
        handleSuccess(t);
      }

      @Override public void onStart() {
        super.onStart();
        mView.onRequestStart();
      }

      @Override public void onComplete() {
        super.onComplete();
        mView.onRequestEnd();
      }

      // The startup registration-id bind never shows an error toast; a failure still ends the
      // request, which hides progress.
      @Override public void onFailure(ApiException e) {
        mView.onRequestEnd();
      }

      // A successful push bind needs no view change, so this body does nothing.
      public void handleSuccess(Status status) {

      }
    };
  }

  public void bindPush(Long userId, String registrationId) {
    mModel.bindPush(userId, registrationId)
        .compose(ApiSchedulers.applySchedulers())
        .subscribe(bindPushObserver());
  }

  /**
   * Takes only the code string from the response. The activity then hides progress and opens the
   * mall with that code.
   */
  private Observer<OauthCodeResponse> oauthCodeObserver() {
    return new ApiSubscriber<OauthCodeResponse>(mRxManager) {
      @Override public void onNext(OauthCodeResponse t) {
        handleOauthCode(t);
      }

      @Override public void onStart() {
        super.onStart();
        mView.onRequestStart();
      }

      @Override public void onComplete() {
        super.onComplete();
        mView.onRequestEnd();
      }

      @Override public void onFailure(ApiException e) {
        mView.onRequestError(e.getMsg());
      }

      public void handleOauthCode(OauthCodeResponse response) {
        mView.oauthCodeSuccess(response.getOauthCode());
      }
    };
  }

  /**
   * The activity shows progress before calling this, and either onComplete or onFailure hides it
   * again.
   */
  public void fetchOauthCode() {
    mModel.fetchOauthCode()
        .compose(ApiSchedulers.applySchedulers())
        .subscribe(oauthCodeObserver());
  }
}
