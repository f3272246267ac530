/*
 * Response body for the advert category list, adding one AdClassifyListData object to the fields
 * inherited from Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.AdClassifyListData;

/**
 * 广告分类列表数据
 */

public class AdvertClassifyListResponse extends Status {

    private AdClassifyListData data;

    public AdClassifyListData getData() {
        return data;
    }

    public void setData(AdClassifyListData data) {
        this.data = data;
    }
}
