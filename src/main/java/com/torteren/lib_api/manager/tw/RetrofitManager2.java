/*
 * Builds a Retrofit client the same way RetrofitManager does, but with 5-second timeouts,
 * TokenInterceptor placed ahead of RedirectInterceptor, and a lenient Gson converter. The
 * constructor picks the user and resource hosts from the static isProd flag and the stored
 * lineRoute value before fixing the base URL, so setIsProd must be called before getInstance. init
 * stores the Application in a static field shared by all instances.
 */
package com.torteren.lib_api.manager.tw;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torteren.lib_api.BuildConfig;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.interceptor.RedirectInterceptor;
import com.torteren.lib_api.manager.TokenInterceptor;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_api.serive.TaskService;
import com.torteren.lib_api.serive.VersionService;
import com.torteren.lib_common.util.SPUtils;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager2 {
    private OkHttpClient.Builder okHttpBuilder;
    private static RetrofitManager2 retrofitManager;

    private static boolean isProd = false;//默认为开发环境
    /**
     * Assigned only by init; while init has not run it stays null.
     */
    public static Context mContext;
    private Retrofit mRetrofit;


    private RetrofitManager2() {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(level);
        okHttpBuilder = new OkHttpClient.Builder();
        // These 5-second limits are much shorter than RetrofitManager's 30 seconds, so slow
        // endpoints fail sooner here.
        okHttpBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);//连接超时时间
        okHttpBuilder.readTimeout(5000, TimeUnit.MILLISECONDS);//设置读取超时时间
        if (BuildConfig.DEBUG) {
            okHttpBuilder.interceptors().add(loggingInterceptor);
        }
        okHttpBuilder.followRedirects(false); // 禁止OkHttp的重定向操作，我们自己处理重定向
        // This order is the reverse of RetrofitManager's, so here RedirectInterceptor receives
        // requests that already carry the token and language headers.
        okHttpBuilder.addInterceptor(new TokenInterceptor());
        okHttpBuilder.addInterceptor(new RedirectInterceptor());
        // URL_HOST_USER is read before the constructor reassigns it below, so the check sees the
        // value API held when construction began. The verifier accepts the debug host by name and
        // sends every other hostname to the default verifier.
        if (API.URL_HOST_USER.contains("https://203.0.113.10:9088/")){
            Log.d("", "HostnameVerifier 调试模式信任所有主机!");
            // 只放行调试主机，其他主机仍按默认规则校验
            okHttpBuilder.hostnameVerifier((hostname, session) -> "203.0.113.10".equals(hostname)
                    || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session));
        }
        // In debug builds this network logger prints full bodies and the headers actually sent,
        // with both token headers masked.
        HttpLoggingInterceptor bodyLoggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY);
        // 日志中隐藏 token
        bodyLoggingInterceptor.redactHeader("Authorization");
        bodyLoggingInterceptor.redactHeader("LW-Token");
        if (BuildConfig.DEBUG) {
            okHttpBuilder.addNetworkInterceptor(bodyLoggingInterceptor);
        }

        // Use a custom Gson instance with lenient parsing
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // The hosts are static fields of API, so this rewrite also changes what RetrofitManager
        // and any other reader see.
        if (!isProd) {
            API.URL_HOST_USER = "http://203.0.113.20:5000/";
            API.URL_HOST_RESOURCE = "http://203.0.113.20:5010/apiv2";
        } else {
            int routelineType = SPUtils.getInstance().getInt("lineRoute",1);
            if (routelineType == 1) {
                API.URL_HOST_USER = "https://www.trade.example/apiv2/";
                API.URL_HOST_RESOURCE = "https://www.trade.example/apiv2";
            } else {
                API.URL_HOST_USER = "https://www.trade.example/apiv2/";
                API.URL_HOST_RESOURCE = "https://www.trade.example/apiv2";
            }
        }
        // Runs after the host choice and before baseUrl reads URL_HOST_USER, so any change it
        // makes to the host is the one Retrofit uses.
        API.applyHostOverride();
        // The lenient Gson accepts JSON that strict parsing rejects, such as unquoted names or
        // single-quoted strings.
        mRetrofit = new Retrofit.Builder()
                .client(okHttpBuilder.build())
                .baseUrl(API.URL_HOST_USER)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Affects only managers built after the call, because the flag is read in the constructor.
     */
    public static void setIsProd(boolean isProd) {
        RetrofitManager2.isProd = isProd;
    }

    public static void init(Application application) {
        mContext = application;
    }

    /**
     * Builds a new client and Retrofit on every call.
     */
    public static RetrofitManager2 getInstance() {
        return new RetrofitManager2();
    }

    public CommonService getCommonService() {
        return mRetrofit.create(CommonService.class);
    }

    public VersionService getVersionService() {
        return mRetrofit.create(VersionService.class);
    }

    public TaskService getTaskService() {
        return mRetrofit.create(TaskService.class);
    }
}
