/*
 * Builds the endpoint URLs and request parameter sets for trading, portfolio, analytics and
 * funding calls across three account channels: IB, omnibus and virtual. update() fills the static
 * URL fields from the base URLs in Api, and it must run before any getter, because those fields
 * stay null until then. The static currentChannel, set through setCurrentChannel or setChannel,
 * decides which channel's URL getApi returns for an ApiType. A key that the chosen channel does
 * not map resolves to an empty string, and an unrecognised channel code falls to the IB table. The
 * make* methods turn Order, Contract and date arguments into flat Maps (with indexed keys such as
 * contracts[0].symbol) or JSONObjects that use the field names each backend expects. Several of
 * them also read the user's position settings to add quote-type and zero-position flags.
 */
package base.stock.tiger.trade.network.api;

import android.text.TextUtils;

import base.stock.data.ChartPeriod;
import base.stock.data.Currency;
import base.stock.data.PnlPeriod;
import base.stock.data.Region;
import base.stock.data.SegType;
import base.stock.data.config.UriConfigs;
import base.stock.data.contract.Contract;
import base.stock.data.contract.ContractLeg;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.TradeParamsGeneratorKt;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.model.PositionSettingsModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.SDKFeatureConfig;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.fund.FundDetail;
import com.quaroza.kernel.data.trade.AdvancedOrderTypeSupportKey;
import com.quaroza.kernel.data.trade.Condition;
import com.quaroza.kernel.data.trade.FcnResp;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderLeg;
import com.quaroza.kernel.data.trade.OrderReqType;
import com.quaroza.kernel.data.trade.OrderTrailType;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.OrderValidTime;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import java8.util.J8Arrays;
import java8.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and nothing is instance-based, so all callers share one channel selection
 * and one set of URL fields.
 */
public class TradeApi {
    /**
     * Account parameter key used by newOmnibusParams. newVirtualParams uses KEY_VIRTUAL_ACCOUNT
     * instead, and that key is the only difference between the two builders.
     */
    public static final String KEY_ACTUAL_ACCOUNT = "account_id";
    public static final String KEY_VIRTUAL_ACCOUNT = "__v_account__";
    /**
     * Channel codes compared against currentChannel in getApi, getCurrentTradeApi and
     * getIndividualOrderListUrl, and produced by getChannelByAccount. Any other value, including
     * the initial 0, takes the IB routes: getApi sends it to its default branch and
     * getCurrentTradeApi falls back to IB_TRADE_URL.
     */
    public static final int CHANNEL_IB = 1;
    public static final int CHANNEL_OMNIBUS = 2;
    public static final int CHANNEL_VIRTUAL = 3;
    /**
     * Placeholder that fillInOrderId and getFutureTransferCancelApi replace. getWithdrawalUrl and
     * getWithdrawalCancelUrl replace the same literal text directly, while the associated-orders
     * path uses {order_id} instead.
     */
    private static final String PARAM_ORDER_ID = "{id}";
    private static final String PARAM_SYMBOL = "{symbol}";
    /**
     * Values returned by getQuoteType. getQuoteTypePnl reuses OVERNIGHT but returns a different
     * value for the pre/post-market setting.
     */
    public static final String QUOTE_TYPE_ETH = "ETH";
    public static final String QUOTE_TYPE_OVERNIGHT = "OVERNIGHT";

    /**
     * Process-wide channel selection. As a static int it is 0 until setCurrentChannel or
     * setChannel runs, and 0 is routed like CHANNEL_IB.
     */
    private static int currentChannel;

    /**
     * IB endpoint URLs, each assigned in update() by appending a path to the IB trade base (the
     * withdrawal ones use the stock web base instead). They are null until update() runs, and
     * getApi hands them out by ApiType.
     */
    private static String IB_MAX_ORDER_ID;

    private static String IB_ORDER_CHECK;

    private static String IB_ORDER_PLACE;

    private static String IB_ORDER_BATCH_PLACE;

    private static String IB_ORDER_MODIFY;

    private static String IB_ORDER_CANCEL;

    private static String IB_ORDER_LIST;

    private static String IB_ORDER_LIST_CANCELED;

    private static String IB_ORDER_HISTORY;

    private static String IB_ORDER_DETAIL;

    private static String IB_ORDER_EXCHANGE;

    private static String IB_CONTRACT_INFO;

    private static String IB_PORTFOLIO_ASSETS;

    private static String IB_PORTFOLIO_ASSETS_HISTORY;

    private static String IB_PORTFOLIO_DEPOSIT_HISTORY;

    private static String IB_PORTFOLIO_HOLDINGS;

    private static String IB_PORTFOLIO_BRIEF;

    private static String IB_DIVIDEND_HISTORY;

    private static String IB_PORTFOLIO_DETAIL;

    private static String IB_TRADE_RECORD;

    private static String IB_ACCOUNT_ANALYZE;

    private static String IB_CASH_REPAYMENT;

    /**
     * Per-channel trade base URLs read by getCurrentTradeApi, which prefixes the segment-transfer
     * paths with the one that matches currentChannel.
     */
    private static String IB_TRADE_URL;

    private static String OMNIBUS_TRADE_URL;

    private static String PAPER_TRADE_URL;

    private static String IB_CLOSE_CASH_BALANCE;

    private static String IB_EXCHANGE_RATE;

    private static String IB_EXCHANGE_CASH;

    public static String IB_POSITION_RISK;

    private static String IB_PLACE_ORDER_COMPANY_ACTION;

    private static String IB_PORTFOLIO_RISK;

    private static String IB_STATEMENT_REPORT;

    private static String IB_GET_INTEREST;

    private static String IB_WITHDRAWAL_INFO;

    private static String IB_WITHDRAWAL_CANCEL;

    private static String IB_WITHDRAWAL_SINGLE;

    private static String VIRTUAL_MAX_DATE;

    /**
     * Relative portfolio paths set at declaration rather than in update(). getBsAssetUrl(license)
     * and getBsConsolidatedAssetUrl(license) can therefore use them before update() has run.
     */
    private static String PATH_OMNIBUS_PORTFOLIO_ASSETS = "/portfolio/assets";
    private static String PATH_OMNIBUS_PORTFOLIO_CONSOLIDATED_ASSETS = "/portfolio/consolidated-asset";

    /**
     * Logical endpoint keys that getApi resolves per channel. Coverage differs by channel:
     * MaxOrderId maps to a real URL only on IB, and GFVStatus only on omnibus. A key that a
     * channel does not list resolves to an empty string.
     */
    public enum ApiType {
        MaxOrderId,
        CheckOrder,
        EstimateQuantity,
        TradeRecord,
        PlaceOrder,
        PlaceAdvancedOrder,
        PlaceOrders,
        ModifyOrder,
        CancelOrder,
        OrderDetail,
        OrderList,
        OrderListPending,
        OrderListCanceled,
        OrderListAssociated,
        OrderHistory,
        FilledOrderCount,
        OrderAllToday,
        OrderAll,
        OrderAllCount,
        OrderExchange,

        Assets,
        AssetsHistory,
        DepositHistory,

        Holdings,
        HoldingsSingle,
        HoldingsCombo,
        HoldingsComboCorrelate,
        PortfolioBrief,
        DividendHistory,
        DividendHistoryV2,
        AnalyticsExchangerate,
        AnalyticsExchangerateRealtime,
        GFVStatus,
        InstantFundingAmount,

        PortfolioDetail,
        CloseCashBalance,
        ExchangeRate,
        ExchangeCash,
        ExchangeCashPreview,
        PositionRisk,

        AccountAnalyze,
        AccountAnalyzeV2,
        OmnibusMaxDate,
        OmnibusAnalyzePnl,
        OmnibusAnalyzePnlV2,
        OmnibusPnlCalendar,
        OmnibusPnlConfig,

        ContractInfo,
        CashRepayment,
        CashRepaymentCheck,
        statementReport,
        OmnibusBills,
        OmnibusPdfBill,

        IpoStatus,

        OmnibusRate,

        AccruedInterest,

        futureExpire,

        withdrawalInfo,
        withdrawal,
        withdrawalCancel,

        PlaceOrderCompanyAction,

        AccountAbility,
    }

    /**
     * Segment-transfer paths are relative; getCurrentTradeApi() prefixes them at call time, so
     * they follow whichever channel is selected then. The FUNDS and HISTORY entries hold the same
     * path.
     */
    private static String API_FUTURE_TRANSFER_AVAILABLE;
    private static String API_FUTURE_TRANSFER_FUNDS;
    private static String API_FUTURE_TRANSFER_HISTORY;
    private static String API_FUTURE_TRANSFER_CANCEL;

    /**
     * Omnibus endpoint URLs, built in update() from the omnibus base. Place, modify, cancel,
     * forex-exchange, odd-lot and batch-cancel calls instead use the order-routing base chosen
     * there.
     */
    private static String OMNIBUS_TRADE_RECORD;

    private static String OMNIBUS_ORDER_CHECK;

    private static String OMNIBUS_ORDER_ESTIMATE_QUANTITY;

    private static String OMNIBUS_ORDER_PLACE;

    private static String OMNIBUS_ADVANCED_ORDER_PLACE;

    private static String OMNIBUS_ORDER_MODIFY;

    private static String OMNIBUS_ORDER_CANCEL;

    private static String OMNIBUS_ORDER_DETAIL;

    private static String OMNIBUS_ORDER_LIST;

    private static String OMNIBUS_ORDER_LIST_CANCELED;

    private static String OMNIBUS_ORDER_LIST_PENDDING;

    private static String OMNIBUS_ORDER_LIST_ASSOCIATED;

    private static String OMNIBUS_ORDER_HISTORY;

    private static String OMNIBUS_FILLED_ORDER_COUNT;

    private static String OMNIBUS_ORDER_ALL_TODAY;

    private static String OMNIBUS_ORDER_ALL;

    private static String OMNIBUS_ORDER_ALL_COUNT;

    public static String OMNIBUS_ORDER_EXCHANGE;

    public static String OMNIBUS_EXCHANGE_RATE;

    public static String OMNIBUS_EXCHANGE_CASH;

    public static String OMNIBUS_EXCHANGE_CASH_PREVIEW;

    private static String OMNIBUS_CONTRACT_INFO;

    private static String OMNIBUS_PORTFOLIO_ASSETS;

    private static String OMNIBUS_DEPOSIT_HISTORY;

    private static String OMNIBUS_PORTFOLIO_HOLDINGS;

    private static String OMNIBUS_PORTFOLIO_HOLDINGS_SINGLE;

    private static String OMNIBUS_PORTFOLIO_HOLDINGS_COMBOMODE;

    private static String OMNIBUS_PORTFOLIO_HOLDINGS_COMBOMODE_CORRELATE;

    private static String OMNIBUS_ACCOUNT_ANALYZE;

    private static String OMNIBUS_ACCOUNT_ANALYZE_V2;

    private static String VIRTUAL_ACCOUNT_ANALYZE;

    private static String VIRTUAL_ACCOUNT_ANALYZE_V2;

    private static String OMNIBUS_DIVIDEND_HISTORY;

    private static String OMNIBUS_DIVIDEND_HISTORY_V2;

    private static String OMNIBUS_PORTFOLIO_BRIEF;

    private static String OMNIBUS_MAX_DATE;

    private static String OMNIBUS_CONTRACT_INFO_BATCH;

    private static String OMNIBUS_ACCOUNT_ANALYZE_PNL;

    private static String OMNIBUS_ACCOUNT_ANALYZE_PNL_V2;

    private static String OMNIBUS_ACCOUNT_ANALYZE_PNL_CALENDAR;

    private static String OMNIBUS_ACCOUNT_ANALYZE_PNL_CONFIG;

    private static String OMNIBUS_ANALYTICS_EXCHANGERATE;

    private static String OMNIBUS_ANALYTICS_EXCHANGERATE_REALTIME;

    private static String OMNIBUS_GFV_STATUS;

    private static String OMNIBUS_INSTANT_FUNDING_AMOUNT;

    public static String OMNIBUS_ACCOUNT_ABILITY;

    public static String OMNIBUS_TIGER_VAULT_PNL;

    public static String OMNIBUS_FUND_ACCUMULATED_PNL;

    public static String OMNIBUS_FUND_DAILY_PNL;

    public static String OMNIBUS_FUND_HISTORY_POSITION;

    /**
     * Virtual endpoint URLs. As on omnibus, write operations use virtualSDKSupportTradeUrl, while
     * checks, lists and analytics use the virtual trade base.
     */
    private static String VIRTUAL_PORTFOLIO_ASSETS;

    private static String VIRTUAL_PORTFOLIO_HOLDINGS;

    private static String VIRTUAL_PORTFOLIO_HOLDINGS_SINGLE;

    private static String VIRTUAL_PORTFOLIO_BRIEF;

    private static String VIRTUAL_ANALYTICS_EXCHANGERATE;

    private static String VIRTUAL_ANALYTICS_EXCHANGERATE_REALTIME;

    private static String VIRTUAL_CONTRACT_INFO;

    private static String VIRTUAL_ORDER_CHECK;

    private static String VIRTUAL_ORDER_ESTIMATE_QUANTITY;

    private static String VIRTUAL_ORDER_PLACE;

    private static String VIRTUAL_ORDER_MODIFY;

    private static String VIRTUAL_ORDER_CANCEL;

    private static String VIRTUAL_ORDER_DETAIL;

    private static String VIRTUAL_ORDER_LIST;

    private static String VIRTUAL_ORDER_LIST_CANCELED;

    private static String VIRTUAL_ORDER_HISTORY;

    private static String VIRTUAL_ORDER_ALL_TODAY;

    private static String VIRTUAL_ORDER_ALL;

    private static String VIRTUAL_ORDER_ALL_COUNT;

    private static String VIRTUAL_ORDER_EXCHANGE;

    private static String VIRTUAL_EXCHANGE_RATE;

    private static String VIRTUAL_EXCHANGE_CASH;

    private static String VIRTUAL_EXCHANGE_CASH_PREVIEW;

    private static String VIRTUAL_CASH_REPAYMENT;

    private static String VIRTUAL_CASH_REPAYMENT_CHECK;

    public static String OMNIBUS_CASH_REPAYMENT;

    public static String OMNIBUS_CASH_REPAYMENT_CHECK;

    public static String OMNIBUS_UPLOAD_BANK_IMG;

    public static String OMNIBUS_CANCEL_ORDERS;

    private static String VIRTUAL_NEAR_EXPIRATION;

    private static String OMNIBUS_NEAR_EXPIRATION;

    private static String OMNIBUS_LOAD_ODD_LOT_STOCKS;

    private static String OMNIBUS_PLACE_ODD_LOT;

    private static String VIRTUAL_PLACE_ODD_LOT;

    private static String OMNIBUS_IPO_STATUS;

    public static String URL_OMNIBUS_OLD_USER_SHORT;

    private static String OMNIBUS_GET_INTEREST;

    private static String OMNIBUS_WITHDRAWAL_INFO;

    private static String OMNIBUS_WITHDRAWAL_CANCEL;

    private static String OMNIBUS_WITHDRAWAL_SINGLE;

    /**
     * The value ends with a slash so that makeUSStockRiskApi can append the encoded symbol
     * directly.
     */
    public static String API_STOCK_US_RISK;

    private static String OMNIBUS_STATEMENT_REPORT;

    private static String OMNIBUS_BILLS;

    private static String OMNIBUS_PDF_BILL;

    private static String OMNIBUS_TRADE_DETAIL;

    public static int getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Same effect as setChannel. Either one changes routing for every later getter that reads
     * currentChannel, including the segment-transfer URLs.
     */
    public static void setCurrentChannel(int currentChannel) {
        TradeApi.currentChannel = currentChannel;
    }

    /**
     * Rebuilds every endpoint URL from the current base URLs in Api, so it has to be called again
     * whenever those bases change. None of the getters rebuild anything; they only read the
     * fields. EntrustApi.update() runs first as part of the same refresh.
     */
    public static void update() {
        EntrustApi.update();
        API_FUTURE_TRANSFER_AVAILABLE = "/segment_transfers/funds/available";
        API_FUTURE_TRANSFER_FUNDS = "/segment_transfers/funds";
        API_FUTURE_TRANSFER_HISTORY = "/segment_transfers/funds";
        API_FUTURE_TRANSFER_CANCEL = "/segment_transfers/funds/{id}/cancel";
        // IB_TRADE_URL must be assigned before the IB paths below, because each of them
        // concatenates it. Moving this line down would give those paths the previous base, or null
        // on the very first call.
        IB_TRADE_URL = Api.BASE_IB_TRADE_URL;
        OMNIBUS_TRADE_URL = Api.BASE_OMNIBUS_TRADE_URL;
        String omnibusTradeUrl = Api.BASE_OMNIBUS_TRADE_URL;
        // order placing endpoints go through the broker gateway outside the TU app
        String omnibusSDKSupportTradeUrl = "";
        if (SDKFeatureConfig.Companion.getConfig().isTUApp()) {
            omnibusSDKSupportTradeUrl = Api.BASE_OMNIBUS_TRADE_URL;
        } else {
            omnibusSDKSupportTradeUrl = Api.BASE_BROKER_TRADE_URL;
        }
        // PAPER_TRADE_URL and the local VIRTUAL_TRADE_URL hold the same base. The field serves
        // getCurrentTradeApi, and the local builds the virtual paths further down.
        PAPER_TRADE_URL = Api.BASE_VIRTUAL_TRADE_URL;
        String VIRTUAL_TRADE_URL = Api.BASE_VIRTUAL_TRADE_URL;
        String virtualSDKSupportTradeUrl = "";
        // The virtual channel makes the same routing choice for its write endpoints as the omnibus
        // one above: the virtual base inside the TU app, the broker base otherwise.
        if (SDKFeatureConfig.Companion.getConfig().isTUApp()) {
            virtualSDKSupportTradeUrl = Api.BASE_VIRTUAL_TRADE_URL;
        } else {
            virtualSDKSupportTradeUrl = Api.BASE_BROKER_TRADE_URL;
        }
        // IB withdrawal endpoints hang off the stock web URL rather than the IB trade URL, and
        // API_STOCK_US_RISK off the quote service.
        String WEB_URL = Api.BASE_STOCK_WEB_URL;
        API_STOCK_US_RISK = Api.BASE_QUOTE_URL + "/risk/status/";
        IB_TRADE_RECORD = IB_TRADE_URL + "/trade/trading-markings";
        IB_ORDER_CHECK = IB_TRADE_URL + "/trade/check_order";
        IB_ORDER_PLACE = IB_TRADE_URL + "/trade/place_order";
        IB_ORDER_BATCH_PLACE = IB_TRADE_URL + "/trade/place_orders";
        IB_MAX_ORDER_ID = IB_TRADE_URL + "/trade/get_max_order_id";
        IB_ORDER_MODIFY = IB_TRADE_URL + "/trade/modify_order";
        IB_ORDER_CANCEL = IB_TRADE_URL + "/trade/cancel_order";
        IB_ORDER_LIST = IB_TRADE_URL + "/trade/open_order";
        IB_ORDER_LIST_CANCELED = IB_TRADE_URL + "/trade/inactive_order";
        IB_ORDER_HISTORY = IB_TRADE_URL + "/trade/fill_order";
        IB_ORDER_DETAIL = IB_TRADE_URL + "/trade/get_order";
        IB_ORDER_EXCHANGE = IB_TRADE_URL + "/trade/exchange_cash_order";
        IB_PORTFOLIO_ASSETS = IB_TRADE_URL + "/portfolio/asset";
        IB_PORTFOLIO_ASSETS_HISTORY = IB_TRADE_URL + "/portfolio/asset_history";
        IB_PORTFOLIO_DEPOSIT_HISTORY = IB_TRADE_URL + "/portfolio/deposit_history";
        IB_PORTFOLIO_HOLDINGS = IB_TRADE_URL + "/portfolio/position";
        IB_PORTFOLIO_BRIEF = IB_TRADE_URL + "/portfolio/stat_brief";
        IB_DIVIDEND_HISTORY = IB_TRADE_URL + "/portfolio/dividend_history";
        IB_PORTFOLIO_DETAIL = IB_TRADE_URL + "/portfolio/pnl";
        IB_CLOSE_CASH_BALANCE = IB_TRADE_URL + "/trade/close_cash_balance";
        IB_EXCHANGE_RATE = IB_TRADE_URL + "/stock_info/exchangeRate";
        IB_EXCHANGE_CASH = IB_TRADE_URL + "/trade/exchange_cash";
        IB_PORTFOLIO_RISK = IB_TRADE_URL + "/portfolio/risk";
        // IB_POSITION_RISK is assigned again further down. The later value, ending in
        // /portfolio/position_risk, is the one getApi returns for PositionRisk once update()
        // finishes.
        IB_POSITION_RISK = IB_TRADE_URL + "/portfolio/risk";
        IB_ACCOUNT_ANALYZE = IB_TRADE_URL + "/portfolio/account_analyze";
        IB_CONTRACT_INFO = IB_TRADE_URL + "/trade/get_contract";
        IB_CASH_REPAYMENT = IB_TRADE_URL + "/trade/debt_pay_off";
        IB_STATEMENT_REPORT = IB_TRADE_URL + "/report/statement";
        IB_GET_INTEREST = IB_TRADE_URL + "/portfolio/market_interest";

        IB_WITHDRAWAL_INFO = WEB_URL + "/backend-accept/api/fund/biz/withdrawal/query";
        IB_WITHDRAWAL_CANCEL = WEB_URL + "/backend-accept/api/fund/biz/withdrawal/canceled";
        IB_WITHDRAWAL_SINGLE = WEB_URL + "/backend-accept/api/fund/biz/withdrawal/query/{id}";
        IB_POSITION_RISK = IB_TRADE_URL + "/portfolio/position_risk";

        // Omnibus api
        OMNIBUS_TRADE_RECORD = omnibusTradeUrl + "/trade_markings";
        OMNIBUS_ORDER_CHECK = omnibusTradeUrl + "/orders/check";
        OMNIBUS_ORDER_ESTIMATE_QUANTITY = omnibusTradeUrl + "/orders/estimate-quantity";
        // Placing, modifying and cancelling go to the routing base chosen above. Check, estimate,
        // detail and list calls stay on omnibusTradeUrl. Forex exchange, odd-lot placing and batch
        // cancel follow the same split.
        OMNIBUS_ORDER_PLACE = omnibusSDKSupportTradeUrl + "/orders";
        OMNIBUS_ADVANCED_ORDER_PLACE = omnibusTradeUrl + "/orders/multi";
        // fillInOrderId later fills the {id} placeholders. The {order_id} placeholder in the
        // associated-orders path is filled only by getOrderListAssociatedUrl.
        OMNIBUS_ORDER_DETAIL = omnibusTradeUrl + "/orders/{id}";
        OMNIBUS_ORDER_MODIFY = omnibusSDKSupportTradeUrl + "/orders/{id}/modify";
        OMNIBUS_ORDER_CANCEL = omnibusSDKSupportTradeUrl + "/orders/{id}/cancel";
        OMNIBUS_ORDER_LIST = omnibusTradeUrl + "/orders/active";
        OMNIBUS_ORDER_LIST_PENDDING = omnibusTradeUrl + "/orders/pending_trigger";
        OMNIBUS_ORDER_LIST_CANCELED = omnibusTradeUrl + "/orders/inactive";
        OMNIBUS_ORDER_LIST_ASSOCIATED = omnibusTradeUrl + "/orders/{order_id}/associate";
        OMNIBUS_ORDER_HISTORY = omnibusTradeUrl + "/orders/filled";
        OMNIBUS_FILLED_ORDER_COUNT = omnibusTradeUrl + "/orders/filled/count";
        OMNIBUS_ORDER_ALL_TODAY = omnibusTradeUrl + "/orders/today";
        OMNIBUS_ORDER_ALL = omnibusTradeUrl + "/orders";
        OMNIBUS_ORDER_ALL_COUNT = omnibusTradeUrl + "/orders/count";

        OMNIBUS_PORTFOLIO_ASSETS = omnibusTradeUrl + PATH_OMNIBUS_PORTFOLIO_ASSETS;
        OMNIBUS_PORTFOLIO_HOLDINGS = omnibusTradeUrl + "/portfolio/positions";
        OMNIBUS_PORTFOLIO_HOLDINGS_SINGLE = omnibusTradeUrl + "/portfolio/positions/single";
        OMNIBUS_PORTFOLIO_HOLDINGS_COMBOMODE = omnibusTradeUrl + "/portfolio/positions/combomode";
        OMNIBUS_PORTFOLIO_HOLDINGS_COMBOMODE_CORRELATE = omnibusTradeUrl + "/portfolio/positions/combomode/correlate";

        OMNIBUS_ACCOUNT_ANALYZE = omnibusTradeUrl + "/analytics/asset";
        OMNIBUS_ACCOUNT_ANALYZE_V2 = omnibusTradeUrl + "/analytics/asset/v2";
        OMNIBUS_ACCOUNT_ANALYZE_PNL = omnibusTradeUrl + "/analytics/pnl";
        OMNIBUS_ACCOUNT_ANALYZE_PNL_V2 = omnibusTradeUrl + "/analytics/pnl/v2";
        OMNIBUS_ACCOUNT_ANALYZE_PNL_CALENDAR = omnibusTradeUrl + "/analytics/pnl_calendar";
        OMNIBUS_ACCOUNT_ANALYZE_PNL_CONFIG = omnibusTradeUrl + "/analytics/config";
        OMNIBUS_TIGER_VAULT_PNL = omnibusTradeUrl + "/analytics/vault";
        OMNIBUS_FUND_ACCUMULATED_PNL = omnibusTradeUrl + "/analytics/accumulative_pnl";
        OMNIBUS_FUND_DAILY_PNL = omnibusTradeUrl + "/analytics/daily_pnl";
        OMNIBUS_FUND_HISTORY_POSITION = omnibusTradeUrl + "/analytics/history_positions";
        OMNIBUS_MAX_DATE = omnibusTradeUrl + "/analytics/asset/latestDate";
        OMNIBUS_PORTFOLIO_BRIEF = omnibusTradeUrl + "/analytics/trade/list";
        OMNIBUS_CONTRACT_INFO = omnibusTradeUrl + "/contracts";
        OMNIBUS_CONTRACT_INFO_BATCH = omnibusTradeUrl + "/contracts/batch-query";
        OMNIBUS_UPLOAD_BANK_IMG = omnibusTradeUrl + "/file/upload";

        OMNIBUS_CASH_REPAYMENT = omnibusTradeUrl + "/orders/forex/repay_loan";
        OMNIBUS_CASH_REPAYMENT_CHECK = omnibusTradeUrl + "/orders/forex/check_repay";
        OMNIBUS_EXCHANGE_CASH = omnibusSDKSupportTradeUrl + "/orders/forex";
        OMNIBUS_EXCHANGE_CASH_PREVIEW = omnibusTradeUrl + "/orders/forex/preview";
        // OMNIBUS_ORDER_EXCHANGE and OMNIBUS_ORDER_ALL share one path. Any difference between the
        // two calls therefore has to come from request parameters, such as the FOREX filter built
        // by makeOmnibusEchangeOrderListParams.
        OMNIBUS_ORDER_EXCHANGE = omnibusTradeUrl + "/orders";

        OMNIBUS_LOAD_ODD_LOT_STOCKS = omnibusTradeUrl + "/oddlots";
        OMNIBUS_PLACE_ODD_LOT = omnibusSDKSupportTradeUrl + "/orders/odd";
        // %s is a String.format slot that getIpoStatusUrl fills with the IPO name; for example,
        // name ABC gives <omnibus base>/ipos/ABC/.
        OMNIBUS_IPO_STATUS = omnibusTradeUrl + "/ipos/%s/";
        URL_OMNIBUS_OLD_USER_SHORT = omnibusTradeUrl + "/agreements/sign";
        OMNIBUS_EXCHANGE_RATE= omnibusTradeUrl + "/forex/quotes";
        OMNIBUS_DEPOSIT_HISTORY = omnibusTradeUrl + "/funds/deposit_withdrawal";
        OMNIBUS_GET_INTEREST = omnibusTradeUrl + "/interest/accrued";

        OMNIBUS_NEAR_EXPIRATION = omnibusTradeUrl + "/portfolio/positions/near_expiration";
        OMNIBUS_WITHDRAWAL_INFO = omnibusTradeUrl + "/withdrawals";
        OMNIBUS_WITHDRAWAL_CANCEL = omnibusTradeUrl + "/withdrawals/{id}/cancel";
        OMNIBUS_WITHDRAWAL_SINGLE = omnibusTradeUrl + "/withdrawals/{id}";

        OMNIBUS_STATEMENT_REPORT = omnibusTradeUrl + "/reports/statements/personal";
        OMNIBUS_BILLS = omnibusTradeUrl + "/reports/statements/dateRanges";
        OMNIBUS_PDF_BILL = omnibusTradeUrl + "/reports/statements/preview";

        // getApi returns this for PortfolioDetail on omnibus, and makePnlDetailApi relies on that
        // when isOmnibus is true.
        OMNIBUS_TRADE_DETAIL = omnibusTradeUrl + "/analytics/trade/detail";
        OMNIBUS_CANCEL_ORDERS = omnibusSDKSupportTradeUrl + "/orders/cancel";
        OMNIBUS_ACCOUNT_ABILITY = omnibusTradeUrl + "/account_ability";
        OMNIBUS_DIVIDEND_HISTORY = omnibusTradeUrl + "/analytics/dividends";
        OMNIBUS_DIVIDEND_HISTORY_V2 = omnibusTradeUrl + "/dividends";
        OMNIBUS_ANALYTICS_EXCHANGERATE = omnibusTradeUrl + "/analytics/exchange_rate";
        OMNIBUS_ANALYTICS_EXCHANGERATE_REALTIME = omnibusTradeUrl + "/analytics/realtime_exchange_rate";
        OMNIBUS_GFV_STATUS = omnibusTradeUrl + "/violations/gfv";
        OMNIBUS_INSTANT_FUNDING_AMOUNT = omnibusTradeUrl + "/funds/intransit-amount";

        //Virtual api
        VIRTUAL_ORDER_CHECK = VIRTUAL_TRADE_URL + "/orders/check";
        VIRTUAL_ORDER_ESTIMATE_QUANTITY = VIRTUAL_TRADE_URL + "/orders/estimate-quantity";
        VIRTUAL_PLACE_ODD_LOT = virtualSDKSupportTradeUrl + "/orders/odd";

        VIRTUAL_ORDER_PLACE = virtualSDKSupportTradeUrl + "/orders";
        VIRTUAL_ORDER_CANCEL = virtualSDKSupportTradeUrl + "/orders/{id}/cancel";
        VIRTUAL_ORDER_DETAIL = VIRTUAL_TRADE_URL + "/orders/{id}";
        VIRTUAL_ORDER_MODIFY = virtualSDKSupportTradeUrl + "/orders/{id}/modify";
        VIRTUAL_ORDER_LIST = VIRTUAL_TRADE_URL + "/orders/active";
        VIRTUAL_ORDER_LIST_CANCELED = VIRTUAL_TRADE_URL + "/orders/inactive";
        VIRTUAL_ORDER_HISTORY = VIRTUAL_TRADE_URL + "/orders/filled";
        VIRTUAL_ORDER_ALL_TODAY = VIRTUAL_TRADE_URL + "/orders/today";
        VIRTUAL_ORDER_ALL = VIRTUAL_TRADE_URL + "/orders";
        VIRTUAL_ORDER_ALL_COUNT = VIRTUAL_TRADE_URL + "/orders/count";

        VIRTUAL_PORTFOLIO_ASSETS = VIRTUAL_TRADE_URL + "/portfolio/assets";
        VIRTUAL_PORTFOLIO_HOLDINGS = VIRTUAL_TRADE_URL + "/portfolio/positions";
        VIRTUAL_PORTFOLIO_HOLDINGS_SINGLE = VIRTUAL_TRADE_URL + "/portfolio/positions/single";

        VIRTUAL_ACCOUNT_ANALYZE = VIRTUAL_TRADE_URL + "/analytics/asset";
        VIRTUAL_ACCOUNT_ANALYZE_V2 = VIRTUAL_TRADE_URL + "/analytics/asset/v2";
        VIRTUAL_PORTFOLIO_BRIEF = VIRTUAL_TRADE_URL + "/analytics/stock_pnl";
        VIRTUAL_ANALYTICS_EXCHANGERATE = VIRTUAL_TRADE_URL + "/analytics/exchange_rate";
        VIRTUAL_ANALYTICS_EXCHANGERATE_REALTIME = VIRTUAL_TRADE_URL + "/analytics/realtime_exchange_rate";
        VIRTUAL_MAX_DATE = VIRTUAL_TRADE_URL + "/analytics/asset/latestDate";
        VIRTUAL_CONTRACT_INFO = VIRTUAL_TRADE_URL + "/contracts";

        VIRTUAL_CASH_REPAYMENT = VIRTUAL_TRADE_URL + "/orders/forex/repay_loan";
        VIRTUAL_CASH_REPAYMENT_CHECK = VIRTUAL_TRADE_URL + "/orders/forex/check_repay";
        VIRTUAL_EXCHANGE_CASH = virtualSDKSupportTradeUrl + "/orders/forex";
        VIRTUAL_EXCHANGE_CASH_PREVIEW = VIRTUAL_TRADE_URL + "/orders/forex/preview";
        VIRTUAL_ORDER_EXCHANGE = VIRTUAL_TRADE_URL + "/orders";
        VIRTUAL_EXCHANGE_RATE = VIRTUAL_TRADE_URL + "/forex/quotes";
        VIRTUAL_NEAR_EXPIRATION = VIRTUAL_TRADE_URL + "/portfolio/positions/near_expiration";

        // Corporate actions come from the quote service, not a trade base. Only the IB branch of
        // getApi returns this URL.
        IB_PLACE_ORDER_COMPANY_ACTION = Api.BASE_QUOTE_URL + "/fundamental/corporate_actions";

    }

    /**
     * Identical to setCurrentChannel.
     */
    public static void setChannel(int channel) {
        currentChannel = channel;
    }

    public static String getTransferAvailableUrl() {
        return getCurrentTradeApi() + API_FUTURE_TRANSFER_AVAILABLE;
    }

    public static String getTransferFundsUrl() {
        return getCurrentTradeApi() + API_FUTURE_TRANSFER_FUNDS;
    }

    public static String getTransferHistoryUrl() {
        return getCurrentTradeApi() + API_FUTURE_TRANSFER_HISTORY;
    }

    public static String getTransferCancelUrl() {
        return getCurrentTradeApi() + API_FUTURE_TRANSFER_CANCEL;
    }

    /**
     * Fills {id} in the channel-prefixed cancel path; for example, id 42 gives
     * <base>/segment_transfers/funds/42/cancel. String.valueOf on a null Long produces the text
     * null, so callers must pass a real id.
     */
    public static String getFutureTransferCancelApi(Long id) {
        String url = getTransferCancelUrl();
        return url.replace(PARAM_ORDER_ID, String.valueOf(id));
    }

    /**
     * Returns the trade base for currentChannel. Any unrecognised code, including the initial 0,
     * falls back to IB_TRADE_URL.
     */
    public static String getCurrentTradeApi() {
        switch (currentChannel) {
            case CHANNEL_IB:
                return IB_TRADE_URL;
            case CHANNEL_OMNIBUS:
                return OMNIBUS_TRADE_URL;
            case CHANNEL_VIRTUAL:
                return PAPER_TRADE_URL;
        }
        return IB_TRADE_URL;
    }

    /**
     * Builds {"order_ids": [...]} from each order's id, in list order. An empty list sends an
     * empty array.
     */
    public static JSONObject makeCancelOrdersParams(List<Order> orders) {
        JSONObject params = new JSONObject();
        try {
            JSONArray orderIds = new JSONArray();
            for (Order order : orders) {
                orderIds.put(order.getOrderId());
            }
            params.put("order_ids", orderIds);
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Each segment and currency key is added only when its argument is non-empty. With all three
     * empty, the map from UriConfigs.newParams() comes back without any of these keys.
     */
    public static Map<String, ?> makeTransferAvailable(String fromSegment, String toSegment, String currency) {
        Map<String, Object> params = UriConfigs.newParams();
        if (!TextUtils.isEmpty(fromSegment)) {
            params.put("from_segment", fromSegment);
        }
        if (!TextUtils.isEmpty(toSegment)) {
            params.put("to_segment", toSegment);
        }
        if (!TextUtils.isEmpty(currency)) {
            params.put("currency", currency);
        }

        return params;
    }

    /**
     * Unlike makeTransferAvailable, every key is put even when its argument is null.
     */
    public static Map<String, ?> makeTransferFunds(String segmentFrom, String segmentTo, String currency, Double amount) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("from_segment", segmentFrom);
        params.put("to_segment", segmentTo);
        params.put("currency", currency);
        params.put("amount", amount);

        return params;
    }

    /**
     * The date range is sent only as a pair: if either date is empty, neither key is added.
     */
    public static Map<String, ?> makeTransferHistoryParams(String sinceDate, String toDate) {
        Map<String, Object> params = UriConfigs.newParams();
        if (!(TextUtils.isEmpty(sinceDate) || TextUtils.isEmpty(toDate))) {
            params.put("since_date", sinceDate);
            params.put("to_date", toDate);
        }
        return params;
    }

    /**
     * Appends the symbol, URL-encoded by UriConfigs.encode, as the last path segment.
     */
    public static String makeIndividualHoldingUrl(String url, String symbol) {
        return url + "/" + UriConfigs.encode(symbol);
    }

    /**
     * Starts from the contract keys shared with the today-orders builder. It then adds analysePnl
     * only when requested, include_zero when zero positions are shown, and the quote type from
     * getQuoteType(). That quote type is null when no special price calculation is set.
     */
    public static Map<String, ?> makeOmnibusIndividualHoldingParams(Contract contract, boolean analysePnl) {
        Map<String, Object> params = makeOmnibusIndividualHoldingAndOrderAllTodayCommonParams(contract);
        if (analysePnl) {
            params.put("analysePnl", true);
        }
        if (PositionSettingsModel.isPositionsDisplayZero()) {
            params.put("include_zero", true);
        }
        params.put("asset_quote_type", getQuoteType());
        return params;
    }

    /**
     * Picks the symbol value by contract kind, checked in order. A main future with a referenced
     * contract uses that contract's code, options and WI use the plain symbol, and anything else
     * except MLEG uses getKey(); MLEG gets no symbol. Later sec_type puts replace earlier ones, so
     * the bond and MLEG blocks, being last, decide sec_type when they match.
     */
    private static Map<String, Object> makeOmnibusIndividualHoldingAndOrderAllTodayCommonParams(Contract contract) {
        Map<String, Object> params = UriConfigs.newParams();
        if (contract != null) {
            if (contract.isMainFuture() && contract.getReferFutureContract() != null) {
                params.put("symbol", contract.getReferFutureContract().getContractCode());
            } else if (contract.isOption() || contract.isWI()) {
                params.put("symbol", contract.getSymbol());
            } else if (!contract.isMLEG()) {
                params.put("symbol", contract.getKey());
            }
            if (contract.isFuture()) {
                params.put("sec_type", "FUT");
                params.put("seg_type", "FUT");
            }
            // Digital-currency contracts send CC/DIGI. Because these puts come after the futures
            // block, they win if both tests match.
            if (contract.isDigiccy()) {
                params.put("sec_type", "CC");
                params.put("seg_type", "DIGI");
            }
            if (contract.isOption() || contract.isWI()) {
                params.put("sec_type", contract.getSecType().getValue());
                params.put("expiry", contract.getExpiry());
                params.put("strike", contract.getStrike());
                params.put("right", contract.getRight().toString());
            }
            if (contract.isBond()){
                params.put("sec_type",SecType.BOND.name());
            }
            // For a combo, the contract's own sec_type is sent and each leg is flattened into
            // indexed keys by putParamsWithMlegLegs.
            if(contract.isMLEG()&&contract.getMlegLegs()!=null&&contract.getMlegLegs().size()>=0){
                params.put("sec_type", contract.getSecType().getValue());
                putParamsWithMlegLegs(params,contract.getMlegLegs());
            }
        }
        return params;
    }

    /**
     * Flattens legs into form keys indexed from 0. Two legs produce contracts[0].symbol …
     * contracts[0].ratio and contracts[1].symbol … contracts[1].ratio. ratio comes from the leg's
     * size and action from its direction, and right and secType are sent as strings.
     */
    public static void putParamsWithMlegLegs(Map<String, Object> params, List<ContractLeg> mlegLegs) {
        for (int i = 0; i < mlegLegs.size(); i++) {
            String index = "contracts[" + i + "].";
            ContractLeg leg = mlegLegs.get(i);
            params.put(index + "symbol", leg.getSymbol());
            params.put(index + "expiry", leg.getExpiry());
            params.put(index + "strike", leg.getStrike());
            params.put(index + "right", leg.getRight().toString());
            params.put(index + "action", leg.getDirection());
            params.put(index + "secType", leg.getSecType().getValue());
            params.put(index + "ratio", leg.getSize());
        }
    }

    /**
     * Order queries for one contract send the same contract keys as the holding query, without the
     * position-display additions.
     */
    public static Map<String, ?> makeOmnibusIndividualOrderParams(Contract contract) {
        return makeOmnibusIndividualHoldingAndOrderAllTodayCommonParams(contract);
    }

    /**
     * Uses a plain HashMap rather than UriConfigs.newParams(), so the result carries only the type
     * key.
     */
    public static Map<String, String> makeUpgradeOldBsUserParams(){
        Map<String, String> params = new HashMap<>();
        params.put("type","short");
        return params;
    }

    /**
     * Omnibus and virtual ignore the symbol and return the general active-order URL, so any
     * per-symbol filtering must come from parameters. IB and any other code append the encoded
     * symbol as a path segment.
     */
    public static String getIndividualOrderListUrl(String symbol) {
        if (currentChannel == CHANNEL_OMNIBUS) {
            return getOrderListUrl();
        } else if (currentChannel == CHANNEL_VIRTUAL) {
            return getOrderListUrl();
        }
        return getOrderListUrl() + "/" + UriConfigs.encode(symbol);
    }

    /**
     * On omnibus, PortfolioDetail resolves to the trade-detail endpoint and the symbol is left to
     * parameters. Otherwise the symbol is appended as a path segment exactly as given, without
     * encoding.
     */
    public static String makePnlDetailApi(String symbol, boolean isOmnibus) {
        return isOmnibus ? getPortfolioDetailUrl() : getPortfolioDetailUrl() + "/" + symbol;
    }

    /**
     * Builds the query string by hand and does not encode the symbol, so the caller must pass a
     * URL-safe value. The two-argument form adds sec_type the same way.
     */
    public static String makeDividendApi(String symbol) {
        return getDividendHistoryUrl() + "/?symbol=" + symbol;
    }

    public static String makeDividendApi(String symbol, String secType) {
        return getDividendHistoryUrl() + "/?symbol=" + symbol + "&sec_type=" + secType;
    }

    /**
     * Dates are added only when both are non-null; empty strings still pass this test and are
     * sent. Without a contract, neither symbol nor sec_type is added.
     */
    public static Map<String, ?> makeDividendParams(IBContract contract, String startDate, String toDate) {
        Map<String, Object> map = UriConfigs.newParams();
        if (contract != null) {
            map.put("symbol", contract.getSymbol());
            map.put("sec_type", contract.getSecTypeString());
        }

        if (startDate != null && toDate != null) {
            map.put("since_date", startDate);
            map.put("to_date", toDate);
        }
        return map;
    }

    /**
     * Reads IB_CONTRACT_INFO directly, whatever channel is selected, and appends the symbol
     * without encoding.
     */
    public static String getIbContractInfoUrl(String symbol) {
        return IB_CONTRACT_INFO + "/?symbol=" + symbol;
    }

    public static String getContractInfoUrl() {
        return getApi(currentChannel, ApiType.ContractInfo);
    }

    public static String getOmnibusContractInfosUrl() {
        return OMNIBUS_CONTRACT_INFO_BATCH;
    }

    /**
     * Every region for which isCn() is true is sent as Region.CN, so they all map to one market
     * value.
     */
    public static Map<String, Object> makePnlDetailParams(Region region) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("market", (region.isCn() ? Region.CN : region).toString());
        return map;
    }

    public static Map<String, Object> makeMaxOrderParams(String symbol) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("symbol", symbol);
        return map;
    }

    /**
     * Returns null, after logging, if the JSON put fails; callers must handle that null.
     */
    public static JSONObject makeCancelOrderParams(Order order) {
        try {
            JSONObject value = new JSONObject();
            value.put("orderId", order.getOrderId());
            return value;
        } catch (JSONException e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Wraps the advanced-order body built for pretrade use, with the orders listed under
     * orderReqs. At the top level it adds external_id for a new order or id for an existing one,
     * and orderReqType PLACE or REPLACE by the same test. On a JSON failure it returns an empty
     * object rather than null.
     */
    public static JSONObject makePretradeOrderParams(Order order) {
        try {
            JSONObject jsonObject = makeAdvancedOrdersParams(order,true);
            if (order.isNewOrder()) {
                jsonObject.put("external_id", order.getOrderId());
            } else {
                jsonObject.put("id", order.getOrderId());
            }
            jsonObject.put("orderReqType", (order.isNewOrder() ? OrderReqType.PLACE : OrderReqType.REPLACE).name());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Same body as the pretrade variant, but the list is keyed orderCreateReqs and there are no
     * top-level id or request-type fields. JSON errors propagate to the caller.
     */
    public static JSONObject makePlaceOmnibusAdvancedOrdersParams(Order order) throws JSONException {
        return makeAdvancedOrdersParams(order,false);
    }

    /**
     * Chooses the batch type from the order's linked orders, tested in this order: attached,
     * bracket, attached OCA, then a lone order. Attached sends the parent and its attached order
     * with the child flag on, and bracket sends both orders as OCA. Attached OCA sends ATTACHED
     * for exactly one child and ATTACHED_OCA for more, with the parent marked is_children false
     * and each child true. A lone order gets no batchPlaceType.
     */
    private static JSONObject makeAdvancedOrdersParams(Order order,boolean isPretrade) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray orderCreateReqs = new JSONArray();
        if (order.hasAttachedOrder()) {
            jsonObject.put("batchPlaceType", AdvancedOrderTypeSupportKey.ATTACHED.name());
            orderCreateReqs.put(makeAdvancedOrdersItemParams(order, true));
            orderCreateReqs.put(makeAdvancedOrdersItemParams(Objects.requireNonNull(order.getAttachedOrder()), true));
        } else if (order.hasBracketOrder()) {
            jsonObject.put("batchPlaceType", AdvancedOrderTypeSupportKey.OCA.name());
            orderCreateReqs.put(makeAdvancedOrdersItemParams(order, false));
            orderCreateReqs.put(makeAdvancedOrdersItemParams(Objects.requireNonNull(order.getBracketOrder()), false));
        } else if (order.hasAttachedOcaOrder()) {
            List<Order> attachedOcaOrders = Objects.requireNonNull(order.getAttachedOcaOrders());
            // With one child the batch type is ATTACHED; with two or more children, for example a
            // list of size 2, it is ATTACHED_OCA.
            if (attachedOcaOrders.size() == 1) {
                jsonObject.put("batchPlaceType", AdvancedOrderTypeSupportKey.ATTACHED.name());
            } else {
                jsonObject.put("batchPlaceType", AdvancedOrderTypeSupportKey.ATTACHED_OCA.name());
            }
            JSONObject parentOrderJSONObj = makeAdvancedOrdersItemParams(order, false);
            parentOrderJSONObj.put("is_children", false);
            orderCreateReqs.put(parentOrderJSONObj);
            for (Order attachOrder : attachedOcaOrders) {
                JSONObject childOrderJSONObj = makeAdvancedOrdersItemParams(attachOrder, false);
                childOrderJSONObj.put("is_children", true);
                orderCreateReqs.put(childOrderJSONObj);
            }
        } else {
            orderCreateReqs.put(makeAdvancedOrdersItemParams(order, false));
        }
        // The list key depends on the caller: the pretrade path uses orderReqs and the placement
        // path uses orderCreateReqs.
        jsonObject.put(isPretrade?"orderReqs":"orderCreateReqs",orderCreateReqs);

        return jsonObject;
    }

    /**
     * Serialises one order for the advanced batch. Monetary orders send a cash amount formatted by
     * NumberUtil.formatNumber in place of quantity and scale. MLEG orders omit symbol, send action
     * BUY and list their legs under contracts when there is at least one leg. An HK grey-market
     * limit order goes out as order_type LMT with is_grey_market true.
     */
    private static JSONObject makeAdvancedOrdersItemParams(Order order, boolean is_tech) throws JSONException {
        JSONObject jsonItemObject = new JSONObject();
        if (order.isMonetaryOrder()) {
            jsonItemObject.put("cash_amount", NumberUtil.formatNumber(order.getTotalCashAmount(), 0, 2, false));
        } else {
            jsonItemObject.put("quantity", order.getTotalQuantity());
            jsonItemObject.put("quantity_scale", order.getTotalQuantityScale());
        }

        jsonItemObject.put("sec_type", order.getSecType());
        jsonItemObject.put("time_in_force", order.getTimeInForce());
        // price and stop_price are driven by the order type's capabilities. A type with neither a
        // limit nor a stop component sends no price at all.
        if (order.getType().isOmnibusSupportLimit()) {
            jsonItemObject.put("price", order.getLimitPriceTrade());
        }
        if (order.getType().hasStop()) {
            jsonItemObject.put("stop_price", order.getStopPriceTrade());
        }
        if (!order.isMLEG()) {
            jsonItemObject.put("symbol", order.getSymbol());
        }
        if (!order.isMLEG()) {
            jsonItemObject.put("action", order.getOrientation());
        } else {
            jsonItemObject.put("action", "BUY");
        }
        if (order.isHk() && order.isGreyLimit()) {
            jsonItemObject.put("order_type", OrderType.LMT);
        } else {
            jsonItemObject.put("order_type", order.getType());
        }
        // A new order carries its client id as external_id; an existing order sends it as id.
        if (order.isNewOrder()) {
            jsonItemObject.put("external_id", order.getOrderId());
        } else {
            jsonItemObject.put("id", order.getOrderId());
        }

        // Futures and auction-type orders skip the regular-hours flag and the session type.
        // only_rth is the inverse of outsideRth: outsideRth true sends only_rth false.
        if (!order.isFuture() && !order.getType().isAtAuction()) {
            jsonItemObject.put("only_rth", !order.getOutsideRth());
            jsonItemObject.put("trading_session_type", order.getTradingSessionType());
        }
        // Trailing orders must have a trail type, because requireNonNull throws when it is
        // missing; the omnibus name of that type is what gets sent.
        if (order.getType().isTrail()) {
            jsonItemObject.put("trail_type", Objects.requireNonNull(order.getTrailType()).getOmnibusName());
            jsonItemObject.put("trail_amount", order.getTrailValueTrade());
        }
        if (order.isOption() || order.isWI()) {
            jsonItemObject.put("expiry", order.getExpiry());
            jsonItemObject.put("strike", order.getStrike());
            jsonItemObject.put("right", order.getRight().toString());
        }
        if (order.isHk() && order.isGreyLimit()) {
            jsonItemObject.put("is_grey_market", true);
        }
        // Only the first condition is sent, wrapped in a one-element array. Its value is the
        // order's trade-formatted condition price, not a field of the condition itself.
        if (order.isCondition()) {
            Condition condition = order.getConditions().get(0);
            JSONObject conditionParamsJSONObj = new JSONObject();
            conditionParamsJSONObj.put("id", condition.getId());
            conditionParamsJSONObj.put("type", condition.getType());
            conditionParamsJSONObj.put("value", order.getConditionPriceTrade());
            conditionParamsJSONObj.put("operator", condition.getOperator());
            JSONArray conditionsJSONArray = new JSONArray();
            conditionsJSONArray.put(conditionParamsJSONObj);
            jsonItemObject.put("conditions", conditionsJSONArray);
        }
        // With the child flag on, an order that has its own attached order is marked as the parent
        // (is_children false), and one without is marked as a child.
        if (is_tech) {
            jsonItemObject.put("is_children", !order.hasAttachedOrder());
        }
        // rebate_reqs is always present; it is an empty array when the order has no rebate map.
        jsonItemObject.put("rebate_reqs", getOrderRebateWillsJson(order));
        if (order.isMLEG()) {
            jsonItemObject.put("combo_type", order.getComboType());
            List<OrderLeg> legs = order.getOrderLegs();
            if ((legs != null && legs.size() > 0)) {
                JSONArray legsOmnibus = new JSONArray();
                for (int i = 0; i < legs.size(); i++) {
                    OrderLeg legsX = legs.get(i);
                    JSONObject legsOmnibusItem = new JSONObject();
                    legsOmnibusItem.put("symbol", legsX.getSymbol());
                    legsOmnibusItem.put("expiry", legsX.getExpiry());
                    legsOmnibusItem.put("strike", legsX.getStrike());
                    legsOmnibusItem.put("right", legsX.getRight());
                    legsOmnibusItem.put("secType", legsX.getSecType());
                    legsOmnibusItem.put("ratio", legsX.getRatio());
                    legsOmnibusItem.put("action", legsX.getAction());
                    legsOmnibus.put(legsOmnibusItem);
                }
                jsonItemObject.put("contracts", legsOmnibus);
            }
        }
        if (order.getNon_affiliate() != null) {
            jsonItemObject.put("non_affiliate", order.getNon_affiliate());
        }
        if (order.getSolicited() != null) {
            jsonItemObject.put("solicited", order.getSolicited());
        }
        // attrs is added only when at least one attribute applies, and CDP is the only attribute
        // checked here.
        JSONArray attrs = new JSONArray();

        if(order.isCDP()){attrs.put("CDP");}
        if (attrs.length()>0) {
            jsonItemObject.put("attrs", attrs);
        }

        return jsonItemObject;
    }

    /**
     * Turns the rebate map into [{type: key, id: value}, …] in the map's iteration order. A null
     * map gives an empty array.
     */
    private static JSONArray getOrderRebateWillsJson(Order order) throws JSONException {
        JSONArray rebate_wills = new JSONArray();
        if (order.getRebateReqs() == null) return rebate_wills;
        Map<String, Long> rebateMap = order.getRebateReqs();
        for (Map.Entry<String, Long> entry : rebateMap.entrySet()) {
            JSONObject rebate = new JSONObject();
            rebate.put("type", entry.getKey());
            rebate.put("id", entry.getValue());
            rebate_wills.put(rebate);
        }
        return rebate_wills;
    }

    /**
     * Form-style counterpart of the advanced item builder: the same order facts become a flat map
     * with indexed keys such as conditions[0].id and contracts[0].symbol. It differs in several
     * places. Monetary and NOTE orders send cash_amount, auction orders omit time_in_force, and a
     * WAP order flagged as limit also sends price. external_id appears only when isNew is true,
     * and no id is sent otherwise.
     */
    public static Map<String, Object> makePlaceOmnibusOrderParams(boolean isNew, Order order) {
        Map<String, Object> params = UriConfigs.newParams();
        if (order.isMonetaryOrder() || order.isNOTE()) {
            params.put("cash_amount", NumberUtil.formatNumber(order.getTotalCashAmount(), 0, 2, false));
        } else {
            params.put("quantity", order.getTotalQuantity());
            params.put("quantity_scale", order.getTotalQuantityScale());
        }
        params.put("sec_type", order.getSecType());
        if (!order.getType().isAtAuction()) params.put("time_in_force", order.getTimeInForce());
        Boolean isWapIsLimit = order.getWapIsLimit();
        // getWapIsLimit returns a Boolean; the null test keeps unboxing from throwing when it is
        // unset.
        if (order.getType().isOmnibusSupportLimit() || (isWapIsLimit != null && isWapIsLimit)) {
            params.put("price", order.getLimitPriceTrade());
        }
        if (order.getType().hasStop()) {
            params.put("stop_price", order.getStopPriceTrade());
        }

        if (!order.isMLEG()) {
            params.put("symbol", order.getSymbol());
        }
        if (!order.isMLEG()) {
            params.put("action", order.getOrientation());
        } else {
            params.put("action", "BUY");
        }
        if (order.isHk() && order.isGreyLimit()) {
            params.put("order_type", OrderType.LMT);
        } else {
            params.put("order_type", order.getType());
        }
        if (isNew) {
            params.put("external_id", order.getOrderId());
        }

        if (!order.isFuture() && !order.getType().isAtAuction()) {
            params.put("only_rth", !order.getOutsideRth());
            params.put("trading_session_type", order.getTradingSessionType());
        }
        if (order.getType().isTrail()) {
            params.put("trail_type", Objects.requireNonNull(order.getTrailType()).getOmnibusName());
            params.put("trail_amount", order.getTrailValueTrade());
        }
        if (order.isOption() || order.isWI()) {
            params.put("expiry", order.getExpiry());
            params.put("strike", order.getStrike());
            params.put("right", order.getRight().toString());
        }
        if (order.isHk() && order.isGreyLimit()) {
            params.put("is_grey_market", true);
        }
        // Only the first condition is sent, as conditions[0].* form keys, with the trade-formatted
        // condition price as its value.
        if (order.isCondition()) {
            Condition condition = order.getConditions().get(0);
            params.put("conditions[0].id", condition.getId());
            params.put("conditions[0].type", condition.getType());
            params.put("conditions[0].value", order.getConditionPriceTrade());
            params.put("conditions[0].operator", condition.getOperator());
        }
        // TWAP and VWAP orders add their time window when it is set; participation_rate is sent
        // for VWAP only.
        if (order.getType().isTWAP() || order.getType().isVWAP()) {
            if (order.getWapStarTime() != null) {
                params.put("start_time", order.getWapStarTime());
            }
            if (order.getWapEndTime() != null) {
                params.put("end_time", order.getWapEndTime());
            }
            if (order.getType().isVWAP() && order.getVwapParticipationRate() != null) {
                params.put("participation_rate", order.getVwapParticipationRate());
            }
        }
        // TradeParamsGeneratorKt.getRebateFormParams flattens the rebate map into form keys, which
        // are then copied in one by one.
        if (order.getRebateReqs() != null) {
            Map<String, String> rebateFormParams = TradeParamsGeneratorKt.getRebateFormParams(order.getRebateReqs());
            for (Map.Entry<String, String> entry : rebateFormParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        if (order.isMLEG()) {
            params.put("combo_type", order.getComboType());
            List<OrderLeg> legs = order.getOrderLegs();
            if (legs != null) {
                for (int i = 0; i < legs.size(); i++) {
                    OrderLeg legsX = legs.get(i);
                    String index = "contracts[" + i + "].";
                    params.put(index + "symbol", legsX.getSymbol());
                    params.put(index + "expiry", legsX.getExpiry());
                    params.put(index + "strike", legsX.getStrike());
                    params.put(index + "right", legsX.getRight());
                    params.put(index + "secType", legsX.getSecType());
                    params.put(index + "ratio", legsX.getRatio());
                    params.put(index + "action", legsX.getAction());
                }
            }
        }
        if (order.getNon_affiliate() != null) {
            params.put("non_affiliate", order.getNon_affiliate());
        }
        if (order.getSolicited() != null) {
            params.put("solicited", order.getSolicited());
        }

        // A NOTE limit order with an FCN response puts price again from that response. This
        // replaces any price set earlier from the order's own limit price, and also adds the
        // underlying.
        if (order.isNOTE()) {
            params.put("currency", order.getCurrency());
            FcnResp fcnResp = order.getFcnResp();
            if (order.getType() == OrderType.LMT && fcnResp != null) {
                params.put("underlying", fcnResp.getUnderlying());
                params.put("price", fcnResp.getLimitPrice());
            }
        }
        // Here attrs is a single string. The estimate builder sends it as a comma-joined string
        // and the advanced builder as a JSON array.
        if(order.isCDP()){
            params.put("attrs","CDP");
        }
        return params;
    }

    /**
     * Builds the IB modify request from the original order's identity (id, symbol, side, market,
     * currency and option fields) plus the new type, quantity, prices and validity. price goes to
     * limitPrice for limit types. anotherPrice goes to auxPrice for stop types, to trailingPercent
     * for percent trails and to auxPrice for amount trails; null prices are skipped.
     */
    public static Map<String, Object> makeIbModifyOrderParams(Order originalOrder, OrderType orderType, int quantity, Double price, Double anotherPrice, OrderValidTime validTime) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("source", "android");
        if (originalOrder.isOption() || originalOrder.isWI()) {
            params.put("right", originalOrder.getRightString());
            params.put("expiry", originalOrder.getExpiry());
            params.put("strike", originalOrder.getStrike());
            params.put("multiplier", originalOrder.getMultiplier());
        }
        if (originalOrder.isWI()) {
            params.put("localSymbol", originalOrder.getSymbol());
        }
        params.put("orderId", originalOrder.getOrderId());
        params.put("symbol", originalOrder.getStockSymbol());
        params.put("action", originalOrder.getOrientation());
        params.put("market", originalOrder.getRegion());
        params.put("currency", originalOrder.getCurrency());
        params.put("orderType", orderType);
        params.put("totalQuantity", quantity);
        // outsideRth is sent only for US orders whose new type has a limit component.
        if (originalOrder.isUs() && orderType.hasLimit()) {
            params.put("outsideRth", originalOrder.getOutsideRth());
        }
        if (orderType.hasLimit() && price != null) {
            params.put("limitPrice", price);
        }
        if (orderType.hasStop() && anotherPrice != null) {
            params.put("auxPrice", anotherPrice);
        }
        if (orderType.toTrailValue() == OrderTrailType.PERCENT && anotherPrice != null) {
            params.put("trailingPercent", anotherPrice);
        } else if (orderType.toTrailValue() == OrderTrailType.AMOUNT && anotherPrice != null) {
            params.put("auxPrice", anotherPrice);
        }
        params.put("timeInForce", validTime);
        return params;
    }

    /**
     * Reuses the placement map with isNew true, so external_id is always present. A modification
     * also gets the existing id, and show_charges passes the caller's flag through.
     */
    public static Map<String, ?> makePlaceOmnibusCheckOrderParams(Order order, boolean showCharges) {
        Map<String, Object> map = makePlaceOmnibusOrderParams(true, order);
        if (order.getModify()) {
            map.put("id", order.getOrderId());
        }
        map.put("show_charges",showCharges);
        return map;
    }

    /**
     * Builds the estimate-quantity query from raw getLimitPrice and getAuxPrice values, not the
     * trade-formatted ones used for placement. The order type decides which prices go out: limit
     * for LMT, LIMIT_GREY, LIMIT_ORDER and AL; stop for STP; both for STP_LMT; trail type and
     * value for the two trail types. Any other type sends no price.
     */
    public static Map<String, ?> makeOmnibusEstimateQuantityParams(Order order, boolean enableFractionalShare) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("sec_type", order.getSecType());
        if (!order.isMLEG()) {
            params.put("symbol", order.getSymbol());
        }
        if (order.isHk() && order.isGreyLimit()) {
            params.put("order_type", OrderType.LMT);
        } else {
            params.put("order_type", order.getType());
        }
        if (!order.isMLEG()) {
            params.put("action", order.getOrientation());
        } else {
            params.put("action", "BUY");
        }
        if (order.isNOTE()) {
            params.put("currency", order.getCurrency());
        }
        double limitPrice = order.getLimitPrice();
        // A UK order quoted in GBX has its limit divided by 100; for example, 250 becomes 2.5.
        // This matches the IB builder, which sends currency GBP in the same case.
        if (order.isUk() && Currency.GBX.isSameName(order.getCurrency())) {
            limitPrice = limitPrice / 100;
        }
        double stopPrice = order.getAuxPrice();
        boolean limitEnable = false;
        boolean stopEnable = false;
        boolean trailEnable = false;
        switch (order.getType()) {
            case LMT:
            case LIMIT_GREY:
            case LIMIT_ORDER:
            case AL:
                limitEnable = true;
                break;
            case STP:
                stopEnable = true;
                break;
            case STP_LMT:
                limitEnable = true;
                stopEnable = true;
                break;
            case TRAIL_DIFF:
            case TRAIL_PERCENT:
                trailEnable = true;
                break;
        }
        if (limitEnable) {
            params.put("limit_price", limitPrice);
        }
        if (stopEnable) {
            params.put("stop_price", stopPrice);
        }
        if (trailEnable) {
            params.put("trail_type", Objects.requireNonNull(order.getTrailType()).getOmnibusName());
            params.put("trail_amount", order.getTrailValue());
        }
        if (order.isOption() || order.isWI()) {
            params.put("expiry", order.getExpiry());
            params.put("strike", order.getStrike());
            params.put("right", order.getRight().toString());
        }

        params.put("enable_fractional_share", enableFractionalShare);

        // attrs is a comma-joined string, so a monetary CDP order sends MONETARY,CDP. With neither
        // flag set, the key is omitted.
        List<String> attrs = new ArrayList<>();
        if(order.isMonetaryOrder()) attrs.add("MONETARY");
        if(order.isCDP()) attrs.add("CDP");
        if (!attrs.isEmpty()) params.put("attrs", CollectionUtil.toString(attrs,","));

        if (order.isMLEG()) {
            params.put("combo_type", order.getComboType());
            List<OrderLeg> legs = order.getOrderLegs();
            if (legs != null) {
                for (int i = 0; i < legs.size(); i++) {
                    OrderLeg legsX = legs.get(i);
                    String index = "contracts[" + i + "].";
                    params.put(index + "symbol", legsX.getSymbol());
                    params.put(index + "expiry", legsX.getExpiry());
                    params.put(index + "strike", legsX.getStrike());
                    params.put(index + "right", legsX.getRight());
                    params.put(index + "secType", legsX.getSecType());
                    params.put(index + "ratio", legsX.getRatio());
                    params.put(index + "action", legsX.getAction());
                }
            }
        }
        return params;
    }

    /**
     * Fund estimates use fixed values: the FUND segment and security type, a market order and BUY,
     * with the fund code as the symbol.
     */
    public static Map<String, ?> makeOmnibusFundEstimateQuantityParams(FundDetail fundDetail) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("seg_type", SegType.FUND.name());
        params.put("sec_type", SecType.FUND.name());
        params.put("order_type", OrderType.MKT.getValue());
        params.put("symbol", fundDetail.getCode());
        params.put("action", "BUY");
        return params;
    }

    /**
     * Builds the IB order JSON. UK orders in GBX send currency GBP and a limit divided by 100; no
     * other order sets a currency key. The type switch decides which prices may be sent and
     * whether outsideRth is eligible. Any exception is logged and the method returns null.
     */
    public static JSONObject makePlaceIbOrderParams(Order order) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", "android");
            if (order.getForceDayTrading()) {
                jsonObject.put("forceDayTrading", true);
            }
            jsonObject.put("secType", order.getSecTypeString());
            if (order.isOption() || order.isWI()) {
                jsonObject.put("right", order.getRightString());
                jsonObject.put("expiry", order.getExpiry());
                jsonObject.put("strike", order.getStrike());
                jsonObject.put("multiplier", order.getMultiplier());
            }
            if (order.isWI()) {
                jsonObject.put("localSymbol", order.getSymbol());
            }
            jsonObject.put("orderId", order.getOrderId());
            jsonObject.put("symbol", order.getStockSymbol());
            jsonObject.put("action", order.getOrientation());
            jsonObject.put("orderType", order.getType());
            jsonObject.put("totalQuantity", order.getTotalQuantity());
            jsonObject.put("timeInForce", order.getValidTime());
            jsonObject.put("market", order.getRegion());
            if (order.isUk() && Currency.GBX.isSameName(order.getCurrency())) {
                jsonObject.put("currency", Currency.GBP.getName());
            }

            double limitPrice = order.getLimitPrice();
            if (order.isUk() && Currency.GBX.isSameName(order.getCurrency())) {
                limitPrice = limitPrice / 100;
            }
            double stopPrice = order.getAuxPrice();


            boolean limitEnable = false;
            boolean stopEnable = false;
            boolean trailEnable = false;
            boolean outsideRth = false;
            // outsideRth becomes eligible only for LMT, LIMIT_GREY and STP_LMT. LIMIT_ORDER sends
            // a limit price but never outsideRth.
            switch (order.getType()) {
                case LMT:
                    limitEnable = true;
                    outsideRth = true;
                    break;
                case LIMIT_GREY:
                    limitEnable = true;
                    outsideRth = true;
                    break;
                case LIMIT_ORDER:
                    limitEnable = true;
                    break;
                case STP:
                    stopEnable = true;
                    break;
                case STP_LMT:
                    limitEnable = true;
                    stopEnable = true;
                    outsideRth = true;
                    break;
                case TRAIL_DIFF:
                case TRAIL_PERCENT:
                    trailEnable = true;
                    break;
                default:
                    break;
            }
            if (limitEnable) {
                jsonObject.put("limitPrice", limitPrice);
            }
            if (stopEnable) {
                jsonObject.put("auxPrice", stopPrice);
            }
            if (trailEnable) {
                // Trail orders send the trail value as trailingPercent when the trail type is
                // PERCENT, and as auxPrice for any other trail type.
                if (order.getTrailType() == OrderTrailType.PERCENT) {
                    jsonObject.put("trailingPercent", order.getTrailValue());
                } else {
                    jsonObject.put("auxPrice", order.getTrailValue());
                }
            }
            // Both conditions must hold: an eligible type and a US order. For example, a US STP
            // order sends no outsideRth.
            if (outsideRth && order.isUs()) {
                jsonObject.put("outsideRth", order.getOutsideRth());
            }

            // Profit-taking and stop-loss fields are attached only to US or HK orders that have
            // those add-on legs. The stop-loss fields carry no regular-hours flag.
            if (order.hasProfitAddiOrder() && (order.isUs() || order.isHk())) {
                jsonObject.put("profitTakerPrice", order.getProfitTakerPrice());
                jsonObject.put("profitTakerTif", order.getProfitTakerTif());
                jsonObject.put("profitTakerRth", order.getProfitTakerRth());
            }
            if (order.hasLossAddiOrder() && (order.isUs() || order.isHk())) {
                jsonObject.put("stopLossPrice", order.getStopLossPrice());
                jsonObject.put("stopLossTif", order.getStopLossTif());
            }
            return jsonObject;
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    /**
     * Builds a two-element array: the main IB order first, then a side order linked to it through
     * parentId. The side order's contract fields come from getOptionAddiDetail(), while symbol and
     * localSymbol reuse the main order's symbol. It sends outsideRth false and fixed hedgeType and
     * hedgeRatio values. Exceptions are logged and yield null.
     */
    public static JSONArray makePlaceIbOptionAddiOrderParams(Order order) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject mainOrderParams = makePlaceIbOrderParams(order);
            jsonArray.put(mainOrderParams);//主单
            JSONObject sideOrderParams = new JSONObject();
            IBContract contract = order.getOptionAddiDetail();
            sideOrderParams.put("parentId", order.getOrderId());
            sideOrderParams.put("symbol", order.getSymbol());
            sideOrderParams.put("localSymbol", order.getSymbol());
            sideOrderParams.put("secType", contract.getSecTypeString());
            sideOrderParams.put("market", contract.getRegion().toString());
            sideOrderParams.put("expiry", contract.getExpiry());
            sideOrderParams.put("strike", contract.getStrike());
            sideOrderParams.put("right", contract.getRightString());
            sideOrderParams.put("multiplier", contract.getMultiplier());
            if (order.getOptionAddiAction() != null) {
                sideOrderParams.put("action", order.getOptionAddiAction().toString());
            }
            sideOrderParams.put("orderType", order.getOptionAddiOrderType().toString());
            // limitPrice is omitted only when the side order is a market order.
            if (OrderType.MKT != order.getOptionAddiOrderType()) {
                sideOrderParams.put("limitPrice", order.getOptionAddiLimitPrice());
            }
            sideOrderParams.put("totalQuantity", order.getOptionAddiTotalQuantity());
            if (order.getOptionAddiTimeInForce() != null) {
                sideOrderParams.put("timeInForce", order.getOptionAddiTimeInForce().toString());
            }
            sideOrderParams.put("outsideRth", false);
            sideOrderParams.put("hedgeType", 3);
            sideOrderParams.put("hedgeRatio", 0.01);
            sideOrderParams.put("source", "android");
            jsonArray.put(sideOrderParams);//副单
            return jsonArray;
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    /**
     * Supplying an end date also sets cash=true; without one, only startDate is sent.
     */
    public static Map<String, ?> makePnlParams(String startDate, String endDate) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("startDate", startDate);
        if (!TextUtils.isEmpty(endDate)) {
            map.put("endDate", endDate);
            map.put("cash", true);
        }
        return map;
    }

    /**
     * Digital is tested before futures, and every other segment falls to SEC.
     */
    public static Map<String, ?> makeOmnibusDepositParams(SegType segType) {
        Map<String, Object> params = UriConfigs.newParams();
        if (segType.isDigi()) {
            params.put("seg_type", "DIGI");
        } else if (segType.isFut()) {
            params.put("seg_type", "FUT");
        } else {
            params.put("seg_type", "SEC");
        }
        return params;
    }

    /**
     * Same segment mapping as the deposit query, plus need_first_date true.
     */
    public static Map<String, ?> makeOmnibusMaxDateParams(SegType segType) {
        Map<String, Object> params = UriConfigs.newParams();
        if (segType.isDigi()) {
            params.put("seg_type", "DIGI");
        } else if (segType.isFut()) {
            params.put("seg_type", "FUT");
        } else {
            params.put("seg_type", "SEC");
        }
        params.put("need_first_date", true);
        return params;
    }

    public static Map<String, ?> makeAccountAnalyzeParams(String startDate, String endDate) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return map;
    }

    /**
     * since_date and to_date go in only as a pair. source must be non-null because isEmpty() is
     * called on it directly, and an empty source is left out. base_currency and include_fund are
     * always put, even when baseCurrency is null.
     */
    public static Map<String, ?> makeOmnibusAssetAnalyzeParams(PnlPeriod pnlPeriod, String since_date, String to_date, SegType segType,
                                                               String baseCurrency, String source, boolean includeFund) {
        Map<String, Object> params = UriConfigs.newParams();
        if (since_date != null && to_date != null) {
            params.put("since_date", since_date);
            params.put("to_date", to_date);
        }
        params.put("period", pnlPeriod.name());
        if (segType.isDigi()) {
            params.put("seg_type", "DIGI");
        } else if (segType.isFut()) {
            params.put("seg_type", "FUT");
        } else {
            params.put("seg_type", "SEC");
        }

        if (!source.isEmpty()) {
            params.put("source", source);
        }
        params.put("base_currency", baseCurrency);
        params.put("include_fund", includeFund);
        return params;
    }

    /**
     * Same date and segment handling as the asset query. quote_type is added when
     * getQuoteTypePnl() returns a non-empty value.
     */
    public static Map<String, ?> makeOmnibusPnlAnalyzeParams(PnlPeriod pnlPeriod, String since_date, String to_date, SegType segType) {
        Map<String, Object> params = UriConfigs.newParams();
        if (since_date != null && to_date != null) {
            params.put("since_date", since_date);
            params.put("to_date", to_date);
        }
        params.put("period", pnlPeriod.name());
        if (segType.isDigi()) {
            params.put("seg_type", "DIGI");
        } else if (segType.isFut()) {
            params.put("seg_type", "FUT");
        } else {
            params.put("seg_type", "SEC");
        }
        String quoteType = getQuoteTypePnl();
        if (!TextUtils.isEmpty(quoteType)) {
            params.put("quote_type", quoteType);
        }
        return params;
    }

    /**
     * All four values are passed through as given, with no defaults or validation.
     */
    public static Map<String, ?> makeOmnibusPnlCalendarParams(String dateType, String date, String segType, String baseCurrency) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("date_type", dateType);
        params.put("date", date);
        params.put("seg_type", segType);
        params.put("base_currency", baseCurrency);
        return params;
    }


    public static Map<String, ?> makeTigerVaultPnlParam(String currency) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("base_currency", currency);
        return params;
    }

    /**
     * Converts a zero-based page into a one-based start offset, start = page * limit + 1. Page 0
     * with limit 20 gives 1, and page 2 gives 41.
     */
    public static Map<String, ?> makeAccumulatedPnlParam(String currency, String seg_type, int page, int limit) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("currency", currency);
        params.put("seg_type", seg_type);
        params.put("start", page*limit+1);
        params.put("limit", limit);
        return params;
    }

    /**
     * Uses the same start offset as the accumulated query. symbol, since and to are optional and
     * are added only when non-empty.
     */
    public static Map<String, ?> makeDailyPnlParam(String seg_type, String symbol, String currency, 
                                                   String from, String to, int page, int limit) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("seg_type", seg_type);
        if (!TextUtils.isEmpty(symbol))
            params.put("symbol", symbol);
        params.put("currency", currency);
        if (!TextUtils.isEmpty(from))
            params.put("since", from);
        if (!TextUtils.isEmpty(to))
            params.put("to", to);
        params.put("start", page*limit+1);
        params.put("limit", limit);
        return params;
    }

    /**
     * since and to are added independently, each only when non-empty.
     */
    public static Map<String, ?> makeHistoryPositionParam(String seg_type, String from, String to) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("seg_type", seg_type);
        if (!TextUtils.isEmpty(from))
            params.put("since", from);
        if (!TextUtils.isEmpty(to))
            params.put("to", to);
        return params;
    }


    /**
     * A real-time request sends time and ignores date; a historical request sends date and ignores
     * time.
     */
    public static Map<String, ?> makeOmnibusAnalyticsExchangerate(String date, long time, boolean isRealTime) {
        Map<String, Object> params = UriConfigs.newParams();
        if (isRealTime) {
            params.put("time", time);
        } else {
            params.put("date", date);
        }
        return params;
    }

    public static Map<String, ?> makeIbOrderDetailParams(long orderId) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("orderId", orderId);
        return params;
    }

    /**
     * account_id is optional. secType ALL and analyse_pnl are fixed, and analyse_pnl is sent as
     * the string 1.
     */
    public static Map<String, Object> makeIbPnlParams(String accountId) {
        Map<String, Object> map = UriConfigs.newParams();
        if (!TextUtils.isEmpty(accountId)) {
            map.put("account_id", accountId);
        }
        map.put("secType", "ALL");
        map.put("analyse_pnl", "1");
        return map;
    }

    public static Map<String, Object> makeHoldingParams() {
        return makeHoldingParams(false);
    }

    /**
     * Futures holdings add seg_type FUT. The no-argument overload passes false, which leaves
     * seg_type out.
     */
    public static Map<String, Object> makeHoldingParams(boolean isFutureHolding) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("secType", "ALL");
        if (isFutureHolding) {
            map.put("seg_type", "FUT");
        }
        map.put("analyse_pnl", "1");
        return map;
    }

    /**
     * Unlike the boolean overload, this one also handles digital segments. It adds include_zero
     * and asset_quote_type from the position settings, as newOmnibusParams does.
     */
    public static Map<String, Object> makeHoldingParams(SegType segType) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("secType", "ALL");
        if (segType.isFut()) {
            map.put("seg_type", "FUT");
        }else if(segType.isDigi()){
            map.put("seg_type", "DIGI");
        }
        map.put("analyse_pnl", "1");
        if (PositionSettingsModel.isPositionsDisplayZero()) {
            map.put("include_zero", true);
        }
        map.put("asset_quote_type", getQuoteType());
        return map;
    }

    /**
     * Both this builder and the order-list one below send secType ALL and a market in which every
     * region with isCn() true is collapsed to CN.
     */
    public static Map<String, ?> makeIndividualHoldingParams(Region region) {
        Map<String, Object> map = UriConfigs.newParams();
        Region region1 = region.isCn() ? Region.CN : region;
        map.put("secType", "ALL");
        map.put("market", region1.toString());
        return map;
    }

    public static Map<String, ?> makeIndividualOrderListParams(Region region) {
        Map<String, Object> map = UriConfigs.newParams();
        Region region1 = region.isCn() ? Region.CN : region;
        map.put("secType", "ALL");
        map.put("market", region1.toString());
        return map;
    }

    public static Map<String, ?> makeOrderListParams() {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("secType", "ALL");
        return map;
    }

    public static Map<String, ?> makeIbCanceledOrdersParams(String startDate, String endDate) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("secType", "ALL");
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return map;
    }

    /**
     * justFilled false asks for every exchange order rather than only the filled ones.
     */
    public static Map<String, ?> makeExchangeOrderHistoryParams() {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("secType", "ALL");
        map.put("justFilled", false);
        return map;
    }

    public static Map<String, ?> makeOmnibusOrderListParams(SegType segType) {
        return makeOmnibusOrderListParams(segType, false);
    }

    public static Map<String, ?> makeOmnibusOrderListParams(SegType segType, boolean isOrder) {
        return makeOmnibusOrderListParams(segType, null, null, isOrder, null, null);
    }

    /**
     * A securities segment adds no type keys; futures send FUT for both sec_type and seg_type, and
     * digital sends CC/DIGI. is_conditional_order is added only when true. limit and last_order_id
     * are added when non-null.
     */
    public static Map<String, ?> makeOmnibusOrderListParams(SegType segType, String startDate, String endDate, boolean isOrder, Integer limit, Long lastOrderId) {
        Map<String, Object> map = UriConfigs.newParams();
        if (segType.isFut()) {
            map.put("sec_type", "FUT");
            map.put("seg_type", "FUT");
        } else if (segType.isDigi()) {
            map.put("sec_type", "CC");
            map.put("seg_type", "DIGI");
        }
        if (!TextUtils.isEmpty(startDate)) {
            map.put("since_date", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            map.put("to_date", endDate);
        }
        if (isOrder) {
            map.put("is_conditional_order", isOrder);
        }
        if (limit != null) {
            map.put("limit", limit);
        }
        if (lastOrderId != null) {
            map.put("last_order_id", lastOrderId);
        }
        return map;
    }

    /**
     * expiry, strike and right are put for every contract here, not only options. A contract with
     * isCn() true sends the literal market CN.
     */
    public static Map<String, ?> makeIBTradeRecordParams(IBContract contract, long startDate, long endDate) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("sec_type", contract.getSecType());
        map.put("expiry", contract.getExpiry());
        map.put("strike", contract.getStrike());
        map.put("right", contract.getRight());
        if (contract.isCn()) {
            map.put("market", "CN");
        } else {
            map.put("market", contract.getRegion());
        }
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return map;
    }

    public static Map<String, ?> makeOBTradeRecordParams(IBContract contract, ChartPeriod period, long startDate, long endDate) {
        Map<String, Object> map = UriConfigs.newParams();
        // strike, expiry, market and right are sent only for options, warrants and IOPT contracts.
        if (contract.isOption() || contract.isWAR() || contract.isIOPT()) {
            map.put("strike", contract.getStrike());
            map.put("expiry", contract.getExpiry());
            map.put("market", contract.getRegion());
            map.put("right", contract.getRight());
        }
        map.put("sec_type", contract.getSecType());
        map.put("symbol", contract.getSymbol());
        map.put("since", startDate);
        map.put("to", endDate);
        return map;
    }

    public static Map<String, ?> makeOmnibusEchangeOrderListParams(SegType segType) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("sec_type", "FOREX");
        map.put("seg_type", segType.name());
        return map;
    }


    /**
     * Delegates to the history builder with isOrder false and no paging values.
     */
    public static Map<String, ?> makeOmnibusFilledOrderCountParams(String since_date, String to_date, Contract contract,
                                                                   SegType segType, boolean isAll_stk_opts, boolean isInclude3rd, String time_zone) {
        return makeOmnibusOrdersHistoryParams(since_date, to_date, contract, segType, isAll_stk_opts, isInclude3rd, false, null, null, time_zone);
    }

    /**
     * With isInclude3rd, getSymbol() is sent as symbol_prefix; otherwise getTradeSymbol() is sent
     * as an exact symbol. When isAll_stk_opts is false, the contract's sec_type and option fields
     * narrow the query. A combo then overrides sec_type and adds its legs whatever that flag is.
     */
    public static Map<String, ?> makeOmnibusOrdersHistoryParams(String startDate, String endDate, Contract contract,
                                                                SegType segType, boolean isAll_stk_opts, boolean isInclude3rd, boolean isOrder, Integer limit, Long lastOrderId, String timezone) {
        Map<String, Object> params = UriConfigs.newParams();
        if (!TextUtils.isEmpty(startDate)) {
            params.put("since_date", startDate);
        }
        if (!TextUtils.isEmpty(timezone)) {
            params.put("time_zone", timezone);
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.put("to_date", endDate);
        }
        if (segType.isFut()) {
            params.put("seg_type", "FUT");
        } else if (segType.isDigi()) {
            params.put("seg_type", "DIGI");
        } else {
            params.put("seg_type", "SEC");
        }

        if (contract != null) {
            if (isInclude3rd) {
                params.put("symbol_prefix", contract.getSymbol());
            } else {
                params.put("symbol", contract.getTradeSymbol());
            }
            if (!isAll_stk_opts) {
                params.put("sec_type", contract.getSecTypeString());
                if (contract.isOption() || contract.isWI()) {
                    params.put("expiry", contract.getExpiry());
                    params.put("strike", contract.getStrike());
                    params.put("right", contract.getRight().toString());
                }
            }
            if(contract.isMLEG()&&contract.getMlegLegs()!=null&&contract.getMlegLegs().size()>=0){
                params.put("sec_type", contract.getSecType().getValue());
                putParamsWithMlegLegs(params,contract.getMlegLegs());
            }
        }
        if (isOrder) {
            params.put("is_conditional_order", isOrder);
        }
        if (limit != null) {
            params.put("limit", limit);
        }
        if (lastOrderId != null) {
            params.put("last_order_id", lastOrderId);
        }
        return params;
    }

    /**
     * The contract-derived keys are merged last with putAll, so they override the segment and
     * security-type arguments. For example, a non-future secType with a future contract ends up as
     * sec_type FUT and seg_type FUT. time_zone is the device's default GMT offset string.
     */
    public static Map<String, ?> makeOmnibusOrdersAllTodayParams(SegType segType, SecType secType, Contract contract) {
        Map<String, Object> params = UriConfigs.newParams();
        if (segType != null) {
            if (segType.isFut()) {
                params.put("seg_type", "FUT");
            } else if (segType.isDigi()) {
                params.put("seg_type", "DIGI");
            } else {
                params.put("seg_type", "SEC");
            }
        }
        if (secType != null) {
            params.put("sec_type", secType.getValue());
        }
        params.put("order_by", "LATEST_CREATED");
        params.put("time_zone", TimeUtil.getDefaultGmtOffsetString());
        if (contract != null) {
            params.putAll(makeOmnibusIndividualHoldingAndOrderAllTodayCommonParams(contract));
        }

        return params;
    }

    public static Map<String, ?> makeOrderActiveCountParams(SegType segType) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("seg_type", segType.name());
        params.put("order_status_type", "ACTIVE");
        return params;
    }

    /**
     * Count query: the same history map plus ordering, without paging values.
     */
    public static Map<String, ?> makeOmnibusOrdersAllCountParams(String since_date, String to_date, Contract contract,
                                                                 SegType segType, boolean isAll_stk_opts, boolean isInclude3rd, boolean isOrder, String timezone) {
      return makeOmnibusOrdersAllParams(since_date,to_date,contract,segType,isAll_stk_opts,isInclude3rd,isOrder,null,null,timezone);
    }

    /**
     * Takes the history map unchanged and adds order_by LATEST_CREATED.
     */
    public static Map<String, ?> makeOmnibusOrdersAllParams(String startDate, String endDate, Contract contract,
                                                            SegType segType, boolean isAll_stk_opts, boolean isInclude3rd, boolean isOrder, Integer limit, Long lastOrderId, String timezone) {
        Map<String, Object> params = UriConfigs.newParams();
        params.putAll(makeOmnibusOrdersHistoryParams(startDate, endDate, contract, segType, isAll_stk_opts, isInclude3rd, isOrder, limit, lastOrderId, timezone));
        params.put("order_by", "LATEST_CREATED");
        return params;
    }

    /**
     * Base parameters for the virtual channel. The account goes under KEY_VIRTUAL_ACCOUNT when
     * non-empty, and base_currency is added unless the saved asset currency matches Currency.NULL.
     * The zero-position flag and the quote type follow.
     */
    public static Map<String, Object> newVirtualParams(String accountId) {
        Map<String, Object> param = UriConfigs.newParams();
        if (!TextUtils.isEmpty(accountId)) {
            param.put(KEY_VIRTUAL_ACCOUNT, accountId);
        }

        Currency currency = TradePrefs.getAssetCurrency();
        if (!Currency.NULL.isSameName(currency)) {
            param.put("base_currency", currency.getName());
        }
        if (PositionSettingsModel.isPositionsDisplayZero()) {
            param.put("include_zero", true);
        }
        param.put("asset_quote_type",getQuoteType());
        return param;
    }

    public static Map<String, Object> newIBParams(String accountId) {
        Map<String, Object> map = UriConfigs.newParams();
        if (!TextUtils.isEmpty(accountId)) {
            map.put("account_id", accountId);
        }
        return map;
    }

    /**
     * Same as newVirtualParams, except that the account id is sent under account_id.
     */
    public static Map<String, Object> newOmnibusParams(String accountId) {
        Map<String, Object> param = UriConfigs.newParams();
        if (!TextUtils.isEmpty(accountId)) {
            param.put(KEY_ACTUAL_ACCOUNT, accountId);
        }
        Currency currency = TradePrefs.getAssetCurrency();
        if (!Currency.NULL.isSameName(currency)) {
            param.put("base_currency", currency.getName());
        }
        if (PositionSettingsModel.isPositionsDisplayZero()) {
            param.put("include_zero", true);
        }
        param.put("asset_quote_type",getQuoteType());
        return param;
    }

    /**
     * The limit is the fixed string 100, not a number.
     */
    public static Map<String, ?> makeIbOrdersHistoryParams(String startDate, String endDate) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("limit", "100");
        params.put("secType", "ALL");
        return params;
    }

    /**
     * toCurrency is sent as srcCurrency, fromCurrency as exchCurrency, and accountId fills
     * mainCurrency. isSource carries withToCurrency through.
     */
    public static Map<String, ?> makeExchangeCashParams(String accountId, String toCurrency, String fromCurrency, double value, boolean withToCurrency) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("mainCurrency", accountId);
        params.put("srcCurrency", toCurrency);
        params.put("exchCurrency", fromCurrency);
        params.put("exchValue", value);
        params.put("isSource", withToCurrency);
        return params;
    }

    /**
     * toCurrency is sent as source_currency and fromCurrency as target_currency. Only one amount
     * goes out: source_amount from value when isSource is true, otherwise target_amount from
     * targetValue. external_id is the current time in milliseconds, so two calls in the same
     * millisecond share it.
     */
    public static Map<String, ?> makeExchangeCashOmnibusParams(SegType segType, String toCurrency, String fromCurrency, double value, double targetValue, int period, boolean isSource) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("seg_type", segType.name());
        params.put("source_currency", toCurrency);
        params.put("target_currency", fromCurrency);
        if (isSource) {
            params.put("source_amount", value);
        } else {
            params.put("target_amount", targetValue);
        }
        params.put("external_id", String.valueOf(System.currentTimeMillis()));
        params.put("settlement_period", period);
        params.put("request_id", TigerAccountModel.getTigRequestId());
        return params;
    }

    /**
     * The preview uses the same currency and amount mapping, without external_id, settlement
     * period or request id.
     */
    public static Map<String, ?> makeExchangeCashPreviewOmnibusParams(SegType segType, String toCurrency, String fromCurrency, double value, double targetValue, boolean isSource) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("seg_type", segType.name());
        params.put("source_currency", toCurrency);
        params.put("target_currency", fromCurrency);
        if (isSource) {
            params.put("source_amount", value);
        } else {
            params.put("target_amount", targetValue);
        }
        return params;
    }

    public static Map<String, ?> makeUploadBankFile(File frontFile) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("file", frontFile);
        return params;
    }

    public static Map<String, ?> makeVerifyBankNo(String bankNo) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("card_no", bankNo);
        return params;
    }

    public static Map<String, ?> makeSignGreyMarketAgreement(String tigerId) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("customer_id", tigerId);
        params.put("product", "gray_market");
        return params;
    }

    /**
     * Image fields are sent only when non-empty. name and ownerName are sent whenever they are
     * non-null, so an empty string still goes out; name fills card_pic0 and ownerName card_pic1.
     */
    public static Map<String, ?> makeSubmitBankInfo(String withdrawalType, String bankNo, String frontImage, String backImage, String name, String ownerName) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", withdrawalType);
        params.put("card_no", bankNo);
        if (!TextUtils.isEmpty(frontImage)) {
            params.put("ocr_bank", frontImage);
        }
        if (!TextUtils.isEmpty(backImage)) {
            params.put("ocr_organization", backImage);
        }
        if (name != null) {
            params.put("card_pic0", name);
        }
        if (ownerName != null) {
            params.put("card_pic1", ownerName);
        }
        return params;
    }

    /**
     * Check and real repayment share one IB endpoint and differ only in the check flag. getApi
     * likewise maps both CashRepayment and CashRepaymentCheck to IB_CASH_REPAYMENT.
     */
    public static Map<String, ?> makeIbCashRepayment(String currency, boolean check) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("currency", currency);
        params.put("check", check);
        return params;
    }

    public static Map<String, ?> makeIbCashRepaymentCheck(String currency) {
        return makeIbCashRepayment(currency, true);
    }

    /**
     * A null or FUND segment is sent as SEC. The millisecond external_id is added only for a real
     * repayment, not for a check.
     */
    public static Map<String, ?> makeOmnibusCashRepayment(String market, SegType type, boolean isCheck) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("repay_loan_currency", market);
        params.put("seg_type", (type == null || type == SegType.FUND) ? SegType.SEC.name() : type.name());
        if (!isCheck) {
            params.put("external_id", String.valueOf(System.currentTimeMillis()));
        }
        return params;
    }

    /**
     * type must be non-null, since its name() is read directly. external_id is always a fresh
     * millisecond timestamp.
     */
    public static Map<String, ?> makePaperCashRepayment(String market, SegType type) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("repay_loan_currency", market);
        params.put("seg_type", type.name());
        params.put("external_id", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * template_id and status are fixed values passed as given; status is 1 when isPaper is true
     * and 0 otherwise.
     */
    public static Map<String, ?> makeResetVirtualAccount(boolean isPaper) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("template_id", "100");
        params.put("status", isPaper ? 1 : 0);
        return params;
    }

    /**
     * The same range goes out as since_date/to_date for omnibus and as startDate/endDate for IB.
     */
    public static Map<String, ?> makeStatementReportParams(boolean isOmnibus, String statTime, String endTime) {
        Map<String, Object> map = UriConfigs.newParams();
        if (isOmnibus) {
            map.put("since_date", statTime);
            map.put("to_date", endTime);
        } else {
            map.put("startDate", statTime);
            map.put("endDate", endTime);
        }
        return map;
    }

    public static Map<String, ?> makeOmnibusBillsParams(int toYear, int limit) {
        Map<String, Object> map = UriConfigs.newParams();
        map.put("to_year", toYear);
        map.put("limit", limit);
        return map;
    }

    /**
     * Maps an account kind to a channel. A null account, or a kind not listed, keeps
     * defaultChannel, which the callers here pass as currentChannel.
     */
    private static int getChannelByAccount(Account account, int defaultChannel) {
        if (account != null) {
            switch (account) {
                case IB_FD:
                case IB_ND:
                    defaultChannel = CHANNEL_IB;
                    break;
                case OMNIBUS:
                    defaultChannel = CHANNEL_OMNIBUS;
                    break;
                case VIRTUAL:
                    defaultChannel = CHANNEL_VIRTUAL;
                    break;
            }
        }
        return defaultChannel;
    }

    /**
     * The symbol is appended without encoding, followed by the short app version as a second query
     * parameter.
     */
    public static String getStockLogoUrl(String symbol) {
        return Api.BASE_COMMUNITY_SERVICE_URL + "/v1/symbol/logo?symbol=" + symbol
                + "&appVer=" + AndroidUtil.getVersionNameShort();
    }

    public static String getOrderIdUrl() {
        return getApi(currentChannel, ApiType.MaxOrderId);
    }

    public static String getCheckOrderUrl() {
        return getApi(currentChannel, ApiType.CheckOrder);
    }

    public static String getEstimateQuantityUrl() {
        return getApi(currentChannel, ApiType.EstimateQuantity);
    }

    /**
     * Resolves the cancel path for currentChannel and fills {id}; for example, order 1001 on
     * omnibus gives <order routing base>/orders/1001/cancel.
     */
    public static String getCancelOrderUrl(long orderId) {
        String api = getApi(currentChannel, ApiType.CancelOrder);
        return fillInOrderId(api, orderId);
    }

    public static String getOrderDetailUrl(long orderId) {
        return getOrderDetailUrl(orderId, null);
    }

    /**
     * When an account is given, it picks the channel instead of currentChannel, so one account's
     * order detail can be fetched while another channel is selected.
     */
    public static String getOrderDetailUrl(long orderId, Account account) {
        int channel = getChannelByAccount(account, currentChannel);
        String api = getApi(channel, ApiType.OrderDetail);
        return fillInOrderId(api, orderId);
    }

    public static String getModifyOrderUrl(long orderId) {
        String api = getApi(currentChannel, ApiType.ModifyOrder);
        return fillInOrderId(api, orderId);
    }

    /**
     * Only the {id} placeholder is replaced. A string without it, such as an IB path or the empty
     * string for an unmapped key, comes back unchanged.
     */
    private static String fillInOrderId(String api, long orderId) {
        return api.replace(PARAM_ORDER_ID, String.valueOf(orderId));
    }

    public static String getOrderListUrl() {
        return getApi(currentChannel, ApiType.OrderList);
    }

    public static String getPendingOrderListUrl() {
        return getApi(currentChannel, ApiType.OrderListPending);
    }

    /**
     * Maps the chart period to a trade-marking sub-path. Real-time uses minutely, fiveDays uses
     * five_day_minutely, day and futures-day use daily, week and futures-week use weekly, and
     * every other period uses monthly. With matchDslOrShansh, the suffix is the matching
     * ChartPeriod constant's string form instead. On virtual, TradeRecord is an empty string,
     * leaving just the suffix.
     */
    public static String getTradeRecordUrl(ChartPeriod period, boolean matchDslOrShansh) {
        String tradeRecordApi = getApi(currentChannel, ApiType.TradeRecord);
        if (period.isRealTime()) {
            if (matchDslOrShansh) {
                return tradeRecordApi + "/" + ChartPeriod.hourMinute;
            }
            return tradeRecordApi + "/minutely";
        } else if (period == ChartPeriod.fiveDays) {
            if (matchDslOrShansh) {
                return tradeRecordApi + "/" + ChartPeriod.fiveDays;
            }
            return tradeRecordApi + "/five_day_minutely";
        } else if (period == ChartPeriod.dayK || period == ChartPeriod.FUTDay) {
            if (matchDslOrShansh) {
                return tradeRecordApi + "/" + ChartPeriod.dayK;
            }
            return tradeRecordApi + "/daily";
        } else if (period == ChartPeriod.weekK || period == ChartPeriod.FUTWeek) {
            if (matchDslOrShansh) {
                return tradeRecordApi + "/" + ChartPeriod.weekK;
            }
            return tradeRecordApi + "/weekly";
        } else {
            if (matchDslOrShansh) {
                return tradeRecordApi + "/" + ChartPeriod.monthK;
            }
            return tradeRecordApi + "/monthly";
        }
    }

    /**
     * String.format fills the %s slot. Channels other than omnibus map IpoStatus to an empty
     * string, which formats to an empty result.
     */
    public static String getIpoStatusUrl(String name) {
        return String.format(getApi(currentChannel, ApiType.IpoStatus), name);
    }

    public static Map<String, ?> getIpoSubscribeParam(String symbol) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        return params;
    }

    /**
     * Form-style contract query. An MLEG contract sends combo_type from its MLEG key and indexed
     * legs (with right and secType as strings) instead of a symbol. A NOTE contract puts symbol
     * again, adds the structured-note currency, and adds issuer_id when the contract carries that
     * tag.
     */
    public static Map<String, Object> makeOmnibusContractInfo(Contract contract) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("sec_type", contract.getSecType());
        if (!contract.isMLEG()) {
            params.put("symbol", contract.getTradeSymbol());
        }
        if (contract.isOption() || contract.isWI()) {
            params.put("expiry", contract.getExpiry());
            params.put("strike", contract.getStrike());
            params.put("right", contract.getRight().toString());
        }
        if (contract.isMLEG()) {
            params.put("combo_type", contract.getMlegKey());
            List<ContractLeg> legs = contract.getMlegLegs();
            if (legs != null) {
                for (int i = 0; i < legs.size(); i++) {
                    ContractLeg legsX = legs.get(i);
                    String index = "contracts[" + i + "].";
                    params.put(index + "symbol", legsX.getSymbol());
                    params.put(index + "expiry", legsX.getExpiry());
                    params.put(index + "strike", legsX.getStrike());
                    params.put(index + "right", legsX.getRightString());
                    params.put(index + "secType", legsX.getSecTypeString());
                    params.put(index + "action", legsX.getDirection());
                    params.put(index + "ratio", legsX.getSize());
                }
            }
        }
        if (contract.isNOTE()) {
            params.put("symbol", contract.getTradeSymbol());
            params.put("currency", contract.getStructuredNotesCurrency());
            if (contract.getTag(R.id.tag_key_issuer_id) != null) {
                params.put("issuer_id", contract.getTag(R.id.tag_key_issuer_id));
            }
        }
        return params;
    }


    /**
     * JSON counterpart of makeOmnibusContractInfo without the NOTE fields. Legs go into a
     * contracts array only when there is at least one. An exception leaves a partly filled object,
     * which is still returned.
     */
    public static JSONObject makeOmnibusContractInfo2(Contract contract) {
        JSONObject params=new JSONObject();
        try {
            params.put("sec_type", contract.getSecType());
            if (!contract.isMLEG()) {
                params.put("symbol", contract.getTradeSymbol());
            }
            if (contract.isOption() || contract.isWI()) {
                params.put("expiry", contract.getExpiry());
                params.put("strike", contract.getStrike());
                params.put("right", contract.getRight().toString());
            }
            if (contract.isMLEG()) {
                params.put("combo_type", contract.getMlegKey());
                List<ContractLeg> legs = contract.getMlegLegs();
                if ((legs != null && legs.size() > 0)) {
                    JSONArray legsOmnibus = new JSONArray();
                    for (int i = 0; i < legs.size(); i++) {
                        ContractLeg legsX = legs.get(i);
                        JSONObject legsOmnibusItem = new JSONObject();
                        legsOmnibusItem.put("symbol", legsX.getSymbol());
                        legsOmnibusItem.put("expiry", legsX.getExpiry());
                        legsOmnibusItem.put("strike", legsX.getStrike());
                        legsOmnibusItem.put("right", legsX.getRight());
                        legsOmnibusItem.put("secType", legsX.getSecType());
                        legsOmnibusItem.put("ratio", legsX.getSize());
                        legsOmnibusItem.put("action", legsX.getDirection());
                        legsOmnibus.put(legsOmnibusItem);
                    }
                    params.put("contracts", legsOmnibus);
                }
            }
        }catch (Exception e){}
        return params;
    }

    /**
     * Builds {"contracts": [...]} with one entry per contract, in array order. The array is
     * attached before it is filled; org.json keeps that same array instance, so the entries added
     * afterwards appear in the result.
     */
    public static JSONObject makeOmnibusContractInfos(Contract[] contracts) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray contractsJsonArray = new JSONArray();
            jsonObject.put("contracts", contractsJsonArray);
            J8Arrays.stream(contracts).forEach(new Consumer<Contract>() {
                @Override
                public void accept(Contract contract) {
                    contractsJsonArray.put(makeOmnibusContractInfo2(contract));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the segment and a position_cost_type taken from the user's cost algorithm for that
     * segment. quote_type is added when getQuoteTypePnl() returns one.
     */
    public static Map<String, ?> makeOmnibusHistoricalPnlParam(SegType segType) {
        Map<String, Object> params = UriConfigs.newParams();
        if (segType.isDigi()) {
            params.put("seg_type", "DIGI");
        } else if (segType.isFut()) {
            params.put("seg_type", "FUT");
        } else {
            params.put("seg_type", "SEC");
        }
        params.put("position_cost_type", PositionSettingsModel.Companion.getCostAlgo(segType).name());
        String quoteType = getQuoteTypePnl();
        if (!TextUtils.isEmpty(quoteType)) {
            params.put("quote_type", quoteType);
        }
        return params;
    }

    public static Map<String, ?> makeOmnibusInstantFundingPredictParam(double amount) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("amount", amount);
        return params;
    }

    /**
     * This path uses {order_id}, not {id}, so it has to be filled here rather than through
     * fillInOrderId.
     */
    public static String getOrderListAssociatedUrl(long orderId) {
        String url = getApi(currentChannel, ApiType.OrderListAssociated);
        return url.replace("{order_id}", String.valueOf(orderId));
    }

    public static String getOrderListCanceledUrl() {
        return getApi(currentChannel, ApiType.OrderListCanceled);
    }

    public static String getOrderHistoryUrl() {
        return getApi(currentChannel, ApiType.OrderHistory);
    }

    public static String getOmnibusFilledOrderCountUrl() {
        return getApi(currentChannel, ApiType.FilledOrderCount);
    }

    public static String getOrderAllTodayUrl() {
        return getApi(currentChannel, ApiType.OrderAllToday);
    }

    public static String getOrderAllUrl() {
        return getApi(currentChannel, ApiType.OrderAll);
    }

    public static String getOrderAllCountUrl() {
        return getApi(currentChannel, ApiType.OrderAllCount);
    }

    public static String getOrderExchangeUrl() {
        return getApi(currentChannel, ApiType.OrderExchange);
    }

    public static String getAssetsUrl() {
        return getApi(currentChannel, ApiType.Assets);
    }

    /**
     * The IB, Bs and virtual getters ignore currentChannel and always resolve for their named
     * channel.
     */
    public static String getIbAssetUrl() {
        return getApi(CHANNEL_IB, ApiType.Assets);
    }

    public static String getBsAssetUrl() {
        return getApi(CHANNEL_OMNIBUS, ApiType.Assets);
    }
    /**
     * Builds from the license-specific omnibus base and a path constant, so it reads none of the
     * URL fields that update() sets.
     */
    public static String getBsAssetUrl(String license){
        return Api.getOmnibusTradeUrl(license) + PATH_OMNIBUS_PORTFOLIO_ASSETS;
    }
    public static String getBsConsolidatedAssetUrl(String license){
        return Api.getOmnibusTradeUrl(license) + PATH_OMNIBUS_PORTFOLIO_CONSOLIDATED_ASSETS;
    }

    public static String getVirtualAssetUrl() {
        return getApi(CHANNEL_VIRTUAL, ApiType.Assets);
    }

    public static String getAssetsHistoryUrl() {
        return getApi(currentChannel, ApiType.AssetsHistory);
    }

    public static String getOmnibusMaxDate() {
        return getApi(currentChannel, ApiType.OmnibusMaxDate);
    }

    public static String getDepositHistoryUrl() {
        return getApi(currentChannel, ApiType.DepositHistory);
    }

    /**
     * Same account-to-channel choice as getOrderDetailUrl, with currentChannel used when the
     * account is null.
     */
    public static String getDepositHistoryUrl(Account account) {
        int channel = getChannelByAccount(account, currentChannel);
        return getApi(channel, ApiType.DepositHistory);
    }

    public static String getIbHoldingUrl() {
        return getApi(CHANNEL_IB, ApiType.Holdings);
    }

    public static String getBsHoldingUrl() {
        return getApi(CHANNEL_OMNIBUS, ApiType.Holdings);
    }

    public static String getVirtualHoldingUrl() {
        return getApi(CHANNEL_VIRTUAL, ApiType.Holdings);
    }

    public static String getHoldingsSingleUrl() {
        return getApi(currentChannel, ApiType.HoldingsSingle);
    }

    public static String getBsHoldingSingleUrl() {
        return getApi(CHANNEL_OMNIBUS, ApiType.HoldingsSingle);
    }

    public static String getVirtualHoldingSingleUrl() {
        return getApi(CHANNEL_VIRTUAL, ApiType.HoldingsSingle);
    }

    public static String getBsHoldingComboUrl() {
        return getApi(CHANNEL_OMNIBUS, ApiType.HoldingsCombo);
    }

    public static String getHoldingComboCorrelateUrl() {
        return getApi(currentChannel, ApiType.HoldingsComboCorrelate);
    }

    public static String getBsHoldingComboCorrelateUrl() {
        return getApi(CHANNEL_OMNIBUS, ApiType.HoldingsComboCorrelate);
    }

    public static String getPortfolioBriefUrl() {
        return getApi(currentChannel, ApiType.PortfolioBrief);
    }

    public static String getDividendHistoryUrl() {
        return getApi(currentChannel, ApiType.DividendHistory);
    }

    public static String getDividendHistoryUrlV2() {
        return getApi(currentChannel, ApiType.DividendHistoryV2);
    }


    public static String getPortfolioDetailUrl() {
        return getApi(currentChannel, ApiType.PortfolioDetail);
    }

    /**
     * Exchange rates always come from the IB route, whatever channel is selected.
     */
    public static String getExchangeRateUrl() {
        return getApi(CHANNEL_IB, ApiType.ExchangeRate);
    }

    public static String getFutureExpireUrl() {
        return getApi(currentChannel, ApiType.futureExpire);
    }

    public static String getOmnibusCurrencyExchangeRateUrl() {
        return getApi(currentChannel, ApiType.OmnibusRate);
    }


    public static String getExchangeCashUrl() {
        return getApi(currentChannel, ApiType.ExchangeCash);
    }

    public static String getExchangeCashPreviewUrl() {
        return getApi(currentChannel, ApiType.ExchangeCashPreview);
    }

    public static String getPositionRiskUrl() {
        return getApi(currentChannel, ApiType.PositionRisk);
    }

    public static String getAccountAnalyzeUrl(boolean isV2) {
        return getApi(currentChannel, isV2 ? ApiType.AccountAnalyzeV2 : ApiType.AccountAnalyze);
    }

    public static String getOmnibusAccountAnalyzePnlUrl(boolean isV2) {
        return getApi(currentChannel, isV2 ? ApiType.OmnibusAnalyzePnlV2 : ApiType.OmnibusAnalyzePnl);
    }

    public static String getOmnibusPnlCalendarUrl() {
        return getApi(currentChannel, ApiType.OmnibusPnlCalendar);
    }

    public static String getOmnibusPnlConfig() {
        return getApi(currentChannel, ApiType.OmnibusPnlConfig);
    }

    public static String getAnalyticsExchangrateUrl(boolean isRealTime) {
        return getApi(currentChannel, isRealTime ? ApiType.AnalyticsExchangerateRealtime : ApiType.AnalyticsExchangerate);
    }

    public static String getPlaceOrderUrl() {
        return getApi(currentChannel, ApiType.PlaceOrder);
    }

    public static String getPlaceAdvancedOrderUrl() {
        return getApi(currentChannel, ApiType.PlaceAdvancedOrder);
    }

    public static String getPlaceOrdersUrl() {
        return getApi(currentChannel, ApiType.PlaceOrders);
    }

    public static String getCashRepaymentUrl() {
        return getApi(currentChannel, ApiType.CashRepayment);
    }

    public static String getOmnibusAccountAbility() {
        return getApi(currentChannel, ApiType.AccountAbility);
    }

    public static String getCashRepaymentCheckUrl() {
        return getApi(currentChannel, ApiType.CashRepaymentCheck);
    }

    public static String getStatementReportUrl() {
        return getApi(currentChannel, ApiType.statementReport);
    }

    public static String getOmnibusBillsUrl() {
        return getApi(currentChannel, ApiType.OmnibusBills);
    }

    public static String getOmnibusPdfBillUrl() {
        return getApi(currentChannel, ApiType.OmnibusPdfBill);
    }

    /**
     * Odd-lot URLs skip getApi and return the channel-specific field directly.
     */
    public static String getOmnibusOddLotStocksUrl() {
        return OMNIBUS_LOAD_ODD_LOT_STOCKS;
    }

    public static String getOmnibusPlaceOddLotUrl() {
        return OMNIBUS_PLACE_ODD_LOT;
    }

    public static String getVirtualPlaceOddLotUrl() {
        return VIRTUAL_PLACE_ODD_LOT;
    }

    public static String getAccruedInterestUrl() {
        return getApi(currentChannel, ApiType.AccruedInterest);
    }

    public static String getWithdrawalInfoUrl() {
        return getApi(currentChannel, ApiType.withdrawalInfo);
    }


    /**
     * Replaces {id}. String.replace throws on a null id, so callers must supply one.
     */
    public static String getWithdrawalUrl(String id) {
        String url = getApi(currentChannel, ApiType.withdrawal);
        return url.replace("{id}", id);
    }


    /**
     * Only the omnibus path has an {id} placeholder. For IB the URL is returned untouched, and the
     * id goes in as noticeId through makeWithdrawalCancelParams.
     */
    public static String getWithdrawalCancelUrl(boolean isOmnibus,String id) {
        String url = getApi(currentChannel, ApiType.withdrawalCancel);
        if (isOmnibus) {
            url = url.replace("{id}", id);
        }
        return url;
    }

    public static String getOmnibusGfvStatusUrl() {
        return getApi(currentChannel, ApiType.GFVStatus);
    }

    public static String getOmnibusInstantFundingAmountUrl() {
        return getApi(currentChannel, ApiType.InstantFundingAmount);
    }

    /**
     * The IB cancel call carries the id here as noticeId. Omnibus sends no id in the parameters,
     * because it is already in the URL.
     */
    public static Map<String, ?> makeWithdrawalCancelParams(String id,boolean isOmnibus) {
        Map<String, Object> params = UriConfigs.newParams();
        if(!isOmnibus){
            params.put("noticeId", id);
        }
        return params;
    }

    /**
     * position_cost_type follows the cost setting for the segment derived from the contract.
     * include_derivatives is passed through.
     */
    public static Map<String, ?> makeOmnibusTradeDetailParams(Contract contract,boolean include_derivatives) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("sec_type", contract.getSecType().getValue());
        params.put("symbol", contract.getSymbol());
        if (contract.isOption() || contract.isWI()) {
            params.put("expiry", contract.getExpiry());
            params.put("strike", contract.getStrike());
            params.put("right", contract.getRight().toString());
        }
        params.put("include_derivatives", include_derivatives);
        params.put("position_cost_type", PositionSettingsModel.Companion.getCostAlgo(SegType.fromContract(contract)).name());
        return params;
    }

    /**
     * Central lookup from a channel and an endpoint key to a URL. Omnibus and virtual have their
     * own tables, and every other channel code, including 0, uses the IB table. A key missing from
     * the chosen table breaks out of the switch and returns an empty string, as do keys mapped to
     * an empty string on purpose, such as MaxOrderId on omnibus. Before update() runs, mapped keys
     * return null.
     */
    private static String getApi(int channel, ApiType apiType) {
        switch (channel) {
            case CHANNEL_OMNIBUS: {
                switch (apiType) {
                    case TradeRecord:
                        return OMNIBUS_TRADE_RECORD;
                    case MaxOrderId:
                        return "";
                    case CheckOrder:
                        return OMNIBUS_ORDER_CHECK;
                    case EstimateQuantity:
                        return OMNIBUS_ORDER_ESTIMATE_QUANTITY;
                    case PlaceOrder:
                        return OMNIBUS_ORDER_PLACE;
                    case PlaceAdvancedOrder:
                        return OMNIBUS_ADVANCED_ORDER_PLACE;
                    case ModifyOrder:
                        return OMNIBUS_ORDER_MODIFY;
                    case CancelOrder:
                        return OMNIBUS_ORDER_CANCEL;
                    case OrderDetail:
                        return OMNIBUS_ORDER_DETAIL;
                    case OrderList:
                        return OMNIBUS_ORDER_LIST;
                    case OrderListPending:
                        return OMNIBUS_ORDER_LIST_PENDDING;
                    case OrderListCanceled:
                        return OMNIBUS_ORDER_LIST_CANCELED;
                    case OrderListAssociated:
                        return OMNIBUS_ORDER_LIST_ASSOCIATED;
                    case OrderHistory:
                        return OMNIBUS_ORDER_HISTORY;
                    case FilledOrderCount:
                        return OMNIBUS_FILLED_ORDER_COUNT;
                    case OrderAllToday:
                        return OMNIBUS_ORDER_ALL_TODAY;
                    case OrderAll:
                        return OMNIBUS_ORDER_ALL;
                    case OrderAllCount:
                        return OMNIBUS_ORDER_ALL_COUNT;
                    case OrderExchange:
                        return OMNIBUS_ORDER_EXCHANGE;
                    case Assets:
                        return OMNIBUS_PORTFOLIO_ASSETS;
                    case DepositHistory:
                        return OMNIBUS_DEPOSIT_HISTORY;
                    case Holdings:
                        return OMNIBUS_PORTFOLIO_HOLDINGS;
                    case HoldingsSingle:
                        return OMNIBUS_PORTFOLIO_HOLDINGS_SINGLE;
                    case HoldingsCombo:
                        return OMNIBUS_PORTFOLIO_HOLDINGS_COMBOMODE;
                    case HoldingsComboCorrelate:
                        return OMNIBUS_PORTFOLIO_HOLDINGS_COMBOMODE_CORRELATE;
                    case AccountAnalyze:
                        return OMNIBUS_ACCOUNT_ANALYZE;
                    case AccountAnalyzeV2:
                        return OMNIBUS_ACCOUNT_ANALYZE_V2;
                    case OmnibusMaxDate:
                        return OMNIBUS_MAX_DATE;
                    case PortfolioBrief:
                        return OMNIBUS_PORTFOLIO_BRIEF;
                    case ContractInfo:
                        return OMNIBUS_CONTRACT_INFO;
                    case CashRepayment:
                        return OMNIBUS_CASH_REPAYMENT;
                    case ExchangeCash:
                        return OMNIBUS_EXCHANGE_CASH;
                    case ExchangeCashPreview:
                        return OMNIBUS_EXCHANGE_CASH_PREVIEW;
                    case IpoStatus:
                        return OMNIBUS_IPO_STATUS;
                    case CashRepaymentCheck:
                        return OMNIBUS_CASH_REPAYMENT_CHECK;
                    case OmnibusRate:
                        return OMNIBUS_EXCHANGE_RATE;
                    case AccruedInterest:
                        return OMNIBUS_GET_INTEREST;
                    case futureExpire:
                        return OMNIBUS_NEAR_EXPIRATION;
                    case withdrawalInfo:
                        return OMNIBUS_WITHDRAWAL_INFO;
                    case withdrawalCancel:
                        return OMNIBUS_WITHDRAWAL_CANCEL;
                    case withdrawal:
                        return OMNIBUS_WITHDRAWAL_SINGLE;
                    case statementReport:
                        return OMNIBUS_STATEMENT_REPORT;
                    case OmnibusBills:
                        return OMNIBUS_BILLS;
                    case OmnibusPdfBill:
                        return OMNIBUS_PDF_BILL;
                    case OmnibusAnalyzePnl:
                        return OMNIBUS_ACCOUNT_ANALYZE_PNL;
                    case OmnibusAnalyzePnlV2:
                        return OMNIBUS_ACCOUNT_ANALYZE_PNL_V2;
                    case OmnibusPnlCalendar:
                        return OMNIBUS_ACCOUNT_ANALYZE_PNL_CALENDAR;
                    case OmnibusPnlConfig:
                        return OMNIBUS_ACCOUNT_ANALYZE_PNL_CONFIG;
                    case PortfolioDetail:
                        return OMNIBUS_TRADE_DETAIL;
                    case DividendHistory:
                        return OMNIBUS_DIVIDEND_HISTORY;
                    case DividendHistoryV2:
                        return OMNIBUS_DIVIDEND_HISTORY_V2;
                    case AnalyticsExchangerate:
                        return OMNIBUS_ANALYTICS_EXCHANGERATE;
                    case AnalyticsExchangerateRealtime:
                        return OMNIBUS_ANALYTICS_EXCHANGERATE_REALTIME;
                    case GFVStatus:
                        return OMNIBUS_GFV_STATUS;
                    case InstantFundingAmount:
                        return OMNIBUS_INSTANT_FUNDING_AMOUNT;
                    case AccountAbility:
                        return OMNIBUS_ACCOUNT_ABILITY;
                }
            }
            break;
            case CHANNEL_VIRTUAL: {
                switch (apiType) {
                    case TradeRecord:
                        // On virtual, TradeRecord, MaxOrderId and IpoStatus resolve to empty
                        // strings, so URLs built from them keep only their suffix.
                        return "";
                    case MaxOrderId:
                        return "";
                    case CheckOrder:
                        return VIRTUAL_ORDER_CHECK;
                    case EstimateQuantity:
                        return VIRTUAL_ORDER_ESTIMATE_QUANTITY;
                    case PlaceOrder:
                        return VIRTUAL_ORDER_PLACE;
                    case ModifyOrder:
                        return VIRTUAL_ORDER_MODIFY;
                    case CancelOrder:
                        return VIRTUAL_ORDER_CANCEL;
                    case OrderDetail:
                        return VIRTUAL_ORDER_DETAIL;
                    case OrderList:
                        return VIRTUAL_ORDER_LIST;
                    case OrderListCanceled:
                        return VIRTUAL_ORDER_LIST_CANCELED;
                    case OrderHistory:
                        return VIRTUAL_ORDER_HISTORY;
                    case OrderAllToday:
                        return VIRTUAL_ORDER_ALL_TODAY;
                    case OrderAll:
                        return VIRTUAL_ORDER_ALL;
                    case OrderAllCount:
                        return VIRTUAL_ORDER_ALL_COUNT;
                    case OrderExchange:
                        return VIRTUAL_ORDER_EXCHANGE;
                    case Assets:
                        return VIRTUAL_PORTFOLIO_ASSETS;
                    case Holdings:
                        return VIRTUAL_PORTFOLIO_HOLDINGS;
                    case HoldingsSingle:
                        return VIRTUAL_PORTFOLIO_HOLDINGS_SINGLE;
                    case AccountAnalyze:
                        return VIRTUAL_ACCOUNT_ANALYZE;
                    case AccountAnalyzeV2:
                        return VIRTUAL_ACCOUNT_ANALYZE_V2;
                    case OmnibusMaxDate:
                        return VIRTUAL_MAX_DATE;
                    case PortfolioBrief:
                        return VIRTUAL_PORTFOLIO_BRIEF;
                    case ContractInfo:
                        return VIRTUAL_CONTRACT_INFO;
                    case CashRepayment:
                        return VIRTUAL_CASH_REPAYMENT;
                    case ExchangeCash:
                        return VIRTUAL_EXCHANGE_CASH;
                    case ExchangeCashPreview:
                        return VIRTUAL_EXCHANGE_CASH_PREVIEW;
                    case IpoStatus:
                        return "";
                    case CashRepaymentCheck:
                        return VIRTUAL_CASH_REPAYMENT_CHECK;
                    case OmnibusRate:
                        return VIRTUAL_EXCHANGE_RATE;
                    case futureExpire:
                        return VIRTUAL_NEAR_EXPIRATION;
                    case AnalyticsExchangerate:
                        return VIRTUAL_ANALYTICS_EXCHANGERATE;
                    case AnalyticsExchangerateRealtime:
                        return VIRTUAL_ANALYTICS_EXCHANGERATE_REALTIME;
                }
            }
            break;
            default: {
                switch (apiType) {
                    case TradeRecord:
                        return IB_TRADE_RECORD;
                    case MaxOrderId:
                        return IB_MAX_ORDER_ID;
                    case CheckOrder:
                        return IB_ORDER_CHECK;
                    case PlaceOrder:
                        return IB_ORDER_PLACE;
                    case ModifyOrder:
                        return IB_ORDER_MODIFY;
                    case CancelOrder:
                        return IB_ORDER_CANCEL;
                    case OrderDetail:
                        return IB_ORDER_DETAIL;
                    case OrderList:
                        return IB_ORDER_LIST;
                    case OrderListCanceled:
                        return IB_ORDER_LIST_CANCELED;
                    case OrderHistory:
                        return IB_ORDER_HISTORY;
                    case OrderExchange:
                        return IB_ORDER_EXCHANGE;
                    case Assets:
                        return IB_PORTFOLIO_ASSETS;
                    case DepositHistory:
                        return IB_PORTFOLIO_DEPOSIT_HISTORY;
                    case Holdings:
                        return IB_PORTFOLIO_HOLDINGS;
                    case AccountAnalyze:
                        return IB_ACCOUNT_ANALYZE;
                    case PortfolioBrief:
                        return IB_PORTFOLIO_BRIEF;
                    case ContractInfo:
                        return IB_CONTRACT_INFO;
                    case CashRepayment:
                        return IB_CASH_REPAYMENT;
                    case ExchangeCash:
                        return IB_EXCHANGE_CASH;
                    case IpoStatus:
                        return "";
                    // The IB check and the real repayment share one URL; the check flag travels in
                    // the parameters built by makeIbCashRepayment.
                    case CashRepaymentCheck:
                        return IB_CASH_REPAYMENT;
                    case AccruedInterest:
                        return IB_GET_INTEREST;
                    case withdrawalInfo:
                        return IB_WITHDRAWAL_INFO;
                    case withdrawalCancel:
                        return IB_WITHDRAWAL_CANCEL;
                    case withdrawal:
                        return IB_WITHDRAWAL_SINGLE;
                    case statementReport:
                        return IB_STATEMENT_REPORT;
                    case PortfolioDetail:
                        return IB_PORTFOLIO_DETAIL;
                    case DividendHistory:
                        return IB_DIVIDEND_HISTORY;
                    case PlaceOrders:
                        return IB_ORDER_BATCH_PLACE;
                    case AssetsHistory:
                        return IB_PORTFOLIO_ASSETS_HISTORY;
                    case CloseCashBalance:
                        return IB_CLOSE_CASH_BALANCE;
                    case ExchangeRate:
                        return IB_EXCHANGE_RATE;
                    case PositionRisk:
                        return IB_POSITION_RISK;
                    case PlaceOrderCompanyAction:
                        return IB_PLACE_ORDER_COMPANY_ACTION;
                }
            }
        }
        return "";
    }


    /**
     * Uses the quote-service risk base with the symbol encoded by UriConfigs.encode.
     */
    public static String makeUSStockRiskApi(IBContract contract) {
        return API_STOCK_US_RISK + UriConfigs.encode(contract.getSymbol());
    }

    /**
     * Only the IB table maps PlaceOrderCompanyAction, so on other channels the base is empty and
     * the result is just /market/symbol. market and symbol are appended without encoding.
     */
    public static String makeCorporateActionsApi(String market, String symbol) {
        String url = getApi(currentChannel, ApiType.PlaceOrderCompanyAction);
        return url + "/" + market + "/" + symbol;
    }

    public static String getQuoteType(){
        return getQuoteType(null);
    }

    /**
     * Maps the saved position-calculation setting for the segment to a quote type: PreandPost
     * gives ETH, Overnight gives OVERNIGHT, and anything else gives null. The no-argument form
     * passes a null segment to PositionSettingsModel.
     */
    public static String getQuoteType(SegType segType){
        String pc = PositionSettingsModel.getPositionCalculation(segType);
        if(TextUtils.equals("PreandPost",pc)){
            return QUOTE_TYPE_ETH;
        }else if(TextUtils.equals("Overnight",pc)){
            return QUOTE_TYPE_OVERNIGHT;
        }
        return null;
    }
    public static String getQuoteTypePnl(){
        return getQuoteTypePnl(null);
    }
    /**
     * Same lookup for PnL queries, except that PreandPost maps to HOURING. Callers leave
     * quote_type out when this returns null or empty.
     */
    public static String getQuoteTypePnl(SegType segType){
        String pc = PositionSettingsModel.getPositionCalculation(segType);
        if(TextUtils.equals("PreandPost",pc)){
            return "HOURING";
        }else if(TextUtils.equals("Overnight",pc)){
            return QUOTE_TYPE_OVERNIGHT;
        }
        return null;
    }
}
