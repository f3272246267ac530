/*
 * Builds a transformer for any Status subtype. map comes before observeOn, so the
 * ApiResultFunction check runs before the switch to the main thread, and the main thread receives
 * only its output.
 */
package com.dorratec.coin.frame.rx.api;

import com.dorratec.coin.data.remote.response.Status;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在io线程执行，结果经ApiResultFunction检查后回到主线程
 */
public class ApiSchedulers {

    public static <T extends Status> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .map(new ApiResultFunction<T>())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
