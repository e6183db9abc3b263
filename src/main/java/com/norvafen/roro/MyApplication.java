package com.norvafen.roro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.room.Room;

import com.kongzue.dialogx.DialogX;
import com.norvafen.roro.autologin.AutoLoginPolicy;
import com.norvafen.roro.autologin.AutoLoginRepository;
import com.norvafen.roro.database.AppDataBase;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.message.FcmTokenSyncManager;
import com.norvafen.roro.message.MessageNotificationCenter;
import com.norvafen.roro.message.UnreadCenter;
import com.norvafen.roro.sdk.AccountServiceImpl;
import com.norvafen.roro.utils.GeneralSettingsManager;
import com.norvafen.roro.utils.ZIMKitThemeAdapter;
import com.cyvalin.zimkit.services.ZIMKit;
import im.zego.zim.internal.standin.ZIMStandInSettings;
import com.norvafen.roro.view.MainActivity2;
import im.zego.zpns.ZPNsManager;
import im.zego.zpns.util.ZPNsConfig;
import com.norvafen.roro.view.activity.autologin.LoginVerificationActivity;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.view.dialog.ConfirmTipsDialog;
import com.quaroza.kernel.KernelService;
import com.quaroza.stock.sdk.SimpleModuleApp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torteren.lib_api.manager.TokenInterceptor;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.manager.tw.RetrofitManager2;
import com.torteren.lib_common.BaseApplication;
import com.torteren.lib_common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;

/**
 * The application. On start it drives the broker SDK delegate (SimpleModuleApp: attachApplication
 * from attachBaseContext, onCreate from onCreate), opens the Room database, keeps the stack of
 * live activities, and applies the auto-login policy when the app comes back from the background.
 */
public class MyApplication extends BaseApplication {

    private static final String TAG = "MyApplication";

    private static final String DATABASE_NAME = "roro_app.db";

    /**
     * WeChat open-platform app id used for sharing.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * ZEGO IM app id (ZIM, ZIMKit and the ZIM server API).
     */
    public static long zeGoAppId = 0L;

    /**
     * Shared client for the screens that build their own OkHttp requests (they add their own
     * Authorization header).
     */
    public static OkHttpClient okHttpClient;

    private static MyApplication instance;
    private static volatile AppDataBase dataBase;
    private static IWXAPI wxAPI;
    private static Locale appLocale;

    private static final List<Activity> activityStack = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

    private static int startedActivityCount = 0;
    private static long backgroundAtMillis = 0L;
    private static boolean autoLogoutPending = false;
    private static boolean loginVerificationPending = false;

    private final SimpleModuleApp sdkApp = new SimpleModuleApp();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sdkApp.attachApplication(this, base, BuildConfig.DEBUG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A fresh install has chosen no language yet: the app's default, English, stored as the
        // language page stores it.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("language"))) {
            SPUtils.getInstance().put("language", "en-rUS", true);
            SPUtils.getInstance().put("country", "rUS", true);
        }
        RetrofitManager.setIsProd(isProd());
        RetrofitManager2.setIsProd(isProd());
        RetrofitManager2.init(this);
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(MyApplication::redirectZimServerApi)
                .addInterceptor(new TokenInterceptor())
                .build();
        dataBase = Room.databaseBuilder(this, AppDataBase.class, DATABASE_NAME)
                .addMigrations(AppDataBase.Companion.getMigrationV1to2())
                .allowMainThreadQueries()
                .build();
        registerActivityLifecycleCallbacks(activityCallbacks);
        DialogX.init(this);
        GeneralSettingsManager.applyStoredTheme();
        MessageNotificationCenter.init(this);
        regToWx();
        // ZIMKit (and ZIM under it) must be initialised once before any connectUser.
        ZIMKit.initWith(this, zeGoAppId, "");
        // The host's account service, which the SDK reads for login expiry and permission limits.
        KernelService.accountService(new AccountServiceImpl());
        sdkApp.onCreate(this);
        // ZEGO push (FCM): registerPush keeps the config that a notification click
        // (ZPNsOpenClickedActivity) restores.
        ZPNsConfig pushConfig = new ZPNsConfig();
        pushConfig.enableFCMPush = true;
        ZPNsManager.setPushConfig(pushConfig);
        ZPNsManager.getInstance().registerPush(this);
    }

    /**
     * The ZEGO IM server API host the ext/ZegoExtendKt calls name. With the system property
     * "zego.im.server" set (a base URL such as http://127.0.0.1:18090, or "inprocess"), those calls go
     * to that server instead (ZIMStandInSettings.imServer()); path and query stay as they are.
     * Without the property the named host is used.
     */
    private static final String ZIM_SERVER_API_HOST = "zim-api.zego.im";

    private static okhttp3.Response redirectZimServerApi(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();
        String setting = System.getProperty("zego.im.server");
        if (setting == null || setting.isEmpty() || !ZIM_SERVER_API_HOST.equals(request.url().host())) {
            return chain.proceed(request);
        }
        okhttp3.HttpUrl base = okhttp3.HttpUrl.parse(ZIMStandInSettings.imServer());
        if (base == null) {
            return chain.proceed(request);
        }
        okhttp3.HttpUrl target = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().url(target).build());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static AppDataBase getDataBase() {
        return dataBase;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * The release build talks to the production backend; the debug build to the test one.
     */
    public static boolean isProd() {
        return !BuildConfig.DEBUG;
    }

    // ---------------------------------------------------------------- activity stack

    /**
     * The most recently created live activity that can host fragments, or null.
     */
    public static FragmentActivity getTopActivity() {
        synchronized (activityStack) {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                    return (FragmentActivity) activity;
                }
            }
        }
        return null;
    }

    public static void finishAllActivity() {
        for (Activity activity : snapshotStack()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity but the main screen (the caller too), so the person is back on the
     * main screen; it is opened when none is. A main screen the caller opens next replaces it.
     */
    public static void finishOtherActivity() {
        boolean hasMain = false;
        for (Activity activity : snapshotStack()) {
            if (activity instanceof MainActivity2 && !activity.isFinishing()) {
                hasMain = true;
            } else if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (!hasMain) {
            instance.startActivity(new Intent(instance, MainActivity2.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static List<Activity> snapshotStack() {
        synchronized (activityStack) {
            return new ArrayList<>(activityStack);
        }
    }

    // ---------------------------------------------------------------- users

    /**
     * Reads the active user off the main thread and hands it (or null) to the callback on the main
     * thread.
     */
    public static void getActiveUserInfo(Function1<UserInfo, Unit> callback) {
        dbExecutor.execute(() -> {
            UserInfo user = dataBase.userInfoDao().getActiveUser();
            mainHandler.post(() -> callback.invoke(user));
        });
    }

    // ---------------------------------------------------------------- language

    /**
     * The stored "language-region" value (see LanguageActivity), or the current locale's tag.
     */
    public static String getAppLanguage() {
        String language = SPUtils.getInstance().getString("language");
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        return getLocale().toLanguageTag();
    }

    public static void setAppLanguage(String language, String region) {
        appLocale = new Locale(language, region);
    }

    public static Locale getLocale() {
        if (appLocale != null) {
            return appLocale;
        }
        return instance.getResources().getConfiguration().getLocales().get(0);
    }

    // ---------------------------------------------------------------- WeChat

    public static IWXAPI getWxAPI() {
        return wxAPI;
    }

    public static void regToWx() {
        wxAPI = WXAPIFactory.createWXAPI(instance, WX_APP_ID, true);
        wxAPI.registerApp(WX_APP_ID);
    }

    // ---------------------------------------------------------------- push token

    /**
     * This build carries no Firebase, so no new push token can be fetched; a token stored earlier
     * is synced to the backend if it is not there yet.
     */
    public static void requestCurrentFcmToken(String reason) {
        Log.d(TAG, "requestCurrentFcmToken: no push service in this build, reason=" + reason);
        FcmTokenSyncManager.syncIfPossible(reason, false);
    }

    // ---------------------------------------------------------------- auto login

    /**
     * True from the moment the background timeout decided on a logout until that logout is done.
     */
    public static boolean isAutoLogoutPendingOrInProgress() {
        return autoLogoutPending;
    }

    /**
     * LoginVerificationActivity calls this once the user has verified; the session goes on.
     */
    public static void completeLoginVerification() {
        loginVerificationPending = false;
        backgroundAtMillis = 0L;
    }

    /**
     * Ends the session and opens the login screen; the auto-login settings of the account stay.
     */
    public static void forceReloginPreservingAutoLogin(Activity activity, String reason) {
        Log.d(TAG, "forceReloginPreservingAutoLogin: " + reason);
        loginVerificationPending = false;
        logoutToRegister(activity, reason);
    }

    private static void logoutToRegister(Context context, String reason) {
        SPUtils.getInstance().put("isLoggedIn", false, true);
        UnreadCenter.clearAll(reason);
        dataBase.userInfoDao().resetLoginState();
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finishAllActivity();
    }

    /**
     * Runs when the app comes to the foreground again: within the keep duration nothing happens;
     * past it the policy asks for a biometric check (LoginVerificationActivity) or logs out.
     */
    private static void onAppReturnedToForeground(Activity activity) {
        long backgroundAt = backgroundAtMillis;
        backgroundAtMillis = 0L;
        if (backgroundAt <= 0L || activity instanceof LoginVerificationActivity) {
            return;
        }
        AutoLoginPolicy.Decision decision = AutoLoginPolicy.decide(
                SPUtils.getInstance().getBoolean("isLoggedIn", false),
                AutoLoginRepository.isEnabled(),
                AutoLoginRepository.getVerificationMode(),
                AutoLoginRepository.getKeepDurationMinutes(),
                backgroundAt,
                System.currentTimeMillis(),
                AutoLoginRepository.hasConfig());
        Log.d(TAG, "auto login decision: " + decision);
        if (decision == AutoLoginPolicy.Decision.REQUIRE_VERIFICATION && !loginVerificationPending) {
            loginVerificationPending = true;
            activity.startActivity(new Intent(activity, LoginVerificationActivity.class));
        } else if (decision == AutoLoginPolicy.Decision.LOGOUT && !autoLogoutPending) {
            autoLogoutPending = true;
            mainHandler.post(() -> showAutoLogoutDialog(activity));
        }
    }

    private static void showAutoLogoutDialog(Activity activity) {
        FragmentActivity host = getTopActivity();
        if (host == null) {
            autoLogout(activity);
            return;
        }
        ConfirmTipsDialog dialog = new ConfirmTipsDialog();
        dialog.setTitle(host.getString(R.string.auto_logout_dialog_title));
        dialog.setTips(host.getString(R.string.auto_logout_dialog_tips));
        dialog.setTextConfirmText(host.getString(R.string.I_know));
        dialog.setConfirmCallback(() -> {
            autoLogout(host);
            return Unit.INSTANCE;
        });
        dialog.show(host.getSupportFragmentManager());
    }

    private static void autoLogout(Context context) {
        logoutToRegister(context, "auto_logout");
        autoLogoutPending = false;
    }

    private final ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // There is one main screen: a new one replaces the one before.
            if (activity instanceof MainActivity2) {
                for (Activity other : snapshotStack()) {
                    if (other instanceof MainActivity2 && !other.isFinishing()) other.finish();
                }
            }
            synchronized (activityStack) {
                activityStack.add(activity);
            }
            // Restyles the ZIMKit pages, which the app does not subclass, after they set content.
            ZIMKitThemeAdapter.apply(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            startedActivityCount++;
            if (startedActivityCount == 1) {
                onAppReturnedToForeground(activity);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            GeneralSettingsManager.applyKeepScreenOn(activity, true);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            startedActivityCount = Math.max(0, startedActivityCount - 1);
            if (startedActivityCount == 0 && !activity.isChangingConfigurations()) {
                backgroundAtMillis = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            synchronized (activityStack) {
                activityStack.remove(activity);
            }
        }
    };
}
