/*
 * Declares the model, view and presenter contract for the finished-downloads tab. The presenter
 * asks the model for a status report about an app. The view adds a newly finished app by its
 * download URL and shows a toast once a report succeeds.
 */
package com.dorratec.coin.ui.mydownload.fragment.downfinish;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface DownFinishContract {
    abstract class DownFinishBaseModel extends BaseModel {
        /**
         * Returns the server response for one app id, with the caller choosing the type code.
         */
        abstract Observable<Status> requestStatus(Long appId, int type);
    }

    interface DownFinishView extends BaseView {
        /**
         * Adds a row for the finished download whose stored details are keyed by this URL.
         */
        void insertApp(String url);

        void showPowerToast();
    }

    abstract class DownFinishBasePresenter extends BasePresenter<DownFinishBaseModel, DownFinishView> {
        abstract void loadStatus(Long appId);
    }
}
