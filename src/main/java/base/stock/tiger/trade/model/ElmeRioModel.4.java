package base.stock.tiger.trade.model;
import android.content.Intent;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.Response;
import base.stock.data.SegType;
import base.stock.data.contract.Contract;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.ParseOrderExtra;
import base.stock.tiger.trade.data.RequestOrdersParams;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.TradeRecord;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.utils.UrlUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;
import kotlin.Unit;
import org.json.JSONObject;

/**
 * Static helpers that load order lists, trade records and order details, and report every result
 * as an Event broadcast. Omnibus mode is always checked before virtual mode, and anything else
 * takes the IB path.
 */
public class ElmeRioModel extends Contexts {

    /**
     * Omnibus wins over virtual when both flags are set. Within omnibus, digital currency is
     * checked before futures.
     */
    public static Event getOrderListEvent(SegType segType) {
        Event notifyEvent;
        if (isUsingOmnibus()) {
            if (segType.isDigi()) {
                notifyEvent = Event.ORDER_LIST_OMNIBUS_DIGICCY;
            } else if (segType.isFut()) {
                notifyEvent = Event.ORDER_LIST_OMNIBUS_FUTURE;
            } else {
                notifyEvent = Event.ORDER_LIST_OMNIBUS;
            }
        } else if (isUsingVirtual()) {
            if (segType.isFut()) {
                notifyEvent = Event.ORDER_LIST_PAPER_FUTURE;
            } else {
                notifyEvent = Event.ORDER_LIST_VIRTUAL;
            }
        } else {
            notifyEvent = Event.ORDER_LIST_IB;
        }
        return notifyEvent;
    }

    public static void loadOrderList(SegType segType) {
        Event event = getOrderListEvent(segType);
        loadOrderList(event, segType);
    }

    /**
     * When there is no live deposit, in virtual mode, or for a future contract in FdOrNd mode, no
     * request is sent and the returned future never completes. Callers should only act on
     * completion and not block on it.
     */
    public static CompletableFuture<List<TradeRecord>> loadTradeRecord(ChartPeriod period, IBContract contract, long beginTime, long endTime) {
        CompletableFuture<List<TradeRecord>> future = new CompletableFuture<>();
        if (!TigerAccountModel.isAnyLiveDeposit() || TigerAccountModel.isUsingVirtual() || (contract.isFuture() && isUsingFdOrNd()) ) {
            return future;
        }

        // The IB parameter map is built first and kept only in FdOrNd mode. Otherwise it is
        // replaced by the OB map. In FdOrNd mode the contract symbol is appended as a path
        // segment, e.g. ".../AAPL".
        String url = TradeApi.getTradeRecordUrl(period, isUsingFdOrNd());
        Map<String, ?> map = TradeApi.makeIBTradeRecordParams(contract, beginTime, endTime);

        if (isUsingFdOrNd()) {
            url = url + "/" + contract.getSymbol();
        } else {
            map = TradeApi.makeOBTradeRecordParams(contract, period, beginTime, endTime);
        }

        HttpTrade.instance().getString(url, map, (success, msg, throwable) -> {
            Response response = Responses.parse(success, throwable, msg);
            // FdOrNd responses carry the records under "items", all others under "data".
            String dataObj = "data";
            if (isUsingFdOrNd()) {
                dataObj = "items";
            }
            if (response.success) {
                try {
                    // A malformed body completes the future exceptionally. A response that is not
                    // a success leaves the future pending.
                    final JSONObject jo = new JSONObject(response.msg);
                    final String data = jo.optString(dataObj);
                    if (data != null) {
                        List<TradeRecord> list = TradeRecord.listFromJson(data);
                        future.complete(list);
                    }
                } catch (Exception e) {
                    future.completeExceptionally(e);
                }
            }
        });
        return future;
    }

    /**
     * Default request: the given segment, non-conditional orders only.
     */
    public static void loadOrderList(Event event, SegType segType) {
        loadOrderList(event, RequestOrdersParams.build(model -> {
            model.setSegType(segType);
            model.setConditionalOrder(false);
            return Unit.INSTANCE;
        }));
    }

    /**
     * Every branch needs a deposit. Without one, a failure broadcast is sent at once so listeners
     * do not wait for a reply that never comes.
     */
    @Deprecated
    public static void loadOrderList(Event event, RequestOrdersParams params) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getOrderListUrl();
        if (isUsingOmnibus()) {
            loadOmnibusOrderList(event, url, params);
        } else if (isUsingVirtual()) {
            loadVirtualOrderList(event, url, params);
        } else {
            // The IB branch takes no RequestOrdersParams, so segment, dates and portfolio in
            // params are ignored there.
            loadIbOrderList(event, url);
        }
    }

    /**
     * Uses the omnibus parameter builder and conditional-order parser regardless of account mode,
     * and goes through HttpConnect rather than HttpTrade.
     */
    public static void loadPendingOrderList(Event event, SegType segType, boolean isConditionalOrder) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getPendingOrderListUrl();
        if (!UrlUtils.isValid(url)) {
            // An invalid URL is reported as a failure with an empty message.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, ""));
            return;
        }

        Map<String, ?> map = TradeApi.makeOmnibusOrderListParams(segType, isConditionalOrder);
        HttpConnect.getInstance().getString(url, map, (success, msg, throwable) -> parseOmnibusConditionOrderList(success, msg, throwable,
                event, ParseOrderExtra.build(model -> Unit.INSTANCE)));
    }

    /**
     * Virtual accounts share the omnibus endpoint and parser.
     */
    private static void loadVirtualOrderList(Event event, String url, RequestOrdersParams params) {
        loadOmnibusOrderList(event, url, params);
    }

    private static void loadOmnibusOrderList(Event event, String url, RequestOrdersParams params) {
        HttpTrade.instance().getString(url, params.toMap(),
                (success, msg, throwable) -> parseOmnibusOrderList(success, msg, throwable,
                        event, ParseOrderExtra.build(model -> {
                            // The portfolio id is carried into the parse extra so the resulting
                            // broadcast can be tied to the requested portfolio.
                            model.setPortfolioId(params.getPortfolioId());
                            return Unit.INSTANCE;
                        })));
    }

    public static void loadIbExchangeOrderList(Event event) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getOrderExchangeUrl();
        Map<String, ?> map = TradeApi.makeExchangeOrderHistoryParams();
        HttpTrade.instance().getString(url, map, (success, msg, e) -> parseIbOrderList(success, msg, e, event, null, null));
    }

    /**
     * Broadcasts the parsed orders as JSON directly. Unlike the other omnibus lists, it does not
     * attach future contracts or quotes and does not subscribe to order status.
     */
    public static void loadOmnibusExchangeOrderList(SegType segType, Event event) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getOrderExchangeUrl();
        HttpTrade.instance().getString(url, TradeApi.makeOmnibusEchangeOrderListParams(segType), (success, msg, e) -> {
            Response response = omnibusResponseParser(success, msg, e);
            boolean parseSuccess = false;
            String message = response.msg;
            if (response.success) {
                try {
                    List<Order> list = parseOmnibusOrders(response);
                    String json = Order.toJson(list);
                    parseSuccess = true;
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, json));
                } catch (Exception e1) {
                    parseSuccess = false;
                }
            }

            if (!parseSuccess) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            }
        });
    }

    private static void loadIbOrderList(Event event, String url) {
        Map<String, ?> map = TradeApi.makeOrderListParams();
        HttpTrade.instance().getString(url, map, (success, msg, e) -> parseIbOrderList(success, msg, e, event, null, null));
    }

    /**
     * Always reports on ORDER_LIST_ASSOCIATED. A missing deposit or an invalid URL both give a
     * failure broadcast.
     */
    public static void loadAssociatedOrders(long orderId) {
        Event event = Event.ORDER_LIST_ASSOCIATED;
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getOrderListAssociatedUrl(orderId);
        if (!UrlUtils.isValid(url)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        HttpTrade.instance().getString(url, null,
                (success, msg, throwable) -> parseOmnibusOrderList(success, msg, throwable, event, null, null));
    }

    public static void loadCanceledOrders(Event event, SegType segType, String startDate, String endDate) {
        loadCanceledOrders(event, RequestOrdersParams.build(model -> {
            model.setSegType(segType);
            model.setStartDate(startDate);
            model.setEndDate(endDate);
            model.setConditionalOrder(false);
            return Unit.INSTANCE;
        }));
    }

    public static void loadCanceledOrders(Event event, RequestOrdersParams params) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        if (isUsingOmnibus()) {
            loadCanceledOmnibusOrders(event, params);
        } else if (isUsingVirtual()) {
            loadCanceledOmnibusOrders(event, params);
        } else {
            // The IB canceled-orders request uses only the start and end dates from params.
            loadCanceledIbOrders(event, params.getStartDate(), params.getEndDate());
        }
    }

    private static void loadCanceledOmnibusOrders(Event event, RequestOrdersParams params) {
        String url = TradeApi.getOrderListCanceledUrl();
        HttpTrade.instance().getString(url, params.toMap(),
                (success, msg, throwable) -> parseOmnibusOrderList(success, msg, throwable, event, null, null));
    }

    private static void loadCanceledIbOrders(Event event, String startDate, String endDate) {
        Map<String, ?> map = TradeApi.makeIbCanceledOrdersParams(startDate, endDate);
        String url = TradeApi.getOrderListCanceledUrl();
        HttpTrade.instance().getString(url, map, (success, msg, throwable) -> parseIbOrderList(success, msg, throwable, event, null, null));
    }

    /**
     * Null or empty lists are skipped. Contract data is attached before quotes here and in both
     * holding variants.
     */
    public static void cacheOmnibusFutureOrder(List<Order> list) {
        if (!CollectionUtil.isEmpty(list)) {
            KernelService.getQuoteService().attachFutureContract(list, true);
            KernelService.getQuoteService().attachFutureQuote(list, true);
        }
    }

    /**
     * Unlike the list variants, there is no null or empty check.
     */
    public static void cacheIndividualOmnibusFutureHolding(Holding holding) {
        KernelService.getQuoteService().attachFutureContract(holding, true);
        KernelService.getQuoteService().attachFutureQuote(holding, true);
    }

    public static void cacheOmnibusFutureHoldings(List<Holding> list) {
        if (!CollectionUtil.isEmpty(list)) {
            KernelService.getQuoteService().attachFutureContract(list, true);
            KernelService.getQuoteService().attachFutureQuote(list, true);
        }
    }

    private static void parseOmnibusOrderList(boolean requestSuccess, String data, Throwable throwable,
                                              Event event, String key, String otherKey) {
        parseOmnibusOrderList(requestSuccess, data, throwable, event, ParseOrderExtra.build(model -> {
            model.setKey(key);
            model.setOtherKey(otherKey);
            return Unit.INSTANCE;
        }));
    }

    /**
     * On success the broadcast is sent by loadUsOrderQuoteAndBroadcast. This method only sends the
     * failure broadcast, once, when the response failed or any step threw.
     */
    private static void parseOmnibusOrderList(boolean requestSuccess, String data, Throwable throwable,
                                              Event event, ParseOrderExtra parseOrderExtra) {
        Response response = omnibusResponseParser(requestSuccess, data, throwable);
        boolean parseSuccess = false;
        String msg = response.msg;
        if (response.success) {
            try {
                List<Order> list = parseOmnibusOrders(response);
                cacheOmnibusFutureOrder(list);
                loadUsOrderQuoteAndBroadcast(list, event, parseOrderExtra, response.timestamp);

                parseSuccess = true;
                // Order-status subscription is started only when at least one order came back.
                if (!CollectionUtil.isEmpty(list)) {
                    TradeConnectModel.Companion.subOrderStatus();
                }
            } catch (Exception e) {
                parseSuccess = false;
            }
        }
        if (!parseSuccess) {
            sendOrderListBroadcast(event, false, msg, parseOrderExtra, response.timestamp);
        }
    }

    /**
     * Same flow as parseOmnibusOrderList, used for pending and conditional order lists.
     */
    private static void parseOmnibusConditionOrderList(boolean requestSuccess, String data, Throwable throwable, Event event, ParseOrderExtra parseOrderExtra) {
        Response response = omnibusResponseParser(requestSuccess, data, throwable);
        boolean parseSuccess = false;
        String msg = response.msg;
        if (response.success) {
            try {
                List<Order> list = parseOmnibusOrders(response);
                cacheOmnibusFutureOrder(list);
                loadUsOrderQuoteAndBroadcast(list, event, parseOrderExtra, response.timestamp);
                parseSuccess = true;
                if (!CollectionUtil.isEmpty(list)) {
                    TradeConnectModel.Companion.subOrderStatus();
                }
                msg = GsonHelper.toJson(list);
            } catch (Exception e) {
                parseSuccess = false;
            }
        }

        if (!parseSuccess) {
            sendOrderListBroadcast(event, false, msg, parseOrderExtra, response.timestamp);
        }
    }

    private static void parseIbOrderList(boolean requestSuccess, String data, Throwable throwable,
                                         Event event, String key, String otherKey) {
        ParseOrderExtra parseOrderExtra = ParseOrderExtra.build(model -> {
            model.setKey(key);
            model.setOtherKey(otherKey);
            return Unit.INSTANCE;
        });
        Response response = ibResponseParser(requestSuccess, data, throwable);
        boolean parseSuccess = false;
        String msg = response.msg;
        if (response.success) {
            try {
                ArrayList<Order> list = parseIbOrderList(response);
                // IB lists use the server time from Responses.getServerTime rather than
                // response.timestamp, on both the success and the failure path.
                loadUsOrderQuoteAndBroadcast(list, event, parseOrderExtra, Responses.getServerTime(response));
                parseSuccess = true;
                if (!CollectionUtil.isEmpty(list)) {
                    TradeConnectModel.Companion.subOrderStatus();
                }
            } catch (Exception e) {
                parseSuccess = false;
            }
        }

        if (!parseSuccess) {
            sendOrderListBroadcast(event, false, msg, parseOrderExtra, Responses.getServerTime(response));
        }
    }

    /**
     * Without a deposit the failure goes out on ORDER_UPDATE, not on one of the individual-list
     * events.
     */
    public static void loadIndividualOrders(Contract contract) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDER_UPDATE, false));
            return;
        }
        if (isUsingOmnibus()) {
            loadOmnibusIndividualOrders(Event.ORDER_LIST_INDIVIDUAL_OMNIBUS, contract);
        } else if (isUsingVirtual()) {
            loadVirtualIndividualOrders(Event.ORDER_LIST_INDIVIDUAL_VIRTUAL, contract);
        } else {
            loadIbIndividualOrders(Event.ORDER_LIST_INDIVIDUAL_IB, contract);
        }
    }

    private static void loadVirtualIndividualOrders(Event event, Contract contract) {
        loadOmnibusIndividualOrders(event, contract);
    }

    private static void loadOmnibusIndividualOrders(Event event, Contract contract) {
        //对于option和workingIssueOption，在right和strike为空的情况下不应该请求
        if (contract.isWI() || contract.isOption()) {
            // Right counts as missing when it is null or its text is "NULL". In that case no
            // broadcast is sent at all.
            if (contract.getRight() == null || "NULL".equals(contract.getRight().toString()) || contract.getStrike() == null || contract.getStrike().isEmpty()) {
                return;
            }
        }
        String url = TradeApi.getIndividualOrderListUrl(contract.getTradeSymbol());
        Map<String, ?> map = TradeApi.makeOmnibusIndividualOrderParams(contract);
        // Omnibus results are keyed by the trade key, while IB results use contract.getKey().
        HttpTrade.instance().getString(url, map, (success, msg, e) -> parseOmnibusOrderList(success, msg, e, event, contract.getTradeKey(), null));
    }

    private static void loadIbIndividualOrders(Event event, Contract contract) {
        String key = contract.getKey();
        String url = TradeApi.getIndividualOrderListUrl(key);
        Map<String, ?> map = TradeApi.makeIndividualOrderListParams(contract.getRegion());
        HttpTrade.instance().getString(url, map, (success, msg, e) -> parseIbOrderList(success, msg, e, event, key, null));
    }

    /**
     * Chooses the response parser by account mode. Omnibus and virtual share one parser.
     */
    private static Response wapperResponse(boolean success, String data, Throwable throwable) {
        if (isUsingOmnibus() || isUsingVirtual()) {
            return omnibusResponseParser(success, data, throwable);
        } else {
            return ibResponseParser(success, data, throwable);
        }
    }

    /**
     * Does nothing, not even a broadcast, when the pending-order reminder is off. Request
     * parameters are sent only in IB mode.
     */
    public static void checkHasActiveOrder(String key) {
        if (!TradePrefs.getPendingOrderReminder()) {
            return;
        }
        String url = TradeApi.getIndividualOrderListUrl(key);
        Map<String, ?> map = null;
        if (!isUsingOmnibus() && !isUsingVirtual()) {
            map = TradeApi.makeOrderListParams();
        }
        HttpTrade.instance().getString(url, map, (success, msg, e) -> {
            Response response = wapperResponse(success, msg, e);
            boolean canOpenChart = true;
            String errorInfo = response.msg;
            int orderCounts = 0;
            if (response.success) {
                // On success the message is replaced by the pending-order text. Listeners decide
                // using the boolean and the count extra.
                errorInfo = ResourceUtil.getString(R.string.common_you_already_have_a_pending);
                List<Order> list;
                if (!isUsingOmnibus() && !isUsingVirtual()) {
                    // A parse exception here is not caught inside the callback, so no
                    // CLOSE_ORDER_CHECK broadcast is sent.
                    list = parseIbOrderList(response);
                } else {
                    list = parseOmnibusOrders(response);
                }
                // Counts orders whose key matches. For example, two matching orders give a count
                // of 2, and the chart may not open.
                if (list != null && list.size() > 0) {
                    for (Order order : list) {
                        if (order.equalsKey(key)) {
                            orderCounts++;
                        }
                    }

                    if (orderCounts != 0) {
                        canOpenChart = false;
                    }
                }
            }

            Intent intent = IntentUtil.makeIntent(Event.CLOSE_ORDER_CHECK, canOpenChart, errorInfo);
            IntentUtil.addExtraInt(intent, orderCounts);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Same counting as checkHasActiveOrder but without the reminder preference check. The response
     * message is passed through unchanged.
     */
    public static void checkActiveOrderCount(String key) {
        String url = TradeApi.getIndividualOrderListUrl(key);
        Map<String, ?> map = null;
        if (!isUsingOmnibus() && !isUsingVirtual()) {
            map = TradeApi.makeOrderListParams();
        }
        HttpTrade.instance().getString(url, map, (success, msg, e) -> {
            Response response = wapperResponse(success, msg, e);
            boolean canOpenChart = true;
            int orderCounts = 0;
            if (response.success) {
                List<Order> list;
                if (!isUsingOmnibus() && !isUsingVirtual()) {
                    list = parseIbOrderList(response);
                } else {
                    list = parseOmnibusOrders(response);
                }

                if (list != null && list.size() > 0) {
                    for (Order order : list) {
                        if (order.equalsKey(key)) {
                            orderCounts++;
                        }
                    }
                    if (orderCounts != 0) {
                        canOpenChart = false;
                    }
                }
            }
            Intent intent = IntentUtil.makeIntent(Event.ACTIVE_ORDER_COUNT_CHECK, canOpenChart, response.msg);
            IntentUtil.addExtraInt(intent, orderCounts);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Sums quantities instead of counting orders, and skips multi-leg orders and contracts. For
     * example, matching orders of 100 and 50 give 150, so the chart may not open.
     */
    public static void hasOmnibusActiveOrder(Contract contract) {
        if (!TradePrefs.getPendingOrderReminder()) {
            return;
        }
        if (contract == null) {
            // A null contract is reported as allowed to open.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.CLOSE_ORDER_CHECK, true));
            return;
        }
        String url = TradeApi.getOrderListUrl();
        // In virtual mode, which is neither omnibus nor FdOrNd, the request is sent without
        // parameters.
        Map<String, ?> map = null;
        if (isUsingOmnibus()) {
            map = TradeApi.makeOmnibusOrderListParams(SegType.fromContract(contract));
        } else if (isUsingFdOrNd()) {
            map = TradeApi.makeOrderListParams();
        }
        HttpTrade.instance().getString(url, map, (success, msg, e) -> {
            Response response = wapperResponse(success, msg, e);
            boolean canOpenChart = true;
            String errorInfo = response.msg;
            if (response.success) {
                errorInfo = ResourceUtil.getString(R.string.common_you_already_have_a_pending);
                // Orders are always parsed with the omnibus parser, while the response itself is
                // parsed by account mode.
                List<Order> list = parseOmnibusOrders(response);

                if (list != null && list.size() > 0) {
                    int totalOrdersQuantity = 0;
                    for (Order order : list) {
                        if (!order.isMLEG() && !contract.isMLEG() && order.equalsKey(contract.getTradeKey())) {
                            totalOrdersQuantity += order.getTotalQuantity();
                        }
                    }
                    if (totalOrdersQuantity != 0) {
                        canOpenChart = false;
                    }
                }
            }
            Intent intent = IntentUtil.makeIntent(Event.CLOSE_ORDER_CHECK, canOpenChart, errorInfo);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Without a deposit, a failure broadcast is sent and a future that never completes is
     * returned.
     */
    public static CompletableFuture<Order> loadOrderDetail(long orderId, Event event, boolean notify) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            L.codeWithLogcat("loadOrderDetail -> 未入金状态，不请求");
            return new CompletableFuture<>();
        }
        if (isUsingOmnibus()) {
            return loadOmnibusOrderDetail(orderId, event, notify);
        } else if (isUsingVirtual()) {
            return loadOmnibusOrderDetail(orderId, event, notify);
        } else {
            return loadIbOrderDetail(orderId, event);
        }
    }

    /**
     * Branches on the account passed in, not on the current account mode.
     */
    public static void loadOrderDetail(long orderId, Account account, Event event, boolean notify) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        if(account.isOmnibus()) {
            loadOmnibusOrderDetail(orderId, account, event, notify);
        } else if (account.isVirtual()){
            loadOmnibusOrderDetail(orderId, account, event, notify);
        } else {
            loadIbOrderDetail(orderId, account, event);
        }
    }

    /**
     * Delegates with a null account.
     */
    private static CompletableFuture<Order> loadOmnibusOrderDetail(long orderId, Event event, boolean notify) {
        return loadOmnibusOrderDetail(orderId, null, event, notify);
    }

}
