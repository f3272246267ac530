/*
 * Observer for API calls that registers each subscription with the given RxManager, so clearing
 * that manager cancels the request. Every error reaches onFailure as an ApiException.
 */
package com.dorratec.coin.frame.rx.api;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.frame.rx.RxManager;
import com.dorratec.coin.global.ErrorCodeEnum;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 细化onStart(),onSubscribe(),onNext(),onError(),onComplete()方法，并统一处理错误
 *
 */

public abstract class ApiSubscriber<T extends Status> implements Observer<T> {
    private RxManager rxManager;

    public ApiSubscriber(RxManager rxManager) {
        this.rxManager = rxManager;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Added before onStart runs, so the request can be cancelled from the moment it begins.
        rxManager.add(d);
        onStart();
    }

    @Override
    public void onComplete() {

    }

    public void onStart() {

    }

    public abstract void onFailure(ApiException e);

    /**
     * A reply that passed ApiResultFunction; subscribers override this or onNext itself.
     */
    public void onSuccess(T t) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onFailure((ApiException) e);
        } else {
            // Any other throwable is wrapped with the system-error code and its own message, which
            // may be null.
            onFailure(new ApiException(e.getMessage(), ErrorCodeEnum.SYS_ERROR.getErrorCode()));
        }
    }

}
