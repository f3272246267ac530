/*
 * Status response with the audit state and the submitted name and ID number; failReason travels
 * alongside for the failed case.
 */
package com.dorratec.coin.data.remote.response.user;

import com.dorratec.coin.data.remote.response.Status;

/**
 * 实名认证状态：0审核中，1通过，2未通过
 */
public class IsRealAuthResponse extends Status {

    /**
     * A primitive int, so when it is never set it reads 0, the same value as the under-review
     * state.
     */
    private int auditStatus;

    private String realName;

    private String idcard;

    private String failReason;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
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

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
