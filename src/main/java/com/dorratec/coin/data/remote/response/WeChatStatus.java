/*
 * Carries errcode and errmsg as strings. Because it does not extend Status, it cannot go through
 * ApiSchedulers.applySchedulers, which requires a Status subtype.
 */
package com.dorratec.coin.data.remote.response;

/**
 * 微信接口返回的状态
 */
public class WeChatStatus {

    private String errcode;

    private String errmsg;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
