/*
 * Static helpers that give the reporting code Android context and identity values: the current
 * Application found by reflection, a writable directory, the app label, a formatted local time,
 * and device and process IDs. The two IDs are cached in static fields on the first call and reused
 * for the life of the process; the process ID embeds whatever device ID was cached first.
 */
package im.zego.uikit.libuikitreport;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;

/**
 *  common utils
 */
public class CommonUtils {

    public static Application getApplication() {
        Application application = null;
        try {
            // Calls the hidden ActivityThread.currentApplication() reflectively so callers need no
            // Context; on any failure a newly constructed Application is returned instead.
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null, null);
        } catch (Exception e) {
            e.printStackTrace();
            application = new Application();
        }
        return application;
    }

    /**
     * Takes the first non-null of external files, external cache, internal files and internal
     * cache, in that order; a null context skips all of them and yields the system data directory.
     */
    public static File getDataBaseFile(Context context) {
        File file;
        if (context == null){
            file = Environment.getDataDirectory();
        } else {
            file = context.getExternalFilesDir(null);
            if (file == null) {
                file = context.getExternalCacheDir();
            }
            if (file == null) {
                file = context.getFilesDir();
            }
            if (file == null) {
                file = context.getCacheDir();
            }
        }
        return file;
    }
    static String getAppName(Context context) {
        // Returns an empty string if the package lookup throws; the error is only logged as a
        // warning.
        String appName = ""; try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e){
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return appName;
    }
    private static final String TAG = "CommonUtils";

    private static DateTimeFormatter localTimeFormatter = null;

    /**
     * Formats an epoch-millisecond time in the default zone as month, day and time to
     * milliseconds; java.time needs API 26, so older devices get an empty string. The formatter is
     * built once and reused.
     */
    public static String getLocalTimeFormatter(long timeStamp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == localTimeFormatter) {
                localTimeFormatter = DateTimeFormatter.ofPattern("MMdd HH:mm:ss.SSS");
            }
            LocalDateTime dateTime =LocalDateTime.ofInstant(Instant.ofEpochMilli(timeStamp),
                    ZoneId.systemDefault());
            return dateTime.format(localTimeFormatter);
        }
        return "";
    }

    private static String deviceID = "";
    public static String getDeviceID(Context context) {
        // Because the cache test is on emptiness, an empty ANDROID_ID would be stored but re-read
        // on every call; a null one falls back to a random UUID.
        if (!deviceID.isEmpty()) {
            return deviceID;
        }
        String id = Settings.System.getString(context.getContentResolver(),
                Settings.System.ANDROID_ID);

        if (id != null) {
            deviceID = id;
        } else {
            deviceID = UUID.randomUUID().toString();
        }
        return deviceID;
    }

    private static String processID = "";
    public static String getProcessID(Context context) {
        if (!processID.isEmpty()) {
            return processID;
        }
        // Device ID, an underscore and the current millis, e.g. device ID abc at time 1700 gives
        // abc_1700; it stays fixed after the first call.
        processID = String.format("%s_%d", getDeviceID(context), System.currentTimeMillis());
        return processID;
    }

    public static Object mapGetOrDefault(Map<String, Object> map, String key, Object defaultValue) {
        // A key mapped to null returns null, not the default.
        return map.getOrDefault(key, defaultValue);
    }

}
