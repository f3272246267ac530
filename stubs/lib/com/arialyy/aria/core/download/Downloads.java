/*
 * Stand-in for Aria's downloader (com.arialyy.aria): the task records of this process and the HTTP
 * downloads themselves (OkHttp, resumed with a Range header), reporting to the registered proxies on
 * the main thread.
 */
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class Downloads {

    /**
     * Records live only in this process's memory, whereas Aria keeps them in its database across
     * restarts.
     */
    private static final Map<String, DownloadEntity> entities = new LinkedHashMap<>();
    private static final Map<String, Thread> running = new LinkedHashMap<>();
    private static final Map<Object, AbsSchedulerListener<DownloadTask, ?>> listeners = new WeakHashMap<>();
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private Downloads() {
    }

    static synchronized void register(Object owner, AbsSchedulerListener<DownloadTask, ?> proxy) {
        listeners.put(owner, proxy);
    }

    static synchronized void unregister(Object owner) {
        listeners.remove(owner);
    }

    static synchronized Collection<DownloadEntity> entities() {
        return new ArrayList<>(entities.values());
    }

    static synchronized DownloadEntity entity(String url) {
        return entities.get(url);
    }

    static synchronized DownloadEntity entityFor(String url) {
        DownloadEntity entity = entities.get(url);
        if (entity == null) {
            entity = new DownloadEntity(url);
            entities.put(url, entity);
        }
        return entity;
    }

    static synchronized void start(final String url) {
        final DownloadEntity entity = entityFor(url);
        if (running.containsKey(url) || entity.getDownloadPath() == null) {
            return;
        }
        entity.setState(AbsNormalEntity.STATE_RUNNING);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(entity);
            }
        }, "download " + url);
        running.put(url, thread);
        thread.start();
    }

    static void stop(String url) {
        Thread thread;
        synchronized (Downloads.class) {
            thread = running.remove(url);
            DownloadEntity entity = entities.get(url);
            if (entity != null && entity.getState() != AbsNormalEntity.STATE_COMPLETE) {
                entity.setState(AbsNormalEntity.STATE_STOP);
            }
        }
        join(thread);
    }

    static void cancel(String url, boolean removeFile) {
        stop(url);
        DownloadEntity entity;
        synchronized (Downloads.class) {
            entity = entities.remove(url);
        }
        if (entity != null) {
            entity.setState(AbsNormalEntity.STATE_CANCEL);
            if (removeFile && entity.getDownloadPath() != null) {
                new File(entity.getDownloadPath()).delete();
            }
        }
    }

    private static void join(Thread thread) {
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static synchronized boolean isCurrent(DownloadEntity entity) {
        return running.get(entity.getUrl()) == Thread.currentThread();
    }

    private static void download(DownloadEntity entity) {
        File file = new File(entity.getDownloadPath());
        long done = file.exists() ? file.length() : 0;
        Request request = new Request.Builder().url(entity.getUrl()).header("Range", "bytes=" + done + "-").build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            if (response.code() != 206) {
                done = 0;
            }
            long length = response.body().contentLength();
            entity.setFileSize(length < 0 ? -1 : done + length);
            entity.setCurrentProgress(done);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (RandomAccessFile out = new RandomAccessFile(file, "rw"); InputStream in = response.body().byteStream()) {
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (!isCurrent(entity)) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    entity.setCurrentProgress(done);
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        report(entity, AbsNormalEntity.STATE_RUNNING);
                    }
                }
            }
            entity.setFileSize(done);
            finish(entity, AbsNormalEntity.STATE_COMPLETE);
        } catch (IOException e) {
            finish(entity, AbsNormalEntity.STATE_FAIL);
        }
    }

    private static void finish(DownloadEntity entity, int state) {
        synchronized (Downloads.class) {
            if (running.get(entity.getUrl()) != Thread.currentThread()) {
                return;
            }
            running.remove(entity.getUrl());
            entity.setState(state);
        }
        report(entity, state);
    }

    /**
     * Stop and cancel are never reported here, whereas Aria's scheduler also sends those events to
     * listeners.
     */
    private static void report(final DownloadEntity entity, final int state) {
        final List<AbsSchedulerListener<DownloadTask, ?>> targets;
        synchronized (Downloads.class) {
            targets = new ArrayList<>(listeners.values());
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = new DownloadTask(entity);
                for (AbsSchedulerListener<DownloadTask, ?> listener : targets) {
                    if (state == AbsNormalEntity.STATE_COMPLETE) {
                        listener.onTaskComplete(task);
                    } else if (state == AbsNormalEntity.STATE_FAIL) {
                        listener.onTaskFail(task);
                    } else {
                        listener.onTaskRunning(task);
                    }
                }
            }
        });
    }
}
