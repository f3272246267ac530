/*
 * Plain data holder for one dig record, with status flags, amounts, timestamps as text and ids. It
 * is not Parcelable, so passing it between components needs another mechanism. The int and double
 * fields read 0 when never set, while the Long ids stay null.
 */
package com.dorratec.coin.entity;

public class DigRecord {

    private int readStatus;

    /**
     * Kept as an int, unlike the double diamond amount beside it, so fractional values cannot be
     * held here.
     */
    private int actruePower;

    private double diamond;

    private String createTime;

    private String readTime;

    /**
     * Boxed Long, so a record without an id yields null; unboxing it straight into a long would
     * throw.
     */
    private Long digRecordId;

    private int diamondType;

    private Long userId;

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getActruePower() {
        return actruePower;
    }

    public void setActruePower(int actruePower) {
        this.actruePower = actruePower;
    }

    public double getDiamond() {
        return diamond;
    }

    public void setDiamond(double diamond) {
        this.diamond = diamond;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public Long getDigRecordId() {
        return digRecordId;
    }

    public void setDigRecordId(Long digRecordId) {
        this.digRecordId = digRecordId;
    }

    public int getDiamondType() {
        return diamondType;
    }

    public void setDiamondType(int diamondType) {
        this.diamondType = diamondType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
