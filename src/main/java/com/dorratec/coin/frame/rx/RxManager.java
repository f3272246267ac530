package com.dorratec.coin.frame.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

/**
 * RxBus的高级操作管理类
 */

public class RxManager {
    public RxBus rxBus = RxBus.getInstance();
    private Map<Subject<?>, String> subjects = new HashMap<>();

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Consumers run on the Android main thread. Stream errors are only printed. Every subject is
     * kept with its tag, so clear unregisters each one, also several on the same tag.
     */
    public void subscribe(final String tag, Consumer consumer) {
        Subject<?> subject = rxBus.register(tag);
        subjects.put(subject, tag);
        disposables.add(subject.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, new RxBusErrorConsumer()));

    }

    /**
     * Lets ApiSubscriber tie requests to this manager, so clear cancels them.
     */
    public void add(Disposable m) {
        disposables.add(m);
    }

    public void clear() {
        // Disposal runs first, so no consumer fires while the subjects are being unregistered.
        disposables.dispose();// 取消所有订阅
        for (Map.Entry<Subject<?>, String> entry : subjects.entrySet()) {
            rxBus.unregister(entry.getValue(), entry.getKey());
        }

    }
}
