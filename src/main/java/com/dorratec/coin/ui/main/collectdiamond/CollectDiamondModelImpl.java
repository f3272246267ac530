/*
 * Implements the screen's model by returning one API call per method, reached through getHelper():
 * the rank lists, advert and parameter lookup go through getCommonApi(), while assets, dig
 * records, collecting and the sign task go through getUserApi(). Each Observable is returned as
 * the API gives it, with no mapping, error handling or scheduling added here, so subscribers must
 * choose threads and handle errors themselves.
 */
package com.dorratec.coin.ui.main.collectdiamond;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.AdvertResponse;
import com.dorratec.coin.data.remote.response.global.AllPowerRankResponse;
import com.dorratec.coin.data.remote.response.global.FindValueByParamResponse;
import com.dorratec.coin.data.remote.response.global.SoaringRankResponse;
import com.dorratec.coin.data.remote.response.global.VTPowerRankResponse;
import com.dorratec.coin.data.remote.response.user.DigRecordResponse;
import com.dorratec.coin.data.remote.response.user.SignTaskResponse;
import com.dorratec.coin.data.remote.response.user.UserAssetsResponse;

import io.reactivex.Observable;

public class CollectDiamondModelImpl extends CollectDiamondContract.CollectDiamondModel {
  @Override
  public Observable<AllPowerRankResponse> requestAllPowerRank() {
    return getHelper().getCommonApi().getAllPowerRank();
  }

  @Override
  public Observable<SoaringRankResponse> requestSoaringRank() {
    return getHelper().getCommonApi().getSoaringRank();
  }

  @Override
  public Observable<VTPowerRankResponse> requestVTPowerRank() {
    return getHelper().getCommonApi().getVtPowerRank();
  }

  @Override
  public Observable<UserAssetsResponse> requestUserAssets() {
    return getHelper().getUserApi().getUserAssets();
  }

  @Override
  public Observable<AdvertResponse> requestAdvert() {
    return getHelper().getCommonApi().getAdvert();
  }

  @Override
  public Observable<DigRecordResponse> requestDigRecords() {
    return getHelper().getUserApi().getDigRecords();
  }

  @Override
  public Observable<Status> collectDiamond(Long digId) {
    return getHelper().getUserApi().collectDig(digId);
  }

  @Override
  public Observable<SignTaskResponse> requestSignTask() {
    return getHelper().getUserApi().getSignTask();
  }

  @Override
  public Observable<FindValueByParamResponse> queryValueByParam(String paramName) {
    // The parameter name goes to the lookup untouched, so an unknown or empty name is left for the
    // server response to handle.
    return getHelper().getCommonApi().findValueByParam(paramName);
  }
}
