/*
 * Declares the three MVP roles of the main screen. MainView lists the callbacks the presenter
 * makes into the activity, MainPresenter ties a presenter to MainModel and MainView, and MainModel
 * lists the network and sharing calls. Requests come back as RxJava Observables, except WeChat
 * sharing, which reports through a callback.
 */
package com.dorratec.coin.ui.main;

import android.os.Bundle;

import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;
import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.BindRewardResponse;
import com.dorratec.coin.data.remote.response.global.OauthCodeResponse;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface MainContract {

  interface MainView extends BaseView {
    void bindVveSuccess();

    void bindRewardValue(BindRewardResponse response);

    void oauthCodeSuccess(String oauth);

    void dataRefresh();

    void changeRadioToTask();

    void navigateShow(boolean isShow);

    void shareImgToWeChat(Bundle bundle);
  }

  abstract class MainPresenter extends BasePresenter<MainModel, MainView> {
  }

  abstract class MainModel extends BaseModel {
    public abstract Observable<Status> bindVve(String meid, String imei1, String imei2);

    public abstract Observable<BindRewardResponse> fetchBindReward();

    /**
     * shareTo picks the destination, and the callback receives the share result instead of an
     * Observable.
     */
    public abstract void shareToWeChat(int shareTo, String url, String title, String intro,
        String headpic, WeChatHandle.WeChatResultCallback callback);

    public abstract Observable<Status> bindPush(Long userId, String registrationId);

    public abstract Observable<OauthCodeResponse> fetchOauthCode();
  }
}
