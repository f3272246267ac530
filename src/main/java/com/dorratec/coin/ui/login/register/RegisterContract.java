/*
 * Defines the registration screen's contract. RegisterView receives callbacks as the SMS-code and
 * sign-up steps progress. RegisterPresenter joins a RegisterModel to a RegisterView through
 * BasePresenter. RegisterModel exposes each server call as an Observable that the presenter
 * subscribes to.
 */
package com.dorratec.coin.ui.login.register;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

/**
 * 注册
 */
public interface RegisterContract {

    interface RegisterView extends BaseView {
        void onRegisterSuccess();

        void onCodeSendStart();

        void onCodeSendSuccess();
    }

    abstract class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> {
    }

    abstract class RegisterModel extends BaseModel {
        public abstract Observable<Status> bindPush(Long userId, String registrationId);

        public abstract Observable<Status> sendSmsCode(String mobile, String type);

        public abstract Observable<LoginResponse> register(String mobile, String code, String invite
                , String nick, String deviceId, String pwd);

        /**
         * When this check succeeds, the presenter calls onCodeSendStart, and only then is the SMS
         * code requested.
         */
        public abstract Observable<Status> requestSmsCodeVerified(String phone, String deviceId);
    }
}
