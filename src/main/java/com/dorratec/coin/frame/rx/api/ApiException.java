/*
 * Unchecked exception whose message is also passed to super, so getMessage and getMsg return the
 * same text; code stays a String, as in Status.
 */
package com.dorratec.coin.frame.rx.api;

/**
 * 接口错误：服务端返回的msg与code
 */
public class ApiException extends RuntimeException {

    private String msg;
    private String code;

    public ApiException(String msg, String code) {
        super(msg);
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}
