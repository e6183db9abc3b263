// Stand-in for the ZEGO IM cloud addresses: where the ZIM stand-in client (ZIMGenMethod) and the
// zim-api server API calls find the stand-in server (ZIMStandInServer). Never an address the code
// names: the system property "zego.im.server" (base URL, e.g. http://127.0.0.1:18090) or, when it
// is "inprocess", a server started inside this process on a free port; default
// http://127.0.0.1:18090. "zego.im.pollMillis" sets how often a logged-in client polls for events
// (default 500); "zego.server.secret" is the server secret that signs zim-api calls.
package im.zego.zim.internal.standin;

import java.io.IOException;

public final class ZIMStandInSettings {

    public static final int DEFAULT_PORT = 18090;

    private static ZIMStandInServer inProcess;

    private ZIMStandInSettings() {
    }

    /** Base URL of the stand-in server, without a trailing slash. */
    public static synchronized String imServer() {
        String value = System.getProperty("zego.im.server", "http://127.0.0.1:" + DEFAULT_PORT);
        if ("inprocess".equals(value)) {
            if (inProcess == null) {
                try {
                    inProcess = ZIMStandInServer.start(0);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot start the in-process ZIM server", e);
                }
            }
            return "http://127.0.0.1:" + inProcess.port();
        }
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    public static long pollMillis() {
        return Long.getLong("zego.im.pollMillis", 500L);
    }

    /** The secret the server API checks signatures with (the app's ext.MD5 signs with its own). */
    static String serverSecret() {
        return System.getProperty("zego.server.secret", "YOUR_ZEGO_SERVER_SECRET");
    }
}
