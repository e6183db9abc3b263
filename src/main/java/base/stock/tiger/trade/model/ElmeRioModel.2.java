package base.stock.tiger.trade.model;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.consts.LocalBroadcastMonitorTrackEvent;
import base.stock.data.Response;
import base.stock.data.SegType;
import base.stock.data.contract.Contract;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.CheckOrderResult;
import base.stock.tiger.trade.data.PlaceOrderInfo;
import base.stock.tiger.trade.data.omnibus.TradeQuantityData;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.LongLogUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.data.RandomUtils;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.ErrorCodes;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.fund.FundAssetOverviewAndPosition;
import com.quaroza.kernel.data.fund.FundDetail;
import com.quaroza.kernel.data.fund.FundMallData;
import com.quaroza.kernel.data.fund.FundMallDataKt;
import com.quaroza.kernel.data.fund.FundPositionSection;
import com.quaroza.kernel.data.fund.PositionItem;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.utils.UrlUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;
import java8.util.stream.StreamSupport;
import org.json.JSONObject;

/**
 * Static entry points for trade requests. Each call is routed to the omnibus, virtual or IB path,
 * and results are reported through broadcast events rather than return values.
 */
public class ElmeRioModel extends Contexts {

    private static void cancelIbOrder(Order order) {
        String url = TradeApi.getCancelOrderUrl(order.getOrderId());
        JSONObject param = TradeApi.makeCancelOrderParams(order);
        HttpTrade.instance().postJson(url, param, TigerAccountModel.getTradeHeader(),
                (bool, result, throwable) -> {
                    L.d("cancel order", result);
                    Response resp = ibResponseParser(bool, result, throwable);
                    // Runs before the message is built, so a revalidation code logs the user out
                    // on success and failure alike; the cancel result is still broadcast
                    // afterwards.
                    verifyTradeAccess(resp);

                    String msg;
                    if (resp.success) {
                        msg = ResourceUtil.getString(R.string.mobile_comm_common_order_cancelation_submitted);
                        if (order.isHk()) {
                            if (BaseQuoteTime.isDuringHkPreCallAction()) {
                                msg += "\n" + ResourceUtil.getString(R.string.common_order_may_delayed_or_rejected);
                            } else if (BaseQuoteTime.isDuringHkPostCallAction()) {
                                msg += "\n" + ResourceUtil.getString(R.string.common_order_may_delayed_or_rejected_1);
                            }
                        }
                    } else {
                        // The IB path always shows a fixed failure text, while the omnibus path
                        // forwards the server message.
                        msg = ResourceUtil.getString(R.string.common_order_cancellation_failed);
                    }

                    Intent intent = IntentUtil.makeIntent(Event.TRADE_ORDER_CANCEL, resp.success, msg);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }

    public static void loadTotalAssets() {
        ExchangeModel.updateCurrency(false);

        // Not being deposited reports a failed asset update, but loading still continues when the
        // account is opened. It stops only when the account is neither deposited nor opened.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ASSETS_UPDATE,
                    false));
            if (!TigerAccountModel.isOpened()) {
                return;
            }
        }
        if (isUsingOmnibus()) {
            loadOmnibusTotalAssets(Event.ASSETS_ALL_OMNIBUS);
        } else if (isUsingVirtual()) {
            loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, TigerAccountModel.getVirtualAccount());
        } else {
            loadIbTotalAssets();
        }
    }

    public static void loadHoldings() {
        // Unlike loadTotalAssets, holdings stop whenever the account is not deposited, even if it
        // is opened.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_UPDATE, false));
            return;
        }

        if (isUsingOmnibus()) {
            loadOmnibusHoldings();
        } else if (isUsingVirtual()) {
            loadVirtualHoldings();
        } else {
            loadIbHoldings();
        }
    }

    /**
     * Securities are always loaded. Futures are loaded only while still in virtual mode and when
     * the virtual account allows futures, and each segment broadcasts its own event.
     */
    public static void loadVirtualHoldings() {
        loadVirtualHolding(SegType.SEC);
        if (isUsingVirtual() && VirtualAccountModel.isFutureTradeable(TigerAccountModel.getVirtualAccount())) {
            loadVirtualHolding(SegType.FUT);
        }
    }

    public static void loadVirtualHolding(SegType segType) {
        final String url = TradeApi.getVirtualHoldingUrl();
        // Taken before the request is sent and passed along with the holdings to
        // loadUsHoldingQuoteAndBroadcast.
        final long requestTime = System.currentTimeMillis();
        final Map<String, Object> param = TradeApi.makeHoldingParams(segType);
        HttpTrade.instance().getString(url, param,
                (bool, result, throwable) -> {
                    Response resp = omnibusResponseParser(bool, result, throwable);
                    boolean succeed = resp.success;
                    String msg = resp.msg;

                    if (resp.success) {
                        try {
                            ArrayList<Holding> holdings = Holding.listFromJson(msg);
                            wrapOmnibusHoldings(holdings);
                            // Future contracts are attached only to a non-empty futures list.
                            if (segType.isFut() && !CollectionUtil.isEmpty(holdings)) {
                                KernelService.getQuoteService().attachFutureContract(holdings, true);
                            }
                            Event eventName = segType.isFut() ? Event.LOAD_VIRTUAL_FUTURE_HOLDING : Event.POSITION_ALL_VIRTUAL;
                            loadUsHoldingQuoteAndBroadcast(holdings, eventName, requestTime);
                            succeed = true;
                        } catch (Exception e) {
                            L.exception(e);
                            msg = ResourceUtil.getString(R.string.common_failed_to_load_holding_position);
                            succeed = false;
                        }
                    }
                    // A failure reuses the success event with a false flag and carries either the
                    // server message or the generic load-failure text.
                    if (!succeed) {
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(
                                segType.isFut() ? Event.LOAD_VIRTUAL_FUTURE_HOLDING : Event.POSITION_ALL_VIRTUAL,
                                false, msg));
                    }
                });
    }

    /**
     * Securities are always loaded, futures need permission, and digital currency needs the
     * feature enabled.
     */
    public static void loadOmnibusHoldings() {
        loadOmnibusHoldings(SegType.SEC);
        if (isCurrentAccountHasFutPermission()) {
            loadOmnibusHoldings(SegType.FUT);
        }
        if (AccountKernelModel.isDigiccyTradeEnable()) {
            loadOmnibusHoldings(SegType.DIGI);
        }
    }

    /**
     * positionItemList stays null on failure and becomes an empty list on a success with no
     * positions, so the data model can tell a failed load from an empty one. Results go to
     * ElmeRioDataModel, and the future is also returned.
     */
    public static CompletableFuture<FundMallData<FundAssetOverviewAndPosition>> loadOmnibusFundHoldings() {
        return KernelService.getFundService().getFundOverview().whenComplete((data, throwable) -> {
            boolean isSuccess = FundMallDataKt.isSuccessWithoutError(data);
            List<PositionItem> positionItemList = null;
            if (isSuccess) {
                positionItemList = new ArrayList<>();
                FundAssetOverviewAndPosition overviewAndPosition = data.getData();
                if (overviewAndPosition != null && !CollectionUtil.isEmpty(overviewAndPosition.getPositionsList())) {
                    List<FundPositionSection> positionSectionList = overviewAndPosition.getPositionsList();
                    for (FundPositionSection positionSection : positionSectionList) {
                        if (positionSection != null && !CollectionUtil.isEmpty(positionSection.getItems())) {
                            List<PositionItem> items = positionSection.getItems();
                            positionItemList.addAll(items);
                        }
                    }
                }
            }
            ElmeRioDataModel.omnibusInstance().onLoadFundTBSGHoldingsComplete(positionItemList, isSuccess);
        });
    }

    public static void loadOmnibusHoldings(SegType segType) {
        // Sent for every segment, including securities and funds, not only futures.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_POSITION_ALL_OMNIBUS_FUTURE));

        final Event event = getOmnibusHoldingsEvent(segType);
        final long requestTime = System.currentTimeMillis();
        // Fund holdings come from the fund service and are reported through ElmeRioDataModel,
        // not by a broadcast from this method.
        if (segType.isFund()) {
            loadOmnibusFundHoldings();
        } else {
            // In portfolio strategy mode holdings come from the combo endpoint
            boolean isMulti = PositionSettingsModel.Companion.isPortfolioStrategyMode(segType);
            final String url = isMulti ? TradeApi.getBsHoldingComboUrl() : TradeApi.getBsHoldingUrl();
            final Map<String, Object> param = TradeApi.makeHoldingParams(segType);
            HttpTrade.instance().getString(url, param,
                    (bool, result, throwable) -> {
                        Response resp = omnibusResponseParser(bool, result, throwable);
                        LongLogUtil.INSTANCE.d("raw holdings", result);
                        boolean succeed = resp.success;
                        String msg = resp.msg;
                        if (resp.success) {
                            try {
                                ArrayList<Holding> holdings = Holding.listFromJson(msg);
                                wrapOmnibusHoldings(holdings);
                                if (segType.isFut()) {
                                    // Cached after wrapping, so the cached costs are already
                                    // multiplied.
                                    cacheOmnibusFutureHoldings(holdings);
                                }
                                loadUsHoldingQuoteAndBroadcast(holdings, event, requestTime);
                                succeed = true;
                            } catch (Exception e) {
                                L.exception(e);
                                msg = ResourceUtil.getString(R.string.common_failed_to_load_holding_position);
                                succeed = false;
                            }
                        }
                        if (!succeed) {
                            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, msg));
                        }
                    });
        }

    }

    /**
     * Digital currency is checked before futures and funds; any other segment, securities
     * included, maps to POSITION_ALL_OMNIBUS.
     */
    private static Event getOmnibusHoldingsEvent(SegType segType) {
        if (segType.isDigi()) {
            return Event.POSITION_ALL_OMNIBUS_DIGICCY;
        }
        if (segType.isFut()) {
            return Event.POSITION_ALL_OMNIBUS_FUTURE;
        }
        if (segType.isFund()) {
            return Event.POSITION_ALL_OMNIBUS_FUND_TBSG;
        }

        return Event.POSITION_ALL_OMNIBUS;
    }

    /**
     * A null list is ignored. Each holding is wrapped along with its leg positions, and every leg
     * is scaled by its own multiplier.
     */
    public static void wrapOmnibusHoldings(Collection<? extends Holding> holdings) {
        if (holdings == null) {
            return;
        }
        StreamSupport.stream(holdings).forEach(h -> {
            wrapOmnibusHolding(h);
            if (h.getLegPositions() != null) {
                StreamSupport.stream(h.getLegPositions())
                        .forEach(ElmeRioModel::wrapOmnibusHolding);
            }
        });

    }

    /**
     * The three costs are scaled by the multiplier in place, so this must run exactly once per
     * parsed holding; a second pass scales again (average cost 2.5 with multiplier 100 becomes
     * 250, then 25000). The sec type is resolved first, falling back to STK when missing, so the
     * multiplier read below belongs to that type.
     */
    private static Holding wrapOmnibusHolding(Holding h) {
        h.setSecTypeAndMultiplier(h.getSecType() == null ? SecType.STK : h.getSecType());

        h.setAverageCost(h.getAverageCost() * h.getMultiplier());
        h.setAverageCostOfCarry(h.getAverageCostOfCarry() * h.getMultiplier());
        h.setAverageCostByAverage(h.getAverageCostByAverage() * h.getMultiplier());
        return h;
    }

    private static void checkIbOrder(Order order, Event event) {
        final JSONObject param = TradeApi.makePlaceIbOrderParams(order);
        final String url = TradeApi.getCheckOrderUrl();
        HttpTrade.instance().postJson(url, param, TigerAccountModel.getTradeHeader(),
                (bool, result, throwable) -> {
                    Response resp = ibResponseParser(bool, result, throwable);
                    verifyTradeAccess(resp);

                    int errorLevel = Integer.MIN_VALUE;
                    if (resp.data != null) {
                        errorLevel = resp.data.optInt("errorLevel", Integer.MIN_VALUE);
                        // Any data object in the response marks the error as a logic error.
                        resp.setErrorType(Response.ErrorType.Logic);
                    }
                    // Integer.MIN_VALUE means errorLevel was absent, so only a present, non-zero
                    // level blocks the order; 0 does not block.
                    boolean blockError = errorLevel != Integer.MIN_VALUE && errorLevel != 0;

                    boolean success = false;
                    CheckOrderResult checkOrderResult = null;
                    CheckOrderResult errorCheckOrderResult;
                    if (resp.success) {
                        checkOrderResult = CheckOrderResult.fromJson(resp.msg);
                        if (null != checkOrderResult) {
                            success = true;
                        }
                    }

                    if (checkOrderResult != null) {
                        errorCheckOrderResult = checkOrderResult;
                    } else {
                        errorCheckOrderResult = new CheckOrderResult();
                    }
                    // The success flag set here is overwritten below; the network-error flag is
                    // what remains.
                    if (resp.isNetworkError()) {
                        errorCheckOrderResult.setSuccess(false);
                        errorCheckOrderResult.setNetworkError(true);
                    }
                    errorCheckOrderResult.setSuccess(success);
                    errorCheckOrderResult.setBlockError(blockError);
                    // A JSON parse failure leaves the error message unset instead of passing the
                    // raw text along.
                    if (!success && !resp.isJsonError()) {
                        errorCheckOrderResult.setErrorMsg(resp.msg);
                    }
                    errorCheckOrderResult.setRegion(order.getRegion());
                    // Margin before the order, taken from the futures or securities assets to
                    // match the order, for comparison with the checked result.
                    errorCheckOrderResult.setPrevMargin(ElmeRioDataModel.getAssets(order.isFuture()).getInitMarginReq());

                    Intent intent = IntentUtil.makeIntent(event, success, CheckOrderResult.toJson(errorCheckOrderResult));
                    BroadcastUtil.sendBroadcast(intent);
                }
        );
    }

    private static void checkVirtualOrder(Order order, Event event, boolean showCharges) {
        checkOmnibusOrder(order, event, showCharges);
    }

    private static void checkOmnibusOrder(Order order, Event event, boolean showCharges) {
        final Map<String, ?> param = TradeApi.makePlaceOmnibusCheckOrderParams(order, showCharges);
        final String url = TradeApi.getCheckOrderUrl();
        HttpTrade.instance().postForm(url, param, TigerAccountModel.getTradeHeader(),
                (bool, result, throwable) -> {
                    Response resp = omnibusResponseParser(bool, result, throwable);
                    String msg = resp.msg;
                    boolean success = false;
                    CheckOrderResult errorCheckOrderResult = null;
                    try {

                        CheckOrderResult checkOrderResult = null;
                        if (resp.success) {
                            checkOrderResult = CheckOrderResult.fromJson(msg);
                            if (null != checkOrderResult) {
                                success = true;
                            }
                        }
                        if (checkOrderResult != null) {
                            errorCheckOrderResult = checkOrderResult;
                        } else {
                            errorCheckOrderResult = new CheckOrderResult();
                        }
                        if (resp.isNetworkError()) {
                            errorCheckOrderResult.setSuccess(false);
                            errorCheckOrderResult.setNetworkError(true);
                        }


                        // resp.msg is parsed again here for the asset preview. If it is not a JSON
                        // object, control jumps to the catch, skipping the success flag, error
                        // message, region and prevMargin on the result, but the broadcast below
                        // still goes out.
                        JSONObject assetPreviewObject = new JSONObject(resp.msg);
                        assetPreviewObject = assetPreviewObject.optJSONObject("assetPreview");
                        if (assetPreviewObject != null) {
                            // NaN marks a figure missing from the preview. Without a preview, all
                            // figures become NaN and the currency becomes null.
                            errorCheckOrderResult.setInitMarginReq(assetPreviewObject.optDouble("initMarginReq", Double.NaN));
                            errorCheckOrderResult.setEquityWithLoan(assetPreviewObject.optDouble("equityWithLoan", Double.NaN));
                            errorCheckOrderResult.setExcessLiquidity(assetPreviewObject.optDouble("excessLiquidity", Double.NaN));
                            errorCheckOrderResult.setAvailableEE(assetPreviewObject.optDouble("availableEE", Double.NaN));
                            errorCheckOrderResult.setOvernightLiquidation(assetPreviewObject.optDouble("overnightLiquidation", Double.NaN));
                            errorCheckOrderResult.setAssetCurrency(assetPreviewObject.optString("currency"));
                        } else {
                            errorCheckOrderResult.setEquityWithLoan(Double.NaN);
                            errorCheckOrderResult.setInitMarginReq(Double.NaN);
                            errorCheckOrderResult.setExcessLiquidity(Double.NaN);
                            errorCheckOrderResult.setAvailableEE(Double.NaN);
                            errorCheckOrderResult.setOvernightLiquidation(Double.NaN);
                            errorCheckOrderResult.setAssetCurrency(null);
                        }
                        errorCheckOrderResult.setSuccess(success);
                        if (!success && !resp.isJsonError()) {
                            errorCheckOrderResult.setErrorMsg(resp.msg);
                        }
                        errorCheckOrderResult.setRegion(order.getRegion());
                        errorCheckOrderResult.setPrevMargin(ElmeRioDataModel.getAssets(order.isFuture()).getInitMarginReq());
                    } catch (Exception e) {
                        L.e(e);
                    }

                    Intent intent = IntentUtil.makeIntent(event, success, CheckOrderResult.toJson(errorCheckOrderResult));
                    BroadcastUtil.sendBroadcast(intent);
                }
        );
    }

    /**
     * IB accounts get no estimate and no broadcast.
     */
    public static void getEstimateQuantity(Order order, boolean enableFractionalShare, Event event) {
        if (isUsingOmnibus() || isUsingVirtual()) {
            getOmnibusEstimateQuantity(order, enableFractionalShare, event);
        }
    }

    public static void getOmnibusEstimateQuantity(Order order, boolean enableFractionalShare, Event event) {
        final Map<String, ?> param = TradeApi.makeOmnibusEstimateQuantityParams(order, enableFractionalShare);
        final String url = TradeApi.getEstimateQuantityUrl();
        // An invalid URL returns silently with no broadcast, so listeners get no result.
        if (!UrlUtils.isValid(url)) {
            return;
        }
        HttpTrade.instance().getString(url, param, TigerAccountModel.getTradeHeader(),
                (bool, result, throwable) -> {
                    Response resp = omnibusResponseParser(bool, result, throwable);
                    String msg = resp.msg;
                    // For amount orders that are not monetary orders, the cash amounts are filled
                    // in only when the server left both as NaN. They are derived as limit price
                    // times scaled quantity: limit 12.5 with a scaled trade quantity of 8 gives
                    // 100. If only one amount is missing, neither is filled.
                    if (resp.success && order.isAmountOrder() && !order.isMonetaryOrder()) {
                        TradeQuantityData quantityData = TradeQuantityData.fromJson(msg);
                        if (quantityData != null
                                && Double.isNaN(quantityData.getTradeCashAmount())
                                && Double.isNaN(quantityData.getFinancingCashAmount())) {
                            quantityData.setTradeCashAmount(order.getLimitPrice() * quantityData.scaledTradeQty());
                            quantityData.setFinancingCashAmount(order.getLimitPrice() * quantityData.scaledFinancingQty());
                            msg = GsonHelper.toJson(quantityData);
                        }
                    }
                    Intent intent = IntentUtil.makeIntent(event, resp.success, msg);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }

    public static void getOmnibusFundEstimateQuantity(FundDetail fundDetail, Event event) {
        Map<String, ?> param = TradeApi.makeOmnibusFundEstimateQuantityParams(fundDetail);
        final String url = TradeApi.getEstimateQuantityUrl();
        if (!UrlUtils.isValid(url)) {
            return;
        }
        HttpTrade.instance().getString(url, param, TigerAccountModel.getTradeHeader(),
                (bool, result, throwable) -> {
                    Response resp = omnibusResponseParser(bool, result, throwable);
                    Intent intent = IntentUtil.makeIntent(event, resp.success, resp.msg);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }

    /**
     * The symbol is used only by the IB path.
     */
    public static void requestOrderId(Contract contract, ContractInfo contractInfo, Event event) {
        final String symbol = contract.getSymbol();
        if (isUsingOmnibus()) {
            requestOmnibusOrderId(event, contract, contractInfo);
        } else if (isUsingVirtual()) {
            requestVirtualOrderId(event, contract);
        } else {
            requestIbOrderId(event, symbol);
        }
    }

    private static void requestVirtualOrderId(Event event, Contract contract) {
        // The order id is generated locally as a random positive long with no request, so this
        // always broadcasts success.
        PlaceOrderInfo entity = new PlaceOrderInfo(0, RandomUtils.randomPositiveLong(), 0, false);
        // Futures with a future contract get the minimum tick at the latest price.
        if (contract.isFuture() && contract.hasFutureContract()) {
            entity.setMinTick(contract.getFutureMinTick(contract.getLatestPrice()));
        }
        String msg = PlaceOrderInfo.toJson(entity);
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, msg));
    }

    private static void requestOmnibusOrderId(Event event, Contract contract, ContractInfo contractInfo) {
        PlaceOrderInfo entity = new PlaceOrderInfo(0, RandomUtils.randomPositiveLong(), 0, false);
        if (contract.isFuture() && contract.hasFutureContract()) {
            entity.setMinTick(contract.getFutureMinTick(contract.getLatestPrice()));
        } else if (contractInfo != null && !CollectionUtil.isEmpty(contractInfo.getMinTicks())) {
            entity.setOriginLotSize(contractInfo.getOriginLotSize());
            entity.setLotSizeScale(contractInfo.getLotSizeScale());
            entity.setMinTicks(contractInfo.getMinTicks());
        }

        String msg = PlaceOrderInfo.toJson(entity);
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, msg));
    }

    private static void requestIbOrderId(Event event, String symbol) {
        final String url = TradeApi.getOrderIdUrl();
        // An empty URL returns with no broadcast.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Map<String, Object> param = TradeApi.makeMaxOrderParams(symbol);
        HttpTrade.instance().getString(url, param,
                (bool, result, throwable) -> {
                    Response resp = ibResponseParser(bool, result, throwable);
                    boolean success = false;
                    String msg = resp.msg;
                    if (resp.success) {
                        try {
                            // Parsed from the raw result, not from resp.msg.
                            PlaceOrderInfo entity = PlaceOrderInfo.fromJson(result);
                            if (null != entity) {
                                success = true;
                                msg = PlaceOrderInfo.toJson(entity);
                            }
                        } catch (Exception e) {
                            L.exception(e);
                            msg = ResourceUtil.getString(R.string.common_failed_to_initialize_order);
                        }
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
                });
    }

    private static void verifyTradeAccess(Response resp) {
        // On a revalidation code the user is logged out before the revalidation event is sent; the
        // caller still sends its own result.
        boolean logOut = ErrorCodes.tradeNeedRevalidation(resp.retCode);
        if (logOut) {
            TigerAccountModel.logOut();
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_NEED_REVALIDATION));
        }
    }

    public static void cancelOrder(Order order) {
        if (isUsingOmnibus()) {
            cancelOmnibusOrder(order);
        } else if (isUsingVirtual()) {
            cancelVirtualOrder(order);
        } else {
            cancelIbOrder(order);
        }
    }

    /**
     * Virtual cancels go through the omnibus endpoint.
     */
    private static void cancelVirtualOrder(Order order) {
        cancelOmnibusOrder(order);
    }

    private static void cancelOmnibusOrder(Order order) {
        String url = TradeApi.getCancelOrderUrl(order.getOrderId());
        // The request id travels as a query parameter because the form body is null.
        url = url + "?request_id=" + TigerAccountModel.getTigRequestId();
        HttpTrade.instance().postForm(url, null, TigerAccountModel.getTradeHeader(true),
                (bool, result, throwable) -> {
                    L.d("cancel order", result);
                    Response resp = omnibusResponseParser(bool, result, throwable);
                    String msg = resp.msg;
                    // On failure the server message is forwarded unchanged.
                    if (resp.success) {
                        msg = ResourceUtil.getString(R.string.mobile_comm_common_order_cancelation_submitted);
                    }
                    Intent intent = IntentUtil.makeIntent(Event.TRADE_ORDER_CANCEL, resp.success, msg);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }
}
