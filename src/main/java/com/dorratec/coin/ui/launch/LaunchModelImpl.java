/*
 * Implements the launch model by forwarding each operation to the user or common API obtained from
 * getHelper(), returning that API's Observable unchanged.
 */
package com.dorratec.coin.ui.launch;

import com.dorratec.coin.data.remote.response.global.StartPageResponse;
import com.dorratec.coin.data.remote.response.global.UpdateResponse;
import com.dorratec.coin.data.remote.response.global.WebVersionResponse;
import com.dorratec.coin.data.remote.response.user.LoginResponse;

import io.reactivex.Observable;

public class LaunchModelImpl extends LaunchContract.LaunchModel {

    @Override
    public Observable<LoginResponse> login() {
        // Login takes no credentials here; it returns the user API's replaceToken call.
        return getHelper().getUserApi().replaceToken();
    }

    @Override
    public Observable<UpdateResponse> checkUpdate(String currentVersion) {
        // The platform is sent as the fixed string ANDROID, together with the installed version.
        return getHelper().getCommonApi().checkUpdate("ANDROID", currentVersion);
    }

    @Override
    public Observable<StartPageResponse> fetchStartPage() {
        return getHelper().getCommonApi().getStartPage();
    }

    @Override
    public Observable<WebVersionResponse> fetchWebVersion() {
        return getHelper().getCommonApi().getWebVersion();
    }

}
