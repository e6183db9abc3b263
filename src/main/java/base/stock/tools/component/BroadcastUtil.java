/*
 * Wraps in-process broadcasts through LocalBroadcastManager and system-wide broadcasts through the
 * context field inherited from Contexts. Every local send passes through send, which records the
 * action in a small synchronized LimitList and notifies the one registered listener, so getEvents
 * can report recent actions. Global sends are not recorded. Receivers registered locally must be
 * removed with unregisterReceiver, and global ones with unregisterGlobalReceiver, because the two
 * registries are separate.
 */
package base.stock.tools.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.stock.Contexts;
import base.stock.tools.L;
import base.stock.tools.LimitList;

import java.util.Collections;
import java.util.List;

public class BroadcastUtil extends Contexts {
    /**
     * Synchronized because delayed sends run on the handler's thread while other sends may come
     * from elsewhere.
     */
    private static List<String> queue = Collections.synchronizedList(new LimitList<>(5));
    /**
     * Only one listener is held: registering replaces the previous one and null turns notification
     * off.
     */
    private static OnEventRecordListener listener;

    public static BroadcastReceiver registerReceiver(String action, @NonNull BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
        return receiver;
    }

    public static BroadcastReceiver registerReceiver(Enum action, @NonNull BroadcastReceiver receiver) {
        // The enum's name() becomes the action, so senders must use the same name, as
        // IntentUtil.makeIntent does with action.name().
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action.name()));
        return receiver;
    }

    public static BroadcastReceiver registerReceiver(@NonNull List<Enum> actions, @NonNull BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (Enum action : actions) {
            filter.addAction(action.name());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unregisterReceiver(@NonNull BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(@NonNull Intent intent) {
        L.broadcast("send local broadcast", intent.getAction());
        send(intent);
    }

    public static void delayBroadcast(Handler handler, @NonNull Intent intent, long delayMills) {
        L.broadcast("delay send local broadcast", intent.getAction());
        // With a null handler the broadcast is dropped without notice, although the log line has
        // already run.
        if (handler != null) {
            handler.postDelayed(() -> send(intent), delayMills);
        }
    }

    private static void send(@NonNull Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // The action is recorded after delivery, so for a delayed send it appears in getEvents
        // only once the post actually runs.
        queue.add(intent.getAction());
        if (listener != null) {
            listener.onRecord();
        }
    }

    public static void sendGlobalBroadcast(@NonNull Intent intent) {
        L.d("send global broadcast", intent.getAction());
        context.sendBroadcast(intent);
    }

    public static BroadcastReceiver registerGlobalReceiver(String action, @NonNull BroadcastReceiver receiver) {
        // From API 33 a runtime-registered receiver must declare whether it is exported;
        // RECEIVER_EXPORTED lets broadcasts from other apps reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(action));
        }
        return receiver;
    }

    public static void unregisterGlobalReceiver(@NonNull BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void registerEventRecord(OnEventRecordListener listener) {
        BroadcastUtil.listener = listener;
    }

    public static String[] getEvents() {
        // Returns a snapshot copy, so later sends do not change the returned array.
        return queue.toArray(new String[0]);
    }

    public interface OnEventRecordListener {
        void onRecord();
    }
}
