/*
 * Holds one advert-type entry, meaning its server-supplied details plus three UI flags for
 * playback, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because a Parcel carries no
 * field names. The nested source list is written and read through AdvertSourceInfo's own
 * Parcelable support. CREATOR is the entry point the framework uses to rebuild instances.
 */
package com.dorratec.coin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 适用于广告类型列表
 */
public class AdClassifyListInfo implements Parcelable {

    //投影时长
    private int duration;

    //广告类型名称
    private String adName;

    //投影广告类型
    private int adType;

    //扣费钻石
    private double diamond;

    //投影次数
    private int times;

    //创建时间
    private String createTime;

    //广告id
    private Long repertoryAdId;

    //落地算力
    private double power;

    //广告资源尺寸
    private int adSize;


    //封面
    private String cover;

    /**
     * Nested resources for this advert type; they are written to the parcel as a typed list and
     * must stay Parcelable for that.
     */
    private List<AdvertSourceInfo> sourceList;

    //倒计时
    private int countTime;

    //是否展示开始播放按钮
    private boolean showStartBtn = true;

    //是否停止播放
    private boolean stopPlay = false;

    //是否刷新媒体视频
    private boolean isRefreshVideo = false;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public double getDiamond() {
        return diamond;
    }

    public void setDiamond(double diamond) {
        this.diamond = diamond;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getRepertoryAdId() {
        return repertoryAdId;
    }

    public void setRepertoryAdId(Long repertoryAdId) {
        this.repertoryAdId = repertoryAdId;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public int getAdSize() {
        return adSize;
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<AdvertSourceInfo> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<AdvertSourceInfo> sourceList) {
        this.sourceList = sourceList;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public boolean isShowStartBtn() {
        return showStartBtn;
    }

    public void setShowStartBtn(boolean showStartBtn) {
        this.showStartBtn = showStartBtn;
    }

    public boolean isRefreshVideo() {
        return isRefreshVideo;
    }

    public void setRefreshVideo(boolean refreshVideo) {
        isRefreshVideo = refreshVideo;
    }

    public boolean isStopPlay() {
        return stopPlay;
    }

    public void setStopPlay(boolean stopPlay) {
        this.stopPlay = stopPlay;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the read order in the Parcel constructor; adding, removing or moving
        // a field means changing both places identically.
        dest.writeInt(this.duration);
        dest.writeString(this.adName);
        dest.writeInt(this.adType);
        dest.writeDouble(this.diamond);
        dest.writeInt(this.times);
        dest.writeString(this.createTime);
        // writeValue tags the value's type, so a null repertoryAdId survives the round trip, which
        // a writeLong call would not allow.
        dest.writeValue(this.repertoryAdId);
        dest.writeDouble(this.power);
        dest.writeInt(this.adSize);
        dest.writeString(this.cover);
        // Paired with createTypedArrayList and AdvertSourceInfo.CREATOR on the read side.
        dest.writeTypedList(this.sourceList);
        dest.writeInt(this.countTime);
        // Booleans go out as one byte each, 1 for true and 0 for false, because they are written
        // as bytes here.
        dest.writeByte(this.showStartBtn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stopPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRefreshVideo ? (byte) 1 : (byte) 0);
    }

    /**
     * Only this constructor keeps the field defaults: showStartBtn true, stopPlay and
     * isRefreshVideo false.
     */
    public AdClassifyListInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the three flags are overwritten
     * from the parcel, so their defaults do not apply here.
     */
    protected AdClassifyListInfo(Parcel in) {
        this.duration = in.readInt();
        this.adName = in.readString();
        this.adType = in.readInt();
        this.diamond = in.readDouble();
        this.times = in.readInt();
        this.createTime = in.readString();
        // Reads back the tagged value written by writeValue, yielding either a Long or null.
        this.repertoryAdId = (Long) in.readValue(Long.class.getClassLoader());
        this.power = in.readDouble();
        this.adSize = in.readInt();
        this.cover = in.readString();
        this.sourceList = in.createTypedArrayList(AdvertSourceInfo.CREATOR);
        this.countTime = in.readInt();
        // Any nonzero byte counts as true, matching the 1 written for true.
        this.showStartBtn = in.readByte() != 0;
        this.stopPlay = in.readByte() != 0;
        this.isRefreshVideo = in.readByte() != 0;
    }

    /**
     * Lets the framework rebuild single instances from a Parcel and allocate typed arrays of them.
     */
    public static final Parcelable.Creator<AdClassifyListInfo> CREATOR = new Parcelable.Creator<AdClassifyListInfo>() {
        @Override
        public AdClassifyListInfo createFromParcel(Parcel source) {
            return new AdClassifyListInfo(source);
        }

        @Override
        public AdClassifyListInfo[] newArray(int size) {
            return new AdClassifyListInfo[size];
        }
    };
}
