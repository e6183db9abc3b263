/*
 * Fetches the list of odd-lot stocks and submits odd-lot orders. Both calls switch to virtual
 * trading URLs when the trade service reports virtual mode. Each reply is parsed with
 * parseOmnibusTrade and broadcast; the load call uses the caller's event, and placing an order
 * always uses PLACE_ODD_LOT_STOCK.
 */
package base.stock.tiger.trade.model;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tiger.trade.TradeParamsGeneratorKt;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.RandomUtils;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.trade.OddLotsOrder;
import com.quaroza.kernel.data.trade.OrderType;

import java.util.HashMap;
import java.util.Map;

public class OddLotModel {


    // 拉取手数互转股票信息
    public static void loadOddLotStocks(final Event event) {
        String url = TradeApi.getOmnibusOddLotStocksUrl();
        final boolean isVirtualTradeEnabled = KernelService.getTradeService().isUsingVirtual();
        if (isVirtualTradeEnabled) {
            // Virtual mode replaces the omnibus URL entirely with the virtual base URL plus the
            // oddlots path.
            url = Api.BASE_VIRTUAL_TRADE_URL + "/oddlots";
        }
        // Sends no query parameters and no trade header.
        HttpTrade.instance().getString(url, null, result -> {
            final Response response = TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, response.msg));
        });
    }


    // 提交手互转订单
    public static void placeOddLotStock(OddLotsOrder oddLotsOrder) {
        final OrderType orderType = oddLotsOrder.getOrderType();
        final Map<String, Object> param = new HashMap<>();
        param.put("symbol", oddLotsOrder.getSymbol());
        param.putAll(TradeParamsGeneratorKt.getRebateFormParams(oddLotsOrder.getRebateReqs()));
        if (orderType != null) {
            // Internal odd-lot order types are sent as MKT. If orderType is null, neither
            // order_type nor price is sent.
            param.put("order_type", orderType.isOddLotInternal() ? OrderType.MKT : orderType);

            // Price is sent only for non-market types, so a market order's price is dropped.
            if (!orderType.isMarket()) {
                param.put("price", oddLotsOrder.getPrice());
            }
        }

        // A new random id is drawn on every call, so a retry is submitted with a different
        // external_id.
        final long oddLotsOrderId = RandomUtils.randomPositiveLong();
        param.put("request_id", TigerAccountModel.getTigRequestId());
        param.put("external_id", oddLotsOrderId);
        param.put("secType", "STK");
        String url = TradeApi.getOmnibusPlaceOddLotUrl();
        boolean isVirtualTradeEnabled = KernelService.getTradeService().isUsingVirtual();
        if (isVirtualTradeEnabled) {
            // Use virtual trade.
            url = TradeApi.getVirtualPlaceOddLotUrl();
        }
        // The order goes out under the trade header, with the same parameters whether the URL is
        // omnibus or virtual.
        HttpTrade.instance().postForm(url, param, TigerAccountModel.getTradeHeader(true), result -> {
            final Response response = TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PLACE_ODD_LOT_STOCK, response.success, response.msg));
        });
    }
}
