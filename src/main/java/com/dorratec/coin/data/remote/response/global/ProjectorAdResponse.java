/*
 * Response body for projection adverts, adding a list of ProjectorAdInfo entries to the fields
 * inherited from Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.ProjectorAdInfo;

import java.util.List;

/**
 * 广告投影信息响应
 */
public class ProjectorAdResponse extends Status {

    private List<ProjectorAdInfo> data;

    public List<ProjectorAdInfo> getData() {
        return data;
    }

    public void setData(List<ProjectorAdInfo> data) {
        this.data = data;
    }
}
