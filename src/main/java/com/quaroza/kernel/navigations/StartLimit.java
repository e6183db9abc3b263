/*
 * Debounces repeated starts with a single static timestamp shared by all callers. It measures with
 * the uptime clock, which doesn't count deep sleep.
 */
package com.quaroza.kernel.navigations;

import android.os.SystemClock;

/**
 * 限制method启动（用于防止连续快速触发）
 *
 */
public class StartLimit {

    static int FAST_CLICK_INTERVAL = 800;
    static long lastClickTime = 0;

    public static boolean isFastStart() {
        return isFastStart(FAST_CLICK_INTERVAL);
    }

    /**
     * @param intervalMillis 上次启动后freeze时间内，时间fast返回true
     * @return true 如果在过去的freeze毫秒内执行
     */
    static boolean isFastStart(long intervalMillis) {
        long currentClickTime = SystemClock.uptimeMillis();
        long offset = Math.abs(currentClickTime - lastClickTime);
        if (offset < intervalMillis) {
            // Every call updates the timestamp, fast or not. Calls spaced 500 ms apart therefore
            // keep returning true with the 800 ms default.
            lastClickTime = currentClickTime;
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }
}
