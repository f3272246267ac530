/*
 * Wraps an UpdateInfo together with the inherited status; info stays null when it is not set.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.UpdateInfo;

/**
 * 最新版本
 */
public class UpdateResponse extends Status {

    private UpdateInfo info;

    public UpdateInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }
}
