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

    public UserApi getUserApi() {
        return userApi;
    }

    public WeChatHandle getWeChatHandle() {
        return WeChatHandle.getInstance();
    }
}
