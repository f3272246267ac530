/*
 * Plain data holder for one projection advert: its id, name, type, link, duration, play flag,
 * sequence and power. It is not Parcelable. The primitive fields read 0 when never set, and
 * projectorAdId stays null.
 */
package com.dorratec.coin.entity;

/**
 * 投影广告信息
 */
public class ProjectorAdInfo {

    //广告投影id
    private Long projectorAdId;

    //广告名称
    private String adName;

    //广告类型
    private int adType;

    //广告链接
    private String adUrl;

    //投影时长
    private int duration;

    //是否播放
    private int ifUsing;

    //顺序
    private int sequence;

    //落地算力
    private int power;

    /**
     * May return null, since the id is a boxed Long with no default.
     */
    public Long getProjectorAdId() {
        return projectorAdId;
    }

    public void setProjectorAdId(Long projectorAdId) {
        this.projectorAdId = projectorAdId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The play flag is a raw int; nothing here maps it to a boolean, so callers compare the number
     * themselves.
     */
    public int getIfUsing() {
        return ifUsing;
    }

    public void setIfUsing(int ifUsing) {
        this.ifUsing = ifUsing;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Power is an int here, while AdClassifyListInfo keeps its power as a double.
     */
    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
