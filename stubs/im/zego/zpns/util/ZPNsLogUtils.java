// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): where push logs go (the app's files directory).
package im.zego.zpns.util;

import android.content.Context;

import java.io.File;

public final class ZPNsLogUtils {
    private static Context context;

    private ZPNsLogUtils() {
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static String getDefaultLogPath() {
        if (context == null) return "";
        File dir = new File(context.getFilesDir(), "zpns_log");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
