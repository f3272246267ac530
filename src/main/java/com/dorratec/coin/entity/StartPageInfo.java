/*
 * An image URL and an int pause time; pauseTime reads 0 when not set, so an unset value means zero
 * seconds.
 */
package com.dorratec.coin.entity;

/**
 * 启动页：图片与停留秒数
 */
public class StartPageInfo {

    private String imgUrl;

    private int pauseTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }
}
