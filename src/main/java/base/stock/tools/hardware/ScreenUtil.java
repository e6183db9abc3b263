/*
 * Keeps a window's keep-screen-on flag in step with a boolean setting stored through PrefUtil.
 * enableScreenLighting only stores the choice, and applyWindowKeepScreenOn must then be called on
 * each window to apply it.
 */
package base.stock.tools.hardware;

import android.view.Window;
import android.view.WindowManager;

import base.stock.tools.io.PrefUtil;

/**
 * 屏幕属性辅助工具
 *
 */
public class ScreenUtil {

    /**
     * 保持设备屏幕点亮
     */
    private final static int FLAG_KEEP_SCREEN_ON = 128;

    /**
     * The read and the write both prefix this key with "setting__" through PrefUtil.genKey, so
     * they address the same entry.
     */
    private static final String PREF_KEY_SCREEN_LIGHTING = "screen_light_all_the_time";

    /* Window */

    /**
     * 设置窗口是否保持屏幕常亮
     *
     * @param keepScreenOn 是否保持屏幕亮起
     */
    public static void setWindowKeepScreenOn(Window window, boolean keepScreenOn) {
        WindowManager.LayoutParams params = window.getAttributes();
        int origin = params.flags;
        // When the flag already matches the request, the method returns without touching the
        // window.
        boolean originFlag = (origin & FLAG_KEEP_SCREEN_ON) != 0;
        if (originFlag == keepScreenOn) {
            return;
        }
        if (keepScreenOn) {
            window.addFlags(FLAG_KEEP_SCREEN_ON);
            return;
        }
        window.clearFlags(FLAG_KEEP_SCREEN_ON);
    }

    /* Screen */

    /**
     * 设置屏幕常亮
     */
    public static void applyWindowKeepScreenOn(Window window) {
        boolean keepScreenOn = isScreenLighting();
        setWindowKeepScreenOn(window, keepScreenOn);
    }

    /**
     * 设置屏幕是否一直点亮
     * @param alight 是否点亮
     */
    public static void enableScreenLighting(boolean alight) {
        String keyScreenLight = PrefUtil.genKey("setting__", PREF_KEY_SCREEN_LIGHTING);
        PrefUtil.putBoolean(keyScreenLight, alight);
    }

    /**
     * 屏幕是否一直点亮
     */
    public static boolean isScreenLighting() {
        String keyScreenLight = PrefUtil.genKey("setting__", PREF_KEY_SCREEN_LIGHTING);
        // The setting is off until it has been written once.
        return PrefUtil.getBoolean(keyScreenLight, false);
    }

}
