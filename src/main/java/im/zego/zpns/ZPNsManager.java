package im.zego.zpns;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import im.zego.zpns.callback.ZPNsPushEventHandler;
import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.internal.ZPNsManagerInternal;
import im.zego.zpns.util.ZPNsConfig;

/**
 * This is the public entry point. The only implementation is ZPNsManagerInternal, reached through
 * getInstance.
 */
public abstract class ZPNsManager {

    /**
     * Enable debug mode
     * */
    public static void enableDebug(boolean enableDebug) {
        // This writes straight to the internal static, so it works before getInstance has ever
        // been called.
        ZPNsManagerInternal.mDebugMode = enableDebug;
    }

    /**
     * set PushConfig
     * */
    public static void setPushConfig(ZPNsConfig pushConfig) {
        // The config is only read when a push client is chosen. Set it before registerPush for it
        // to affect which provider is used.
        ZPNsManagerInternal.setPushConfig(pushConfig);
    }

    /**
     * Get PushConfig
     * */
    public abstract ZPNsConfig getPushConfig();

    /**
     * Start register push
     *
     * */
    public abstract void registerPush(Application context);

    /**
     * Unregister push.
     *
     * */
    public abstract void unregisterPush();

    /**
     * set custom device  token
     *
     * @param customDeviceToken, custom device  token
     *
     * */
    public abstract void setDeviceToken(String customDeviceToken);

    /**
     * Sets the number displayed in the red dots on the app icon of the device.
     *
     * @param appContext The application context.
     * @param badgeNumber The number displayed in the red dots.
     */
    public abstract void setApplicationIconBadgeNumber(Context appContext, int badgeNumber);


    /**
     * Set push event Listener
     * */
    public abstract void setEventHandler(ZPNsPushEventHandler handler);

    /**
     *  get push message
     *  @param intent, the intent that carries the push message
     *
     * */
    public abstract ZPNsMessage getZPNsMessage(Application application, Intent intent);


    /**
     * Get Push SDK Version
     * */
    public abstract String getVersion();

    private static ZPNsManagerInternal zegoPush;

    /**
     * The lock makes concurrent first calls create exactly one instance. Every later call returns
     * that same object.
     */
    public static ZPNsManager getInstance() {
        synchronized (ZPNsManager.class) {
            if (zegoPush == null) {
                zegoPush = new ZPNsManagerInternal();
            }
        }
        return zegoPush;
    }
}
