/*
 * Adds three double balances, diamond, vtValue and power, to the inherited status. Each reads 0.0
 * when not set, so a missing value cannot be told apart from a zero balance.
 */
package com.dorratec.coin.data.remote.response.user;

import com.dorratec.coin.data.remote.response.Status;

/**
 * 用户资产
 */
public class UserAssetsResponse extends Status {

    private double diamond;

    private double vtValue;

    private double power;

    public double getDiamond() {
        return diamond;
    }

    public void setDiamond(double diamond) {
        this.diamond = diamond;
    }

    public double getVtValue() {
        return vtValue;
    }

    public void setVtValue(double vtValue) {
        this.vtValue = vtValue;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }
}
