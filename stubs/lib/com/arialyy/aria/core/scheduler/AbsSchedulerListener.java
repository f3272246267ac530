/*
 * Stand-in for Aria's downloader (com.arialyy.aria): the base of the app's generated
 * $$DownloadListenerProxy classes, which hand task events to the registered object.
 */
package com.arialyy.aria.core.scheduler;

/**
 * Only running, complete and fail events exist here; Aria's listener also receives start, stop and
 * cancel.
 */
public abstract class AbsSchedulerListener<TASK, ENTITY> {

    public void onTaskRunning(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void onTaskFail(TASK task) {
    }

    public abstract void setListener(Object obj);
}
