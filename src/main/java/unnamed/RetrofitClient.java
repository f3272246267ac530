/*
 * Builds the app's single Retrofit instance, lazily and once, over an OkHttp client assembled in
 * the constructor from the authenticator, the signing interceptor and createHttpClient. Every call
 * made through getRetrofit passes three interceptors in turn. The signing interceptor stamps
 * token, key, time and sign headers. A second interceptor reads the whole response body into
 * memory. When a server override is configured, a third redirects scheme, host and port. TLS trust
 * depends on the environment: Release trusts only the bundled certificate, and other builds use
 * the system store.
 */
package unnamed;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.utils.Network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.tls.OkHostnameVerifier;
import okio.BufferedSource;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static volatile RetrofitClient instance;
    private Retrofit retrofit;

    /**
     * Instance field initialisers run before the constructor body, so this is already set when the
     * signing interceptor is built. The token is read from it on every request, so a newly saved
     * token takes effect on the next call.
     */
    private PreferenceHelper prefs = APP.getInstance().getPreferences();

    private RetrofitClient() {
        Authenticator authenticator = createAuthenticator();

        Interceptor signingInterceptor = createSigningInterceptor();
        OkHttpClient httpClient = createHttpClient(signingInterceptor, authenticator);

        retrofit = createRetrofit(httpClient);
    }

    public static RetrofitClient getInstance() {
        // Double-checked locking. The volatile field makes a fully built client visible to other
        // threads, and the second check under the lock stops two threads that both saw null from
        // building two clients.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private Interceptor createSigningInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // One timestamp is used for both the signed text and the time header, so the two
                // always agree.
                String time = String.valueOf(System.currentTimeMillis());
                Map<String, String> params = new HashMap<>();
                params.put("key", SystemConst.getVstoreKey());
                params.put("secret", SystemConst.getSignKey());
                params.put("time", time);
                // Only for URLs containing sms/sendSms is the token left out of the signed text;
                // the token header below is still set for those requests.
                if (!request.url().toString().contains("sms/sendSms")) {
                    params.put("token", prefs.getToken());
                }
                //sort params by key
                Map<String, String> sorted = new TreeMap<>(params);

                // TreeMap orders by key, giving key, secret, time, token. The signed text is
                // therefore their values joined in that order with no separator, and without a
                // token entry it ends at the time. The secret takes part in the signature but is
                // not one of the headers set below.
                Iterator<Map.Entry<String, String>> it = sorted.entrySet().iterator();

                String signText = "";
                while (it.hasNext()) {
                    signText += it.next().getValue();
                }

                String sign = Crypto.CryptoBuilder.sign(signText);

                // 通过签名确认身份
                Request signedRequest = request.newBuilder()
                        .header("token", prefs.getToken())
                        .header("key", SystemConst.getVstoreKey())
                        .header("time", time)
                        .header("sign", sign)
                        .build();

                int maxStale = 3600; // 离线时缓存有效期,单位:秒
                Response response = chain.proceed(
                        !Network.isNetworkAvailable(APP.getInstance())
                                ? signedRequest.newBuilder().build()
                                : signedRequest);

                if (Network.isNetworkAvailable(APP.getInstance())) {
                    response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control",
                                    "public, max-age=" + 0)
                            .build();
                } else {
                    response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control",
                                    "public, only-if-cached, max-stale=" + maxStale)
                            .build();
                }

                return response;
            }
        };
    }

    private Interceptor createCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // source.request(Long.MAX_VALUE) keeps reading until the body ends, so the entire
                // body already sits in the source's buffer when the response leaves this
                // interceptor.
                BufferedSource source = response.body().source();
                // Buffer the entire body.
                source.request(Long.MAX_VALUE);
                source.buffer();
                return response;
            }
        };
    }

    /**
     * 设置了本机替代服务器时，接口里写死的绝对地址（如版本更新）也发往它，路径不变
     */
    private Interceptor createServerOverrideInterceptor() {
        // Parsed once, when the interceptor is created. createHttpClient creates it only when
        // getServerOverride() is non-null.
        final HttpUrl server = HttpUrl.get(SystemConst.getServerOverride());
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Only scheme, host and port are swapped, so a request for app/appList reaches the
                // override server with the same path and query. This also applies to CommonApi's
                // absolute update address.
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        };
    }

    private Authenticator createAuthenticator() {
        return new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) throws IOException {
                // Returning null tells OkHttp not to retry with credentials, so a 401 response
                // reaches the caller as it is.
                return null;
            }
        };
    }

    private OkHttpClient createHttpClient(Interceptor signingInterceptor, Authenticator basicAuthenticator) {
        // 系统信任的证书链才被接受
        X509TrustManager trustManager = null;
        SSLContext sslContext = null;
        try {
            // A null KeyStore makes the factory use the platform's default trusted CAs. This trust
            // manager is handed to OkHttp with whichever socket factory is chosen below.
            TrustManagerFactory systemTrust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            systemTrust.init((KeyStore) null);
            trustManager = (X509TrustManager) systemTrust.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // 证书须属于所连的主机
        HostnameVerifier hostVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        };
        int[] certsRes = new int[]{R.raw.vstoreapp_pem};
        // Release builds use a factory whose only trust source is the certificates in certsRes;
        // every other environment uses the system-trust context built above.
        SSLSocketFactory socketFactory = SystemConst.environment != SystemConst.Environment.Release ?
                sslContext.getSocketFactory() : createSslSocketFactory(APP.getInstance(), certsRes);

        // Disk cache of 10 * 1024 * 1024 = 10,485,760 bytes, kept in a responses folder under the
        // app's external cache directory.
        File sdCache = new File(APP.getInstance().getExternalCacheDir(), "responses");

        // Application interceptors run in the order added: signing, then body buffering, then the
        // optional override. The signature and the sms/sendSms check therefore see the URL before
        // any host rewrite. Connect and read each time out after 20 seconds.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .sslSocketFactory(socketFactory, trustManager)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(signingInterceptor)
                .addInterceptor(createCacheInterceptor())
                .authenticator(basicAuthenticator)
                .cache(new Cache(sdCache, 10 * 1024 * 1024))
                .hostnameVerifier(hostVerifier);


        if (SystemConst.getServerOverride() != null) {
            client.addInterceptor(createServerOverrideInterceptor());
        }
        return client.build();
    }


    /**
     * 创建用于OKHTTPS认证的 socketFactory
     *
     * @param res 用于OKHTTPS认证绑定的证书id
     */
    private static SSLSocketFactory createSslSocketFactory(Context context, int[] res) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        SSLSocketFactory ssfFactory = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);

            int length = res.length;

            // Each certificate is stored in an empty in-memory key store under its array index as
            // alias, "0", "1" and so on. That store becomes the sole trust source for the returned
            // factory.
            for (int i = 0; i < length; i++) {
                InputStream caInput = context.getResources().openRawResource(res[i]);
                keyStore.setCertificateEntry(String.valueOf(i), cf.generateCertificate(caInput));
                if (caInput != null) {
                    caInput.close();
                }
            }
            SSLContext sc = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sc.init(null, trustManagerFactory.getTrustManagers(), null);

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        // If any step throws, the exception is swallowed and null is returned.
        return ssfFactory;
    }

    private Retrofit createRetrofit(OkHttpClient httpClient) {
        // Relative paths in CommonApi and UserApi resolve against getApiBaseUrl(), while absolute
        // ones such as checkUpdate's replace it. Gson parses response bodies, and the RxJava2
        // adapter lets the methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(SystemConst.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
