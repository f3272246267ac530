/*
 * Adds one int power to the inherited status; it reads 0 when not set.
 */
package com.dorratec.coin.data.remote.response.user;

import com.dorratec.coin.data.remote.response.Status;

/**
 * 签到任务
 */
public class SignTaskResponse extends Status {

    private int power;

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
