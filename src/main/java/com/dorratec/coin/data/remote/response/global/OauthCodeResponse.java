/*
 * Response body for an OAuth code request, adding the code string to the fields inherited from
 * Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;

/**
 * 获取code响应
 */

public class OauthCodeResponse extends Status {

    private String oauthCode;

    public String getOauthCode() {
        return oauthCode;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }
}
