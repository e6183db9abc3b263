/*
 * Gives Java access to the native ZPNs library for log setup, leveled log writing and reading a
 * push payload by message ID.
 */
package im.zego.zpns.internal;

import android.util.Log;

public final class ZPNsBridge {
    static {
        // A load failure is only logged, so class setup still succeeds, and any later native call
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("ZPNs");
        } catch (UnsatisfiedLinkError ule) {
            Log.e("ZPNs", "Load ZPNs native library failed!", ule);
        }
    }

    public static native void initLogModule(String logPath, long logSize);

    public static native void zpnsLogDebug(String source, String content);

    public static native void zpnsLogInfo(String source, String content);

    public static native void zpnsLogWarning(String source, String content);

    public static native void zpnsLogError(String source, String content);

    public static native int getPayloadSize(int msgId, boolean isNotify);

    public static native void getPayload(int msgId, byte[] data, boolean isNotify);
}
