/*
 * Supplies the equipment screen's three requests by delegating to API interfaces obtained from
 * getHelper. The equipment list and binding go to the user API, and verification goes to the
 * common API. Each method returns the observable untouched, and the presenter applies scheduling
 * and subscribes.
 */
package com.dorratec.coin.ui.myequip;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.VerifyVveResponse;
import com.dorratec.coin.data.remote.response.user.MyEquipResponse;

import io.reactivex.Observable;

public class MyEquipModelImpl extends MyEquipContract.MyEquipModel {

    @Override
    public Observable<MyEquipResponse> getMyEquips() {
        return getHelper().getUserApi().getMyEquipment();
    }

    @Override
    public Observable<VerifyVveResponse> verifyVve(String model, String brand, String meid, String imei1, String imei2, String version) {
        return getHelper().getCommonApi().verifyVve(model, brand, meid, imei1, imei2, version);
    }

    /**
     * Widens the contract's protected bindVve to public.
     */
    @Override
    public Observable<Status> bindVve(String meid, String imei1, String imei2) {
        return getHelper().getUserApi().bindVveMobile(meid, imei1, imei2);
    }

}
