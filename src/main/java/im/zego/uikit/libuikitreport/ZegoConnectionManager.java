/*
 * Lazily created singleton that owns the ZegoConnection used by the reporter. init sets a log file
 * in the reporter's data directory, creates the connection with a handler that only logs network
 * type changes, starts its HTTP layer and sets the static isInit flag. Repeated init calls return
 * early and report success to the callback. unInit clears the flag, stops HTTP on the held
 * connection and destroys the connection statically.
 */
package im.zego.uikit.libuikitreport;

import android.util.Log;

import im.zego.connection.ZegoConnection;
import im.zego.connection.callback.IZegoConnectionEventHandler;

public class ZegoConnectionManager {

    private static ZegoConnectionManager instance;
    private static final String TAG = "ZegoConnectionManager";

    public static boolean isInit = false;
    private ZegoConnection zegoConnection;

    public static ZegoConnectionManager getInstance() {
        if (instance == null) {
            instance = new ZegoConnectionManager();
        }
        return instance;
    }

    /**
     * Uninitializes and drops the singleton so the next getInstance builds a fresh manager.
     */
    public static void destroy() {
        if (instance != null) {
            instance.unInit();
            instance = null;
        }
    }

    /**
     * The callback is invoked only on the early return; a first-time init never calls it.
     */
    public void init(IUIKitCommonCallback<String> callback) {
        if (isInit) {
            if (callback != null) {
                callback.onResult(0, "");
            }
            return;
        }

        String logPath = CommonUtils.getDataBaseFile(CommonUtils.getApplication()).getAbsolutePath();
        ZegoConnection.setLogFile(logPath +"/zconnectionlog.txt");

        zegoConnection = ZegoConnection.createConnection(CommonUtils.getApplication(), new IZegoConnectionEventHandler() {
            @Override
            public void onNetTypeChanged(int type) {
                String log = String.format("type:%d", type);
                Log.i(TAG, "onNetTypeChanged:" + log);
            }
        });

        zegoConnection.netHttpInit();

        isInit = true;
    }

    public void unInit() {
        isInit = false;

        if (zegoConnection != null) {
            zegoConnection.netHttpUninit();
        }

        ZegoConnection.destroyConnection();
    }

}
