package base.stock.tools.nio;

import android.os.HandlerThread;
import android.os.Looper;

/** One background thread for the long-running network work (MQTT connections, requests). */
public class Daemon {

    private static HandlerThread thread;

    public static synchronized Looper looper() {
        if (thread == null) {
            thread = new HandlerThread("daemon");
            thread.start();
        }
        return thread.getLooper();
    }
}
