/*
 * Answers questions about the active network through the ConnectivityManager obtained for the
 * context inherited from Contexts.
 */
package base.stock.tools.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import base.stock.Contexts;
import base.stock.tools.component.SystemServices;

public class NetworkUtil extends Contexts {

    /**
     * Counts a network that is still connecting as available; no active network gives false.
     */
    public static boolean available() {
        NetworkInfo networkInfo = getNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static boolean isWifi() {
        NetworkInfo networkInfo = getNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Unlimited data usage network environment contains wifi and unmetered network.
     */
    public static boolean isUnlimitedNetworkEnvironment() {
        // The non-short-circuit & calls isMeteredNetwork even when not on Wi-Fi; the result is
        // true only for Wi-Fi that is not metered.
        return isWifi() & !NetworkUtil.isMeteredNetwork();
    }

    public static boolean isMeteredNetwork() {
        ConnectivityManager cm = SystemServices.getConnectivityManager(context);
        return cm.isActiveNetworkMetered();
    }

    public static NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = SystemServices.getConnectivityManager(context);
        return cm.getActiveNetworkInfo();
    }

}
