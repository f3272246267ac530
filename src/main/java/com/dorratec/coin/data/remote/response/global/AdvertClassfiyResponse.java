/*
 * Response body for advert types, adding a list of AdvertClassifyInfo entries to the fields
 * inherited from Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.AdvertClassifyInfo;

import java.util.List;

/**
 * 广告类型响应
 */

public class AdvertClassfiyResponse extends Status {

    private List<AdvertClassifyInfo> data;

    public List<AdvertClassifyInfo> getData() {
        return data;
    }

    public void setData(List<AdvertClassifyInfo> data) {
        this.data = data;
    }
}
