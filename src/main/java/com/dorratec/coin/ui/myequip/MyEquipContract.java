/*
 * Declares the contract for the equipment screen: the view callbacks the presenter drives, the
 * model's three network observables, and a presenter base that ties them together through
 * BasePresenter. The presenter sends the results of getMyEquips, verifyVve and bindVve to
 * myEquips, verifySuccess and bindVveSuccess in that order.
 */
package com.dorratec.coin.ui.myequip;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.VerifyVveResponse;
import com.dorratec.coin.data.remote.response.user.MyEquipResponse;
import com.dorratec.coin.entity.EquipInfo;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface MyEquipContract {
    interface MyEquipView extends BaseView {

        void myEquips(List<EquipInfo> data);

        /**
         * MyEquipActivity reads mobileStatus as 0 to 3 and receives exist alongside it.
         */
        void verifySuccess(boolean exist,int mobileStatus, String mobile);

        void bindVveSuccess();
    }

    abstract class MyEquipModel extends BaseModel {

        public abstract Observable<MyEquipResponse> getMyEquips();

        public abstract Observable<VerifyVveResponse> verifyVve(String model, String brand, String meid, String imei1, String imei2, String version);

        /**
         * Unlike the other two methods this one is protected, but the presenter in the same
         * package can still call it.
         */
        protected abstract Observable<Status> bindVve(String meid, String imei1, String imei2);

    }

    /**
     * Declares nothing of its own; the concrete request methods are in MyEquipPresenterImpl.
     */
    abstract class MyEquipPresenter extends BasePresenter<MyEquipModel, MyEquipView> {
    }
}
