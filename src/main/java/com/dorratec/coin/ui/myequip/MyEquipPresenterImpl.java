/*
 * Runs the equipment screen's three requests. Each public method takes the model's observable,
 * applies ApiSchedulers.applySchedulers and subscribes a new ApiSubscriber built with mRxManager.
 * Each subscriber reports start, completion and failure to the view's progress hooks and passes
 * its result to one view callback. Verification and binding also write preferences before calling
 * the view, and bindVveSuccess reads the bound account back.
 */
package com.dorratec.coin.ui.myequip;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.VerifyVveResponse;
import com.dorratec.coin.data.remote.response.user.MyEquipResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;

import io.reactivex.Observer;

public class MyEquipPresenterImpl extends MyEquipContract.MyEquipPresenter {

    /**
     * Each call to loadMyEquips subscribes a newly built observer.
     */
    private Observer<MyEquipResponse> createEquipObserver(){

        return new ApiSubscriber<MyEquipResponse>(mRxManager){

            @Override
            public void onNext(MyEquipResponse data) {
                onEquipsLoaded(data);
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
            public void onFailure(ApiException e) {
                // Only the ApiException message reaches the view; MyEquipActivity's onRequestError
                // hides the progress.
                mView.onRequestError(e.getMsg());
            }

            public void onEquipsLoaded(MyEquipResponse data){
                // The list goes to the view as the response holds it, and myEquips treats null the
                // same as empty.
                mView.myEquips(data.getData());
            }
        };
    }

    public void loadMyEquips() {
        mModel.getMyEquips()
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createEquipObserver());
    }


    private Observer<VerifyVveResponse> createVerifyObserver(){

        return new ApiSubscriber<VerifyVveResponse>(mRxManager){
            @Override
            public void onNext(VerifyVveResponse data) {
                onVerifyLoaded(data);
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
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }

            public void onVerifyLoaded(VerifyVveResponse data){
                // Stores the exist flag in VveDevice before the view is notified; bindVveSuccess
                // later sets it to false.
                APP.getInstance().getPreferences().setVveDevice(data.isExist());
                // A reply without a status counts as an unknown device (0).
                mView.verifySuccess(data.isExist(), data.getMobileStatus() == null ? 0 : data.getMobileStatus(), data.getMobile());
            }
        };
    }


    /**
     * The arguments pass straight to the model in the same order; requestVerify in the activity
     * fills them.
     */
    public void verifyDevice(String model, String brand, String meid, String imei1, String imei2,String version) {

        mModel.verifyVve(model, brand, meid,  imei1,imei2,version)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createVerifyObserver());

    }

    private Observer<Status> createBindObserver(){

        return new ApiSubscriber<Status>(mRxManager){
            @Override
            public void onNext(Status data) {
                onBindSuccess(data);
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
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }

            public void onBindSuccess(Status data){
                // The device is now bound to the logged-in account.
                APP.getInstance().getPreferences().setBindAccount(APP.getInstance().getPreferences().getMobile());
                // This must follow the preference write above, because bindVveSuccess reads
                // BindAccount.
                mView.bindVveSuccess();
            }
        };
    }

    /**
     * The activity calls this with the identifiers it has just read; model and brand are not sent.
     */
    public void bindDevice(String meid, String imei1, String imei2) {

        mModel.bindVve(meid,imei1,imei2)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(createBindObserver());
    }
}
