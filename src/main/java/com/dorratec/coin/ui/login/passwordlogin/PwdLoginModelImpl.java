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
    public Observable<Status> sendVerifyCode(Long userId, String jpushSessionId) {
        // Maps to bindPushId with a fixed last argument of 1; userId and jpushSessionId pass
        // through unchanged.
        return getHelper().getUserApi().bindPush(userId, jpushSessionId, 1);
    }
}
