/*
 * Stand-in for Aria's downloader (com.arialyy.aria), whose served release has another API: the
 * entry point the app calls, Aria.download(owner).
 */
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    public static DownloadReceiver download(Object owner) {
        return new DownloadReceiver(owner);
    }
}
