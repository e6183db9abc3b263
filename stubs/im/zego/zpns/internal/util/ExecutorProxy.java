// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): the background thread that push dispatching runs on.
package im.zego.zpns.internal.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorProxy {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "zpns-dispatch");
        t.setDaemon(true);
        return t;
    });

    private ExecutorProxy() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
