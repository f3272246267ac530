/*
 * Forwards Aria scheduler callbacks for download tasks to the DownloadService handed over in
 * setListener. Failures go to handleFail, completions to handleComplete and progress to
 * handleRunning. Each callback first checks keyMapping under its own event name.
 */
package com.dorratec.coin.service;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DownloadService$$DownloadListenerProxy extends
    AbsSchedulerListener<DownloadTask,AbsNormalEntity> {

	private DownloadService obj;
	/**
	 * Maps an event name (taskFail, taskComplete, running) to the task keys let through. With no
	 * set for an event, every task is forwarded; with a set, only tasks whose key it contains are
	 * forwarded.
	 */
	private Map<String, Set<String>> keyMapping = new HashMap<String, Set<String>>();

	@Override
	public void onTaskFail(DownloadTask task) {
		Set<String> set = keyMapping.get("taskFail");
		if (set != null) {
			if (set.contains(task.getKey())) {
				obj.handleFail(task);
			}
		} else {
			obj.handleFail(task);
		}
	}

	@Override
	public void onTaskComplete(DownloadTask task) {
		Set<String> set = keyMapping.get("taskComplete");
		if (set != null) {
			if (set.contains(task.getKey())) {
				obj.handleComplete(task);
			}
		} else {
			obj.handleComplete(task);
		}
	}

	@Override
	public void onTaskRunning(DownloadTask task) {
		Set<String> set = keyMapping.get("running");
		if (set != null) {
			if (set.contains(task.getKey())) {
				obj.handleRunning(task);
			}
		} else {
			obj.handleRunning(task);
		}
	}

	@Override
	public void setListener(Object obj) {
		// Must run before any callback, because each callback dereferences obj; the argument is
		// cast, so anything other than a DownloadService fails here.
		this.obj = (DownloadService) obj;
	}

}
