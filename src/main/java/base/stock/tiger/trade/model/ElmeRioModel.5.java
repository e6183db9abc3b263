package base.stock.tiger.trade.model;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.consts.LocalBroadcastMonitorTrackEvent;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.data.SegType;
import base.stock.data.contract.Contract;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.RequestOrdersParams;
import base.stock.tiger.trade.data.omnibus.OmnibusOrder;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.JsonUtil;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderTrailType;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.OrderValidTime;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.utils.UrlUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;
import kotlin.Unit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that request trade orders and report each result as a local broadcast keyed by
 * the caller's Event. Every public loader checks the deposit state first and broadcasts a failure
 * without any request when it fails.
 */
public class ElmeRioModel extends Contexts {
    /**
     * 通过 orderId 直接获取订单详情
     *
     * @param orderId ID
     * @param account 账户
     * @param event   本地广播事件
     */
    private static CompletableFuture<com.quaroza.kernel.data.trade.Order> loadOmnibusOrderDetail(long orderId, com.quaroza.kernel.data.account.Account account, Event event, boolean showCharge) {
        CompletableFuture<com.quaroza.kernel.data.trade.Order> future = new CompletableFuture<>();
        String url = TradeApi.getOrderDetailUrl(orderId, account);
        Map<String, Boolean> params = new HashMap<>();
        // Sent as a boolean query value to choose whether charges are included in the detail.
        params.put("show_charges", showCharge);
        HttpTrade.instance().getString(url, params, (successful, result, e) -> {
            boolean success = false;
            Response response = omnibusResponseParser(successful, result, e);
            String msg = response.msg;
            // A successful response whose body does not parse completes the future with null
            // rather than exceptionally, so callers must null-check the order.
            if (response.success) {
                OmnibusOrder omnibusOrder = OmnibusOrder.Companion.fromJson(msg);
                if (omnibusOrder != null) {
                    com.quaroza.kernel.data.trade.Order order = OmnibusOrder.Companion.toOrder(omnibusOrder, response.timestamp);
                    msg = com.quaroza.kernel.data.trade.Order.toString(order);
                    success = true;
                    future.complete(order);
                } else {
                    future.complete(null);
                }
            } else {
                future.completeExceptionally(new Exception(msg));
            }
            // Sent in every branch, after the future completes. The message is the order's string
            // form only on success; otherwise it is the server or parser message with success
            // false.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
        return future;
    }

    /**
     * 根据ID获取IB订单详情
     *
     * @param orderId ID
     */
    private static CompletableFuture<com.quaroza.kernel.data.trade.Order> loadIbOrderDetail(long orderId, Event event) {
        // A null account leaves the choice of account to TradeApi.getOrderDetailUrl.
        return loadIbOrderDetail(orderId, null, event);
    }

    /**
     * 根据ID获取IB订单详情
     *
     * @param orderId ID
     * @param account 账户
     */
    private static CompletableFuture<com.quaroza.kernel.data.trade.Order> loadIbOrderDetail(long orderId, com.quaroza.kernel.data.account.Account account, Event event) {
        CompletableFuture<com.quaroza.kernel.data.trade.Order> future = new CompletableFuture<>();
        Map<String, ?> params = TradeApi.makeIbOrderDetailParams(orderId);
        String url = TradeApi.getOrderDetailUrl(orderId, account);
        HttpTrade.instance().getString(url, params, (successful, result, e) -> {
            boolean success = false;
            Response response = ibResponseParser(successful, result, e);
            String msg = response.msg;
            if (response.success) {
                // Set before parsing so that an empty or unparsable list broadcasts this text
                // instead of the raw response message.
                msg = ResourceUtil.getString(R.string.common_failed_to_load_order_informatio);
                ArrayList<com.quaroza.kernel.data.trade.Order> orders = parseIbOrderList(response);
                if (orders != null && orders.size() > 0) {
                    com.quaroza.kernel.data.trade.Order order = orders.get(0);
                    msg = com.quaroza.kernel.data.trade.Order.toString(order);
                    success = true;
                    future.complete(order);
                } else {
                    future.complete(null);
                }
            } else {
                future.completeExceptionally(new Exception(msg));
            }
            // Sent in every branch, after the future completes. On success the message is the
            // order's string form; on an empty result it is the failed-to-load text with success
            // false, while the future completes with null.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
        return future;
    }

    /**
     * 根据股票的symbol检索订单历史
     *
     * @param event      本地广播事件
     * @param startMills 开始时间
     * @param endMills   结束时间
     * @param targetDate 订单所属日期
     * @param contract   合约
     */
    public static void loadOrderHistoryBySymbol(Event event, long startMills, long endMills,
                                                String targetDate, com.quaroza.kernel.data.IBContract contract) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        // Both bounds are formatted in Asia/Shanghai time, whatever the device zone is, as a
        // 14-digit year-first string down to seconds.
        String startDataFormatted = TimeUtil.toString(startMills, "yyyyMMddHHmmss", "Asia/Shanghai");
        String endDataFormatted = TimeUtil.toString(endMills, "yyyyMMddHHmmss", "Asia/Shanghai");
        if (isUsingOmnibus()) {
            SegType segType;
            // Futures are checked before digital currency; any other contract falls back to SEC.
            if (contract.isFuture()) {
                segType = SegType.FUT;
            } else if (contract.isDigiccy()) {
                segType = SegType.DIGI;
            } else {
                segType = SegType.SEC;
            }
            Map<String, ?> params = TradeApi.makeOmnibusOrdersHistoryParams(startDataFormatted, endDataFormatted,
                    contract, segType, false, false, false, null, null, "");
            HttpTrade.instance().getString(TradeApi.getOrderHistoryUrl(), params,
                    (successful, result, e) -> parseOmnibusOrderList(successful, result, e, event, targetDate, null));
        } else {
            Map<String, ?> params = TradeApi.makeIbOrdersHistoryParams(startDataFormatted, endDataFormatted);
            // The IB history endpoint takes the symbol as a trailing path segment, with no null
            // check on the contract here.
            String url = TradeApi.getOrderHistoryUrl() + "/" + contract.getSymbol();
            HttpTrade.instance().getString(url, params,
                    (successful, result, e) -> parseIbOrderList(successful, result, e, event, targetDate, null));
        }
    }

    /**
     * Defaults to non-conditional orders with no limit and no last order id.
     */
    public static void loadOrderHistoryByMonth(Event event, String startDate, String endDate,
                                               Contract contract, SegType segType, boolean isFuzzySearch) {
        loadOrderHistoryByMonth(event, startDate, endDate, contract, segType, isFuzzySearch, false, null, null);
    }


    /**
     * 加载一月内的历史订单
     */
    public static void loadOrderHistoryByMonth(Event event, String startDate, String endDate,
                                               Contract contract, SegType segType, boolean isFuzzySearch, boolean isConditionalOrder, Integer limit, Long lastOrderId) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        // Only accounts that are neither omnibus nor virtual take the IB path. That path uses just
        // the dates and contract, so segType, fuzzy search, conditional, limit and lastOrderId
        // have no effect there.
        if (!isUsingOmnibus() && !isUsingVirtual()) {
            loadIbOrdersHistory(startDate, endDate, contract, event);
        } else {
            RequestOrdersParams params = RequestOrdersParams.build(rohp -> {
                rohp.setSegType(segType);
                rohp.setStartDate(startDate);
                rohp.setEndDate(endDate);
                rohp.setContract(contract);
                // The both-stock-and-option flag is driven by isFuzzySearch, not set separately.
                rohp.setBothSTKOPT(isFuzzySearch);
                rohp.setFuzzySearch(isFuzzySearch);
                rohp.setConditionalOrder(isConditionalOrder);
                // limit and lastOrderId may be null and are passed through unchanged.
                rohp.setLimit(limit);
                rohp.setLastOrderId(lastOrderId);
                return Unit.INSTANCE;
            });
            loadOmnibusOrdersHistory(event, params);
        }
    }

    public static void loadOrderHistoryByMonth(Event event, RequestOrdersParams params) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        if (!isUsingOmnibus() && !isUsingVirtual()) {
            loadIbOrdersHistory(params.getStartDate(), params.getEndDate(), params.getContract(), event);
        } else {
            loadOmnibusOrdersHistory(event, params);
        }
    }

    public static void loadFilledOrderCount(SegType segType, String beginDate, String endDate,
                                            Contract contract,
                                            boolean isBothSTKOPT, boolean isFuzzySearch, Event event) {
        RequestOrdersParams params = RequestOrdersParams.build(rohp -> {
            rohp.setSegType(segType);
            rohp.setStartDate(beginDate);
            rohp.setEndDate(endDate);
            rohp.setContract(contract);
            rohp.setBothSTKOPT(isBothSTKOPT);
            rohp.setFuzzySearch(isFuzzySearch);
            return Unit.INSTANCE;
        });
        loadFilledOrderCount(event, params);
    }

    public static void loadFilledOrderCount(Event event, RequestOrdersParams params) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getOmnibusFilledOrderCountUrl();
        // An invalid count URL is reported as a failure broadcast, the same as a non-deposit
        // account.
        if (!UrlUtils.isValid(url)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        HttpTrade.instance().getString(url, params.toMap(), (successful, result, e) -> {
            Response response = TradeResponses.parseOmnibusTrade(successful, e, result);
            boolean success = response.success;
            String msg = response.msg;
            // On success with a data object, the broadcast carries that object's JSON text in
            // place of the message.
            if (success && response.data != null) {
                msg = response.data.toString();
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

    public interface OnloadOnTradeCountListener {
        /**
         * Called only after a successful request whose body parses as JSON.
         */
        void onLoadTradeCoun(int tradeCount);
    }

    public static void loadTradeCount(SegType segType, String beginDate, String endDate,
                                      Contract contract,
                                      boolean isBothSTKOPT, boolean isFuzzySearch, String timeZone,
                                      OnloadOnTradeCountListener onLoadTradeCountListener) {

        String url = TradeApi.getOmnibusFilledOrderCountUrl();
        // An empty URL returns silently; the listener is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, ?> params = TradeApi.makeOmnibusFilledOrderCountParams(beginDate, endDate,
                contract, segType, isBothSTKOPT, isFuzzySearch, timeZone);

        HttpTrade.instance().getString(url, params, (successful, result, exception) -> {
            if (successful) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when "data" is missing or not numeric, so an absent count
                    // reads as zero trades.
                    int tradeCount = jsonObject.optInt("data");
                    if (onLoadTradeCountListener != null) {
                        onLoadTradeCountListener.onLoadTradeCoun(tradeCount);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the listener is not called.
                    e.printStackTrace();
                }
            }

        });

    }


    /**
     * 加载所有订单的历史记录
     */
    private static void loadOmnibusOrdersHistory(Event event, RequestOrdersParams params) {
        HttpTrade.instance().getString(TradeApi.getOrderHistoryUrl(), params.toMap(),
                (successful, result, e) ->
                        parseOmnibusOrderList(successful, result, e, event, params.getEndDate(), params.getContract() == null ? null : params.getContract().getTradeKey()));
    }

    /**
     * 加载IB所有订单的历史记录
     */
    private static void loadIbOrdersHistory(String startDate, String endDate,
                                            Contract contract, Event event) {
        Map<String, ?> params = TradeApi.makeIbOrdersHistoryParams(startDate, endDate);

        String url = TradeApi.getOrderHistoryUrl();
        // A null contract or an empty full symbol leaves the URL without a symbol segment, so the
        // request covers all symbols.
        String symbol = contract == null ? null : contract.getFullSymbol();
        if (!TextUtils.isEmpty(symbol)) {
            url += "/" + symbol;
        }
        HttpTrade.instance().getString(url, params,
                (successful, result, e) ->
                        parseIbOrderList(successful, result, e, event, endDate, contract == null ? null : contract.getTradeKey()));
    }

    /**
     * 加载今天的所有订单
     */
    public static void loadOrderAllToday(SegType segType) {
        Event event;
        // The event is chosen by account mode first (omnibus, virtual, otherwise global), then by
        // segment, with digital currency checked before futures.
        if (isUsingOmnibus()) {
            if (segType.isDigi()) {
                event = Event.ORDER_LIST_ALL_TODAY_OMNIBUS_DIGICCY;
            } else if (segType.isFut()) {
                event = Event.ORDER_LIST_ALL_TODAY_OMNIBUS_FUTURE;
            } else {
                event = Event.ORDER_LIST_ALL_TODAY_OMNIBUS;
            }
        } else if (isUsingVirtual()) {
            if (segType.isDigi()) {
                event = Event.ORDER_LIST_ALL_TODAY_VIRTUAL_DIGICCY;
            } else if (segType.isFut()) {
                event = Event.ORDER_LIST_ALL_TODAY_VIRTUAL_FUTURE;
            } else {
                event = Event.ORDER_LIST_ALL_TODAY_VIRTUAL;
            }
        } else {
            if (segType.isDigi()) {
                event = Event.ORDER_LIST_ALL_TODAY_GLOBAL_DIGICCY;
            } else if (segType.isFut()) {
                event = Event.ORDER_LIST_ALL_TODAY_GLOBAL_FUTURE;
            } else {
                event = Event.ORDER_LIST_ALL_TODAY_GLOBAL;
            }
        }
        // A null contract requests today's orders for all contracts in the segment.
        loadOrderToday(event, segType, null);
    }

    /**
     * 加载今天发出的订单
     */
    public static void loadOrderToday(Event event, SegType segType, Contract contract) {
        loadOrderToday(event, segType, null, contract);
    }

    /**
     * 加载今天发出的订单
     */
    public static void loadOrderToday(Event event, SegType segType, SecType secType, Contract contract) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        if (isUsingOmnibus()) {
            loadOmnibusOrderToday(event, segType, secType, contract);
        } else if (isUsingVirtual()) {
            // Virtual accounts use the same request path as omnibus accounts.
            loadOmnibusOrderToday(event, segType, secType, contract);
        } else {
            loadIbOrderToday(event, segType);
        }
    }

    private static void loadOmnibusOrderToday(Event event, SegType segType, Contract contract) {
        loadOmnibusOrderToday(event, segType, null, contract);
    }

    /**
     * Used for both omnibus and virtual accounts. The tracking broadcast goes out before the
     * request, whatever the outcome.
     */
    private static void loadOmnibusOrderToday(Event event, SegType segType, SecType secType, Contract contract) {
        // 发送今日订单列表查询的跟踪广播
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_ORDER_LIST_ALL_TODAY_OMNIBUS));

        Map<String, ?> params = TradeApi.makeOmnibusOrdersAllTodayParams(segType, secType, contract);
        HttpTrade.instance().getString(TradeApi.getOrderAllTodayUrl(), params,
                (successful, result, e) ->
                        parseOmnibusOrderList(successful, result, e, event, null, null));
    }

    private static void loadIbOrderToday(Event event, SegType segType) {

    }

    /**
     * 获取有效订单数量
     *
     * @param event 发送结果的事件
     */
    public static void loadOrderActiveCount(SegType segType, Event event) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getOrderAllCountUrl();
        if (!UrlUtils.isValid(url)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        Map<String, ?> params = TradeApi.makeOrderActiveCountParams(segType);
        HttpTrade.instance().getString(url, params, (successful, result, e) -> {
            Response response = TradeResponses.parseOmnibusTrade(successful, e, result);
            boolean success = response.success;
            String msg = response.msg;
            if (success && response.data != null) {
                msg = response.data.toString();
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

    /**
     * 获取订单数量
     */
    public static void loadOrderAllCount(Event event, RequestOrdersParams params) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getOrderAllCountUrl();
        if (!UrlUtils.isValid(url)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        HttpTrade.instance().getString(url, params.toMap(), (successful, result, e) -> {
            Response response = TradeResponses.parseOmnibusTrade(successful, e, result);
            boolean success = response.success;
            String msg = response.msg;
            if (success && response.data != null) {
                msg = response.data.toString();
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

    /**
     * 繁杂的查询接口, 请仔细确认RequestOrdersParams的字段是否完全赋值
     */
    public static void loadOrdersAll(Event event, RequestOrdersParams params) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        // Only omnibus and virtual accounts issue a request here; for other accounts nothing is
        // requested or broadcast.
        if (isUsingOmnibus() || isUsingVirtual()) {
            loadOmnibusOrdersAll(event, params);
        }
    }


    private static void loadOmnibusOrdersAll(Event event, RequestOrdersParams params) {
        HttpTrade.instance().getString(TradeApi.getOrderAllUrl(), params.toMap(),
                (successful, result, e) ->
                        parseOmnibusOrderList(successful, result, e, event, params.getEndDate(), params.getContract() == null ? null : params.getContract().getTradeKey()));
    }

    /**
     * The server timestamp from the response is passed into every converted order.
     */
    private static List<Order> parseOmnibusOrders(Response response) {
        List<OmnibusOrder> omnibusOrders = OmnibusOrder.Companion.listFromJson(response.msg);
        return OmnibusOrder.Companion.array2Orders(omnibusOrders, response.timestamp);
    }

    /**
     * Returns null rather than a partial list when anything throws, including a null data object,
     * a missing "items" array or one item lacking a required field. An empty "items" array gives
     * an empty list.
     */
    public static ArrayList<com.quaroza.kernel.data.trade.Order> parseIbOrderList(Response response) {
        try {
            long timestamp = Responses.getServerTime(response);
            ArrayList<com.quaroza.kernel.data.trade.Order> orders = new ArrayList<>();
            JSONArray items = response.data.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.getJSONObject(i);
                com.quaroza.kernel.data.trade.Order order = parseOrder(timestamp, object);
                orders.add(order);
            }
            return orders;
        } catch (Exception e1) {
            L.exception(e1);
            return null;
        }
    }

    /**
     * Fields read with get* are required: a missing or mistyped symbol, orderId, status, action,
     * orderType, timeInForce, avgFillPrice, outsideRth, openTime or latestTime throws. Fields read
     * with opt* fall back to 0, "" or NaN instead.
     */
    public static com.quaroza.kernel.data.trade.Order parseOrder(long timestamp, JSONObject object) throws Exception {
        String secType = object.optString("secType");
        String symbol = object.getString("symbol");
        String localSymbol = object.optString("localSymbol");
        String nameCN = object.optString("nameCN");

        String stockId = object.optString("stockId");
        Region region = Region.getRegionByStockId(stockId);
        // Market resolution order: a region derived from stockId, then the "market" field, then a
        // region derived from the symbol.
        String market = region != null ? region.name() :
                object.optString("market", Region.getRegionStringBySymbol(symbol));
        String expiry = object.optString("expiry");
        String strike = object.optString("strike");
        String right = object.optString("right");
        long orderId = object.getLong("orderId");
        int status = object.getInt("status");
        com.quaroza.kernel.data.trade.OrderStatus orderStatus = com.quaroza.kernel.data.trade.OrderStatus.fromInt(status);
        String action = object.getString("action");//买卖方向
        String orderType = object.getString("orderType");//订单类型
        String timeInForce = object.getString("timeInForce");
        OrderOrientation orientation = OrderOrientation.Companion.get(action);
        OrderValidTime validTime = OrderValidTime.get(timeInForce);
        double limitPrice = object.optDouble("limitPrice");//限价
        double auxPrice = object.optDouble("auxPrice");//止损价
        double trailingPercent = object.optDouble("trailingPercent");
        double avgFillPrice = object.getDouble("avgFillPrice");//成交均价
        double latestPrice = object.optDouble("latestPrice");//最新价
        int totalQuantity = object.optInt("totalQuantity");
        int totalQuantityScale = object.optInt("totalQuantityScale");
        int filledQuantity = object.optInt("filledQuantity");
        int filledQuantityScale = object.optInt("filledQuantityScale");
        double totalCashAmount = object.optDouble("totalCashAmount");
        double filledCashAmount = object.optDouble("filledCashAmount");
        boolean outsideRth = object.getBoolean("outsideRth");
        long openTime = object.getLong("openTime");
        long latestTime = object.getLong("latestTime");
        boolean liquidation = object.optBoolean("liquidation", false);
        String remark = JsonUtil.optString(object, "remark");
        int discount = object.optInt("discount");
        int parentId = object.optInt("parentId");
        int profitTakerId = object.optInt("profitTakerOrderId");
        double profitTakerPrice = object.optDouble("profitTakerPrice");
        OrderValidTime profitTakerTif = OrderValidTime.get(object.optString("profitTakerTif"));
        boolean profitTakerRth = object.optBoolean("profitTakerRth");
        int stopLossId = object.optInt("stopLossOrderId");
        double stopLossPrice = object.optDouble("stopLossPrice");
        OrderValidTime stopLossTif = OrderValidTime.get(object.optString("stopLossTif"));
        String attachType = object.optString("attachType");
        double commission = object.optDouble("commission");
        String currency = object.optString("currency");
        String modifyDetail = object.optString("modifyDetail");
        double realizedPNL = object.optDouble("realizedPNL");
        // NaN is passed explicitly so a missing P&L stays distinguishable from a real zero.
        double openRealizedPnl = object.optDouble("openRealizedPnl", Double.NaN);//实现盈亏
        double openUnrealizedPnl = object.optDouble("openUnrealizedPnl", Double.NaN);//非实现盈亏
        //标的symbol
        String underlyingSymbol = object.optString("underlyingSymbol");
        double trailValue;
        OrderTrailType trailType;
        // A non-zero trailing percent makes the order a percent trail; otherwise the aux price is
        // used as the trail amount. The trail type also feeds the OrderType lookup below.
        if (trailingPercent != 0) {
            trailType = OrderTrailType.PERCENT;
            trailValue = trailingPercent;
        } else {
            trailType = OrderTrailType.AMOUNT;
            trailValue = auxPrice;
        }
        OrderType type = OrderType.Companion.get(orderType, trailType);
        com.quaroza.kernel.data.trade.Order order = new com.quaroza.kernel.data.trade.Order(localSymbol, symbol, nameCN, Region.fromString(market),
                SecType.get(secType), expiry, strike, OptRight.get(right),
                timestamp, orderId, orientation, type,
                latestPrice, limitPrice, auxPrice, trailValue, trailType,
                totalQuantity, totalQuantityScale, filledQuantity, filledQuantityScale,
                totalCashAmount, filledCashAmount,
                avgFillPrice, validTime, outsideRth, null,
                openTime, latestTime, orderStatus, liquidation, remark, discount,
                parentId, profitTakerId, profitTakerPrice, profitTakerTif, profitTakerRth,
                stopLossId, stopLossPrice, stopLossTif, attachType, validTime);

        order.setModifyDetail(GsonHelper.fromJson(modifyDetail, Order.class));
        order.setCommission(commission);
        order.setCurrency(currency != null ? currency : "");
        order.setRealizedPNL(realizedPNL);
        order.setOpenUnrealizedPnl(openRealizedPnl);
        order.setOpenUnrealizedPnl(openUnrealizedPnl);
        order.setUnderlyingSymbol(underlyingSymbol);
        return order;
    }

}
