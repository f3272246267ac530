/*
 * Declares the model, view and presenter types of the status screen. The model supplies a stream
 * of check status. The view receives either the not-submitted signal or the status reply. The
 * presenter is typed to both and declares no members of its own.
 */
package com.dorratec.coin.ui.realauth;

import com.dorratec.coin.data.remote.response.user.IsRealAuthResponse;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

public interface RealAuthContract {
  abstract class RealAuthModel extends BaseModel {
    public abstract Observable<IsRealAuthResponse> fetchAuthStatus();
  }

  interface RealAuthView extends BaseView {
    void unRealAuth();
    void realAuthStatus(IsRealAuthResponse response);
  }

  abstract class RealAuthPresenter extends BasePresenter<RealAuthModel, RealAuthView> {

  }
}
