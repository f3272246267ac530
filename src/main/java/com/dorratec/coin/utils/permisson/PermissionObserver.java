package com.dorratec.coin.utils.permisson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 权限申请的观察者：全部授予时onComplete，有权限被拒绝时onError(PermissisonException)
 */
public abstract class PermissionObserver implements Observer<Boolean> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
    }
}
