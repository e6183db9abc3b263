/*
 * Delivers push registration results and push messages to a broadcast receiver inside the app's
 * own package. Both entry points fill an intent with the shared action, a "method" extra naming
 * the callback, and the message under "zego_push_message", then pass it through sendBroadcast. The
 * receiver class is resolved with PackageManager. When one is found, it is constructed by
 * reflection and its onReceive is called directly on the current thread. When none is found, the
 * intent is sent as an ordinary broadcast limited to the package. create keeps one shared instance
 * holding the first Context it was given.
 */
package im.zego.zpns.internal.dispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.internal.util.ExecutorProxy;
import im.zego.zpns.util.ZPNsUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class ZPNsBroadcastDispatcher {

    /**
     * Shared instance set by create; the constructor stays public, so other instances can still be
     * built beside it.
     */
    private static ZPNsBroadcastDispatcher zegoPushCommandDispatcher;
    public static final String TAG = "ZPNsBroadcastDispatcher";

    private Context mContext;

    /**
     * Later calls return the first instance and ignore their context; the lock lets only one
     * thread build it.
     */
    public static ZPNsBroadcastDispatcher create(Context context) {
        synchronized (ZPNsBroadcastDispatcher.class) {
            if (zegoPushCommandDispatcher == null) {
                zegoPushCommandDispatcher = new ZPNsBroadcastDispatcher(context);
            }
        }
        return zegoPushCommandDispatcher;
    }

    public ZPNsBroadcastDispatcher(Context context) {
        mContext = context;
    }

    /**
     * Always hands delivery to ExecutorProxy, whatever thread calls this; messageDispatch, by
     * contrast, does so only from the main thread.
     */
    public void commandDispatch(ZPNsRegisterMessage zegoCommandMessage) {
        if (ZPNsConstants.PushCmdType.REGISTER == zegoCommandMessage.getPushCmdType()) {
            zegoCommandMessage.getErrorCode();
        }

        ExecutorProxy.execute(new Runnable() {
            @Override
            public void run() {
                sendCommandToZIMReceiver(zegoCommandMessage);
            }
        });
    }

    private void sendCommandToZIMReceiver(final ZPNsRegisterMessage zegoCommandMessage){
        if (mContext != null) {

            Intent intent = new Intent("im.zego.zim.zpns.intent.action.MESSAGE");
            // The "method" extra names the callback for the receiver; registration results always
            // use "on_registered".
            intent.putExtra("method", "on_registered");
            intent.putExtra("zego_push_message", zegoCommandMessage);

            String packageName = mContext.getPackageName();
            sendBroadcast(intent, "im.zego.zim.zpns.intent.action.MESSAGE", packageName);
        }
    }

    /**
     * Sets the action and package, then pins the intent to the first matching receiver's component
     * when one resolves. reflectReceiver looks the receiver up again from the context's package
     * and the intent action, and only that second result decides which class runs.
     */
    private void sendBroadcast(Intent intent, String action, String packageName) {
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        String className = findReceiver(action, packageName);
        if (!TextUtils.isEmpty(className)) {
            intent.setClassName(packageName, className);
            intent.setComponent(new ComponentName(packageName, className));
        }

        reflectReceiver(intent, mContext);
    }

    /**
     * Returns null when the action or package is empty or nothing in the package answers the
     * action; with several matches, the first one PackageManager lists wins.
     */
    private String findReceiver(String action, String packageName) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(packageName)) {
            return null;
        }

        String className = null;
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> infos = pm.queryBroadcastReceivers(intent, 0);
        if (infos != null && infos.size() > 0) {
            className = infos.get(0).activityInfo.name;
        }
        return className;
    }

    private void sendMessageToZIMReceiver(final ZPNsMessage zegoPushMessage) {
        if (mContext != null) {

            Intent intent = new Intent("im.zego.zim.zpns.intent.action.MESSAGE");
            // Only the three notification types get a "method" extra; any other push type is still
            // sent, without one.
            switch (zegoPushMessage.getPushType()) {
                case NOTIFICATION_THROUGH:
                    intent.putExtra("method", "on_through_message");
                    break;
                case NOTIFICATION_CLICK:
                    intent.putExtra("method", "on_notification_clicked");
                    break;
                case NOTIFICATION_ARRIVED:
                    intent.putExtra("method", "on_notification_arrived");
                    break;
                default:
                    break;
            }
            intent.putExtra("zego_push_message", zegoPushMessage);

            sendBroadcast(intent, "im.zego.zim.zpns.intent.action.MESSAGE", mContext.getPackageName());
        }
    }

    /**
     * On the main thread, delivery moves to ExecutorProxy; on any other thread it runs
     * synchronously on the caller's thread, including the reflective onReceive call.
     */
    public void messageDispatch(final ZPNsMessage zegoPushMessage) {
        Log.e(TAG, "messageDispatch, mContext:" + mContext + "zpnsMessage:" + zegoPushMessage);

        if (ZPNsUtils.isOnMainThread(mContext)) {
            ExecutorProxy.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessageToZIMReceiver(zegoPushMessage);
                }
            });
        } else {
            sendMessageToZIMReceiver(zegoPushMessage);
        }
    }

    /**
     * Get broadcast receiver that matches intent action in this app
     *
     * @param intentAction
     * @return receiver class name
     */
    public String getReceiver(String packageInfo, String intentAction, Context context) {
        // Same lookup as findReceiver, but against the given context; an empty package or action
        // gives null.
        if (TextUtils.isEmpty(packageInfo) || TextUtils.isEmpty(intentAction)) {
            return null;
        }

        String className = null;
        Intent intent = new Intent(intentAction);
        intent.setPackage(packageInfo);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryBroadcastReceivers(intent, 0);

        if (infos != null && infos.size() > 0) {
            className = infos.get(0).activityInfo.name;
        }
        return className;
    }

    /**
     * Reflect to run broadcastReceiver
     *
     * @param intent  intent with action and following data
     * @param context Context
     */
    public void reflectReceiver(Intent intent, Context context) {
        // The lookup uses the context's own package, not any package already set on the intent.
        String className = getReceiver(context.getPackageName(), intent.getAction(), context);

        if (TextUtils.isEmpty(className)) {
            Log.i("NotificationService", " reflectReceiver error: receiver for: " + intent.getAction() + " not found, package: " + context.getPackageName());
            // Without a manifest-declared receiver, the intent goes out as an ordinary broadcast
            // limited to this package, which receivers registered at runtime can still get.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            return;
        }

        try {
            // The receiver class needs a public no-argument constructor and a public
            // onReceive(Context, Intent). A fresh instance is made on every call, so it keeps no
            // state between messages.
            Class<?> receiver = Class.forName(className);
            Constructor<?> constructor = receiver.getConstructor();

            Object receiverInstance = constructor.newInstance();
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = Context.class;
            parameterTypes[1] = Intent.class;
            Method onReceiver = receiver.getMethod("onReceive", parameterTypes);

            // Points the intent at the resolved class before handing it over, and passes the
            // application context rather than mContext itself.
            intent.setClassName(context.getPackageName(), className);
            Object[] receiverArgs = new Object[2];
            receiverArgs[0] = context.getApplicationContext();
            receiverArgs[1] = intent;

            // onReceive runs right here on the current thread, outside the system broadcast
            // delivery. Any exception from lookup, construction or the call itself is logged and
            // dropped, and no fallback broadcast is sent.
            onReceiver.invoke(receiverInstance, receiverArgs);
        } catch (Exception e) {
            Log.i("NotificationService", "reflect e: " + e);
        }
    }
}
