/*
 * Supplies the oauth code request by returning the common API's Observable as is, without
 * subscribing to it.
 */
package com.dorratec.coin.ui.web;

import com.dorratec.coin.data.remote.response.global.OauthCodeResponse;

import io.reactivex.Observable;

public class WebModel extends WebContract.BaseWebModel {

    @Override
    public Observable<OauthCodeResponse> requestOauthCode() {
        return getHelper().getCommonApi().getOauthCode();
    }
}
