/*
 * Fetches the virtual-account reward list, claims a reward and checks whether the reward dot
 * should show. Each is one asynchronous HTTP call whose callback turns the reply into a broadcast
 * Intent for the matching Event, so listeners get the success flag and any payload from that
 * broadcast rather than a return value. Request URLs come from VirtualApi, so VirtualApi.update
 * must have run first or they are null. The list sorting works on a list already in hand and
 * shares no state with the network calls.
 */
package base.stock.tiger.trade.model;

import android.content.Intent;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tiger.trade.data.virtual.VirtualReward;
import base.stock.tiger.trade.network.api.VirtualApi;
import base.stock.tools.L;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;

import com.quaroza.kernel.network.Responses;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VirtualRewardModel {

    /**
     * Pulls the "data" array out of a JSON object reply and returns it re-serialised as text. A
     * reply without that array, or text that is not a JSON object, yields an empty string, with
     * the parse error logged.
     */
    public static String parseArrayData(String text) {
        try {
            JSONObject obj = new JSONObject(text);
            JSONArray data = obj.optJSONArray("data");
            if (data != null)
                return data.toString();
        } catch (Exception e) {
            L.exception(e);
        }
        return "";
    }

    public static void getVirtualRewards() {
        HttpConnect.getInstance().getString(VirtualApi.getRewardsUrl(), null,
                resp -> {
                    Response response = Responses.parseAuth(resp);
                    String msg = response.getMsg();
                    if (response.isSuccess()) {
                        // On success the payload is the reward list rendered by
                        // VirtualReward.toString, replacing the server message; on failure the
                        // broadcast carries the server message instead.
                        String jsonData = parseArrayData(resp.getResult());
                        List<VirtualReward> rewards = VirtualReward.listFromJson(jsonData);
                        msg = VirtualReward.toString(rewards);
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.GET_VIRTUAL_REWARDS,
                            response.isSuccess(), msg));
                });
    }

    /**
     * Claims reward id as a form POST; the broadcast carries only the success flag, not any part
     * of the reply body.
     */
    public static void postReceiveReward(int id) {
        Map<String, ?> params = VirtualApi.makeReceiveRewardParams(id);
        HttpConnect.getInstance().postForm(VirtualApi.receiveRewardUrl(), params,
                resp -> {
                    Response response = Responses.parseAuth(resp);
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.RECEIVE_VIRTUAL_REWARD,
                            response.isSuccess()));
                });
    }

    /**
     * Sort order: status 1 first, then by status ascending, then by id ascending
     */
    public static synchronized void sortRewardList(List<VirtualReward> rewards) {
        // Null or empty lists return at once; the method is synchronized on the class, so two
        // sorts never run at the same time.
        if (CollectionUtil.isEmpty(rewards)) {
            return;
        }
        RewardComparator comparator = new RewardComparator();
        Collections.sort(rewards, comparator);
    }

    public static void getRewardDotStatus() {
        HttpConnect.getInstance().getString(VirtualApi.getRewardDotUrl(), null,
                resp -> {
                    Response response = Responses.parseAuth(resp);
                    boolean isDotVisible = false;
                    if (response.isSuccess()) {
                        try {
                            JSONObject obj = new JSONObject(resp.getResult());
                            // The dot stays hidden unless the call succeeded and the body holds
                            // "available": true; a body that is not JSON is logged and leaves it
                            // hidden.
                            isDotVisible = obj.optBoolean("available", false);
                        } catch (Exception e) {
                            L.exception(e);
                        }
                    }
                    Intent intent = IntentUtil.makeIntent(Event.GET_VIRTUAL_REWARD_DOT,
                            response.isSuccess());
                    IntentUtil.addExtraBoolean(intent, isDotVisible);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }

    /**
     * Example: rewards (id 5, status 3), (id 2, status 1), (id 9, status 0), (id 1, status 1) sort
     * to id 1 and id 2 (both status 1, ordered by id), then id 9 (status 0), then id 5 (status 3).
     */
    static class RewardComparator implements Comparator<VirtualReward> {
        @Override
        public int compare(VirtualReward o1, VirtualReward o2) {
            int statusCompare;
            if (o1.getStatus() == 1 && o2.getStatus() != 1) {
                statusCompare = -1;
            } else if (o1.getStatus() == 1 && o2.getStatus() == 1) {
                statusCompare = 0;
            } else if (o1.getStatus() != 1 && o2.getStatus() == 1) {
                statusCompare = 1;
            } else {
                statusCompare = Integer.compare(o1.getStatus(), o2.getStatus());
            }
            if (statusCompare != 0) {
                return statusCompare;
            } else {
                return Integer.compare(o1.getId(), o2.getId());
            }
        }
    }

}
