/*
 * Loads asset previews and unrealised profit for IB, BS (omnibus) and virtual accounts over HTTP,
 * and broadcasts each result as an intent tagged with an Event and the account id. IB replies are
 * parsed here into a GlobalAsset or a holdings total before broadcasting. BS and virtual replies
 * are forwarded with the parsed message and the response timestamp under the extras "account_id"
 * and "long". Listeners therefore read the message according to the event they receive.
 */
package base.stock.tiger.trade.model;

import android.content.Intent;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.GlobalAsset;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;

import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.account.IStatus;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetPreviewModel {

    /**
     * ok stays false unless parsing succeeds. A successful reply that cannot be turned into a
     * GlobalAsset is broadcast as a failure with a localized message instead of the server text.
     */
    public static void loadIbAsset(final String accountId) {
        String url = TradeApi.getIbAssetUrl();
        Map<String, Object> map = TradeApi.newIBParams(accountId);
        HttpTrade.instanceWithoutAccount().getString(url, map, (successful, result, message) -> {
            Response r = ElmeRioModel.ibResponseParser(successful, result, message);
            //处理结果
            boolean ok = false;
            String msg = r.msg;
            if (r.success) {
                try {
                    GlobalAsset asset = ElmeRioModel.parseIbTotalAsset(r);
                    msg = GsonHelper.toJson(asset);
                    ok = true;
                } catch (Exception e) {
                    L.exception(e);
                    msg = ResourceUtil.getString(R.string.common_asset_data_update_failed);
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.LOAD_IB_ASSET_PREVIEW, ok, msg, accountId));
        });
    }

    /**
     * A null status sends no request and no broadcast, so a listener waiting on
     * LOAD_BS_ASSET_PREVIEW receives nothing.
     */
    public static void loadBsAsset(IStatus status) {
        if (status != null) {
            loadBsAsset(status.getLicense(), Event.LOAD_BS_ASSET_PREVIEW, status.getAccountId());
        }
    }

    /**
     * This uses HttpTrade.instance() with a license-specific URL, whereas the IB and virtual
     * loaders use instanceWithoutAccount.
     */
    private static void loadBsAsset(String license, Event event, String accountId) {
        String url = TradeApi.getBsAssetUrl(license);
        Map<String, ?> params = TradeApi.newOmnibusParams(accountId);

        HttpTrade.instance().getString(url, params, (successful, result, message) -> {
            //处理结果
            Response r = ElmeRioModel.omnibusResponseParser(successful, result, message);
            // The lambda's successful parameter is overwritten with the parsed result, so the
            // broadcast reflects the server status and not only transport success.
            successful = r.success;
            String msg = r.msg;

            Intent intent = IntentUtil.makeIntent(event, successful, msg);
            intent.putExtra("account_id", accountId);
            intent.putExtra("long", r.timestamp);

            BroadcastUtil.sendBroadcast(intent);

        });
    }

    public static void loadVirtualAsset(final String accountId) {
        String url = TradeApi.getVirtualAssetUrl();

        Map<String, Object> params = TradeApi.newVirtualParams(accountId);

        HttpTrade.instanceWithoutAccount().getString(url, params, (successful, result, message) -> {
            // 处理结果
            Response r = ElmeRioModel.omnibusResponseParser(successful, result, message);
            successful = r.success;
            String msg = r.msg;

            Intent intent = IntentUtil.makeIntent(Event.LOAD_VIRTUAL_ASSET_PREVIEW, successful, msg);
            intent.putExtra("account_id", accountId);
            intent.putExtra("long", r.timestamp);

            BroadcastUtil.sendBroadcast(intent);
        });
    }


    /**
     * Sums unrealised profit in the requested currency across all holdings in data.items. With no
     * items the total stays 0 and still counts as success. Only a NaN total or an exception,
     * including a missing items array, leaves succes false; the message is then the server text or
     * a localized holding-load error. A total of 120.5 is broadcast as "120.5".
     */
    public static void loadIbPnl(String currency, String accountId) {
        String url = TradeApi.getIbHoldingUrl();
        Map<String, ?> map = TradeApi.makeIbPnlParams(accountId);
        HttpTrade.instanceWithoutAccount().getString(url, map, (successful, result, message) -> {
            Response r = ElmeRioModel.ibResponseParser(successful, result, message);
            //处理结果
            boolean succes = false;
            double upl = 0;
            String msg = r.msg;
            if (r.success) {
                try {
                    JSONArray items = r.data.getJSONArray("items");
                    if ((items != null) && (items.length() > 0)) {
                        ArrayList<Holding> holds = new ArrayList<Holding>();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            Holding h = ElmeRioModel.parseHolding(item);
                            holds.add(h);
                        }
                        upl = BaseTradeDataStorage.getTotalUnPnlInCurrency(holds, currency);
                    }
                    if (!Double.isNaN(upl)) {
                        succes = true;
                        msg = String.valueOf(upl);
                    }
                } catch (Exception e) {
                    L.exception(e);
                    msg = ResourceUtil.getString(R.string.common_failed_to_load_holding_position);
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.LOAD_IB_TOTAL_UN_PNL, succes, msg, accountId));
        });
    }
}
