package base.stock.tools;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * The SDK's logger. Messages reach logcat on debuggable builds only; exceptions are always
 * logged. Each channel (network, mqtt, broadcast, ...) logs under its own tag.
 */
public class L {

    private static final String TAG = "quaroza";
    private static boolean debuggable;
    private static Context appContext;

    public static void init(Context context, boolean isDebuggable) {
        appContext = context == null ? null : context.getApplicationContext();
        debuggable = isDebuggable;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    /** Where the log files are kept. */
    public static File getLogFileDir() {
        Context context = appContext != null ? appContext : base.stock.Contexts.getContext();
        return new File(context.getFilesDir(), "log");
    }

    private static String str(Object o) {
        return String.valueOf(o);
    }

    /** tag: a text, or the object whose class names the tag. */
    public static void v(Object tag, Object msg) {
        if (debuggable) Log.v(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), str(msg));
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (debuggable) Log.d(tag, str(msg));
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (debuggable) Log.i(tag, str(msg));
    }

    public static void w(String tag, Object msg) {
        if (debuggable) Log.w(tag, str(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (debuggable) Log.e(tag, str(msg));
    }

    public static void e(Throwable e) {
        exception(e);
    }

    public static void exception(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    /** An exception that is only known by its description. */
    public static void exception(String description) {
        Log.e(TAG, "exception: " + description);
    }

    /** An exception met while reading data, with the data. */
    public static void exception(Throwable e, Object data) {
        Log.e(TAG, "exception on: " + data, e);
    }

    /** Trace of code paths. */
    public static void code(Object msg) {
        if (debuggable) Log.d("code", str(msg));
    }

    /** Trace of code paths that is worth seeing in logcat on any build. */
    public static void codeWithLogcat(Object msg) {
        Log.i("code", str(msg));
    }

    public static void network(String tag, Object msg) {
        if (debuggable) Log.d("network." + tag, str(msg));
    }

    public static void mqtt(String tag, Object msg) {
        if (debuggable) Log.d("mqtt." + tag, str(msg));
    }

    public static void broadcast(String tag, Object msg) {
        if (debuggable) Log.d("broadcast." + tag, str(msg));
    }

    public static void behavior(String tag, Object msg) {
        if (debuggable) Log.d("behavior." + tag, str(msg));
    }

    public static void sensor(String tag, Object msg) {
        if (debuggable) Log.d("sensor." + tag, str(msg));
    }

    /** The current stack, on test builds. */
    public static void dumpStackIfNotOnline() {
        if (!Volatiles.isOnlineVersion()) Log.w(TAG, "stack", new Throwable());
    }
}
