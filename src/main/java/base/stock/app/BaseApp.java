/*
 * Sets up the main process of the app and tracks whether the app is in the foreground.
 * attachApplication wires this object into Contexts as the Handler callback and registers it for
 * activity lifecycle events, so it must run before those events arrive. A pause of the current
 * activity schedules a delayed message on the Contexts handler, and handleMessage turns that
 * message into the background state unless a resume cancels it first. Subclasses hook into these
 * transitions through the empty protected onApp methods.
 */
package base.stock.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelStore;
import androidx.multidex.MultiDex;

import base.stock.Contexts;
import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.WebViewFixUtil;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.component.ApplicationUtils;
import base.stock.tools.io.PrefUtil;
import base.stock.tools.network.OkHttpUtil;
import base.stock.tools.network.StartUpInterceptor;
import base.stock.tools.perf.TimeMonitorManager;
import base.stock.tools.view.Toasts;

import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseApp implements Handler.Callback, Application.ActivityLifecycleCallbacks {

    /**
     * Before each activity is created, applies a font scale capped by the activity's own limit, or
     * by Maximum when it is not a BasicActivity. It then reapplies font scale and locale to the
     * application context as well.
     */
    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        //这里进行字体设置和updateConfig设置
        FontScaleType maxFontScaleType = FontScaleType.Maximum;
        if(activity instanceof BasicActivity){
            maxFontScaleType = ((BasicActivity) activity).getMaxFontScaleType();
        }
        FontScaleUtil.INSTANCE.updateActivityFontScale(activity, maxFontScaleType);

        FontScaleUtil.INSTANCE.updateApplicationFontScale(ResourceUtil.getContext());
        LocaleHelper.fixContextConfig(activity);
        LocaleHelper.fixContextConfig(ResourceUtil.getContext());
    }

    private final static int MSG_WHAT_ENTER_BACKGROUND = 0x00000001;
    private final static int MSG_WHAT_INIT_BACKGROUND = 0x00000002;
    /**
     * Grace period in milliseconds between a pause of the current activity and entering the
     * background; a resume within this window cancels the switch.
     */
    private final static int ACTIVITY_SWITCH_DELAY_MILLIS = 2000;
    public static long startTime = System.currentTimeMillis();
    static AtomicBoolean isBackgroundInitFinished = new AtomicBoolean(false);


    @SuppressLint("StaticFieldLeak")
    private static BaseApp instance;
    public static boolean isMainProcess = false;
    /**
     * Caches the result of isAppMainProcess, so the process name is looked up only once per
     * process.
     */
    private static boolean hasChecked = false;

    public static AtomicBoolean getIsBackgroundInitFinished() {
        return isBackgroundInitFinished;
    }

    private boolean background;
    private boolean quit;

    /**
     * 当前 Activity
     */
    private WeakReference<Activity> activatedActivity = new WeakReference<Activity>(null);

    /**
     * 当前激活的时候activity名字
     */
    private String activatedActivityName;
    private static StartUpInterceptor startUpInterceptor = new StartUpInterceptor();
    public ViewModelStore applicationViewModelStore;

    public static boolean PERF_START_UP = false;

    public Context attachApplication(Application application, Context context, boolean isDebuggable) {
        // Non-main processes only get a per-process WebView data directory and MMKV, then return
        // null with nothing else set up.
        boolean isAppMainProcess = isAppMainProcess(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!isAppMainProcess) {
                android.webkit.WebView.setDataDirectorySuffix(processName);
            }
        }
        TimeMonitorManager.getInstance().resetTimeMonitor(1);
        MMKV.initialize(context);
        if (!isAppMainProcess) {
            return null;
        }
        if (PERF_START_UP && Volatiles.isDebugable(application)) {
            // Samples method traces with a buffer of 500 * 1024 * 1024 bytes and an interval of
            // 1000 microseconds, and stops tracing 4000 ms later.
            Debug.startMethodTracingSampling("/sdcard/Android/data/" + application.getPackageName() + "/sample" + TimeUtil.currTimeToString(), 500 * 1024 * 1024, 1000);
            new Handler().postDelayed (() -> Debug.stopMethodTracing(), 4000);
        }
        WebViewFixUtil.handleWebviewDir(context);
        // Passing this makes handleMessage receive the enter-background messages sent through the
        // Contexts handler.
        Contexts.init(application, this);
        L.init(context, isDebuggable);
        PrefUtil.migrateFromSharePreferencesIfAny();
        MultiDex.install(application);
        debugSettings();
        OkHttpUtil.addGlobalInterceptor(startUpInterceptor);
        application.registerActivityLifecycleCallbacks(this);
        AndroidUtil.init(application);
        Context result = FontScaleUtil.createContextForApplication(context);

        return result;
    }



    private void debugSettings() {
    }

    private void strictModeSettings() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .detectCustomSlowCalls()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectActivityLeaks()
                .detectLeakedClosableObjects()
                .detectLeakedRegistrationObjects()
                .penaltyLog()
                .build());
    }

    protected void onAppStop() {

    }

    protected void onAppResume() {

    }

    protected void onAppCreate(Application application) {
    }

    protected void onAppRecreate() {

    }

    protected void onAppQuit() {

    }

    public void onActivityFinish() {

    }

    /**
     * background starts as true, so the first onActivityResumed runs the resume hooks, including
     * onAppRecreate.
     */
    public void onCreate(Application application) {
        // 只在主进程中进行初始化
        if (!isAppMainProcess(application)) {
            return;
        }
        instance = this;
        background = true;
        quit = false;
        onAppCreate(application);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true only for the two known message codes; the init code is accepted but does
        // nothing.
        boolean result = false;
        switch (msg.what) {
            case MSG_WHAT_ENTER_BACKGROUND:
                onEnterBackground();
                result = true;
                break;

            case MSG_WHAT_INIT_BACKGROUND:
                result = true;
                break;
        }
        return result;
    }

    private void onEnterBackground() {
        enterBackground();
        onAppStop();
    }

    /**
     * Setting quit stops onActivityPaused from scheduling a background switch; the next resume
     * clears it and runs the resume hooks.
     */
    public void onAppFinish() {
        quit = true;
        enterBackground();
        onAppQuit();
    }

    private void enterBackground() {
        background = true;
        Toasts.setBackground(true);
    }

    private void exitBackground() {
        background = false;
        Toasts.setBackground(false);
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isQuit() {
        return quit;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public WeakReference<Activity> getActivatedActivity() {
        return activatedActivity;
    }

    /*
     *判断main进程还是其他进程
     */
    protected boolean isAppMainProcess(Context application) {
        // The first caller decides the answer for the whole process, and later calls ignore their
        // argument.
        if (hasChecked) {
            return isMainProcess;
        }
        hasChecked = true;
        try {
            isMainProcess = TextUtils.equals(application.getPackageName(), AndroidUtil.getProcessName());
            return isMainProcess;
        } catch (Exception e) {
            // If the process name cannot be read, the process is treated as main so that
            // initialization still runs.
            e.printStackTrace();
            isMainProcess = true;
            return true;
        }
    }


    public static long getAppStartedTime() {
        // Milliseconds elapsed since this class was loaded and startTime was set.
        return System.currentTimeMillis() - startTime;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 前后台切换检测
        Contexts.getHandler().removeMessages(MSG_WHAT_ENTER_BACKGROUND);
        // Runs the resume hooks only when returning from the background or after onAppFinish, not
        // on switches between activities.
        if (background || quit) {
            exitBackground();
            quit = false;
            onAppRecreate();
            onAppResume();
            ApplicationUtils.INSTANCE.onAppResumed();
        }
        activatedActivity = new WeakReference<Activity>(activity);
        activatedActivityName = activity.getClass().getName();

        if (background) {
            exitBackground();
        }
        startUpInterceptor.notifyComplete();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 前后台切换检测
        if (activity.getClass().getName().equals(activatedActivityName) && !quit) {
            Contexts.getHandler().sendEmptyMessageDelayed(MSG_WHAT_ENTER_BACKGROUND, ACTIVITY_SWITCH_DELAY_MILLIS);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {


    }

}
