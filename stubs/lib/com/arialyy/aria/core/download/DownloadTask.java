/*
 * Stand-in for Aria's downloader (com.arialyy.aria): a task as listeners see it.
 */
package com.arialyy.aria.core.download;

public class DownloadTask {

    private final DownloadEntity entity;

    DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public String getKey() {
        return entity.getUrl();
    }

    public DownloadEntity getEntity() {
        return entity;
    }

    public int getPercent() {
        long size = entity.getFileSize();
        return size <= 0 ? 0 : (int) (entity.getCurrentProgress() * 100 / size);
    }
}
