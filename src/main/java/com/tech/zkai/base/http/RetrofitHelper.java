/*
 * Builds the shared OkHttp client and Retrofit instances, and exposes a POST helper that delivers
 * results to a BaseSubscriber. All state is static. The constructor calls initOkHttp, then builds
 * a default Retrofit and BaseServerApi. setBaseUrl reuses mOkHttpClient to build a Retrofit for
 * another base URL. PostBaseUrl chains setBaseUrl, the scheduler transformer from RxUtil and
 * handleResult's parsing before subscribing. initOkHttp reads the application context, so it must
 * run only once APPApplication can return one.
 */
package com.tech.zkai.base.http;

import com.google.gson.Gson;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.https.SSLHelper;
import com.tech.zkai.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;

public class RetrofitHelper {

    private static Retrofit retrofit;
    private static OkHttpClient mOkHttpClient;

    private static BaseServerApi baseServerApi;
    private static BaseServerApi baseUrlServerApi;

    private static final String HTTP_CACHE_DIR = "HTTP_LIBRARY_CACHE";

    @Inject
    public RetrofitHelper() {
        // The client must exist before Retrofit is built, or .client(mOkHttpClient) would be
        // handed null.
        initOkHttp();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://help.service.example/")
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Each construction rebuilds the client and overwrites the static retrofit and
        // baseServerApi.
        baseServerApi = retrofit.create(BaseServerApi.class);
    }


    /**
     * Builds a new Retrofit on the shared client for every call and overwrites the static retrofit
     * field. initOkHttp must already have run, or mOkHttpClient is null. The system property
     * zkai.server, when set, replaces every base URL (runs and tests point it at the backend stand-in).
     */
    public static BaseServerApi setBaseUrl(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("zkai.server", baseUrl))
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        baseUrlServerApi = retrofit.create(BaseServerApi.class);
        return baseUrlServerApi;
    }

    /**
     * handleResult emits HttpResponseBean under an unchecked cast to T. At runtime the subscriber
     * therefore receives that bean, and BaseSubscriber re-parses it through JSON into its own
     * declared type.
     */
    public <T> Subscription PostBaseUrl(final String baseUrl, final String url, final Map<String, Object> map, final BaseSubscriber<T> subscriber) {
        return setBaseUrl(baseUrl).post(url, map)
                .compose(RxUtil.<ResponseBody>rxSchedulerHelper())
                .compose(RxUtil.<T>handleResult())
                .subscribe(subscriber);
    }

    /**
     * The verifier refuses any host listed here; the array starts empty, so no host is refused on
     * this ground.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = new String[0];

    public static void initOkHttp() {
        OkHttpClient.Builder httpClientBuilder
                = new OkHttpClient.Builder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addInterceptor(logging);

        File cacheFile = new File(APPApplication.getAppContext().getCacheDir(), HTTP_CACHE_DIR);
        // 1024*1024*50 = 52,428,800 bytes, a 50 MB cache in the HTTP_LIBRARY_CACHE folder under
        // the app cache directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        Interceptor cacheInterceptor = new CacheInterceptor();
        // The same interceptor runs at both levels. As a network interceptor it rewrites the
        // headers the cache stores. As an application interceptor it applies FORCE_CACHE when
        // offline and rewrites the response returned to the caller.
        httpClientBuilder.addNetworkInterceptor(cacheInterceptor);
        httpClientBuilder.addInterceptor(cacheInterceptor);
        httpClientBuilder.cache(cache);

        //设置超时
        httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);

        /*
         * 使用单向认证的 SSLContext 进行 Https 访问
         */
        httpClientBuilder.sslSocketFactory(SSLHelper.getOneWaySSLContext(APPApplication.getAppContext()).getSocketFactory());
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClientBuilder.hostnameVerifier(createHostnameVerifier());

        mOkHttpClient = httpClientBuilder.build();
    }

    public static final HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {

            public boolean verify(String hostname, SSLSession session) {
                // Empty hostnames and listed hosts fail, and every other host goes to the platform
                // default verifier.
                if (Utils.isEmpty(hostname)) {
                    return false;
                }
                if (Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(hostname)) {
                    return false;
                }
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }
}
