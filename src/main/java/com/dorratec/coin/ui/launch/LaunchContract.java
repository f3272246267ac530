/*
 * Declares the launch screen's MVP pieces: the view callbacks the presenter drives, a presenter
 * base tied to this model and view, and a model whose four operations each return an RxJava
 * Observable for one server request.
 */
package com.dorratec.coin.ui.launch;

import com.dorratec.coin.data.remote.response.global.StartPageResponse;
import com.dorratec.coin.data.remote.response.global.UpdateResponse;
import com.dorratec.coin.data.remote.response.global.WebVersionResponse;
import com.dorratec.coin.data.remote.response.user.LoginResponse;
import com.dorratec.coin.entity.StartPageInfo;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface LaunchContract {

    interface LaunchView extends BaseView {
        void advertSuccess(StartPageInfo data);

        void webVersion(String version);

        void hasNewVersion(UpdateResponse updateBean);

        /**
         * Called when the update check, and any login after it, has finished; the activity uses it
         * to let the countdown start.
         */
        void requestFinish();
    }

    abstract class LaunchPresenter extends BasePresenter<LaunchModel, LaunchView> {
    }

    abstract class LaunchModel extends BaseModel {

        public abstract Observable<UpdateResponse> checkUpdate(String currentVersion);

        public abstract Observable<StartPageResponse> fetchStartPage();

        public abstract Observable<WebVersionResponse> fetchWebVersion();

        public abstract Observable<LoginResponse> login();

    }
}
