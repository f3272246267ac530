/*
 * Supplies the two network calls behind the reset screen. It hands the arguments unchanged to the
 * user API's resetPassword or the common API's sendSms, both reached through getHelper(), and
 * returns their Status observables.
 */
package com.dorratec.coin.ui.login.resetpwd;

import com.dorratec.coin.data.remote.response.Status;

import io.reactivex.Observable;

public class ResetPwdModel extends ResetPwdContract.Model {

    @Override
    public Observable<Status> resetPassword(String username, String newPassword,
                                            String confirmPassword, String smsCode) {
        return getHelper().getUserApi().resetPassword(username, newPassword,
                confirmPassword, smsCode);
    }

    @Override
    public Observable<Status> requestCode(String mobile, String type) {
        return getHelper().getCommonApi().sendSms(mobile,type);
    }
}
