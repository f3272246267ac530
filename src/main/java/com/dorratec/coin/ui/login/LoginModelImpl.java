/*
 * Implements the login model by passing the device details, in the same order, to the common API's
 * verifyVve and returning that observable for the presenter to subscribe.
 */
package com.dorratec.coin.ui.login;

import com.dorratec.coin.data.remote.response.global.VerifyVveResponse;

import io.reactivex.Observable;

public class LoginModelImpl extends LoginContract.LoginModel {

    @Override
    public Observable<VerifyVveResponse> verify(String model, String brand, String meid, String imei, String imei2, String version) {
        return getHelper().getCommonApi().verifyVve(model, brand, meid, imei,imei2, version);
    }
}
