/*
 * Stand-in for Aria's downloader (com.arialyy.aria): the commands on one URL's download.
 */
package com.arialyy.aria.core.download;

public class DownloadTarget {

    private final String url;

    DownloadTarget(String url) {
        this.url = url;
    }

    public DownloadTarget setDownloadPath(String path) {
        Downloads.entityFor(url).setDownloadPath(path);
        return this;
    }

    public void start() {
        Downloads.start(url);
    }

    public void stop() {
        Downloads.stop(url);
    }

    /** Stops the download and forgets it; with removeFile the file goes too. */
    public void cancel(boolean removeFile) {
        Downloads.cancel(url, removeFile);
    }

    public void removeRecord() {
        Downloads.cancel(url, false);
    }
}
