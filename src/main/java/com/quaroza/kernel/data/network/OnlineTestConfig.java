/*
 * Lists the server environments a build can choose from and classifies server names as test or
 * production. The list starts from domains supplied by SDKFeatureConfig at class load and can be
 * replaced later, always keeping the main online domain first. Callers index the list by position,
 * so any replacement changes which server each position selects.
 */
package com.quaroza.kernel.data.network;

import android.text.TextUtils;

import com.quaroza.kernel.data.SDKFeatureConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnlineTestConfig {
    /**
     * These are read once from SDKFeatureConfig at class initialization and then held in static
     * fields.
     */
    static public String UAT = SDKFeatureConfig.Companion.getConfig().getUatDefaultDomainConfig();
    static public String ONLINE_DEFAULT = SDKFeatureConfig.Companion.getConfig().getOnlineDefaultDomainConfig();
    static public String STAGING = SDKFeatureConfig.Companion.getConfig().getStagingDefaultDomainConfig();
    static public String UAT_ITFS = "prod-uat-itfs";
    /**
     * Takes ONLINE_DEFAULT's value at initialization; reassigning either one later does not change
     * the other.
     */
    static public String MAIN = ONLINE_DEFAULT;
    static public String ONLINE_PREFIX = "prod";
    static public String TEST = "test";

    private static final ArrayList<String> onlineTestConfigList = new ArrayList<>(Arrays.asList(ONLINE_DEFAULT, STAGING, UAT, UAT_ITFS));

    /**
     * Online-products builds get only the main server; other builds get a copy of the list, so
     * callers cannot change it through the returned array.
     */
    public static String[] getServerNames(boolean isOnlineProductsFlavor) {
        if (isOnlineProductsFlavor) return new String[]{MAIN};
        String[] names = new String[onlineTestConfigList.size()];
        for (int i = 0; i < onlineTestConfigList.size(); i++) {
            names[i] = onlineTestConfigList.get(i);
        }
        return names;
    }

    /**
     * Any index outside the list returns null rather than throwing.
     */
    public static String getServerByPosition(int position) {
        if (position < 0 || position >= onlineTestConfigList.size()) {
            return null;
        }
        return onlineTestConfigList.get(position);
    }

    /**
     * After this, position 0 is always MAIN and the given names follow in order, so an empty list
     * leaves only MAIN.
     */
    public static void updateOnlineTestConfigList(List<String> configList) {
        onlineTestConfigList.clear();
        onlineTestConfigList.add(MAIN);
        onlineTestConfigList.addAll(configList);
    }

    /**
     * A name is test when it is non-empty and lacks the "prod" prefix: "test" is test,
     * "prod-uat-itfs" is not, and null or empty is never test.
     */
    public static boolean isTest(String serverName) {
        return !TextUtils.isEmpty(serverName) && !serverName.startsWith(ONLINE_PREFIX);
    }
}
