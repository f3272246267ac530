/*
 * Stand-in for Aria's downloader (com.arialyy.aria): registers an owner's generated listener proxy,
 * lists the tasks and hands out a target per URL.
 */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.ArrayList;
import java.util.List;

public class DownloadReceiver {

    private final Object owner;

    public DownloadReceiver(Object owner) {
        this.owner = owner;
    }

    /** Creates the owner's ClassName$$DownloadListenerProxy and lets it receive task events. */
    @SuppressWarnings("unchecked")
    public void register() {
        try {
            Class<?> proxyClass = Class.forName(owner.getClass().getName() + "$$DownloadListenerProxy");
            AbsSchedulerListener<DownloadTask, ?> proxy =
                    (AbsSchedulerListener<DownloadTask, ?>) proxyClass.getDeclaredConstructor().newInstance();
            proxy.setListener(owner);
            Downloads.register(owner, proxy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no download listener for " + owner.getClass().getName(), e);
        }
    }

    public void unregister() {
        Downloads.unregister(owner);
    }

    public List<DownloadEntity> getTaskList() {
        return new ArrayList<>(Downloads.entities());
    }

    public DownloadEntity getDownloadEntity(String url) {
        return Downloads.entity(url);
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url);
    }
}
