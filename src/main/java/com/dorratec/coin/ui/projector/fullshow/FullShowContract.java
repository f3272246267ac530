/*
 * Declares the three roles of the ad-play report. The view gets one success callback per request,
 * the model returns one Observable<Status> per request for an ad id, and the presenter base is
 * typed on both.
 */
package com.dorratec.coin.ui.projector.fullshow;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface FullShowContract {

    interface ContractView extends BaseView {

        void addRepertoryRecordSuccess();

        void addRepetoryTimeSuccess();

    }

    abstract class ContractModel extends BaseModel {

        public abstract Observable<Status> addRepertoryRecord(Long id);

        public abstract Observable<Status> addRepetoryTime(Long id);

    }

    abstract class ContractPresenter extends BasePresenter<ContractModel, ContractView> {


    }


}
