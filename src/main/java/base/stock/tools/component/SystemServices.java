/*
 * Casts Context.getSystemService results to their manager types; the notification and vibrator
 * getters use the application context from Contexts, while the connectivity and search getters use
 * whatever context the caller passes.
 */
package base.stock.tools.component;

import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import base.stock.Contexts;

/** Typed access to system services, from the given context or the application. */
public class SystemServices {

    public static NotificationManager getNotificationManager() {
        // The result is null when the system has no such service, since casting null passes.
        return (NotificationManager) Contexts.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Vibrator getVibrator() {
        return (Vibrator) Contexts.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static SearchManager getSearchManager(Context context) {
        return (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
    }
}
