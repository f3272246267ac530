/*
 * Backs the diamond-collecting screen. Each public load or collect method asks mModel for one
 * request, wraps it with ApiSchedulers.applySchedulers(), and subscribes a fresh ApiSubscriber
 * from the matching private factory. Every subscriber brackets the request with
 * mView.onRequestStart() and onRequestEnd() and passes the response, or one field of it, to a
 * single mView call. Five subscribers check for the ErrorCodeEnum.SYS_INVALID_API code before
 * calling showLoggedOut, and four of those also require a stored token. loadConfig chains two
 * requests: it saves the config values to the app preferences and only then requests the sign
 * task.
 */
package com.dorratec.coin.ui.main.collectdiamond;

import android.text.TextUtils;

import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.global.AdvertResponse;
import com.dorratec.coin.data.remote.response.global.AllPowerRankResponse;
import com.dorratec.coin.data.remote.response.global.FindValueByParamResponse;
import com.dorratec.coin.data.remote.response.global.SoaringRankResponse;
import com.dorratec.coin.data.remote.response.global.VTPowerRankResponse;
import com.dorratec.coin.data.remote.response.user.DigRecordResponse;
import com.dorratec.coin.data.remote.response.user.SignTaskResponse;
import com.dorratec.coin.data.remote.response.user.UserAssetsResponse;
import com.dorratec.coin.frame.rx.api.ApiException;
import com.dorratec.coin.frame.rx.api.ApiSchedulers;
import com.dorratec.coin.frame.rx.api.ApiSubscriber;
import com.dorratec.coin.global.ErrorCodeEnum;

import io.reactivex.Observer;

/*
 ** 收取钻石Presenter
 */

public class CollectDiamondPresenter extends CollectDiamondContract.CollectDiamondBasePresenter {


    //查询所有钻石排行榜
    private Observer<AllPowerRankResponse> allPowerRankObserver() {
        // Each call builds a new subscriber, so every request gets its own callbacks; mRxManager
        // is passed to the ApiSubscriber constructor.
        return new ApiSubscriber<AllPowerRankResponse>(mRxManager) {

            @Override
            public void onStart() {
                super.onStart();
                // The view is told the request has started after super.onStart() has run and
                // before any result arrives.
                mView.onRequestStart();
            }

            @Override
            public void onNext(AllPowerRankResponse allPowerRankResponse) {

                // Only getRanking() reaches the view; the rest of the response is not read.
                handleAllPowerRank(allPowerRankResponse);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // onRequestEnd is sent from onComplete only; this subscriber's onFailure does not
                // call it, so after an error the view gets onRequestError but no onRequestEnd from
                // this code.
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                // The message is passed unchanged, and the error code is not checked here.
                mView.onRequestError(e.getMsg());
            }


            public void handleAllPowerRank(AllPowerRankResponse allPowerRankResponse) {
                mView.showAllPowerRank(allPowerRankResponse.getRanking());
            }
        };
    }

    @Override
    public void loadAllPowerRank() {
        // applySchedulers() is composed before subscribe so its scheduling covers the request; the
        // subscriber from allPowerRankObserver() then receives the result.
        mModel.requestAllPowerRank().compose(ApiSchedulers.applySchedulers())
                .subscribe(allPowerRankObserver());
    }

    // 飙升排行榜
    private Observer<SoaringRankResponse> soaringRankObserver() {
        return new ApiSubscriber<SoaringRankResponse>(mRxManager) {

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onNext(SoaringRankResponse soaringRankResponse) {

                handleSoaringRank(soaringRankResponse);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }


            public void handleSoaringRank(SoaringRankResponse soaringRankResponse) {
                // Only the getSoaring() part of the response is shown.
                mView.showSoaringRank(soaringRankResponse.getSoaring());
            }
        };
    }


    @Override
    public void loadSoaringRank() {
        // This follows the same request, compose and subscribe pattern as loadAllPowerRank.
        mModel.requestSoaringRank().compose(ApiSchedulers.applySchedulers())
                .subscribe(soaringRankObserver());
    }


    // vt 排行榜
    private Observer<VTPowerRankResponse> vtPowerRankObserver() {
        return new ApiSubscriber<VTPowerRankResponse>(mRxManager) {

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onNext(VTPowerRankResponse vtPowerRankResponse) {

                handleVTPowerRank(vtPowerRankResponse);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }


            public void handleVTPowerRank(VTPowerRankResponse vtPowerRankResponse) {
                // Only getVtranking() is passed to the view.
                mView.showVTPowerRank(vtPowerRankResponse.getVtranking());
            }
        };
    }


    @Override
    public void loadVtPowerRank() {
        mModel.requestVTPowerRank().compose(ApiSchedulers.applySchedulers())
                .subscribe(vtPowerRankObserver());
    }


    // 获取用户资产
    private Observer<UserAssetsResponse> userAssetsObserver() {
        return new ApiSubscriber<UserAssetsResponse>(mRxManager) {

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onNext(UserAssetsResponse userAssetsResponse) {

                handleUserAssets(userAssetsResponse);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                // showLoggedOut runs only for code "1011" with a non-empty stored token. The error
                // message is shown for every failure code.
                if (TextUtils.equals(e.getCode(), ErrorCodeEnum.SYS_INVALID_API.getErrorCode())
                        && !TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
                    mView.showLoggedOut();
                }
                mView.onRequestError(e.getMsg());
            }


            // The whole response goes to the view.
            public void handleUserAssets(UserAssetsResponse userAssetsResponse) {
                mView.showUserAssets(userAssetsResponse);
            }
        };
    }

    @Override
    public void loadUserAssets() {
        mModel.requestUserAssets().compose(ApiSchedulers.applySchedulers())
                .subscribe(userAssetsObserver());
    }


    // 请求广告位
    private Observer<AdvertResponse> advertObserver() {
        return new ApiSubscriber<AdvertResponse>(mRxManager) {

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onNext(AdvertResponse advertResponse) {

                handleAdvert(advertResponse);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                mView.onRequestError(e.getMsg());
            }


            public void handleAdvert(AdvertResponse advertResponse) {
                // Only getAdvert() from the response is shown.
                mView.showAdvert(advertResponse.getAdvert());
            }
        };
    }

    @Override
    public void loadAdvert() {
        mModel.requestAdvert().compose(ApiSchedulers.applySchedulers())
                .subscribe(advertObserver());
    }


    // 挖矿记录
    private Observer<DigRecordResponse> digRecordObserver() {
        return new ApiSubscriber<DigRecordResponse>(mRxManager) {

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onNext(DigRecordResponse digRecordResponse) {
                handleDigRecord(digRecordResponse);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                // Same rule as the assets request: showLoggedOut only for "1011" with a stored
                // token, and the message always.
                if (TextUtils.equals(e.getCode(), ErrorCodeEnum.SYS_INVALID_API.getErrorCode())
                        && !TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
                    mView.showLoggedOut();
                }
                mView.onRequestError(e.getMsg());
            }


            public void handleDigRecord(DigRecordResponse digRecordResponse) {
                // The view receives only getDigRecord(), not the whole response.
                mView.showDigRecords(digRecordResponse.getDigRecord());
            }
        };
    }

    @Override
    public void loadDigRecord() {
        mModel.requestDigRecords().compose(ApiSchedulers.applySchedulers())
                .subscribe(digRecordObserver());
    }


    // 收取钻石
    private Observer<Status> collectObserver(final Long diamondId) {
        // diamondId is captured as final, so the success and failure callbacks both report the
        // same id and the view can match the outcome to that diamond.
        return new ApiSubscriber<Status>(mRxManager) {

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onNext(Status response) {
                // The Status content is never read; any onNext counts as a successful collect.
                handleStatus(response);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                // The error message is shown only for code "1011". Any other failure reaches the
                // view only through showCollectFailed.
                if (TextUtils.equals(e.getCode(), ErrorCodeEnum.SYS_INVALID_API.getErrorCode())) {
                    // Unlike the other requests, no stored token is checked here; the
                    // SYS_INVALID_API code alone logs out.
                    mView.showLoggedOut();
                    mView.onRequestError(e.getMsg());
                }

                // This also runs for the SYS_INVALID_API case, after showLoggedOut and the
                // message.
                mView.showCollectFailed(diamondId);
            }


            public void handleStatus(Status status) {
                mView.showCollectResult(diamondId);
            }
        };
    }

    @Override
    public void collectDiamond(final Long diamondId) {
        // For example, collectDiamond(42L) sends 42 to mModel.collectDiamond, then calls either
        // showCollectResult(42) or showCollectFailed(42).
        mModel.collectDiamond(diamondId).compose(ApiSchedulers.applySchedulers())
                .subscribe(collectObserver(diamondId));
    }


    // 签到任务
    private Observer<SignTaskResponse> signTaskObserver() {
        return new ApiSubscriber<SignTaskResponse>(mRxManager) {

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onNext(SignTaskResponse signTaskResponse) {
                handleSignTask(signTaskResponse);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                // Code "1011" with a non-empty stored token also logs out. Any other code shows its
                // message.
                if (TextUtils.equals(e.getCode(), ErrorCodeEnum.SYS_INVALID_API.getErrorCode())
                        && !TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
                    // Case by case: SYS_INVALID_API with a token logs out and shows the message;
                    // SYS_INVALID_API with an empty token matches neither branch, so nothing is
                    // shown; any other code shows the message.
                    mView.showLoggedOut();
                    mView.onRequestError(e.getMsg());
                } else if (!TextUtils.equals(e.getCode(), ErrorCodeEnum.SYS_INVALID_API.getErrorCode())) {
                    mView.onRequestError(e.getMsg());
                }
            }


            public void handleSignTask(SignTaskResponse signTaskResponse) {
                // Only getPower() is passed, which the view uses for the sign dialog.
                mView.showSignDialog(signTaskResponse.getPower());
            }
        };
    }

    @Override
    public void loadSignTask() {
        mModel.requestSignTask().compose(ApiSchedulers.applySchedulers())
                .subscribe(signTaskObserver());
    }


    // 查询配置参数，保存后再请求签到任务
    private Observer<FindValueByParamResponse> findValueObserver() {
        return new ApiSubscriber<FindValueByParamResponse>(mRxManager) {

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onNext(FindValueByParamResponse findValueByParamResponse) {
                handleFindValue(findValueByParamResponse);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.onRequestEnd();
            }

            @Override
            public void onFailure(ApiException e) {
                // Same rule as the assets request: showLoggedOut only for "1011" with a stored
                // token, and the message always.
                if (TextUtils.equals(e.getCode(), ErrorCodeEnum.SYS_INVALID_API.getErrorCode())
                        && !TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
                    mView.showLoggedOut();
                }

                mView.onRequestError(e.getMsg());
            }


            public void handleFindValue(FindValueByParamResponse findValueByParam) {
                // Both values are written to preferences before loadSignTask runs, so they stay
                // stored even if the sign-task request fails.
                APP.getInstance().getPreferences().setOpenAppNum(findValueByParam.getOPEN_APP_NUM());
                APP.getInstance().getPreferences().setCheckinPower(findValueByParam.getCHECKIN_POWER());
                // This starts a second request with its own subscriber from inside onNext, so the
                // view may get a second onRequestStart before this subscriber's onComplete sends
                // onRequestEnd.
                loadSignTask();
            }
        };
    }


    @Override
    public void loadConfig(String key) {
        // The key goes to queryValueByParam unchanged; the response is handled by
        // findValueObserver.
        mModel.queryValueByParam(key).compose(ApiSchedulers.applySchedulers())
                .subscribe(findValueObserver());
    }


}
