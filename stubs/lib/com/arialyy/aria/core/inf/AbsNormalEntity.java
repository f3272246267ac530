/*
 * Stand-in for Aria's downloader (com.arialyy.aria), whose served release has another API: the task
 * record the app reads.
 */
package com.arialyy.aria.core.inf;

/**
 * Holds only state, size and progress in memory; Aria's entity holds more and is persisted.
 */
public abstract class AbsNormalEntity {

    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_WAIT = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_CANCEL = 7;

    private volatile int state = STATE_WAIT;
    private volatile long fileSize;
    private volatile long currentProgress;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }
}
