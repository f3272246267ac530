/*
 * Forwards Aria scheduler callbacks for download tasks to the AppDetailsActivity handed over in
 * setListener. Failures go to onDownloadFail, completions to onDownloadComplete and progress to
 * onDownloadRunning. Each callback first checks keyMapping under its own event name.
 */
package com.dorratec.coin.ui.appdetails;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AppDetailsActivity$$DownloadListenerProxy extends
    AbsSchedulerListener<DownloadTask,AbsNormalEntity> {

	private AppDetailsActivity obj;
	/**
	 * Maps an event name (taskFail, taskComplete, running) to the task keys let through. A missing
	 * set forwards every task; a present set forwards only tasks whose key is in it.
	 */
	private Map<String, Set<String>> keyMapping = new HashMap<String, Set<String>>();

	@Override
	public void onTaskFail(DownloadTask task) {
		Set<String> set = keyMapping.get("taskFail");
		if (set != null) {
			if (set.contains(task.getKey())) {
				obj.onDownloadFail(task);
			}
		} else {
			obj.onDownloadFail(task);
		}
	}

	@Override
	public void onTaskComplete(DownloadTask task) {
		Set<String> set = keyMapping.get("taskComplete");
		if (set != null) {
			if (set.contains(task.getKey())) {
				obj.onDownloadComplete(task);
			}
		} else {
			obj.onDownloadComplete(task);
		}
	}

	@Override
	public void onTaskRunning(DownloadTask task) {
		Set<String> set = keyMapping.get("running");
		if (set != null) {
			if (set.contains(task.getKey())) {
				obj.onDownloadRunning(task);
			}
		} else {
			obj.onDownloadRunning(task);
		}
	}

	@Override
	public void setListener(Object obj) {
		// Must be set before any callback, since each one dereferences obj; the cast fails for
		// anything other than an AppDetailsActivity.
		this.obj = (AppDetailsActivity) obj;
	}

}
