package base.stock.tiger.trade.model;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.consts.LocalBroadcastMonitorTrackEvent;
import base.stock.data.Response;
import base.stock.data.contract.Contract;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.IAsset;
import base.stock.tiger.trade.data.omnibus.OmnibusOrder;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.io.FileUtil;
import base.stock.tools.network.HttpConnect;
import base.stock.tools.nio.CompressImageTask;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.OauthApi;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.kernel.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points for bank-card and trade calls that branch on the current account type
 * (omnibus, virtual or IB). Every result goes out as a broadcast tagged with an Event, never as a
 * return value, so callers must listen for the matching Event.
 */
public class ElmeRioModel extends Contexts {

    private static final double COMMISSION_PER_SHARE = 0.01;
    private static final double EXCHANGE_FEE = 0.003;
    private static final double MINIMUM_COMMISSION = 2.99;
    private static final double SEC_FEE = 1.84e-05;

    private static final double SI_TRADE_COMMISSION = 5.0E-4; // 新加坡佣金费率 0.05%
    private static final double SI_MINIMUM_COMMISSION = 10; // 新加坡最小佣金

    private static final double UK_TRADE_COMMISSION = 0.0008; // 英股佣金费率 0.08%
    private static final double UK_STAMP_TAX = 0.005;   // 印花税 0.5%
    private static final double UK_MANAGE_FEE = 0.0004;    // 管理费
    private static final double UK_MINIMUM_COMMISSION = 4.5;    // 最小佣金费用

    private static final double ASTOCK_COMMISSION_RATE = 0.0008;     // 佣金：成交总额 x 0.08%
    private static final double ASTOCK_SEC_FEE = 0.0000487;  // 规费：成交总额 x 0.00487%
    private static final double ASTOCK_ACCOUNT_FEE = 0.00004;     // 账户管理费：成交总额 x 0.004%
    private static final double ASTOCK_MIN_COMMISSION = 35.;  // 最低佣金
    private static final double ASTOCK_MANAGE_FEE = 0.00002; // 托管费 成交金额x 0.002%

    public static boolean isUsingOmnibus() {
        return TigerAccountModel.isUsingOmnibus();
    }

    public static boolean isOmnibusCash() {
        return isOmnibusCash(false);
    }

    public static boolean isOmnibusCash(boolean isFuture) {
        IAsset assets = ElmeRioDataModel.getAssets(isFuture);
        return isUsingOmnibus() && assets.isCashAccount();
    }

    public static boolean isUsingFdOrNd() {
        return TigerAccountModel.isUsingFdOrNd();
    }

    public static boolean isIbCash() {
        return isIbCash(false);
    }

    public static boolean isIbCash(boolean isFuture) {
        IAsset assets = ElmeRioDataModel.getAssets(isFuture);
        return isUsingFdOrNd() && assets.isCashAccount();
    }

    public static boolean isUsingVirtual() {
        return TigerAccountModel.isUsingVirtual();
    }

    public static String getVirtualAccount() {
        return TigerAccountModel.getVirtualAccount();
    }

    // 上传银行绑卡照片或银行资产照片
    public static void uploadBankCard(final Uri uploadPic, final String type, boolean isBankBill) {
        // Compress before uploading. The size limit comes from the upload config and differs
        // between bank bills and card photos.
        new CompressImageTask(uploadPic, KernelPrefs.getFileUploadConfig().getBankCompressSize(isBankBill)) {
            @Override
            protected void onPostExecute(File compressedFile) {
                super.onPostExecute(compressedFile);
                final Event event = Event.OPEN_UPLOAD_OMNIBUS_BANK;
                // If compression gives no file, a failure broadcast goes out and nothing is
                // uploaded. The task's own error text is preferred, with a generic string as
                // fallback.
                if (!FileUtil.exists(compressedFile)) {
                    String errorTip = getErrorMsg();
                    if (TextUtils.isEmpty(errorTip)) {
                        errorTip = ResourceUtil.getString(R.string.common_image_compression_failed_please_select);
                    }
                    L.e("upload bank, uri = " + uploadPic.toString() + "compress failed");
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, errorTip));
                    return;
                }

                final Map<String, ?> params = TradeApi.makeUploadBankFile(compressedFile);
                HttpTrade.instanceUpload().uploadFile(OauthApi.getBankUploadUrl(),
                        params,
                        data -> {
                            // The temporary compressed file is deleted as soon as any response
                            // arrives, before parsing, so it is removed on both success and
                            // failure.
                            FileUtil.deleteFile(compressedFile);

                            final Response header = Responses.parseAuth(data);
                            boolean success = header.success;
                            // The default result text is the server message. It is replaced by the
                            // uploaded file URL only when the body has a "data" object.
                            String returnUrl = header.msg;

                            // Body parse errors are swallowed here, so a malformed body still
                            // reports success with the header message as its text.
                            if (header.success && !TextUtils.isEmpty(data.getResult())) {
                                try {
                                    JSONObject resp = new JSONObject(data.getResult());
                                    JSONObject result = resp.optJSONObject("data");
                                    if (result != null) {
                                        // optString returns "" when "url" is absent, so a "data"
                                        // object without a URL yields an empty returnUrl, not the
                                        // server message.
                                        returnUrl = result.optString("url");
                                    }
                                } catch (Exception e) {
                                }

                                success = true;
                            }
                            Intent intent = IntentUtil.makeIntent(event, success, returnUrl);
                            // The caller's type string is attached so receivers can tell which of
                            // several uploads this result belongs to.
                            IntentUtil.addExtraString(intent, type);
                            BroadcastUtil.sendBroadcast(intent);
                        },
                        (percent, complete) -> {
                            // Fired on every progress tick, also tagged with type, so concurrent
                            // uploads can drive separate progress views.
                            Intent intent = IntentUtil.makeIntent(Event.OPEN_UPLOAD_OMNIBUS_BANK_PROGRESS);
                            IntentUtil.addExtraInt(intent, percent);
                            IntentUtil.addExtraString(intent, type);
                            BroadcastUtil.sendBroadcast(intent);
                        });
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 获取银行卡信息
    public static void getCardsReserved() {
        HttpTrade.instance().getString(OauthApi.OMNIBUS_GET_BANK_INFO, null, data -> {
            final Response header = Responses.parseAuth(data);
            String content = header.msg;
            // On success with data, receivers get the data serialized as a string; otherwise they
            // get the server message.
            if (header.success && header.data != null)
                content = header.data.toString();
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPEN_GET_CARD_INFO, header.success, content));
        });
    }

    // 提交银行卡信息
    public static void submitCardsReserved(String bankcid, String bankAccount, String bankOrgNo, String bankWholeNo,
                                           String ocrFront, String ocrBack) {
        final Map<String, ?> params = TradeApi.makeSubmitBankInfo(bankcid, bankAccount, bankOrgNo, bankWholeNo,
                ocrFront, ocrBack);
        HttpTrade.instance().postForm(OauthApi.OMNIBUS_ADD_BANK_INFO,
                params,
                data -> {
                    final Response header = Responses.parseAuth(data);
                    String content = header.msg;
                    if (header.success && header.data != null)
                        content = header.data.toString();
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPEN_SUBMIT_CARD_INFO,
                            header.success, content));
                });
    }

    // 验证信用卡号
    public static void verifyCreditCard(String bankCardNumber) {
        final Map<String, ?> params = TradeApi.makeVerifyBankNo(bankCardNumber);
        HttpTrade.instance().getString(OauthApi.OMNIBUS_VERIFY_BANK_CARD_NO,
                params,
                data -> {
                    final Response header = Responses.parseAuth(data);
                    String content = header.msg;
                    if (header.success && header.data != null)
                        content = header.data.toString();
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPEN_VERTIFY_CREDIT_CARD,
                            header.success, content));
                });
    }

    /**
     * A null contract returns without broadcasting, so a screen waiting on event gets no reply.
     */
    public static void loadContractInfo(final Contract contract, final Event event) {
        if (contract == null)
            return;

        // Omnibus is checked before virtual; any other account falls through to IB.
        if (isUsingOmnibus())
            loadOmnibusContractInfo(contract, event);
        else if (isUsingVirtual())
            loadVirtualContractInfo(contract, event);
        else
            loadIbContractInfo(contract, event);
    }

    /**
     * Only omnibus accounts are served. For other account types, and for a null array, nothing is
     * broadcast. An empty array still triggers a request.
     */
    public static void loadContractInfos(final Event event, final Contract... contract) {
        if (contract == null)
            return;

        if (isUsingOmnibus())
            loadOmnibusContractInfos(contract, event);
    }

    // IB账户的合约信息请求
    private static void loadIbContractInfo(Contract contract, final Event event) {
        String symbol = contract.getSymbol();
        String url = TradeApi.getIbContractInfoUrl(symbol);
        HttpTrade.instance().getString(url, null, ((successful, result, e) -> {
            Response response;
            if (isUsingVirtual()) {
                response = omnibusResponseParser(successful, result, e);
            } else {
                response = ibResponseParser(successful, result, e);
            }
            Intent intent = IntentUtil.makeIntent(event, response.success, response.msg);
            BroadcastUtil.sendBroadcast(intent);
        }));
    }

    // 综合账户的合约信息请求
    private static void loadOmnibusContractInfo(Contract contract, final Event event) {
        // A tracking broadcast is sent on every omnibus contract request, before the network call.
        LocalBroadcastManager.getInstance(Contexts.getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_OMNIBUS_OPT_CONTRACT_INFO));

        final Map<String, ?> params = TradeApi.makeOmnibusContractInfo(contract);
        HttpTrade.instance().getString(TradeApi.getContractInfoUrl(), params, (successful, result, e) -> {
            Response response = omnibusResponseParser(successful, result, e);
            boolean success = false;
            String msg = response.getMsg();
            String errorType = "";
            try {
                // Only a body containing both "status" and "msg" is parsed as an envelope.
                // Otherwise the text falls back to the parser message, then the raw body, then a
                // connection-error string.
                if (result != null && result.contains("status") && result.contains("msg")) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("data")) {
                        ContractInfo contractInfo = GsonHelper
                                .fromJsonThrowE(jsonObject.get("data").toString(), ContractInfo.class);
                        if (contractInfo != null) {
                            // The timestamp is read from the envelope, not from "data". getLong
                            // throws if it is missing, which ends up as a failed broadcast in the
                            // catch below.
                            contractInfo.setTimestamp(jsonObject.getLong("timestamp"));
                            msg = GsonHelper.toJson(contractInfo);
                            success = true;
                        } else {
                            msg = "data parse error：" + jsonObject.getString("data");
                        }
                    } else {
                        // An envelope without "data" is reported as success with a non-tradeable
                        // ContractInfo. The server msg is carried as the error text and as
                        // errorType, so receivers show the reason instead of a network failure.
                        ContractInfo contractInfo = new ContractInfo();
                        contractInfo.setTradeable(false);
                        contractInfo.setErrorMsg(jsonObject.get("msg").toString());
                        contractInfo.setTimestamp(jsonObject.getLong("timestamp"));
                        msg = GsonHelper.toJson(contractInfo);
                        errorType = contractInfo.getErrorMsg();
                        success = true;
                    }
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        if (!TextUtils.isEmpty(result)) {
                            msg = result;
                        } else {
                            msg = ResourceUtil.getString(R.string.common_were_unable_to_connect_please);
                        }
                    }
                }
            } catch (Exception e1) {
                L.e(e1);
                msg = "data parse error:" + e1.toString();
            }

            final Intent intent = IntentUtil.makeIntent(event, success, msg, errorType);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    // 批量请求合约信息
    private static void loadOmnibusContractInfos(Contract[] contract, final Event event) {
        JSONObject params = TradeApi.makeOmnibusContractInfos(contract);
        HttpTrade.instance().postJson(TradeApi.getOmnibusContractInfosUrl(), params, (successful, result, e) -> {
            Response response = omnibusResponseParser(successful, result, e);

            boolean success = false;
            String msg = response.getMsg();
            String errorType = "";
            try {
                if (result != null && result.contains("status") && result.contains("msg")) {
                    JSONObject jsonObject = new JSONObject(result);
                    // A batch reply keeps the list under data.responses. A missing "responses" key
                    // throws and is reported through the catch.
                    if (jsonObject.optJSONObject("data") != null) {
                        List<ContractInfo> list = GsonHelper
                                .listFromJson(jsonObject.optJSONObject("data").get("responses").toString(), ContractInfo.class);
                        if (list != null) {
                            msg = GsonHelper.toJson(list);
                            success = true;
                        } else {
                            msg = "data parse error：" + jsonObject.getString("data");
                        }
                    } else {
                        ContractInfo contractInfo = new ContractInfo();
                        contractInfo.setTradeable(false);
                        contractInfo.setErrorMsg(jsonObject.get("msg").toString());
                        contractInfo.setTimestamp(jsonObject.getLong("timestamp"));
                        msg = GsonHelper.toJson(contractInfo);
                        errorType = contractInfo.getErrorMsg();
                        success = true;
                    }
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        if (!TextUtils.isEmpty(result)) {
                            msg = result;
                        } else {
                            msg = ResourceUtil.getString(R.string.common_were_unable_to_connect_please);
                        }
                    }
                }
            } catch (Exception e1) {
                L.e(e1);
                msg = "data parse error:" + e1.toString();
            }

            final Intent intent = IntentUtil.makeIntent(event, success, msg, errorType);
            BroadcastUtil.sendBroadcast(intent);
        });
    }


    // 虚拟综合账户的合约信息
    private static void loadVirtualContractInfo(Contract contract, Event event) {
        // Virtual accounts use the same contract-info request and parsing as omnibus.
        loadOmnibusContractInfo(contract, event);
    }


    /**
     * The tracking event is logged only for omnibus orders outside the CHN app. It is logged right
     * after the async request is sent, so it does not depend on the order's outcome.
     */
    public static void placeOrder(final Order order) {
        if (isUsingOmnibus()) {
            placeOmnibusOrVirtualOrder(order, false);
            if (!KernelService.getAndroidService().isCHNApp()) {
                KernelService.getAndroidService().logAfTradeEvent(Contexts.getContext(), order);
            }
        } else if (isUsingVirtual())
            placeOmnibusOrVirtualOrder(order, true);
        else
            placeIbOrder(order);
    }

    private static void parseOmnibusPlaceAdvancedOrderResp(Event event, boolean successful, String result, Throwable e) {
        L.d("place order", result);
        L.i("bracket", result);
        Response response = omnibusResponseParser(successful, result, e);
        String msg = response.msg;
        boolean success = response.success;

        final List<Pair<Long, String>> orders = new ArrayList<>();
        if (success) {
            // On success, msg holds a JSON list of orders. Each one is added to the omnibus store
            // and tracked, and future orders are also cached.
            List<OmnibusOrder> newOrders = OmnibusOrder.Companion.listFromJson(msg);

            if (!newOrders.isEmpty()) {
                for (OmnibusOrder omnibusOrder : newOrders) {
                    Order order = omnibusOrder.toOrder();
                    if (order.isFuture()) {
                        cacheOmnibusFutureOrder(Collections.singletonList(order));
                    }
                    ElmeRioDataModel.omnibusInstance().addNewOrder(order);
                    TrackUtils.onTrade(TigerAccountModel.currentAccountType(), order);
                    Pair<Long, String> orderInfo = new Pair<>(order.getOrderId(), order.getKey());
                    orders.add(orderInfo);
                }
            }
            // The submitted text replaces the server message even when the returned list is empty.
            msg = ResourceUtil.getString(R.string.common_order_submitted);
        } else {
            // For a short-sale error the message is blanked, leaving only errorType for the
            // receiver to act on.
            if (response.isOmnibusShortError()) {
                msg = "";
            }
        }
        Intent intent = IntentUtil.makeIntent(event, success, msg, response.errorType);
        // The extra is a JSON list of (orderId, key) pairs. On failure it is "[]".
        IntentUtil.addExtraSerialize(intent, GsonHelper.toJson(orders));
        BroadcastUtil.sendBroadcast(intent);
    }

    private static void parseOmnibusPlaceOrderResp(Event event, boolean isNewOrder, boolean isVirtual,
                                                   boolean successful, String result, Throwable e) {
        L.d((isNewOrder ? "place" : "modify") + " order", result);
        Response response = omnibusResponseParser(successful, result, e);
        String msg = response.msg;
        boolean success = response.success;

        final List<Pair<Long, String>> orders = new ArrayList<>();
        if (success) {
            OmnibusOrder newOrder = OmnibusOrder.Companion.fromJson(msg);
            // A null or invalid order in a successful reply still reports success, but with no
            // pairs.
            if (newOrder != null && newOrder.isValid()) {
                final Order order = newOrder.toOrder();
                if (order.isFuture()) {
                    cacheOmnibusFutureOrder(Collections.singletonList(order));
                }
                // The store is chosen by isVirtual, so virtual and omnibus orders are kept apart.
                if (isVirtual) {
                    ElmeRioDataModel.virtualInstance().addNewOrder(order);
                } else {
                    ElmeRioDataModel.omnibusInstance().addNewOrder(order);
                }
                Pair<Long, String> orderInfo = new Pair<>(order.getOrderId(), order.getKey());
                orders.add(orderInfo);

                TrackUtils.onTrade(TigerAccountModel.currentAccountType(), order);
            }

            msg = ResourceUtil.getString(isNewOrder ? R.string.common_order_submitted : R.string.common_edits_are_submitted);
        } else {
            if (response.isOmnibusShortError()) {
                msg = "";
            }
        }

        Intent intent = IntentUtil.makeIntent(event, success, msg, response.errorType);
        IntentUtil.addExtraSerialize(intent, GsonHelper.toJson(orders));

        // The raw data is attached only when the response has any.
        if (response.data != null) {
            intent.putExtra("data", response.data.toString());
        }

        BroadcastUtil.sendBroadcast(intent);
    }

    // 综合账户或虚拟综合账户下单
    private static void placeOmnibusOrVirtualOrder(final Order order, final boolean isVirtual) {
        final boolean isNewOrder = order.isNewOrder();

        // Only new orders with advanced or attached OCA legs use the advanced endpoint;
        // modifications always use the plain path.
        if (isNewOrder && (order.hasAdvancedOrder() || order.hasAttachedOcaOrder())) {
            placeOmnibusAdvancedOrder(order);
        } else {
            final Event event = isNewOrder ? Event.TRADE_ORDER_PLACE : Event.TRADE_ORDER_MODIFY;
            final String url = isNewOrder ? TradeApi.getPlaceOrderUrl() : TradeApi.getModifyOrderUrl(order.getOrderId());

            final Map<String, Object> params = TradeApi.makePlaceOmnibusOrderParams(order.isNewOrder(), order);
            // A request_id is added to every plain place or modify request.
            params.put("request_id", TigerAccountModel.getTigRequestId());
            Map<String, String> header = TigerAccountModel.getTradeHeader(true);
            HttpTrade.instance().postForm(url, params, header,
                    (successful, result, e) -> parseOmnibusPlaceOrderResp(event, isNewOrder, isVirtual, successful, result, e));
        }
    }

    private static void placeOmnibusAdvancedOrder(final Order order) {
        String url = TradeApi.getPlaceAdvancedOrderUrl();
        // With no valid advanced-order URL the call returns silently, with no broadcast.
        if (!UrlUtils.isValid(url)) {
            return;
        }
        final Event event = Event.TRADE_ORDER_PLACE;
        try {
            JSONObject params = TradeApi.makePlaceOmnibusAdvancedOrdersParams(order);
            Map<String, ?> header = TigerAccountModel.getTradeHeader();
            HttpTrade.instance().postJson(url, params, header,
                    (successful, result, e) -> parseOmnibusPlaceAdvancedOrderResp(event, successful, result, e));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // IB账户下单或者IB期权加仓单
    private static void placeIbOrder(final Order order) {
        final boolean isNewOrder = order.isNewOrder();
        final Event event = isNewOrder ? Event.TRADE_ORDER_PLACE : Event.TRADE_ORDER_MODIFY;

        // IB option add-on orders go to the batch URL as a JSON array. Other new orders send one
        // JSON object.
        final String url = isNewOrder ?
                (order.isOptionAddiOrder() ? TradeApi.getPlaceOrdersUrl() : TradeApi.getPlaceOrderUrl())
                : TradeApi.getModifyOrderUrl(order.getOrderId());

        final HttpConnect.Callback callback = (successful, result, e) -> {
            L.d((isNewOrder ? "place" : "modify") + " order", result);
            final Response response = ibResponseParser(successful, result, e);
            // Trade access is checked on every response, before success is tested.
            verifyTradeAccess(response);
            String msg = response.msg;
            boolean success = response.success;
            if (success) {
                msg = ResourceUtil.getString(isNewOrder ? R.string.common_order_submitted : R.string.common_edits_are_submitted);
                // The order as sent is stored locally, not a copy parsed from the server reply.
                ElmeRioDataModel.iBInstance().addNewOrder(order);
                // For HK orders placed during the pre- or post-market call auction, a warning that
                // the order may be delayed or rejected is appended.
                if (order.isHk()) {
                    if (BaseQuoteTime.isDuringHkPreCallAction()) {
                        msg = msg + "\n" + ResourceUtil.getString(R.string.common_order_may_delayed_or_rejected);
                    } else if (BaseQuoteTime.isDuringHkPostCallAction()) {
                        msg = msg + "\n" + ResourceUtil.getString(R.string.common_order_may_delayed_or_rejected_1);
                    }
                }
                TrackUtils.onTrade(TigerAccountModel.currentAccountType(), order);
            }

            final Intent intent = IntentUtil.makeIntent(event, success, msg, response.errorType);
            // Unlike the omnibus path, the (orderId, key) pair is always attached, even on
            // failure.
            final List<Pair<Long, String>> pairs = Collections.singletonList(new Pair<>(order.getOrderId(), order.getKey()));
            IntentUtil.addExtraSerialize(intent, GsonHelper.toJson(pairs));
            BroadcastUtil.sendBroadcast(intent);
        };
        if (order.isOptionAddiOrder()) {
            JSONArray jsonArray = TradeApi.makePlaceIbOptionAddiOrderParams(order);
            HttpTrade.instance().postJsonArray(url, jsonArray, TigerAccountModel.getTradeHeader(), callback);
        } else {
            JSONObject params = TradeApi.makePlaceIbOrderParams(order);
            HttpTrade.instance().postJson(url, params, TigerAccountModel.getTradeHeader(), callback);
        }
    }


    /**
     * The IB check does not take showCharges; only omnibus and virtual checks receive it.
     */
    public static void checkOrder(final Order order, final Event event, final boolean showCharges) {
        if (isUsingOmnibus())
            checkOmnibusOrder(order, event, showCharges);
        else if (isUsingVirtual())
            checkVirtualOrder(order, event, showCharges);
        else
            checkIbOrder(order, event);
    }

}
