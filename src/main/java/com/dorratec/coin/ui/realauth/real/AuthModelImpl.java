/*
 * Implements the authentication model by forwarding each call, with its arguments unchanged, to an
 * API obtained from getHelper(). SMS codes and image uploads go through the common API, and the
 * form submission goes through the user API.
 */
package com.dorratec.coin.ui.realauth.real;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.UploadImgResponse;

import io.reactivex.Observable;

import java.util.Map;

public class AuthModelImpl extends AuthContract.AuthModel {


    @Override
    public Observable<Status> sendCode(String mobile, String type) {
        return getHelper().getCommonApi().sendSms(mobile, type);
    }

    @Override
    public Observable<UploadImgResponse> uploadImage(String type, String image, String path) {
        return getHelper().getCommonApi().uploadImage(type, image, path);
    }

    @Override
    public Observable<Status> submitAuth(Map<String, Object> map) {
        return getHelper().getUserApi().submitRealAuth(map);
    }

}
