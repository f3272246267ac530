/*
 * Response body for verification-code checks, adding an existence flag, a mobile number and a
 * mobile status to the fields inherited from Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;

/**
 * 验证码验证返回信息
 */

public class VerifyVveResponse extends Status {

    /**
     * A primitive, so it reads false when never set, whereas mobileStatus stays null.
     */
    private boolean isExist;

    private String mobile;

    private Integer mobileStatus;

    public boolean isExist() {
        return isExist;
    }

    /**
     * The accessors drop the "is" prefix, so the bean property is exposed as exist.
     */
    public void setExist(boolean exist) {
        isExist = exist;
    }

    public Integer getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(Integer mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
