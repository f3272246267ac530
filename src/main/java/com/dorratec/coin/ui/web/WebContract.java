package com.dorratec.coin.ui.web;

import com.dorratec.coin.data.remote.response.global.OauthCodeResponse;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

/**
 * Defines the MVP roles for the web page: the view callbacks the presenter drives, the model's
 * oauth request, and the presenter base that binds the two together.
 */
public interface WebContract {
    interface WebPageView extends BaseView{
        void shareResult(boolean result, int shareTo);

        void finishPage();
        void cardLoadFinish();
        /**
         * Called with the code returned by the model; the activity appends it to the mall URL and
         * loads it.
         */
        void oauthCodeSuccess(String oauthCode);
    }
    abstract class BaseWebModel extends BaseModel{
        public abstract Observable<OauthCodeResponse> requestOauthCode();
    }

    abstract class BaseWebPresenter extends BasePresenter<BaseWebModel,WebPageView>{}
}
