/*
 * Adds one advert string to the inherited code and msg, so it fits the Status bound of
 * ApiSchedulers.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;

/**
 * 广告文字
 */
public class AdvertResponse extends Status {

    private String advert;

    public String getAdvert() {
        return advert;
    }

    public void setAdvert(String advert) {
        this.advert = advert;
    }
}
