/*
 * The concrete push manager behind the singleton accessor: it picks one vendor push client by
 * reflection, registers or unregisters it, reads push messages from intents, sets badge numbers
 * and reports failures to the event handler. The push config is a static field shared by all
 * instances. registerPush saves it to shared preferences as a Base64-encoded serialized object,
 * and assignMyContext loads it back, so a process started from a notification click uses the
 * config of the last registration. registerPush, getZPNsMessage and setApplicationIconBadgeNumber
 * each store a context and create the client lazily; registerPush also sets up the native log
 * module.
 */
package im.zego.zpns.internal;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import im.zego.zpns.ZPNsManager;
import im.zego.zpns.callback.ZPNsPushEventHandler;
import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.internal.util.RomTypeUtil;
import im.zego.zpns.util.ZPNsConfig;
import im.zego.zpns.util.ZPNsLogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Base64;

public class ZPNsManagerInternal extends ZPNsManager {

    private static final String TAG = "ZPNsManagerInternal";

    /**
     * This is replaced by setPushConfig and by assignMyContext. After setPushConfig it can
     * become null.
     */
    public  static ZPNsConfig mPushConfig = new ZPNsConfig();
    public static boolean mDebugMode = false;
    /**
     * Empty means there is no custom token; a non-empty value makes registerPush skip vendor
     * registration and report this token as the result instead.
     */
    private String mCustomDeviceToken = "";

    @Override
    public String getVersion() {
        return "2.8.0";
    }

    /**
     * Overwritten by each entry point that takes a context; loading the config returns null while
     * it is null, and saving it needs it set.
     */
    public Context mContext;

    private static final String PREFS_NAME = "ZPNsPushPrefs";
    private static final String PREF_KEY_PUSH_CONFIG = "PushConfig";

    /**
     * Null until a vendor client is made, and it stays null when no plugin matches the config and
     * device or when reflection fails.
     */
    public PushClient client;

    /**
     * When null, errors are neither delivered nor logged through onError.
     */
    public ZPNsPushEventHandler handler;

    @Override
    public void registerPush(Application context) {

        // Must be set before initClient, because the OPPO check reads mContext, and before
        // persistPushConfig, which opens preferences through it; a null Application makes
        // persistPushConfig throw NullPointerException.
        mContext = context;

        ZPNsBridge.zpnsLogInfo(TAG, "registerPush");

        initClient();
        initModule(mContext);
        // Saves the config in effect now so that a later cold start through the click activity can
        // restore it with assignMyContext.
        persistPushConfig(mPushConfig);

        // Builds a fresh client even though initClient may already have set one, so a config
        // changed since the last call selects the matching vendor.
        client = getPushApiClient();
        if (client != null) {
            ZPNsBridge.zpnsLogInfo(TAG, "get client success. type: " + client.getType());
            // With a custom token, no vendor registration happens; a success register message
            // carrying the token as its command result is broadcast directly.
            if (mCustomDeviceToken.isEmpty()) {
                ZPNsErrorCode errorCode = client.register(context);
                // The handler receives REGISTER_FAILS with the client's source, not the code
                // returned by register.
                if (errorCode != ZPNsErrorCode.SUCCESS) {
                    onError(client.getType(), ZPNsErrorCode.REGISTER_FAILS);
                    ZPNsBridge.zpnsLogError(TAG, "register failed");
                }
            } else {
                ZPNsBridge.zpnsLogInfo(TAG, "no need to request client, use custom device token: " + mCustomDeviceToken);
                ZPNsRegisterMessage.Builder registerMessage = ZPNsRegisterMessage.builder()
                        .errorCode(ZPNsErrorCode.SUCCESS)
                        .pushSource(client.getType())
                        .commandResult(mCustomDeviceToken)
                        .msg("");
                ZPNsBroadcastDispatcher.create(context).commandDispatch(registerMessage.build());
            }
        } else {
            // With no client there is no vendor source to report, so ZEGO is used as the error
            // source.
            onError(ZPNsConstants.PushSource.ZEGO, ZPNsErrorCode.REGISTER_FAILS);
            ZPNsBridge.zpnsLogError(TAG, "get client failed");
        }
    }

    @Override
    public void unregisterPush() {
        // Before any client exists, this only writes a log line.
        if (client != null) {
            client.unRegister(mContext);
        }
        ZPNsBridge.zpnsLogInfo(TAG, "unregisterPush");
    }

    private void onError(ZPNsConstants.PushSource errorType, ZPNsErrorCode error) {
        if (handler != null) {
            handler.onError(errorType, error);
            ZPNsBridge.zpnsLogError(TAG, "onError " + " pushSource:" + errorType + " errorCode :" + (error != null ? error.name(): " is null"));
        }
    }

    /**
     * Null is stored as given; the next client lookup dereferences the config and then throws
     * NullPointerException.
     */
    public static void setPushConfig(ZPNsConfig pushConfig) {
        mPushConfig = pushConfig;
        ZPNsBridge.zpnsLogInfo(TAG, "setPushConfig " + " mPushConfig:" + (mPushConfig == null ? " is null" : mPushConfig.toString()));
    }

    @Override
    public ZPNsConfig getPushConfig() { return mPushConfig; }

    /**
     * This overwrites any config set earlier with the persisted one. The current config is kept if
     * nothing was stored or the stored value cannot be read.
     */
    public void assignMyContext(Context context) {
        this.mContext = context;
        // A null result, from no context, no saved value or unreadable data, leaves the current
        // config in place.
        ZPNsConfig loadedConfig = loadPushConfig();
        if (loadedConfig != null) {
            mPushConfig = loadedConfig;
        }
    }

    private void persistPushConfig(ZPNsConfig config) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Serializes the whole config object; the ZPNsConfig class must stay
            // serialization-compatible so that loadPushConfig can read values saved earlier.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(config);
            // Flushing before toByteArray makes sure the buffered object bytes are in bos.
            oos.flush();
            String encodedConfig;
            // java.util.Base64 exists only from API 26; older devices use android.util.Base64, and
            // loadPushConfig chooses its decoder by the same API check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                encodedConfig = Base64.getEncoder().encodeToString(bos.toByteArray());
            } else {
                encodedConfig = android.util.Base64.encodeToString(bos.toByteArray(), android.util.Base64.DEFAULT);
            }
            editor.putString(PREF_KEY_PUSH_CONFIG, encodedConfig);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        } catch (IOException e) {
            // On failure nothing is written, so the previously stored config stays as it was.
            Log.e(TAG, "Failed to persist push config", e);
        }
    }

    public ZPNsConfig loadPushConfig() {
        if (mContext == null) {
            Log.d("ZPNs", "context is null");
            return null;
        }

        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A null default marks that no config has been saved yet.
        String encodedConfig = prefs.getString(PREF_KEY_PUSH_CONFIG, null);
        if (encodedConfig != null) {
            try {
                byte[] decodedConfig;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decodedConfig = Base64.getDecoder().decode(encodedConfig);
                } else {
                    decodedConfig = android.util.Base64.decode(encodedConfig, android.util.Base64.DEFAULT);
                }
                ByteArrayInputStream bis = new ByteArrayInputStream(decodedConfig);
                ObjectInputStream ois = new ObjectInputStream(bis);
                return (ZPNsConfig) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                // Corrupt or incompatible stored data ends here and yields null, so the caller
                // keeps its current config.
                Log.e(TAG, "Failed to load push config", e);
            }
        } else {
            Log.d("ZPNs", "decoded config is null");
        }
        return null;
    }

    @Override
    public void setApplicationIconBadgeNumber(Context appContext, int badgeNumber) {
        mContext = appContext;
        // Reuses an existing client; otherwise one is picked from the current config.
        initClient();
        if (client != null) {
            ZPNsBridge.zpnsLogInfo(TAG, "setApplicationIconBadgeNumber " + " badgeNumber:" + badgeNumber + " pushSource :" + client.getType());
            client.setApplicationIconBadgeNumber(appContext, badgeNumber);
        } else {
            ZPNsBridge.zpnsLogError(TAG, "setApplicationIconBadgeNumber client is null");
        }
    }

    @Override
    public void setDeviceToken(String deviceToken) {
        // Takes effect only at the next registerPush, and an empty string turns the custom token
        // off; a null value makes registerPush throw on isEmpty.
        mCustomDeviceToken = deviceToken;
        ZPNsBridge.zpnsLogInfo(TAG, "setDeviceToken: " + mCustomDeviceToken);
    }

    @Override
    public ZPNsMessage getZPNsMessage(Application application, Intent intent) {

        mContext = application;

        ZPNsMessage zpNsMessage = null;
        initClient();
        if (client != null) {
            // The vendor client parses the intent; its result may itself be null.
            zpNsMessage = client.getZPNsMessage(intent);
        } else{
            ZPNsBridge.zpnsLogError(TAG, "getZPNsInfo client is null");
        }

        // The intent must not be null, because getExtras is called even when no client exists.
        Bundle bundle = intent.getExtras();
        ZPNsBridge.zpnsLogInfo(TAG, "get zpns intent bundle: " + (bundle == null ? " is null" : bundle.toString()));
        ZPNsBridge.zpnsLogInfo(TAG, "get zpns message: " + (zpNsMessage == null ? " is null" : zpNsMessage.toString()));

        // Null when there is no client or the client found no message in the intent.
        return zpNsMessage;
    }

    private void initClient() {
        // Keeps an existing client, so a config change after the first creation is not seen here;
        // only registerPush rebuilds the client.
        if (client == null) {
            client = getPushApiClient();
        }
        ZPNsBridge.zpnsLogInfo(TAG, "init client: " + (client == null ? "is null" : client.getType()));
    }

    @Override
    public void setEventHandler(ZPNsPushEventHandler handler) {
        this.handler = handler;
    }

    private ZPNsConstants.PushSource getType() {
        if (client != null) {
            return client.getType();
        }
        return null;
    }

    /**
     * The order of checks sets the priority: FCM whenever it is enabled on any ROM, then Huawei on
     * EMUI, Xiaomi on MIUI, Vivo, OPPO, and finally Xiaomi on any ROM. For example, with Huawei
     * and Xiaomi enabled on a MIUI device, the Huawei check fails on the ROM test and
     * XiaoMiPushClient is made; if nothing matches, the result is null.
     */
    private PushClient getPushApiClient() {
        PushClient client = null;
        try {
            Class<?> className;
            Constructor<?> constructor;
            // Plugin classes are loaded by name, so only the plugins packaged with the app need to
            // exist; a missing one raises ClassNotFoundException and the result stays null.
            if (getPushConfig().enableFCMPush) {
                className = Class.forName("im.zego.zpns_android_plugin_fcm.FCMPushClient");
                constructor = className.getDeclaredConstructor(ZPNsConfig.class);
                // Each plugin must declare a constructor that takes a ZPNsConfig; it receives the
                // same static config that getPushConfig returns.
                client = (PushClient)constructor.newInstance(mPushConfig);
            } else if (getPushConfig().enableHWPush && RomTypeUtil.isEMUI()) {
                className = Class.forName("im.zego.zpns_android_plugin_huawei.HuaWeiPushClient");
                constructor = className.getDeclaredConstructor(ZPNsConfig.class);
                client = (PushClient)constructor.newInstance(mPushConfig);
            } else if (getPushConfig().enableMiPush && RomTypeUtil.isMIUI()) {
                className = Class.forName("im.zego.zpns_android_plugin_xiaomi.XiaoMiPushClient");
                constructor = className.getDeclaredConstructor(ZPNsConfig.class);
                client = (PushClient)constructor.newInstance(mPushConfig);
            } else if (getPushConfig().enableVivoPush && RomTypeUtil.isVivo()) {
                className = Class.forName("im.zego.zpns_android_plugin_vivo.VivoPushClient");
                constructor = className.getDeclaredConstructor(ZPNsConfig.class);
                client = (PushClient)constructor.newInstance(mPushConfig);
            } else if (getPushConfig().enableOppoPush && RomTypeUtil.isOppo(mContext)) {
                className = Class.forName("im.zego.zpns_android_plugin_oppo.OppoPushClient");
                constructor = className.getDeclaredConstructor(ZPNsConfig.class);
                client = (PushClient)constructor.newInstance(mPushConfig);
            } else if (getPushConfig().enableMiPush) {
                className = Class.forName("im.zego.zpns_android_plugin_xiaomi.XiaoMiPushClient");
                constructor = className.getDeclaredConstructor(ZPNsConfig.class);
                client = (PushClient)constructor.newInstance(mPushConfig);
            }
        } catch (ClassNotFoundException e) {
            // Each reflection failure is printed and leaves client null; exceptions thrown inside
            // a plugin constructor arrive wrapped as InvocationTargetException.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return client;
    }

    private void initModule(Context context) {
        ZPNsLogUtils.setContext(context);

        String logPath = "";
        // Default cap of 5 × 1024 × 1024 = 5,242,880 bytes, used unless ZIM supplies a non-zero
        // size.
        long logSize = 5 * 1024 * 1024L;

        //compatible ZIM
        try {
            // Uses ZIM's log path when that class is present; if it is absent, the exception is
            // caught and the path stays empty.
            Class<?> cls = Class.forName("im.zego.zim.internal.util.ZIMLogUtil");
            Method md = cls.getDeclaredMethod("getZIMLogPath");
            // Opens access in case the method is not public, and closes it again after the call.
            md.setAccessible(true);
            String zimLogPath = (String) md.invoke(null);
            // A null or empty path from ZIM keeps the empty value, so the default path is chosen
            // below.
            if (zimLogPath != null && !zimLogPath.isEmpty()) {
                logPath = zimLogPath;
            }
            md.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("im.zego.zim.internal.util.ZIMLogUtil");
            Method md = cls.getDeclaredMethod("getZIMLogSize");
            md.setAccessible(true);
            // The cast unboxes the returned Long; a null return throws NullPointerException, which
            // the catch below absorbs.
            long zimLogSize = (long) md.invoke(null);
            // A size of 0 keeps the 5 MB default.
            if (zimLogSize != 0) {
                logSize = zimLogSize;
            }
            md.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to the SDK's own log path when ZIM gave none.
        if (logPath.isEmpty()) {
            logPath = ZPNsLogUtils.getDefaultLogPath();
        }

        // Runs only after both path and size are settled, since the native module is set up with
        // these values.
        ZPNsBridge.initLogModule(logPath, logSize);
    }
}
