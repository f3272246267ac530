/*
 * Collects the seven strings of a real-name submission: mobile and captchas, realName and idcard,
 * and three ID-card image fields. The images are referenced by strings rather than carried as
 * image data, and any field left unset stays null.
 */
package com.dorratec.coin.entity;

/**
 * 实名认证提交的参数
 */
public class RealAuthParam {

    private String mobile;

    private String captchas;

    private String realName;

    private String idcard;

    private String idCardFront;

    private String idCardBack;

    private String idCardHand;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptchas() {
        return captchas;
    }

    public void setCaptchas(String captchas) {
        this.captchas = captchas;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getIdCardHand() {
        return idCardHand;
    }

    public void setIdCardHand(String idCardHand) {
        this.idCardHand = idCardHand;
    }
}
