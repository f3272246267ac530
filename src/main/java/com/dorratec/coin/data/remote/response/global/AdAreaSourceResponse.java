/*
 * Response body for advert resources, adding a list of AdvertSourceInfo entries to the fields
 * inherited from Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.AdvertSourceInfo;

import java.util.List;

/**
 * 广告资源响应类
 */

public class AdAreaSourceResponse extends Status {

    List<AdvertSourceInfo> data;

    public List<AdvertSourceInfo> getData() {
        return data;
    }

    public void setData(List<AdvertSourceInfo> data) {
        this.data = data;
    }
}
