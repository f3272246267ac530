/*
 * Response body for the start page, adding one StartPageInfo object to the fields inherited from
 * Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.StartPageInfo;

public class StartPageResponse extends Status {

    private StartPageInfo data;

    public StartPageInfo getData() {
        return data;
    }

    public void setData(StartPageInfo data) {
        this.data = data;
    }
}
