/*
 * Response body for the web version query, adding the version string to the fields inherited from
 * Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;

/**
 * 获取Web版本信息
 */

public class WebVersionResponse extends Status {

    private String webVersion;

    public String getWebVersion() {
        return this.webVersion;
    }

    public void setWebVersion(String webVersion) {
        this.webVersion = webVersion;
    }
}
