/*
 * Passes a reply through unchanged when its code equals the success code, and otherwise throws
 * ApiException with the reply's message and code.
 */
package com.dorratec.coin.frame.rx.api;

import android.text.TextUtils;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.global.ErrorCodeEnum;

import io.reactivex.functions.Function;

/**
 * 统一检查返回的status.getCode()，非成功时抛出ApiException
 */
public class ApiResultFunction<T extends Status> implements Function<T, T> {
    @Override
    public T apply(T status) throws Exception {
        return checkResult(status);
    }

    public T checkResult(T status) {
        // TextUtils.equals accepts null, so a reply without any code is treated as a failure.
        if (!TextUtils.equals(status.getCode(), ErrorCodeEnum.SUCESS.getErrorCode())) {
            throw new ApiException(status.getMsg(), status.getCode());
        }
        return status;
    }
}
