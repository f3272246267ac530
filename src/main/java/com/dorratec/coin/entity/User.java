/*
 * Logged-in user data: a boxed Long userId that is null when absent, plus mobile, nickName and
 * invitationCode strings. No equals or hashCode is defined, so two User objects with the same
 * userId compare as different.
 */
package com.dorratec.coin.entity;

/**
 * 登录用户
 */
public class User {

    private Long userId;

    private String mobile;

    private String nickName;

    private String invitationCode;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
