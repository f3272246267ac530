/*
 * Runs the app's own API client against the stub server from ServerTest and checks the result
 * codes it returns. One test shows a signature is refused once the server's signing secret
 * changes. The other shows user calls pass only with the token of a current login. codeOf reduces
 * any reply to one code: 0000 on success, otherwise the code carried by the ApiException.
 */
package com.dorratec.coin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiResultFunction;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorratec.coin.ui.ServerTest;
import unnamed.DataHelper;
import unnamed.PasswordCrypto;

/** The app's own client against the running stub server. */
@RunWith(RobolectricTestRunner.class)
public class StubServerCallsTest extends ServerTest {

    private static String codeOf(Observable<? extends Status> call) {
        try {
            // checkResult throws ApiException for every failing code, so a normal return stands
            // for 0000.
            new ApiResultFunction<Status>().checkResult(call.blockingFirst());
            return "0000";
        } catch (ApiException e) {
            return e.getCode();
        }
    }

    @Test
    public void aSignatureMadeWithAnotherSecretIsRefused() {
        assertEquals("0000", codeOf(DataHelper.getInstance().getCommonApi().getWebVersion()));
        // The server's signKey is changed while the client keeps its own secret, so the next call
        // is expected to come back with 1008.
        server.store.data.addProperty("signKey", "ANOTHER_SECRET");
        assertEquals("1008", codeOf(DataHelper.getInstance().getCommonApi().getWebVersion()));
    }

    @Test
    public void userCallsNeedTheTokenOfALogin() {
        // No token has been saved yet, and the server answers 1011.
        assertEquals("1011", codeOf(DataHelper.getInstance().getUserApi().getUserAssets()));

        LoginResponse login = DataHelper.getInstance().getUserApi()
                .loginByPassword("13900000001", PasswordCrypto.CryptoBuilder.encrypt("abc123")).blockingFirst();
        assertEquals("0000", login.getCode());
        // The token is saved into preferences here so that the client sends it with the next call.
        APP.getInstance().getPreferences().saveUser(login.getUser(), login.getToken());
        assertEquals("0000", codeOf(DataHelper.getInstance().getUserApi().getUserAssets()));

        LoginResponse renewed = DataHelper.getInstance().getUserApi().replaceToken().blockingFirst();
        // The new token is not saved, so the old token is still sent and must now be refused with
        // 1011.
        assertTrue(!renewed.getToken().equals(login.getToken()));
        assertEquals("the replaced token is no longer good", "1011",
                codeOf(DataHelper.getInstance().getUserApi().getUserAssets()));

        try {
            // A wrong password is expected to produce code 1014, raised as an ApiException by
            // checkResult.
            new ApiResultFunction<LoginResponse>().checkResult(DataHelper.getInstance().getUserApi()
                    .loginByPassword("13900000001", PasswordCrypto.CryptoBuilder.encrypt("wrong1")).blockingFirst());
            fail("a wrong password logged in");
        } catch (ApiException e) {
            assertEquals("1014", e.getCode());
        }
    }
}
