/*
 * Adds a single path string to the inherited code and msg, and carries no other data.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;

/**
 * 上传后图片的路径
 */
public class UploadImgResponse extends Status {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
