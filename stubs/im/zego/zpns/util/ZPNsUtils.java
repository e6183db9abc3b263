// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): thread checks.
package im.zego.zpns.util;

import android.content.Context;
import android.os.Looper;

public final class ZPNsUtils {
    private ZPNsUtils() {
    }

    public static boolean isOnMainThread(Context context) {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
