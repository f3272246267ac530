/*
 * Defines the three roles of the password-reset screen: a view told when an SMS code has been sent
 * or the reset has succeeded, a model that returns Status observables for both requests, and a
 * presenter typed to that model and view.
 */
package com.dorratec.coin.ui.login.resetpwd;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface ResetPwdContract {

    interface View2 extends BaseView {

        void onCodeSent();

        void onResetSuccess(String msg);
    }

    abstract class Model extends BaseModel {

        public abstract Observable<Status> requestCode(String mobile, String type);

        public abstract  Observable<Status> resetPassword(String username, String newPassword,
                              String confirmPassword, String smsCode);
    }

    abstract class Presenter extends BasePresenter<Model, View2> {
    }
}
