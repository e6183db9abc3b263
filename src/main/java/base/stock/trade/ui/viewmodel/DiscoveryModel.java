/*
 * Fetches one page of the hot trade ranking over HTTP and reports the outcome two ways: through
 * the returned CompletableFuture and through a broadcast tagged with the caller's Event.
 */
package base.stock.trade.ui.viewmodel;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;
import base.stock.trade.data.HotTradeRankList;

import com.quaroza.kernel.network.Responses;

import java.util.Map;

import java8.util.concurrent.CompletableFuture;

import org.json.JSONObject;

public class DiscoveryModel {

    public static CompletableFuture<HotTradeRankList> loadHotTradeRankList(Event e, Region region, int page, int pageSize) {
        CompletableFuture<HotTradeRankList> future = new CompletableFuture<>();
        Map<String, ?> p = DiscoveryApi.makeHotTradeRankListParams(region, page, pageSize);
        String api = DiscoveryApi.API_HOT_TRADE_RANK;
        // The future is completed only when the response succeeds and its data holds an "item"
        // object. The broadcast goes out in every case, carrying ok true and the item JSON, or ok
        // false and the response message.
        HttpConnect.getInstance().getString(api, p, (s, result, err) -> {
            Response r = Responses.parse(s, err, result);
            boolean ok = false;
            String msg = r.msg;
            if (r.success && r.data != null) {
                JSONObject object = r.data.optJSONObject("item");
                if (object != null) {
                    ok = true;
                    msg = object.toString();
                    future.complete(HotTradeRankList.fromJson(msg));
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(e, ok, msg));
        });
        return future;
    }
}
