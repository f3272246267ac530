package com.dorratec.coin.ui.login.passwordlogin;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;

import io.reactivex.Observable;

public class PwdLoginModelImpl extends PwdLoginContract.PwdLoginModel {
    @Override
    public Observable<LoginResponse> login(String mobile, String pwd) {
        return getHelper().getUserApi().loginByPassword(mobile, pwd);
    }

    @Override
    public Observable<Status> bindPush(Long userId, String registrationId) {
        // Maps to bindPush with a fixed last argument of 1; userId and registrationId pass
        // through unchanged.
        return getHelper().getUserApi().bindPush(userId, registrationId, 1);
    }
}
