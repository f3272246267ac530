/*
 * Declares the three roles of the diamond-collecting screen as nested types: a model whose methods
 * each return an RxJava Observable of one response type, a presenter bound by BasePresenter to
 * that model and view type, and a view interface of display callbacks. The presenter's methods all
 * return void, so they hand nothing back to their caller. Diamond collection is keyed by a boxed
 * Long id throughout: the model and presenter both take it, and the view's success and failure
 * callbacks both receive it back.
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
import com.dorratec.coin.entity.DigRecord;
import com.dorratec.coin.entity.RankInfo;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface CollectDiamondContract {
  abstract class CollectDiamondModel extends BaseModel {
    public abstract Observable<AllPowerRankResponse> requestAllPowerRank();
    public abstract Observable<SoaringRankResponse> requestSoaringRank();
    public abstract Observable<VTPowerRankResponse> requestVTPowerRank();
    public abstract Observable<UserAssetsResponse> requestUserAssets();
    public abstract Observable<AdvertResponse> requestAdvert();
    public abstract Observable<DigRecordResponse> requestDigRecords();
    /**
     * Answers with a bare Status rather than a data response, so a collect reports no new totals
     * of its own; asset figures come from requestUserAssets.
     */
    public abstract Observable<Status> collectDiamond(Long digId);
    public abstract Observable<SignTaskResponse> requestSignTask();
    public abstract Observable<FindValueByParamResponse> queryValueByParam(String paramName);
  }

  abstract class CollectDiamondBasePresenter extends BasePresenter<CollectDiamondModel, CollectDiamondView> {
    public abstract void loadAllPowerRank();
    public abstract void loadSoaringRank();
    public abstract void loadVtPowerRank();
    public abstract void loadUserAssets();
    public abstract void loadAdvert();
    public abstract void loadDigRecord();
    /**
     * The id is boxed like the model's digId, so a null can be passed here; nothing in this
     * contract guards against it.
     */
    public abstract void collectDiamond(Long diamondId);
    public abstract void loadSignTask();
    public abstract void loadConfig(String key);
  }

  interface CollectDiamondView extends BaseView {
    void showUserAssets(UserAssetsResponse assetsResponse);
    /**
     * Success and failure callbacks both carry the dig id, so the view can tell which of several
     * shown diamonds an outcome belongs to.
     */
    void showCollectResult(Long digId);
    void showAdvert(String advertContent);
    void showAllPowerRank(List<RankInfo> rankInfoList);
    void showLoggedOut();
    void showCollectFailed(Long digId);
    void showSoaringRank(List<RankInfo> rankInfoList);
    void showVTPowerRank(List<RankInfo> rankInfoList);
    void showDigRecords(List<DigRecord> digRecordList);
    /**
     * power is a primitive int, so unlike the Long ids it can never be null.
     */
    void showSignDialog(int power);
  }
}
