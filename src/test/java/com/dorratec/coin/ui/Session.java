/*
 * Logs a user in against the stub server before a screen opens: the login call blocks for its
 * answer, and the returned user and token are stored in both the app's preferences and its
 * database manager.
 */
package com.dorratec.coin.ui;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.response.user.LoginResponse;

import unnamed.DataHelper;
import unnamed.PasswordCrypto;

/** Test helper: a user who logged in before the screen under test opened. */
public final class Session {

    private Session() {
    }

    public static LoginResponse logIn(String mobile, String password) {
        LoginResponse login = DataHelper.getInstance().getUserApi()
                .loginByPassword(mobile, PasswordCrypto.CryptoBuilder.encrypt(password)).blockingFirst();
        APP.getInstance().getPreferences().saveUser(login.getUser(), login.getToken());
        APP.getInstance().getDBManager().setToken(login.getToken());
        return login;
    }
}
