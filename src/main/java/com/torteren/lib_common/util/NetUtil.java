/*
 * Checks connectivity through ConnectivityManager, using the application from BaseApplication as
 * the context.
 */
package com.torteren.lib_common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.torteren.lib_common.BaseApplication;

public final class NetUtil {

    private NetUtil() {
    }

    /**
     * True when a network is connected; otherwise shows a short toast and returns false.
     */
    public static boolean checkNetToast() {
        Context context = BaseApplication.getInstance();
        // With no application instance yet, it reports connected instead of blocking the caller.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            Toast.makeText(context, "Network unavailable", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
