package base.stock.tiger.trade.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.data.SegType;
import base.stock.data.contract.Contract;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.ExpireFuture;
import base.stock.tiger.trade.data.ParseOrderExtra;
import base.stock.tiger.trade.data.virtual.AccruedInterest;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;
import com.quaroza.auth.model.VerificationInfoModel;
import com.quaroza.common.SDKInterceptors;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.QuoteApi;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.ErrorCodes;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.AccountAbilities;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.user.VerificationInfo;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.utils.UrlUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that branch on the current account type and report every network result by
 * broadcasting an Intent built from the caller's Event, so callers never get a return value from
 * the requests.
 */
public class ElmeRioModel extends Contexts {

    /**
     * The checks run in this order, so a contra account gets the cash boost name even if an
     * omnibus, virtual or FD/ND check would also pass; anything unmatched falls back to common_22.
     */
    public static CharSequence getTradeAccountName() {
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

    public static Response ibResponseParser(boolean result, String info, Throwable t) {
        return TradeResponses.parseIbTrade(result, t, info);
    }

    public static Response omnibusResponseParser(boolean result, String info, Throwable t) {
        return TradeResponses.parseOmnibusTrade(result, t, info);
    }

    /**
     * Virtual accounts share the omnibus check endpoint here, but cashPayment sends them to the
     * paper repayment instead.
     */
    public static void cashPaymentCheck(String market, String currency, SegType segType, Event event) {
        if (isUsingOmnibus() || isUsingVirtual()) {
            cashPaymentOmnibusCheck(currency, segType, event);
        } else {
            cashPaymentIbCheck(currency, event);
        }
    }

    /**
     * Omnibus is tested before virtual; every other account goes to the IB repayment.
     */
    public static void cashPayment(String currency, SegType segType, Event event) {
        if (isUsingOmnibus()) {
            cashPaymentOmnibus(currency, segType, event);
        } else if (isUsingVirtual()) {
            cashPaymentPaper(currency, segType, event);
        } else {
            cashPaymentIb(currency, event);
        }
    }

    private static void cashPaymentIb(String currency, Event event) {
        String url = TradeApi.getCashRepaymentUrl();
        Map<String, ?> params = TradeApi.makeIbCashRepayment(currency, false);
        HttpTrade.instance().getString(url, params, TigerAccountModel.getTradeHeader(), (result, info, t) -> {
            Response response = ibResponseParser(result, info, t);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    /**
     * Returns without broadcasting when the URL is invalid, so receivers of
     * OMNIBUS_ACCOUNT_ABILITY hear nothing in that case.
     */
    public static void fetchAccountAbility() {
        String url = TradeApi.getOmnibusAccountAbility();
        if (!UrlUtils.isValid(url)) {
            return;
        }
        HttpTrade.instance().getString(url, null, (result, info, t) -> {
            Response response = omnibusResponseParser(result, info, t);
            // Abilities are inflated before the broadcast so receivers read the updated state.
            AccountAbilities.INSTANCE.inflate(response.msg);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OMNIBUS_ACCOUNT_ABILITY, response.success, response.msg));
        });
    }

    /**
     * An incomplete repayment is reported as success, and so is a too-small repayment, but the
     * latter only for FD/ND accounts. The receiver tells them apart by the two boolean extras and
     * gets the currency back as the other string extra.
     */
    public static void cashPaymentIbCheck(String currency, Event event) {
        String url = TradeApi.getCashRepaymentCheckUrl();
        Map<String, ?> params = TradeApi.makeIbCashRepaymentCheck(currency);
        HttpTrade.instance().getString(url, params, TigerAccountModel.getTradeHeader(), (result, info, t) -> {
            Response response = ibResponseParser(result, info, t);
            boolean incomplete = ErrorCodes.repaymentNotComplete(response.retCode);
            // When this warning applies, the server message is kept instead of the response data,
            // even though success is true.
            boolean zeroCashCurrencyWarning = isUsingFdOrNd() && ErrorCodes.repaymentTooSmall(response.retCode);
            String msg = response.msg;
            boolean success = response.success || incomplete || zeroCashCurrencyWarning;
            if (success && !zeroCashCurrencyWarning) {
                msg = response.data.toString();
            }
            Intent intent = IntentUtil.makeIntent(event, success, msg);
            IntentUtil.addExtraStringOther(intent, currency);
            IntentUtil.addExtraBoolean(intent, incomplete);
            IntentUtil.addExtraBooleanOther(intent, zeroCashCurrencyWarning);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    private static void cashPaymentOmnibus(String currency, SegType segType, Event event) {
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

    /**
     * Always posts to the omnibus cancel endpoint and parses with the omnibus parser, whatever the
     * account type.
     */
    public static void cancelOrders(Event event, List<Order> orders) {
        JSONObject params = TradeApi.makeCancelOrdersParams(orders);
        HttpTrade.instance().postJson(TradeApi.OMNIBUS_CANCEL_ORDERS, params, TigerAccountModel.getTradeHeader(), (result, info, t) -> {
            Response response = TradeResponses.parseOmnibusTrade(result, t, info);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    /**
     * Future is tested first, so a future contract uses the future rule even if it also matches a
     * market check. Any contract matching no branch is sized with the US rule.
     */
    public static int calcMaxTradeNum(double latestPrice, double lotSize, IBContract contract, StockMarket market, boolean isFinancing,
                                      ContractInfo contractInfo) {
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

    /**
     * Unlike calcMaxTradeNum there is no Si branch, so Si contracts fall through to the US
     * short-selling rule.
     */
    public static int calcMaxShortSellingCount(double latestPrice, double lotSize, IBContract contract, StockMarket market,
                                               ContractInfo contractInfo) {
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

    /**
     * True only for an omnibus account without US stock trade permission whose verification info
     * is missing, or needs verifying and has not passed. Missing info counts as not done.
     */
    public static boolean isOmnibusUndoneVerifyUserInfo() {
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

    /**
     * For IB ND accounts this is exactly the kernel's trade-limited flag; other accounts always
     * get false.
     */
    public static boolean isNDUndoneVerifyUserInfo() {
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
        String url = TradeApi.getAccruedInterestUrl();
        HttpTrade.instance().getString(url, null, (result, info, t) -> {
            Response response;
            // The parser is chosen when the response arrives, so it follows the account in use at
            // that moment, not at request time.
            if (isUsingOmnibus()) {
                response = TradeResponses.parseOmnibusTrade(result, t, info);
            } else {
                response = TradeResponses.parseIbTrade(result, t, info);
            }
            boolean success = response.isSuccess();
            String msg = response.msg;
            if (response.isSuccess()) {
                // The raw body is parsed again to drop null entries and entries with zero
                // interest. If nothing parses, the server message is kept. A parse failure is only
                // logged and the broadcast still carries the parser's success.
                try {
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
        if (TigerAccountModel.hasOpenedAccount()) {
            if (TigerAccountModel.justHasOpenedVirtualAccount()) {
                return false;
            }
            if (TigerAccountModel.isDeposit()) {
                return false;
            }
            // The interceptor is notified before the deposit page is tried. If it does not open
            // its own page, the same main-screen fallback as the no-account branch is used.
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
        // && binds tighter than ||: either omnibus with futures enabled, or virtual with a
        // futures-tradeable virtual account.
        return isUsingOmnibus() && AccountKernelModel.isFutureTradeEnable() ||
                isUsingVirtual() && VirtualAccountModel.isFutureTradeable(TigerAccountModel.getVirtualAccount());
    }

    public static void getNearExpirationFutures(Event event) {
        String url = TradeApi.getFutureExpireUrl();
        HttpTrade.instance().getString(url, null, (t, i, tx) -> {
            Response response = TradeResponses.parseOmnibusTrade(t, tx, i);
            // Stays false unless the data array is non-empty and parses to a non-empty list, so an
            // empty result reaches receivers as a failure with the server message.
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
        String url = TradeApi.getWithdrawalInfoUrl();
        HttpTrade.instance().getString(url, null, (t, i, tx) -> {
            Response response = TradeResponses.parseOmnibusTrade(t, tx, i);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    public static void getSingleWithdrawalInfo(String id, Event event) {
        String url = TradeApi.getWithdrawalUrl(id);
        HttpTrade.instance().getString(url, null, (t, i, tx) -> {
            Response response = TradeResponses.parseOmnibusTrade(t, tx, i);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    public static void postWithdrawalCancel(String id, boolean isOmnibus, Event event) {
        // isOmnibus picks both the cancel URL and the form parameters.
        Map<String, ?> params = TradeApi.makeWithdrawalCancelParams(id, isOmnibus);
        HttpTrade.instance().postForm(TradeApi.getWithdrawalCancelUrl(isOmnibus, id), params, TigerAccountModel.getTradeHeader(), (t, i, tx) -> {
            Response response = TradeResponses.parseOmnibusTrade(t, tx, i);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response));
        });
    }

    /**
     * holding must be non-null, since its key is read before the request. Only stock holdings are
     * updated from the quote. Success is true even when no quote matched, and the message is then
     * the unchanged holding.
     */
    public static void loadHoldingQuoteAndBroadcast(Holding holding, Event event, String otherMsg) {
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
                    success = true;
                    msg = Holding.toString(holding);
                } catch (Exception e) {
                    L.exception(e);
                    // A parse failure still broadcasts, with success false and the empty string
                    // resource as the message.
                    msg = ResourceUtil.getString(R.string.empty);
                }
            }
            // The holding key and otherMsg are echoed so receivers can match the reply to their
            // request.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg, holding.getKey(), otherMsg));
        });
    }

    /** 订阅美股行情 */
    public static void loadUsHoldingQuoteAndBroadcast(ArrayList<Holding> list, Event event, long requestTime) {
        if (CollectionUtil.isEmpty(list)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event.name(), true, Holding.toString(list), 0L, null, requestTime));
            return;
        }
        // Only holdings that need a quote update are fetched. If none do, the list is returned at
        // once and nothing is subscribed.
        List<String> keys = StreamSupport.stream(list).filter(holding -> holding.needUpdateHoldingByQuote()).map(holding -> holding.getKey()).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(keys)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event.name(), true, Holding.toString(list), 0L, null, requestTime));
            return;
        }
        // Subscription covers every US stock or option holding, not just those fetched above, but
        // only stocks are updated from the fetched quotes.
        List<String> usHoldingKeys = StreamSupport.stream(list).filter(holding -> holding.isUs() && (holding.isStock() || holding.isOption())).map(holding -> holding.getKey()).collect(Collectors.toList());
        KernelService.getQuoteService().subQuoteSimple(usHoldingKeys);

        String url = QuoteApi.getAllTypeMarketBriefsUrl(false, false);
        JSONObject jsonParams = QuoteApi.makeMarketBriefsParams(keys);
        Map<String, ?> urlParams = QuoteApi.makeMarketBriefsUrlParams(false);
        HttpConnect.getInstance().postJson(url, jsonParams, null, urlParams, (result, info, t) -> {
            Response response = Responses.parse(result, t, info);
            if (response.success) {
                try {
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
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event.name(), true, Holding.toString(list), 0L, null, requestTime));
        });
    }

    /**
     * The key and other key are added only when non-empty, and the portfolio id only when
     * non-null, under "portfolio_id".
     */
    private static void sendOrderListBroadcast(Event event, boolean success, String msg, ParseOrderExtra extra, long requestServerTime) {
        Intent i = IntentUtil.makeIntent(event, success, msg, requestServerTime);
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
        if (CollectionUtil.isEmpty(list)) {
            sendOrderListBroadcast(event, true, Order.toJson(list), parseExtra, serverTime);
            return;
        }
        // Only US orders are quoted. With none, the list is returned unchanged as a success
        // without a request.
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
            // Unlike the US holdings path, a failed request reports success false with the server
            // message, and a parse failure sends the empty string resource.
            boolean success = false;
            String msg = response.msg;
            if (response.success) {
                try {
                    Map<String, StockMarket> markets = StockMarket.parseQuoteFromJson(response.data.toString());
                    if (!CollectionUtil.isEmpty(markets)) {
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
        // Under TradeUp only US contracts are supported locally; otherwise the listed markets and
        // instrument types are.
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
}
