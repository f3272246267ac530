/*
 * Holds the fields that describe an app in the store alongside the fields for its local state:
 * path, status, progress and progressText. The numeric store fields are boxed as Long and Double,
 * so each may be null and must be checked before unboxing. The local fields are primitives or
 * strings that read 0 or null until set. images is a list of AppDetailsImages, each holding one
 * address string.
 */
package com.dorratec.coin.entity;

import java.util.List;

/**
 * 应用商店中的应用，及本地的下载与安装状态
 */
public class AppDetails {

    /**
     * Boxed, so an absent id is null. Compare two ids with equals, because == on Long compares
     * references outside the small cached range.
     */
    private Long appId;

    private String appName;

    private String icon;

    private String pkgName;

    private String launch;

    private String url;

    /**
     * A Long that is null when absent; check for null before formatting or doing arithmetic with
     * it.
     */
    private Long appSize;

    private String appVersion;

    private String appProvider;

    private String describes;

    private String oneProspectus;

    private Long downloadNum;

    private String createTime;

    /**
     * The upper-case name is kept as it stands, and its accessors are getPOWER and setPOWER to
     * match.
     */
    private Double POWER;

    /**
     * Null until set and possibly empty; check for both before showing screenshots.
     */
    private List<AppDetailsImages> images;

    /**
     * Not one of the store fields; null until it is assigned.
     */
    private String path;

    /**
     * Defaults to 0 on a new object; progress likewise starts at 0, and progressText at null.
     */
    private int status;

    private int progress;

    private String progressText;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getLaunch() {
        return launch;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getAppSize() {
        return appSize;
    }

    public void setAppSize(Long appSize) {
        this.appSize = appSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppProvider() {
        return appProvider;
    }

    public void setAppProvider(String appProvider) {
        this.appProvider = appProvider;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getOneProspectus() {
        return oneProspectus;
    }

    public void setOneProspectus(String oneProspectus) {
        this.oneProspectus = oneProspectus;
    }

    public Long getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(Long downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Double getPOWER() {
        return POWER;
    }

    public void setPOWER(Double POWER) {
        this.POWER = POWER;
    }

    public List<AppDetailsImages> getImages() {
        return images;
    }

    public void setImages(List<AppDetailsImages> images) {
        this.images = images;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }
}
