/*
 * Routes events by string tag to RxJava PublishSubjects. Each register call adds a new subject
 * under its tag, and a dispatch pushes the content to every subject under that tag on the caller's
 * thread. post uses the content's full class name as the tag. One lazily created bus is shared,
 * and content sent to a tag with no subjects is dropped.
 */
package com.dorratec.coin.frame.rx;

import com.dorratec.coin.utils.LogUtils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基于Subject、按tag分发的事件总线
 */

public class RxBus {
    private static RxBus instance;
    /**
     * Maps each tag to one Subject per register call. Registering and unregistering hold the bus's
     * lock; a dispatch walks a copy-on-write list, so a change on another thread does not break it.
     */
    private ConcurrentHashMap<String, List<Subject>> subjects = new ConcurrentHashMap<>();

    private RxBus() {

    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    /**
     * 注册订阅对象
     */
    public synchronized <T> Subject<T> register(String tag) {
        List<Subject> list = subjects.get(tag);
        // The first registration of a tag creates its list; the method lock keeps two registrants
        // from each creating one.
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }

        // Each call gets a fresh subject, so two registrations on one tag both receive every event
        // and can be removed separately.
        Subject<T> subject = PublishSubject.create();
        list.add(subject);
        LogUtils.logWithTag("register", tag + "  size:" + list.size());
        return subject;
    }

    public synchronized RxBus unregister(String tag, Subject<?> subject) {
        if (subject == null) {
            return this;
        }
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            list.remove(subject);
            // An emptied list is dropped so the next register starts a new one; an unknown tag or
            // subject changes nothing.
            if (isEmpty(list)) {
                subjects.remove(tag);
                LogUtils.log("unregister--" + tag + "  size:" + list.size());

            }
        }


        return this;
    }

    /**
     * 以内容的类名作为tag发送
     */
    public void post(Object content) {
        dispatch(content.getClass().getName(), content);
    }

    public void dispatch(String tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (!isEmpty(list)) {
            for (Subject subject : list) {


                subject.onNext(content);
            }
        }
    }

    public static boolean isEmpty(Collection<Subject> sub) {

        return (null == sub || sub.isEmpty());
    }


}
