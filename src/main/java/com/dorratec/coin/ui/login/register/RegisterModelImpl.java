package com.dorratec.coin.ui.login.register;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;

import io.reactivex.Observable;

/**
 * Thin pass-throughs to the user and SMS services obtained from getHelper().
 */
public class RegisterModelImpl extends RegisterContract.RegisterModel {
    @Override
    public Observable<LoginResponse> register(String mobile, String code, String invite, String nick
            , String deviceId, String pwd) {
        return getHelper().getUserApi().registerWithPassword(mobile, code, invite, nick, deviceId, pwd);
    }

    @Override
    public Observable<Status> sendSmsCode(String mobile, String t) {
        return getHelper().getCommonApi().sendSms(mobile, t);
    }

    @Override
    public Observable<Status> requestSmsCodeVerified(String phone, String deviceId) {
        return getHelper().getCommonApi().verifyUserExist(phone, deviceId);
    }

    @Override
    public Observable<Status> updateUserInfo(Long id, String regId) {
        // The third argument is always 1. Callers supply only the id and regId.
        return getHelper().getUserApi().bindPush(id, regId, 1);
    }
}
