/*
 * Ranks connection quality from Excellent down to Error and maps each level to a message string
 * and a background colour from resources. near lets callers treat neighbouring levels as one.
 */
package base.stock.tools.network;

import base.stock.R;
import base.stock.tools.ResourceUtil;

public enum NetworkStatus {

    Excellent,

    Good,

    Slow,

    Bad,

    Error;

    /**
     * Excellent has no case and gets the default connected message after the switch.
     */
    public String getMsg(){
        switch (this){
            case Good:
                return ResourceUtil.getString(R.string.common_connected_to_the_server_1);
            case Slow:
                return ResourceUtil.getString(R.string.common_the_internet_connection_is_slow);
            case Bad:
                return ResourceUtil.getString(R.string.common_internet_interrupted_reconnecting);
            case Error:
                return ResourceUtil.getString(R.string.common_internet_interrupted_reconnecting_1);
        }
        return ResourceUtil.getString(R.string.common_connected_to_the_server);
    }

    /**
     * As in getMsg, Excellent falls through to its colour after the switch.
     */
    public int getBackgroundColor(){
        switch (this){
            case Good:
                return ResourceUtil.getColor(R.color.bg_network_status_good);
            case Slow:
                return ResourceUtil.getColor(R.color.bg_network_status_slow);
            case Bad:
                return ResourceUtil.getColor(R.color.bg_network_status_bad);
            case Error:
                return ResourceUtil.getColor(R.color.bg_network_status_error);
        }
        return ResourceUtil.getColor(R.color.bg_network_status_excellent);
    }

    /**
     * Symmetric: equal levels are near, as are Good with Excellent and Bad with Error in either
     * order. Slow is near only to itself, so Slow and Good give false.
     */
    public static boolean near(NetworkStatus statusA, NetworkStatus statusB) {
        if (statusA == statusB
                || (statusA == NetworkStatus.Good && statusB == NetworkStatus.Excellent)
                || (statusA == NetworkStatus.Excellent && statusB == NetworkStatus.Good)
                || (statusA == NetworkStatus.Bad && statusB == NetworkStatus.Error)
                || (statusA == NetworkStatus.Error && statusB == NetworkStatus.Bad)
        ) {
            return true;
        }

        return false;
    }

}
