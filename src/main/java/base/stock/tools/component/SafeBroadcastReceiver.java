package base.stock.tools.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.stock.tools.L;

/**
 * A receiver for views that draw data: a broadcast is handed on only while the view says its data
 * provider is ready, and an exception while handling it is logged instead of crashing the app.
 */
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {

    /** A view that can receive data broadcasts. */
    public interface DataReceiverView {
        boolean isDataProviderReady();
    }

    private final DataReceiverView view;

    public SafeBroadcastReceiver(DataReceiverView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (view != null && !view.isDataProviderReady()) return;
        try {
            onSafeReceive(context, intent);
        } catch (Exception e) {
            L.exception(e);
        }
    }

    public abstract void onSafeReceive(Context context, Intent intent);
}
