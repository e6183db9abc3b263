/*
 * Keeps a process-wide cache of stock details, split into a normal map, a grey-market map and a
 * unit-share map, each keyed by contract key. It answers quote-permission questions through
 * MarketLevel implementations and loads details, charts, trade ticks, depth, distribution and PnL
 * series over HTTP or MQTT. Most load methods work the same way: send a request, parse it with
 * Responses.parse in the completion callback, write the result into a cache or ChartDataContainer,
 * then broadcast an Intent that carries an Event, a success flag and an info string. Push updates
 * only refresh details that are already cached, and a language change clears the normal map. The
 * US LV2 data source is held as two fields: a persisted choice and an overnight-aware choice.
 */
package com.quaroza.quote.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.consts.LocalBroadcastMonitorTrackEvent;
import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.data.Right;
import base.stock.data.config.UriConfigs;
import base.stock.data.contract.Contract;
import base.stock.data.contract.FutureContract;
import base.stock.data.contract.FutureQuote;
import base.stock.data.contract.OptRight;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;

import com.google.gson.JsonObject;
import com.garvidex.GarviDexProvider;
import com.quaroza.common.ChartDataContainer;
import com.quaroza.common.ChartDataContainer.ChartDataType;
import com.quaroza.common.DistributionDetailReq;
import com.quaroza.common.MarketLevel;
import com.quaroza.common.TradeDetailReq;
import com.quaroza.kernel.api.QuoteApi;
import com.quaroza.kernel.data.ComplexOptionRequest;
import com.quaroza.kernel.data.ComplexOptionResponse;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.Legs;
import com.quaroza.kernel.data.PnlRatio;
import com.quaroza.kernel.data.QuoteMarket;
import com.quaroza.kernel.data.account.AccountPermission;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.chart.HourTradingTimeData;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.kernel.data.chart.TimeEntry;
import com.quaroza.kernel.data.ipo.IpoDetail;
import com.quaroza.kernel.data.quote.AUAskBidDepth;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.GreyDetail;
import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus;
import com.quaroza.kernel.data.quote.LatestReportResponse;
import com.quaroza.kernel.data.quote.MarketAskBidTape;
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2;
import com.quaroza.kernel.data.quote.MarketLv2BigOrder;
import com.quaroza.kernel.data.quote.MarketTradeTick;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.RealTimeDot;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockDetailOptionData;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.quote.WIDetail;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.retrofit.ResponseData;
import com.google.protobuf.ByteString;
import com.quaroza.kernel.utils.HttpResultUtils;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.data.StrategyByOptionsItem;
import com.quaroza.quote.data.StrategyByOptionsRequest;
import com.quaroza.quote.data.StrategyByOptionsResponse;
import com.quaroza.quote.data.UsLv2DataSource;
import com.quaroza.quote.option.OptionCalcUtils;
import com.quaroza.service.quote.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java8.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * model for all quote
 */
public class QuoteModel extends Contexts {


    /**
     * Normal-market detail cache, keyed by contract key. It starts as null and is created on first
     * use by ensureStockDetails. It is filled by addOrReplaceStockDetailByHttp and cleared by the
     * language receiver in init. The permission checks below read from it, so they see an unloaded
     * contract as having no detail.
     */
    private static ConcurrentHashMap<String, StockDetail> stockDetails;
    /**
     * Grey-market detail cache, created lazily. It is written when a grey detail load or grey push
     * names QuoteMarket.GREY and is read through getGreyDetail. It is separate from stockDetails,
     * so the same key can hold a different detail object here.
     */
    private static ConcurrentHashMap<String, StockDetail> greyDetails; //deep analyze
    /**
     * Unit-share detail cache, created lazily and written only by parses tagged
     * QuoteMarket.UNIT_SHARE. It is never cleared by the language receiver.
     */
    private static ConcurrentHashMap<String, StockDetail> unitShareDetails; //unit_share deep analyze
    /**
     * Persisted US LV2 source, read from QuotePrefs when the class loads. setUsLv2DataSource never
     * assigns OverNight to it, so it always holds the source to go back to after an overnight
     * session.
     */
    public static UsLv2DataSource currentLv2DataSource = QuotePrefs.getUsLv2DataSource();
    /**
     * Source used for contracts that support overnight trading. It can be OverNight.
     * restoreOriginalDataSource copies the persisted source back into it.
     */
    public static UsLv2DataSource currentLv2DataSourceWithOverNight = QuotePrefs.getUsLv2DataSource();
    /**
     * Monitor that guards lazy creation of the three maps and the overnight switch and restore
     * pair.
     */
    private static final Object lock = new Object();


    // --- 行情权限实现 start ---- //
    public static final MarketLevel marketLevelImpl = new MarketLevel() {

        // The ten-level futures panel needs a futures contract and futures LV2 rights for that
        // specific contract, because the rights check takes the contract as its argument.
        @Override
        public boolean showFutureLv2Ten(Contract contract) {
            return contract.isFuture() && AccountKernelModel.isFutureQuoteLv2(contract);
        }

        //期权Lv2面板权限
        @Override
        public boolean showOptionLv2(Contract contract) {
            // HK options return false before the option test, so only non-HK options reach the US
            // option LV2 flag.
            if (contract.isHKOption()) {
                return false;
            }
            return contract.isOption() && AccountKernelModel.getInstance().isUsOptionLv2();
        }

        //美股Lv2面板权限
        @Override
        public boolean showUsLv2Forty(Contract contract) {
            // The detail may be null when the contract has not loaded yet, and null counts as not
            // OTC. The panel needs a non-tourist session and a plain US stock (not option, future,
            // index or sector). It then needs either the US LV2 flag, or a user who has neither
            // completed the professional questionnaire nor been marked professional. For example,
            // a non-professional with the questionnaire still open sees the panel even without the
            // LV2 flag.
            StockDetail stockDetail = getStockDetail(contract.getKey());
            return !AccountKernelModel.getInstance().isTouristMode()
                    && !contract.isOption()
                    && !contract.isFuture()
                    && contract.isUs()
                    && !contract.isIndex()
                    && !contract.hasBKDetail()
                    && ((stockDetail == null || !stockDetail.isOTC()) && (AccountKernelModel.getInstance().isUsLv2()
                    || (!AccountKernelModel.getInstance().isProfessionalQuestionnaireDone()
                    && !AccountKernelModel.getInstance().isProfessionalUser())));
        }

        //数字货币LV2行情权限（四档）
        @Override
        public boolean showDigiccyLv2Forty(Contract contract) {
            // Digital-currency depth depends only on the contract type and the account's
            // digital-currency LV2 flag.
            return contract.isDigiccy() && AccountKernelModel.getInstance().isDigiccyQuoteLv2();
        }

        //A股五档行情
        @Override
        public boolean showFive(Contract contract) {
            // A-share five-level quotes need no account right. Any CN contract that is neither an
            // index nor a future qualifies.
            return contract.isCn() && !contract.isIndex() && !contract.isFuture();
        }

        //A股五档行情中间文本
        @Override
        public boolean showFiveMiddleText(Contract contract) {
            // This default implementation never shows middle text in the five-level panel.
            return false;
        }

        @Override
        public String customFiveTabText(Contract contract) {
            // Returns null for every contract, so no custom tab label is supplied here.
            return null;
        }

        //港股十档行情
        @Override
        public boolean showTen(Contract contract) {
            // HK options are decided only by the HK option LV2 flag. Testing them first stops them
            // from falling into the HK stock rule on the next line.
            if (contract.isHKOption()) {
                return AccountKernelModel.getInstance().isHkOptionLv2();
            }
            return contract.isHk() && !contract.isIndex() && AccountKernelModel.getInstance().isHkLv2() && !contract.isFuture();
        }

        //美股otc是否支持lv1
        @Override
        public boolean showOTCLv1(Contract contract) {
            // Only a US stock whose cached detail says OTC can return true. A detail that has not
            // loaded yet gives false even for an OTC symbol.
            if (contract.isStock() && contract.isUs()) {
                StockDetail stockDetail = getStockDetail(contract.getKey());
                if (stockDetail != null && stockDetail.isOTC()) {
                    return AccountKernelModel.getInstance().isUSOTCLV1();
                }
            }
            return false;
        }

        //美股otc是否支持lv2
        @Override
        public boolean showOTCLv2(Contract contract) {
            // Same gate as showOTCLv1, but it reads the OTC LV2 account flag.
            if (contract.isStock() && contract.isUs()) {
                StockDetail stockDetail = getStockDetail(contract.getKey());
                if (stockDetail != null && stockDetail.isOTC()) {
                    return AccountKernelModel.getInstance().isUSOTCLV2();
                }
            }
            return false;
        }

        //澳股深度
        @Override
        public boolean showAUDepth(Contract contract) {
            // The index test is applied to both the contract and the cached detail. A missing
            // detail does not block the panel. Tourists are excluded, and the account needs AU LV2
            // or L0 rights.
            StockDetail stockDetail = getStockDetail(contract.getKey());
            return contract.isAu()
                    && contract.isStock()
                    && (stockDetail == null || !stockDetail.isIndex())
                    && !contract.isIndex()
                    && !AccountKernelModel.getInstance().isTouristMode()
                    && AccountKernelModel.isAuLv2OrL0();
        }

        @Override
        public boolean showNZDepth(Contract contract) {
            // Same structure as the AU check, using the NZ region and the NZ LV2-or-L0 right.
            StockDetail stockDetail = getStockDetail(contract.getKey());
            return contract.isNz()
                    && contract.isStock()
                    && (stockDetail == null || !stockDetail.isIndex())
                    && !contract.isIndex()
                    && !AccountKernelModel.getInstance().isTouristMode()
                    && AccountKernelModel.isNzLv2OrL0();
        }

        //新加坡深度
        @Override
        public boolean showSIDepth(Contract contract) {
            // Same structure as the AU check, but Singapore requires the SI LV2 quote right.
            StockDetail stockDetail = getStockDetail(contract.getKey());
            return contract.isSi()
                    && contract.isStock()
                    && (stockDetail == null || !stockDetail.isIndex())
                    && !contract.isIndex()
                    && !AccountKernelModel.getInstance().isTouristMode()
                    && AccountKernelModel.isSiQuoteLv2();
        }

        //逐笔成交
        @Override
        public boolean showTradeDetail(Contract contract) {
            // 期货权限
            if (contract.isFuture()) {
                // The ternary amounts to "LV2 or LV1 or LV1Plus" for this futures contract.
                // Futures return here, so none of the later region rules apply to them.
                return !AccountKernelModel.isFutureQuoteLv2(contract) && !AccountKernelModel.isFutureQuoteLv1(contract) && !AccountKernelModel.isFutureQuoteLv1Plus(contract) ? false : true;
            }
            // Indexes, options and sector contracts never get tick detail. This runs before the
            // region checks, so no account right can override it.
            if (contract.isIndex() || contract.isOption() || contract.hasBKDetail()) {
                return false;
            }
            // US stocks split on the cached OTC flag. OTC needs the OTC LV1 right and everything
            // else needs US LV1. A missing detail uses the US LV1 rule.
            if (contract.isUs()) {
                StockDetail stockDetail = getStockDetail(contract.getKey());
                if (stockDetail != null && stockDetail.isOTC()) {
                    return AccountKernelModel.getInstance().isUSOTCLV1();
                }
                return AccountKernelModel.getInstance().isUsLv1();
            }
            if (contract.isHKOption()) {
                return AccountKernelModel.getInstance().isHkOptionLv2() || AccountKernelModel.getInstance().isHkOptionLv1();
            }
            // Contracts that pass isWI use the account's WI trade-enable check with true as its
            // argument.
            if (contract.isWI()) {
                return AccountKernelModel.getInstance().isWITradeEnable(true);
            }
            // By De Morgan, this is true when any one of these holds: CN; HK with HK LV2; UK with
            // UK LV1; SI with SI LV1 or LV2; AU with LV2-or-L0 and not limited; NZ with LV2-or-L0;
            // or digital currency. Futures already returned above, so the last clause reduces to
            // the digital-currency test. Example: an AU stock whose account has LV2-or-L0 but is
            // limited keeps its clause true and falls through to false.
            return !(!contract.isCn()
                    && (!contract.isHk() || !AccountKernelModel.getInstance().isHkLv2())
                    && (!contract.isUk() || !AccountKernelModel.getInstance().isUkLv1())
                    && (!contract.isSi() || !AccountKernelModel.getInstance().isSiLv1() && !AccountKernelModel.getInstance().isSiLv2())
                    && (!contract.isAu() || !AccountKernelModel.isAuLv2OrL0() || AccountKernelModel.isAuLv2Limited())
                    && (!contract.isNz() || !AccountKernelModel.isNzLv2OrL0())
                    && ((!contract.isFuture() || AccountKernelModel.isFutureQuoteLv0(contract)) && !contract.isDigiccy()));
        }

        @Override
        public boolean showDistribution(Contract contract) {
            //期货权限
            if (contract.isFuture()) {
                // Futures distribution uses the same three futures rights as tick detail.
                return AccountKernelModel.isFutureQuoteLv2(contract) || AccountKernelModel.isFutureQuoteLv1(contract) || AccountKernelModel.isFutureQuoteLv1Plus(contract);
            }
            // CN and option contracts never show distribution, even though CN contracts always
            // pass showTradeDetail. Every other contract inherits the tick-detail decision.
            if (contract.isCn() || contract.isOption()) {
                return false;
            }
            return showTradeDetail(contract);
        }

        @Override
        public boolean showOptionTick(Contract contract) {
            // Options show ticks unless they are HK options on an account whose HK option rights
            // are marked limited.
            return contract.isOption() && (!contract.isHKOption() || !AccountKernelModel.getInstance().isHkOptionLimited());
        }

        @Override
        public boolean isGreyTrading() {
            // This instance always reports non-grey. The grey instance below is picked by
            // getMarketLevelImpl(true).
            return false;
        }
    };
    /**
     * Alternative permission set, returned when the cached detail carries grey market detail (see
     * isGreyTrading).
     */
    private static final MarketLevel greyTradingMarketLevelImpl = new GreyTradingMarketLevelImpl();
    // --- 行情权限实现 end ---- //

    // 逐笔成交
    public static TradeDetailReq tradeDetailPreReqImpl = (contract, beginIndex, endIndex) -> loadStockTradeTick(contract, Event.STOCK_DETAIL_TRADE_TICK_CHART, beginIndex, endIndex, 1);
    /**
     * The chart trade-detail requesters differ only in orderType (1 pre-market, 2 intraday, 5
     * overnight, 3 post-market, 0 pre and post, as documented on loadStockTradeTick). All of them
     * post STOCK_DETAIL_TRADE_TICK_CHART with needStat and filter false. The beginIndex and
     * endIndex arguments arrive as beginPage and pageSize.
     */
    public static TradeDetailReq tradeDetailIntradayReqImpl = (contract, beginIndex, endIndex) -> loadStockTradeTick(contract, Event.STOCK_DETAIL_TRADE_TICK_CHART, beginIndex, endIndex, 2);
    public static TradeDetailReq tradeDetailOvernightReqImpl = (contract, beginIndex, endIndex) -> loadStockTradeTick(contract, Event.STOCK_DETAIL_TRADE_TICK_CHART, beginIndex, endIndex, 5);
    public static TradeDetailReq tradeDetailPostReqImpl = (contract, beginIndex, endIndex) -> loadStockTradeTick(contract, Event.STOCK_DETAIL_TRADE_TICK_CHART, beginIndex, endIndex, 3);
    public static TradeDetailReq tradeDetailDayReqImpl = (contract, beginIndex, endIndex) -> loadStockTradeTick(contract, Event.STOCK_DETAIL_TRADE_TICK_CHART, beginIndex, endIndex, 0);
    /**
     * Non-chart requester: normal API, STOCK_DETAIL_TRADE_TICK and orderType 0, which maps to
     * prePostHourMinute when the tick response is parsed.
     */
    public static TradeDetailReq tradeDetailReqImpl = (contract, beginIndex, endIndex) -> loadStockTradeTick(contract, Event.STOCK_DETAIL_TRADE_TICK, beginIndex, endIndex, false, false, false, 0);
    /**
     * Grey variant: the true flag selects the grey tick API, and orderType 2 parses ticks against
     * hourMinute.
     */
    public static TradeDetailReq greyTradingTradeDetailReqImpl = (contract, beginIndex, endIndex) -> loadStockTradeTick(contract, Event.STOCK_DETAIL_TRADE_TICK, beginIndex, endIndex, true, false, false, 2);

    // 成交分布
    public static DistributionDetailReq distributionDetailReqImpl = QuoteModel::loadStockMarketDistribution;
    /**
     * Passing true selects the grey distribution API. The method reference on the line above uses
     * the two-argument overload, which passes false.
     */
    public static DistributionDetailReq greyTradingDistributionDetailReqImpl = (contract, page) -> loadStockMarketDistribution(contract, page, true);

    /**
     * init
     */
    public static void init() {
        // Clears only the normal detail cache when the language setting changes, so later
        // getStockDetail calls miss and the caller must load again. The null check is needed
        // because the map may not exist yet. Grey and unit-share caches are left as they are.
        BroadcastUtil.registerReceiver(Event.SETTING_MODIFY_LANG, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (stockDetails != null) {
                    stockDetails.clear();
                }
            }
        });
        // Option calculation helpers are initialised from here, so init must run before they are
        // used.
        OptionCalcUtils.init();
    }

    /**
     * Holding the lock makes the field change and the stored permission update one step with
     * respect to restoreOriginalDataSource. currentLv2DataSource is left alone so it can be
     * restored later.
     */
    public static void switchToOverNightDataSource(IBContract contract) {
        synchronized (lock) {
            currentLv2DataSourceWithOverNight = UsLv2DataSource.OverNight;
            QuotePrefs.setOrderBookSelectedPermission(contract, AccountPermission.US_STOCK_OVER_NIGHT, 5);
        }
    }

    /**
     * Copies the persisted source back and stores its matching permission. For example, after a
     * switch away from Arca the field returns to Arca and the Arca tape permission is saved with
     * the same argument 5.
     */
    public static void restoreOriginalDataSource(IBContract contract) {
        synchronized (lock) {
            currentLv2DataSourceWithOverNight = currentLv2DataSource;
            setPermissionByUsLv2DataSource(contract, currentLv2DataSource);
        }
    }

    /**
     * Overnight-capable contracts read the overnight-aware field, which may be OverNight. All
     * others read the persisted source.
     */
    public static UsLv2DataSource getCurrentLv2DataSource(boolean isSupportOvernight) {
        if (isSupportOvernight) {
            return currentLv2DataSourceWithOverNight;
        } else {
            return currentLv2DataSource;
        }
    }

    /**
     * The overnight-aware field always takes the new value. Only non-overnight sources are
     * persisted and copied into currentLv2DataSource. Example: setting OverNight while Arca is
     * persisted leaves isArca() true and isArca(true) false.
     */
    public static void setUsLv2DataSource(UsLv2DataSource usLv2DataSource) {
        currentLv2DataSourceWithOverNight = usLv2DataSource;
        if (usLv2DataSource != UsLv2DataSource.OverNight) {
            QuotePrefs.setUsLv2DataSource(usLv2DataSource);
            currentLv2DataSource = usLv2DataSource;
        }
    }

    /**
     * Maps each source to its order-book permission. Any enum value without a case leaves
     * permission null, and then nothing is stored.
     */
    public static void setPermissionByUsLv2DataSource(IBContract contract, UsLv2DataSource usLv2DataSource) {
        AccountPermission permission = null;
        switch (usLv2DataSource) {
            case Arca:
                permission = AccountPermission.US_STOCK_LV2_TAPE_ARCA;
                break;
            case TotalView:
                permission = AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW;
                break;
            case OverNight:
                permission = AccountPermission.US_STOCK_OVER_NIGHT;
                break;
            default:
                break;
        }
        if (permission != null) {
            QuotePrefs.setOrderBookSelectedPermission(contract, permission, 5);
        }
    }

    // 北美阿卡数据源
    public static boolean isArca() {
        // Reads the persisted source only, so an active overnight selection does not change the
        // answer.
        return UsLv2DataSource.Arca == currentLv2DataSource;
    }

    //美东数据源
    public static boolean isTotalView() {
        // Like isArca(), this ignores the overnight-aware field.
        return UsLv2DataSource.TotalView == currentLv2DataSource;
    }

    /**
     * With overnight support the test uses the overnight-aware field, so it is false while
     * OverNight is selected.
     */
    public static boolean isArca(boolean isSupportOvernight) {
        if (isSupportOvernight) {
            return UsLv2DataSource.Arca == currentLv2DataSourceWithOverNight;
        } else {
            return isArca();
        }
    }

    //美东数据源
    public static boolean isTotalView(boolean isSupportOvernight) {
        // Same split as isArca(boolean), applied to TotalView.
        if (isSupportOvernight) {
            return UsLv2DataSource.TotalView == currentLv2DataSourceWithOverNight;
        } else {
            return isTotalView();
        }
    }


    public static MarketLevel getMarketLevelImpl(boolean isGreyTrading) {
        // A single shared instance is returned for each mode. Neither carries per-contract state.
        return isGreyTrading ? greyTradingMarketLevelImpl : marketLevelImpl;
    }

    public static boolean showMarketTradeData(IBContract ibContract) {
        // Grey mode is decided from the cached normal detail, so an unloaded contract is judged by
        // the normal rules. The result is true if either the tick-detail panel or the option tick
        // panel is allowed.
        boolean isGreyTrading = QuoteModel.isGreyTrading(ibContract.getKey());
        return getMarketLevelImpl(isGreyTrading).showTradeDetail(ibContract)
                || getMarketLevelImpl(isGreyTrading).showOptionTick(ibContract);
    }

    public static TradeDetailReq getTradeDetailReqImpl() {
        return tradeDetailReqImpl;
    }

    public static TradeDetailReq getGreyTradingTradeDetailReqImpl() {
        return greyTradingTradeDetailReqImpl;
    }

    public static DistributionDetailReq getDistributionDetailReqImpl() {
        return distributionDetailReqImpl;
    }

    public static DistributionDetailReq getGreyTradingDistributionDetailReqImpl() {
        return greyTradingDistributionDetailReqImpl;
    }

    public static boolean isChartDataMatch(Intent intent, IBContract ibContract, ChartPeriod period) {
        // Reads the "contract" and "period_type" extras written by fillChartInfo. Either contract
        // being null gives false. Otherwise the contracts must share a key and the period must be
        // the same enum constant.
        IBContract contract = IBContract.fromString(intent.getStringExtra("contract"));
        if (null == contract || ibContract == null)
            return false;
        ChartPeriod type = getPeriodInfo(intent);
        return ibContract.equalsKey(contract.getKey()) && period == type;
    }


    public static ChartPeriod getPeriodInfo(Intent intent) {
        // Returns null when the intent has no period extra.
        return (ChartPeriod) intent.getSerializableExtra("period_type");
    }

    // 获取详情的数据
    public static StockDetail getStockDetail(String contractKey) {
        // The map is ensured first, so the field is never null here. Empty or null keys return
        // null early, because ConcurrentHashMap.get throws on a null key.
        ensureStockDetails();
        if (TextUtils.isEmpty(contractKey)) return null;
        return stockDetails.get(contractKey);
    }

    public static CompletableFuture<LatestReportResponse> loadFinanceEstimateLatest(IBContract contract) {
        // Passes the symbol and the region's string form to the finance comparison model. The
        // returned future completes with that model's latest report.
        return FinanceCompareModel.Companion.getLatestReport(contract.getSymbol(), contract.getRegion().toString());
    }

    // deep analyze
    public static StockDetail getGreyDetail(String contractKey) {
        // Same lazy-create and empty-key guard as getStockDetail, applied to the grey map.
        ensureGreyDetails();
        if (TextUtils.isEmpty(contractKey)) return null;
        return greyDetails.get(contractKey);
    }

    // unit_share deep analyze
    public static StockDetail getUnitShareDetail(String contractKey) {
        // Same guard, applied to the unit-share map.
        ensureUnitShareDetails();
        if (TextUtils.isEmpty(contractKey)) return null;
        return unitShareDetails.get(contractKey);
    }

    // 获取详情的数据
    public static StockDetail getStockDetailByMarket(String contractKey, QuoteMarket market) {
        // GREY and UNIT_SHARE read their own maps. NORMAL and any other market fall through to the
        // normal map.
        switch (market) {
            case GREY:
                return getGreyDetail(contractKey);
            case UNIT_SHARE:
                return getUnitShareDetail(contractKey);
            case NORMAL:
            default:
                return getStockDetail(contractKey);
        }
    }

    //来自于Http的查询
    public static void addOrReplaceStockDetailByHttp(StockDetail newDetail, boolean forceReplace) {
        // Public entry for normal-market details. The stored instance the private overload returns
        // is discarded.
        addOrReplaceStockDetailByHttp(newDetail, forceReplace, QuoteMarket.NORMAL);
    }

    //来自于Http的查询，需要特殊处理
    private static StockDetail addOrReplaceStockDetailByHttp(StockDetail newDetail, boolean forceReplace, QuoteMarket quoteMarket) {
        // Picks the target map. Grey is checked before unit share, so a market that reports both
        // goes to the grey map.
        final ConcurrentHashMap<String, StockDetail> stocks;
        if (quoteMarket.isGrey()) {
            ensureGreyDetails();
            stocks = greyDetails;
        } else if (quoteMarket.isUnitShare()) {
            ensureUnitShareDetails();
            stocks = unitShareDetails;
        } else {
            ensureStockDetails();
            stocks = stockDetails;
        }
        String key = newDetail.getKey();
        StockDetail old = stocks.get(key);
        // Without forceReplace, an existing entry is updated in place through update(newDetail,
        // true, true) and that same object is returned, so references held elsewhere keep seeing
        // current data. With forceReplace, or when the key is absent, the new object replaces the
        // entry.
        if (!forceReplace && old != null) {
            old.update(newDetail, true, true);
            return old;
        } else {
            stocks.put(key, newDetail);
            return newDetail;
        }
    }

    //请求http 期货行情
    public static void addFutureQuoteByHttp(FutureQuote futureQuote, Event event) {
        // Futures details need both a quote and a contract. If a detail exists, it is refreshed
        // from FutureDataStorage rather than from the argument. Otherwise a detail is built only
        // when storage already holds the contract for this code. If neither exists, nothing is
        // stored or broadcast, and addFutureContractByHttp can build it later.
        ensureStockDetails();
        String contractKey = futureQuote.getContractCode();
        StockDetail old = getStockDetail(contractKey);
        if (old != null) {
            updateFutureStockDetail(event, contractKey, old);
        } else if (FutureDataStorage.Companion.getInstance().getFutureContracts().get(contractKey) != null) {
            FutureContract futureContract = FutureDataStorage.Companion.getInstance().getFutureContracts().get(contractKey);
            StockDetail stockDetail = StockDetail.newInstance(futureQuote);
            stockDetail.setFutureContract(futureContract);
            addOrReplaceStockDetailByHttp(stockDetail, true);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, ""));
        }
    }

    //更新期货行情与合约
    private static void updateFutureStockDetail(Event event, String contractKey, StockDetail old) {
        // Both the quote and the contract are taken from storage, so each is null if storage lacks
        // that code. The broadcast fires whenever a detail was already cached.
        old.setFutureQuote(FutureDataStorage.Companion.getInstance().getFutureQuotes().get(contractKey));
        old.setFutureContract(FutureDataStorage.Companion.getInstance().getFutureContracts().get(contractKey));
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, ""));
    }

    //请求http 期货合约
    public static void addFutureContractByHttp(FutureContract futureContract, Event event) {
        // Mirror of addFutureQuoteByHttp. Whichever of the quote and the contract arrives second
        // finds its partner in storage and creates the detail with forceReplace.
        ensureStockDetails();
        String contractKey = futureContract.getContractCode();
        StockDetail old = getStockDetail(contractKey);
        if (old != null) {
            updateFutureStockDetail(event, contractKey, old);
        } else if (FutureDataStorage.Companion.getInstance().getFutureQuotes().get(contractKey) != null) {
            FutureQuote futureQuote = FutureDataStorage.Companion.getInstance().getFutureQuotes().get(contractKey);
            StockDetail stockDetail = StockDetail.newInstance(futureQuote);
            stockDetail.setFutureContract(futureContract);
            addOrReplaceStockDetailByHttp(stockDetail, true);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, ""));
        }
    }


    /**
     * Creates the map at most once under the lock, so concurrent first callers share a single
     * instance.
     */
    private static void ensureStockDetails() {
        synchronized (lock) {
            if (stockDetails == null) {
                synchronized (lock) {
                    stockDetails = new ConcurrentHashMap<>();
                }
            }
        }
    }

    /**
     * Same lazy creation for the grey map.
     */
    private static void ensureGreyDetails() {
        synchronized (lock) {
            if (greyDetails == null) {
                synchronized (lock) {
                    greyDetails = new ConcurrentHashMap<>();
                }
            }
        }
    }

    /**
     * Same lazy creation for the unit-share map.
     */
    private static void ensureUnitShareDetails() {
        synchronized (lock) {
            if (unitShareDetails == null) {
                synchronized (lock) {
                    unitShareDetails = new ConcurrentHashMap<>();
                }
            }
        }
    }

    /**
     * mqtt 更新详情
     *
     * @param partial        for mqtt stockMarket
     * @param isGreyDataMode for grey
     */
    public static void updateStockDetailByPush(StockMarket partial, boolean isGreyDataMode) {
        // Push updates refresh only details that are already cached. A push for an unloaded key is
        // dropped without a broadcast. The mode flag picks both the map and the broadcast event.
        StockDetail current;
        if (isGreyDataMode) {
            ensureGreyDetails();
            current = getGreyDetail(partial.getKey());
        } else {
            ensureStockDetails();
            current = getStockDetail(partial.getKey());
        }
        if (null == current)
            return;

        // Merges the partial push into the cached object in place. The symbol is added to the
        // intent so receivers can filter.
        current.update(partial, false, false, true);
        Intent intent = IntentUtil.makeIntent(isGreyDataMode ? Event.STOCK_GREY_DETAIL_DATA : Event.STOCK_DETAIL_DATA, true, null);
        IntentUtil.addExtraString(intent, partial.getSymbol());
        BroadcastUtil.sendBroadcast(intent);
    }

    public static void updateTimeShareByPush(IBContract ibContract, TimeEntry entry, boolean isGreyDataMode) {
        //update carousel
        TimeData carouseTimeData = ChartDataContainer.getCarouseInstance().getTimeData(ibContract, ChartPeriod.hourMinute);
        // The carousel container is updated first and independently of grey mode, so it still
        // updates if the main container path returns early.
        if (null != carouseTimeData) {
            ChartDataContainer.getCarouseInstance().setTimeChartDataByPush(carouseTimeData, ibContract, ChartPeriod.hourMinute, entry);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_UPDATE_TIME_DATA_CAROUSE, true, null));
        }

        ChartDataContainer container = ChartDataContainer.getInstance(isGreyDataMode);
        TimeData timeData = container.getTimeData(ibContract, ChartPeriod.hourMinute);
        // Futures replace the hourMinute series with the FUThourMinute series from the same
        // container.
        if (ibContract.isFuture()) {
            timeData = container.getFutureData(ibContract, ChartPeriod.FUThourMinute);
        }
        if (null != timeData) {
            if (ibContract.isFuture()) {
                StockDetail futureDetail = getStockDetail(ibContract.getKey());
                // Without a cached detail and futures contract there is no display multiplier, so
                // the main series is skipped and no STOCK_DETAIL_UPDATE_TIME_DATA broadcast is
                // sent.
                if (futureDetail == null || futureDetail.getFutureContract() == null) {
                    return;
                }
                double displayMultiplier = futureDetail.getFutureContract().getDisplayMultiplier();
                // Pushed futures prices are scaled by the display multiplier into a new TimeEntry,
                // leaving the pushed entry unscaled. Example: price 1.25 with multiplier 100
                // becomes 125.0, and the average is scaled the same way.
                float newPrice = (float) (entry.getPrice() * displayMultiplier);
                float newAvgPrice = (float) (entry.getAvgPrice() * displayMultiplier);
                TimeEntry newEntry = new TimeEntry(entry.getXIndex(), entry.getTime(), entry.getVolume(), newPrice, newAvgPrice, entry.isRise());
                container.setTimeChartDataByPush(timeData, ibContract, ChartPeriod.FUThourMinute, newEntry);
            } else {
                container.setTimeChartDataByPush(timeData, ibContract, ChartPeriod.hourMinute, entry);
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_UPDATE_TIME_DATA, true, null));
        }
    }

    public static void updateHourTradingTimeShareByPush(IBContract ibContract, TimeEntry entry) {
        // Outside-regular-hours minute data lives in a separate container. The update and
        // broadcast happen only when that container already holds a series for the contract.
        ChartDataContainer hourInstance = ChartDataContainer.getHourTradingInstance();
        TimeData timeData = hourInstance.getTimeData(ibContract, ChartPeriod.hourMinute);
        if (null != timeData) {
            hourInstance.setTimeChartDataByPush(timeData, ibContract, ChartPeriod.hourMinute, entry);
            Intent intent = IntentUtil.makeIntent(Event.STOCK_DETAIL_UPDATE_TIME_DATA_OUTSIDE_RTH, true, null);
            IntentUtil.addExtraString(intent, ibContract.getSymbol());
            BroadcastUtil.sendBroadcast(intent);
        }
    }

    // 加载新的图表数据
    public static void loadNewChartData(IBContract contract, ChartPeriod period, Right right, boolean reload, boolean manualRefresh) {
        // Routing order: futures go to FutureQuoteModel; contracts whose cached detail has grey
        // market detail use the grey loader; all others use the normal loader. WI contracts switch
        // the detail event to WI_DETAIL_DATA.
        Event newChartDataEvent = Event.STOCK_CHART_DATA_NEW;
        if (contract.isFuture()) {
            FutureQuoteModel.loadNewChartFutureData(contract, period, reload, ChartDataType.STOCK_PORTRAIT,
                    Event.STOCK_DETAIL_DATA, newChartDataEvent);
        } else if (isGreyTrading(contract.getKey())) {
            loadNewChartDataGreyTrading(contract, period, right, reload, ChartDataType.STOCK_GREY, manualRefresh,
                    Event.STOCK_GREY_DETAIL_DATA, newChartDataEvent);
        } else {
            Event stockDataEvent = contract.isWI() ?
                    Event.WI_DETAIL_DATA : Event.STOCK_DETAIL_DATA;
            loadNewChartData(contract, period, right, reload, ChartDataType.STOCK_PORTRAIT, manualRefresh,
                    stockDataEvent, newChartDataEvent);
        }
    }

    public static void loadNewChartDataGreyTrading(IBContract contract, ChartPeriod period, Right right,
                                                   boolean reload, ChartDataType type, boolean manualRefresh,
                                                   Event stockDataEvent, Event newChartDataEvent) {
        // startTime -1 means a full load. Five-day charts always reload in full. Otherwise loading
        // continues from the container's end time, appending new data.
        long startTime = -1;
        if (!reload && period != ChartPeriod.fiveDays) {
            startTime = ChartDataContainer.getContainer(type).getEndTime(contract, period);
        }

        boolean isLoadAll = startTime == -1;
        final String url;
        boolean isKLine = ChartPeriod.isKLine(period);
        // Grey charts use grey-specific K-line or real-time URLs and always go over HTTP, with no
        // MQTT attempt.
        if (isKLine) {
            url = QuoteApi.makeGreyTradingKLineApi(contract, period);
        } else {
            url = QuoteApi.makeGreyTradingRealTimeApi(contract, period);
        }

        // The maximum moving-average index is passed so that large indexes can enlarge the K-line
        // limit (see makeNewChartDataParams).
        Map<String, Object> params = QuoteModel.makeNewChartDataParams(contract, startTime, period, manualRefresh,
                right, GarviDexProvider.getInstance().getMaMaxIndexParam());
        requestData(period, right, stockDataEvent, newChartDataEvent, contract, isLoadAll, type, url, params);
    }

    // 加载新的图表数据
    public static void loadNewChartData(IBContract contract, ChartPeriod period, Right right,
                                        boolean reload, ChartDataType type, boolean manualRefresh, Event stockDataEvent,
                                        Event newChartDataEvent) {
        long startTime;
        // A reload always starts at -1. Otherwise the container's end time for this chart type is
        // used. isLoadAll is true whenever startTime is -1, whatever its source.
        if (reload) {
            startTime = -1;
        } else {
            startTime = ChartDataContainer.getContainer(type).getEndTime(contract, period);
        }
        boolean isLoadAll = startTime == -1;

        boolean isKLine = ChartPeriod.isKLine(period);
        //美股盘前、盘后、盘前盘后、夜盘单独加载
        if ((period == ChartPeriod.preHourMinute || period == ChartPeriod.postHourMinute || period == ChartPeriod.prePostHourMinute || period == ChartPeriod.overnight)
                && contract.isUs() && !contract.isForex() && !contract.isBondYield()) {
            QuoteModelKt.loadPrePostHourMinData(contract, period, startTime, isLoadAll);
        } else {
            final String url;
            // K-line periods use the K-line API. The ALL period for bond yields or forex uses
            // their all-history APIs. Everything else uses the real-time API.
            if (isKLine) {
                url = QuoteApi.makeKLineApi(contract, period);
            } else if (period == ChartPeriod.ALL && (contract.isBondYield() || contract.isForex())) {
                if (contract.isBondYield()) {
                    url = QuoteApi.getAllBondApi(contract);
                } else {
                    url = QuoteApi.getAllForexApi(contract);
                }
            } else {
                url = QuoteApi.makeRealTimeApi(contract, period);
            }
            Map<String, Object> params = QuoteModel.makeNewChartDataParams(contract, startTime, period, manualRefresh, right);
            // MQTT is tried first only for contracts other than bond yield, digital currency,
            // sector, bond or forex, and only for periods other than ALL. All other cases go
            // straight to HTTP.
            boolean isHaveChart = !contract.isBondYield() && !contract.isDigiccy() && !contract.hasBKDetail() && !contract.isBond() && !contract.isForex() && period != ChartPeriod.ALL;
            if (isHaveChart) {
                // 先走mqtt，失败时回退到http
                if (isKLine) {
                    CompletableFuture<ResponseData<ByteString>> mqttFuture = QuoteModelKt.loadChartDayKByMQTT(period, right, stockDataEvent, newChartDataEvent, contract, isLoadAll, type, params);
                    mqttFuture.whenComplete((stringResponseData, throwable) -> {
                        // The HTTP fallback runs when MQTT completes exceptionally or returns a
                        // non-zero ret. It reuses the URL and params built above, so both paths
                        // ask for the same window.
                        if (throwable != null || stringResponseData.getRet() != 0) {
                            requestData(period, right, stockDataEvent, newChartDataEvent, contract, isLoadAll, type, url, params);
                        }
                    });
                } else {
                    CompletableFuture<ResponseData<ByteString>> mqttFuture = QuoteModelKt.loadChartRealTimeByMQTT(period, newChartDataEvent, contract, isLoadAll, type, params);
                    mqttFuture.whenComplete((stringResponseData, throwable) -> {
                        // Same fallback rule for the real-time MQTT request.
                        if (throwable != null || stringResponseData.getRet() != 0) {
                            requestData(period, right, stockDataEvent, newChartDataEvent, contract, isLoadAll, type, url, params);
                        }
                    });
                }
            } else {
                requestData(period, right, stockDataEvent, newChartDataEvent, contract, isLoadAll, type, url, params);
            }
        }
    }

    public static void loadUSFractionalSharesData() {
        // Delegates to the Kotlin model, which holds the fractional-share loading logic.
        QuoteModelKt.loadUSFractionalSharesData();
    }
    /**
     * 加载日K线
     */
    public static void loadPeriodDayKChartData(IBContract contract, long startTime, int limit, Event event) {
        // Day K-lines are fetched with requestHistory true and the default right. The caller's
        // limit is added after the params are built, so it overrides any limit added there.
        final String url = QuoteApi.makeKLineApi(contract, ChartPeriod.dayK);
        Map<String, Object> params = QuoteModel.makeNewChartDataParams(contract, startTime, ChartPeriod.dayK, true, Right.DEFAULT);
        params.put("limit", limit);
        HttpConnect.getInstance().getString(url, params, (result, content, e) -> {
            Response response = Responses.parse(result, e, content);
            boolean success = false;
            String info = response.msg;
            if (response.success) {
                try {
                    // Some responses wrap the payload in an inner "data" object. Unwrapping keeps
                    // parseKLineData reading the level that holds "items".
                    if (response.getData() != null && response.getData().has("data")) {
                        response.data = response.getData().optJSONObject("data");
                    }
                    List<CandleEntry> entries = parseKLineData(contract, response.data);
                    // On success the broadcast info is the candle list as JSON. On failure or a
                    // parse exception it stays the server message.
                    info = GsonHelper.toJson(entries);
                    success = true;
                } catch (Exception ex) {
                    L.exception(ex);
                }
            }
            Intent intent = IntentUtil.makeIntent(event, success, info);
            fillChartInfo(intent, contract, ChartPeriod.dayK);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void loadPeriodWeekKChartData(IBContract contract, long startTime, int limit, Event event) {
        final String url = QuoteApi.makeKLineApi(contract, ChartPeriod.weekK);
        // Week K-lines build their params from makePeriodChartDataParam and skip the unwrap step.
        // getKLineItems still finds "items" under a nested "data".
        Map<String, ?> params = QuoteApi.makePeriodChartDataParam(startTime, limit, Right.DEFAULT, contract.getSymbol(), ChartPeriod.weekK.toString());
        HttpConnect.getInstance().getString(url, params, (result, content, e) -> {
            Response response = Responses.parse(result, e, content);
            boolean success = false;
            String info = response.msg;
            if (response.success) {
                try {
                    List<CandleEntry> entries = QuoteModel.parseKLineData(contract, response.data);
                    info = GsonHelper.toJson(entries);
                    success = true;
                } catch (Exception ex) {
                    L.exception(ex);
                }
            }
            Intent intent = IntentUtil.makeIntent(event, success, info);
            fillChartInfo(intent, contract, ChartPeriod.weekK);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    // pnl
    // 加载新的图表数据
    public static void loadNewChartDataAsPnl(Event event, IBContract contract, List<PnlRatio> myPnlRatio) {
        // Nothing is requested for a null or empty list. The window starts one day (86,400,000 ms)
        // before the first ratio's date and ends now. Digital-currency contracts use the day
        // K-line endpoint instead of the PnL K-line endpoint.
        if (!CollectionUtil.isEmpty(myPnlRatio)) {
            long beginTime = myPnlRatio.get(0).getDate();
            long endTime = System.currentTimeMillis();
            if (contract.isDigiccy()) {
                loadNewChartDataAsPnlByDayKLine(event, contract, endTime, beginTime - 86400000L, myPnlRatio);
            } else {
                loadNewChartDataAsPnl(event, contract, endTime, beginTime - 86400000L, myPnlRatio);
            }
        }

    }

    private static void loadNewChartDataAsPnl(Event event, IBContract contract, long endTime, long beginTime, List<PnlRatio> myPnlRatio) {
        // Items are read straight from response.data. Failures in alignment replace the info with
        // the generic error message while keeping response.success as the broadcast flag.
        final String url = QuoteApi.makePnlKLineApi(contract);
        Map<String, ?> params = QuoteApi.makePnlKlingChartDataParams(contract.getSymbol(), beginTime, endTime);
        HttpConnect.getInstance().getString(url, params, (result, content, e) -> {
            Response response = Responses.parse(result, e, content);
            String info = response.msg;
            boolean isFillWeekend = false;
            if (response.success) {
                try {
                    List<PnlRatio> pnlRatios = fillWeekendData(myPnlRatio, response.data.optJSONArray("items"));
                    // fillWeekendData adds exactly one entry per input ratio, so the flag is set
                    // when alignment completes without an exception.
                    isFillWeekend = pnlRatios.size() == myPnlRatio.size();
                    info = GsonHelper.toJson(pnlRatios);
                } catch (Exception ex) {
                    L.exception(ex);
                    info = IntentUtil.getErrorMsg();
                }
            }
            Intent intent = IntentUtil.makeIntent(event, response.success, info);
            IntentUtil.addExtraBoolean(intent, isFillWeekend);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    //数字货币 持仓分析
    private static void loadNewChartDataAsPnlByDayKLine(Event event, IBContract contract, long endTime, long beginTime, List<PnlRatio> myPnlRatio) {
        final String url = QuoteApi.makeKLineApi(contract, ChartPeriod.dayK);
        // Asks for the whole days in the window plus two. Example: a begin time ten and a half
        // days before the end gives 10 after integer division, so 12 candles are requested.
        int count = (int) (Math.abs(endTime - beginTime) / 86400000L) + 2;
        Map<String, ?> params = QuoteApi.makePeriodChartDataParam(beginTime, count, Right.DEFAULT);
        HttpConnect.getInstance().getString(url, params, (result, content, e) -> {
            Response response = Responses.parse(result, e, content);
            String info = response.msg;
            JSONArray items = null;
            boolean isFillWeekend = false;
            if (response.success) {
                try {
                    // Day K data is nested under data.items. If it is absent, items stays null,
                    // and every aligned day becomes either the first zero entry or a copy of the
                    // previous entry.
                    JSONObject dataObject = response.data.optJSONObject("data");
                    if (dataObject != null) {
                        items = dataObject.optJSONArray("items");
                    }
                    List<PnlRatio> pnlRatios = fillWeekendData(myPnlRatio, items);
                    isFillWeekend = pnlRatios.size() == myPnlRatio.size();
                    info = GsonHelper.toJson(pnlRatios);
                } catch (Exception ex) {
                    L.exception(ex);
                    info = IntentUtil.getErrorMsg();
                }
            }
            Intent intent = IntentUtil.makeIntent(event, response.success, info);
            IntentUtil.addExtraBoolean(intent, isFillWeekend);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    private static void requestData(ChartPeriod period, Right right, Event stockDataEvent, Event newChartDataEvent,
                                    IBContract contract, boolean isLoadAll, ChartDataType type, String url, Map<String, Object> params) {
        // Parameters are read by the keys makeNewChartDataParams writes. The casts assume those
        // types (Long beginTime, Boolean manualRefresh, String right, Integer limit). Absent keys
        // become null.
        Object beginTime = params.get("beginTime");
        Object manualRefresh = params.get("manualRefresh");
        Object rights = params.get("right");
        Object limit = params.get("limit");
        Object symbol = params.get("symbol");
        // The local tracking broadcast is sent before the request starts, once per chart HTTP
        // request.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_STOCK_CHART_DATA_NEW));
        CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getStockChartData(url, beginTime == null ? null : (Long) beginTime,
                (String) params.get("period"), manualRefresh == null ? null : (Boolean) manualRefresh, QuotePrefs.isWithHourtrading(), rights == null ? null : (String) rights,
                limit == null ? null : (Integer) limit, symbol == null ? null : (String) symbol, QuotePrefs.isWithOvernight());
        futureData.whenComplete((r, e) -> {
            // Success means no throwable. A null response or body becomes null content, which
            // Responses.parse receives along with the throwable.
            boolean result = e == null ? true : false;
            JsonObject body = r != null ? r.body() : null;
            String content = body != null ? body.toString() : null;
            parseChartResponse(period, right, stockDataEvent, newChartDataEvent, contract, isLoadAll, type, e, result, content);
        });
    }

    public static void parseChartResponse(ChartPeriod period, Right right, Event stockDataEvent, Event newChartDataEvent,
                                          IBContract contract, boolean isLoadAll, ChartDataType type, Throwable e, boolean result, String content) {
        Response response = Responses.parse(result, e, content);
        // Unwraps an inner "data" object when present, so the chart and detail parsing below read
        // the same level.
        if (response.getData() != null && response.getData().has("data")) {
            response.data = response.getData().optJSONObject("data");
        }
        boolean success = false;
        long serverTime = Responses.getServerTime(response);
        // The server time from the response updates the shared quote clock before the success
        // check.
        BaseQuoteTime.update(serverTime);
        if (response.success) {
            try {
                ChartDataContainer chartDataContainer = ChartDataContainer.getContainer(type);
                if (ChartPeriod.isKLine(period)) {
                    // K-line path: candles and the first pre-close are handed to the container for
                    // this chart type. Only a non-empty candle list counts as success.
                    List<CandleEntry> entries = QuoteModel.parseKLineData(contract, response.data);
                    double preClose = QuoteModelKt.parseFirstPreClose(contract, response.data);
                    chartDataContainer.newCandleChartData(contract, period, right, entries, isLoadAll, (float) preClose);
                    if (entries.size() > 0) {
                        success = true;
                    }
                } else {
                    HourMinOpenCloseStatus openCloseStatus = new HourMinOpenCloseStatus();
                    List<TimeEntry> entryList = QuoteModelKt.parseRealTimeFiveDayData(contract, response.data, period, isLoadAll, openCloseStatus);
                    double totalVolume = response.data.optDouble("totalVolume");
                    double preClose = response.data.optDouble("preClose");
                    // If the response has no preClose, the first entry's price is used. An empty
                    // list throws here, and the catch leaves success false.
                    if (Double.isNaN(preClose)) {
                        preClose = entryList.get(0).getPrice();
                    }
                    chartDataContainer.newTimeChartDataWithTradeTime(contract, period, entryList, preClose, isLoadAll,
                            openCloseStatus, contract.getTimeZone(), totalVolume);
                    if (entryList.size() > 0) {
                        success = true;
                    }
                }
            } catch (Exception ex) {
                L.exception(ex);
            }
        }

        if (response.success) {
            // Detail data comes in the same chart response. WI contracts update WIModel and
            // broadcast only if it reports a change.
            JSONObject detail = response.data.optJSONObject("detail");
            if (contract.isWI()) {
                if (detail != null) {
                    WIDetail wiDetail = WIDetail.fromJson(detail.toString());
                    if (wiDetail != null) {
                        wiDetail.setSymbol(contract.getSymbol());
                        boolean isUpdate = WIModel.updatePartial(wiDetail);
                        if (isUpdate) {
                            Intent intent = IntentUtil.makeIntent(stockDataEvent, true);
                            BroadcastUtil.sendBroadcast(intent);
                        }
                    }
                }
            } else if (QuoteModel.getStockDetail(contract.getKey()) == null) {
                boolean isDetailUpdate = false;
                if (parseIdcStockDetail(contract, serverTime, response.data, false) != null) {
                    isDetailUpdate = true;
                }
                if (isDetailUpdate) {
                    Intent intent = IntentUtil.makeIntent(stockDataEvent, true);
                    BroadcastUtil.sendBroadcast(intent);
                }
            }
        }

        // An incremental load that fails or returns no rows is still reported as success. Only a
        // failed full load reports failure.
        if (!isLoadAll && !success) {
            success = true;
        }

        boolean finalSuccess = success;
        // The result broadcast is posted through getHandler(). success is copied into a final
        // local for the lambda.
        QuoteModel.getHandler().post(() -> sendLoadNewChartDataBroadcast(newChartDataEvent, finalSuccess, isLoadAll, contract, period));
    }

    /**
     * 加载历史图表数据
     */
    public static void loadHistoryChartData(IBContract contract, ChartPeriod period, Right right, long loadMoreDataEndTime) {
        // Only K-line history is paged. Bonds and non-K-line periods return without a request or
        // broadcast, and futures are delegated.
        if (contract.isBond()) {
            return;
        }
        final boolean isKLine = ChartPeriod.isKLine(period);
        if (!isKLine) {
            return;
        }
        if (contract.isFuture()) {
            FutureQuoteModel.loadHistoryChartData(contract, period);
        } else {
            final String url = QuoteApi.makeKLineApi(contract, period);
            // Passes true as requestHistory, which sets manualRefresh for HK and AU contracts in
            // makeHistoricalChartDataParams.
            Map<String, ?> params = QuoteModel.makeHistoricalChartDataParams(contract, loadMoreDataEndTime, period, true, right);
            HttpConnect.getInstance().getString(url, params, (result, content, e) -> {
                final Response response = Responses.parse(result, e, content);
                boolean success = false;
                double firstPreClose = Double.NaN;
                List<CandleEntry> entries = null;
                if (response.success) {
                    try {
                        if (response.getData() != null && response.getData().has("data")) {
                            response.data = response.getData().optJSONObject("data");
                        }
                        // A missing preClose gives NaN, which stays NaN after the float cast.
                        // entries stays null on failure, and both are passed on unchanged.
                        firstPreClose = response.data.optDouble("preClose");
                        entries = QuoteModel.parseKLineData(contract, response.data);
                        if (entries.size() > 0) {
                            success = true;
                        }
                    } catch (Exception ex) {
                        L.exception(ex);
                    }
                }
                QuoteModel.sendLoadHistoricalChartDataBroadcast(success, contract, period, right, entries, (float) firstPreClose);
            });
        }
    }

    public static CompletableFuture<JSONObject> loadETFDescription(IBContract ibContract) {
        // A null contract leaves the list empty, and the method returns null rather than a future.
        ArrayList<QuoteSymbol> pams = new ArrayList<>();
        if (ibContract != null) {
            pams.add(new QuoteSymbol(ibContract.getSymbol()));
        }
        if (pams.size() == 0) {
            return null;
        }
        CompletableFuture<retrofit2.Response<JsonObject>> base = UniversalQuoteModel.Companion.getStockDesc(ibContract.getRegion(), new QuoteItems<>(pams));
        CompletableFuture<JSONObject> result = new CompletableFuture<>();
        base.whenComplete((r, e) -> {
            boolean success = e == null;
            String resultJson = r.body().toString();
            Response response = Responses.parse(success, e, resultJson);
            // The returned future completes only when the parsed response reports success.
            // Otherwise it is left incomplete.
            if (response.isSuccess()) {
                result.complete(response.data);
            }
        });
        return result;

    }

    /*** static part ****/

    /**
     * 发送新的图表数据
     */
    public static void sendLoadNewChartDataBroadcast(Event event, boolean success, boolean start, IBContract contract, ChartPeriod period) {
        // The extra string tells receivers whether the chart was fully replaced
        // ("full_chart_data") or appended to ("append_chart_data").
        Intent intent = IntentUtil.makeIntent(event, success, null);
        fillChartInfo(intent, contract, period);
        IntentUtil.addExtraString(intent, start ? "full_chart_data" : "append_chart_data");
        BroadcastUtil.sendBroadcast(intent);
    }

    /**
     * 发送加载从前的数据广播
     */
    private static void sendLoadHistoricalChartDataBroadcast(boolean success, IBContract contract, ChartPeriod period, Right right,
                                                             List<CandleEntry> entries, float firstPreClose) {
        // The candles are added to the default container before the broadcast is posted through
        // the handler, so receivers see the data already stored. This happens even when success is
        // false.
        Intent intent = IntentUtil.makeIntent(Event.STOCK_CHART_DATA_HISTORICAL, success);
        fillChartInfo(intent, contract, period, right, entries);
        ChartDataContainer.getInstance().addHistoricalCandleChartData(contract, period, right, entries, firstPreClose);
        QuoteModel.getHandler().post(() -> BroadcastUtil.sendBroadcast(intent));
    }

    /**
     * 填充基础信息
     */
    private static void fillChartInfo(Intent intent, IBContract contract, ChartPeriod period, Right right,
                                      List<CandleEntry> entries) {
        // Adds the right extra on top of the contract and period extras that isChartDataMatch
        // reads.
        fillChartInfo(intent, contract, period);
        intent.putExtra("right_type", right);
    }

    public static void fillChartInfo(Intent intent, IBContract contract, ChartPeriod period) {
        // The contract is serialised to a string, and IBContract.fromString reverses it in
        // isChartDataMatch.
        intent.putExtra("contract", IBContract.toString(contract));
        intent.putExtra("period_type", period);
    }

    /**
     * 返回五日中一天的分钟数量
     */
    public static int getOneDayCountInFive(IBContract contract, List<List<Long>> timeNumList) {
        // An empty or null list gives 0. Otherwise the per-day minute count comes from the
        // five-day open and close time list.
        if (!CollectionUtil.isEmpty(timeNumList)) {
            return StockMarket.OpenAndCloseTime.getOneDayMinutesCountInFiveDays(timeNumList);
        }
        return 0;
    }

    /**
     * 返回一天中分钟的数量
     */
    public static int getOneDayCountInHourMin(IBContract contract, List<List<Long>> timeNumList) {
        // CN always gets 242 and HK 330, whatever the list holds. Other regions count minutes from
        // the list, or fall back to 390 when it is empty.
        if (contract.isCn()) {
            return 242;
        } else if (contract.isHk()) {
            return 330;
        } else {
            if (!CollectionUtil.isEmpty(timeNumList)) {
                return StockMarket.OpenAndCloseTime.getMinutesCount(timeNumList);
            }
            return 390;
        }
    }

    /**
     * 解析一天的数据
     */
    public static float parseOneDayRealTime(double preClose, List<RealTimeDot> dots,
                                            List<TimeEntry> timeDataSet, int xIndex)
            throws NullPointerException {
        long date;
        double volume, price, avg, ytm;
        // preDate holds the previous price and preAvg the previous average, both starting at
        // preClose.
        double preDate = preClose, preAvg = preClose;

        int size = dots.size();
        float lastPrice = (float) preClose;
        // Returns 0 for an empty list, not preClose, and adds nothing to timeDataSet.
        if (size == 0) {
            return 0;
        }

        int count = 0;
        for (RealTimeDot dot : dots) {
            date = dot.getTime();
            volume = dot.getVolume();
            price = dot.getPrice();
            avg = dot.getAvgPrice();
            ytm = dot.getYtm();

            // price或avg为0时沿用上一个值
            if (price == 0) {
                price = preDate;
            }
            if (avg == 0) {
                avg = preAvg;
            }
            boolean isRise = price >= preDate;
            preDate = price;
            preAvg = avg;
            lastPrice = (float) price;
            // X indexes continue from the caller's xIndex, so several days can be appended to one
            // list in sequence.
            TimeEntry timeData = new TimeEntry(xIndex + count, date, volume, price, avg, isRise, ytm);
            timeDataSet.add(timeData);
            count++;
        }
        return lastPrice;
    }

    /**
     * 解析K线的数据
     */
    public static List<CandleEntry> parseKLineData(IBContract contract, JSONObject data) throws JSONException, NullPointerException {
        int index = 0;
        List<CandleEntry> entries = new LinkedList<>();

        // Throws JSONException when no "items" array can be found. The load callbacks catch it and
        // report failure.
        JSONArray items = getKLineItems(data);

        for (int i = 0; i < items.length(); i++, index++) {
            JSONObject obj = items.getJSONObject(i);
            // Missing numeric fields come back as 0 for optLong and NaN for optDouble.
            long date = obj.optLong("time");
            long volume = obj.optLong("volume");
            double open = obj.optDouble("open");
            double close = obj.optDouble("close");
            double high = obj.optDouble("high");
            double low = obj.optDouble("low");

            // 成交额
            Double amount = obj.optDouble("amount");

            // 债券
            Double ytm = obj.optDouble("ytm");
            Double mid = obj.optDouble("mid");

            int type = obj.optInt("type");
            String dayOfWeek = obj.optString("dayOfWeek");

            // Raises high to low when the two are inverted, then clamps open and close into that
            // range. Example: open 12, high 11, low 10 gives open 11. NaN values are left
            // unchanged.
            if (high < low) {
                high = low;
            }

            open = limitRange(open, high, low);
            close = limitRange(close, high, low);

            // Bond candles carry yield-to-maturity and mid values instead of OHLC, and a null
            // contract is treated as not a bond.
            if (null != contract && contract.isBond()) {
                entries.add(new CandleEntry(index, date, ytm, mid, dayOfWeek));
            } else {
                entries.add(new CandleEntry(index, date, open, close, high, low, volume, amount, type));
            }
        }

        return entries;
    }

    private static JSONArray getKLineItems(JSONObject data) throws JSONException, NullPointerException {
        // Accepts "items" at the top level or under "data". The final branch calls
        // getJSONArray("items") again, which throws JSONException when neither is present.
        if (data.has("items")) {
            return data.getJSONArray("items");
        } else if (data.has("data")) {
            final JSONObject dataObject = data.getJSONObject("data");
            return dataObject.getJSONArray("items");
        } else {
            return data.getJSONArray("items");
        }
    }

    /**
     * if item.size==0 || item count is lower than myPnlRatio count,fill it
     */
    private static List<PnlRatio> fillWeekendData(List<PnlRatio> myPnlRatio, JSONArray items) throws JSONException {
        List<PnlRatio> result = new ArrayList<>();
        // A null or empty input returns an empty list, so callers see a zero-size result.
        if (CollectionUtil.isEmpty(myPnlRatio)) {
            return result;
        }
        // Server items are turned into ratios measured from the first requested day's close.
        final List<PnlRatio> items_ratio = parseRatioData(items, myPnlRatio.get(0).getDate());
        List<PnlRatio> sortPnlRatio = myPnlRatio;
        for (int i = 0; i < sortPnlRatio.size(); i++) {
            boolean isFind = false;
            for (PnlRatio ratio : items_ratio) {
                // For each requested day, the first parsed ratio on the same calendar day fills
                // that slot, so the output order and length follow myPnlRatio.
                if (TimeUtil.isInSameDay(sortPnlRatio.get(i).getDate(), ratio.getDate())) {
                    result.add(i, ratio);
                    isFind = true;
                    break;
                }
            }
            // Days with no server data reuse the previous slot's object, which keeps its original
            // date. Example: Saturday and Sunday both repeat Friday's entry. A gap on the first
            // day becomes ratio 0 at that day's date.
            if (!isFind) {
                if (i > 0) {
                    result.add(i, result.get(i - 1));
                } else {
                    result.add(i, new PnlRatio(0, sortPnlRatio.get(i).getDate()));
                }
            }
        }
        return result;
    }

    private static List<PnlRatio> parseRatioData(JSONArray items, long needCompareDate) throws JSONException {
        List<PnlRatio> entries = new LinkedList<>();
        // A null or empty array returns an empty list.
        if (items != null && items.length() > 0) {
            int index = 0;
            double originClose = 0;

            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                // The base defaults to the first item's close. If an item falls on the same day as
                // needCompareDate, that item becomes both the base and the starting index.
                if (i == 0) {
                    index = i;
                    originClose = (float) obj.optDouble("close");
                }
                long date = obj.optLong("time");
                if (TimeUtil.isInSameDay(date, needCompareDate)) {
                    index = i;
                    originClose = (float) obj.optDouble("close");
                    break;
                }
            }

            for (int i = index; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                long date = obj.optLong("time");
                double close = (float) obj.optDouble("close");
                // Ratio relative to the base close. Example: base 100 and close 105 give 0.05.
                // Closes pass through a float cast first, and a zero base gives infinite or NaN
                // ratios.
                double pnlRatio = (close - originClose) / originClose;
                entries.add(new PnlRatio(pnlRatio, date));
            }
        }
        return entries;
    }

    /**
     * 限制范围
     */
    public static double limitRange(double value, double max, double min) {
        // Clamps value into the range from min to max. NaN fails both comparisons and is returned
        // unchanged.
        if (value > max) {
            value = max;
        } else if (value < min) {
            value = min;
        }
        return value;
    }

    /**
     * 请求 A 股盘后数据
     */
    public static void requestAStockOutsideRthData(Event event, IBContract contract) {
        String url = QuoteApi.getKCBHourTradingDataUrl(contract.getSymbol());
        HttpConnect.getInstance().getString(url, null, (result, content, e) -> {
            Response response = Responses.parse(result, e, content);
            String info = response.msg;
            boolean success = false;
            if (response.success) {
                // The full response content is parsed, not response.data. Parse failure turns the
                // info into the generic error message and leaves success false.
                HourTradingTimeData data = HourTradingTimeData.fromJson(content);
                if (data != null) {
                    info = HourTradingTimeData.toJson(data);
                    success = true;
                    // Hands the pre-close, items and total volume to the hour-trading parser
                    // before the broadcast is posted.
                    HourTradingTimeData.parseHourTradingTimeData(contract, data.getDetail().getPreClose(),
                            data.getItems(), data.getTotalVolume());
                } else {
                    info = IntentUtil.getErrorMsg();
                }
            }
            boolean finalSuccess = success;
            String finalInfo = info;
            // The outcome is copied into final locals because the broadcast runs later through the
            // handler.
            QuoteModel.getHandler().post(() -> BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(event, finalSuccess, finalInfo)));
        });
    }

    /**
     * 加载股票详情
     */
    public static void loadStockDetailData(IBContract contract, Event event) {
        // The sector test runs before any type dispatch. Multi-leg contracts are ignored, with no
        // request and no broadcast.
        if (Contract.isBK(contract.getSymbol())) { // 获取板块详情
            loadBKStockDetailData(contract, event);
            return;
        }
        if (contract.isMLEG()) {
            return;
        }
        if (contract.isFuture()) {
            // Futures fire both the quote and the contract request. addFutureQuoteByHttp and
            // addFutureContractByHttp build the detail once both are in storage.
            FutureQuoteModel.loadFutureQuoteDetail(contract, event);
            FutureQuoteModel.loadFutureContract(contract, event);
        } else if (contract.isDigiccy()) { //虚拟币详情
            loadDigiccyDetailData(contract, event);
        } else if (contract.isCn()) {
            loadAStockDetailData(contract, event);
        } else if (contract.isBondYield() || contract.isBond()) {
            loadBondStockDetailData(contract, event);
        } else if (contract.isForex()) {
            loadForexStockDetailData(contract, event);
        } else if (contract.isWI()) {
            WIModel.loadWIDetailData(contract, event);
        } else if (contract.isOption()) {
            OptionModel.loadOptionDetailData(contract, event);
        } else {
            loadStockDetailDataByRegion(contract, event);
        }
    }

    public static void loadComplexOptionDetailData(OptionDetail detail, Event event) {
        ArrayList<Legs> legs = new ArrayList<>();
        // Wraps the option's legs as a single leg entry. Only the first returned item is
        // broadcast, as JSON in the "contract" extra.
        legs.add(new Legs(detail.toContractLegs(), false, 1, true));
        ComplexOptionRequest request = new ComplexOptionRequest(legs);
        CompletableFuture<ComplexOptionResponse> futureData = OptionModel2.Companion.getOptionComplexQuote(request);
        futureData.whenComplete((r, e) -> {
            final boolean result = e == null;
            // The intent carries the failure-message resource as info. The success flag depends
            // only on whether the call threw.
            Intent intent = IntentUtil.makeIntent(event, result, R.string.common_failed_to_load_stock_detail);
            if (r != null && r.getData().getItems().size() > 0) {
                intent.putExtra("contract", OptionDetail.toJson(r.getData().getItems().get(0)));
            }
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void loadComplexOptionStrategy(OptionDetail detail, Event event) {
        // The strategy extras are added only when the response has a ret and a strategy. Otherwise
        // only the success flag is sent.
        StrategyByOptionsRequest request = new StrategyByOptionsRequest(null, toStrategyByOptionsItem(detail));
        CompletableFuture<StrategyByOptionsResponse> futureData = OptionModel2.Companion.getStrategyByOptions(request);
        futureData.whenComplete((r, e) -> {
            final boolean result = e == null;
            Intent intent = IntentUtil.makeIntent(event, result);
            if (r != null && r.getRet() != null && r.getStrategy() != null) {
                intent.putExtra("strategyKey", r.getStrategy().getStrategyKey());
                intent.putExtra("strategy", r.getStrategy().getKey());
                intent.putExtra("strategyName", r.getStrategy().getName());
            }
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static List<StrategyByOptionsItem> toStrategyByOptionsItem(OptionDetail detail) {
        ArrayList<StrategyByOptionsItem> items = new ArrayList<>();
        // 每个Leg生成一个策略项
        for (int i = 0; i < detail.getComplexDirections().size(); i++) {
            String expiry;
            // A per-leg expiry list is used only when it has more than one entry. Otherwise every
            // leg shares the single expiry.
            if (detail.getExpiryList() != null && detail.getExpiryList().size() > 1) {
                expiry = detail.getExpiryList().get(i);
            } else {
                expiry = detail.getExpiry();
            }
            // A trailing "W" is removed before the expiry is parsed as a date in the
            // America/New_York zone.
            if (expiry.endsWith("W")) {
                expiry = expiry.substring(0, expiry.length() - 1);
            }
            Long expireTime = IBContract.getExpiryLong(expiry, "America/New_York");
            // The option right from OptRight.get is sent in upper case.
            StrategyByOptionsItem item = new StrategyByOptionsItem(detail.getSymbol(), OptRight.get(detail.getComplexOptRight().get(i)).getValue().toUpperCase(), expireTime, detail.getOptionComlpexStrike().get(i), detail.getComplexDirections().get(i), detail.getComplexOptSize(i));
            items.add(item);
        }
        return items;
    }

    /**
     * 加载数字货币详情数据
     */
    private static void loadDigiccyDetailData(IBContract contract, Event event) {
        // Digital-currency details use a POST with a JSON body. The item sits under data.items,
        // and the parsed detail replaces any cached one.
        String url = QuoteApi.getStockDetailUrl(contract);
        JSONObject params = QuoteApi.makeCryptoDetailParams(contract);
        HttpConnect.getInstance().postJson(url, params, (result, content, e) -> {
            final Response response = Responses.parse(result, e, content);
            boolean success = false;
            if (response.success) {
                long serverTime = Responses.getServerTime(response);
                final JSONObject dataObject = response.data.optJSONObject("data");
                if (dataObject != null) {
                    final JSONArray items = dataObject.optJSONArray("items");
                    if (items != null) {
                        JSONObject obj = items.optJSONObject(0);
                        // optJSONObject(0) may be null. parseIdcStockDetail then returns null from
                        // its catch, and success stays false.
                        StockDetail stockDetail = parseIdcStockDetail(contract, serverTime, obj, true);
                        success = (stockDetail != null);
                    }
                }
            }
            Intent intent = IntentUtil.makeIntent(event, success, R.string.common_failed_to_load_stock_detail);
            IntentUtil.addExtraString(intent, contract.getSymbol());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void loadGreyDetail(IBContract contract, Event event) {
        // Grey details are stored in the grey map because the parse passes QuoteMarket.GREY.
        String url = QuoteApi.getGreyDetailUrl(contract);
        Map<String, Object> params = QuoteApi.makeGreyDetailParams(contract.getKey());
        HttpConnect.getInstance().getString(url, params, (result, content, e) -> {
            final Response response = Responses.parse(result, e, content);
            boolean success = false;
            if (response.success) {
                long serverTime = Responses.getServerTime(response);
                final JSONArray items = response.data.optJSONArray("items");
                if (items != null) {
                    JSONObject obj = items.optJSONObject(0);
                    StockDetail stockDetail = parseIdcStockDetail(contract, serverTime, obj,
                            true, QuoteMarket.GREY);
                    success = (stockDetail != null);
                }
            }
            Intent intent = IntentUtil.makeIntent(event, success, R.string.common_failed_to_load_stock_detail);
            IntentUtil.addExtraString(intent, contract.getSymbol());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void loadUnitShareDetail(IBContract contract, Event event) {
        // Unit-share details are stored in the unit-share map via QuoteMarket.UNIT_SHARE.
        String url = QuoteApi.getUnitShareUrl(contract);
        Map<String, Object> params = QuoteApi.makeUnitShareDetailParams(contract.getKey());
        HttpConnect.getInstance().getString(url, params, (result, content, e) -> {
            final Response response = Responses.parse(result, e, content);
            boolean success = false;
            if (response.success) {
                long serverTime = Responses.getServerTime(response);
                final JSONArray items = response.data.optJSONArray("items");
                if (items != null) {
                    JSONObject obj = items.optJSONObject(0);
                    StockDetail stockDetail = parseIdcStockDetail(contract, serverTime, obj,
                            true, QuoteMarket.UNIT_SHARE);
                    success = (stockDetail != null);
                }
            }
            Intent intent = IntentUtil.makeIntent(event, success, R.string.common_failed_to_load_stock_detail);
            IntentUtil.addExtraString(intent, contract.getSymbol());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * 加载板块详情数据
     */
    private static void loadBKStockDetailData(IBContract contract, Event event) {
        // parseBKStockDetail overwrites the caller's contract symbol with the response's bkCode
        // before parsing, so the symbol check passes and the detail is keyed by that code.
        CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getPlateDetail(contract.getRegion(), contract.getSymbol());
        futureData.whenComplete((r, e) -> {
            final boolean result = e == null;
            String resultJson = r.body().toString();
            final Response response = Responses.parse(result, e, resultJson);
            boolean success = false;
            if (response.success) {
                try {
                    long serverTime = Responses.getServerTime(response);
                    final JSONArray items = response.data.optJSONArray("items");
                    if (items != null) {
                        JSONObject obj = items.optJSONObject(0);
                        StockDetail stockDetail = parseBKStockDetail(contract, serverTime, obj, true);
                        success = (stockDetail != null);
                    }
                } catch (Exception ex) {
                    L.exception(ex);
                }
            }
            Intent intent = IntentUtil.makeIntent(event, success, R.string.common_failed_to_loading_stock_details);
            IntentUtil.addExtraString(intent, contract.getSymbol());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    private static void loadAStockDetailData(IBContract contract, Event event) {
        // A-share details come over a plain GET with no params and are parsed by
        // parseAStockDetail, not the generic parser.
        String url = QuoteApi.getStockDetailUrl(contract);
        HttpConnect.getInstance().getString(url, null, (result, content, e) -> {
            final Response response = Responses.parse(result, e, content);
            boolean success = false;
            if (response.success) {
                final JSONArray items = response.data.optJSONArray("items");
                if (items != null) {
                    JSONObject obj = items.optJSONObject(0);
                    if (obj != null) {
                        success = parseAStockDetail(contract.getSymbol(), obj);
                    }
                }
            }
            Intent intent = IntentUtil.makeIntent(event, success, R.string.common_failed_to_load_stock_detail);
            IntentUtil.addExtraString(intent, contract.getSymbol());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    private static void loadBondStockDetailData(IBContract contract, Event event) {
        // Bond details are requested by symbol with the second QuoteSymbols flag set to true. The
        // result goes through the shared bond and forex handler.
        CompletableFuture<retrofit2.Response<JsonObject>> text =
                UniversalQuoteModel.Companion.getBondStockDetail(new QuoteSymbols<>(Collections.singletonList(contract.getSymbol()), true));
        handleBondForexResponse(contract, event, text);
    }

    public static void loadBondStockDetailData(Contract contract, Runnable action) {
        CompletableFuture<retrofit2.Response<JsonObject>> completableFuture =
                UniversalQuoteModel.Companion.getBondStockDetail(new QuoteSymbols<>(Collections.singletonList(contract.getSymbol()), true));
        // The action runs after every completion that gets past parsing, whether or not a detail
        // was stored. Callers can re-read the cache there.
        completableFuture.whenComplete((r, e) -> {
            final boolean result = e == null;
            String resultJson = r.body().toString();
            final Response response = Responses.parse(result, e, resultJson);
            if (response.success) {
                long serverTime = Responses.getServerTime(response);
                // Bond responses nest items under data.items rather than under data itself.
                final JSONArray items = response.data.optJSONObject("data").optJSONArray("items");
                if (items != null) {
                    JSONObject obj = items.optJSONObject(0);
                    parseIdcStockDetail(contract, serverTime, obj, true);
                }
            }
            action.run();
        });
    }

    private static void loadForexStockDetailData(IBContract contract, Event event) {
        CompletableFuture<retrofit2.Response<JsonObject>> text =
                UniversalQuoteModel.Companion.getForexStockDetail(new QuoteSymbols<>(Collections.singletonList(contract.getSymbol()), false));
        handleBondForexResponse(contract, event, text);
    }

    private static void handleBondForexResponse(IBContract contract, Event event, CompletableFuture<retrofit2.Response<JsonObject>> completableFuture) {
        completableFuture.whenComplete((r, e) -> {
            final boolean result = e == null;
            String resultJson = r.body().toString();
            final Response response = Responses.parse(result, e, resultJson);
            boolean success = false;
            if (response.success) {
                long serverTime = Responses.getServerTime(response);
                // Bond and forex payloads both nest items under data.items. The parsed detail
                // replaces any cached entry.
                final JSONArray items = response.data.optJSONObject("data").optJSONArray("items");
                if (items != null) {
                    JSONObject obj = items.optJSONObject(0);
                    StockDetail stockDetail = parseIdcStockDetail(contract, serverTime, obj, true);
                    success = (stockDetail != null);
                }
            }
            Intent intent = IntentUtil.makeIntent(event, success, R.string.common_failed_to_load_stock_detail);
            IntentUtil.addExtraString(intent, contract.getSymbol());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    private static void loadStockDetailDataByRegion(IBContract contract, Event event) {
        // The generic regional request passes isAu and the overnight preference. A null response
        // becomes null content instead of being dereferenced.
        CompletableFuture<retrofit2.Response<JsonObject>> completableFuture =
                UniversalQuoteModel.Companion.getStockDetail(contract.getRegion(), new QuoteItems<>(Collections.singletonList(new QuoteSymbol(contract.getSymbol()))), contract.isAu(), QuotePrefs.isWithOvernight());
        completableFuture.whenComplete((r, e) -> {
            final boolean result = e == null;
            String resultJson = r != null ? r.body().toString() : null;
            final Response response = Responses.parse(result, e, resultJson);
            boolean success = false;
            if (response.success) {
                long serverTime = Responses.getServerTime(response);
                final JSONArray items = response.data.optJSONArray("items");
                if (items != null) {
                    JSONObject obj = items.optJSONObject(0);
                    StockDetail stockDetail = parseIdcStockDetail(contract, serverTime, obj, true);
                    success = (stockDetail != null);
                }
            }
            Intent intent = IntentUtil.makeIntent(event, success, R.string.common_failed_to_load_stock_detail);
            IntentUtil.addExtraString(intent, contract.getSymbol());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * 解析 A 股详情
     */
    public static boolean parseAStockDetail(String symbol, JSONObject obj) {
        StockMarket.AStockDetail stockDetail = StockMarket.AStockDetail.fromJson(obj.toString());
        // The payload symbol must equal the requested symbol, otherwise nothing is stored and
        // false is returned.
        if (stockDetail != null && StringUtil.equals(symbol, stockDetail.getSymbol())) {
            StockDetail detail = new StockDetail(stockDetail);
            JSONObject hkstock = obj.optJSONObject("hkstockBrief");
            // The HK brief is attached only when present. The detail then replaces any cached
            // entry for its key.
            if (hkstock != null) {
                detail.setHkstockBrief(StockDetail.HKStockBrief.fromJson(hkstock.toString()));
            }
            addOrReplaceStockDetailByHttp(detail, true);
            return true;
        }
        return false;
    }

    /**
     * 解析详情数据
     */
    public static StockDetail parseIdcStockDetail(Contract c_contract, long serverTimestamp, JSONObject obj, boolean forceReplace) {
        // Public entry that always targets the normal map.
        return parseIdcStockDetail(c_contract, serverTimestamp, obj, forceReplace, QuoteMarket.NORMAL);
    }

    private static StockDetail parseBKStockDetail(Contract c_contract, long serverTimestamp, JSONObject obj, boolean forceReplace) {
        // The contract is mutated before the generic parse so the symbol check below matches the
        // sector code.
        if (obj != null) {
            c_contract.setSymbol(obj.optString("bkCode"));
        }
        return parseIdcStockDetail(c_contract, serverTimestamp, obj, forceReplace);
    }

    private static StockDetail parseIdcStockDetail(Contract c_contract, long serverTimestamp, JSONObject obj, boolean forceReplace, QuoteMarket quoteMarket) {
        try {
            String symbol = c_contract.getSymbol();
            String kissSymbol = obj.optString("symbol");
            // A payload whose non-empty symbol differs from the contract's symbol is rejected with
            // null. An empty payload symbol is accepted.
            if (!TextUtils.isEmpty(kissSymbol) && !kissSymbol.equals(symbol)) {
                return null;
            }
            // The timestamp falls back to the server time, and the market string falls back to the
            // region derived from the symbol.
            long timestamp = obj.optLong("timestamp", serverTimestamp);
            String marketString = obj.optString("market", Region.getRegionStringBySymbol(symbol));
            String secType = obj.optString("secType");
            String nameCN = obj.optString("nameCN");
            // The Chinese name falls back to the plain "name" field when "nameCN" is empty.
            if (TextUtils.isEmpty(nameCN)) {
                String nameTemp = obj.optString("name");
                if (!TextUtils.isEmpty(nameTemp)) {
                    nameCN = nameTemp;
                }
            }
            String nameEN = obj.optString("nameEN");
            // The lending rate defaults to 3.0 when "shortable" is absent.
            double lendRate = obj.optDouble("shortable", 3.0);

            String latestTime = obj.optString("latestTime");
            String marketStatus = obj.optString("marketStatus");
            int tradingStatus = obj.optInt("tradingStatus");
            double latestPrice = obj.optDouble("latestPrice");
            double preClose = obj.optDouble("preClose");
            double floatShare = obj.optDouble("floatShares");
            double share = obj.optDouble("shares");
            double eps = obj.optDouble("eps");
            double open = obj.optDouble("open");
            double high = obj.optDouble("high");
            double low = obj.optDouble("low");
            double volume = obj.optDouble("volume");
            double amount = obj.optDouble("amount");
            double askSize = obj.optDouble("askSize");
            double bidSize = obj.optDouble("bidSize");
            double askPrice = obj.optDouble("askPrice");
            double bidPrice = obj.optDouble("bidPrice");
            double amplitude = obj.optDouble("amplitude");
            double week52high = obj.optDouble("week52High");
            double week52low = obj.optDouble("week52Low");
            // Grey-market details read EPS from "ttmEps" instead of "eps".
            if (quoteMarket.isGrey()) {
                eps = obj.optDouble("ttmEps");
            }
            int lotSize = obj.optInt("lotSize");
            int spreadScale = obj.optInt("spreadScale");
            String currency = obj.optString("currency");
            int halted = obj.optInt("halted");
            // Integer.MIN_VALUE marks auction, up, flat and down as absent, keeping them apart
            // from a real 0.
            int auction = obj.optInt("auction", Integer.MIN_VALUE);
            int up = obj.optInt("up", Integer.MIN_VALUE);
            int flat = obj.optInt("flat", Integer.MIN_VALUE);
            int down = obj.optInt("down", Integer.MIN_VALUE);
            int delay = obj.optInt("delay", 0);

            double turnoverRate = obj.optDouble("turnoverRate");
            double peRate = obj.optDouble("peRate");
            double pbRate = obj.optDouble("pbRate");
            double marketCap = obj.optDouble("marketCap");
            double floatMarketCap = obj.optDouble("floatMarketCap");
            String tradeCurrency = obj.optString("tradeCurrency");
            String optionSymbol = obj.optString("optionSymbol");
            // Hour-trading fields start as null, NaN or -1 and are overwritten only when an
            // "hourTrading" object is present.
            String hourTradingTag = null;
            String hourTradingTime = null;
            double hourTradingPrice = Double.NaN;
            double hourTradingPreClose = Double.NaN;
            long hourTradingVolume = -1L;
            long hourTradingAmount = -1L;

            long listingDate = obj.optLong("listingDate", -1L);
            double adjPreClose = obj.optDouble("adjPreClose");
            double adrRate = obj.optDouble("adrRate", Double.NaN);

            double sharesOutstanding = obj.optDouble("sharesOutstanding", Double.NaN);
            double dividendRate = obj.optDouble("dividendRate", 0f);
            double nav = obj.optDouble("nav", Double.NaN);
            double volumeRatio = obj.optDouble("volumeRatio", Double.NaN);

            String exchange = obj.optString("exchange");
            boolean otc = obj.optBoolean("otc", false);
            boolean structuredFlag = obj.optBoolean("structuredFlag", false);

            String openAndCloseTime = null;
            // The open and close time list is kept as raw JSON text and parsed into
            // OpenAndCloseTime further down. It stays null when absent.
            JSONArray jsonArray = obj.optJSONArray("openAndCloseTimeList");
            if (null != jsonArray) {
                openAndCloseTime = jsonArray.toString();
            }
            if (obj.opt("hourTrading") != null) {
                JSONObject hourTrading = obj.getJSONObject("hourTrading");
                hourTradingTag = hourTrading.optString("tag");
                hourTradingTime = hourTrading.optString("latestTime");
                hourTradingPrice = hourTrading.optDouble("latestPrice");
                hourTradingPreClose = hourTrading.optDouble("preClose");
                hourTradingVolume = hourTrading.optLong("volume");
                hourTradingAmount = hourTrading.optLong("amount");
            }
            double etf = obj.optDouble("etf");

            // Each nested object is parsed only when present, so absent ones stay null on the
            // detail.
            StockMarket.Rights rights = null;
            if (obj.optJSONObject("rights") != null) {
                rights = StockMarket.Rights.fromJson(obj.optJSONObject("rights").toString());
            }
            StockDetail.Notice notice = null;
            if (obj.optJSONObject("notice") != null) {
                notice = StockDetail.Notice.fromJson(obj.optJSONObject("notice").toString());
            }
            StockDetailOptionData optionData = null;
            if (obj.optJSONObject("optionData") != null) {
                optionData = GsonHelper.fromJson(obj.optJSONObject("optionData").toString(), StockDetailOptionData.class);
            }
            StockMarket.NextMarketStatus nextMarketStatus = null;
            if (obj.optJSONObject("nextMarketStatus") != null) {
                nextMarketStatus = StockMarket.NextMarketStatus.fromJson(obj.optJSONObject("nextMarketStatus").toString());
            }
            StockDetail.StockBrief stockBrief = null;
            if (obj.has("astockBrief")) {
                stockBrief = StockDetail.StockBrief.fromJson(obj.optJSONObject("astockBrief").toString());
            }
            IpoDetail ipoDetail = null;
            if (obj.optJSONObject("ipoDetail") != null) {
                ipoDetail = GsonHelper.fromJson(obj.optJSONObject("ipoDetail").toString(), IpoDetail.class);
            }
            String symbolType = obj.optString("symbolType");
            String referMainSymbol = obj.optString("referMainSymbol");
            String referTempSymbol = obj.optString("referTempSymbol");
            String riskRating = obj.optString("riskRating");
            String market = obj.optString("market");
            boolean overnightSupported = obj.optBoolean("overnightSupported");

            // Overnight fields start as NaN, null, -1 or "" and change only when an
            // "overnightTrading" object is present.
            double overnightTradingPrice = Double.NaN;
            double overnightTradingPreClose = Double.NaN;
            String overnightTradingTime = null;
            double overnightTradingAmount = Double.NaN;
            long overnightTradingVolume = -1;
            String overnightTradingTag = "";
            if (obj.opt("overnightTrading") != null) {
                JSONObject overnightTrading = obj.getJSONObject("overnightTrading");
                overnightTradingPrice = overnightTrading.optDouble("latestPrice");
                overnightTradingPreClose = overnightTrading.optDouble("preClose");
                overnightTradingTime = overnightTrading.optString("latestTime");
                overnightTradingVolume = overnightTrading.optLong("volume");
                overnightTradingAmount = overnightTrading.optDouble("amount");
                overnightTradingTag = overnightTrading.optString("tag");
            }

            // The constructor takes the core quote fields. The setters below fill in the rest, so
            // adding a field means adding a parse line and a setter call.
            StockDetail detail = new StockDetail(serverTimestamp, timestamp, symbol, nameCN, marketString, secType, lendRate, latestTime, marketStatus, share, eps, open, high, low,
                    latestPrice, preClose, floatShare, volume, amount, askSize, bidSize, askPrice, bidPrice, hourTradingTag, hourTradingTime,
                    hourTradingPrice, hourTradingPreClose, hourTradingVolume, etf, notice, nextMarketStatus, stockBrief, halted,
                    auction, adrRate, rights, referMainSymbol, referTempSymbol);

            detail.setTradingStatus(tradingStatus);
            detail.setWeek52High(week52high);
            detail.setHourTradingAmount(hourTradingAmount);
            detail.setWeek52Low(week52low);
            detail.setLotSize(lotSize);
            detail.setSpreadScale(spreadScale);
            detail.setVolumeRatio(volumeRatio);
            detail.setTradeCurrency(tradeCurrency);
            detail.setAmplitude(amplitude);
            detail.setOptionData(optionData);
            detail.setListingDate(listingDate);
            detail.setAdjPreClose(adjPreClose);
            detail.setExchange(exchange);
            detail.setOtc(otc);
            detail.setNameEN(nameEN);
            detail.setIpoDetail(ipoDetail);
            detail.setSharesOutstanding(sharesOutstanding);
            detail.setNav(nav);
            detail.setDividendRate(dividendRate);
            detail.setOptionSymbol(optionSymbol);
            detail.setUp(up);
            detail.setFlat(flat);
            detail.setDown(down);
            detail.setTurnoverRate(turnoverRate);
            detail.setPeRate(peRate);
            detail.setPbRate(pbRate);
            detail.setMarketCap(marketCap);
            detail.setFloatMarketCap(floatMarketCap);
            detail.setReferMainSymbol(referMainSymbol);
            detail.setReferTempSymbol(referTempSymbol);
            detail.setRiskRating(riskRating);
            detail.setStructuredFlag(structuredFlag);
            detail.setCurrency(currency);
            detail.setDelay(delay);
            detail.setMarket(market);
            detail.setOvernightSupported(overnightSupported);
            detail.overnightTradingTag = overnightTradingTag;
            detail.setOvernightTradingPrice(overnightTradingPrice);
            detail.setOvernightTradingPreClose(overnightTradingPreClose);
            detail.overnightTradingTime = overnightTradingTime;
            detail.setOvernightTradingAmount(overnightTradingAmount);
            detail.setOvernightTradingVolume(overnightTradingVolume);
            detail.setOpenAndCloseTimeArray(StockMarket.OpenAndCloseTime.fromJson(openAndCloseTime));
            detail.setSymbolType(symbolType);

            // Optional blocks run only when their key exists, so absent keys keep the detail's own
            // defaults.
            if (obj.has("symbolChange")) {
                detail.setSymbolChange(StockDetail.SymbolChange.fromJson(obj.optJSONObject("symbolChange").toString()));
            }
            if (obj.has("greyMarketDetail")) {
                detail.setGreyMarketDetail(GreyDetail.fromJson(obj.optJSONObject("greyMarketDetail").toString()));
            }
            if (obj.has("relateForexBriefs")) {
                detail.relateForexBriefs = GsonHelper.listFromJson(obj.optString("relateForexBriefs"), StockDetail.RelateForexBrief.class);
            }
            // The month range and maxScale also skip explicit JSON nulls, not just absent keys.
            if (obj.has("monthLow") && !obj.isNull("monthLow")) {
                detail.monthLow = obj.optString("monthLow");
            }
            if (obj.has("monthHigh") && !obj.isNull("monthHigh")) {
                detail.monthHigh = obj.optString("monthHigh");
            }
            if (obj.has("maxScale") && !obj.isNull("maxScale")) {
                detail.maxScale = obj.optInt("maxScale");
            }
            detail.setIntrinsicClose(obj.optDouble("intrinsicClose", Double.NaN));
            detail.setDlc(obj.optBoolean("dlc", false));
            detail.setLeverage(obj.optDouble("leverage", 0f));
            detail.setDirection(obj.optString("direction"));
            detail.setAirbag(obj.optDouble("airbag", 0f));
            detail.setExpireDate(obj.optLong("expireDate", -1));
            detail.setLastTradingDate(obj.optLong("lastTradingDate", -1));
            detail.setFinalSettlementDate(obj.optLong("finalSettlementDate", -1));
            if (obj.has("ulStockBrief")) {
                detail.setUlStockBrief(IBContract.fromString(obj.optJSONObject("ulStockBrief").toString()));
            }

            // Bond-specific fields are set only when present. Those read through optDouble default
            // to 0 if the value cannot be read as a number.
            if (obj.has("ytm")) {
                detail.setYtm(obj.optDouble("ytm", 0f));
            }

            if (obj.has("askYield")) {
                detail.setAskYield(obj.optDouble("askYield", 0f));
            }

            if (obj.has("bidYield")) {
                detail.setBidYield(obj.optDouble("bidYield", 0f));
            }

            if (obj.has("couponFrequency")) {
                detail.setCouponFrequency(obj.optString("couponFrequency"));
            }

            if (obj.has("remains")) {
                detail.remains = obj.optString("remains");
            }

            if (obj.has("accruedInterest")) {
                detail.setAccruedInterest(obj.optDouble("accruedInterest", 0f));
            }

            if (obj.has("macDuration")) {
                detail.setMacDuration(obj.optDouble("macDuration", 0f));
            }

            if (obj.has("modDuration")) {
                detail.setModDuration(obj.optDouble("modDuration", 0f));
            }

            if (obj.has("convexity")) {
                detail.setConvexity(obj.optDouble("convexity", 0f));
            }

            if (obj.has("couponDate")) {
                detail.setCouponDate(obj.optLong("couponDate", -1));
            }

            if (obj.has("maturityDate")) {
                detail.setMaturityDate(obj.optLong("maturityDate", -1));
            }

            if (obj.has("redeemable")) {
                // Passes both the boolean and whether the JSON value was null, so the detail can
                // tell an explicit null from false.
                detail.setRedeemable(obj.optBoolean("redeemable", false), obj.isNull("redeemable"));
            }

            if (obj.has("priority")) {
                detail.priority = obj.optString("priority");
            }

            if (obj.has("issuer")) {
                detail.issuer = obj.optString("issuer");
            }

            if (obj.has("parValue")) {
                detail.parValue = obj.optDouble("parValue");
            }

            if (obj.has("couponRate")) {
                detail.couponRate = obj.optDouble("couponRate");
            }

            if (obj.has("sector")) {
                detail.sector = obj.optString("sector");
            }

            if (obj.has("bondType")) {
                detail.bondType = obj.optString("bondType");
            }

            if (obj.has("bondTypeName")) {
                detail.bondTypeName = obj.optString("bondTypeName");
            }

            if (obj.has("issueSize")) {
                detail.issueSize = obj.optDouble("issueSize");
            }
            if (obj.has("issueDate")) {
                detail.issueDate = obj.optLong("issueDate");
            }

            if (obj.has("riskLocation")) {
                detail.riskLocation = obj.optString("riskLocation");
            }
            // Returns the instance actually in the map. When forceReplace is false and an entry
            // exists, that is the old object updated in place. Any exception above returns null.
            return addOrReplaceStockDetailByHttp(detail, forceReplace, quoteMarket);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 加载 A股五档行情(http)
     */
    public static void loadAStockMarketFive(IBContract contract, Event event) {
        String api = QuoteApi.makeMarketFiveApi(contract);
        HttpConnect.getInstance().getString(api, null, (result, content, e) -> {
            Response response = Responses.parse(result, e, content);
            // The whole content is parsed whatever the success flag says. A null parse is
            // broadcast as JSON null with the response's success flag.
            MarketAskBidTape marketAskBidTape = GsonHelper.fromJson(content, MarketAskBidTape.class);
            if (marketAskBidTape != null) {
                marketAskBidTape.setSymbol(contract.getSymbol());
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success,
                    GsonHelper.toJson(marketAskBidTape)));
        });
    }

    /**
     * 加载 港股十档行情(http)
     */
    public static void loadHKStockMarketTen(IBContract contract, Event event) {
        // The contract key is URL-encoded and the request always targets the HK region.
        CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getHKMarketTenWithBroker(Region.HK, UriConfigs.encode(contract.getKey()));
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_STOCK_DETAIL_MARKET_TEN));
        futureData.whenComplete((r, e) -> {
            boolean result = e == null ? true : false;
            String content = r.body().toString();
            final Response response = Responses.parse(result, e, content);
            // The broadcast fires only on success. A failed load sends nothing on this event.
            if (response.isSuccess()) {
                MarketAskBidTape marketAskBidTape = GsonHelper.fromJson(response.msg, MarketAskBidTape.class);
                marketAskBidTape.setSymbol(contract.getSymbol());
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, GsonHelper.toJson(marketAskBidTape)));
            }
        });
    }


    /**
     * 加载暗盘买卖盘
     */
    public static void loadGreyTradingAskBid(IBContract contract, Event event) {
        String api = QuoteApi.makeGreyTradingAskBidApi(contract);
        HttpConnect.getInstance().getString(api, null, (result, content, e) -> {
            Response response = Responses.parse(result, e, content);
            // Same handling as the A-share five-level load, against the grey ask/bid API.
            MarketAskBidTape marketAskBidTape = GsonHelper.fromJson(content, MarketAskBidTape.class);
            if (marketAskBidTape != null) {
                marketAskBidTape.setSymbol(contract.getSymbol());
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success,
                    GsonHelper.toJson(marketAskBidTape)));
        });
    }

    /**
     * 加载 成交分布
     */
    public static void loadStockMarketDistribution(IBContract contract, int limit) {
        loadStockMarketDistribution(contract, limit, false);
    }

    public static void loadStockMarketDistribution(IBContract contract, int limit, boolean isGreyTrading) {
        // Distribution is loaded only for HK, UK, US, SI, AU, NZ and digital-currency contracts,
        // and never for indexes.
        if (contract.isHk() || contract.isUk() || contract.isUs() || contract.isSi() || contract.isAu() || contract.isNz() || contract.isDigiccy()) {
            if (contract.isIndex()) { //指数无分布
                return;
            }
            String api;
            if (isGreyTrading) {
                api = QuoteApi.makeGreyTradingStockDistributionApi(contract);
            } else {
                api = QuoteApi.makeStockDistributionApi(contract);
            }
            Boolean manualRefresh = null;
            // manualRefresh is true only for AU or NZ contracts on L0 accounts. Otherwise it is
            // passed as null.
            if ((contract.isAu() && AccountKernelModel.isAuLv0()) || (contract.isNz() && AccountKernelModel.isNzLv0())) {
                manualRefresh = true;
            }
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_STOCK_DETAIL_MARKET_DISTRIBUTION));
            CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getTradeDistribution2(api, limit, manualRefresh);
            futureData.whenComplete((r, e) -> {
                boolean result = e == null ? true : false;
                String content = r.body().toString();
                final Response response = Responses.parse(result, e, content);
                // The result always goes out on STOCK_DETAIL_MARKET_DISTRIBUTION, with the raw
                // message as info.
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_MARKET_DISTRIBUTION, response.success, response.msg));
            });
        }
    }


    /**
     * 加载 主力资金
     */
    public static void loadStockTransactionMain(IBContract contract, int limit) {
        // Main-fund data covers only HK, UK and US non-index contracts. validateResponse handles
        // parsing and the broadcast.
        if (contract.isHk() || contract.isUk() || contract.isUs()) {
            if (contract.isIndex()) { //指数无数据
                return;
            }
            String api = QuoteApi.getFundRelatedUrl(contract);
            CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getFundRelated(api, true, null, null, null, null, null, null, null);
            futureData.whenComplete((r, e) -> {
                boolean result = e == null ? true : false;
                String content = r.body().toString();
                HttpResultUtils.INSTANCE.validateResponse(result, content, e, Event.STOCK_DETAIL_MARKET_TRANSACTION_MAIN);
            });
        }
    }

    /**
     * 加载 A 股 除权除息通知
     */
    public static void loadAStockDividendNotice(IBContract contract) {
        // Runs only for CN contracts with a non-empty symbol and broadcasts the raw server
        // message.
        if (contract.isCn() && !TextUtils.isEmpty(contract.getSymbol())) {
            String url = QuoteApi.getAStockDividendNoticeUrl(contract.getSymbol());
            HttpConnect.getInstance().getString(url, null, (result, content, e) -> {
                Response response = Responses.parse(result, e, content);
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_A_STOCK_DIVIDEND,
                        response.success, response.msg));
            });
        }
    }

    /**
     * 加载逐笔成交
     */
    public static void loadStockTradeTick(IBContract contract, Event event, int beginIndex, int endIndex, boolean needStat, boolean filter) {
        // US contracts default to orderType 0 (pre and post market) and all others to 2
        // (intraday).
        int orderType = contract.isUs() ? 0 : 2;
        loadStockTradeTick(contract, event, beginIndex, endIndex, false, needStat, filter, orderType);
    }

    /**
     * 加载逐笔成交
     */
    public static void loadStockTradeTick(IBContract contract, Event event, int beginIndex, int endIndex, int orderType) {
        // Convenience overload with grey, stat and filter all off.
        loadStockTradeTick(contract, event, beginIndex, endIndex, false, false, false, orderType);
    }

    /**
     * 加载逐笔成交
     *
     * @param needStat      是否需要统计数据
     * @param isGreyTrading 是否是暗池逐笔成交
     * @param filter        是否跳过最近的数据
     * @param orderType     交易时段，0表示盘前盘后，1表示盘前，2表示盘中，3表示盘后，5表示夜盘
     */
    public static void loadStockTradeTick(IBContract contract, Event event, int beginPage, int pageSize, boolean isGreyTrading, boolean needStat, boolean filter, Integer orderType) {
        String api = isGreyTrading ? QuoteApi.makeGreyTradingStockTradeTickApi(contract) : QuoteApi.makeStockTradeTickApi(contract);
        Boolean manualRefresh = null;
        // AU and NZ L0 accounts set manualRefresh. Otherwise it is passed as null.
        if ((contract.isAu() && AccountKernelModel.isAuLv0()) ||
                (contract.isNz() && AccountKernelModel.isNzLv0())) {
            manualRefresh = true;
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_STOCK_DETAIL_TRADE_TICK));
        CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getTradeTick2(api, beginPage, pageSize, needStat, filter, manualRefresh, orderType);
        futureData.whenComplete((r, e) -> {
            boolean result = e == null ? true : false;
            String content = r != null ? r.body().toString() : null;
            final Response response = Responses.parse(result, e, content);
            ChartPeriod chartPeriod;
            // The trading session chooses which chart period the ticks are parsed against.
            // orderType 2 and any unlisted value map to hourMinute.
            switch (orderType) {
                case 1:
                    chartPeriod = ChartPeriod.preHourMinute;
                    break;
                case 3:
                    chartPeriod = ChartPeriod.postHourMinute;
                    break;
                case 0:
                    chartPeriod = ChartPeriod.prePostHourMinute;
                    break;
                case 5:
                    chartPeriod = ChartPeriod.overnight;
                    break;
                case 2:
                default:
                    chartPeriod = ChartPeriod.hourMinute;
                    break;
            }
            // The broadcast info is the parsed tick object serialised back to JSON, paired with
            // the response's success flag.
            MarketTradeTick marketTradeTick = MarketTradeTick.fromString(response.msg, contract, chartPeriod);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, GsonHelper.toJson(marketTradeTick)));
        });
    }

    /**
     * 加载指定分钟的逐笔成交
     */
    public static void loadStockTradeTickInTime(IBContract contract, Event event, long time, boolean isRegular) {
        String api = QuoteApi.getStockDetailInTimeUrl(contract);
        // Requests ticks for one minute, passing whether the session is regular and whether the
        // contract supports overnight. The result is always parsed against hourMinute.
        CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getTradeDetailInTime(api, contract.getSymbol(), time, isRegular, contract.overnightSupported);
        futureData.whenComplete((r, e) -> {
            boolean result = e == null ? true : false;
            String content = r.body().toString();
            final Response response = Responses.parse(result, e, content);
            MarketTradeTick marketTradeTick = MarketTradeTick.fromString(response.msg, contract, ChartPeriod.hourMinute);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, GsonHelper.toJson(marketTradeTick)));
        });
    }


    /**
     * 加载美股新股行情(http)
     */
    public static void loadUSIPOAskBidMarket(Event event, String symbol) {
        // The symbol is URL-encoded, and the raw server message is broadcast as info.
        CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getUSIPOAskBid(UriConfigs.encode(symbol));
        futureData.whenComplete((r, e) -> {
            boolean result = e == null ? true : false;
            String content = r.body().toString();
            final Response response = Responses.parse(result, e, content);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, response.msg));
        });
    }

    /**
     * 加载筹码分布(http)
     */
    public static void loadChipsDistribution(Event event, IBContract contract, long idx) {
        String api = QuoteApi.loadChipsDistribution(contract);
        if (!TextUtils.isEmpty(api)) {
            // An idx of -1 sends no timestamp params. validateResponse reads the "item" key and
            // broadcasts on the caller's event.
            HttpConnect.getInstance().getString(api, idx == -1 ? null : QuoteApi.makeTimestampParams(idx), (result, content, e) -> {
                HttpResultUtils.INSTANCE.validateResponse(result, content, e, event, "item", true);
            });
        }
    }


    /**
     * 加载美股深度数据 (http)
     */
    public static void loadUSAskBidMarketAllType(Event event, String symbol) {
        String api = QuoteApi.loadUSAskBidAllBig(symbol);
        // The merge preference controls whether depth data from several venues is requested
        // merged.
        Boolean isMerge = QuotePrefs.getUSDepthDataMerge();
        CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getLv2AskBidAllWithUrl(api, "askBidBig", isMerge);
        futureData.whenComplete((r, e) -> {
            boolean result = e == null ? true : false;
            String content = r.body().toString();
            final Response response = Responses.parse(result, e, content);
            if (response.success) {
                MarketLv2BigOrder.fromJson(response.msg);
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, response.msg));
            } else {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, response.msg));
            }
        });
    }

    /**
     * 加载OTC深度数据 http
     */
    public static void loadOTCAskBidMarketDepth(Event event, String symbol) {
        String api = QuoteApi.loadOTCAskBidMarket(symbol);
        JSONObject param = QuoteApi.makeOTCDepthParams(symbol);

        HttpConnect.getInstance().postJson(api, param, (result, content, e) -> {
            Response response = Responses.parse(result, e, content);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, response.msg));
        });

    }


    /**
     * 美股大单请求
     *
     * @param event  事件
     * @param type   请求类型
     * @param symbol symbol
     */
    public static void loadUSAskBidMarketBigDepth(Event event, String type, String symbol) {
        String api = QuoteApi.loadUSAskBidMarket(type, symbol);
        // Depth and second-level history share one loader and differ only in the response property
        // name.
        loadUSAskBidMarketData(event, api, symbol, "askBidDepth");
    }

    /**
     * 美股秒数据
     *
     * @param event  事件
     * @param type   请求类型
     * @param symbol symbol
     */
    public static void loadUSAskBidMarketChartData(Event event, String type, String symbol) {
        String api = QuoteApi.loadUSAskBidMarket(type, symbol);
        loadUSAskBidMarketData(event, api, symbol, "askBidHist");

    }

    private static void loadUSAskBidMarketData(Event event, String api, String symbol, String props) {
        if (!TextUtils.isEmpty(api)) {
            Boolean isMerge = QuotePrefs.getUSDepthDataMerge();
            CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getLv2AskBidWithUrl(api, props, isMerge);
            futureData.whenComplete((r, e) -> {
                boolean result = e == null ? true : false;
                String content = r.body().toString();
                final Response response = Responses.parse(result, e, content);
                // A parsed result gets the symbol and is re-serialised. If parsing fails, the raw
                // message is forwarded with the response's success flag.
                MarketAskBidUsLV2 bidUsLV2 = MarketAskBidUsLV2.Companion.fromJson(response.msg);
                if (bidUsLV2 != null) {
                    bidUsLV2.setSymbol(symbol);
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success,
                            GsonHelper.toJson(bidUsLV2)));
                } else {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success,
                            response.msg));
                }
            });
        }
    }


    /**
     * 加载数字货币深度数据
     */
    public static void loadDigiccyAskBidMarketData(Event event, String symbol) {
        String api = QuoteApi.makeDigiccyAskBidMarket(symbol);
        if (!TextUtils.isEmpty(api)) {
            HttpConnect.getInstance().getString(api, null, (result, content, e) -> {
                final Response response = Responses.parse(result, e, content);
                boolean success = false;
                String info = response.msg;
                // The digital-currency depth under "data" is wrapped in a MarketAskBidUsLV2, so
                // receivers get the same shape as US LV2. Success depends only on that wrapping
                // succeeding.
                JsonObject dataObj = GsonHelper.getAsJsonObject(response.msg, "data");
                if (dataObj != null) {
                    String askBid = dataObj.toString();
                    MarketAskBidUsLV2.AskBidBean bidBean = MarketAskBidUsLV2.AskBidBean.fromJson(askBid);
                    if (bidBean != null) {
                        MarketAskBidUsLV2 usLV2 = new MarketAskBidUsLV2();
                        usLV2.setSymbol(symbol);
                        usLV2.setAskBidDepth(bidBean);
                        usLV2.setTimestamp(response.timestamp);
                        success = true;
                        info = GsonHelper.toJson(usLV2);
                    }
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, info));
            });

        }
    }


    /**
     * 加载澳股深度数据
     */
    public static void loadAUAksBidMarketData(Event event, String symbol) {
        UniversalQuoteModel.Companion.getAUAskBid(Region.AU, symbol, true).whenComplete((r, e) -> {
            boolean success = false;
            String info = null;
            // Success means an HTTP success status with a body. The symbol is stamped on the depth
            // before it is serialised.
            if (r.isSuccessful() && r.body() != null) {
                success = true;
                AUAskBidDepth askBidDepth = r.body().getAskBidDepth();
                if (askBidDepth != null) {
                    askBidDepth.setSymbol(symbol);
                }
                info = GsonHelper.toJson(askBidDepth);
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, info));
        });
    }

    /**
     * 加载新西兰深度数据
     */
    public static void loadNZAksBidMarketData(Event event, String symbol) {
        UniversalQuoteModel.Companion.getNZAskBid(Region.NZ, symbol, true).whenComplete((r, e) -> {
            boolean success = false;
            String info = null;
            if (r.isSuccessful() && r.body() != null) {
                success = true;
                // NZ depth is serialised as returned, with no symbol stamped.
                info = GsonHelper.toJson(r.body().getAskBidDepth());
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, info));
        });
    }


    /**
     * 加载新加坡深度数据
     */
    public static void loadSIAskBidMarketData(Event event, String symbol) {
        UniversalQuoteModel.Companion.getSIAskBid(Region.SI, symbol).whenComplete((r, e) -> {
            boolean success = false;
            String info = null;
            if (r.isSuccessful() && r.body() != null) {
                success = true;
                // Singapore broadcasts the whole body, not just a depth sub-object.
                info = GsonHelper.toJson(r.body());
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, info));
        });
    }


    /**
     * 加载行情
     */
    public static void loadAskBidData(IBContract contract) {
        // A股五档行情
        if (contract.isCn()) {
            // The first matching branch wins. HK options are checked before HK stocks, and US
            // options before US stocks, so an option never reaches the stock depth loaders.
            loadAStockMarketFive(contract, Event.STOCK_DETAIL_MARKET_FIVE);
        } else if (contract.isHKOption() && AccountKernelModel.getInstance().isHkOptionLv2()) {
            OptionModel.loadOptionQuoteLv2Data(Event.STOCK_DETAIL_MARKET_TEN, contract);
        } else if (contract.isHk() && AccountKernelModel.getInstance().isHkLv2()) {
            loadHKStockMarketTen(contract, Event.STOCK_DETAIL_MARKET_TEN);
        } else if (contract.isUsOption() && AccountKernelModel.getInstance().isUsOptionLv2()) {
            OptionModel.loadOptionQuoteLv2Data(Event.STOCK_DETAIL_OPTION_QUOTE_LV2, contract);
        } else if (contract.isUs() && AccountKernelModel.getInstance().isUsLv2()) {
            StockDetail stockDetail = getStockDetail(contract.getKey());
            // OTC US stocks use the OTC depth endpoint. Others load both the venue depth for the
            // current source (overnight-aware when supported) and the all-type big-order depth.
            if (stockDetail != null && stockDetail.isOTC()) {
                loadOTCAskBidMarketDepth(Event.STOCK_DETAIL_US_OTC_ASK_BID_DEPTH, contract.getSymbol());
            } else {
                loadUSAskBidMarketBigDepth(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET, getCurrentLv2DataSource(contract.overnightSupported).toParams(), contract.getSymbol());
                loadUSAskBidMarketAllType(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET_BIG, contract.getSymbol());
            }
        } else if (contract.isDigiccy() && AccountKernelModel.getInstance().isDigiccyQuoteLv2()) {
            loadDigiccyAskBidMarketData(Event.STOCK_DETAIL_DIGICCY_LV2_ASK_BID_MARKET, contract.getSymbol());
        } else if (contract.isAu() && AccountKernelModel.isAuLv2OrL0()) {
            loadAUAksBidMarketData(Event.STOCK_DETAIL_AU_LV2_ASK_BID_MARKET, contract.getSymbol());
        } else if (isNZLv2(contract.getRegion())) {
            loadNZAksBidMarketData(Event.STOCK_DETAIL_NZ_LV2_ASK_BID_MARKET, contract.getSymbol());
        } else if (contract.isSi() && AccountKernelModel.getInstance().isSiLv2()) {
            loadSIAskBidMarketData(Event.STOCK_DETAIL_SI_LV2_ASK_BID_MARKET, contract.getSymbol());
        }
    }

    public static void loadGreyTradingAskBidData(IBContract contract) {
        // Grey ask/bid data is broadcast on the five-level event.
        loadGreyTradingAskBid(contract, Event.STOCK_DETAIL_MARKET_FIVE);
    }

    /**
     * 加载banners
     */
    public static CompletableFuture<String> loadStockBanners(IBContract contract) {
        final CompletableFuture<String> result = new CompletableFuture<>();
        final CompletableFuture<retrofit2.Response<JsonObject>> futureData = UniversalQuoteModel.Companion.getCorporateActions(contract.getRegion().toString(), contract.getSymbol());
        futureData.whenComplete((r, e) -> {
            boolean r_result = e == null ? true : false;
            String content = r.body().toString();
            final Response response = Responses.parse(r_result, e, content);
            boolean success = false;
            String info = response.msg;
            // The returned future completes only when the message parses and has a "data" object.
            // Parse errors are swallowed, leaving success false with the raw message.
            try {
                JSONObject obj = new JSONObject(response.msg);
                final JSONObject objInfo = obj.optJSONObject("data");
                if (objInfo != null) {
                    info = objInfo.toString();
                    result.complete(info);
                    success = true;
                }
            } catch (Exception ex) {
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.US_STOCK_BANNERS, success, info));
        });
        return result;
    }

    /**
     * 加载历史的历史数据
     */
    public static Map<String, ?> makeHistoricalChartDataParams(IBContract contract, long endTime, ChartPeriod period,
                                                               boolean requestHistory, Right right) {
        Map<String, Object> map = UriConfigs.newParams();

        // CN history adds an "end" key, while HK and AU add manualRefresh. Every region also gets
        // endTime, the overnight and hour-trading preferences, and the right.
        if (contract.isCn()) {
            map.put("end", endTime);
        } else if (contract.isHk()) {
            map.put("manualRefresh", requestHistory);
        } else if (contract.isAu()) {
            map.put("manualRefresh", requestHistory);
        }
        map.put("symbol", contract.getSymbol());
        map.put("period", period.toString());
        map.put("endTime", endTime);
        //美股夜盘
        map.put("withOvernight", QuotePrefs.isWithOvernight());
        map.put("right", right.toString());
        //是否盘前盘后
        map.put("withHourTrading", QuotePrefs.isWithHourtrading());
        return map;
    }

    /**
     * 加载新的图标数据
     */
    public static Map<String, Object> makeNewChartDataParams(IBContract contract, long beginTime, ChartPeriod period,
                                                             boolean requestHistory, Right right) {

        // Fills the moving-average index from the indicator provider, so K-line limits grow with
        // long averages.
        return makeNewChartDataParams(contract, beginTime, period, requestHistory, right,
                GarviDexProvider.getInstance().getMaMaxIndexParam());
    }


    /**
     * 计算自定义周期开始时间
     *
     * @param period   自定义周期
     * @param timeZone 时区
     */
    public static long getCustomPeriodBeginTime(ChartPeriod period, String timeZone) {
        // Custom periods start at today's midnight in the given zone, minus 30, 90, 180, 365 or
        // 1825 days. FROM_START_OF_YEAR uses the year's start instead. Non-custom periods return
        // -1. Example: THREE_MONTH subtracts 7,776,000,000 ms, which is 90 days.
        if (ChartPeriod.isCustomPeriod(period)) {
            long dayBegin = TimeUtil.getStartTimeOfDay(BaseQuoteTime.getServerTime(), timeZone);
            switch (period) {
                case ONE_MONTH:
                    return dayBegin - 2592000000L;
                case THREE_MONTH:
                    return dayBegin - 7776000000L;
                case SIX_MONTH:
                    return dayBegin - 15552000000L;
                case FROM_START_OF_YEAR:
                    return TimeUtil.getStartTimeOfYear(BaseQuoteTime.getServerTime(), timeZone);
                case ONE_YEAR:
                    return dayBegin - 31536000000L;
                case FIVE_YEAR:
                    return dayBegin - 157680000000L;
                default:
                    break;
            }
        }
        return -1L;
    }

    public static Map<String, Object> makeNewChartDataParams(IBContract contract, long beginTime, ChartPeriod ChartPeriodType,
                                                             boolean requestHistory, Right right, int MaIndex) {

        Map<String, Object> map = UriConfigs.newParams();
        // period keeps the caller's value, while ChartPeriodType may be replaced below by the
        // parsed base period for custom ranges.
        ChartPeriod period = ChartPeriodType;
        map.put("symbol", contract.getSymbol());
        //美股夜盘
        map.put("withOvernight", QuotePrefs.isWithOvernight());
        //是否盘前盘后
        map.put("withHourTrading", QuotePrefs.isWithHourtrading());
        if (contract.isHk()) {
            map.put("manualRefresh", requestHistory);
        } else if (contract.isAu()) {
            map.put("manualRefresh", requestHistory);
        }

        if (ChartPeriod.isKLine(ChartPeriodType)) {
            map.put("right", right.toString());
            // Long moving averages enlarge the K-line limit. Example: MaIndex 200 gives limit 280,
            // while 170 or less adds no limit.
            if (MaIndex > 170) {
                map.put("limit", MaIndex + 80);
            }
        }
        // Custom periods send the parsed base period, a computed begin time and limit 1000, which
        // overrides any moving-average limit set above.
        if (ChartPeriod.isCustomPeriod(ChartPeriodType)) {
            ChartPeriodType = ChartPeriod.parseCustomPeriod(ChartPeriodType);
            map.put("beginTime", getCustomPeriodBeginTime(period, contract.getTimeZone()));
            map.put("limit", 1000);
        } else {
            map.put("beginTime", beginTime);
        }
        map.put("period", ChartPeriodType.toString());
        // Bond K-lines rename "month" to "1month" and "quarter" to "3month". Other bond periods
        // send the caller's original period string, overriding any parsed custom period.
        if (contract.isBond() && ChartPeriod.isKLine(period)) {
            map.put("symbol", contract.getSymbol());
            switch (period.toString()) {
                case "month":
                    map.put("period", "1month");
                    break;
                case "quarter":
                    map.put("period", "3month");
                    break;
                default:
                    map.put("period", period.toString());
            }

        }
        return map;
    }


    public static boolean isGreyTrading(String contractKey) {
        // Only the normal cache is consulted, so a contract whose detail has not loaded is
        // reported as not grey.
        final StockDetail detail = getStockDetail(contractKey);
        return detail != null && detail.getGreyMarketDetail() != null;
    }


    public static boolean isAULv2(Region region) {
        // Needs strict AU LV2, which is narrower than the LV2-or-L0 check used for depth panels.
        return region != null && region.isAu() && AccountKernelModel.isAuLv2();
    }

    public static boolean isNZLv2(Region region) {
        // Strict NZ LV2. It is used by loadAskBidData to decide on NZ depth.
        return region != null && region.isNZ() && AccountKernelModel.isNzLv2();
    }


    /**
     * 是否轮询加载行情
     */
    public static boolean isQuoteLoopLoad(Region region) {
        // AU polls only with strict LV2 and CN only with A-share LV1. Every other region, and a
        // null region, polls.
        if (region != null && region.isAu()) {
            return QuoteModel.isAULv2(region);
        } else if (region != null && region.isCn()) {
            return AccountKernelModel.getInstance().isAQuoteLv1();
        }
        return true;
    }

    public static boolean isQuoteLoopLoad(Contract contract) {
        // A null contract never polls. Non-stock contracts always poll regardless of region
        // rights.
        if (contract == null) {
            return false;
        }else if (contract.isStock()) {
            return isQuoteLoopLoad(contract.getRegion());
        } else {
            return true;
        }
    }


    ///////////////////// inner class /////////////////////

    public static class TimeEntryFix<T extends TimeEntry> {
        /**
         * Fixed array of per-minute slots. Index 0 is the end argument, and each later minute gets
         * the next slot.
         */
        T[] timeEntries;
        long startTime;

        /**
         * The array length is whole minutes from end to start plus one. Example: start ten minutes
         * after end gives 11 slots, indexes 0 to 10.
         */
        public TimeEntryFix(long start, long end) {
            startTime = end;
            timeEntries = (T[]) new TimeEntry[getIndexByTime(start) + 1];
        }

        /**
         * Same layout, but the length adds fix instead of one, giving extra slots past the start
         * minute.
         */
        public TimeEntryFix(long start, long end, int fix) {
            startTime = end;
            timeEntries = (T[]) new TimeEntry[getIndexByTime(start) + fix];
        }

        public T get(long time) {
            int index = getIndexByTime(time);
            // Times before the origin or past the array return null instead of throwing.
            if (index < timeEntries.length && index >= 0) {
                return timeEntries[index];
            } else {
                return null;
            }
        }

        // 按分钟计算下标
        public int getIndexByTime(long time) {
            // Whole minutes since the origin, using integer division that truncates toward zero.
            // Example: 150,000 ms after the origin gives index 2.
            return (int) ((time - startTime) / 60000L);
        }

        public void put(long time, T entry) {
            // put writes without the bounds test that get applies, so a time outside the array
            // throws ArrayIndexOutOfBoundsException.
            timeEntries[getIndexByTime(time)] = entry;
        }
    }
}
