/*
 * Stand-in for Aria's downloader (com.arialyy.aria): one download's record (url, file, state, sizes).
 */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

public class DownloadEntity extends AbsNormalEntity {

    private final String url;
    private String downloadPath;

    public DownloadEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
