/*
 * Response body for app details, adding a single AppDetails object to the fields inherited from
 * Status.
 */
package com.dorratec.coin.data.remote.response.app;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.AppDetails;

/**
 * 应用信息响应
 */

public class AppDetailsResponse extends Status {

    private AppDetails details;

    public AppDetails getDetails() {
        return details;
    }

    public void setDetails(AppDetails details) {
        this.details = details;
    }
}
