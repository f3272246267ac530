/*
 * Response body for the app list, adding one AppListData object to the fields inherited from
 * Status.
 */
package com.dorratec.coin.data.remote.response.app;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.AppListData;

/**
 * 应用列表响应
 */

public class AppListResponse extends Status {

    private AppListData data;

    public AppListData getData() {
        return data;
    }

    public void setData(AppListData data) {
        this.data = data;
    }
}
