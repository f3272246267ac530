package unnamed;

import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;

/**
 * 数据入口：由RetrofitClient创建的接口（CommonApi、UserApi）与微信分享
 */
public class DataHelper {

    private static volatile DataHelper instance;

    private final CommonApi commonApi;
    private final UserApi userApi;

    private DataHelper() {
        commonApi = RetrofitClient.getInstance().getRetrofit().create(CommonApi.class);
        userApi = RetrofitClient.getInstance().getRetrofit().create(UserApi.class);
    }

    public static DataHelper getInstance() {
        if (instance == null) {
            synchronized (DataHelper.class) {
                if (instance == null) {
                    instance = new DataHelper();
                }
            }
        }
        return instance;
    }

    public CommonApi getCommonApi() {
        return commonApi;
    }

    public CommonApi getCommonService() {
        return commonApi;
    }

    public CommonApi getGlobalApi() {
        return commonApi;
    }

    public CommonApi getGlobalService() {
        return commonApi;
    }

    public CommonApi getApiService() {
        return commonApi;
    }

    public CommonApi getSmsService() {
        return commonApi;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public UserApi getUserService() {
        return userApi;
    }

    public UserApi getAccountApi() {
        return userApi;
    }

    public UserApi getDeviceApi() {
        return userApi;
    }

    public WeChatHandle getWeChatHandle() {
        return WeChatHandle.getInstance();
    }
}
