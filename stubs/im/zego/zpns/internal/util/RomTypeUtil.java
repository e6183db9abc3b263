// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): which vendor ROM the device runs, read from android.os.Build.
package im.zego.zpns.internal.util;

import android.content.Context;
import android.os.Build;

public final class RomTypeUtil {
    private RomTypeUtil() {
    }

    private static boolean maker(String... names) {
        String m = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        for (String n : names) {
            if (m.contains(n)) return true;
        }
        return false;
    }

    public static boolean isEMUI() {
        return maker("huawei", "honor");
    }

    public static boolean isMIUI() {
        return maker("xiaomi", "redmi");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    public static boolean isOppo(Context context) {
        return maker("oppo", "realme", "oneplus");
    }
}
