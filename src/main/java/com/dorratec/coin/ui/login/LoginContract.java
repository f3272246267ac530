/*
 * Declares the login screen's MVP contract. The view receives title changes and the
 * device-verification result, and the model turns device details into a verification observable.
 * The presenter type joins the two and adds no methods.
 */
package com.dorratec.coin.ui.login;

import com.dorratec.coin.data.remote.response.global.VerifyVveResponse;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface LoginContract {
    interface LoginView extends BaseView { //登录界面操作
        void changeTitle(String title);
        void verifySuccess(boolean isExist);
    }

    public abstract class LoginModel extends BaseModel {
        public abstract Observable<VerifyVveResponse> verify(String model, String brand, String meid, String imei, String imei2, String version);
    }

    public abstract class LoginPresenter extends BasePresenter<LoginContract.LoginModel, LoginContract.LoginView> { //逻辑交互需要实现的方法
    }
}
