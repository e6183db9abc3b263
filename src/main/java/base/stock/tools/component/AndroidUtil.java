/*
 * Static helpers built around the shared context from Contexts: screen metrics, package and
 * version data, network state, intents, the clipboard and password hashing all read it when no
 * context is passed. init registers lifecycle callbacks once, and they keep a weak reference to
 * the latest created or resumed activity, which getCurrentActivity reads. Before init that
 * reference stays empty, and only the context-walking overload can still find an activity. The
 * device id is made once, stored under "device_id" and then cached in a static field.
 */
package base.stock.tools.component;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import base.stock.Contexts;
import base.stock.tools.L;
import base.stock.tools.io.PrefUtil;
import com.quaroza.kernel.api.Api;

/**
 * Device, application and activity helpers. The activity on top is tracked once {@link #init}
 * has run with the application.
 */
public class AndroidUtil {

    private static final String TAG = "AndroidUtil";
    /**
     * Weak so this static field does not keep a closed activity in memory. It starts empty and
     * stays empty until the callbacks from init run.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Guards init so the callbacks are registered at most once, however often init is called.
     */
    private static boolean tracking;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Cache for getDeviceId. It is null until the first call and is guarded by the class lock of
     * that synchronized method.
     */
    private static String deviceId;

    /** Starts tracking the resumed activity. */
    public static synchronized void init(Application application) {
        // With a null application, tracking stays false, so a later call with a real application
        // can still register.
        if (tracking || application == null) return;
        tracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on creation as well as on resume, so an activity that is still starting can
                // already be read by getCurrentActivity.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one still referenced. If another
                // activity has been created or resumed since, its reference is kept.
                if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
            }
        });
    }

    public static Context getContext() {
        return Contexts.getContext();
    }

    public static String getPackageName() {
        Context context = getContext();
        // A missing context yields "" instead of throwing, so getProcessName before API 28 also
        // returns "".
        return context == null ? "" : context.getPackageName();
    }

    /** The activity on top, null when none is alive. */
    public static Activity getCurrentActivity() {
        Activity activity = currentActivity.get();
        // A finishing activity counts as gone, so callers get null rather than an activity that is
        // about to close.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** The activity behind a context, else the activity on top. */
    public static Activity getCurrentActivity(Context context) {
        Context c = context;
        // Unwraps wrapper contexts layer by layer until an Activity turns up. An application
        // context or null falls through to the tracked activity.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return getCurrentActivity();
    }

    public static Handler getMainThreadHandler() {
        // One handler on the main looper, created when the class loads and shared by every caller
        // that posts work to the UI thread.
        return MAIN_HANDLER;
    }

    // region screen

    private static DisplayMetrics metrics(Context context) {
        // Falls back to the shared context when none is passed. The three no-argument screen
        // methods always pass null.
        Context c = context != null ? context : getContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    /** The shorter side of the screen. */
    public static int getScreenShortSize() {
        DisplayMetrics dm = metrics(null);
        // Taking the minimum gives the same value in portrait and landscape, e.g. 1080 for both
        // 1080x2400 and 2400x1080.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getStatusBarHeight() {
        Context context = getContext();
        // The platform dimension is looked up by name. An id of 0 means it was not found, and the
        // height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Context context) {
        // Resolves actionBarSize from the context's theme. A theme without it yields the default
        // 0, and recycle in finally runs on every path.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The vivo X Fold, whose unfolded screen needs the landscape-like layouts. */
    public static boolean isViviXFold() {
        // The manufacturer is compared without case and the model by an uppercase prefix, so any
        // model starting with V2178 matches. A null MODEL gives false.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null
                && Build.MODEL.toUpperCase().startsWith("V2178");
    }

    public static void convertToTranslucent(Activity activity) {
        // setTranslucent is only called from API 30 (R) on, so on older versions these two methods
        // do nothing.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }

    public static void convertFromTranslucent(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false);
        }
    }

    /** Dark navigation bar icons on a light bar (the MIUI name stays, the flag is the platform one). */
    public static void MIUISetNavigationBarIconDark(Window window, boolean dark) {
        // The light-navigation-bar flag needs API 26 (O), so older versions and a null window are
        // left unchanged.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears only that one bit and leaves the other system UI flags as they were.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }
    // endregion

    // region application and device

    private static PackageInfo packageInfo() {
        try {
            Context context = getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any failure becomes null, which the version getters turn into "" or 0.
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version name without a suffix: "6.2.1" of "6.2.1-beta". */
    public static String getVersionNameShort() {
        String name = getVersionName();
        int i = 0;
        while (i < name.length() && (Character.isDigit(name.charAt(i)) || name.charAt(i) == '.')) i++;
        return name.substring(0, i);
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // Reads the int versionCode field, hence the suppressed deprecation.
        return info == null ? 0 : info.versionCode;
    }

    /** Version code of the installed security token app, 0 when it is not installed. */
    @SuppressWarnings("deprecation")
    public static int getTigerSecurityVersion() {
        try {
            // Looks up a separate package named after this one plus ".security", e.g. "app.id"
            // becomes "app.id.security". If that package is not installed, the lookup throws and 0
            // is returned.
            return getContext().getPackageManager().getPackageInfo(getPackageName() + ".security", 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getProcessName() {
        // Application.getProcessName exists from API 28. Before that, every process reports the
        // package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return getPackageName();
    }

    public static String getDeviceBrandAndModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /** A stable id of this installation, kept in the preferences. */
    public static synchronized String getDeviceId() {
        // The first call reads the preferences. A missing or empty value gets a new random UUID
        // stored under the same key, so later launches reuse it. Being synchronized, the method
        // stops two threads from each making their own id.
        if (deviceId == null) {
            String stored = PrefUtil.getString("device_id", null);
            if (TextUtils.isEmpty(stored)) {
                stored = UUID.randomUUID().toString();
                PrefUtil.putString("device_id", stored);
            }
            deviceId = stored;
        }
        return deviceId;
    }

    public static int getMemoryClass() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 0 when the service is missing, otherwise the per-app heap limit in megabytes.
        return am == null ? 0 : am.getMemoryClass();
    }

    /** " free:<n>MB" of the heap, for lifecycle logs. */
    public static String logFreeMem() {
        Runtime runtime = Runtime.getRuntime();
        // Free heap is the maximum heap minus what is already allocated, plus the free part of the
        // allocation. E.g. max 512 MB, total 200 MB and free 50 MB give " free:362MB" after
        // integer division.
        long free = runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
        return " free:" + free / (1024 * 1024) + "MB";
    }

    public static boolean isNetworkConnected(Context context) {
        Context c = context != null ? context : getContext();
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // With no active network the capabilities are null and the result is false. Otherwise the
        // network counts as connected when it declares internet capability.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** "WIFI", "MOBILE", ... or "NONE". */
    public static String getNetworkTypeName() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return "NONE";
        // Transports are checked in this order, so a network reporting both Wi-Fi and cellular is
        // named "WIFI". A network with none of the three is "OTHER".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "MOBILE";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ETHERNET";
        return "OTHER";
    }

    public static String streamServerPrefix() {
        return Api.BASE_BI_STREAM_URL;
    }
    // endregion

    // region actions

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is stored as an empty clip, and the clip has no label.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
    }

    public static void openExternalBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // activity context does not.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A device with no app for the URL makes startActivity throw, and that is caught here
            // rather than crashing the caller.
            L.exception(e);
        }
    }

    public static void visitAppOnMarket(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.exception(e);
        }
    }

    public static void openAppSettingForResult(Activity activity, int requestCode) {
        if (activity == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            // Opens this app's system details screen. requestCode comes back in the activity's
            // onActivityResult when the user returns.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            L.exception(e);
        }
    }

    /** On test builds, logs when an object handed between screens does not serialize. */
    public static void assetSerializable(Object object) {
        // Skipped for null and when isOnlineVersion is true, so the check runs only when it is
        // false.
        if (object == null || base.stock.tools.Volatiles.isOnlineVersion()) return;
        try {
            // A missing Serializable marker and a failure inside writeObject, such as a field that
            // cannot be serialized, both end in the catch with the class name. The written bytes
            // are thrown away.
            if (!(object instanceof Serializable)) throw new IllegalArgumentException("not Serializable");
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(object);
        } catch (Exception e) {
            L.e(TAG, object.getClass().getName() + " can not be serialized: " + e.getMessage());
        }
    }
    // endregion

    // region passwords

    /** The trade password as sent to the server: hex SHA-256 of the text. */
    public static String encryptTradePassword(String password) {
        return sha256(password);
    }

    /** The sign-in password as sent to the server: hex SHA-256 of the text. */
    public static String encryptSignInPassword(String password) {
        return sha256(password);
    }

    private static String sha256(String text) {
        try {
            // null is hashed as the empty string. UTF-8 fixes the bytes, so the same text gives
            // the same hash on every device.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits, so the result is always 64 characters.
            // Formatter treats a negative byte as unsigned, e.g. -1 prints as "ff".
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // Every Java platform must provide SHA-256, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
    // endregion
}
