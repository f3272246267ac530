/*
 * Passes Aria task events to the downloading fragment. The fail, complete and running events go to
 * handleTaskFail, handleTaskComplete and updateProgress. keyMapping can limit each event name to a
 * set of task keys. When no set is stored for a name, the event is passed on for every task.
 * setListener must supply the fragment before any event arrives, since each handler calls it
 * directly.
 */
package com.dorratec.coin.ui.mydownload.fragment.downloading;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DownLoadingFragment$$DownloadListenerProxy
    extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  /**
   * Maps an event name, "taskFail", "taskComplete" or "running", to the task keys allowed for it.
   */
  private Map<String, Set<String>> keyMapping = new HashMap<>();

  private DownLoadingFragment fragment;

  @Override public void onTaskFail(DownloadTask task) {
    // A task is forwarded when no key set is stored for the event, or when its key is in the
    // stored set.
    Set<String> keys = keyMapping.get("taskFail");
    if (keys != null) {
      if (keys.contains(task.getKey())) {
        fragment.handleTaskFail(task);
      }
    } else {
      fragment.handleTaskFail(task);
    }
  }

  @Override public void onTaskComplete(DownloadTask task) {
    Set<String> keys = keyMapping.get("taskComplete");
    if (keys != null) {
      if (keys.contains(task.getKey())) {
        fragment.handleTaskComplete(task);
      }
    } else {
      fragment.handleTaskComplete(task);
    }
  }

  @Override public void onTaskRunning(DownloadTask task) {
    Set<String> keys = keyMapping.get("running");
    if (keys != null) {
      if (keys.contains(task.getKey())) {
        fragment.updateProgress(task);
      }
    } else {
      fragment.updateProgress(task);
    }
  }

  @Override public void setListener(Object obj) {
    // The object must be a DownLoadingFragment, or the cast throws ClassCastException.
    fragment = (DownLoadingFragment) obj;
  }
}
