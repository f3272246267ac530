/*
 * Three strings describing a bound device. bindTime is kept as text, so any date parsing or
 * sorting is left to the caller.
 */
package com.dorratec.coin.entity;

/**
 * 已绑定的设备
 */
public class EquipInfo {

    private String phoneModel;

    private String meid;

    private String bindTime;

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getMeid() {
        return meid;
    }

    public void setMeid(String meid) {
        this.meid = meid;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }
}
