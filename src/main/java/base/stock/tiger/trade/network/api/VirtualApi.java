/*
 * Keeps the three virtual-reward URLs, rebuilt from Api.BASE_STOCK_WEB_URL by update, and builds
 * the maps for reward requests; the getters return null until update has run.
 */
package base.stock.tiger.trade.network.api;

import com.quaroza.kernel.api.Api;

import java.util.HashMap;
import java.util.Map;

public class VirtualApi {
    private static String VIRTUAL_GET_REWARD_LIST;
    private static String VIRTUAL_RECEIVE_REWARD;
    private static String VIRTUAL_REWARD_DOT;

    public static void update() {
        String urlPrefix = Api.BASE_STOCK_WEB_URL;
        VIRTUAL_GET_REWARD_LIST = urlPrefix + "/api/v1/virtual/task";
        // Claiming and the dot check share one path; VirtualRewardModel sends the claim as a form
        // POST and the dot check as a GET.
        VIRTUAL_RECEIVE_REWARD = urlPrefix + "/api/v1/virtual/award";
        VIRTUAL_REWARD_DOT = urlPrefix + "/api/v1/virtual/award";
    }

    public static String getRewardsUrl() {
        return VIRTUAL_GET_REWARD_LIST;
    }

    public static String receiveRewardUrl() {
        return VIRTUAL_RECEIVE_REWARD;
    }

    public static String getRewardDotUrl() {
        return VIRTUAL_REWARD_DOT;
    }

    /**
     * A plain HashMap holding only the id, unlike the EntrustApi builders that start from
     * UriConfigs.newParams().
     */
    public static Map<String, ?> makeReceiveRewardParams(int id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        return param;
    }

    /**
     * The given id is stored under the key "account".
     */
    public static Map<String, ?> makeExpiredParams(String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("account", id);
        return param;
    }

}
