/*
 * Common status fields inherited by most response types; code is a String, so a value with leading
 * zeros keeps them.
 */
package com.dorratec.coin.data.remote.response;

/**
 * 接口返回的公共状态：code为"0000"时成功
 */
public class Status {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
