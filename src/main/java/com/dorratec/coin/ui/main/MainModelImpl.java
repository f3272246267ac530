/*
 * Implements the main screen's data calls by handing each one to an API or to the WeChat handle
 * taken from getHelper. The Observables are returned unchanged for the presenter to schedule and
 * subscribe.
 */
package com.dorratec.coin.ui.main;

import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;
import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.BindRewardResponse;
import com.dorratec.coin.data.remote.response.global.OauthCodeResponse;

import io.reactivex.Observable;

public class MainModelImpl extends MainContract.MainModel {

  @Override public Observable<Status> bindVve(String meid, String imei1, String imei2) {
    return getHelper().getUserApi().bindVveMobile(meid, imei1, imei2);
  }

  @Override public Observable<BindRewardResponse> fetchBindReward() {
    return getHelper().getCommonApi().bindVveReward();
  }

  @Override
  public void shareToWeChat(int shareTo, String url, String title, String intro, String headpic,
      WeChatHandle.WeChatResultCallback callback) {
    // Only 0 (session share) and 1 (timeline share) do anything. Any other value shares nothing,
    // and the callback never runs.
    if (shareTo == 0) {
      getHelper().getWeChatHandle().shareWebPageToSession(url, title, intro, headpic, callback);
    } else if (shareTo == 1) {
      getHelper().getWeChatHandle().shareWebPageToTimeline(url, title, intro, headpic, callback);
    }
  }

  @Override public Observable<Status> bindPush(Long userId, String registrationId) {
    // The third argument is always 1.
    return getHelper().getUserApi()
        .bindPush(userId, registrationId, 1);
  }

  @Override public Observable<OauthCodeResponse> fetchOauthCode() {
    return getHelper().getCommonApi().getOauthCode();
  }
}
