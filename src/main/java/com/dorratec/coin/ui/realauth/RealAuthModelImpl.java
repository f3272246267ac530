/*
 * Fetches the user's real-name check status by returning the user API's checkRealAuth stream as
 * is; scheduling and subscribing are left to the caller.
 */
package com.dorratec.coin.ui.realauth;

import com.dorratec.coin.data.remote.response.user.IsRealAuthResponse;

import io.reactivex.Observable;

public class RealAuthModelImpl extends RealAuthContract.RealAuthModel {

  @Override public Observable<IsRealAuthResponse> fetchAuthStatus() {
    return getHelper().getUserApi().checkRealAuth();
  }
}
