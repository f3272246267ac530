/*
 * Response body for the equipment list, adding a list of EquipInfo entries to the fields inherited
 * from Status.
 */
package com.dorratec.coin.data.remote.response.user;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.EquipInfo;

import java.util.List;

/**
 * 设备列表响应
 */
public class MyEquipResponse extends Status {

    private List<EquipInfo> data;

    public List<EquipInfo> getData() {
        return data;
    }

    public void setData(List<EquipInfo> data) {
        this.data = data;
    }
}
