/*
 * Declares the shared, non-user endpoints as a Retrofit interface that RetrofitClient's Retrofit
 * turns into RxJava2 Observables, which send nothing until subscribed. Relative paths resolve
 * against the configured API base URL. checkUpdate carries an absolute URL and so bypasses that
 * base, though the server-override interceptor can still rewrite its host. Every request passes
 * the signing interceptor, which adds token, key, time and sign headers; only for sms/sendSms is
 * the token left out of the signed text.
 */
package unnamed;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.app.AppDetailsResponse;
import com.dorratec.coin.data.remote.response.app.AppListResponse;
import com.dorratec.coin.data.remote.response.global.AdAreaSourceResponse;
import com.dorratec.coin.data.remote.response.global.AdvertClassfiyResponse;
import com.dorratec.coin.data.remote.response.global.AdvertClassifyListResponse;
import com.dorratec.coin.data.remote.response.global.AdvertResponse;
import com.dorratec.coin.data.remote.response.global.AllPowerRankResponse;
import com.dorratec.coin.data.remote.response.global.BindRewardResponse;
import com.dorratec.coin.data.remote.response.global.FindValueByParamResponse;
import com.dorratec.coin.data.remote.response.global.OauthCodeResponse;
import com.dorratec.coin.data.remote.response.global.SoaringRankResponse;
import com.dorratec.coin.data.remote.response.global.StartPageResponse;
import com.dorratec.coin.data.remote.response.global.UpdateResponse;
import com.dorratec.coin.data.remote.response.global.UploadImgResponse;
import com.dorratec.coin.data.remote.response.global.VTPowerRankResponse;
import com.dorratec.coin.data.remote.response.global.VerifyVveResponse;
import com.dorratec.coin.data.remote.response.global.WebVersionResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CommonApi {

    /**
     * 获取启动页
     */
    @POST("common/getStartPage")
    Observable<StartPageResponse> getStartPage();

    /**
     * 更新应用
     *
     * @param clientType 客户端类型
     * @param version    当前版本号
     */
    @FormUrlEncoded
    @POST("http://update.example/api/common/lastestVersion")
    Observable<UpdateResponse> checkUpdate(
            @Field("clientType") String clientType,
            @Field("version") String version
    );

    /**
     * 上传base64图片
     */
    @FormUrlEncoded
    @POST("upload/image64")
    Observable<UploadImgResponse> uploadImage(
            @Field("base64") String base64,
            @Field("fileName") String fileName,
            @Field("path") String path
    );

    /**
     * 校验判断是否vve
     */
    @FormUrlEncoded
    @POST("common/verifyVveMobile")
    Observable<VerifyVveResponse> verifyVve(
            @Field("model") String model,
            @Field("brand") String brand,
            @Field("meid") String meid,
            @Field("imei1") String imei1,
            @Field("imei2") String imei2,
            @Field("version") String version
    );

    /**
     * 绑定奖励
     */
    @GET("common/bindVveReward")
    Observable<BindRewardResponse> bindVveReward();


    /**
     * 添加 弹框 点击次数
     */
    @FormUrlEncoded
    @POST("projector/addAdvertAreaRecord")
    Observable<Status> addAdvertAreaRecord(@Field("repertoryAdId") Long repertoryAdId);

    /**
     * 发送手机验证码
     */
    @FormUrlEncoded
    @POST("sms/sendSms")
    Observable<Status> sendSms(@Field("mobile") String mobile, @Field("sendType") String sendType);

    /**
     * 获取web版本
     */
    @POST("common/webVersion")
    Observable<WebVersionResponse> getWebVersion();

    /**
     * 添加 弹框 时间
     */
    @FormUrlEncoded
    @POST("projector/addAdvertAreaTime")
    Observable<Status> addAdvertAreaTime(@Field("repertoryAdId") Long repertoryAdId);

    /**
     * 新老用户判断
     */
    @FormUrlEncoded
    @POST("common/verifyUserExist")
    Observable<Status> verifyUserExist(@Field("mobile") String mobile, @Field("deviceId") String deviceId);

    /**
     * 获取弹框分类
     */
    @GET("projector/advertAreaClassify")
    Observable<AdvertClassfiyResponse> getAdvertClassify();

    /**
     * 分页查询弹框列表
     */
    @FormUrlEncoded
    @POST("projector/advertAreaClassifyList")
    Observable<AdvertClassifyListResponse> listAdvertClassify(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("categoryId") Long categoryId);

    /**
     * 查询弹框详情
     */
    @FormUrlEncoded
    @POST("projector/advertAreaSource")
    Observable<AdAreaSourceResponse> getAdAreaSource(@Field("repertoryAdId") Long repertoryAdId);

    /**
     * 根据条件查询内容
     */
    @FormUrlEncoded
    @POST("common/findValueByParam")
    Observable<FindValueByParamResponse> findValueByParam(@Field("params") String params);

    /**
     * 获取oauth code
     */
    @GET("oauthCenter/getCode")
    Observable<OauthCodeResponse> getOauthCode();

    /**
     * 全网总算力排行
     */
    @POST("rank/ranking")
    Observable<AllPowerRankResponse> getAllPowerRank();

    /**
     * 算力-飙升
     */
    @POST("rank/soaringList")
    Observable<SoaringRankResponse> getSoaringRank();

    /**
     * VT排行
     */
    @POST("rank/vtRanking")
    Observable<VTPowerRankResponse> getVtPowerRank();

    /**
     * 广告接口
     */
    @POST("common/advert")
    Observable<AdvertResponse> getAdvert();

    /**
     * 分页查询应用列表
     */
    @FormUrlEncoded
    @POST("app/appList")
    Observable<AppListResponse> getAppList(@Field("userId") Long userId, @Field("clientType") String clientType,
                                           @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 应用详情
     */
    @FormUrlEncoded
    @POST("app/appDetails")
    Observable<AppDetailsResponse> getAppDetails(@Field("appId") Long appId);

    /**
     * 删除应用任务
     */
    @FormUrlEncoded
    @POST("app/deleteApp")
    Observable<Status> deleteApp(@Field("appId") Long appId);

    /**
     * 更新应用任务：1开始，2完成
     */
    @FormUrlEncoded
    @POST("app/updateAppTask")
    Observable<Status> updateAppTask(@Field("appId") Long appId, @Field("status") int status);

    /**
     * 上报应用状态
     */
    @FormUrlEncoded
    @POST("app/reportStatus")
    Observable<Status> reportStatus(@Field("appId") Long appId, @Field("status") int status);

}
