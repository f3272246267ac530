/*
 * Defines the MVP contract for the authentication screen. The view gets one callback each for a
 * sent code, an uploaded image, a submitted form and a required login. The model declares the
 * three network calls behind them, and the presenter base ties this model and view together.
 */
package com.dorratec.coin.ui.realauth.real;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.UploadImgResponse;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

import java.util.Map;

public interface AuthContract {

    interface AuthView extends BaseView {

        void onCodeSent();

        /**
         * photoType is passed back unchanged from the upload request, so the view can tell which
         * image slot the returned server path belongs to.
         */
        void onImageUploaded(int photoType, String path);

        void onAuthSubmitted();

        void onNeedLogin();
    }

    abstract class AuthModel extends BaseModel {

        public abstract Observable<Status> sendCode(String mobile, String type);

        public abstract Observable<UploadImgResponse> uploadImage(String type, String image, String path);

        public abstract Observable<Status> submitAuth(Map<String, Object> map);

    }

    abstract class BaseAuthPresenter extends BasePresenter<AuthModel, AuthView> {


    }

}
