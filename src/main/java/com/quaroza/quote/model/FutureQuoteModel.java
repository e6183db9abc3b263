/*
 * Fetches futures market data over HTTP and reports each outcome as an app broadcast carrying a
 * success flag and a message: trading times, exchanges, margins, main-contract links, trade ticks,
 * order-book depth, quotes, contracts, and candle or minute chart series. Three static concurrent
 * maps hold trading time per contract key, exchange per exchange id, and main-contract tip text
 * per contract key. The synchronous getters read only those maps, so they give empty or negative
 * answers until the matching loader has filled them. Chart loading goes from
 * loadNewChartFutureData, which first makes sure trading time is cached, to requestData, whose
 * callback scales raw prices, stores them in ChartDataContainer and then posts a broadcast.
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
import base.stock.data.FutureMargin;
import base.stock.data.Response;
import base.stock.data.Right;
import base.stock.data.TradingTime;
import base.stock.data.contract.FutureContract;
import base.stock.data.contract.FutureQuote;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;

import com.garvidex.GarviDexProvider;
import com.quaroza.common.ChartDataContainer;
import com.quaroza.common.DistributionDetailReq;
import com.quaroza.common.TradeDetailReq;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.chart.CandleFutureEntry;
import com.quaroza.kernel.data.chart.TimeEntry;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.FutureMarketTradeTick;
import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus;
import com.quaroza.kernel.data.quote.RealTimeDot;
import com.quaroza.kernel.data.quote.RealTimeDotFuture;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.network.Responses;
import com.quaroza.quote.data.FutureExchange;
import com.quaroza.quote.network.FutureApi;
import com.quaroza.service.quote.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java8.util.concurrent.CompletableFuture;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期货行情 model
 */
public class FutureQuoteModel extends Contexts {
    /**
     * Trading time per contract key. Only loadTradingTime writes it; the trading, holiday and
     * bidding checks read it, and so do the minute-chart builders. Until a contract's entry
     * exists, getMarketStatus returns "" and loadNewChartFutureData loads it before any chart
     * request.
     */
    private static Map<String, TradingTime> cache = new ConcurrentHashMap<>();
    /**
     * Exchange per exchange id. Only loadExchanged fills it, and the language-change receiver from
     * init empties it. While an exchange is missing, getZoneId returns "", which stops history
     * candle loads and makes trade-tick loads report failure.
     */
    private static Map<String, FutureExchange> exchangeCache = new ConcurrentHashMap<>();
    /**
     * Lead-contract tip text per contract key. It is written only while the server time is inside
     * the window the server returned, and no shown code removes entries.
     */
    private static Map<String, String> mainRelativeTips = new ConcurrentHashMap<>();
    /**
     * Trade-detail requests go to loadTradeTickDetail with STOCK_DETAIL_TRADE_TICK as the event,
     * so their results always arrive as that broadcast.
     */
    public static TradeDetailReq tradeDetailReqImpl = (contract, startIndex, endIndex) -> loadTradeTickDetail(contract,
            Event.STOCK_DETAIL_TRADE_TICK, startIndex, endIndex);
    // 成交分布
    public static DistributionDetailReq distributionDetailReqImpl = FutureQuoteModel::loadStockMarketDistribution;

    /**
     * Must run before a language change for the exchange cache to be cleared on it. After
     * clearing, zone lookups return "" until loadExchanged is called again for each exchange.
     */
    public static void init() {
        BroadcastUtil.registerReceiver(Event.SETTING_MODIFY_LANG, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                exchangeCache.clear();
            }
        });
    }

    /**
     * Returns "" when the contract has no future contract or its exchange is not cached yet.
     * Callers treat the empty string as "exchange not loaded".
     */
    public static String getZoneId(IBContract contract) {
        if (contract.getFutureContract() == null) {
            return "";
        }
        FutureExchange futureExchange = exchangeCache.get(contract.getFutureContract().getExchangeId());
        if (futureExchange == null) {
            return "";
        }
        return futureExchange.getZoneId();
    }

    /**
     * Same lookup as getZoneId, but returns the exchange's zone value instead of its zone id; ""
     * in the same two cases.
     */
    public static String getZone(IBContract contract) {
        if (contract.getFutureContract() == null) {
            return "";
        }
        FutureExchange futureExchange = exchangeCache.get(contract.getFutureContract().getExchangeId());
        if (futureExchange == null) {
            return "";
        }
        return futureExchange.getZone();
    }

    public static boolean isInTradingTime(IBContract contract) {
        return isInTradingTime(contract.getKey());
    }

    /**
     * A contract whose trading time was never loaded passes null here.
     */
    public static boolean isInTradingTime(String key) {
        return BaseQuoteTime.isTradingFutureMarket(cache.get(key));
    }

    /**
     * False when trading time is not cached. Otherwise the holiday test uses the server time, not
     * the device clock.
     */
    public static boolean isInHoliday(IBContract contract) {
        TradingTime tt = cache.get(contract.getKey());
        return tt != null && tt.isHoliday(BaseQuoteTime.getServerTime());
    }

    /**
     * 是否在竞价收盘
     */
    public static boolean isInBiddingTime(IBContract contract) {
        // Reads the same cached trading time as the other checks, so an unloaded contract passes
        // null here too.
        return BaseQuoteTime.isInBiddingFutureMarket(cache.get(contract.getKey()));
    }

    /**
     * Checks run in a fixed priority: nothing cached gives "", then a holiday name, then trading,
     * then bidding, and closed otherwise. A holiday that falls inside normal trading hours
     * therefore shows the holiday name, not the trading label.
     */
    public static String getMarketStatus(IBContract contract) {
        if (!cache.containsKey(contract.getKey())) {
            return "";
        }
        TradingTime time = cache.get(contract.getKey());
        if (isInHoliday(contract) && (time != null)) {
            return time.getHolidayName();
        }
        if (isInTradingTime(contract)) {
            return ResourceUtil.getString(R.string.common_trading);
        }
        if (isInBiddingTime(contract)) {
            return ResourceUtil.getString(R.string.common_bidding);
        }
        return ResourceUtil.getString(R.string.common_closed_1);
    }

    /**
     * Fetches at most until one load succeeds per stock detail: it returns without a request or
     * broadcast when the detail is missing or already has a next status. The parsed status is
     * stored on the detail itself.
     */
    public static void loadNextMarketStatus(IBContract contract) {
        StockDetail stockDetail = QuoteModel.getStockDetail(contract.getKey());
        if (stockDetail == null || stockDetail.getNextMarketStatus() != null) {
            return;
        }
        Map<String, ?> params = FutureApi.makeNextMarketStatusParams(contract);

        HttpConnect.getInstance().getString(FutureApi.API_NEXT_MARKET_STATUS, params,
                (successful, result, e) -> {
                    boolean isSuccessful = false;
                    String message = IntentUtil.getErrorMsg();
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object != null) {
                                StockMarket.NextMarketStatus nextMarketStatus = StockMarket.NextMarketStatus.fromJson(object.toString());
                                stockDetail.setNextMarketStatus(nextMarketStatus);

                                isSuccessful = true;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Sent on both success and failure. The message stays the default error text
                    // even on success, so listeners must read the new status from the stock
                    // detail.
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.LOAD_FUTURE_NEXT_MARKET_STATUS, isSuccessful, message));
                });
    }

    /**
     * The returned future completes only after a successful parse has put the trading time into
     * the cache. It is never completed exceptionally, so on failure it simply stays pending and
     * only the broadcast reports the outcome.
     */
    public static CompletableFuture<Void> loadTradingTime(IBContract contract) {
        final CompletableFuture<Void> completableFuture = new CompletableFuture<>();
        Map<String, ?> params = FutureApi.makeTradingTimeParams(contract);
        HttpConnect.getInstance().getString(FutureApi.API_TRADING_TIME, params,
                (successful, result, e) -> {
                    boolean isSuccessful = false;
                    String message = IntentUtil.getErrorMsg();
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object != null) {
                                TradingTime tt = TradingTime.fromJson(object.toString());
                                // A holiday name replaces an existing stock detail's market status
                                // before the trading time is cached.
                                if (tt != null && tt.isHoliday(BaseQuoteTime.getServerTime())
                                        && KernelService.getQuoteService().getStockDetail(contract.getKey()) != null) {
                                    KernelService.getQuoteService().getStockDetail(contract.getKey())
                                            .setMarketStatus(tt.getHolidayName());
                                }
                                // The cache write must come before complete(). The retry chained
                                // in loadNewChartFutureData looks the value up again, and without
                                // it the retry would start another trading-time load.
                                cache.put(contract.getKey(), tt);
                                completableFuture.complete(null);
                                isSuccessful = true;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Sent whether or not parsing succeeded, so listeners can react to failures as
                    // well.
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.LOAD_FUTURE_TRADING_TIME, isSuccessful, message));
                }, true);
        return completableFuture;
    }

    public static TradeDetailReq getTradeDetailReqImpl() {
        return tradeDetailReqImpl;
    }

    /**
     * Posts the tick index range [beginIndex, endIndex] for the contract. Success needs a
     * non-empty result, a parsed tick and a cached exchange zone id; the message then becomes the
     * re-serialized tick.
     */
    public static void loadTradeTickDetail(IBContract contract, Event event,
                                           final int beginIndex, final int endIndex) {
        JSONObject params = FutureApi.makeTradeTickApi(contract, beginIndex, endIndex);
        HttpConnect.getInstance().postJson(FutureApi.API_TRADE_TICK, params,
                (successful, result, e) -> {
                    boolean isSuccessful = false;
                    String message = IntentUtil.getErrorMsg();
                    try {
                        FutureMarketTradeTick futureMarketTradeTick = FutureMarketTradeTick.fromJson(result);
                        // Requires the quote service to hold a stock detail with a future contract
                        // for this key. Otherwise this chained call throws inside the try, and the
                        // broadcast reports failure.
                        double displayMultiplier = KernelService.getQuoteService().getStockDetail(contract.getKey()).getFutureContract().getDisplayMultiplier();

                        if (!TextUtils.isEmpty(result) && (futureMarketTradeTick != null) && !TextUtils.isEmpty(getZoneId(contract))) {
                            futureMarketTradeTick.setZone(getZoneId(contract));
                            futureMarketTradeTick.setDisplayMultiplier(displayMultiplier);
                            futureMarketTradeTick.setPeriod(ChartPeriod.FUThourMinute);
                            // The tick is re-serialized after the exchange zone id, the display
                            // multiplier and the minute period are set on it, so listeners receive
                            // the enriched form instead of the raw response.
                            message = FutureMarketTradeTick.toJson(futureMarketTradeTick);
                            isSuccessful = true;
                        }
                    } catch (Exception ignored) {
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, isSuccessful, message));
                });
    }

    /**
     * Only the contract's symbol goes into the request. On success the broadcast message is the
     * raw "data" object as a JSON string, with no parsing or scaling.
     */
    public static void loadAskBidDepthData(Event event, IBContract contract) {
        JSONObject params = FutureApi.makeAskBidDepthParam(contract.getSymbol());
        HttpConnect.getInstance().postJson(FutureApi.API_ASK_BID_DEPTH, params,
                (successful, result, e) -> {
                    boolean isSuccessful = false;
                    String message = IntentUtil.getErrorMsg();
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object != null) {
                                message = object.toString();
                                isSuccessful = true;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, isSuccessful, message));
                });
    }

    public static DistributionDetailReq getDistributionDetailReqImpl() {
        return distributionDetailReqImpl;
    }

    /**
     * Non-future contracts return with no request and no broadcast. The broadcast's flag and
     * message come straight from Responses.parse, with no further parsing here.
     */
    public static void loadStockMarketDistribution(IBContract contract, int page) {
        if (!contract.isFuture()) {
            return;
        }
        JSONObject api = FutureApi.makePricePointsParams(contract);
        HttpConnect.getInstance().postJson(FutureApi.API_PRICE_POINTS, api,
                (successful, result, e) -> {
                    Response response = Responses.parse(successful, e, result);
                    BroadcastUtil.sendBroadcast(
                            IntentUtil.makeIntent(Event.STOCK_DETAIL_MARKET_DISTRIBUTION,
                                    response.success, response.msg));
                });
    }

    /**
     * Only main futures are handled; for any other contract nothing is sent and no broadcast
     * follows. The response's "data" is read with getJSONObject, so a missing node throws and the
     * broadcast reports failure.
     */
    public static void loadMainRelativeContract(IBContract contract) {
        if (contract.isMainFuture()) {
            Map<String, ?> params = FutureApi.makeMainRelativeContractParams(contract);
            HttpConnect.getInstance().getString(FutureApi.API_MAIN_RELATIVE_CONTRACT, params,
                    (successful, result, e) -> {
                        boolean isSuccessful = false;
                        String message = IntentUtil.getErrorMsg();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject object = jsonObject.getJSONObject("data");
                            String contractJson = object.optString("contract");
                            long start = object.optLong("start");
                            long end = object.optLong("end");
                            FutureContract futureContract = FutureContract.fromJson(contractJson);
                            if (!TextUtils.isEmpty(result) && (futureContract != null)) {
                                isSuccessful = true;
                                message = contractJson;
                                // The tip is stored only while the server time lies strictly
                                // between start and end. When both are absent, optLong gives 0 and
                                // 0, so no time satisfies both comparisons and no tip is stored,
                                // though the broadcast still succeeds.
                                if (BaseQuoteTime.getServerTime() > start && BaseQuoteTime.getServerTime() < end) {
                                    String tipsMsg = ResourceUtil.getString(R.string.common_s_the_lead_futures_contract,
                                            contract.getNameCN(), futureContract.getContractMonth());
                                    mainRelativeTips.put(contract.getKey(), tipsMsg);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.LOAD_MAIN_RELATIVE_CONTRACT, isSuccessful, message));
                    });
        }
    }

    /**
     * Only the symbol is sent. On success the message is the "data" string exactly as received,
     * and it is parsed only to confirm that it is a margin.
     */
    public static void loadFutureMargin(IBContract contract) {
        Map<String, ?> params = FutureApi.makeFutureMarginParams(contract.getSymbol());
        HttpConnect.getInstance().getString(FutureApi.API_FUTURE_MARGIN, params,
                (successful, result, e) -> {
                    boolean isSuccessful = false;
                    String message = IntentUtil.getErrorMsg();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String contractStr = jsonObject.optString("data");
                        FutureMargin futureMargin = FutureMargin.fromJson(contractStr);
                        if (!TextUtils.isEmpty(result) && (futureMargin != null)) {
                            isSuccessful = true;
                            message = contractStr;
                        }
                    } catch (Exception ignored) {
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.LOAD_FUTURE_MARGIN, isSuccessful, message));
                });
    }

    /**
     * A cached exchange is broadcast at once, with no network request, under the same event and in
     * the same serialized form a fresh load produces. Listeners cannot tell the two cases apart.
     */
    public static void loadExchanged(String exchangeId) {
        if (exchangeCache.get(exchangeId) != null) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.LOAD_FUTURE_EXCHANGE, true, FutureExchange.toJson(exchangeCache.get(exchangeId))));
            return;
        }
        Map<String, ?> params = FutureApi.makeFutureExchangeParams(exchangeId);
        HttpConnect.getInstance().getString(FutureApi.API_MARKET_EXCHANGE, params,
                (successful, result, e) -> {
                    boolean isSuccessful = false;
                    String message = IntentUtil.getErrorMsg();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String exchangeJson = jsonObject.optString("data");
                        FutureExchange exchange = FutureExchange.fromJson(exchangeJson);
                        if (!TextUtils.isEmpty(result) && (exchange != null)) {
                            isSuccessful = true;
                            // Only a successful parse is cached. Failed loads are retried by the
                            // next call.
                            exchangeCache.put(exchangeId, exchange);
                            message = exchangeJson;
                        }
                    } catch (Exception ignored) {
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.LOAD_FUTURE_EXCHANGE, isSuccessful, message));
                });
    }

    /**************************************************
     * K线
     **************************************************/

    // 按当前已有k线数量重新加载历史k线
    public static void loadHistoryChartData(IBContract contract, ChartPeriod period) {
        // Only candle periods are reloaded, and only when an exchange zone id is cached and candle
        // data already exists for the contract and period; otherwise nothing is sent and no
        // broadcast follows.
        boolean isCandle = ChartPeriod.isKLine(period);
        CandleData dataEntryList = ChartDataContainer.getInstance().getCandleData(contract, period);
        if (!isCandle || TextUtils.isEmpty(getZoneId(contract)) || dataEntryList == null) {
            return;
        }
        // The current entry count sets the request size. With 120 candles on screen, the request
        // asks for 120 plus the largest MA parameter, so a refresh covers what is already shown.
        int count = dataEntryList.getEntries().size();
        JSONObject params = FutureApi.makeKLineApi(contract, period,
                count, GarviDexProvider.getInstance().getMaMaxIndexParam());
        HttpConnect.getInstance().postJson(FutureApi.API_CHART_FUTURE_CANDLE, params,
                (successful, result, e) -> {
                    Response response = Responses.parse(successful, e, result);
                    boolean done = false;
                    List<CandleFutureEntry> kLineEntries = null;
                    if (response.success) {
                        try {
                            double displayMultiplier = contract.getFutureContract().getDisplayMultiplier();
                            kLineEntries = parseKLineData(response.data, displayMultiplier);
                            // An empty parsed list counts as failure, so the broadcast flag is
                            // true only when at least one candle came back.
                            if (kLineEntries.size() > 0) {
                                done = true;
                            }
                        } catch (Exception ex) {
                            L.exception(ex);
                        }
                    }
                    // Runs on both success and failure. On failure the entries are null and the
                    // flag is false.
                    sendLoadHistoricalChartDataBroadcast(done, contract, period, kLineEntries);
                });
    }

    /**
     * Writes only the contract and period extras. The candle entries reach listeners through
     * ChartDataContainer, not through the intent.
     */
    private static void fillChartInfo(Intent intent, IBContract contract, ChartPeriod period,
                                      List<CandleFutureEntry> kLineEntries) {
        fillChartInfo(intent, contract, period);
    }

    private static void sendLoadHistoricalChartDataBroadcast(boolean result, IBContract contract,
                                                             ChartPeriod period,
                                                             List<CandleFutureEntry> kLineEntries) {

        Intent candleIntent = IntentUtil.makeIntent(Event.STOCK_CHART_DATA_HISTORICAL, result);
        fillChartInfo(candleIntent, contract, period, kLineEntries);

        // The container is updated before the broadcast is posted, so listeners that read
        // ChartDataContainer on receipt find the reloaded candles there.
        ChartDataContainer.getInstance().addHistoricalCandleChartData(contract, period, Right.DEFAULT, kLineEntries, Double.NaN);
        getHandler().post(() -> BroadcastUtil.sendBroadcast(candleIntent));
    }

    /**加载k线或分时数据，交易时段未知时先加载交易时段*/
    public static void loadNewChartFutureData(IBContract contract, ChartPeriod period, boolean isAll,
                                              ChartDataContainer.ChartDataType chartDataType,
                                              Event loadDataEvent, Event sendBroadcastEvent) {
        // A request needs the cached trading time. Without it, trading time is loaded first and
        // this method runs again once that load completes.
        TradingTime tt = cache.get(contract.getKey());
        // Trading time is required because the minute-chart builders take session boundaries and
        // the minute count from it.
        boolean isCandle = ChartPeriod.isKLine(period);
        if (tt == null) {
            // Because this future only ever completes normally, the retry runs once the trading
            // time is cached. A failed trading-time load leaves the chart request unsent.
            loadTradingTime(contract).whenComplete((unused, throwable) -> {
                if(throwable == null){
                    loadNewChartFutureData(contract,period,isAll,chartDataType,loadDataEvent,sendBroadcastEvent);
                }
            });
            return;
        }
        // Copies the exchange zone id onto the cached trading time and the contract before the
        // request. Both get "" when the exchange is not loaded yet.
        tt.setZoneId(getZoneId(contract));
        contract.setFutureZone(getZoneId(contract));
        // isAll forces -1, which means a full load. Otherwise the container's last stored time for
        // this contract and period decides the request, and a value of -1 from it also selects the
        // full request.
        long endTime = isAll ? -1 : ChartDataContainer
                .getContainer(chartDataType)
                .getEndTime(contract, period);
        // A full load replaces the stored series; an incremental load appends to it. This flag
        // travels to the container and to the broadcast's full or append marker.
        boolean needReplace = (endTime == -1);

        JSONObject params;
        String api;
        if (endTime == -1) {

            if (isCandle) {
                int maxIndexParam = GarviDexProvider.getInstance().getMaMaxIndexParam();
                // A full candle request asks for count 0 plus the largest MA parameter from
                // GarviDexProvider.
                params = FutureApi.makeKLineApi(contract, period, 0,maxIndexParam);
                api = FutureApi.API_CHART_FUTURE_CANDLE;
            } else {
                params = FutureApi.makeRealTimeApi(contract);
                api = FutureApi.API_CHART_FUTURE_TIME;
            }
        } else {
            // Incremental requests send the last stored time, so only newer candles or minutes are
            // asked for.
            if (isCandle) {
                params = FutureApi.makeKLineLatestApi(contract, period, endTime);
                api = FutureApi.API_CHART_FUTURE_CANDLE_LASTEST;
            } else {
                params = FutureApi.makeRealTimeLatestApi(contract, endTime);
                api = FutureApi.API_CHART_FUTURE_TIME_LASTEST;
            }
        }
        requestData(period, loadDataEvent, sendBroadcastEvent, contract, needReplace,
                isCandle, chartDataType, api, params, endTime);
    }

    /**
     * Only a successful, parseable response is broadcast, with the candles serialized as JSON.
     * Failures send nothing, so listeners get no failure event. The multiplier falls back to 1
     * when the contract has no future contract.
     */
    public static void loadFuturePositionChartData(IBContract contract, Event event) {
        JSONObject params = FutureApi.makePositionKLineApi(contract);
        String api = FutureApi.API_CHART_FUTURE_CANDLE;
        HttpConnect.getInstance().postJson(api, params,
                (successful, result, e) -> {
                    Response response = Responses.parse(successful, e, result);
                    if (response.success) {
                        try {
                            double displayMultiplier = 1;
                            if (contract.getFutureContract() != null) {
                                displayMultiplier = contract.getFutureContract().getDisplayMultiplier();
                            }
                            List<CandleFutureEntry> kLineEntries = parseKLineData(response.data, displayMultiplier);
                            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, GsonHelper.toJson(kLineEntries)));
                        } catch (Exception ex) {
                            L.exception(ex);
                        }
                    }
                });
    }

    /**
     * An empty or null symbol list sends nothing and broadcasts nothing.
     */
    public static void loadHoldingFutureContract(List<String> symbols, Event event) {
        if (!CollectionUtil.isEmpty(symbols)) {
            JSONObject params = FutureApi.makeFutureContractsParams(symbols);
            HttpConnect.getInstance().postJson(FutureApi.API_FUTURE_CONTRACT_LIST, params,
                    (successful, result, e) -> {
                        Response response = Responses.parse(successful, e, result);
                        String msg = response.msg;
                        // On success the message becomes the "data" array inside response.data
                        // when present; otherwise it keeps response.msg.
                        if (response.success) {
                            JSONArray dataJson = response.data.optJSONArray("data");
                            if (dataJson != null) {
                                msg = dataJson.toString();
                            }
                        }
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, msg));
                    });
        }

    }

    /**
     * newData marks a full load, which replaces stored data, while false appends. candle chooses
     * between the candle and minute paths, and endTime below 0 chooses the full minute parser. The
     * minute path needs this contract's trading time in the cache; without it the code throws
     * inside the try and the load counts as failed.
     */
    public static void requestData(ChartPeriod period, Event event,Event eventChart, IBContract contract, boolean newData,
                                   boolean candle, ChartDataContainer.ChartDataType chartDataType, String api,
                                   JSONObject params, long endTime) {
        HttpConnect.getInstance().postJson(api, params,
                (successful, result, e) -> {
                    boolean done = false;
                    Response response = Responses.parse(successful, e, result);
                    if (response.success) {
                        try {
                            double displayMultiplier = 1;
                            if (contract.getFutureContract() != null) {
                                displayMultiplier = contract.getFutureContract().getDisplayMultiplier();
                            }
                            ChartDataContainer container = ChartDataContainer.getContainer(chartDataType);
                            // On the candle path a parse without an exception counts as success,
                            // even when it returns no entries.
                            if (candle) {
                                List<CandleFutureEntry> entries = parseKLineData(response.data, displayMultiplier);
                                container.newCandleChartData(contract, period, Right.DEFAULT, entries, newData);
                                done = true;
                            } else {
                                TradingTime tt = cache.get(contract.getKey());
                                List<TimeEntry> dataEntryList;
                                if (endTime < 0) {
                                    dataEntryList = parseRealTimeData(contract, response.data, period, newData, tt, displayMultiplier);
                                } else {
                                    dataEntryList = parseRealTimeDataPart(response.data, period, displayMultiplier);
                                }
                                // Raw prices are scaled by 10^priceOffset and then by the display
                                // multiplier. For example, preClose 123450 with priceOffset 2 and
                                // multiplier 1 gives 1234.5.
                                JSONObject dataNode = response.data.getJSONObject("data");
                                double preClose = dataNode.optDouble("preClose")
                                        / Math.pow(10.0, dataNode.optInt("priceOffset")) * displayMultiplier;
                                // A missing preClose gives NaN through optDouble, and NaN survives
                                // the arithmetic. In that case the first minute's price stands in,
                                // as long as any minutes were parsed.
                                if (Double.isNaN(preClose) && !CollectionUtil.isEmpty(dataEntryList)) {
                                    preClose = dataEntryList.get(0).getPrice();
                                }

                                // The total minute count of the sessions tells the container how
                                // wide the full trading day is, not how many points arrived.
                                int totalCount = tt.getMinutesCount();

                                HourMinOpenCloseStatus status = new HourMinOpenCloseStatus();
                                status.setDuringMarket(tt.getCurrentTradingTime());
                                container.newFutureChartData(contract, period, dataEntryList,
                                        preClose, newData, totalCount, status, tt.getZoneId(), contract.getVolume());
                                if (dataEntryList.size() > 0) {
                                    done = true;
                                }
                            }
                        } catch (Exception ex) {
                            L.exception(ex);
                        }
                    }
                    // Incremental loads always report success, even when nothing arrived or
                    // parsing failed. Only full loads report their real outcome. For example, an
                    // append that returns zero minutes has done false here, which then becomes
                    // true.
                    if (!newData && !done) {
                        done = true;
                    }

                    final boolean isSuccessful = done;
                    // The broadcast is posted through getHandler(), after the container has
                    // already been updated inside this callback.
                    getHandler().post(() ->
                            sendLoadNewChartDataBroadcast(
                                    eventChart,
                                    isSuccessful,
                                    newData,
                                    contract,
                                    period)
                    );
                });
    }

    //分钟图
    private static List<TimeEntry> parseRealTimeData(IBContract contract, JSONObject object,
                                                     ChartPeriod period, boolean all, TradingTime tt,
                                                     double displayMultiplier) throws JSONException {

        // Only the FUThourMinute period produces entries here; any other period returns an empty
        // list. The all flag controls whether missing minutes are filled with flat placeholder
        // entries.
        List<TimeEntry> dots = new LinkedList<>();
        JSONObject dataNode = object.getJSONObject("data");
        JSONArray items = dataNode.optJSONArray("items");
        int priceOffset = dataNode.optInt("priceOffset");
        int avgPriceOffset = dataNode.optInt("avgPriceOffset");
        // The scaled preClose seeds the price carry-over, so a zero price on the first minute
        // falls back to the previous close.
        double preClose = dataNode.optDouble("preClose") / Math.pow(10.0, priceOffset)
                * displayMultiplier;

        if (period == ChartPeriod.FUThourMinute) {
            List<RealTimeDot> realDot = parseRealTimeDot(items, priceOffset, avgPriceOffset, displayMultiplier);
            parseOneDayRealTime(contract, period, preClose, realDot, dots, 0, all, false, tt);

        }
        return dots;
    }

    /**
     * Builds entries in the server's order, without reversing, aligning to trading minutes or
     * filling gaps. X indexes run from 0 in that order, and again only FUThourMinute yields
     * entries.
     */
    private static List<TimeEntry> parseRealTimeDataPart(JSONObject object, ChartPeriod period,
                                                         double displayMultiplier) throws JSONException {
        List<TimeEntry> dots = new LinkedList<>();
        JSONObject dataNode = object.getJSONObject("data");
        JSONArray items = dataNode.optJSONArray("items");
        double preClose = dataNode.optDouble("preClose");
        int priceOffset = dataNode.optInt("priceOffset");
        int avgPriceOffset = dataNode.optInt("avgPriceOffset");
        double previSect = preClose / Math.pow(10.0, priceOffset) * displayMultiplier;
        if (period == ChartPeriod.FUThourMinute) {
            List<RealTimeDot> realDot = parseRealTimeDot(items, priceOffset, avgPriceOffset, displayMultiplier);
            double sPrice = previSect;
            double sAvgPrice = previSect;
            for (int i = 0; i < realDot.size(); i++) {
                RealTimeDot dot = realDot.get(i);
                long time = dot.getTime();
                double volume = dot.getVolume();
                double price = dot.getPrice();
                double avgPrice = dot.getAvgPrice();
                // A zero price or average repeats the previous minute's value, and for the first
                // minute the scaled preClose. For example, with preClose 1234.5, a first dot
                // priced 0 is stored as 1234.5 and counts as rising, because the rise test is
                // price >= previous.
                if (price == 0) {
                    price = sPrice;
                }
                if (avgPrice == 0) {
                    avgPrice = sAvgPrice;
                }
                // A flat minute counts as rising because the comparison is >=.
                boolean isRise = price >= sPrice;
                sPrice = price;
                sAvgPrice = avgPrice;
                TimeEntry entry = new TimeEntry(i, time, volume, price, avgPrice, isRise);
                dots.add(entry);
            }
        }
        return dots;
    }

    /**
     * Turns raw minutes into one x index per session minute. It walks tt.getMinutesCount() minutes
     * from the first session start, places each real dot at its minute and skips the breaks
     * between sessions. It returns the last carried price, or 0 when there are no dots or no
     * sessions.
     */
    private static double parseOneDayRealTime(IBContract contract, ChartPeriod period, double preClose,
                                              List<RealTimeDot> realDot, List<TimeEntry> dots,
                                              final int index, boolean isAll,
                                              boolean isDelayMarket, TradingTime tt) throws NullPointerException {


        long serverTime = BaseQuoteTime.serverTime;
        int size = realDot.size();
        if (size == 0) {
            return 0;
        }
        // The list is reversed in place, which changes the caller's list as well. After this,
        // index 0 is the oldest dot.
        Collections.reverse(realDot);//逆序服务器给的真是数据。从oldest到latest

        long preTime = realDot.get(0).getTime();
        // Each element is a two-item [start, end] pair of timestamps. Pair order matters because
        // each end is mapped to the start of the next pair.
        List<List<Long>> tradingTimes = tt.getCurrentTradingTime();
        if (CollectionUtil.isEmpty(tradingTimes)) {
            return 0;
        }
        // 各交易时段的结束时间 -> 下一时段的开始时间
        Map<Long, Long> tradingGap = new HashMap<>();
        // Maps each session end to the next session's start. With sessions [E0 start, E end] and
        // [S, …], reaching minute E later moves the walk so that it resumes just after S.
        for (int i = 0; i < tradingTimes.size() - 1; i++) {
            tradingGap.put(tradingTimes.get(i).get(1), tradingTimes.get(i + 1).get(0));
        }
        long timeStart ;
        long timeEnd;

        timeStart = tradingTimes.get(0).get(0);
        // timeEnd is the newest dot's time. It bounds where placeholder minutes may be added.
        timeEnd = realDot.get(size-1).getTime();

        int step = 1;
        double sPrice = preClose;
        double sAvgPrice = preClose;


        int count = tt.getMinutesCount();

        // When the first session starts after the newest dot, the data belongs to an earlier
        // period than the current sessions. The walk then starts at the oldest dot instead of the
        // session start.
        if(!realDot.isEmpty() && timeStart > realDot.get(realDot.size() - 1).getTime()){
            timeStart = realDot.get(0).getTime();
            timeEnd = realDot.get(realDot.size() - 1).getTime();
        }
        QuoteModel.TimeEntryFix<TimeEntry> timeEntries =
                new QuoteModel.TimeEntryFix<>(timeEnd, preTime, step);

        for (int i = 0; i < realDot.size(); i++) {
            RealTimeDot dot = realDot.get(i);
            long time = dot.getTime();
            double volume = dot.getVolume();
            double price = dot.getPrice();
            double avgPrice = dot.getAvgPrice();
            if (price == 0) {
                price = sPrice;
            }
            if (avgPrice == 0) {
                avgPrice = sAvgPrice;
            }
            boolean isRise = price >= sPrice;
            sPrice = price;
            sAvgPrice = avgPrice;
            TimeEntry entry = new TimeEntry(i + index, time, volume, price, avgPrice, isRise);
            // The callers always pass FUThourMinute and step is 1 here, so in practice each dot is
            // stored once under its own minute.
            if (period != ChartPeriod.FUThourMinute) {
                for (int j = 0; j < step; j++) {
                    timeEntries.put(time + j * 60 * 1000L, entry);
                }
            } else {
                timeEntries.put(time, entry);
            }
        }

        sPrice = preClose;
        sAvgPrice = preClose;
        int add = 0;
        // timeLong is timeStart plus i minutes; add stays 0. After a session end E is visited,
        // timeStart shifts by (S − E), so the next minute looked up is S plus one minute.
        for (int i = 0; i < count; i++) {
            long timeLong = timeStart + i * step * 60 * 1000L + add * 60 * 1000L;
            TimeEntry dot = timeEntries.get(timeLong);

            // A real dot takes the position of its minute in the walk, not its order in the
            // response, and it updates the carried price and average.
            if (dot != null) {
                dot.setXIndex(i + index);
                sPrice = dot.price;
                sAvgPrice = dot.avgPrice;
                dots.add(dot);
            } else if (isAll && (isDelayMarket || timeLong < timeEnd)) {
                dots.add(TimeEntry.fake(i + index, timeLong, sPrice, sAvgPrice));
            }
            // 跳过交易时段之间的休市时间
            if (tradingGap.get(timeLong) != null) {
                timeStart += tradingGap.get(timeLong) - timeLong;
            }
        }

        double current = sPrice;
        return current;
    }

    //期货暂不适用
    private static double parseOneDayRealTime(double preClose,
                                              List<RealTimeDot> realDot, List<TimeEntry> dots,
                                              final int index) throws NullPointerException {
        // No dots gives 0 and adds no entries.
        if (realDot.size() == 0) {
            return 0;
        }


        // Reversed in place to run oldest first, which also changes the caller's list.
        Collections.reverse(realDot);//逆序服务器给的真是数据。从oldest到latest
        double sPrice = preClose;
        double sAvgPrice = preClose;
        for (int i = 0; i < realDot.size(); i++) {
            RealTimeDot dot = realDot.get(i);
            long time = dot.getTime();
            double volume = dot.getVolume();
            double price = dot.getPrice();
            double avgPrice = dot.getAvgPrice();
            if (price == 0) {
                price = sPrice;
            }
            if (avgPrice == 0) {
                avgPrice = sAvgPrice;
            }
            boolean isRise = price >= sPrice;
            sPrice = price;
            sAvgPrice = avgPrice;
            TimeEntry entry = new TimeEntry(i + index, time, volume, price, avgPrice, isRise);
            dots.add(entry);
        }
        // Returns the preClose it was given, not the last price.
        double current = preClose;
        return current;
    }

    /**
     * Converts each raw dot with the price offsets and the display multiplier, keeping the
     * server's order.
     */
    private static List<RealTimeDot> parseRealTimeDot(JSONArray array, int priceOffset,
                                                      int avgPriceOffset, double displayMultiplier) {
        List<RealTimeDotFuture> realDotFutures = RealTimeDotFuture.listFromString(array);
        return StreamSupport.stream(realDotFutures)
                .map(future -> future.toRealTimeDot(priceOffset, avgPriceOffset, displayMultiplier))
                .collect(Collectors.toList());
    }


    /**
     * The intent carries no chart data, only the contract, the period and a marker string. The
     * marker tells listeners whether to replace the whole series (full_chart_data) or append to it
     * (append_chart_data).
     */
    private static void sendLoadNewChartDataBroadcast(Event event,boolean result, boolean all, IBContract contract,
                                                      ChartPeriod period) {
        Intent intent = IntentUtil.makeIntent(event, result, null);
        fillChartInfo(intent, contract, period);
        IntentUtil.addExtraString(intent, all ? "full_chart_data" : "append_chart_data");
        BroadcastUtil.sendBroadcast(intent);
    }

    private static void fillChartInfo(Intent intent,
                                      IBContract contract, ChartPeriod period) {
        // The contract is sent serialized as a string and the period as its own extra, so
        // listeners can match the broadcast to the chart they show.
        intent.putExtra("contract", IBContract.toString(contract));
        intent.putExtra("period_type", period);
    }

    /**
     * Reads "items" from the last element to the first, so the returned list is in reverse of the
     * array order, yet each entry keeps its original array position as its x index. With 3 items,
     * the list holds indexes 2, 1, 0. Prices are raw longs scaled by 10^priceOffset and the
     * display multiplier.
     */
    private static List<CandleFutureEntry> parseKLineData(JSONObject object, double displayMultiplier)
            throws JSONException, NullPointerException {
        List<CandleFutureEntry> entries = new LinkedList<>();
        JSONObject dataNode = object.getJSONObject("data");
        String period = dataNode.optString("period");
        int priceOffset = dataNode.optInt("priceOffset");
        double p = Math.pow(10.0, priceOffset);
        JSONArray items = dataNode.getJSONArray("items");
        int length = items.length();
        for (int i = 0; i < length; i++) {
            int index = length - i - 1;
            JSONObject jsonObject = items.getJSONObject(index);
            long time = jsonObject.optLong("time");
            long volume = jsonObject.optLong("volume");
            // For example, open 452350 with priceOffset 2 and multiplier 1 becomes 4523.5.
            double open = jsonObject.optLong("open") / p * displayMultiplier;
            double close = jsonObject.optLong("close") / p * displayMultiplier;
            double high = jsonObject.optLong("high") / p * displayMultiplier;
            double low = jsonObject.optLong("low") / p * displayMultiplier;
            double settlement = jsonObject.optLong("settlement") / p * displayMultiplier;
            //数据错误的情况,重新定位数据
            if (high < low) {
                // A high below the low is raised to the low, so the pair passed to the range check
                // is ordered.
                high = low;
            }

            // Open and close go through QuoteModel.limitRange together with the corrected high and
            // low.
            open = QuoteModel.limitRange(open, high, low);
            close = QuoteModel.limitRange(close, high, low);
            //week和month的最后一根k线使用lastTime
            if (i == length - 1 && ("week".equals(period) || "month".equals(period))) {
                time = TimeUtil.fromString(TimeUtil.toDate(jsonObject.optLong("lastTime")), TimeUtil.CURRENT_PATTERN_DATE);
            }
            CandleFutureEntry entry = new CandleFutureEntry(index, time, open, close, high, low, volume, settlement);
            entries.add(entry);
        }
        return entries;
    }

    /*************************************期货行情**********************************/

    public static void getFutureMarketPrice(Event action, List<String> symbols) {
        // An empty or null list sends nothing and broadcasts nothing.
        if (CollectionUtil.isEmpty(symbols)) {
            return;
        }
        JSONObject params = FutureApi.makeFutureMarketPriceBriefParams2(symbols);
        HttpConnect.getInstance().postJson(FutureApi.API_FUTURE_MARKET_PRICE, params,
                (successful, result, e) -> {
                    boolean isSuccessful = false;
                    String message = IntentUtil.getErrorMsg();
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject object = new JSONObject(result).optJSONObject("data");
                            if (object != null) {
                                JSONArray items = object.optJSONArray("items");
                                // Success requires at least one item; the message is then the
                                // items array as a JSON string.
                                if ((items != null) && (items.length() > 0)) {
                                    isSuccessful = true;
                                    message = items.toString();
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(action, isSuccessful, message));
                });
    }

    public static String referContractChanged(IBContract contract) {
        // Null when loadMainRelativeContract has not stored a tip for this key, including when the
        // server time was outside the window.
        return mainRelativeTips.get(contract.getKey());
    }

    public static void loadFutureQuotes(List<String> symbols, Event event) {
        // A tracking intent goes out through LocalBroadcastManager before the request, once per
        // call, whatever the outcome.
        LocalBroadcastManager.getInstance(Contexts.getContext())
                .sendBroadcast(new Intent(
                        LocalBroadcastMonitorTrackEvent.TRACK_LOAD_FUTURE_QUOTES));
        JSONObject params = FutureApi.makeFutureQuotesParams(symbols);
        HttpConnect.getInstance().postJson(FutureApi.API_FUTURE_MARKET_PRICE_BRIEF, params,
                (successful, result, e) -> {
                    Response response = Responses.parse(successful, e, result);
                    String msg = response.msg;
                    boolean success = response.success;
                    // When items are missing or empty, the outcome stays the one from
                    // Responses.parse with its message. Only a parse exception turns it into a
                    // failure with the futures-quote error text.
                    if (success) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                            if (dataJsonObject != null) {
                                JSONArray items = dataJsonObject.optJSONArray("items");
                                if ((items != null) && (items.length() > 0)) {
                                    List<FutureQuote> futureQuoteList = FutureQuote.listFromJson(items.toString());
                                    if (!CollectionUtil.isEmpty(futureQuoteList)) {
                                        msg = GsonHelper.toJson(futureQuoteList);
                                        success = true;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            L.exception(ex);
                            success = false;
                            msg = ResourceUtil.getString(R.string.common_failed_to_get_futures_quote);
                        }
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
                });
    }

    /**
     * On success each parsed contract is saved to FutureDataStorage and passed to
     * QuoteModel.addFutureContractByHttp with the same event. The message becomes the raw response
     * body. An empty parse leaves success true with the original message.
     */
    public static void loadFutureContract(IBContract contract, Event event) {
        JSONObject params = FutureApi.makeFutureContractItemParams(contract);
        HttpConnect.getInstance().postJson(FutureApi.API_FUTURE_CONTRACT_LIST, params,
                (successful, result, e) -> {
                    Response response = Responses.parse(successful, e, result);
                    boolean success = response.success;
                    if (success) {
                        try {
                            List<StockMarket> stockMarketList = parseFutureContracts(result);
                            if (!CollectionUtil.isEmpty(stockMarketList)) {
                                FutureDataStorage.Companion.getInstance().updateContracts(stockMarketList);
                                for(StockMarket stockMarket:stockMarketList){

                                    QuoteModel.addFutureContractByHttp(stockMarket.getFutureContract(),event);
                                }
                                response.msg = result;
                            }
                        } catch (Exception ex) {
                            success = false;
                            response.msg = ResourceUtil.getString(R.string.common_failed_to_get_futures_quote);
                        }
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil
                            .makeIntent(event, success, response.msg));
                });
    }

    /**
     * 获取期货行情详情，更新本地缓存
     */
    public static void loadFutureQuoteDetail(IBContract contract, Event event) {
        // Non-empty quotes update FutureDataStorage and go one by one to
        // QuoteModel.addFutureQuoteByHttp, then the callback returns without broadcasting here.
        // Only failures broadcast directly, with the default error message.
        JSONObject params = FutureApi.makeFutureMarketPriceDetailParams(contract);
        HttpConnect.getInstance().postJson(FutureApi.API_FUTURE_MARKET_PRICE, params,
                (successful, result, over) -> {
                    boolean isSuccessful = false;
                    String message = IntentUtil.getErrorMsg();
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject object = new JSONObject(result).optJSONObject("data");
                            if (object != null) {
                                JSONArray items = object.optJSONArray("items");
                                // A missing "items" array makes this line throw, which ends in the
                                // failure broadcast.
                                ArrayList<FutureQuote> futureQuotes = FutureQuote.listFromJson(items.toString());
                                if ((!CollectionUtil.isEmpty(futureQuotes))) {
                                    isSuccessful = true;
                                    //每次请求完行情都更新一次本地缓存
                                    FutureDataStorage.Companion.getInstance().updateQuotes(futureQuotes);
                                    for(FutureQuote futureQuote:futureQuotes){

                                        QuoteModel.addFutureQuoteByHttp(futureQuote,event);
                                    }
                                    return;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, isSuccessful, message));
                });
    }
    /**
     * Returns null when the body does not parse or when "data" is missing or empty. Otherwise each
     * contract is wrapped in a StockMarket through an IBContract built from it.
     */
    public static List<StockMarket> parseFutureContracts(String result) {
        List<StockMarket> stockMarkets=null;
        try {
            JSONObject resultObject = new JSONObject(result);
            JSONArray dataArray = resultObject.optJSONArray("data");
            if ((dataArray != null) && (dataArray.length() > 0)) {
                List<FutureContract> list = FutureContract.listFromJson(
                        dataArray.toString());
                stockMarkets =StreamSupport.stream(list).map(futureContract -> new StockMarket(new IBContract(futureContract.toContract()))).collect(Collectors.toList());
            }
        } catch (Exception ignored) {}
        return stockMarkets;
    }
}
