/*
 * Describes an app update, with a force flag, app name, creation time, release notes, type,
 * version id, download URL and version code. It can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because the parcel keeps only bare values. CREATOR is how the framework rebuilds an instance.
 */
package com.dorratec.coin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新信息实体类
 */
public class UpdateInfo implements Parcelable {

    //是否强制更新
    private boolean isForce;

    //应用名称
    private String appName;

    //创建时间
    private String createTime;

    //更新内容
    private String memo;

    //应用类型
    private int appType;

    //应用版本id
    private int appVersionId;

    //版本链接
    private String url;

    //版本号
    private String appVersionCode;

    /**
     * With the field named isForce, the accessors come out as isIsForce and setIsForce, so the
     * bean property is isForce.
     */
    public boolean isIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getAppVersionId() {
        return appVersionId;
    }

    public void setAppVersionId(int appVersionId) {
        this.appVersionId = appVersionId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written first as one byte, 1 for true and 0 for false; the remaining fields
        // follow in the order the constructor reads them.
        dest.writeByte(this.isForce ? (byte) 1 : (byte) 0);
        dest.writeString(this.appName);
        dest.writeString(this.createTime);
        dest.writeString(this.memo);
        dest.writeInt(this.appType);
        dest.writeInt(this.appVersionId);
        dest.writeString(this.url);
        dest.writeString(this.appVersionCode);
    }

    public UpdateInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any nonzero first byte sets
     * isForce.
     */
    protected UpdateInfo(Parcel in) {
        this.isForce = in.readByte() != 0;
        this.appName = in.readString();
        this.createTime = in.readString();
        this.memo = in.readString();
        this.appType = in.readInt();
        this.appVersionId = in.readInt();
        this.url = in.readString();
        this.appVersionCode = in.readString();
    }

    /**
     * Lets the framework rebuild an instance from a Parcel and allocate arrays of this type.
     */
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
