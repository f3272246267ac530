/*
 * Checks ApiResultFunction and ApiSubscriber. A reply with code 0000 passes through unchanged; any
 * other code, null included, throws an ApiException that carries the reply's code and message.
 * Through ApiSchedulers a failing reply reaches onFailure instead of onNext. A transport error
 * reaches onFailure as the system-error code together with the exception's message.
 */
package com.dorratec.coin.frame.rx.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.frame.rx.RxManager;
import com.dorratec.coin.global.ErrorCodeEnum;

import io.reactivex.Observable;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ApiResultTest {

    private static Status status(String code, String msg) {
        Status status = new Status();
        status.setCode(code);
        status.setMsg(msg);
        return status;
    }

    @Test
    public void successPassesAndOtherCodesThrowWithTheServerMessage() {
        Status ok = status("0000", "成功");
        assertSame(ok, new ApiResultFunction<>().checkResult(ok));
        // Null must fail just like 1011, and the resulting ApiException keeps the null code.
        for (String code : new String[]{"1011", null}) {
            try {
                new ApiResultFunction<>().checkResult(status(code, "接口已失效"));
                fail("code " + code + " passed");
            } catch (ApiException e) {
                assertEquals(code, e.getCode());
                assertEquals("接口已失效", e.getMsg());
            }
        }
    }

    /** A reply through the app's schedulers: a failing code and a transport error both reach onFailure. */
    @Test
    public void subscriberGetsServerCodeOrSysErrorOnFailure() throws Exception {
        // One-element arrays let the anonymous subscriber store results that the test reads
        // afterwards.
        final ApiException[] got = new ApiException[1];
        final Status[] next = new Status[1];
        ApiSubscriber<Status> subscriber = new ApiSubscriber<Status>(new RxManager()) {
            @Override
            public void onNext(Status status) {
                next[0] = status;
            }

            @Override
            public void onFailure(ApiException e) {
                got[0] = e;
            }
        };
        Observable.just(status("2651", "短信验证码错误")).compose(ApiSchedulers.<Status>applySchedulers())
                .subscribe(subscriber);
        // Polls up to 50 times at 20 ms each, about one second, and idles the main looper on every
        // round so work posted to it runs, until onFailure has fired.
        for (int i = 0; i < 50 && got[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNull(next[0]);
        assertEquals("2651", got[0].getCode());

        // Called directly instead of through a stream, so it checks only how an error that is not
        // an API error is mapped.
        subscriber.onError(new IOException("timeout"));
        assertEquals(ErrorCodeEnum.SYS_ERROR.getErrorCode(), got[0].getCode());
        assertEquals("timeout", got[0].getMsg());
    }
}
