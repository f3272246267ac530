/*
 * Declares the password-login MVP contract. The view is told of a successful login and can be
 * asked to clear its inputs. The model exposes a password login request and a push-registration
 * binding request as observables, and the presenter type adds nothing.
 */
package com.dorratec.coin.ui.login.passwordlogin;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.LoginResponse;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface PwdLoginContract {
    public interface PwdLoginView extends BaseView {

        void onLoginSuccess();

        void clearInputs();
    }

    public abstract class PwdLoginPresenter extends BasePresenter<PwdLoginModel, PwdLoginView> {

    }

    public abstract class PwdLoginModel extends BaseModel {

        public abstract Observable<LoginResponse> login(String mobile, String pwd);

        public abstract Observable<Status> bindPush(Long userId, String registrationId);
    }
}
