/*
 * Declares the three roles of phone-number login: a model that returns login, SMS-code and
 * push-binding requests as RxJava Observables, a view told when login succeeds or a code is sent,
 * and a presenter base tying the two together.
 */
package com.dorratec.coin.ui.login.smslogin;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

/**
 * 手机号登录约定类
 */

public interface SmsLoginContract {
    abstract class SmsLoginModelBase extends BaseModel {
        public abstract Observable<LoginResponse> login(String mobile, String code);

        public abstract Observable<Status> sendSmsCode(String mobile, String type);

        public abstract Observable<Status> bindPush(Long userId, String registrationId);
    }

    interface SmsLoginView extends BaseView {
        void onLoginSuccess();

        void onSmsSent();
    }

    /**
     * Adds no members; its generic arguments fix which model and view types a subclass receives as
     * mModel and mView.
     */
    abstract class SmsLoginPresenterBase extends BasePresenter<SmsLoginModelBase, SmsLoginView> {

    }
}
