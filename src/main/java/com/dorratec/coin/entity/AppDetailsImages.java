/*
 * Holds one screenshot's address as a string; it is null until set.
 */
package com.dorratec.coin.entity;

/**
 * 应用截图
 */
public class AppDetailsImages {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
