/*
 * Detects the main thread by comparing the current thread with the main Looper's thread, and
 * offers guards that throw RuntimeException when a method runs on the wrong thread.
 */
package base.stock.tools;

import android.os.Looper;

public class AsyncUtil {

    public static void ensureRunningInBackground() {
        boolean isMainThread = isMainThread();

        if (isMainThread) {
            throw new RuntimeException("Current method should run in background thread!");
        }
    }

    public static void ensureRunningInUiThread() {
        boolean isMainThread = isMainThread();

        if (!isMainThread) {
            throw new RuntimeException("Current method should run in UI thread!");
        }
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
