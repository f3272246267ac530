/*
 * Describes one advert resource, namely its URL, duration, name, size, type and cover, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order, since the parcel stores bare values; AdClassifyListInfo relies on
 * this CREATOR to read its nested resource list.
 */
package com.dorratec.coin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告资源
 */
public class AdvertSourceInfo implements Parcelable {

    private String sourceUrl;

    private int duration;

    private String sourceName;

    //资源尺寸
    private int sourceSize;

    //资源类型(视频、图片...)
    private int sourceType;

    //封面
    private String cover;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(int sourceSize) {
        this.sourceSize = sourceSize;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the read order in the constructor below; changing one side without the
        // other shifts every later field.
        dest.writeString(this.sourceUrl);
        dest.writeInt(this.duration);
        dest.writeString(this.sourceName);
        dest.writeInt(this.sourceSize);
        dest.writeInt(this.sourceType);
        dest.writeString(this.cover);
    }

    public AdvertSourceInfo() {
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it.
     */
    protected AdvertSourceInfo(Parcel in) {
        this.sourceUrl = in.readString();
        this.duration = in.readInt();
        this.sourceName = in.readString();
        this.sourceSize = in.readInt();
        this.sourceType = in.readInt();
        this.cover = in.readString();
    }

    /**
     * Used by the framework, and by AdClassifyListInfo's createTypedArrayList, to rebuild
     * instances and allocate arrays.
     */
    public static final Parcelable.Creator<AdvertSourceInfo> CREATOR = new Parcelable.Creator<AdvertSourceInfo>() {
        @Override
        public AdvertSourceInfo createFromParcel(Parcel source) {
            return new AdvertSourceInfo(source);
        }

        @Override
        public AdvertSourceInfo[] newArray(int size) {
            return new AdvertSourceInfo[size];
        }
    };
}
