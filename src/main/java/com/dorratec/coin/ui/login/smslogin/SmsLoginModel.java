/*
 * Implements the phone login model by handing each call straight to the remote APIs from
 * getHelper() and returning their Observables unchanged; threading is applied by the presenter
 * when it subscribes.
 */
package com.dorratec.coin.ui.login.smslogin;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;

import io.reactivex.Observable;

/**
 * 手机号登录Model
 */

public class SmsLoginModel extends SmsLoginContract.SmsLoginModelBase {

    @Override
    public Observable<LoginResponse> login(String mobile, String code) {
        return getHelper().getUserApi().loginByMobile(mobile, code);
    }

    @Override
    public Observable<Status> sendSmsCode(String mobile, String type) {
        return getHelper().getCommonApi().sendSms(mobile, type);
    }

    @Override
    public Observable<Status> bindPush(Long userId, String registrationId) {
        return getHelper().getUserApi().bindPush(userId, registrationId, 1);
    }
}
