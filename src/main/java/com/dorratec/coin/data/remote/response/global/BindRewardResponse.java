/*
 * Response body for a binding reward, adding two nullable Double amounts, diamond and vtValue, to
 * the fields inherited from Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;

/**
 * 绑定奖励状态
 */

public class BindRewardResponse extends Status {

    private Double diamond;

    private Double vtValue;

    public Double getDiamond() {
        return diamond;
    }

    public void setDiamond(Double diamond) {
        this.diamond = diamond;
    }

    public Double getVtValue() {
        return vtValue;
    }

    public void setVtValue(Double vtValue) {
        this.vtValue = vtValue;
    }
}
