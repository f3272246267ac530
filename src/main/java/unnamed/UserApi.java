/*
 * Declares the account, task and mining endpoints as a Retrofit interface served by
 * RetrofitClient's Retrofit. Each call is an RxJava2 Observable that sends its request on
 * subscription and passes the signing interceptor like every other call. The login, registration
 * and replaceToken calls all answer with LoginResponse. The token header is read from preferences
 * each time a request is sent, so a token saved after one of these calls is used by every later
 * call.
 */
package unnamed;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.data.remote.response.user.DigRecordResponse;
import com.dorratec.coin.data.remote.response.user.IsRealAuthResponse;
import com.dorratec.coin.data.remote.response.user.LoginResponse;
import com.dorratec.coin.data.remote.response.user.MyEquipResponse;
import com.dorratec.coin.data.remote.response.user.SignTaskResponse;
import com.dorratec.coin.data.remote.response.user.UserAssetsResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("user/loginByMobile")
    Observable<LoginResponse> loginByMobile(@Field("mobile") String mobile, @Field("captchas") String captchas);

    /**
     * 账号密码登录
     */
    @FormUrlEncoded
    @POST("user/loginByPass")
    Observable<LoginResponse> loginByPassword(@Field("mobile") String mobile, @Field("passWord") String passWord);

    /**
     * 密码注册
     */
    @FormUrlEncoded
    @POST("user/registerWithPwd")
    Observable<LoginResponse> registerWithPassword(@Field("mobile") String mobile,
                                                   @Field("captchas") String captchas,
                                                   @Field("invitationCode") String invitationCode,
                                                   @Field("nickName") String nickName,
                                                   @Field("deviceId") String deviceId,
                                                   @Field("passWord") String passWord);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<Status> resetPassword(@Field("mobile") String mobile, @Field("passWord") String passWord, @Field("repassWord") String rePassWord, @Field("captchas") String captchas);

    /**
     * 获取用户签到任务列表
     */
    @POST("task/signTask")
    Observable<SignTaskResponse> getSignTask();

    /**
     * 提交实名认证
     */
    @FormUrlEncoded
    @POST("user/realAuth")
    Observable<Status> submitRealAuth(@FieldMap Map<String, Object> map);

    /**
     * 检查是否实名认证
     */
    @POST("user/checkRealAuth")
    Observable<IsRealAuthResponse> checkRealAuth();

    /**
     * 挖矿记录
     */
    @POST("dig/digRecord")
    Observable<DigRecordResponse> getDigRecords();

    /**
     * 领取挖矿记录
     */
    @FormUrlEncoded
    @POST("dig/collectDig")
    Observable<Status> collectDig(@Field("digRecordId") Long digRecordId);

    /**
     * 我的资产
     */
    @POST("user/userAssets")
    Observable<UserAssetsResponse> getUserAssets();

    /**
     * jpush 绑定用户
     */
    @FormUrlEncoded
    @POST("jiguang/bind")
    Observable<Status> bindPush(@Field("userId") Long userId,
                                @Field("registrationId") String registrationId,
                                @Field("clientType") int clientType);

    /**
     * 绑定VVE手机信息
     */
    @FormUrlEncoded
    @POST("user/bindVveMobile")
    Observable<Status> bindVveMobile(@Field("meid") String meid,
                                     @Field("imei1") String imei1,
                                     @Field("imei2") String imei2);

    /**
     * 获取我的设备
     */
    @POST("user/myEquipment")
    Observable<MyEquipResponse> getMyEquipment();

    /**
     * 刷新token
     */
    @POST("user/replaceToken")
    Observable<LoginResponse> replaceToken();
}
