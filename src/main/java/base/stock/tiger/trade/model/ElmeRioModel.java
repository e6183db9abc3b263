/*
 * Routes trading requests to one of three account paths and reports every outcome as a broadcast
 * intent keyed by an Event, sometimes also filling the shared data model or completing a
 * CompletableFuture. The paths are omnibus, virtual and a fallback IB path, chosen per call
 * through TigerAccountModel, with omnibus checked first. The requests cover contract info,
 * placing, modifying, checking and cancelling orders, holdings, assets, order lists and counts,
 * cash repayment, withdrawals and account flags. Each request goes out asynchronously through
 * HttpTrade or HttpConnect and its reply is parsed by ibResponseParser or omnibusResponseParser.
 * Holding and order lists may trigger a second quote request whose reply sends the final
 * broadcast. The rest of the class estimates the largest buyable or short-sellable quantity per
 * market from account cash, exchange rates and the fee constants below.
 */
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
import base.stock.data.SegType;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.data.CheckOrderResult;
import base.stock.tiger.trade.data.PlaceOrderInfo;
import base.stock.tiger.trade.data.omnibus.TradeQuantityData;
import base.stock.tools.LongLogUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.data.RandomUtils;
import com.quaroza.kernel.data.ErrorCodes;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.fund.FundAssetOverviewAndPosition;
import com.quaroza.kernel.data.fund.FundDetail;
import com.quaroza.kernel.data.fund.FundMallData;
import com.quaroza.kernel.data.fund.FundMallDataKt;
import com.quaroza.kernel.data.fund.FundPositionSection;
import com.quaroza.kernel.data.fund.PositionItem;
import com.quaroza.kernel.oauth.AccountKernelModel;
import java.util.Collection;
import java8.util.concurrent.CompletableFuture;
import java8.util.stream.StreamSupport;
import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.data.contract.OptRight;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.GlobalAsset;
import base.stock.tiger.trade.data.omnibus.OmnibusAsset;
import base.stock.tiger.trade.data.omnibus.PortfolioAssets;
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedAsset;
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedPosition;
import base.stock.tools.NumberUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.IntentUtilKt;
import com.quaroza.common.QuoteTime;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.trade.TradeData;
import base.stock.data.ChartPeriod;
import base.stock.tiger.trade.data.ParseOrderExtra;
import base.stock.tiger.trade.data.RequestOrdersParams;
import com.quaroza.kernel.data.TradeRecord;
import com.quaroza.kernel.data.account.Account;
import kotlin.Unit;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.JsonUtil;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderTrailType;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.OrderValidTime;
import java.util.HashMap;
import com.quaroza.kernel.data.quote.StockDetail;
import java.util.Arrays;
import android.app.Activity;
import base.stock.tiger.trade.data.ExpireFuture;
import base.stock.tiger.trade.data.virtual.AccruedInterest;
import com.quaroza.auth.model.VerificationInfoModel;
import com.quaroza.common.SDKInterceptors;
import com.quaroza.kernel.api.QuoteApi;
import com.quaroza.kernel.data.account.AccountAbilities;
import com.quaroza.kernel.data.user.VerificationInfo;
import com.quaroza.kernel.navigations.Navigations;
import java8.util.stream.Collectors;
import base.stock.tiger.trade.data.AggregationAssetResponse;
import base.stock.tiger.trade.data.InstantFundingStatus;
import base.stock.tiger.trade.network.api.TradeOmniApi;
import base.stock.tiger.trade.network.api.TradeVirtualApi;
import com.google.gson.JsonObject;
import com.quaroza.kernel.data.account.AccountPermission;
import com.quaroza.kernel.data.account.AccountProfessional;
import com.quaroza.kernel.data.account.VirtualAccount;
import com.quaroza.kernel.data.quote.BondMarketHistoryResponse;
import com.quaroza.kernel.data.quote.QuoteCorporateActions;
import com.quaroza.kernel.model.FeaturesConfigModel;
import com.quaroza.kernel.oauth.AccountManager;
import com.quaroza.kernel.oauth.UniversalCustomerModel;
import java.util.Date;
import org.joda.time.LocalDate;

/**
 * Stateless facade: every member is static, and shared state lives in ElmeRioDataModel,
 * TigerAccountModel, TradeCacheModel and the quote service. Results mostly leave through
 * BroadcastUtil, so a caller learns the outcome by listening for the Event it passed or the one
 * named in the method. The caller never receives a return value for those calls.
 */
public class ElmeRioModel extends Contexts {

    /**
     * US fee inputs for calcUsMaxTradeNum and calcUsMaxShortSellingNum. COMMISSION_PER_SHARE and
     * EXCHANGE_FEE are added to each share's price, and MINIMUM_COMMISSION is taken once from the
     * available cash before dividing.
     */
    private static final double COMMISSION_PER_SHARE = 0.01;
    private static final double EXCHANGE_FEE = 0.003;
    private static final double MINIMUM_COMMISSION = 2.99;
    private static final double SEC_FEE = 1.84e-05;

    /**
     * Read only by calcSiMaxTradeNum, where the fee is the larger of this rate times cash and
     * SI_MINIMUM_COMMISSION converted into the trade currency.
     */
    private static final double SI_TRADE_COMMISSION = 5.0E-4; // 新加坡佣金费率 0.05%
    private static final double SI_MINIMUM_COMMISSION = 10; // 新加坡最小佣金

    /**
     * The four UK values feed calcUkMaxTradeNum and calcUkMaxShortSellingCount. The three rates
     * are added to the per-share price as flat amounts (0.0062 in total), and
     * UK_MINIMUM_COMMISSION is subtracted from the cash once.
     */
    private static final double UK_TRADE_COMMISSION = 0.0008; // 英股佣金费率 0.08%
    private static final double UK_STAMP_TAX = 0.005;   // 印花税 0.5%
    private static final double UK_MANAGE_FEE = 0.0004;    // 管理费
    private static final double UK_MINIMUM_COMMISSION = 4.5;    // 最小佣金费用

    /**
     * Of the A-share constants, calcACommission reads the commission rate and the minimum
     * commission. The minimum is converted from CNH into the main currency before the two are
     * compared.
     */
    private static final double ASTOCK_COMMISSION_RATE = 0.0008;     // 佣金：成交总额 x 0.08%
    private static final double ASTOCK_SEC_FEE = 0.0000487;  // 规费：成交总额 x 0.00487%
    private static final double ASTOCK_ACCOUNT_FEE = 0.00004;     // 账户管理费：成交总额 x 0.004%
    private static final double ASTOCK_MIN_COMMISSION = 35.;  // 最低佣金
    private static final double ASTOCK_MANAGE_FEE = 0.00002; // 托管费 成交金额x 0.002%

    /**
     * Every router in this class asks this first, then isUsingVirtual, and treats any other mode
     * as the IB path.
     */
    public static boolean isUsingOmnibus() {
        return TigerAccountModel.isUsingOmnibus();
    }

    public static boolean isOmnibusCash() {
        return isOmnibusCash(false);
    }

    /**
     * True only when the omnibus path is active and the asset set for the chosen segment is a cash
     * account; isFuture selects the futures asset set. The asset lookup runs before the mode test,
     * so ElmeRioDataModel must be able to return an asset set in every mode.
     */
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

    /**
     * Same test as isOmnibusCash, but for the FdOrNd mode: the mode must be active and the
     * segment's asset set must be a cash account.
     */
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
        // Compresses the picture on the thread pool before any upload. The size limit comes from
        // the file-upload config and differs for bank bills. onPostExecute runs on the main thread
        // with the compressed file, or with a file that does not exist if compression failed.
        new CompressImageTask(uploadPic, KernelPrefs.getFileUploadConfig().getBankCompressSize(isBankBill)) {
            @Override
            protected void onPostExecute(File compressedFile) {
                super.onPostExecute(compressedFile);
                final Event event = Event.OPEN_UPLOAD_OMNIBUS_BANK;
                // A missing output file means compression failed. The failure broadcast prefers
                // the task's own error text and falls back to a generic string, and no upload is
                // attempted.
                if (!FileUtil.exists(compressedFile)) {
                    String errorTip = getErrorMsg();
                    if (TextUtils.isEmpty(errorTip)) {
                        errorTip = ResourceUtil.getString(R.string.common_image_compression_failed_please_select);
                    }
                    L.e("upload bank, uri = " + uploadPic.toString() + "compress failed");
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, errorTip));
                    return;
                }

                // Uploads the compressed file with two callbacks: one for the final reply and one
                // for byte progress. Both broadcast, and both carry the same type string.
                final Map<String, ?> params = TradeApi.makeUploadBankFile(compressedFile);
                HttpTrade.instanceUpload().uploadFile(OauthApi.getBankUploadUrl(),
                        params,
                        data -> {
                            // The temporary compressed file is deleted as soon as the server
                            // answers, whatever the outcome. It is therefore gone before any
                            // listener sees the result.
                            FileUtil.deleteFile(compressedFile);

                            final Response header = Responses.parseAuth(data);
                            boolean success = header.success;
                            // Until a URL is found, the payload is the header message, which on
                            // failure holds the server's error text.
                            String returnUrl = header.msg;

                            // On a successful reply, the URL at data.url replaces the message. A
                            // JSON error is swallowed and leaves the header message in place, and
                            // success stays true in both cases.
                            if (header.success && !TextUtils.isEmpty(data.getResult())) {
                                try {
                                    JSONObject resp = new JSONObject(data.getResult());
                                    JSONObject result = resp.optJSONObject("data");
                                    if (result != null) {
                                        returnUrl = result.optString("url");
                                    }
                                } catch (Exception e) {
                                }

                                success = true;
                            }
                            Intent intent = IntentUtil.makeIntent(event, success, returnUrl);
                            // The type string travels with the result so that a listener handling
                            // several pictures can match this reply to the one it sent.
                            IntentUtil.addExtraString(intent, type);
                            BroadcastUtil.sendBroadcast(intent);
                        },
                        (written, length, complete) -> {
                            // Progress as a whole percentage: 512 of 2048 bytes gives 25. An
                            // unknown or zero length reports 0 instead of dividing by zero.
                            int percent = length > 0 ? (int) (written * 100 / length) : 0;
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
        // Fetches the reserved bank card info. On success with a data object, that object's JSON
        // text is broadcast; otherwise the header message is, with the header's success flag.
        HttpTrade.instance().getString(OauthApi.OMNIBUS_GET_BANK_INFO, null, data -> {
            final Response header = Responses.parseAuth(data);
            String content = header.msg;
            if (header.success && header.data != null)
                content = header.data.toString();
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPEN_GET_CARD_INFO, header.success, content));
        });
    }

    // 提交银行卡信息
    public static void submitCardsReserved(String bankcid, String bankAccount, String bankOrgNo, String bankWholeNo,
                                           String ocrFront, String ocrBack) {
        // Builds the form from the card fields and both OCR results, then posts it. The reply is
        // reported like getCardsReserved: the data JSON on success, the header message otherwise.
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
        // Sends the card number as a query and broadcasts the verification reply. On success the
        // payload is the data object's JSON text, otherwise the header message.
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
     * A null contract returns at once with no broadcast, so a listener waiting on event never
     * hears back. Otherwise the request goes to the omnibus, virtual or IB loader in that order of
     * precedence.
     */
    public static void loadContractInfo(final Contract contract, final Event event) {
        if (contract == null)
            return;

        if (isUsingOmnibus())
            loadOmnibusContractInfo(contract, event);
        else if (isUsingVirtual())
            loadVirtualContractInfo(contract, event);
        else
            loadIbContractInfo(contract, event);
    }

    /**
     * Batch lookup exists only on the omnibus path; in other modes nothing is requested and
     * nothing is broadcast. A null varargs array also returns quietly.
     */
    public static void loadContractInfos(final Event event, final Contract... contract) {
        if (contract == null)
            return;

        if (isUsingOmnibus())
            loadOmnibusContractInfos(contract, event);
    }

    // IB账户的合约信息请求
    private static void loadIbContractInfo(Contract contract, final Event event) {
        // Only the symbol goes into the IB contract-info URL; the rest of the contract is not
        // sent.
        String symbol = contract.getSymbol();
        String url = TradeApi.getIbContractInfoUrl(symbol);
        HttpTrade.instance().getString(url, null, ((successful, result, e) -> {
            Response response;
            // The parser is chosen when the reply arrives, from the mode at that moment, not from
            // the mode when the request was sent.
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
        // Sends a tracking intent through LocalBroadcastManager before the request. This is
        // separate from the result broadcast made through BroadcastUtil.
        LocalBroadcastManager.getInstance(Contexts.getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_OMNIBUS_OPT_CONTRACT_INFO));

        final Map<String, ?> params = TradeApi.makeOmnibusContractInfo(contract);
        HttpTrade.instance().getString(TradeApi.getContractInfoUrl(), params, (successful, result, e) -> {
            Response response = omnibusResponseParser(successful, result, e);
            boolean success = false;
            String msg = response.getMsg();
            String errorType = "";
            try {
                // The body counts as a structured reply only if its raw text contains both
                // "status" and "msg". This is a substring check done before any JSON parse.
                if (result != null && result.contains("status") && result.contains("msg")) {
                    JSONObject jsonObject = new JSONObject(result);
                    // When data is present, it is parsed into ContractInfo and stamped with the
                    // top-level timestamp. It is then re-serialized as the payload, so listeners
                    // always get ContractInfo JSON rather than the raw server form.
                    if (jsonObject.has("data")) {
                        ContractInfo contractInfo = GsonHelper
                                .fromJsonThrowE(jsonObject.get("data").toString(), ContractInfo.class);
                        if (contractInfo != null) {
                            contractInfo.setTimestamp(jsonObject.getLong("timestamp"));
                            msg = GsonHelper.toJson(contractInfo);
                            success = true;
                        } else {
                            // A data field that Gson cannot turn into ContractInfo leaves success
                            // false and reports the raw data text.
                            msg = "data parse error：" + jsonObject.getString("data");
                        }
                    } else {
                        // Without data, the server's msg is wrapped in a ContractInfo marked not
                        // tradeable. The broadcast still reports success, so the listener receives
                        // a renderable object, and errorType repeats the message text.
                        ContractInfo contractInfo = new ContractInfo();
                        contractInfo.setTradeable(false);
                        contractInfo.setErrorMsg(jsonObject.get("msg").toString());
                        contractInfo.setTimestamp(jsonObject.getLong("timestamp"));
                        msg = GsonHelper.toJson(contractInfo);
                        errorType = contractInfo.getErrorMsg();
                        success = true;
                    }
                } else {
                    // For unstructured bodies, the parser's message is kept. If it is empty, the
                    // raw body is used instead, and if that is empty too, a generic
                    // could-not-connect string.
                    if (TextUtils.isEmpty(msg)) {
                        if (!TextUtils.isEmpty(result)) {
                            msg = result;
                        } else {
                            msg = ResourceUtil.getString(R.string.common_were_unable_to_connect_please);
                        }
                    }
                }
            } catch (Exception e1) {
                // Any JSON error, such as a missing timestamp, ends as a failure whose message is
                // the exception text.
                L.e(e1);
                msg = "data parse error:" + e1.toString();
            }

            final Intent intent = IntentUtil.makeIntent(event, success, msg, errorType);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    // 批量请求合约信息
    private static void loadOmnibusContractInfos(Contract[] contract, final Event event) {
        // Posts the contracts as one JSON body. The reply's data.responses array is parsed into a
        // list of ContractInfo.
        JSONObject params = TradeApi.makeOmnibusContractInfos(contract);
        HttpTrade.instance().postJson(TradeApi.getOmnibusContractInfosUrl(), params, (successful, result, e) -> {
            Response response = omnibusResponseParser(successful, result, e);

            boolean success = false;
            String msg = response.getMsg();
            String errorType = "";
            try {
                if (result != null && result.contains("status") && result.contains("msg")) {
                    JSONObject jsonObject = new JSONObject(result);
                    // optJSONObject returns null both when data is absent and when it is not an
                    // object. Either case falls into the not-tradeable branch below.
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
                        // Same fallback as the single lookup: the server message becomes one
                        // non-tradeable ContractInfo, reported as success with errorType set. The
                        // payload is then a single object rather than a list.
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
        // The virtual path shares the omnibus contract-info endpoint, parser and broadcast
        // unchanged.
        loadOmnibusContractInfo(contract, event);
    }

    /**
     * Only the omnibus path also logs a trade event, and it skips this when the Android service
     * reports a CHN app. That call fires right after the request is sent, before any reply and
     * whatever the outcome.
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

    /**
     * Parses the reply for orders with advanced or attached OCA legs. Here the data is a list of
     * orders rather than one.
     */
    private static void parseOmnibusPlaceAdvancedOrderResp(Event event, boolean successful, String result, Throwable e) {
        L.d("place order", result);
        L.i("bracket", result);
        Response response = omnibusResponseParser(successful, result, e);
        String msg = response.msg;
        boolean success = response.success;

        final List<Pair<Long, String>> orders = new ArrayList<>();
        if (success) {
            // Each returned order is converted and, if it is a future, gets its contract and quote
            // attached. It is then added to the omnibus data model and tracked. An empty list
            // still counts as success, with an empty pair list.
            List<OmnibusOrder> newOrders = OmnibusOrder.Companion.listFromJson(msg);

            if (!newOrders.isEmpty()) {
                for (OmnibusOrder omnibusOrder : newOrders) {
                    Order order = omnibusOrder.toOrder();
                    if (order.isFuture()) {
                        cacheOmnibusFutureOrder(Collections.singletonList(order));
                    }
                    ElmeRioDataModel.omnibusInstance().addNewOrder(order);
                    TrackUtils.onTrade(TigerAccountModel.currentAccountType(), order);
                    // Each (orderId, key) pair is collected and sent as JSON in the intent. The
                    // listener can then tell which orders this reply created.
                    Pair<Long, String> orderInfo = new Pair<>(order.getOrderId(), order.getKey());
                    orders.add(orderInfo);
                }
            }
            // On success the server payload is replaced by the localized submitted message.
            msg = ResourceUtil.getString(R.string.common_order_submitted);
        } else {
            // For an omnibus short error the message is blanked, leaving errorType as the only
            // description of the failure.
            if (response.isOmnibusShortError()) {
                msg = "";
            }
        }
        Intent intent = IntentUtil.makeIntent(event, success, msg, response.errorType);
        // The pair list is always attached; Gson writes "[]" when nothing was parsed or the call
        // failed.
        IntentUtil.addExtraSerialize(intent, GsonHelper.toJson(orders));
        BroadcastUtil.sendBroadcast(intent);
    }

    /**
     * Shared by new and modified omnibus or virtual orders. isNewOrder picks the log label and the
     * success text, and isVirtual picks which data-model instance receives the order.
     */
    private static void parseOmnibusPlaceOrderResp(Event event, boolean isNewOrder, boolean isVirtual,
                                                   boolean successful, String result, Throwable e) {
        L.d((isNewOrder ? "place" : "modify") + " order", result);
        Response response = omnibusResponseParser(successful, result, e);
        String msg = response.msg;
        boolean success = response.success;

        final List<Pair<Long, String>> orders = new ArrayList<>();
        if (success) {
            OmnibusOrder newOrder = OmnibusOrder.Companion.fromJson(msg);
            // Only a parsed order that reports isValid is stored and tracked. Otherwise success is
            // still broadcast, with an empty pair list.
            if (newOrder != null && newOrder.isValid()) {
                final Order order = newOrder.toOrder();
                if (order.isFuture()) {
                    cacheOmnibusFutureOrder(Collections.singletonList(order));
                }
                if (isVirtual) {
                    ElmeRioDataModel.virtualInstance().addNewOrder(order);
                } else {
                    ElmeRioDataModel.omnibusInstance().addNewOrder(order);
                }
                Pair<Long, String> orderInfo = new Pair<>(order.getOrderId(), order.getKey());
                orders.add(orderInfo);

                TrackUtils.onTrade(TigerAccountModel.currentAccountType(), order);
            }

            // On success the server text becomes "order submitted" for new orders or "edits
            // submitted" for modifications.
            msg = ResourceUtil.getString(isNewOrder ? R.string.common_order_submitted : R.string.common_edits_are_submitted);
        } else {
            if (response.isOmnibusShortError()) {
                msg = "";
            }
        }

        Intent intent = IntentUtil.makeIntent(event, success, msg, response.errorType);
        IntentUtil.addExtraSerialize(intent, GsonHelper.toJson(orders));

        // When the reply carries a data object, its raw JSON is also attached under the "data"
        // extra, alongside the normal payload.
        if (response.data != null) {
            intent.putExtra("data", response.data.toString());
        }

        BroadcastUtil.sendBroadcast(intent);
    }

    // 综合账户或虚拟综合账户下单
    private static void placeOmnibusOrVirtualOrder(final Order order, final boolean isVirtual) {
        // Only new orders with an advanced or attached OCA leg take the advanced endpoint;
        // modifying such an order goes through the plain modify URL. New orders post to the place
        // URL, and modifications post to the modify URL for their order id.
        final boolean isNewOrder = order.isNewOrder();

        if (isNewOrder && (order.hasAdvancedOrder() || order.hasAttachedOcaOrder())) {
            placeOmnibusAdvancedOrder(order);
        } else {
            final Event event = isNewOrder ? Event.TRADE_ORDER_PLACE : Event.TRADE_ORDER_MODIFY;
            final String url = isNewOrder ? TradeApi.getPlaceOrderUrl() : TradeApi.getModifyOrderUrl(order.getOrderId());

            // Each request gets a request_id from TigerAccountModel on top of the built form. The
            // header comes from getTradeHeader(true), unlike the advanced path, which calls
            // getTradeHeader() with no argument.
            final Map<String, Object> params = TradeApi.makePlaceOmnibusOrderParams(order.isNewOrder(), order);
            params.put("request_id", TigerAccountModel.getTigRequestId());
            Map<String, String> header = TigerAccountModel.getTradeHeader(true);
            HttpTrade.instance().postForm(url, params, header,
                    (successful, result, e) -> parseOmnibusPlaceOrderResp(event, isNewOrder, isVirtual, successful, result, e));
        }
    }

    /**
     * Posts all legs as one JSON body. An invalid URL returns without any broadcast, so
     * TRADE_ORDER_PLACE listeners get no reply.
     */
    private static void placeOmnibusAdvancedOrder(final Order order) {
        String url = TradeApi.getPlaceAdvancedOrderUrl();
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
        // A new IB option add-on order posts a JSON array to the plural place-orders URL. Other
        // new orders post one JSON object to the single place URL, and modifications post to the
        // modify URL for their order id.
        final boolean isNewOrder = order.isNewOrder();
        final Event event = isNewOrder ? Event.TRADE_ORDER_PLACE : Event.TRADE_ORDER_MODIFY;

        final String url = isNewOrder ?
                (order.isOptionAddiOrder() ? TradeApi.getPlaceOrdersUrl() : TradeApi.getPlaceOrderUrl())
                : TradeApi.getModifyOrderUrl(order.getOrderId());

        final HttpConnect.Callback callback = (successful, result, e) -> {
            L.d((isNewOrder ? "place" : "modify") + " order", result);
            final Response response = ibResponseParser(successful, result, e);
            // Runs before the result is read, so a revalidation code logs the user out even while
            // the result broadcast still goes out.
            verifyTradeAccess(response);
            String msg = response.msg;
            boolean success = response.success;
            if (success) {
                msg = ResourceUtil.getString(isNewOrder ? R.string.common_order_submitted : R.string.common_edits_are_submitted);
                // The locally built order, not a copy from the server, is added to the IB data
                // model.
                ElmeRioDataModel.iBInstance().addNewOrder(order);
                // For HK orders placed during the pre- or post-market call auction windows, a
                // second line is appended warning that the order may be delayed or rejected. These
                // notes are added to the success message only.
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
            // The pair comes from the local order, so it is attached even when the request failed.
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
     * Order check before placement. The IB path does not take showCharges; the virtual path shares
     * the omnibus check.
     */
    public static void checkOrder(final Order order, final Event event, final boolean showCharges) {
        if (isUsingOmnibus())
            checkOmnibusOrder(order, event, showCharges);
        else if (isUsingVirtual())
            checkVirtualOrder(order, event, showCharges);
        else
            checkIbOrder(order, event);
    }

    /**
     * Posts the cancel body to the order's cancel URL and broadcasts TRADE_ORDER_CANCEL. A
     * revalidation code in the reply logs the user out first.
     */
    private static void cancelIbOrder(Order order) {
        String url = TradeApi.getCancelOrderUrl(order.getOrderId());
        JSONObject param = TradeApi.makeCancelOrderParams(order);
        HttpTrade.instance().postJson(url, param, TigerAccountModel.getTradeHeader(),
                (succeeded, result, throwable) -> {
                    L.d("cancel order", result);
                    Response resp = ibResponseParser(succeeded, result, throwable);
                    verifyTradeAccess(resp);

                    String msg;
                    if (resp.success) {
                        msg = ResourceUtil.getString(R.string.mobile_comm_common_order_cancelation_submitted);
                        // HK cancels during the auction windows get the same delay warning as HK
                        // placements.
                        if (order.isHk()) {
                            if (BaseQuoteTime.isDuringHkPreCallAction()) {
                                msg += "\n" + ResourceUtil.getString(R.string.common_order_may_delayed_or_rejected);
                            } else if (BaseQuoteTime.isDuringHkPostCallAction()) {
                                msg += "\n" + ResourceUtil.getString(R.string.common_order_may_delayed_or_rejected_1);
                            }
                        }
                    } else {
                        // On failure the server message is replaced by a fixed "cancellation
                        // failed" string, so the server's reason is not shown.
                        msg = ResourceUtil.getString(R.string.common_order_cancellation_failed);
                    }

                    Intent intent = IntentUtil.makeIntent(Event.TRADE_ORDER_CANCEL, resp.success, msg);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }

    /**
     * Refreshes currency data through ExchangeModel before choosing the asset loader, on every
     * call.
     */
    public static void loadTotalAssets() {
        ExchangeModel.updateCurrency(false);

        // An account without a deposit gets an immediate failed ASSETS_UPDATE. Loading still goes
        // on if the account is opened, so an opened but unfunded account sees a failure broadcast
        // followed by the real asset result.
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

    /**
     * Without a deposit, POSITION_UPDATE fails at once and no holdings are requested. Otherwise
     * the omnibus, virtual or IB loader runs.
     */
    public static void loadHoldings() {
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
     * Securities holdings always load. Futures holdings load only if the virtual path is active
     * and the current virtual account allows futures, giving one or two requests with separate
     * events.
     */
    public static void loadVirtualHoldings() {
        loadVirtualHolding(SegType.SEC);
        if (isUsingVirtual() && VirtualAccountModel.isFutureTradeable(TigerAccountModel.getVirtualAccount())) {
            loadVirtualHolding(SegType.FUT);
        }
    }

    public static void loadVirtualHolding(SegType segType) {
        // requestTime is taken before the request and travels with the final broadcast. Listeners
        // can compare it across replies.
        final String url = TradeApi.getVirtualHoldingUrl();
        final long requestTime = System.currentTimeMillis();
        final Map<String, Object> param = TradeApi.makeHoldingParams(segType);
        HttpTrade.instance().getString(url, param,
                (succeeded, result, throwable) -> {
                    Response resp = omnibusResponseParser(succeeded, result, throwable);
                    boolean succeed = resp.success;
                    String msg = resp.msg;

                    if (resp.success) {
                        try {
                            ArrayList<Holding> holdings = Holding.listFromJson(msg);
                            // Average costs are scaled by the multiplier before anything else
                            // reads the list (see wrapOmnibusHolding).
                            wrapOmnibusHoldings(holdings);
                            // Future contract details are attached only when there are futures
                            // holdings to attach them to.
                            if (segType.isFut() && !CollectionUtil.isEmpty(holdings)) {
                                KernelService.getQuoteService().attachFutureContract(holdings, true);
                            }
                            Event eventName = segType.isFut() ? Event.LOAD_VIRTUAL_FUTURE_HOLDING : Event.POSITION_ALL_VIRTUAL;
                            // On success this hands over the broadcast, which
                            // loadUsHoldingQuoteAndBroadcast sends after an optional quote
                            // refresh. This method therefore broadcasts itself only on failure.
                            loadUsHoldingQuoteAndBroadcast(holdings, eventName, requestTime);
                            succeed = true;
                        } catch (Exception e) {
                            L.exception(e);
                            msg = ResourceUtil.getString(R.string.common_failed_to_load_holding_position);
                            succeed = false;
                        }
                    }
                    // A failed reply or a parse error sends one failure with the matching future
                    // or securities event.
                    if (!succeed) {
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(
                                segType.isFut() ? Event.LOAD_VIRTUAL_FUTURE_HOLDING : Event.POSITION_ALL_VIRTUAL,
                                false, msg));
                    }
                });
    }

    public static void loadOmnibusHoldings() {
        // Makes up to three independent requests: securities always, futures when the account has
        // futures permission, and digital currency when that trading is enabled. Each reports
        // through its own event from getOmnibusHoldingsEvent.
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
            // Success means the fund result exists and reports no error. Anything else leaves
            // positionItemList null.
            boolean isSuccess = FundMallDataKt.isSuccessWithoutError(data);
            List<PositionItem> positionItemList = null;
            if (isSuccess) {
                positionItemList = new ArrayList<>();
                FundAssetOverviewAndPosition overviewAndPosition = data.getData();
                // Flattens every position section into one list, keeping section order. Null
                // sections and sections with no items are skipped.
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
            // Called on both success and failure, so the data model always hears back from a fund
            // load.
            ElmeRioDataModel.omnibusInstance().onLoadFundTBSGHoldingsComplete(positionItemList, isSuccess);
        });
    }

    public static void loadOmnibusHoldings(SegType segType) {
        // This tracking intent is sent for every segment, not only futures.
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
            // Chooses between the combo and plain holding URLs; the segment type travels in the
            // query built by makeHoldingParams.
            final String url = isMulti ? TradeApi.getBsHoldingComboUrl() : TradeApi.getBsHoldingUrl();
            final Map<String, Object> param = TradeApi.makeHoldingParams(segType);
            HttpTrade.instance().getString(url, param,
                    (succeeded, result, throwable) -> {
                        Response resp = omnibusResponseParser(succeeded, result, throwable);
                        // The raw body is logged through LongLogUtil before parsing, on success
                        // and failure alike.
                        LongLogUtil.INSTANCE.d("raw holdings", result);
                        boolean succeed = resp.success;
                        String msg = resp.msg;
                        if (resp.success) {
                            try {
                                ArrayList<Holding> holdings = Holding.listFromJson(msg);
                                wrapOmnibusHoldings(holdings);
                                // Futures holdings get their contract and quote attached before
                                // the broadcast. Listeners therefore receive enriched futures
                                // holdings.
                                if (segType.isFut()) {
                                    cacheOmnibusFutureHoldings(holdings);
                                }
                                // Hands over the success broadcast; the event comes from
                                // getOmnibusHoldingsEvent for this segment.
                                loadUsHoldingQuoteAndBroadcast(holdings, event, requestTime);
                                succeed = true;
                            } catch (Exception e) {
                                L.exception(e);
                                msg = ResourceUtil.getString(R.string.common_failed_to_load_holding_position);
                                succeed = false;
                            }
                        }
                        // Failure is broadcast only here. The success broadcast is sent by
                        // loadUsHoldingQuoteAndBroadcast.
                        if (!succeed) {
                            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, msg));
                        }
                    });
        }

    }

    /**
     * The checks run in order digital, future, fund; any other segment maps to the general omnibus
     * positions event.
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
     * Scales every holding and every leg position inside it. A null collection is a no-op, and
     * null leg lists are skipped.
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
     * A missing sec type defaults to STK before the multiplier is set. The three average costs are
     * then multiplied by it: an option with multiplier 100 and average cost 1.25 becomes 125.0.
     * Each holding must pass through only once, because a second pass multiplies again.
     */
    private static Holding wrapOmnibusHolding(Holding h) {
        h.setSecTypeAndMultiplier(h.getSecType() == null ? SecType.STK : h.getSecType());

        h.setAverageCost(h.getAverageCost() * h.getMultiplier());
        h.setAverageCostOfCarry(h.getAverageCostOfCarry() * h.getMultiplier());
        h.setAverageCostByAverage(h.getAverageCostByAverage() * h.getMultiplier());
        return h;
    }

    private static void checkIbOrder(Order order, Event event) {
        // Uses the same JSON body as placing the order, sent to the check URL with the trade
        // header.
        final JSONObject param = TradeApi.makePlaceIbOrderParams(order);
        final String url = TradeApi.getCheckOrderUrl();
        HttpTrade.instance().postJson(url, param, TigerAccountModel.getTradeHeader(),
                (succeeded, result, throwable) -> {
                    Response resp = ibResponseParser(succeeded, result, throwable);
                    verifyTradeAccess(resp);

                    // Integer.MIN_VALUE marks "no errorLevel in the reply". Any data object also
                    // switches the response's error type to Logic.
                    int errorLevel = Integer.MIN_VALUE;
                    if (resp.data != null) {
                        errorLevel = resp.data.optInt("errorLevel", Integer.MIN_VALUE);
                        resp.setErrorType(Response.ErrorType.Logic);
                    }
                    // blockError is set only when errorLevel is present and non-zero: 2 gives
                    // true, while 0 or a missing value gives false.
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

                    // Reuses the parsed result when there is one, otherwise starts from an empty
                    // CheckOrderResult. Listeners always get a result object.
                    if (checkOrderResult != null) {
                        errorCheckOrderResult = checkOrderResult;
                    } else {
                        errorCheckOrderResult = new CheckOrderResult();
                    }
                    // Marks network failures. The success flag set here is overwritten just below
                    // with the final value.
                    if (resp.isNetworkError()) {
                        errorCheckOrderResult.setSuccess(false);
                        errorCheckOrderResult.setNetworkError(true);
                    }
                    errorCheckOrderResult.setSuccess(success);
                    errorCheckOrderResult.setBlockError(blockError);
                    // Copies the server message as the error text unless the failure was a JSON
                    // parse error.
                    if (!success && !resp.isJsonError()) {
                        errorCheckOrderResult.setErrorMsg(resp.msg);
                    }
                    errorCheckOrderResult.setRegion(order.getRegion());
                    // prevMargin is the initial margin requirement of the asset set for the
                    // order's segment before this order. Listeners can compare it with the checked
                    // values.
                    errorCheckOrderResult.setPrevMargin(ElmeRioDataModel.getAssets(order.isFuture()).getInitMarginReq());

                    // The payload is the result JSON even on failure, so listeners always parse a
                    // CheckOrderResult.
                    Intent intent = IntentUtil.makeIntent(event, success, CheckOrderResult.toJson(errorCheckOrderResult));
                    BroadcastUtil.sendBroadcast(intent);
                }
        );
    }

    private static void checkVirtualOrder(Order order, Event event, boolean showCharges) {
        checkOmnibusOrder(order, event, showCharges);
    }

    private static void checkOmnibusOrder(Order order, Event event, boolean showCharges) {
        // The omnibus check takes showCharges into the form. The reply is read twice: once as a
        // CheckOrderResult and once for its assetPreview block.
        final Map<String, ?> param = TradeApi.makePlaceOmnibusCheckOrderParams(order, showCharges);
        final String url = TradeApi.getCheckOrderUrl();
        HttpTrade.instance().postForm(url, param, TigerAccountModel.getTradeHeader(),
                (succeeded, result, throwable) -> {
                    Response resp = omnibusResponseParser(succeeded, result, throwable);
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


                        // The message is parsed again as raw JSON for assetPreview. If it is not
                        // JSON, as with network error text, this throws into the catch. Preview
                        // fields, success flag, region and prevMargin then stay unset, but the
                        // result built so far is still broadcast.
                        JSONObject assetPreviewObject = new JSONObject(resp.msg);
                        assetPreviewObject = assetPreviewObject.optJSONObject("assetPreview");
                        if (assetPreviewObject != null) {
                            // Preview values missing from the block default to NaN, which marks
                            // them as unknown.
                            errorCheckOrderResult.setInitMarginReq(assetPreviewObject.optDouble("initMarginReq", Double.NaN));
                            errorCheckOrderResult.setEquityWithLoan(assetPreviewObject.optDouble("equityWithLoan", Double.NaN));
                            errorCheckOrderResult.setExcessLiquidity(assetPreviewObject.optDouble("excessLiquidity", Double.NaN));
                            errorCheckOrderResult.setAvailableEE(assetPreviewObject.optDouble("availableEE", Double.NaN));
                            errorCheckOrderResult.setOvernightLiquidation(assetPreviewObject.optDouble("overnightLiquidation", Double.NaN));
                            errorCheckOrderResult.setAssetCurrency(assetPreviewObject.optString("currency"));
                        } else {
                            // Without assetPreview, every preview figure is NaN and the currency
                            // is null, so stale values from the parsed result are not shown.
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

                    // errorCheckOrderResult is null only if the parse above threw before it was
                    // assigned. In that case CheckOrderResult.toJson receives null.
                    Intent intent = IntentUtil.makeIntent(event, success, CheckOrderResult.toJson(errorCheckOrderResult));
                    BroadcastUtil.sendBroadcast(intent);
                }
        );
    }

    /**
     * Estimates how many shares can be traded. Only omnibus and virtual modes send a request; the
     * IB path sends nothing and broadcasts nothing.
     */
    public static void getEstimateQuantity(Order order, boolean enableFractionalShare, Event event) {
        if (isUsingOmnibus() || isUsingVirtual()) {
            getOmnibusEstimateQuantity(order, enableFractionalShare, event);
        }
    }

    public static void getOmnibusEstimateQuantity(Order order, boolean enableFractionalShare, Event event) {
        final Map<String, ?> param = TradeApi.makeOmnibusEstimateQuantityParams(order, enableFractionalShare);
        final String url = TradeApi.getEstimateQuantityUrl();
        // An invalid estimate URL returns silently, so the listener gets no reply.
        if (!UrlUtils.isValid(url)) {
            return;
        }
        HttpTrade.instance().getString(url, param, TigerAccountModel.getTradeHeader(),
                (succeeded, result, throwable) -> {
                    Response resp = omnibusResponseParser(succeeded, result, throwable);
                    String msg = resp.msg;
                    // For amount orders that are not monetary, when the server left both cash
                    // amounts NaN, they are filled in from the limit price times the scaled
                    // quantities. Example: limit 10.0 and scaled trade quantity 3.5 give 35.0.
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
                    // Broadcasts the server's success flag with either the raw message or the
                    // re-serialized quantity data.
                    Intent intent = IntentUtil.makeIntent(event, resp.success, msg);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }

    public static void getOmnibusFundEstimateQuantity(FundDetail fundDetail, Event event) {
        // Same estimate endpoint with fund parameters; the reply is passed through unchanged. An
        // invalid URL returns without a broadcast.
        Map<String, ?> param = TradeApi.makeOmnibusFundEstimateQuantityParams(fundDetail);
        final String url = TradeApi.getEstimateQuantityUrl();
        if (!UrlUtils.isValid(url)) {
            return;
        }
        HttpTrade.instance().getString(url, param, TigerAccountModel.getTradeHeader(),
                (succeeded, result, throwable) -> {
                    Response resp = omnibusResponseParser(succeeded, result, throwable);
                    Intent intent = IntentUtil.makeIntent(event, resp.success, resp.msg);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }

    /**
     * The symbol is read up front but only the IB path uses it; the omnibus and virtual paths work
     * from the contract.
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
        // Makes no server call. A PlaceOrderInfo holding a random positive long is built locally
        // and broadcast as success.
        PlaceOrderInfo entity = new PlaceOrderInfo(0, RandomUtils.randomPositiveLong(), 0, false);
        // For futures with contract details, the minimum tick is looked up at the latest price.
        if (contract.isFuture() && contract.hasFutureContract()) {
            entity.setMinTick(contract.getFutureMinTick(contract.getLatestPrice()));
        }
        String msg = PlaceOrderInfo.toJson(entity);
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, msg));
    }

    private static void requestOmnibusOrderId(Event event, Contract contract, ContractInfo contractInfo) {
        // Like the virtual version, the id is random and local. Non-futures also copy lot size,
        // lot-size scale and min ticks from contractInfo, but only when contractInfo has a
        // non-empty min-tick list.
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
        // Only the IB path asks the server. An empty URL returns without a broadcast.
        final String url = TradeApi.getOrderIdUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Map<String, Object> param = TradeApi.makeMaxOrderParams(symbol);
        HttpTrade.instance().getString(url, param,
                (succeeded, result, throwable) -> {
                    Response resp = ibResponseParser(succeeded, result, throwable);
                    boolean success = false;
                    String msg = resp.msg;
                    if (resp.success) {
                        try {
                            // Parses the raw body, not resp.msg. If parsing throws, the message
                            // becomes "failed to initialize order" and success stays false.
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
        // If the return code requires revalidation, the user is logged out first and then
        // TRADE_NEED_REVALIDATION is broadcast. Listeners therefore see a state that is already
        // logged out.
        boolean logOut = ErrorCodes.tradeNeedRevalidation(resp.retCode);
        if (logOut) {
            TigerAccountModel.logOut();
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_NEED_REVALIDATION));
        }
    }

    public static void cancelOrder(Order order) {
        // Virtual cancels share the omnibus endpoint; other modes use the IB cancel with a JSON
        // body.
        if (isUsingOmnibus()) {
            cancelOmnibusOrder(order);
        } else if (isUsingVirtual()) {
            cancelVirtualOrder(order);
        } else {
            cancelIbOrder(order);
        }
    }

    private static void cancelVirtualOrder(Order order) {
        cancelOmnibusOrder(order);
    }

    private static void cancelOmnibusOrder(Order order) {
        String url = TradeApi.getCancelOrderUrl(order.getOrderId());
        // The body is null, so request_id travels as a query parameter on the cancel URL.
        url = url + "?request_id=" + TigerAccountModel.getTigRequestId();
        HttpTrade.instance().postForm(url, null, TigerAccountModel.getTradeHeader(true),
                (succeeded, result, throwable) -> {
                    L.d("cancel order", result);
                    Response resp = omnibusResponseParser(succeeded, result, throwable);
                    String msg = resp.msg;
                    // Success replaces the server text with "cancellation submitted". Unlike the
                    // IB cancel, failure keeps the server message.
                    if (resp.success) {
                        msg = ResourceUtil.getString(R.string.mobile_comm_common_order_cancelation_submitted);
                    }
                    Intent intent = IntentUtil.makeIntent(Event.TRADE_ORDER_CANCEL, resp.success, msg);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }

    /**
     * 盈透综合持仓
     */
    public static void loadIbHoldings() {
        // startTime is taken before the request and sent with the final broadcast, like
        // requestTime in the other holding loaders.
        final long startTime = System.currentTimeMillis();
        HttpTrade.instance().getString(TradeApi.getIbHoldingUrl(), TradeApi.makeHoldingParams(), (success, result, e) -> {
            boolean ret;
            String msg;
            ArrayList<Holding> holdings = null;
            Response rsp = ibResponseParser(success, result, e);
            ret = rsp.success;
            msg = rsp.msg;
            if (rsp.success) {
                try {
                    JSONObject data = rsp.data;
                    // Every entry of data.items goes through parseHolding. One malformed item
                    // throws, and the whole list is then reported as a load failure.
                    JSONArray array = data.getJSONArray("items");
                    holdings = new ArrayList<>();
                    for (int i = 0, size = array.length(); i < size; i++) {
                        JSONObject item = array.getJSONObject(i);
                        final Holding holding = parseHolding(item);
                        holdings.add(holding);
                    }
                    // Position push updates are subscribed only after a successful parse, and
                    // before the quote refresh starts.
                    TradeConnectModel.Companion.subPosition();
                    loadUsHoldingQuoteAndBroadcast(holdings, Event.POSITION_ALL_IB, startTime);
                    ret = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = ResourceUtil.getString(R.string.common_failed_to_load_holding_position);
                    ret = false;
                }
            }
            if (!ret) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_ALL_IB,
                    false, msg));
            }
        });
    }

    /**
     * 拉取单只股票的持仓
     */
    public static void loadIndividualHolding(IBContract contract) {
        // The same deposit gate as loadHoldings. The single-holding request then goes to the
        // omnibus (with P&L analysis on), virtual or IB loader.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_UPDATE, false));
            return;
        }
        if (isUsingOmnibus()) {
            loadOmnibusIndividualHolding(Event.POSITION_INDIVIDUAL_OMNIBUS, contract, true);
        } else if (isUsingVirtual()) {
            loadVirtualIndividualHolding(Event.POSITION_INDIVIDUAL_VIRTUAL, contract);
        } else {
            loadIbIndividualHolding(Event.POSITION_INDIVIDUAL_IB, contract);
        }
    }

    /**
     * 拉取组合持仓
     */
    public static void loadComboCorrelatelHolding(IBContract contract) {
        // Combo holdings exist only on the omnibus path. In other modes, nothing is sent after the
        // deposit check.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_COMBO_CORRELATE, false));
            return;
        }
        if (isUsingOmnibus()) {
            loadOmnibusComboCorrelatelHolding(Event.POSITION_COMBO_CORRELATE, contract, true);
        }
    }

    /**
     * 只更新美股（非期货）持仓的最新价
     */
    public static void updateQuoteByPush(StockMarket market) {
        // A pushed quote goes to the holding only.
        updateHoldingQuote(market);
    }

    private static void updateOrderQuote(StockMarket market) {
        Map<Long, Order> orders = ElmeRioDataModel.getOrders();
        boolean found = false;
        for (Order order : orders.values()) {
            if (order != null && order.isUs() && !order.isFuture()) {
                found = true;
                if (order.getKey().equals(market.getKey())) {
                    order.updateByQuote(market);
                }
            }
        }
        if (found) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDERS_QUOTE_UPDATE_BY_PUSH, true, ""));
        }
    }

    private static void updateHoldingQuote(StockMarket market) {
        // Only a US, non-future holding found for the market is updated. The broadcast then
        // carries the holding string and its key.
        final Holding holding = ElmeRioDataModel.getHolding(market);
        if (holding != null && holding.isUs() && !holding.isFuture()) {
            holding.updateByQuote(market);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_QUOTE_UPDATE_BY_PUSH, true, Holding.toString(holding), holding.getKey(), ""));
        }
    }

    public static void loadOmnibusIndividualHolding(final Event event, final IBContract contract, boolean analysePnl) {
        // Single-holding endpoint; analysePnl goes into the query. The reply is read as one object
        // (isList false).
        HttpTrade.instance().getString(TradeApi.getHoldingsSingleUrl(), TradeApi.makeOmnibusIndividualHoldingParams(contract, analysePnl), (success, result, e) -> {
            parseIndividualHolding(event, contract, success, result, e, false);
        });
    }

    /**
     * Shared by the single and combo loaders. isList takes the first element of a list reply, and
     * otherwise one object is parsed. A failed reply broadcasts nothing.
     */
    private static void parseIndividualHolding(final Event event, final IBContract contract, boolean success, String
            result, Throwable e, boolean isList) {
        final Response rsp = omnibusResponseParser(success, result, e);
        final String msg = rsp.msg;
        if (rsp.success) {
            try {
                Holding holding = null;
                if (isList) {
                    List<Holding> holdings = Holding.listFromJson(msg);
                    if (holdings != null && !holdings.isEmpty()) {
                        holding = holdings.get(0);
                    }
                } else {
                    holding = Holding.fromJson(msg);
                }

                if (holding != null) {
                    // Scaled by the multiplier before any broadcast or quote lookup.
                    wrapOmnibusHolding(holding);
                    // A US or HK stock, during that market's trading hours, gets a fresh quote
                    // before the broadcast. Other cases broadcast the holding as parsed.
                    if (contract.isStock() && ((contract.isUs() && QuoteTime.isDuringMarket(Region.US)) ||
                            (contract.isHk() && QuoteTime.isDuringMarket(Region.HK)))) {
                        loadHoldingQuoteAndBroadcast(holding, event, rsp.msg);
                    } else {
                        final String str = Holding.toString(holding);
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, str,
                                holding.getKey(), rsp.msg));
                    }
                } else {
                    // No holding means an empty holding is built for the contract and still
                    // broadcast as success, so the screen can show zero.
                    holding = Holding.createEmptyHolding(contract);
                    final String str = Holding.toString(holding);
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, str,
                            holding.getKey(), rsp.msg));
                }
                // Future contract and quote are attached to whichever holding was broadcast,
                // including the empty one. Position push updates are then subscribed.
                cacheIndividualOmnibusFutureHolding(holding);
                TradeConnectModel.Companion.subPosition();
            } catch (Exception e1) {
                L.exception(e1);
            }
        }
    }

    private static void loadVirtualIndividualHolding(Event event, final IBContract contract) {
        // Virtual single holdings share the omnibus endpoint with P&L analysis on.
        loadOmnibusIndividualHolding(event, contract, true);
    }

    private static void loadIbIndividualHolding(final Event event, final IBContract contract) {
        // The contract key goes into the URL, and only the region goes into the query.
        String url = TradeApi.makeIndividualHoldingUrl(TradeApi.getIbHoldingUrl(), contract.getKey());
        Map<String, ?> params = TradeApi.makeIndividualHoldingParams(contract.getRegion());
        HttpTrade.instance().getString(url, params, (success, result, e) -> {
            Response rsp = ibResponseParser(success, result, e);
            final String msg = rsp.msg;

            if (rsp.success) {
                try {
                    JSONObject json = rsp.data;
                    JSONArray array = json.getJSONArray("items");
                    // An empty items array becomes an empty holding for the contract, reported as
                    // success. These broadcasts omit the holding key that the omnibus version
                    // sends.
                    if (array.length() != 0) {
                        JSONObject object = array.getJSONObject(0);
                        final Holding holding = parseHolding(object);
                        if (contract.isStock() && ((contract.isUs() && QuoteTime.isDuringMarket(Region.US)) ||
                                (contract.isHk() && QuoteTime.isDuringMarket(Region.HK)))) {
                            loadHoldingQuoteAndBroadcast(holding, event, rsp.msg);
                        } else {
                           final String str = Holding.toString(holding);
                           BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, str, rsp.msg));
                        }
                    } else {
                        final Holding holding = Holding.createEmptyHolding(contract);
                        final String str = Holding.toString(holding);
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, str, rsp.msg));
                    }
                } catch (Exception e1) {
                    L.exception(e1);
                }
            }
        });
    }

    public static void loadOmnibusComboCorrelatelHolding(final Event event, final IBContract contract, boolean analysePnl) {
        // The combo endpoint returns a list, so isList is true and only its first holding is used.
        HttpTrade.instance().getString(TradeApi.getHoldingComboCorrelateUrl(),
                TradeApi.makeOmnibusIndividualHoldingParams(contract, analysePnl),
                (success, result, e) -> {
            parseIndividualHolding(event, contract, success, result, e, true);
        });
    }

    /**
     * Builds a Holding from one IB item. symbol, latestPrice, position, averageCost, unrealPnl and
     * marketValue are required, so a missing one throws to the caller; the rest have defaults.
     */
    public static Holding parseHolding(JSONObject json) throws Exception {
        String secType = json.optString("secType");
        String symbol = json.getString("symbol");
        String localSymbol = json.optString("localSymbol", symbol);
        String nameCn = json.optString("nameCN");
        String stockId = json.optString("stockId");
        // market defaults to the region derived from the symbol. For CN, a region derived from
        // stockId replaces it when one is found.
        String market = json.optString("market", Region.getRegionStringBySymbol(symbol));
        Region r = Region.getRegionByStockId(stockId);
        if (Region.CN.name().equals(market) && r != null) {
            market = r.name();
        }
        String expiry = json.optString("expiry");
        String strike = json.optString("strike");
        String right = json.optString("right");

        double latestPrice = json.getDouble("latestPrice");
        long position = json.getLong("position");
        int positionScale = json.optInt("positionScale", 0);
        double averageCost = json.getDouble("averageCost");
        double unrealPnl = json.getDouble("unrealPnl");
        double positionPnl = json.optDouble("positionPnl", 0.0);
        double marketValue = json.getDouble("marketValue");
        String currency = json.optString("currency");

        // salableQty, when present, wins and may be fractional. Otherwise the integer salable
        // field is read, and Integer.MIN_VALUE is left when neither exists.
        double salable = Integer.MIN_VALUE;
        if (json.has("salableQty")) {
            salable = json.optDouble("salableQty", 0.0);
        } else {
            salable = json.optInt("salable", Integer.MIN_VALUE);
        }

        boolean isOdd = json.optBoolean("isOdd", false);

        // WAR and IOPT holdings use the inverse of the server multiplier: 10 becomes 0.1. A zero
        // multiplier becomes 1 rather than dividing by zero. Every other type keeps 1.0.
        double multiplier = 1.0d;
        SecType type = SecType.get(secType);
        if (type == SecType.WAR || type == SecType.IOPT) {
            multiplier = json.optDouble("multiplier", 1.0);
            if (multiplier == 0.0) {
                multiplier = 1.0;
            } else {
                multiplier = 1.0 / multiplier;
            }
        }
        final Holding holding = new Holding(localSymbol, symbol, nameCn, Region.fromString(market), SecType.get(secType),
                expiry, strike, OptRight.get(right), latestPrice, position, positionScale, averageCost, unrealPnl, positionPnl,
                marketValue, salable, multiplier, isOdd);
        if (!TextUtils.isEmpty(currency)) {
            holding.setCurrency(currency);
        }
        // An invalid or negative latest price is replaced from the quote service's option detail
        // for the holding key, if one is cached.
        if (NumberUtil.invalidNonNegative(latestPrice)) {
            OptionDetail detail = KernelService.getQuoteService().getOptionDetail(holding.getKey());
            if (detail != null) {
                holding.setLatestPrice(detail.getLatestPrice());
            }
        }
        return holding;
    }

    /**
     * 资产（虚拟账户）
     */

    public static void loadVirtualTotalAssets(Event event, String accountId) {
        // Uses the HTTP instance without account. The securities and futures asset blocks come
        // back in one reply.
        HttpTrade.instanceWithoutAccount().getString(TradeApi.getVirtualAssetUrl(),
                TradeApi.newVirtualParams(accountId),
                (success, result, e) -> {
                    boolean ret;
                    String msg;
                    String msgForeign = "";
                    Response rsp = omnibusResponseParser(success, result, e);
                    L.d("assets", result);
                    ret = false;
                    msg = rsp.msg;
                    if (rsp.success) {
                        try {
                            JSONObject jsonObject = new JSONObject(rsp.msg);
                            // The sec block becomes the main message and the fut block the foreign
                            // message, each as OmnibusAsset JSON with its segment and the reply
                            // timestamp.
                            JSONObject secJsonObject = jsonObject.has("sec") ? jsonObject.optJSONObject("sec") : null;
                            JSONObject futJsonObject = jsonObject.has("fut") ? jsonObject.optJSONObject("fut") : null;
                            if (secJsonObject != null) {
                                OmnibusAsset asset = OmnibusAsset.fromJson(secJsonObject.toString());
                                asset.setSegType(SegType.SEC);
                                asset.setTimestamp(rsp.timestamp);
                                msg = OmnibusAsset.toJson(asset);
                                // ret becomes true if either block was present. With neither, ret
                                // stays false and the message is the parser's text.
                                ret = true;
                            }
                            if (futJsonObject != null) {
                                OmnibusAsset asset = OmnibusAsset.fromJson(futJsonObject.toString());
                                asset.setSegType(SegType.FUT);
                                asset.setTimestamp(rsp.timestamp);
                                msgForeign = OmnibusAsset.toJson(asset);
                                ret = true;
                            }
                            TradeConnectModel.Companion.subAssets();
                        } catch (Exception e1) {
                            L.exception(e1);
                            msg = ResourceUtil.getString(R.string.common_asset_data_update_failed);
                        }
                    }
                    // The broadcast also carries accountId and the futures JSON, which is empty
                    // when there was no fut block.
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event,
                            ret, msg, accountId, msgForeign));
                });
    }

    /**
     * 资产（综合账户）
     */
    public static void loadOmnibusTotalAssets(Event event) {
        // Uses the current license and a null account id, which selects the default account.
        loadOmnibusTotalAssets(Volatiles.getLicense(), event, null);
    }

    public static void loadOmnibusTotalAssets(String license, Event event, String accountId) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_ASSETS_ALL_OMNIBUS));
        // The URL depends on license, and accountId goes into the query, which lets the same
        // method load another account's assets.
        HttpTrade.instance().getString(TradeApi.getBsAssetUrl(license), TradeApi.newOmnibusParams(accountId),
            (success, result, e) -> {
                boolean ret;
                Response rsp = omnibusResponseParser(success, result, e);
                String msg = rsp.msg;
                L.d("assets", result);
                ret = false;
                msg = rsp.msg;
                if (rsp.success) {
                    try {
                        // Parsed with the reply timestamp. On success the assets are pushed into
                        // the omnibus data model and saved to the asset cache.
                        PortfolioAssets assets = PortfolioAssets.fromJson(rsp.msg, rsp.timestamp);
                        if (assets != null) {
                            ElmeRioDataModel.omnibusInstance().updateAssets(assets);
                            TradeCacheModel.Companion.getAssetCache().saveData(assets);
                            ret = true;
                        }
                        TradeConnectModel.Companion.subAssets();
                    } catch (Exception e1) {
                        L.exception(e1);
                        msg = ResourceUtil.getString(R.string.common_asset_data_update_failed);
                    }
                }
                // On failure, if the in-memory net liquidation is still NaN (assets never loaded),
                // the cached assets are restored into the data model before the failure broadcast.
                if (!ret) {
                    if (Double.isNaN(ElmeRioDataModel.omnibusInstance().getAsset().getNetLiquidation())) {
                        ElmeRioDataModel.omnibusInstance().updateAssets(TradeCacheModel.Companion.getAssetCache().getData());
                    }
                }
                Intent intent = IntentUtil.makeIntent(event, ret, msg);
                // account_id is attached even when null, so listeners can tell whose assets these
                // are.
                intent.putExtra("account_id", accountId);
                BroadcastUtil.sendBroadcast(intent);
            });
    }

    public static CompletableFuture<TradeData<List<PortfolioConsolidatedAsset>>> loadPortfolioConsolidatedAssets() {
        // Returns null outside omnibus and virtual modes, so callers must check before chaining.
        if (!TigerAccountModel.isUsingOmnibus() && !TigerAccountModel.isUsingVirtual()) return null;
        final Currency currency = TradePrefs.getAssetCurrency();
        return TradeService.Companion.portfolioConsolidatedAssets(null,
                currency == Currency.NULL ? null : currency.getName(), PositionSettingsModel.isPositionsDisplayZero(), TradeApi.getQuoteType())
                .whenComplete((listTradeData, throwable) -> {
                    // Only a successful, non-null reply updates the data model and broadcasts;
                    // failures leave the current assets and send nothing.
                    if (throwable == null && listTradeData != null && listTradeData.isSuccess()) {
                        final SegType segType = SegType.CONSOLIDATED;
                        // Takes the entry found for id 0L. A missing entry stores null asset
                        // details for the CONSOLIDATED segment.
                        PortfolioConsolidatedAsset consolidatedAsset = PortfolioConsolidatedAsset.Companion.find(listTradeData.getData(), 0L);
                        final OmnibusAsset assetDetails = consolidatedAsset != null ? consolidatedAsset.getAssetDetails() : null;
                        if (TigerAccountModel.isUsingOmnibus()) ElmeRioDataModel.omnibusInstance().updateAsset(segType, assetDetails);
                        else if (TigerAccountModel.isUsingVirtual()) ElmeRioDataModel.virtualInstance().updateAsset(segType, assetDetails);

                        // The ASSETS_UPDATE broadcast carries the CONSOLIDATED segment type so
                        // listeners can ignore other segments.
                        final Intent intent = IntentUtil.makeIntent(Event.ASSETS_UPDATE, true);
                        IntentUtilKt.putSegType(intent, segType);
                        BroadcastUtil.sendBroadcast(intent);
                    }
                });
    }

    public static CompletableFuture<TradeData<List<PortfolioConsolidatedPosition>>> loadPortfolioConsolidatePositions() {
        final int scope = PositionSettingsModel.Companion.isPortfolioStrategyMode(SegType.SEC) ? 2 : 1; /* 策略组合或综合层级 */
        // Like the consolidated assets call, it completes the returned future as well as updating
        // the data model.
        return TradeService.Companion.portfolioConsolidatePositions(null, scope, true, PositionSettingsModel.isPositionsDisplayZero(), TradeApi.getQuoteType())
                .whenComplete((listTradeData, throwable) -> {
                    if (throwable == null && listTradeData != null && listTradeData.isSuccess()) {
                        final List<PortfolioConsolidatedPosition> data = listTradeData.getData();
                        if (data != null) {
                            // Every returned portfolio's holdings are scaled by their multipliers,
                            // not only the entry picked below.
                            for (int i = 0; i < data.size(); i++) {
                                wrapOmnibusHoldings(data.get(i).getHoldings());
                            }
                        }
                        final SegType segType = SegType.CONSOLIDATED;
                        // Only the entry for id 0L reaches the data model. When it is missing,
                        // null holdings are passed with the completion flag true.
                        PortfolioConsolidatedPosition consolidatedPosition = PortfolioConsolidatedPosition.Companion.find(listTradeData.getData(), 0L);
                        final List<Holding> holdings = consolidatedPosition != null ? consolidatedPosition.getHoldings() : null;
                        if (TigerAccountModel.isUsingOmnibus()) ElmeRioDataModel.omnibusInstance().onLoadConsolidatedHoldingsComplete(holdings,true);
                        else if (TigerAccountModel.isUsingVirtual()) ElmeRioDataModel.virtualInstance().onLoadConsolidatedHoldingsComplete(holdings,true);
                    }
                });
    }

    public static void loadConsolidatedAssets() {
        // Consolidated assets exist only on the omnibus path; other modes do nothing.
        if (isUsingOmnibus()) {
            loadOmnibusConsolidatedAssets(Event.ASSETS_CONSOLIDATED_OMNIBUS);
        }
    }

    public static void loadOmnibusConsolidatedAssets(Event event) {
        // Uses the actual current status for both license and account id.
        Status2 status = TigerAccountModel.getActualCurrentStatus();
        loadOmnibusConsolidatedAssets(status.getLicense(), event, status.getAccountId());
    }

    private static void loadOmnibusConsolidatedAssets(String license, Event event, String accountId) {
        // The raw message is broadcast with the reply timestamp in the "long" extra. Nothing is
        // parsed or stored here.
        HttpTrade.instance().getString(TradeApi.getBsConsolidatedAssetUrl(license), TradeApi.newOmnibusParams(accountId),
                (success, result, e) -> {
            final Response rsp = omnibusResponseParser(success, result, e);
            boolean ret = rsp.success;
            String msg = rsp.msg;

            Intent intent = IntentUtil.makeIntent(event, ret, msg);
            intent.putExtra("account_id", accountId);
            intent.putExtra("long", rsp.timestamp);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * 盈透资产
     */
    private static void loadIbTotalAssets() {
        // Parses the first asset item into a GlobalAsset, subscribes to asset pushes, and
        // broadcasts the asset JSON on ASSETS_ALL_IB.
        String url = TradeApi.getIbAssetUrl();
        HttpTrade.instance().getString(url, null, (success, result, e) -> {
            boolean ret;
            Response rsp = ibResponseParser(success, result, e);
            String msg = rsp.msg;
            L.d("assets", result);
            ret = false;
            msg = rsp.msg;
            if (rsp.success) {
                try {
                    GlobalAsset asset = parseIbTotalAsset(rsp);
                    ret = true;
                    TradeConnectModel.Companion.subAssets();
                    msg = GsonHelper.toJson(asset);
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = ResourceUtil.getString(R.string.common_asset_data_update_failed);
                }
            }
            Intent intent = IntentUtil.makeIntent(Event.ASSETS_ALL_IB, ret, msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static GlobalAsset parseIbTotalAsset(Response rsp) throws Exception {
        // Reads only the first element of data.items. An empty or missing array throws to the
        // caller, which reports an asset load failure.
        JSONArray array = rsp.data.getJSONArray("items");
        JSONObject object = array.getJSONObject(0);
        return GlobalAsset.fromJson(object.toString());
    }

    /**
     * 订单
     */
    public static void loadOrderList() {
        // Defaults to the securities segment.
        loadOrderList(SegType.SEC);
    }

    /**
     * IB mode ignores the segment, and virtual mode has no digital-currency event, so digital
     * falls through to the general virtual list.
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

    public static CompletableFuture<List<TradeRecord>> loadTradeRecord(ChartPeriod period, IBContract contract, long beginTime, long endTime) {
        // Needs a live deposit, a non-virtual account, and not a futures contract in FdOrNd mode.
        // These cases return the future without sending a request.
        CompletableFuture<List<TradeRecord>> future = new CompletableFuture<>();
        if (!TigerAccountModel.isAnyLiveDeposit() || TigerAccountModel.isUsingVirtual() || (contract.isFuture() && isUsingFdOrNd()) ) {
            return future;
        }

        // FdOrNd mode appends the symbol to the URL and keeps the IB parameters; other modes
        // replace them with the OB parameters that include the period.
        String url = TradeApi.getTradeRecordUrl(period, isUsingFdOrNd());
        Map<String, ?> map = TradeApi.makeIBTradeRecordParams(contract, beginTime, endTime);

        if (isUsingFdOrNd()) {
            url = url + "/" + contract.getSymbol();
        } else {
            map = TradeApi.makeOBTradeRecordParams(contract, period, beginTime, endTime);
        }

        HttpTrade.instance().getString(url, map, (success, msg, throwable) -> {
            Response response = Responses.parse(success, throwable, msg);
            // FdOrNd replies keep records under items, others under data.
            String dataObj = "data";
            if (isUsingFdOrNd()) {
                dataObj = "items";
            }
            if (response.success) {
                try {
                    final JSONObject jo = new JSONObject(response.msg);
                    final String data = jo.optString(dataObj);
                    if (data != null) {
                        List<TradeRecord> list = TradeRecord.listFromJson(data);
                        future.complete(list);
                    }
                } catch (Exception e) {
                    // A JSON error completes the future exceptionally, so callers see the parse
                    // failure.
                    future.completeExceptionally(e);
                }
            }
        });
        return future;
    }

    public static void loadOrderList(Event event, SegType segType) {
        // Builds parameters for the plain, non-conditional list of one segment.
        loadOrderList(event, RequestOrdersParams.build(model -> {
            model.setSegType(segType);
            model.setConditionalOrder(false);
            return Unit.INSTANCE;
        }));
    }

    /**
     * Requires a deposit. The omnibus and virtual paths send every field of params; the IB path
     * sends only its fixed list parameters.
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
            loadIbOrderList(event, url);
        }
    }

    public static void loadPendingOrderList(Event event, SegType segType, boolean isConditionalOrder) {
        // Pending (conditional or not) orders for omnibus-style accounts. It uses HttpConnect
        // rather than HttpTrade and the conditional-order parser.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getPendingOrderListUrl();
        // An invalid URL sends a failure with an empty message, so the listener is not left
        // waiting.
        if (!UrlUtils.isValid(url)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, ""));
            return;
        }

        Map<String, ?> map = TradeApi.makeOmnibusOrderListParams(segType, isConditionalOrder);
        HttpConnect.getInstance().getString(url, map, (success, msg, throwable) -> parseOmnibusConditionOrderList(success, msg, throwable,
                event, ParseOrderExtra.build(model -> Unit.INSTANCE)));
    }

    private static void loadVirtualOrderList(Event event, String url, RequestOrdersParams params) {
        // Virtual lists share the omnibus request and parser.
        loadOmnibusOrderList(event, url, params);
    }

    private static void loadOmnibusOrderList(Event event, String url, RequestOrdersParams params) {
        // The portfolio id from params is carried through the parse extra into the broadcast.
        HttpTrade.instance().getString(url, params.toMap(),
                (success, msg, throwable) -> parseOmnibusOrderList(success, msg, throwable,
                        event, ParseOrderExtra.build(model -> {
                            model.setPortfolioId(params.getPortfolioId());
                            return Unit.INSTANCE;
                        })));
    }

    public static void loadIbExchangeOrderList(Event event) {
        // Requires a deposit; the IB exchange-order list is parsed like other IB lists, with no
        // key extras.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getOrderExchangeUrl();
        Map<String, ?> map = TradeApi.makeExchangeOrderHistoryParams();
        HttpTrade.instance().getString(url, map, (success, msg, e) -> parseIbOrderList(success, msg, e, event, null, null));
    }

    public static void loadOmnibusExchangeOrderList(SegType segType, Event event) {
        // Unlike the other omnibus lists, there is no future caching, no quote refresh and no
        // status subscription. The parsed orders are broadcast directly.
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

            // Any failure, whether the request or the parse, broadcasts false with no message.
            if (!parseSuccess) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            }
        });
    }

    private static void loadIbOrderList(Event event, String url) {
        // Uses the fixed IB list parameters and the same list parser.
        Map<String, ?> map = TradeApi.makeOrderListParams();
        HttpTrade.instance().getString(url, map, (success, msg, e) -> parseIbOrderList(success, msg, e, event, null, null));
    }

    public static void loadAssociatedOrders(long orderId) {
        // Needs a deposit and a valid URL for the given order id. Either failure broadcasts
        // ORDER_LIST_ASSOCIATED false.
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
        // Builds non-conditional parameters for the segment and date range.
        loadCanceledOrders(event, RequestOrdersParams.build(model -> {
            model.setSegType(segType);
            model.setStartDate(startDate);
            model.setEndDate(endDate);
            model.setConditionalOrder(false);
            return Unit.INSTANCE;
        }));
    }

    public static void loadCanceledOrders(Event event, RequestOrdersParams params) {
        // Virtual shares the omnibus cancelled-orders call. The IB path passes only the start and
        // end dates.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        if (isUsingOmnibus()) {
            loadCanceledOmnibusOrders(event, params);
        } else if (isUsingVirtual()) {
            loadCanceledOmnibusOrders(event, params);
        } else {
            loadCanceledIbOrders(event, params.getStartDate(), params.getEndDate());
        }
    }

    private static void loadCanceledOmnibusOrders(Event event, RequestOrdersParams params) {
        // Sends every field of params to the cancelled-orders URL; the reply goes through the
        // omnibus list parser.
        String url = TradeApi.getOrderListCanceledUrl();
        HttpTrade.instance().getString(url, params.toMap(),
                (success, msg, throwable) -> parseOmnibusOrderList(success, msg, throwable, event, null, null));
    }

    private static void loadCanceledIbOrders(Event event, String startDate, String endDate) {
        // The IB cancelled-orders request sends only the date range.
        Map<String, ?> map = TradeApi.makeIbCanceledOrdersParams(startDate, endDate);
        String url = TradeApi.getOrderListCanceledUrl();
        HttpTrade.instance().getString(url, map, (success, msg, throwable) -> parseIbOrderList(success, msg, throwable, event, null, null));
    }

    public static void cacheOmnibusFutureOrder(List<Order> list) {
        // Contract details are attached before quotes, for every order in the list; an empty or
        // null list is skipped.
        if (!CollectionUtil.isEmpty(list)) {
            KernelService.getQuoteService().attachFutureContract(list, true);
            KernelService.getQuoteService().attachFutureQuote(list, true);
        }
    }

    public static void cacheIndividualOmnibusFutureHolding(Holding holding) {
        // The holding gets its contract first and then its quote. This runs for the empty holdings
        // built for contracts with no position too.
        KernelService.getQuoteService().attachFutureContract(holding, true);
        KernelService.getQuoteService().attachFutureQuote(holding, true);
    }

    public static void cacheOmnibusFutureHoldings(List<Holding> list) {
        // Same order as for orders: contract details, then quotes, skipped when the list is empty.
        if (!CollectionUtil.isEmpty(list)) {
            KernelService.getQuoteService().attachFutureContract(list, true);
            KernelService.getQuoteService().attachFutureQuote(list, true);
        }
    }

    private static void parseOmnibusOrderList(boolean requestSuccess, String data, Throwable throwable,
                                              Event event, String key, String otherKey) {
        // Wraps the key and other key into a ParseOrderExtra. sendOrderListBroadcast adds only the
        // non-empty ones to the intent.
        parseOmnibusOrderList(requestSuccess, data, throwable, event, ParseOrderExtra.build(model -> {
            model.setKey(key);
            model.setOtherKey(otherKey);
            return Unit.INSTANCE;
        }));
    }

    /**
     * Main omnibus order-list parser. Future orders are enriched, US orders get a quote refresh,
     * and the final broadcast is sent from loadUsOrderQuoteAndBroadcast.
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
                if (!CollectionUtil.isEmpty(list)) {
                    // Order-status pushes are subscribed only when the list has orders.
                    TradeConnectModel.Companion.subOrderStatus();
                }
            } catch (Exception e) {
                parseSuccess = false;
            }
        }
        // A failed reply or a thrown parse error sends the failure here with the server message
        // and reply timestamp.
        if (!parseSuccess) {
            sendOrderListBroadcast(event, false, msg, parseOrderExtra, response.timestamp);
        }
    }

    /**
     * Same flow as parseOmnibusOrderList, used for pending and conditional lists.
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
        // Builds the key extras for the broadcast. The server time comes from
        // Responses.getServerTime rather than a field on the response.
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
                // parseIbOrderList returns null on a bad reply. The null list is then passed on to
                // the quote loader, which treats it as empty.
                ArrayList<Order> list = parseIbOrderList(response);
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

    public static void loadIndividualOrders(Contract contract) {
        // Without a deposit, ORDER_UPDATE fails and no request is made. Otherwise the order list
        // for this contract is requested in the current mode.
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
            // A right counts as missing when it is null or its string form is "NULL". A strike
            // counts as missing when it is null or empty.
            if (contract.getRight() == null || "NULL".equals(contract.getRight().toString()) || contract.getStrike() == null || contract.getStrike().isEmpty()) {
                return;
            }
        }
        String url = TradeApi.getIndividualOrderListUrl(contract.getTradeSymbol());
        Map<String, ?> map = TradeApi.makeOmnibusIndividualOrderParams(contract);
        // The contract's trade key goes out as the key extra, so listeners can match the list to
        // the contract.
        HttpTrade.instance().getString(url, map, (success, msg, e) -> parseOmnibusOrderList(success, msg, e, event, contract.getTradeKey(), null));
    }

    private static void loadIbIndividualOrders(Event event, Contract contract) {
        // The IB URL and the key extra both use the contract key rather than the trade key.
        String key = contract.getKey();
        String url = TradeApi.getIndividualOrderListUrl(key);
        Map<String, ?> map = TradeApi.makeIndividualOrderListParams(contract.getRegion());
        HttpTrade.instance().getString(url, map, (success, msg, e) -> parseIbOrderList(success, msg, e, event, key, null));
    }

    private static Response wapperResponse(boolean success, String data, Throwable throwable) {
        // Picks the parser by the mode at reply time, for calls whose reply format depends on the
        // account path.
        if (isUsingOmnibus() || isUsingVirtual()) {
            return omnibusResponseParser(success, data, throwable);
        } else {
            return ibResponseParser(success, data, throwable);
        }
    }

    public static void checkHasActiveOrder(String key) {
        // Does nothing while the pending-order reminder preference is off.
        if (!TradePrefs.getPendingOrderReminder()) {
            return;
        }
        String url = TradeApi.getIndividualOrderListUrl(key);
        Map<String, ?> map = null;
        // Only the IB path sends query parameters; omnibus and virtual use the bare per-key URL.
        if (!isUsingOmnibus() && !isUsingVirtual()) {
            map = TradeApi.makeOrderListParams();
        }
        HttpTrade.instance().getString(url, map, (success, msg, e) -> {
            Response response = wapperResponse(success, msg, e);
            boolean canOpenChart = true;
            String errorInfo = response.msg;
            int orderCounts = 0;
            if (response.success) {
                // On success the message is preset to "you already have a pending order"; it is
                // shown only when canOpenChart is false.
                errorInfo = ResourceUtil.getString(R.string.common_you_already_have_a_pending);
                List<Order> list;
                if (!isUsingOmnibus() && !isUsingVirtual()) {
                    list = parseIbOrderList(response);
                } else {
                    list = parseOmnibusOrders(response);
                }
                if (list != null && list.size() > 0) {
                    for (Order order : list) {
                        // Counts orders whose key equals the requested key. Two matches give count
                        // 2 and canOpenChart false, and no match keeps it true.
                        if (order.equalsKey(key)) {
                            orderCounts++;
                        }
                    }

                    if (orderCounts != 0) {
                        canOpenChart = false;
                    }
                }
            }

            // The count rides in the int extra next to the allow flag.
            Intent intent = IntentUtil.makeIntent(Event.CLOSE_ORDER_CHECK, canOpenChart, errorInfo);
            IntentUtil.addExtraInt(intent, orderCounts);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void checkActiveOrderCount(String key) {
        // Same count as checkHasActiveOrder, but without the reminder preference gate. The message
        // is always the server text.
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

    public static void hasOmnibusActiveOrder(Contract contract) {
        // Checks against the full order list, summing quantities instead of counting orders.
        if (!TradePrefs.getPendingOrderReminder()) {
            return;
        }
        if (contract == null) {
            // A null contract reports "can open" at once without a request.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.CLOSE_ORDER_CHECK, true));
            return;
        }
        String url = TradeApi.getOrderListUrl();
        Map<String, ?> map = null;
        // Omnibus filters by the contract's segment, and FdOrNd uses the IB list parameters. Any
        // other mode sends none.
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
                List<Order> list = parseOmnibusOrders(response);

                if (list != null && list.size() > 0) {
                    int totalOrdersQuantity = 0;
                    for (Order order : list) {
                        // Multi-leg orders and multi-leg contracts never match. Matching
                        // quantities are summed: 100 + 50 gives 150, which blocks; a total of 0
                        // allows.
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

    public static CompletableFuture<Order> loadOrderDetail(long orderId, Event event, boolean notify) {
        // Without a deposit, the failure is broadcast and logged, and a fresh future is returned.
        // Otherwise the current mode picks the detail loader.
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

    public static void loadOrderDetail(long orderId, Account account, Event event, boolean notify) {
        // Routes by the given account's type instead of the current mode, so details for a
        // non-current account can load.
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

    private static CompletableFuture<Order> loadOmnibusOrderDetail(long orderId, Event event, boolean notify) {
        return loadOmnibusOrderDetail(orderId, null, event, notify);
    }
    /**
     * 通过 orderId 直接获取订单详情
     *
     * @param orderId ID
     * @param account 账户
     * @param event   本地广播事件
     */
    private static CompletableFuture<com.quaroza.kernel.data.trade.Order> loadOmnibusOrderDetail(long orderId, com.quaroza.kernel.data.account.Account account, Event event, boolean showCharge) {
        // Completes the future and broadcasts. show_charges goes into the query, and the account
        // is passed to the URL builder.
        CompletableFuture<com.quaroza.kernel.data.trade.Order> future = new CompletableFuture<>();
        String url = TradeApi.getOrderDetailUrl(orderId, account);
        Map<String, Boolean> params = new HashMap<>();
        params.put("show_charges", showCharge);
        HttpTrade.instance().getString(url, params, (successful, result, e) -> {
            boolean success = false;
            Response response = omnibusResponseParser(successful, result, e);
            String msg = response.msg;
            if (response.success) {
                OmnibusOrder omnibusOrder = OmnibusOrder.Companion.fromJson(msg);
                if (omnibusOrder != null) {
                    // The reply timestamp is passed into the conversion along with the parsed
                    // order.
                    com.quaroza.kernel.data.trade.Order order = OmnibusOrder.Companion.toOrder(omnibusOrder, response.timestamp);
                    msg = com.quaroza.kernel.data.trade.Order.toString(order);
                    success = true;
                    future.complete(order);
                } else {
                    // An unparseable order completes the future with null while the broadcast
                    // still reports failure.
                    future.complete(null);
                }
            } else {
                // A failed reply completes the future exceptionally with the server message.
                future.completeExceptionally(new Exception(msg));
            }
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
        // Uses the current account, passed as null, for the URL.
        return loadIbOrderDetail(orderId, null, event);
    }

    /**
     * 根据ID获取IB订单详情
     *
     * @param orderId ID
     * @param account 账户
     */
    private static CompletableFuture<com.quaroza.kernel.data.trade.Order> loadIbOrderDetail(long orderId, com.quaroza.kernel.data.account.Account account, Event event) {
        // Same contract as the omnibus detail: the future completes with the order, with null for
        // an empty list, or exceptionally on a failed reply.
        CompletableFuture<com.quaroza.kernel.data.trade.Order> future = new CompletableFuture<>();
        Map<String, ?> params = TradeApi.makeIbOrderDetailParams(orderId);
        String url = TradeApi.getOrderDetailUrl(orderId, account);
        HttpTrade.instance().getString(url, params, (successful, result, e) -> {
            boolean success = false;
            Response response = ibResponseParser(successful, result, e);
            String msg = response.msg;
            if (response.success) {
                // The "failed to load order" text is preset and replaced only when at least one
                // order parses; the first order is used.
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
        // Needs a deposit. Both times are formatted as yyyyMMddHHmmss in the Asia/Shanghai zone
        // before the request.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String startDataFormatted = TimeUtil.toString(startMills, "yyyyMMddHHmmss", "Asia/Shanghai");
        String endDataFormatted = TimeUtil.toString(endMills, "yyyyMMddHHmmss", "Asia/Shanghai");
        // Omnibus picks the segment from the contract (future, digital, else securities). Every
        // other mode takes the IB branch with the symbol on the URL.
        if (isUsingOmnibus()) {
            SegType segType;
            if (contract.isFuture()) {
                segType = SegType.FUT;
            } else if (contract.isDigiccy()) {
                segType = SegType.DIGI;
            } else {
                segType = SegType.SEC;
            }
            Map<String, ?> params = TradeApi.makeOmnibusOrdersHistoryParams(startDataFormatted, endDataFormatted,
                    contract, segType, false, false, false, null, null, "");
            // targetDate travels as the key extra, so listeners can tell which day the list
            // belongs to.
            HttpTrade.instance().getString(TradeApi.getOrderHistoryUrl(), params,
                    (successful, result, e) -> parseOmnibusOrderList(successful, result, e, event, targetDate, null));
        } else {
            Map<String, ?> params = TradeApi.makeIbOrdersHistoryParams(startDataFormatted, endDataFormatted);
            String url = TradeApi.getOrderHistoryUrl() + "/" + contract.getSymbol();
            HttpTrade.instance().getString(url, params,
                    (successful, result, e) -> parseIbOrderList(successful, result, e, event, targetDate, null));
        }
    }

    public static void loadOrderHistoryByMonth(Event event, String startDate, String endDate,
                                               Contract contract, SegType segType, boolean isFuzzySearch) {
        // Defaults: not conditional, no limit, no paging id.
        loadOrderHistoryByMonth(event, startDate, endDate, contract, segType, isFuzzySearch, false, null, null);
    }

    /**
     * 加载一月内的历史订单
     */
    public static void loadOrderHistoryByMonth(Event event, String startDate, String endDate,
                                               Contract contract, SegType segType, boolean isFuzzySearch, boolean isConditionalOrder, Integer limit, Long lastOrderId) {
        // Needs a deposit. The IB path uses only the dates and contract; the omnibus and virtual
        // paths receive every filter.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        if (!isUsingOmnibus() && !isUsingVirtual()) {
            loadIbOrdersHistory(startDate, endDate, contract, event);
        } else {
            RequestOrdersParams params = RequestOrdersParams.build(rohp -> {
                rohp.setSegType(segType);
                rohp.setStartDate(startDate);
                rohp.setEndDate(endDate);
                rohp.setContract(contract);
                // isFuzzySearch sets both the fuzzy flag and the both-stock-and-option flag.
                rohp.setBothSTKOPT(isFuzzySearch);
                rohp.setFuzzySearch(isFuzzySearch);
                rohp.setConditionalOrder(isConditionalOrder);
                rohp.setLimit(limit);
                rohp.setLastOrderId(lastOrderId);
                return Unit.INSTANCE;
            });
            loadOmnibusOrdersHistory(event, params);
        }
    }

    public static void loadOrderHistoryByMonth(Event event, RequestOrdersParams params) {
        // Same as the expanded overload, but with prebuilt params; the IB path reads only dates
        // and contract from them.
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
        // Packs the filters into params and goes through the deposit and URL checks of the
        // overload below.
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
        // A missing deposit or an invalid URL broadcasts failure. Otherwise the data object's text
        // is the payload on success.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        String url = TradeApi.getOmnibusFilledOrderCountUrl();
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
     * Callback for loadTradeCount, called with the count read from the reply.
     */
    public interface OnloadOnTradeCountListener {
        void onLoadTradeCoun(int tradeCount);
    }

    public static void loadTradeCount(SegType segType, String beginDate, String endDate,
                                      Contract contract,
                                      boolean isBothSTKOPT, boolean isFuzzySearch, String timeZone,
                                      OnloadOnTradeCountListener onLoadTradeCountListener) {

        // Skips the deposit check. Only a successful reply that parses as JSON calls the listener,
        // and the listener is then never called on failure.
        String url = TradeApi.getOmnibusFilledOrderCountUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, ?> params = TradeApi.makeOmnibusFilledOrderCountParams(beginDate, endDate,
                contract, segType, isBothSTKOPT, isFuzzySearch, timeZone);

        HttpTrade.instance().getString(url, params, (successful, result, exception) -> {
            if (successful) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 when data is missing or not a number, so a reply without a
                    // count reports 0 trades.
                    int tradeCount = jsonObject.optInt("data");
                    if (onLoadTradeCountListener != null) {
                        onLoadTradeCountListener.onLoadTradeCoun(tradeCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * 加载所有订单的历史记录
     */
    private static void loadOmnibusOrdersHistory(Event event, RequestOrdersParams params) {
        // endDate becomes the key and the contract's trade key the other key. A null contract
        // sends no other key.
        HttpTrade.instance().getString(TradeApi.getOrderHistoryUrl(), params.toMap(),
                (successful, result, e) ->
                        parseOmnibusOrderList(successful, result, e, event, params.getEndDate(), params.getContract() == null ? null : params.getContract().getTradeKey()));
    }

    /**
     * 加载IB所有订单的历史记录
     */
    private static void loadIbOrdersHistory(String startDate, String endDate,
                                            Contract contract, Event event) {
        // The contract's full symbol is appended to the URL only when non-empty; otherwise the
        // history covers all symbols.
        Map<String, ?> params = TradeApi.makeIbOrdersHistoryParams(startDate, endDate);

        String url = TradeApi.getOrderHistoryUrl();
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
        // Picks the event from the mode and segment: digital, futures or general. All contracts
        // are covered (contract null).
        Event event;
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
        loadOrderToday(event, segType, null);
    }

    /**
     * 加载今天发出的订单
     */
    public static void loadOrderToday(Event event, SegType segType, Contract contract) {
        // No sec-type filter.
        loadOrderToday(event, segType, null, contract);
    }

    /**
     * 加载今天发出的订单
     */
    public static void loadOrderToday(Event event, SegType segType, SecType secType, Contract contract) {
        // Needs a deposit. Only the omnibus path sends secType and contract; the virtual path uses
        // the same call.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        if (isUsingOmnibus()) {
            loadOmnibusOrderToday(event, segType, secType, contract);
        } else if (isUsingVirtual()) {
            loadOmnibusOrderToday(event, segType, secType, contract);
        } else {
            loadIbOrderToday(event, segType);
        }
    }

    private static void loadOmnibusOrderToday(Event event, SegType segType, Contract contract) {
        loadOmnibusOrderToday(event, segType, null, contract);
    }

    private static void loadOmnibusOrderToday(Event event, SegType segType, SecType secType, Contract contract) {
        // 发送今日订单列表查询的跟踪广播
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_ORDER_LIST_ALL_TODAY_OMNIBUS));

        // secType and contract may be null; they only narrow the query built by
        // makeOmnibusOrdersAllTodayParams.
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
        // Needs a deposit and a valid count URL. The data object's text is broadcast on success.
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
        // Same count endpoint, with every field of params as the query.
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
        // Needs a deposit. Only omnibus and virtual modes send a request; IB mode does nothing
        // after the check.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false));
            return;
        }
        if (isUsingOmnibus() || isUsingVirtual()) {
            loadOmnibusOrdersAll(event, params);
        }
    }

    private static void loadOmnibusOrdersAll(Event event, RequestOrdersParams params) {
        // endDate is the key and the contract's trade key the other key, as in the history loader.
        HttpTrade.instance().getString(TradeApi.getOrderAllUrl(), params.toMap(),
                (successful, result, e) ->
                        parseOmnibusOrderList(successful, result, e, event, params.getEndDate(), params.getContract() == null ? null : params.getContract().getTradeKey()));
    }

    /**
     * Parses the message as a list of omnibus orders and converts them, stamping each with the
     * reply timestamp.
     */
    private static List<Order> parseOmnibusOrders(Response response) {
        List<OmnibusOrder> omnibusOrders = OmnibusOrder.Companion.listFromJson(response.msg);
        return OmnibusOrder.Companion.array2Orders(omnibusOrders, response.timestamp);
    }

    /**
     * Returns null rather than throwing on any error, including a missing items array. One
     * malformed item drops the whole list, so callers must null-check.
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
     * Required fields are symbol, orderId, status, action, orderType, timeInForce, avgFillPrice,
     * outsideRth, openTime and latestTime; any missing one throws. Other numbers fall back to NaN
     * for optDouble with no default and 0 for optInt.
     */
    public static com.quaroza.kernel.data.trade.Order parseOrder(long timestamp, JSONObject object) throws Exception {
        String secType = object.optString("secType");
        String symbol = object.getString("symbol");
        String localSymbol = object.optString("localSymbol");
        String nameCN = object.optString("nameCN");

        String stockId = object.optString("stockId");
        Region region = Region.getRegionByStockId(stockId);
        // A region from stockId takes precedence over the market field, and market falls back to
        // the region derived from the symbol.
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
        double openRealizedPnl = object.optDouble("openRealizedPnl", Double.NaN);//实现盈亏
        double openUnrealizedPnl = object.optDouble("openUnrealizedPnl", Double.NaN);//非实现盈亏
        //标的symbol
        String underlyingSymbol = object.optString("underlyingSymbol");
        double trailValue;
        OrderTrailType trailType;
        // A non-zero trailingPercent makes a percent trail with that value, for example 5.0.
        // Otherwise the trail is an amount taken from auxPrice.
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

        // modifyDetail is itself order JSON, so it is parsed as an Order and attached.
        order.setModifyDetail(GsonHelper.fromJson(modifyDetail, Order.class));
        order.setCommission(commission);
        order.setCurrency(currency != null ? currency : "");
        order.setRealizedPNL(realizedPNL);
        order.setOpenRealizedPnl(openRealizedPnl);
        order.setOpenUnrealizedPnl(openUnrealizedPnl);
        order.setUnderlyingSymbol(underlyingSymbol);
        return order;
    }

    /**
     * Largest A-share buy, rounded down to whole lots. Cash comes from the asset fields chosen by
     * mode and account type, with margin trading reading the larger positive figure.
     */
    private static int calcAMaxTradeNum(double cost, double lotSize, boolean isMarginTrading, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        boolean isUsingCNY = false;
        double cash;
        if (TigerAccountModel.isUsingFdOrNd()) {
            cash = isMarginTrading
                    ? targetAssets.getTradeBuyingPower() // 正资金
                    : targetAssets.getLeftLiquidity(); // 负资金（fd无分级还是负资金）
        } else {
            // An omnibus cash account reads its CNH balance directly, so no exchange-rate
            // conversion is needed further down.
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getCashBalanceByCurrency(Currency.CNH, false);
                isUsingCNY = true;
            } else {
                cash = isMarginTrading
                        ? targetAssets.getMaxTradeableValue(contractInfo) // 正资金
                        : targetAssets.getCashBalance(); // 负资金（现金部分）
            }
        }
        // Zero or negative cost, cash or lot size gives 0 rather than a division by zero or a
        // negative count.
        if (cost <= 0 || cash <= 0 || lotSize <= 0) {
            return 0;
        }
        double maxCnd;
        double commission;
        if (isUsingCNY) {
            maxCnd = cash;
            commission = calcACommission(cash);
        } else {
            // Converts main-currency cash into CN terms with the inverse of the CN rate. A NaN
            // rate, meaning no rate available, gives 0.
            Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.CN);
            if (exchangeRate.isNaN()) {
                return 0;
            }
            maxCnd = cash * exchangeRate;
            commission = calcACommission(cash) * exchangeRate;
        }
        // 扣除按比例收取的费用和佣金
        return (int) (Math.floor((0.9998912999999999 * maxCnd - commission) / cost / lotSize) * lotSize);
    }

    private static int calcAMaxShortSellingCount(double cost, double lotSize, ContractInfo contractInfo) {
        // Uses the short-sellable value, which is always converted with the CN rate, and the same
        // fee formula as calcAMaxTradeNum.
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double cash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (cost <= 0 || cash <= 0 || lotSize <= 0) {
            return 0;
        }
        Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.CN);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        double maxCnd = cash * exchangeRate;
        double commission = calcACommission(cash) * exchangeRate;
        return (int) (Math.floor((0.9998912999999999 * maxCnd - commission) / cost / lotSize) * lotSize);
    }

    /**
     * The fee is a fixed rate on the cash plus the A-share commission. For 100000, with the
     * minimum below 80: 10.87 + 80 = 90.87.
     */
    public static double calcAFee(double cash) {
        double excFee = cash * 0.00010870000000000001d;
        return excFee + calcACommission(cash);
    }

    /**
     * The larger of 0.08% of cash and the 35 CNH minimum in main currency. 100000 gives 80; 10000
     * gives 8, so the minimum applies.
     */
    private static double calcACommission(double cash) {
        return Math.max((cash * ASTOCK_COMMISSION_RATE), ExchangeModel.getValueAsMainCurrency(ASTOCK_MIN_COMMISSION, Currency.CNH.getName()));
    }

    /**
     * Largest US buy in whole shares. FdOrNd cash accounts use available funds, omnibus cash
     * accounts their USD balance, and margin accounts buying power or liquidity depending on
     * isMarginTrading.
     */
    public static int calcUsMaxTradeNum(double latestPrice, boolean isMarginTrading, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double cash;
        if (TigerAccountModel.isUsingFdOrNd()) {
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getAvailableFunds();
            } else {
                cash = isMarginTrading
                        ? targetAssets.getTradeBuyingPower() // 正资金
                        : targetAssets.getLeftLiquidity(); // 负资金（fd无分级还是负资金）
            }
        } else {
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getCashBalanceByCurrency(Currency.USD, false);
            } else {
                cash = isMarginTrading
                        ? targetAssets.getMaxTradeableValue(contractInfo) // 正资金
                        : targetAssets.getCashBalance(); // 负资金（现金部分）
            }
        }
        if (latestPrice <= 0 || cash <= 0) {
            return 0;
        }
        // When the main currency matches US, the rate is 1; otherwise the inverse of the US rate,
        // and NaN gives 0.
        Double exchangeRate = ExchangeModel.isSameCurrencyWithMain(Region.US) ? 1.0 : 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.US);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        {
            cash *= exchangeRate;
        }
        // Cash 10000 scaled by the factor gives 9999.816, minus 2.99 gives 9996.826, floored to
        // 9996. At price 50 each share costs 50.013, so 9996 / 50.013 = 199.87, truncated to 199.
        double fee = Math.floor(cash * 0.9999816d - MINIMUM_COMMISSION);
        double amount = latestPrice + COMMISSION_PER_SHARE + EXCHANGE_FEE;
        return (int) (fee / amount);
    }

    public static int calcUsMaxShortSellingNum(double latestPrice, ContractInfo contractInfo) {
        // Uses the short-sellable value, converted with the same US rate and fee formula as
        // calcUsMaxTradeNum.
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double cash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (latestPrice <= 0 || cash <= 0) {
            return 0;
        }
        Double exchangeRate = ExchangeModel.isSameCurrencyWithMain(Region.US) ? 1.0 : 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.US);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        {
            cash *= exchangeRate;
        }
        double fee = Math.floor(cash * 0.9999816d - MINIMUM_COMMISSION);
        double amount = latestPrice + COMMISSION_PER_SHARE + EXCHANGE_FEE;
        return (int) (fee / amount);
    }

    public static int calcUkMaxTradeNum(double latestPrice, StockMarket info, boolean isMarginTrading, ContractInfo contractInfo) {
        // Needs a StockDetail that names a trade currency; otherwise 0.
        if (!(info instanceof StockDetail) || TextUtils.isEmpty(((StockDetail) info).getTradeCurrency())) {
            return 0;
        }
        String tradeCurrency = ((StockDetail) info).getTradeCurrency();
        // UK prices quoted in GBX are converted to GBP first, and the trade currency becomes GBP,
        // so cash and price share units.
        if (info.isUk() && Currency.GBX.isSameName(tradeCurrency)) {
            latestPrice = ExchangeModel.exchange(latestPrice, tradeCurrency, Currency.GBP.getName());
            tradeCurrency = Currency.GBP.getName();
        }
        boolean isUsingLocalCurrencyInCashAccount = false;
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double localCurrencyCash;
        if (TigerAccountModel.isUsingFdOrNd()) {
            if (targetAssets.isCashAccount()) {
                localCurrencyCash = targetAssets.getAvailableFunds();
            } else {
                localCurrencyCash = isMarginTrading
                        ? targetAssets.getTradeBuyingPower() // 正资金
                        : targetAssets.getLeftLiquidity(); // 负资金（fd无分级还是负资金）
            }
        } else {
            // An omnibus cash account reads its balance in the trade currency directly and skips
            // conversion below.
            if (targetAssets.isCashAccount()) {
                localCurrencyCash = targetAssets.getCashBalanceByCurrency(Currency.getCurrencyByName(tradeCurrency), false);
                isUsingLocalCurrencyInCashAccount = true;
            } else {
                localCurrencyCash = isMarginTrading
                        ? targetAssets.getMaxTradeableValue(contractInfo) // 正资金
                        : targetAssets.getCashBalance(); // 负资金（现金部分）
            }
        }
        if (latestPrice <= 0 || localCurrencyCash <= 0) {
            return 0;
        }
        // With local cash 1000 GBP at price 2.00: (1000 - 4.5) / (2.00 + 0.0062) = 496.2, giving
        // 496 shares. No lot rounding is applied.
        if (isUsingLocalCurrencyInCashAccount) {
            double fee = UK_MINIMUM_COMMISSION;
            double amount = latestPrice + UK_MANAGE_FEE + UK_TRADE_COMMISSION + UK_STAMP_TAX;
            return (int) ((localCurrencyCash - fee) / amount);
        } else {
            // Other accounts convert main-currency cash with the inverse of the trade currency's
            // rate; a NaN rate gives 0.
            Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(tradeCurrency);
            if (exchangeRate.isNaN()) {
                return 0;
            }
            double totalCurrencyCash = localCurrencyCash * exchangeRate;
            double fee = UK_MINIMUM_COMMISSION;
            double amount = latestPrice + UK_MANAGE_FEE + UK_TRADE_COMMISSION + UK_STAMP_TAX;
            return (int) ((totalCurrencyCash - fee) / amount);
        }
    }

    public static int calcSiMaxTradeNum(double latestPrice, StockMarket info, boolean isMarginTrading, ContractInfo contractInfo) {
        // Only non-margin buys with contract info are estimated; otherwise 0.
        if (isMarginTrading || contractInfo == null) return 0;
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        // The trade currency comes from the StockDetail, or is SGD when the market info is of
        // another type.
        String tradeCurrency = info instanceof StockDetail
                ? ((StockDetail) info).getTradeCurrency()
                : Currency.SGD.getName();
        double cash;
        if (targetAssets.isCashAccount()) {
            Currency currency = Currency.getCurrencyByName(tradeCurrency);
            // Cash accounts read their balance in the trade currency. Margin accounts convert the
            // cash balance from the account currency.
            cash = targetAssets.getCashBalanceByCurrency(currency, false);
        } else {
            cash = ExchangeModel.exchange(targetAssets.getCashBalance()
                    , targetAssets.getCurrency().getName()
                    , tradeCurrency);
        }
        if (cash <= 0 || latestPrice <= 0) {
            return 0;
        }
        double minFee = ExchangeModel.exchange(SI_MINIMUM_COMMISSION, Currency.SGD.getName(), tradeCurrency);
        int lotSize = contractInfo.getOriginLotSize();
        double fee = Math.max(minFee, cash * SI_TRADE_COMMISSION);
        // Cash 20000 SGD at price 1.5 with lot 100: fee max(10, 10) = 10, and 19990 / 1.5 / 100 =
        // 133.3 lots, giving 13300 shares. Negative results become 0.
        return Math.max((int) Math.floor((cash - fee) / latestPrice / lotSize) * lotSize, 0);
    }

    public static int calcAuMaxTradeNum(double latestPrice, StockMarket info, boolean isMarginTrading, ContractInfo contractInfo) {
        // Same shape as the SI estimate, with AUD defaults: minimum fee 10 AUD or 0.05% of cash.
        // isMarginTrading does not change the result here.
        if (contractInfo == null) {
            return 0;
        }
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        String tradeCurrency = info instanceof StockDetail
                ? ((StockDetail) info).getTradeCurrency()
                : Currency.AUD.getName();
        double cash;
        if (targetAssets.isCashAccount()) {
            Currency currency = Currency.getCurrencyByName(tradeCurrency);
            cash = targetAssets.getCashBalanceByCurrency(currency, false);
        } else {
            cash = ExchangeModel.exchange(targetAssets.getCashBalance()
                    , targetAssets.getCurrency().getName()
                    , tradeCurrency);
        }
        if (cash <= 0 || latestPrice <= 0) {
            return 0;
        }
        double minFee = ExchangeModel.exchange(10, Currency.AUD.getName(), tradeCurrency);
        int lotSize = contractInfo.getOriginLotSize();
        double fee = Math.max(minFee, cash * 0.0005d);
        // Cash 10000 AUD at price 2 with lot 1: fee max(10, 5) = 10, so (10000 - 10) / 2 = 4995
        // shares.
        return Math.max((int) Math.floor((cash - fee) / latestPrice / lotSize) * lotSize, 0);
    }

    public static int calcUkMaxShortSellingCount(double latestPrice, StockMarket info, ContractInfo contractInfo) {
        // Short-sell version of the UK estimate. It uses the short-sellable value, always
        // converted by the trade currency's rate.
        if (!(info instanceof StockDetail) || TextUtils.isEmpty(((StockDetail) info).getTradeCurrency())) {
            return 0;
        }
        String tradeCurrency = ((StockDetail) info).getTradeCurrency();
        if (info.isUk() && Currency.GBX.isSameName(tradeCurrency)) {
            latestPrice = ExchangeModel.exchange(latestPrice, tradeCurrency, Currency.GBP.getName());
            tradeCurrency = Currency.GBP.getName();
        }
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double localCurrencyCash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (latestPrice <= 0 || localCurrencyCash <= 0) {
            return 0;
        }
        Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(tradeCurrency);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        double totalCurrencyCash = localCurrencyCash * exchangeRate;
        double fee = UK_MINIMUM_COMMISSION;
        double amount = latestPrice + UK_MANAGE_FEE + UK_TRADE_COMMISSION + UK_STAMP_TAX;
        return (int) ((totalCurrencyCash - fee) / amount);
    }

    public static int calcAuMaxShortSellingCount(double latestPrice, StockMarket info, ContractInfo contractInfo) {
        // Needs a StockDetail with a trade currency. There is no GBX handling, and the fee and
        // per-share amounts match the UK ones: 4.5 once and 0.0062 per share.
        if (!(info instanceof StockDetail) || TextUtils.isEmpty(((StockDetail) info).getTradeCurrency())) {
            return 0;
        }
        String tradeCurrency = ((StockDetail) info).getTradeCurrency();
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double localCurrencyCash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (latestPrice <= 0 || localCurrencyCash <= 0) {
            return 0;
        }
        double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(tradeCurrency);
        if (Double.isNaN(exchangeRate)) {
            return 0;
        }
        double totalCurrencyCash = localCurrencyCash * exchangeRate;
        double fee = 9 / 2d;
        double amount = latestPrice + 0.0004d + 0.0008d + 0.005d;
        return (int) ((totalCurrencyCash - fee) / amount);
    }

    /**
     * Largest HK buy, rounded down to whole lots, after subtracting an estimate of the trading
     * charges on the whole cash amount.
     */
    public static int calcHkMaxTradeNum(double latestPrice, StockMarket info, double lotSize, boolean isMarginTrading, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        String tradeCurrency = info instanceof StockDetail
                ? ((StockDetail) info).getTradeCurrency()
                : Currency.HKD.getName();
        double cash;
        boolean isUsingLocalCurrencyForCash = false;
        if (TigerAccountModel.isUsingFdOrNd()) {
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getAvailableFunds();
            } else {
                cash = isMarginTrading
                        ? targetAssets.getTradeBuyingPower() // 正资金
                        : targetAssets.getLeftLiquidity(); // 负资金（fd无分级还是负资金）
            }
        } else {
            // An omnibus cash account reads its balance in the trade currency and converts it to
            // HKD when needed; the later conversion is then skipped.
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getCashBalanceByCurrency(Currency.getCurrencyByName(tradeCurrency), false);
                if (!Currency.HKD.isSameName(tradeCurrency)) {
                    cash = ExchangeModel.exchange(cash, tradeCurrency, Currency.HKD.getName());
                }
                isUsingLocalCurrencyForCash = true;
            } else {
                cash = isMarginTrading
                        ? targetAssets.getMaxTradeableValue(contractInfo) // 正资金
                        : targetAssets.getCashBalance(); // 负资金（现金部分）
            }
        }
        if (latestPrice <= 0 || cash <= 0 || lotSize <= 0) {
            return 0;
        }
        // The price is expressed in HKD so it shares units with the cash.
        double hongKongDollarPrice = Currency.HKD.isSameName(tradeCurrency)
                ? latestPrice
                : ExchangeModel.exchange(latestPrice, tradeCurrency, Currency.HKD.getName());
        // Cash from other sources is in main currency and is converted with the inverse HK rate; a
        // NaN rate gives 0.
        if (!isUsingLocalCurrencyForCash) {
            Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.HK);
            if (exchangeRate.isNaN()) {
                return 0;
            }
            cash *= exchangeRate;
        }
        // 预估交易费用
        double fee = 45 > cash * 0.0008d ? 45 : cash * 0.0008d;
        fee += 0.00005d * cash + 0.5;
        fee += Math.min(100, Math.max(2, 0.00002d * cash));
        fee += 0.000027d * cash;
        fee += Math.max(1, 0.001d * cash);
        cash -= fee;
        if (cash < 0) {
            return 0;
        }
        // Continuing: at 50 HKD with lot 500, 99809.8 / 50 / 500 = 3.99 lots, floored to 3, giving
        // 1500 shares.
        return (int) (Math.floor(cash / hongKongDollarPrice / lotSize) * lotSize);
    }

    public static int calcHkMaxShortSellingCount(double latestPrice, StockMarket info, double lotSize, ContractInfo contractInfo) {
        // Short-sell version of the HK estimate. It uses the short-sellable value, always
        // converted by the HK rate, with the same charge formula.
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double cash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (latestPrice <= 0 || cash <= 0 || lotSize <= 0) {
            return 0;
        }
        String tradeCurrency = info instanceof StockDetail
                ? ((StockDetail) info).getTradeCurrency()
                : Currency.HKD.getName();
        double hongKongDollarPrice = Currency.HKD.isSameName(tradeCurrency)
                ? latestPrice
                : ExchangeModel.exchange(latestPrice, tradeCurrency, Currency.HKD.getName());
        Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.HK);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        cash *= exchangeRate;
        // 预估交易费用
        double fee = 45 > cash * 0.0008d ? 45 : cash * 0.0008d;
        fee += 0.00005d * cash + 0.5;
        fee += Math.min(100, Math.max(2, 0.00002d * cash));
        fee += 0.000027d * cash;
        fee += Math.max(1, 0.001d * cash);
        cash -= fee;
        if (cash < 0) {
            return 0;
        }
        return (int) (Math.floor(cash / hongKongDollarPrice / lotSize) * lotSize);
    }

    public static int calcFutureMaxTradeNum(double latestPrice, StockMarket info, ContractInfo contractInfo) {
        return 0;
    }

    public static int calcFutureMaxShortSellingCount(double latestPrice, StockMarket info, ContractInfo contractInfo) {
        return 0;
    }

    /**
     * The fee is cash divided by 50000, floored at 2: 50000 gives 2 and 250000 gives 5, formatted
     * by NumberUtil.
     */
    public static String getExchangeFeeByUsd(double cash) {
        double fee = cash / 50000;
        if (fee < 2) {
            fee = 2;
        }
        return NumberUtil.formatNumber(fee, true);
    }

    /**
     * Kept for callers without a currency name; the cost is then converted by the contract's
     * region.
     */
    @Deprecated
    public static boolean isLeverageAfterFilled(IBContract contract, double cost) {
        return isLeverageAfterFilled(contract, cost, null);
    }

    // 是否此次下单会把非杠杆的保证金账户变成杠杆账户
    public static boolean isLeverageAfterFilled(IBContract contract, double cost, String localCurrencyName) {
        // Options never count. Otherwise the check runs on the asset set for the contract's
        // segment, and only a non-cash account that is not yet leveraged can become leveraged.
        if (contract.isOption()) {
            return false;
        }
        IAsset targetAssets = ElmeRioDataModel.getAssets(contract.isFuture());
        return !targetAssets.isCashAccount()
                && !targetAssets.isLeverage()
                && isBiggerThanMargin(targetAssets, contract, cost, localCurrencyName);
    }

    // 现金账户此次下单金额是否超过可用资金
    public static boolean isTotalValueBiggerThanCash(IBContract contract, double cost, String localCurrencyName) {
        // Null or option contracts and contra accounts always give false. Only cash accounts are
        // checked against the available amount.
        if (contract == null || contract.isOption()) {
            return false;
        }
        if (TigerAccountModel.isUsingContra()) {
            return false;
        }
        IAsset targetAssets = ElmeRioDataModel.getAssets(contract.isFuture());
        return targetAssets.isCashAccount()
                && isBiggerThanMargin(targetAssets, contract, cost, localCurrencyName);
    }

    // 是否超过了保证金
    private static boolean isBiggerThanMargin(IAsset targetAssets, IBContract contract, double cost, String localCurrencyName) {
        // The cost is converted into main currency by the named currency when valid, otherwise by
        // the contract's region.
        double salePower = targetAssets.getLeftLiquidity(); // 负资金
        double costInMainCurrency;
        if (Currency.isValidCurrencyName(localCurrencyName)) {
            costInMainCurrency = ExchangeModel.getValueAsMainCurrency(cost, localCurrencyName);
        } else {
            costInMainCurrency = ExchangeModel.getValueAsMainCurrency(cost, contract.getRegion());
        }
        // A-share orders compare the cost plus the estimated fee against the left liquidity. Other
        // markets compare cost plus gross position value against net liquidation: 20000 + 50000 >
        // 60000 is true.
        if (contract.isCn()) {
            return Math.abs(costInMainCurrency) + calcAFee(salePower) > salePower;
        } else {
            return Math.abs(costInMainCurrency) + targetAssets.getGrossPositionValue() > targetAssets.getNetLiquidation();
        }
    }

    // 是否国际账户融资融券区域限制
    public static boolean isRegionLimitedTrade(IBContract contract) {
        // Futures are never limited. Otherwise the limit applies when the main account is
        // RegT-limited, the contract is outside the main currency's region, and the cash held in
        // that region is not positive.
        if (contract.isFuture()) return false;
        IAsset mainAssets = ElmeRioDataModel.getMainAssets();
        boolean isOtherRegion = !contract.getRegion().isSameRegion(mainAssets.getCurrency().getRegion());
        return mainAssets.isLimitedRegT()
                && isOtherRegion
                && mainAssets.getCashBalanceByRegion(contract.getRegion(), false) <= 0;
    }

    // 当前账户此市场现金是否不足以下单
    public static boolean isCashInsufficient(IBContract contract, String tradeCurrencyName, ContractInfo contractInfo) {
        // Digital currency checks available funds. Other contracts check aggregate cash in the
        // trade currency, falling back to the region's currency. Insufficient means no positive
        // cash and no existing position.
        IAsset targetAssets = ElmeRioDataModel.getAssets(SegType.fromContract(contract));
        Holding targetHolding = ElmeRioDataModel.getHolding(contract);
        double cash;
        if (contract.isDigiccy()) {
            cash = targetAssets.getAvailableFunds();
        } else {
            Currency currency = Currency.getCurrencyByName(tradeCurrencyName, Currency.getCurrencyByRegion(contract.getRegion()));
            cash = targetAssets.getAggregateCashByCurrency(currency);
        }
        return cash <= 0
                && (targetHolding == null || targetHolding.getPosition() == 0);
    }

    /**
     * Formats the remaining-trades text of the securities asset set into the localized string.
     */
    public static String getTradingRemain() {
        return ResourceUtil.getString(R.string.common_t_6, ElmeRioDataModel.getAssets(false).getTodayTradesRemainingText());
    }

    public static void updateTradeApi() {
        // Follows the same precedence as the routers: omnibus, then virtual, else the default
        // channel.
        if (TigerAccountModel.isUsingOmnibus()) {
            TradeApi.setChannel(2);
        } else if (TigerAccountModel.isUsingVirtual()) {
            TradeApi.setChannel(3);
        } else {
            TradeApi.setChannel(1);
        }
    }

    public static CharSequence getAccountName() {
        // Omnibus and FdOrNd use the actual current status. Virtual uses the virtual account's own
        // name, and other modes return an empty string.
        if (isUsingOmnibus() || isUsingFdOrNd()) {
            return TigerAccountModel.getAccountName(TigerAccountModel.getActualCurrentStatus(), false, true);
        }
        if (isUsingVirtual()) {
            return VirtualAccountModel.getVirtualAccountName(getVirtualAccount());
        }
        return "";
    }

    public static CharSequence getAccountNameWithId() {
        // Only omnibus and FdOrNd include the id; other modes fall back to getAccountName.
        if (isUsingOmnibus() || isUsingFdOrNd()) {
            return TigerAccountModel.getAccountNameWithId(TigerAccountModel.getActualCurrentStatus(), false);
        }
        return getAccountName();
    }

    public static List<Region> getSupportedRegions() {
        // The omnibus list is built per call and grows with permissions: SI, then FUT, then CC.
        // The FdOrNd and other lists are fixed-size from Arrays.asList, so callers must not add to
        // them.
        if (isUsingOmnibus()) {
            ArrayList<Region> regions = new ArrayList<>(Arrays.asList(Region.US, Region.HK, Region.CN, Region.AU));
            if (AccountKernelModel.isSiTradeEnable() || AccountKernelModel.isNewZealandLicense() || TigerAccountModel.isTBNZ_AFSL()) {
                regions.add(Region.SI);
            }
            if (isCurrentAccountHasFutPermission()) {
                regions.add(Region.FUT);
            }
            if (AccountKernelModel.isDigiccyTradeEnable()) {
                regions.add(Region.CC);
            }
            return regions;
        } else if (isUsingFdOrNd()) {
            return Arrays.asList(
                    Region.US,
                    Region.HK,
                    Region.CN,
                    Region.UK,
                    Region.OTHER
            );
        } else {
            return Arrays.asList(
                    Region.US,
                    Region.HK,
                    Region.FUT
            );
        }
    }

    public static CharSequence getTradeAccountName() {
        // Contra is checked before the mode, so a contra account shows its own name whatever path
        // it uses.
        if (TigerAccountModel.isUsingContra()) {
            return ResourceUtil.getString(R.string.mobile_comm_common_cash_boost_acc);
        } else if (isUsingOmnibus()) {
            return ResourceUtil.getString(R.string.mobile_comm_common_prime_account);
        } else if (isUsingVirtual()) {
            return ResourceUtil.getString(R.string.common_demo_account);
        } else if (isUsingFdOrNd()) {
            return ResourceUtil.getString(R.string.mobile_comm_common_global_account);
        } else {
            return ResourceUtil.getString(R.string.common_22);
        }
    }

    /**
     * IB-format reply parser. Note the argument order: TradeResponses takes the throwable before
     * the body.
     */
    public static Response ibResponseParser(boolean result, String info, Throwable t) {
        return TradeResponses.parseIbTrade(result, t, info);
    }

    /**
     * Omnibus-format parser, used for both omnibus and virtual replies.
     */
    public static Response omnibusResponseParser(boolean result, String info, Throwable t) {
        return TradeResponses.parseOmnibusTrade(result, t, info);
    }

    public static void cashPaymentCheck(String market, String currency, SegType segType, Event event) {
        // Omnibus and virtual share the check; only the IB path leaves out the segment.
        if (isUsingOmnibus() || isUsingVirtual()) {
            cashPaymentOmnibusCheck(currency, segType, event);
        } else {
            cashPaymentIbCheck(currency, event);
        }
    }

    public static void cashPayment(String currency, SegType segType, Event event) {
        // Each path has its own repayment call; virtual uses the paper parameters.
        if (isUsingOmnibus()) {
            cashPaymentOmnibus(currency, segType, event);
        } else if (isUsingVirtual()) {
            cashPaymentPaper(currency, segType, event);
        } else {
            cashPaymentIb(currency, event);
        }
    }

    private static void cashPaymentIb(String currency, Event event) {
        // Broadcasts the whole Response, so listeners read success, message and data from it.
        String url = TradeApi.getCashRepaymentUrl();
        Map<String, ?> params = TradeApi.makeIbCashRepayment(currency, false);
        HttpTrade.instance().getString(url, params, TigerAccountModel.getTradeHeader(), (result, info, t) -> {
            Response response = ibResponseParser(result, info, t);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    public static void fetchAccountAbility() {
        // An invalid URL returns silently. Otherwise AccountAbilities is filled from the message
        // before the broadcast, so listeners read the updated abilities.
        String url = TradeApi.getOmnibusAccountAbility();
        if (!UrlUtils.isValid(url)) {
            return;
        }
        HttpTrade.instance().getString(url, null, (result, info, t) -> {
            Response response = omnibusResponseParser(result, info, t);
            AccountAbilities.INSTANCE.inflate(response.msg);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OMNIBUS_ACCOUNT_ABILITY, response.success, response.msg));
        });
    }

    public static void cashPaymentIbCheck(String currency, Event event) {
        String url = TradeApi.getCashRepaymentCheckUrl();
        Map<String, ?> params = TradeApi.makeIbCashRepaymentCheck(currency);
        HttpTrade.instance().getString(url, params, TigerAccountModel.getTradeHeader(), (result, info, t) -> {
            Response response = ibResponseParser(result, info, t);
            // Success also covers an incomplete-repayment code, and in FdOrNd mode a too-small
            // code. The zero-cash warning keeps the server message, while every other success
            // sends the data JSON.
            boolean incomplete = ErrorCodes.repaymentNotComplete(response.retCode);
            boolean zeroCashCurrencyWarning = isUsingFdOrNd() && ErrorCodes.repaymentTooSmall(response.retCode);
            String msg = response.msg;
            boolean success = response.success || incomplete || zeroCashCurrencyWarning;
            if (success && !zeroCashCurrencyWarning) {
                msg = response.data.toString();
            }
            Intent intent = IntentUtil.makeIntent(event, success, msg);
            // The currency, the incomplete flag and the warning flag each go into their own extra
            // for the listener.
            IntentUtil.addExtraStringOther(intent, currency);
            IntentUtil.addExtraBoolean(intent, incomplete);
            IntentUtil.addExtraBooleanOther(intent, zeroCashCurrencyWarning);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    private static void cashPaymentOmnibus(String currency, SegType segType, Event event) {
        // Posts the actual repayment (check flag false) with the trade header and broadcasts the
        // server's result.
        String url = TradeApi.getCashRepaymentUrl();
        Map<String, ?> params = TradeApi.makeOmnibusCashRepayment(currency, segType, false);
        HttpTrade.instance().postForm(url, params, TigerAccountModel.getTradeHeader(), (result, info, t) -> {
            Response response = omnibusResponseParser(result, info, t);
            boolean success = response.success;
            String msg = response.msg;
            Intent intent = IntentUtil.makeIntent(event, success, msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void cashPaymentOmnibusCheck(String currency, SegType segType, Event event) {
        // Posts the same parameters with the check flag true, without the trade header. On success
        // the data JSON is the payload.
        String url = TradeApi.getCashRepaymentCheckUrl();
        Map<String, ?> params = TradeApi.makeOmnibusCashRepayment(currency, segType, true);
        HttpTrade.instance().postForm(url, params, (result, info, t) -> {
            Response response = omnibusResponseParser(result, info, t);
            String msg = response.msg;
            boolean success = response.success;
            if (success) {
                msg = response.data.toString();
            }
            Intent intent = IntentUtil.makeIntent(event, success, msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    private static void cashPaymentPaper(String currency, SegType segType, Event event) {
        // Virtual repayment uses its own parameters and the omnibus parser.
        String url = TradeApi.getCashRepaymentUrl();
        Map<String, ?> params = TradeApi.makePaperCashRepayment(currency, segType);
        HttpTrade.instance().postForm(url, params, TigerAccountModel.getTradeHeader(), (result, info, t) -> {
            Response response = TradeResponses.parseOmnibusTrade(result, t, info);
            boolean success = response.success;
            String msg = response.msg;
            Intent intent = IntentUtil.makeIntent(event, success, msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void cancelOrders(Event event, List<Order> orders) {
        // Batch cancel always posts to the omnibus endpoint, whatever the mode, and broadcasts the
        // whole Response.
        JSONObject params = TradeApi.makeCancelOrdersParams(orders);
        HttpTrade.instance().postJson(TradeApi.OMNIBUS_CANCEL_ORDERS, params, TigerAccountModel.getTradeHeader(), (result, info, t) -> {
            Response response = TradeResponses.parseOmnibusTrade(result, t, info);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    public static int calcMaxTradeNum(double latestPrice, double lotSize, IBContract contract, StockMarket market, boolean isFinancing,
                                      ContractInfo contractInfo) {
        // Dispatch order: future, HK, CN, UK, SI, AU, and everything else as US. A contract
        // matching several checks takes the first.
        int maxTradeNum;
        if (contract.isFuture()) {
            maxTradeNum = calcFutureMaxTradeNum(latestPrice, market, contractInfo);
        } else if (contract.isHk()) {
            maxTradeNum = calcHkMaxTradeNum(latestPrice, market, lotSize, isFinancing, contractInfo);
        } else if (contract.isCn()) {
            maxTradeNum = calcAMaxTradeNum(latestPrice, lotSize, isFinancing, contractInfo);
        } else if (contract.isUk()) {
            maxTradeNum = calcUkMaxTradeNum(latestPrice, market, isFinancing, contractInfo);
        } else if (contract.isSi()) {
            maxTradeNum = calcSiMaxTradeNum(latestPrice, market, isFinancing, contractInfo);
        } else if (contract.isAu()) {
            maxTradeNum = calcAuMaxTradeNum(latestPrice, market, isFinancing, contractInfo);
        } else {
            maxTradeNum = calcUsMaxTradeNum(latestPrice, isFinancing, contractInfo);
        }
        return maxTradeNum;
    }

    public static int calcMaxShortSellingCount(double latestPrice, double lotSize, IBContract contract, StockMarket market,
                                               ContractInfo contractInfo) {
        // Same dispatch without an SI branch, so SI contracts take the US short-sell estimate.
        int maxShortSellingCount;
        if (contract.isFuture()) {
            maxShortSellingCount = calcFutureMaxShortSellingCount(latestPrice, market, contractInfo);
        } else if (contract.isHk()) {
            maxShortSellingCount = calcHkMaxShortSellingCount(latestPrice, market, lotSize, contractInfo);
        } else if (contract.isCn()) {
            maxShortSellingCount = calcAMaxShortSellingCount(latestPrice, lotSize, contractInfo);
        } else if (contract.isUk()) {
            maxShortSellingCount = calcUkMaxShortSellingCount(latestPrice, market, contractInfo);
        } else if (contract.isAu()) {
            maxShortSellingCount = calcAuMaxShortSellingCount(latestPrice, market, contractInfo);
        } else {
            maxShortSellingCount = calcUsMaxShortSellingNum(latestPrice, contractInfo);
        }
        return maxShortSellingCount;
    }

    public static boolean isOmnibusUndoneVerifyUserInfo() {
        // True only on the omnibus path without US stock permission, when verification info is
        // missing or needs verifying and has not passed.
        if (!isUsingOmnibus()) {
            return false;
        }
        // 美股交易权限
        boolean isUSStockTradePermitted = AccountKernelModel.isUSStockTradePermitted();
        if (!isUSStockTradePermitted) {
            VerificationInfo info = VerificationInfoModel.getVerificationInfo();
            if (info == null) {
                return true;
            }
            if (info.needVerifyUserInfo() && !info.isVerifyInfoPass()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNDUndoneVerifyUserInfo() {
        // Only the IB ND mode can be limited, and then the kernel flag alone decides.
        if (!TigerAccountModel.isUsingIbNd()) {
            return false;
        }
        boolean isTradeLimited = AccountKernelModel.isNDAccountTradeLimited();
        if (isTradeLimited) {
            return true;
        }
        return false;
    }

    public static void getAccruedInterest(Event event) {
        // The parser follows the mode at reply time. Virtual replies use the IB format here.
        String url = TradeApi.getAccruedInterestUrl();
        HttpTrade.instance().getString(url, null, (result, info, t) -> {
            Response response;
            if (isUsingOmnibus()) {
                response = TradeResponses.parseOmnibusTrade(result, t, info);
            } else {
                response = TradeResponses.parseIbTrade(result, t, info);
            }
            boolean success = response.isSuccess();
            String msg = response.msg;
            if (response.isSuccess()) {
                try {
                    // Re-reads the raw body for the data array and keeps only non-null entries
                    // with non-zero interest. When the parsed list is empty, the server message
                    // stays the payload.
                    JSONObject jsonObject = new JSONObject(info);
                    JSONArray data = jsonObject.optJSONArray("data");
                    List<AccruedInterest> interests = AccruedInterest.Companion.listFromJson(data.toString());
                    if (!CollectionUtil.isEmpty(interests)) {
                        List<AccruedInterest> collect = StreamSupport.stream(interests).filter(it -> it != null && it.getInterest() != 0).collect(Collectors.toCollection(ArrayList::new));
                        msg = AccruedInterest.Companion.listToJson(collect);
                    }
                } catch (Exception e) {
                    L.e(e);
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

    /**
     * 若未开户，则打开开户引导界面；若已开户但未入金（仅开通模拟账户除外），则打开入金引导界面
     */
    public static boolean openAccountOrDepositGuideIfNeed(Activity activity) {
        // Returns true when a guide screen was opened or handed to the interceptor. An account
        // with only a virtual account, or one already deposited, returns false.
        if (TigerAccountModel.hasOpenedAccount()) {
            if (TigerAccountModel.justHasOpenedVirtualAccount()) {
                return false;
            }
            if (TigerAccountModel.isDeposit()) {
                return false;
            }
            // The interceptor hears about the error first. If its onOpenDepositPage returns false,
            // the main screen opens with argument 3, the same one used for accounts not yet
            // opened.
            SDKInterceptors.INSTANCE.getTradeActionInterceptor().onErrorCallBack("\u672a\u5165\u91d1");
            if (!SDKInterceptors.INSTANCE.getTradeActionInterceptor().onOpenDepositPage()) {
                Navigations.startMain(activity, 3);
            }
        } else {
            Navigations.startMain(activity, 3);
        }
        return true;
    }

    public static boolean isCurrentAccountHasFutPermission() {
        // Omnibus asks the kernel flag; virtual asks whether the current virtual account allows
        // futures.
        return isUsingOmnibus() && AccountKernelModel.isFutureTradeEnable() ||
                isUsingVirtual() && VirtualAccountModel.isFutureTradeable(TigerAccountModel.getVirtualAccount());
    }

    public static void getNearExpirationFutures(Event event) {
        // Success requires a non-empty, parseable data array. An empty array is reported as
        // failure with the server message.
        String url = TradeApi.getFutureExpireUrl();
        HttpTrade.instance().getString(url, null, (t, i, tx) -> {
            Response response = TradeResponses.parseOmnibusTrade(t, tx, i);
            boolean success = false;
            String msg = response.msg;
            if (response.success) {
                try {
                    JSONObject jsonObject = new JSONObject(i);
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        List<ExpireFuture> expireFutures = ExpireFuture.listFromJson(data.toString());
                        if (!CollectionUtil.isEmpty(expireFutures)) {
                            success = true;
                            msg = GsonHelper.toJson(expireFutures);
                        }
                    }
                } catch (Exception e) {
                    L.e(e);
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

    public static void getWithdrawalInfo(Event event) {
        // Broadcasts the whole parsed response.
        String url = TradeApi.getWithdrawalInfoUrl();
        HttpTrade.instance().getString(url, null, (t, i, tx) -> {
            Response response = TradeResponses.parseOmnibusTrade(t, tx, i);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    public static void getSingleWithdrawalInfo(String id, Event event) {
        // The id is built into the URL; the whole response is broadcast.
        String url = TradeApi.getWithdrawalUrl(id);
        HttpTrade.instance().getString(url, null, (t, i, tx) -> {
            Response response = TradeResponses.parseOmnibusTrade(t, tx, i);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    public static void postWithdrawalCancel(String id, boolean isOmnibus, Event event) {
        // isOmnibus picks both the URL and the parameters, and the trade header is sent.
        Map<String, ?> params = TradeApi.makeWithdrawalCancelParams(id, isOmnibus);
        HttpTrade.instance().postForm(TradeApi.getWithdrawalCancelUrl(isOmnibus, id), params, TigerAccountModel.getTradeHeader(), (t, i, tx) -> {
            Response response = TradeResponses.parseOmnibusTrade(t, tx, i);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    public static void loadHoldingQuoteAndBroadcast(Holding holding, Event event, String otherMsg) {
        // Fetches one brief quote for the holding's key. Only stock holdings are updated, and
        // otherMsg is forwarded unchanged to the broadcast.
        String url = QuoteApi.getAllTypeMarketBriefsUrl(false, false);
        List<String> keys = Collections.singletonList(holding.getKey());
        JSONObject jsonParams = QuoteApi.makeMarketBriefsParams(keys);
        Map<String, ?> urlParams = QuoteApi.makeMarketBriefsUrlParams(false);
        HttpConnect.getInstance().postJson(url, jsonParams, null, urlParams, (result, info, t) -> {
            Response response = Responses.parse(result, t, info);
            boolean success = false;
            String msg = response.msg;
            if (response.success) {
                try {
                    Map<String, StockMarket> markets = StockMarket.parseQuoteFromJson(response.data.toString());
                    if (!CollectionUtil.isEmpty(markets) && holding != null && holding.isStock()) {
                        StockMarket market = markets.get(holding.getKey());
                        if (market != null) {
                            holding.updateByQuote(market);
                        }
                    }
                    // Success means the quote reply parsed, even if no market matched the key. The
                    // holding is then broadcast as it is.
                    success = true;
                    msg = Holding.toString(holding);
                } catch (Exception e) {
                    L.exception(e);
                    // A parse error sends the empty resource string with success false.
                    msg = ResourceUtil.getString(R.string.empty);
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg, holding.getKey(), otherMsg));
        });
    }

    /** 订阅美股行情 */
    public static void loadUsHoldingQuoteAndBroadcast(ArrayList<Holding> list, Event event, long requestTime) {
        // An empty list still broadcasts success with an empty holding string, so listeners always
        // get an answer.
        if (CollectionUtil.isEmpty(list)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event.name(), true, Holding.toString(list), 0L, null, requestTime));
            return;
        }
        // Keys whose holdings need a quote refresh. When there are none, the list is broadcast as
        // parsed without any request.
        List<String> keys = StreamSupport.stream(list).filter(holding -> holding.needUpdateHoldingByQuote()).map(holding -> holding.getKey()).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(keys)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event.name(), true, Holding.toString(list), 0L, null, requestTime));
            return;
        }
        // Subscribes US stock and option keys for push quotes. This set is separate from the keys
        // fetched below.
        List<String> usHoldingKeys = StreamSupport.stream(list).filter(holding -> holding.isUs() && (holding.isStock() || holding.isOption())).map(holding -> holding.getKey()).collect(Collectors.toList());
        KernelService.getQuoteService().subQuoteSimple(usHoldingKeys);

        String url = QuoteApi.getAllTypeMarketBriefsUrl(false, false);
        JSONObject jsonParams = QuoteApi.makeMarketBriefsParams(keys);
        Map<String, ?> urlParams = QuoteApi.makeMarketBriefsUrlParams(false);
        HttpConnect.getInstance().postJson(url, jsonParams, null, urlParams, (result, info, t) -> {
            Response response = Responses.parse(result, t, info);
            if (response.success) {
                try {
                    // Only stock holdings with a matching market are updated; the others keep
                    // their parsed prices.
                    Map<String, StockMarket> markets = StockMarket.parseQuoteFromJson(response.data.toString());
                    if (!CollectionUtil.isEmpty(markets)) {
                        for (Holding holding : list) {
                            if (holding == null || !holding.isStock()) {
                                continue;
                            }
                            StockMarket market = markets.get(holding.getKey());
                            if (market != null) {
                                holding.updateByQuote(market);
                            }
                        }
                    }
                } catch (Exception e) {
                    L.exception(e);
                }
            }
            // Always reports success, even when the quote request or parse failed. The list then
            // carries the prices it was parsed with.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event.name(), true, Holding.toString(list), 0L, null, requestTime));
        });
    }

    private static void sendOrderListBroadcast(Event event, boolean success, String msg, ParseOrderExtra extra, long requestServerTime) {
        Intent i = IntentUtil.makeIntent(event, success, msg, requestServerTime);
        // Key extras are added only when non-empty, and portfolio_id only when set.
        if (!TextUtils.isEmpty(extra.getKey())) {
            IntentUtil.addExtraString(i, extra.getKey());
        }
        if (!TextUtils.isEmpty(extra.getOtherKey())) {
            IntentUtil.addExtraStringOther(i, extra.getOtherKey());
        }
        if (extra.getPortfolioId() != null) {
            i.putExtra("portfolio_id", extra.getPortfolioId());
        }
        BroadcastUtil.sendBroadcast(i);
    }

    public static void loadUsOrderQuoteAndBroadcast(List<Order> list, Event event, ParseOrderExtra parseExtra, long serverTime) {
        // An empty or null list is broadcast as success straight away.
        if (CollectionUtil.isEmpty(list)) {
            sendOrderListBroadcast(event, true, Order.toJson(list), parseExtra, serverTime);
            return;
        }
        // Quotes are fetched for US keys only. A list with no US orders is broadcast without a
        // request.
        List<String> usKeys = StreamSupport.stream(list).filter(order -> order.isUs()).map(order -> order.getKey()).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(list) || CollectionUtil.isEmpty(usKeys)) {
            sendOrderListBroadcast(event, true, Order.toJson(list), parseExtra, serverTime);
            return;
        }
        String url = QuoteApi.getAllTypeMarketBriefsUrl(false, false);
        JSONObject jsonParams = QuoteApi.makeMarketBriefsParams(usKeys);
        Map<String, ?> urlParams = QuoteApi.makeMarketBriefsUrlParams(false);
        HttpConnect.getInstance().postJson(url, jsonParams, null, urlParams, (result, info, t) -> {
            Response response = Responses.parse(result, t, info);
            boolean success = false;
            String msg = response.msg;
            if (response.success) {
                try {
                    Map<String, StockMarket> markets = StockMarket.parseQuoteFromJson(response.data.toString());
                    if (!CollectionUtil.isEmpty(markets)) {
                        // Only stock orders with a matching market are updated. Unlike the
                        // holdings version, a failed quote request broadcasts false with the quote
                        // reply's message.
                        for (Order order : list) {
                            if (order == null || !order.isStock()) {
                                continue;
                            }
                            StockMarket market = markets.get(order.getKey());
                            if (market != null) {
                                order.updateByQuote(market);
                            }
                        }
                    }
                    success = true;
                    msg = Order.toJson(list);
                } catch (Exception e) {
                    L.exception(e);
                    msg = ResourceUtil.getString(R.string.empty);
                }
            }
            sendOrderListBroadcast(event, success, msg, parseExtra, serverTime);
        });
    }

    public static boolean isOmnibusLocalSupportTradeMarket(Contract contract) {
        // A TradeUp-type app allows only US. Other apps allow the listed markets, including
        // futures, digital currency, multi-leg and bonds.
        if (KernelService.getAndroidService().isTradeUp()) {
            return contract.isUs();
        } else {
            return contract.isFuture() ||
                    contract.isUs() ||
                    contract.isHk() ||
                    contract.isCn() ||
                    contract.isSi() ||
                    contract.isAu() ||
                    contract.isNz() ||
                    contract.isDigiccy() ||
                    contract.isMLEG() ||
                    contract.isBond();
        }
    }
    public static boolean isOmnibusSupportTradeOnlyLocal (Contract contract , StockDetail stockDetail) {
        // Markets that only local trading supports. OTC stocks join the list when a StockDetail is
        // given.
        boolean local = contract.isSi () || contract.isAu () || contract.isNz () || contract.isFuture () ||
                contract.isDigiccy ()|| contract.isHKOption ()||contract.isMLEG ();
        if (stockDetail != null)
            local = local || stockDetail.isOTC ();
        return local;
    }
    public static boolean isVirtualLocalSupportTradeMarket (Contract contract) {
       // Same TradeUp rule as the omnibus check, with a smaller list for virtual accounts.
       if (KernelService.getAndroidService ().isTradeUp ()){
           return contract.isUs();
       }else {
           return contract.isFuture () || contract.isUs () || contract.isHk () || contract.isSi () || contract.isAu ();
       }
    }
    public static boolean isVirtualAccountTradePermissionLimited(Contract contract, boolean withCallback) {
        // The first matching branch decides; the permission callback fires only when limited and
        // withCallback is true. An unknown account or an unmatched contract type reports limited
        // (true).
        VirtualAccount virtualAccount = VirtualAccountModel.getVirtualAccountById (TigerAccountModel.getVirtualAccount ());
        if (virtualAccount != null) {
            if (contract.isStock () && contract.isUs ()) {
                boolean isLimited = !virtualAccount.isUsStkTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.US_STOCK_TRADE);
                return isLimited;
            } else if (contract.isUs () && contract.isOption ()) {
                boolean isLimited = !virtualAccount.isUsOptTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.US_OPTION_TRADE);
                return isLimited;
            } else if (contract.isHk () && contract.isStock ()) {
                boolean isLimited = !virtualAccount.isHkStkTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.HK_STOCK_TRADE);
                return isLimited;
            } else if (contract.isWI ()) {
                boolean isLimited = !virtualAccount.isWiTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.IOPT_TRADE);
                return isLimited;
            } else if (contract.isSi () && contract.isStock ()) {
                boolean isLimited = !virtualAccount.isSgStkTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.SG_STOCK_TRADE);
                return isLimited;
            } else if (contract.isAu () && contract.isStock ()) {
                boolean isLimited = !virtualAccount.isAuStkTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.AU_STOCK_TRADE);
                return isLimited;
            } else if (contract.isFuture ()) {
                boolean isLimited = !virtualAccount.isFutureTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.OMNIBUS_FUTURE_TRADE);
                return isLimited;
            }
        }
        return true;
    }

    public static boolean isTradeableCn (ContractInfo contractInfo) {
        // FdOrNd and tourist accounts are always tradeable. Omnibus follows contractInfo, and any
        // other mode returns false.
        if (isUsingFdOrNd() || AccountKernelModel.isTouristAccount ()) {
            return true;
        } else if (isUsingOmnibus()) {
            return contractInfo != null&&contractInfo.getTradeable ();
        }
        return false;
    }

    public static boolean isCurrentAccountCnBuySell(StockMarket stockMarket, ContractInfo contractInfo) {
        // FdOrNd and tourist accounts read the A-share flags from the market data. Omnibus needs a
        // tradeable contract that is not close-only.
        if (isUsingFdOrNd() || AccountKernelModel.isTouristAccount ()) {
            StockMarket.AStockDetail aStockDetails = stockMarket.getAStockDetail();
            return aStockDetails != null && aStockDetails.isIbTradeBuySell();
        } else if (isUsingOmnibus()) {
            return contractInfo != null &&contractInfo.getTradeable ()&& !contractInfo.getCloseOnly();
        }
        return false;
    }

    public static boolean isCurrentAccountCnOnlyClose(StockMarket stockMarket, ContractInfo contractInfo) {
        // Mirrors isCurrentAccountCnBuySell but asks for the sell-only and close-only flags.
        if (isUsingFdOrNd() || AccountKernelModel.isTouristAccount ()) {
            StockMarket.AStockDetail aStockDetails = stockMarket.getAStockDetail();
            return aStockDetails != null && aStockDetails.isIbTradeSell();
        } else if (isUsingOmnibus()) {
            return contractInfo != null&&contractInfo.getTradeable ()&& contractInfo.getCloseOnly();
        }
        return false;
    }

    public static void loadStockRisk(final Event event, IBContract contract) {
        // Uses HttpConnect with a URL built from the contract.
        String url = TradeApi.makeUSStockRiskApi(contract);
        HttpConnect.getInstance ().getString (url, null, (success, data, error) -> {
            Response response = Responses.parse(success, error, data);
            boolean status = false;
            boolean result = false;
            try {
                // status means the reply held an item, and result means the item's status is 1. A
                // missing data object throws and leaves both false.
                JSONObject itemObj = response.data.optJSONObject("item");
                if (itemObj != null) {
                    result = itemObj.optInt("status", 0) == 1;
                    status = true;
                }
            } catch (Exception e) {
            }
            Intent intent = IntentUtil.makeIntent(event, status);
            IntentUtil.addExtraBoolean(intent, result);
            BroadcastUtil.sendBroadcast(intent);
        });
    }
    // 获取专业状态
    public static void getProfessionalState(Event event) {
        // On success the professional status is stored in AccountManager before the broadcast, so
        // listeners read the saved state.
        HttpTrade.instance().getString(OauthApi.API_ACCOUNT_PROFESSIONAL, null, response -> {
            Response resp = TradeResponses.parseTigerAuth(response);
            String msg = resp.msg;
            boolean success = false;

            if (resp.success && resp.data != null) {
                String data = resp.data.toString();
                //保存专业认证状态到kernel
                AccountProfessional professional = AccountProfessional.fromJson(data);
                if (professional!=null){
                    AccountManager.setAccountProfessional(professional);
                    success = true;
                    msg = data;
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

    public static void getCorporateActions(final String market, String symbol) {
        // Only FdOrNd mode asks. A split notice wins over a dividend notice.
        if (!isUsingFdOrNd()) return;
        String url = TradeApi.makeCorporateActionsApi(market, symbol);

        HttpTrade.instance().getString(url, null, (success, data, error) -> {
            Response response = Responses.parse(success, error, data);
            JSONObject object = response.optJsonObjectFromData("data");
            if (response.success && object != null) {
                String json = object.toString();
                QuoteCorporateActions results = GsonHelper.fromJson(json, QuoteCorporateActions.class);
                if (results != null) {
                    String content = "";
                    String executeDateStr = "";
                    if (results.getSplit() != null) {
                        content = ResourceUtil.getString(R.string.common_split_shares);
                        executeDateStr = results.getSplit().getExecuteDate();
                    } else if (results.getDividend() != null) {
                        content = ResourceUtil.getString(R.string.common_dividends);
                        executeDateStr = results.getDividend().getExecuteDate();
                    }
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(executeDateStr)) {
                        //获取该市场对应的timezone，判断executeDate是否是相同的
                        Region region = Region.convertRegion(market);
                        String timeZone = TimeUtil.getTimeZoneByRegion(region);
                        String localDateStr = LocalDate.now().toString("yyyy-MM-dd");

                        long executeDate = TimeUtil.fromString(executeDateStr, "yyyy-MM-dd", timeZone);
                        LocalDate executeLocalDate = LocalDate.fromDateFields(new Date(executeDate));
                        executeDateStr = executeLocalDate.toString("yyyy-MM-dd");
                        if (TextUtils.equals(localDateStr, executeDateStr)) {
                            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PLACE_ORDER_COMPANY_ACTION, true, content));
                        }
                        return;
                    }
                }
            }

            // No action, a missing date or a failed reply broadcasts failure with an empty
            // message.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PLACE_ORDER_COMPANY_ACTION, false, ""));
        });
    }

    public static void getGVF(Event event) {
        HttpTrade.instance().getString(TradeApi.getOmnibusGfvStatusUrl(), null, (success, data, error) -> {
            // Broadcasts only when the parsed response carries a data object.
            Response response = TradeResponses.parseOmnibusTrade(success, error, data);
            if (response.data != null)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, response.data.toString()));
        });
    }

    // 获取即时入金状态
    public static void getInstantFundingStatus(Event event) {
        // An empty URL returns without a broadcast.
        String url = TradeApi.getOmnibusInstantFundingAmountUrl();
        if (TextUtils.isEmpty(url))
            return;
        HttpTrade.instance().getString(url, null, (success, data, error) -> {
            Response response = TradeResponses.parseOmnibusTrade(success, error, data);
            if (response.success) {
                try {
                    // All three amounts are required; a missing one throws and is only logged. The
                    // transfer flag is then fetched in a second async call.
                    double depositAmount = response.data.getDouble("depositAmount");
                    double withdrawAmount = response.data.getDouble("withdrawAmount");
                    double instantFundingAmount = response.data.getDouble("instantFundingAmount");
                    UniversalCustomerModel.Companion.getTransferCanSubmit().whenComplete((transferResponse, throwable) -> {
                        // Broadcasts only when both calls succeed and parse. Failures are logged
                        // and send nothing.
                        if (transferResponse.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(transferResponse.body().toString());
                                boolean canSubmit = jsonObject.getJSONObject("data")
                                        .getBoolean("can_submit");
                                InstantFundingStatus instantFundingStatus = new InstantFundingStatus(
                                        depositAmount, withdrawAmount, instantFundingAmount, canSubmit);
                                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true,
                                        GsonHelper.toJson(instantFundingStatus)));
                            } catch (Exception e) {
                                L.e(e);
                            }
                        }
                    });

                } catch (Exception e) {
                    L.e(e);
                }

            }
        });
    }

    public static CompletableFuture<AggregationAssetResponse> loadAggregationAsset(String currency) {
        // Returns null without a deposit or on the IB path; otherwise the future also stores the
        // consolidated asset in the matching data model.
        if (!TigerAccountModel.isDeposit())
            return null;
        if (isUsingOmnibus()) {
            return TradeOmniApi.Companion.getAggregationAsset(currency, TradeApi.getQuoteType())
                    .whenComplete((aggregationAssetResponse, throwable) -> {
                        if (aggregationAssetResponse != null && aggregationAssetResponse.getData() != null)
                            ElmeRioDataModel.omnibusInstance().setAggregationAsset(aggregationAssetResponse.getData().getConsolidatedAsset());
                    });
        } else if (isUsingVirtual()) {
            return TradeVirtualApi.Companion.getAggregationAsset(currency, TradeApi.getQuoteType())
                    .whenComplete((aggregationAssetResponse, throwable) -> {
                        if (aggregationAssetResponse != null && aggregationAssetResponse.getData() != null)
                            ElmeRioDataModel.virtualInstance().setAggregationAsset(aggregationAssetResponse.getData().getConsolidatedAsset());
                    });
        }
        return null;
    }

    /**
     * 自动币种转换：按账户类型由功能开关决定
     * OM_CONTRA - 冗余账户
     * OM_CASH - 现金账户
     * OM_MARGIN - 融资账户
     */
    public static boolean isAutoCurrencyConversionSupported(SegType type) {
        // Only omnibus accounts qualify, and digital-currency segments never do.
        if (!TigerAccountModel.isUsingOmnibus()) {
            return false;
        }

        if (type != null && type.isDigi()) {
            return false;
        }

        // Contra accounts depend on their own flag alone. Other accounts need the flag matching
        // the main asset set's margin or cash type.
        if (TigerAccountModel.isUsingContra()) {

            return FeaturesConfigModel.isTrue("AUTOFX-OMCONTRA");
        }

        return (ElmeRioDataModel.getMainAssets().isMarginAccount() && FeaturesConfigModel.isTrue("AUTOFX-OMMARGIN")) ||
                (ElmeRioDataModel.getMainAssets().isCashAccount() && FeaturesConfigModel.isTrue("AUTOFX-OMCASH"));
    }

    /**
     * 自动还款：仅现货账户，按账户类型由功能开关决定
     */

    public static boolean isAutoRepaySupported(SegType type) {
        // Only omnibus accounts and the securities segment qualify; a null type also passes the
        // segment test.
        if (!TigerAccountModel.isUsingOmnibus()) {
            return false;
        }

        if (type != null && !SegType.SEC.equals(type)) {
            return false;
        }

        if (TigerAccountModel.isUsingContra()) {

            return FeaturesConfigModel.isTrue("AUTOREPAY-OMCONTRA");
        }

        // Unlike currency conversion, the account type is read from the asset set for the given
        // segment.
        return (ElmeRioDataModel.getAssets(type).isMarginAccount() && FeaturesConfigModel.isTrue("AUTOREPAY-OMMARGIN")) ||
                (ElmeRioDataModel.getAssets(type).isCashAccount() && FeaturesConfigModel.isTrue("AUTOREPAY-OMCASH"));
    }

    /**
     * 是否展示入口
     */

    public static boolean showAutoCurrencyConversionEntry(SegType type) {
        // The entry shows when either automatic feature is supported for the segment.
        return isAutoCurrencyConversionSupported(type) || isAutoRepaySupported(type);
    }

    /**
     * 闲置资金
     */
    public static boolean isUninvestedCashSupported() {
        // Needs omnibus mode and the TBAU check together.
        return TigerAccountModel.isUsingOmnibus() && TigerAccountModel.isTBAU();
    }

    public static CompletableFuture<BondMarketHistoryResponse> getTradingRule() {
        // Asks for the trading rules of the US bond market.
        return TradeOmniApi.Companion.getTradingRules("US","BOND");
    }

    /**
     * 此处控制自动还款开启状态
     * @param securityType 现货or数字货币，其他默认传null
     */
    public static boolean showAutoRepayWhenPlaceOrder(SegType securityType){
        // Contra accounts never show the option, whatever the helper reports.
        return AutoRepayHelper.Companion.isAutoRepayEnabled(securityType) && !TigerAccountModel.isUsingContra();
    }

    /**
     * 此处控制自动还款取消状态
     * @param securityType 现货or数字货币，其他默认传null
     */
    public static boolean showAutoRepayUnsetWhenPlaceOrder(SegType securityType){
        // Same contra exclusion as showAutoRepayWhenPlaceOrder, for the unset state.
        return AutoRepayHelper.Companion.isAutoRepayUnset(securityType) && !TigerAccountModel.isUsingContra();
    }

    public static boolean canOvernightTrading(ContractInfo contractInfo, OrderType orderType) {
        return false;
    }
}
