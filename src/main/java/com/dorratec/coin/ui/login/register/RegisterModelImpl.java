/*
 * Passes each registration request straight to the API objects obtained from getHelper() and
 * returns the resulting Observable unchanged. No scheduling or error handling happens here; the
 * presenter adds both.
 */
package com.dorratec.coin.ui.login.register;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;

import io.reactivex.Observable;

public class RegisterModelImpl extends RegisterContract.RegisterModel {
    @Override
    public Observable<LoginResponse> register(String mobile, String code, String invite, String nick
            , String deviceId, String pwd) {
        // The password arrives already encrypted by the fragment.
        return getHelper().getUserApi().registerWithPassword(mobile, code, invite, nick, deviceId, pwd);
    }

    @Override
    public Observable<Status> sendSmsCode(String mobile, String type) {
        return getHelper().getCommonApi().sendSms(mobile, type);
    }

    @Override
    public Observable<Status> requestSmsCodeVerified(String phone, String deviceId) {
        // The pre-SMS check calls the API's verifyUserExist with the phone and device id.
        return getHelper().getCommonApi().verifyUserExist(phone, deviceId);
    }

    @Override
    public Observable<Status> bindPush(Long userId, String registrationId) {
        // The third argument is always 1. Callers supply only the user and registration ids.
        return getHelper().getUserApi().bindPush(userId, registrationId, 1);
    }
}
