/*
 * One ranking row with a nickname and three doubles, power, createPower and vtValue. Each double
 * reads 0.0 when not set, and nothing here decides the order of the ranking.
 */
package com.dorratec.coin.entity;

/**
 * 排行榜中的一名用户
 */
public class RankInfo {

    private String nickName;

    private double power;

    private double createPower;

    private double vtValue;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public double getCreatePower() {
        return createPower;
    }

    public void setCreatePower(double createPower) {
        this.createPower = createPower;
    }

    public double getVtValue() {
        return vtValue;
    }

    public void setVtValue(double vtValue) {
        this.vtValue = vtValue;
    }
}
