/*
 * Loads option and Hong Kong warrant data from the quote service and turns the replies into
 * models, chart data or broadcast intents. Many public methods fire an asynchronous request and,
 * in its callback, run the reply through Responses.parse, build domain objects and announce the
 * outcome with BroadcastUtil under a caller-supplied Event; the chain loaders return a
 * CompletableFuture instead. A static ConcurrentHashMap of OptionDetail keyed by contract key is
 * shared across calls: detail, quote and push updates write into it, and lookups such as isExpired
 * read from it. Chart loaders write candles or minute entries into the ChartDataContainer
 * singleton first, then post an OPTION_DETAIL_CHART_DATA intent tagged with contract and period,
 * which receivers check with isChartDataMatch.
 */
package com.quaroza.quote.model;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.data.Right;
import base.stock.data.config.UriConfigs;
import base.stock.data.contract.Contract;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaroza.common.ChartDataContainer;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.ComplexOptionChartItemsRequest;
import com.quaroza.kernel.data.ComplexOptionChartRequest;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.chart.CandleOptionEntry;
import com.quaroza.kernel.data.chart.TimeEntry;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus;
import com.quaroza.kernel.data.quote.OptionChain;
import com.quaroza.kernel.data.quote.OptionChainIV;
import com.quaroza.kernel.data.quote.OptionChains;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.quote.data.HkOptionRankList;
import com.quaroza.quote.data.OptionChainRequestBody;
import com.quaroza.quote.data.WarrantDistribution;
import com.quaroza.quote.data.WarrantOSBrief;
import com.quaroza.quote.data.WarrantOSHistory;
import com.quaroza.quote.data.WarrantOSRegions;
import com.quaroza.quote.data.WarrantOSStat;
import com.quaroza.quote.data.WarrantOSStocks;
import com.quaroza.quote.data.WarrantOsRatio;
import com.quaroza.quote.data.WarrantRegionsDetail;
import com.quaroza.quote.data.WarrantRelativeStocks;
import com.quaroza.quote.data.WarrantsChain;
import com.quaroza.quote.data.WarrantsFilterResult;
import com.quaroza.quote.data.WarrentOSAmount;
import com.quaroza.quote.data.WarrentRatio;
import com.quaroza.quote.network.OptionApi;
import com.quaroza.quote.network.WarrantsApi;
import com.quaroza.service.quote.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java8.util.concurrent.CompletableFuture;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds only static members. getHandler, used below to post chart broadcasts, is called without
 * qualification and is not declared here, so it is inherited from Contexts.
 */
public class OptionModel extends Contexts {

    /**
     * Process-wide cache of option details keyed by OptionDetail.getKey(). addOptionDetail fills
     * it from detail, brief and bulk quote loads, and updateOptionDetailByPush updates entries in
     * place. It starts null and is created lazily by ensureOptionDetails, so any code that reads
     * the field directly must handle null.
     */
    private static ConcurrentHashMap<String, OptionDetail> optionDetails;

    /**
     * The "h" value from the last successful Hong Kong bulk quote reply, passed back into the next
     * HK request's parameters by loadOptionsQuote. It starts null, so the first HK request goes
     * out without it.
     */
    private static String optionQuoteCacheCodeHK;

    /**
     * US counterpart of the HK value above. It is tracked separately, so a reply for one region
     * never changes what is sent for the other.
     */
    private static String optionQuoteCacheCodeUS;

    /**
     * Answers from the cache only and makes no request. An option whose detail was never stored
     * reports false, that is not expired. The expiry test uses BaseQuoteTime.getServerTime()
     * rather than the device clock.
     */
    public static boolean isExpired(String optionKey) {
        final OptionDetail optionDetail = getOptionDetail(optionKey);
        if (optionDetail != null) {
            return optionDetail.isExpired(BaseQuoteTime.getServerTime());
        }
        return false;
    }

    public static OptionDetail getOptionDetail(String optionKey) {
        // The map is created before the empty-key check, so even a lookup with a blank key leaves
        // a usable cache behind. After any call here, updateOptionDetailByPush no longer takes its
        // early null return.
        ensureOptionDetails();
        if (TextUtils.isEmpty(optionKey)) {
            return null;
        }
        return optionDetails.get(optionKey);
    }

    /**
     * Stores or replaces the cached detail under its key, so a later detail with the same key
     * wins. Null details are ignored. The key itself must be non-null, because ConcurrentHashMap
     * rejects null keys.
     */
    public static void addOptionDetail(OptionDetail optionDetail) {
        if (optionDetail == null) return;
        ensureOptionDetails();
        String key = optionDetail.getKey();
        optionDetails.put(key, optionDetail);
    }

    /**
     * Lazily creates the shared map under the class lock. Without the lock, two threads calling at
     * once could install different maps and lose entries written to the first one.
     */
    private static void ensureOptionDetails() {
        synchronized (OptionModel.class) {
            if (optionDetails == null) {
                optionDetails = new ConcurrentHashMap<>();
            }
        }
    }

    /**
     * Overload that leaves the stock price as NaN. The single-option branch treats NaN as invalid
     * and then sends neither a price nor the companion value 6. strategy must be non-null, because
     * the full overload calls strategy.equals on it.
     */
    public static CompletableFuture<OptionChains> loadAllOptionChains(StockDetail contract,
                                                                      boolean needOld,
                                                                      double StrikeWidth,
                                                                      OptionChain.ExpiryWidth expiryWidth, String strategy) {
        return loadAllOptionChains(contract, Double.NaN, needOld, StrikeWidth, expiryWidth, strategy);
    }

    /**
     * Overload for a plain chain around a known price. strategy is fixed to singleOption, so the
     * request always takes the single-option branch, with needOld false, strike width 0 and no
     * expiry width.
     */
    public static CompletableFuture<OptionChains> loadAllOptionChains(StockDetail contract, double stockPrice) {
        return loadAllOptionChains(contract, stockPrice, false, 0d, null, "singleOption");
    }

    /**
     * Resolves a future with an OptionChains holding every expiry label and one fully parsed
     * default chain. Two server shapes are handled. Multi-leg strategy chains list each expiry as
     * an array of legs, joined into labels such as A-B; plain chains have one expiry per label.
     * Each label maps to the symbol the server gave it, and only the default expiry's strikes are
     * parsed here; loadSingleOptionChain fetches the chain for any one label. Besides completing
     * the future, IV statistics are broadcast as OPTION_CHAIN_IV and OPTION_CHAIN_DATE_CHAIN_IV.
     */
    public static CompletableFuture<OptionChains> loadAllOptionChains(StockDetail contract,
                                                                      double stockPrice,
                                                                      boolean needOld,
                                                                      double StrikeWidth,
                                                                      OptionChain.ExpiryWidth expiryWidth, final String strategy) {
        CompletableFuture<OptionChains> chainsCompletableFuture = new CompletableFuture<>();
        boolean isETF = contract.isEtf();
        // The multi-leg route applies only when all of these hold: US market, a stock or ETF, a
        // symbol other than .DJI or .IXIC, and a strategy other than singleOption or custom. For
        // example, a US stock with strategy calendarSpread goes here, while the same stock with
        // singleOption, or any HK contract, falls to the else branch.
        if (contract.isUs() && (contract.isStock() || isETF) &&
                (!Objects.equals(contract.getSymbol(), ".DJI") && !Objects.equals(contract.getSymbol(), ".IXIC")) &&
                (!strategy.equals("singleOption") && !strategy.equals("custom"))) {
            CompletableFuture<Response<JsonObject>> future = null;
            // A null expiryWidth sends no width and no period tag; otherwise both come from it.
            // The symbol is upper-cased and URL-encoded, the contract's latest price goes out as
            // the reference price, and the version tag is fixed at v2.
            if (expiryWidth == null) {
                future = OptionModel2.Companion.getOptionComplexChain(UriConfigs.encode(contract.getSymbol().toUpperCase()), strategy, null, null, StrikeWidth, contract.getLatestPrice(), needOld, "v2");
            } else {
                future = OptionModel2.Companion.getOptionComplexChain(UriConfigs.encode(contract.getSymbol().toUpperCase()), strategy, expiryWidth.getWidth(), expiryWidth.getPeriodTag(), StrikeWidth, contract.getLatestPrice(), needOld, "v2");
            }

            future.whenComplete((r, e) -> {
                final boolean successful = e == null;
                // A null Retrofit response becomes an empty string. Responses.parse then still
                // runs and reports a failure instead of the callback stopping on the missing
                // response.
                final String result = r == null ? "" : r.body().toString();
                final base.stock.data.Response response = Responses.parse(successful, e, result);
                final boolean success = false;
                if (response.success) {
                    final OptionChains optionChains = new OptionChains(contract.getSymbol());
                    optionChains.setCurrentStrategy(strategy);
                    try {
                        final JSONObject jsonObject = new JSONObject(result);
                        // The strategy widths, the IV summary and the expiry list are all read
                        // from the same raw text before the default chain is built. The IV summary
                        // is broadcast at once, so listeners receive it before the future
                        // completes.
                        optionChains.updateStrategieseWidthFromJson(result);
                        final OptionChainIV optionChainIV = new OptionChainIV(jsonObject.optDouble("percentile"),
                                jsonObject.optDouble("callPutRatio"), jsonObject.optDouble("ivHisVRatio"), jsonObject.optDouble("impliedVol30Days"));
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPTION_CHAIN_IV, true, GsonHelper.toJson(optionChainIV)));
                        // expires holds one inner array per selectable expiry. Each inner array
                        // has one object per leg, with expiry, symbol and an optional periodTag.
                        final String expiresArrayString = jsonObject.getString("expires");

                        final LinkedHashMap<String, String> dates = optionChains.getDates();
                        if (!TextUtils.isEmpty(expiresArrayString)) {
                            final JsonArray expiresArray = GsonHelper.getAsJsonArray(expiresArrayString);
                            for (final JsonElement expires : expiresArray) {
                                final JsonArray expireArray = GsonHelper.getAsJsonArray(expires.toString());
                                String symbol = contract.getSymbol();
                                String date = "";
                                // Builds a label by joining each leg's formatted expiry with a
                                // dash and tagging weekly legs with W. Two legs formatted as A and
                                // B, the second tagged week, give A-BW. The symbol stored for the
                                // label is the last leg's, because each pass overwrites it.
                                for (int i = 0; i < expireArray.size(); i++) {
                                    JsonElement expire = expireArray.get(i);
                                    long expiry = expire.getAsJsonObject().get("expiry").getAsLong();
                                    symbol = expire.getAsJsonObject().get("symbol").getAsString();
                                    if (!date.isEmpty()) {
                                        date += "-";
                                    }
                                    date += IBContract.expiryToString(expiry, contract.getTimeZone());
                                    date = appendWeekMark(date, expire);
                                }
                                // dates is the chains object's own LinkedHashMap, so labels keep
                                // server order. A duplicate label replaces the earlier symbol but
                                // keeps its first position in the order.
                                dates.put(date, symbol);
                            }
                        }

                        // defaultChain carries the preselected expiry, as a leg array of the same
                        // shape as above, together with its strike rows in data. Its label is
                        // built by the same steps as the labels in dates.
                        final JsonObject aDefault = GsonHelper.getAsJsonObject(result, "defaultChain");
                        if (aDefault != null) {
                            String symbol = "";
                            String date = "";
                            final JsonArray expireArray = GsonHelper.getAsJsonArray(aDefault.toString(), "expiry");
                            if (expireArray != null) {
                                for (int i = 0; i < expireArray.size(); i++) {
                                    JsonElement expire = expireArray.get(i);
                                    long expiry = expire.getAsJsonObject().get("expiry").getAsLong();


                                    symbol = expire.getAsJsonObject().get("symbol").getAsString();
                                    if (!date.isEmpty()) {
                                        date += "-";
                                    }
                                    date += IBContract.expiryToString(expiry, contract.getTimeZone());
                                    date = appendWeekMark(date, expire);
                                }
                            }

                            final JsonArray data = aDefault.getAsJsonArray("data");
                            {
                                // Trading sessions come from the openAndCloseTimeList in
                                // response.data. parseOpenAndCloseTime yields null if that list is
                                // missing, and the null is stored as it is.
                                final List<List<Long>> openAndCloseTime = parseOpenAndCloseTime(contract, response.data);

                                optionChains.setOpenAndCloseTime(openAndCloseTime);

                                // Rows are parsed with the joined label, so every leg item gets
                                // the first leg's expiry and the full leg list. preFormat runs
                                // before the strike width is read from the raw reply.
                                final OptionChain chain = parseComplexOptionChain(date, data, contract.getRegion(), symbol);
                                chain.preFormat();

                                // A JSON error while reading the strike or expiry widths is only
                                // printed. The chain is still stored and the future still
                                // completed.
                                try {
                                    chain.updateStrikeWidthFromJson(result);
                                    optionChains.parseExpiryWidth(result);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }


                                final StockDetail indiceQuote = StockDetail.fromString(jsonObject.optString("indiceQuote"));
                                optionChains.setName(jsonObject.optString("name"));
                                optionChains.setIndexOptionQuote(indiceQuote);
                                // The default chain is stored under its label, and that label
                                // becomes the default date, so callers can look up the preloaded
                                // chain with the same key used in dates.
                                optionChains.put(date, chain);
                                optionChains.setDefaultDate(date);
                                optionChains.setChainIV(jsonObject.optDouble("chainIV"));
                            }
                        }

                        // Completion happens here. The per-date IV map is parsed afterwards and
                        // attached to the same object with setChainIVs.
                        chainsCompletableFuture.complete(optionChains);
                        final HashMap<String, Double> chainIVs = new HashMap<>();
                        try {
                            // chainIVs maps an expiry key to its IV; each value is parsed from the
                            // element's JSON text by NumberUtil.parseDouble. If anything here
                            // throws, including a missing chainIVs object, setChainIVs is skipped,
                            // but the map built so far still goes into the broadcast below.
                            final JsonObject chainIVsJsonObject = GsonHelper.getAsJsonObject(result, "chainIVs");
                            for (Map.Entry<String, JsonElement> chainIv : chainIVsJsonObject.entrySet()) {

                                chainIVs.put(chainIv.getKey(), NumberUtil.parseDouble(chainIv.getValue().toString()));
                            }
                            optionChains.setChainIVs(chainIVs);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // The overall chain IV travels as the intent's message and the per-date
                        // map as a serializable extra named chainIVs. The broadcast is handed to
                        // delayBroadcast on the app handler with a delay of 300 rather than sent
                        // at once.
                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("chainIVs", chainIVs);
                        final Intent chainIVIntent = IntentUtil.makeIntent(Event.OPTION_CHAIN_DATE_CHAIN_IV, success, optionChains.getChainIV() + "");
                        chainIVIntent.putExtras(bundle);
                        BroadcastUtil.delayBroadcast(KernelService.getAndroidService().getAppHandler(),
                                chainIVIntent, 300L);
                    } catch (Exception e1) {
                    }
                } else {
                    chainsCompletableFuture.complete(null);
                }
            });
        } else {
            CompletableFuture<Response<JsonObject>> completableFuture = null;
            // Hong Kong chains are requested by the option symbol stored on the cached StockDetail
            // for this key, not by the stock symbol. If no quote is cached, the method returns
            // null instead of a future, so HK callers must null-check the result.
            if (contract.isHk()) {
                if (QuoteModel.getStockDetail(contract.getKey()) == null) {
                    return null;
                }
                final StockDetail option = QuoteModel.getStockDetail(contract.getKey());
                String optionSymbol = "";
                if (option != null) {
                    optionSymbol = option.getOptionSymbol();
                }
                // A valid stockPrice is sent together with the fixed value 6; a NaN or otherwise
                // invalid price sends both as null. The US request also fixes a true flag and the
                // version tag v2.
                completableFuture = OptionModel2.Companion.getHKOptionChain(UriConfigs.encode(optionSymbol.toUpperCase()), true, !NumberUtil.invalid(stockPrice) ? stockPrice : null, !NumberUtil.invalid(stockPrice) ? 6 : null, needOld);
            } else {
                completableFuture = OptionModel2.Companion.getOptionChain(UriConfigs.encode(contract.getSymbol().toUpperCase()), true, !NumberUtil.invalid(stockPrice) ? stockPrice : null, !NumberUtil.invalid(stockPrice) ? 6 : null, needOld, true, "v2");
            }
            completableFuture.whenComplete((r, e) -> {

                final boolean successful = e == null;
                // In this branch a response with a null body also becomes an empty string.
                final String result = r == null || r.body() == null ? "" : r.body().toString();
                final base.stock.data.Response response = Responses.parse(successful, e, result);
                IntentUtil.getErrorMsg();
                final boolean success = false;
                if (response.success) {
                    final OptionChains optionChains = new OptionChains(contract.getSymbol());
                    optionChains.setCurrentStrategy(strategy);
                    try {
                        final JSONObject jsonObject = new JSONObject(result);
                        optionChains.updateStrategieseWidthFromJson(result);
                        final OptionChainIV optionChainIV = new OptionChainIV(jsonObject.optDouble("percentile"),
                                jsonObject.optDouble("callPutRatio"), jsonObject.optDouble("ivHisVRatio"), jsonObject.optDouble("impliedVol30Days"));
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPTION_CHAIN_IV, true, GsonHelper.toJson(optionChainIV)));

                        // In the single-option reply, expires is a flat array of objects, one per
                        // expiry, each with expiry, symbol and an optional periodTag. Each label
                        // is the formatted date, plus W for weekly expiries.
                        final JsonArray expires = GsonHelper.getAsJsonArray(result, "expires");

                        final LinkedHashMap<String, String> dates = optionChains.getDates();
                        if (expires != null) {
                            for (final JsonElement expire : expires) {
                                final long date = expire.getAsJsonObject().get("expiry").getAsLong();
                                final String symbol = expire.getAsJsonObject().get("symbol").getAsString();
                                String expiryText = IBContract.expiryToString(date, contract.getTimeZone());
                                expiryText = appendWeekMark(expiryText, expire);
                                dates.put(expiryText, symbol);
                            }
                        }
                        // Unlike the multi-leg reply, the preselected expiry sits under default,
                        // and its expiry field is a single object rather than a leg array.
                        final JsonObject aDefault = GsonHelper.getAsJsonObject(result, "default");
                        if (aDefault != null) {
                            final JsonElement expiryObject = aDefault.get("expiry");
                            final long expiry = expiryObject.getAsJsonObject().get("expiry").getAsLong();
                            final JsonArray data = aDefault.getAsJsonArray("data");
                            final String symbol = expiryObject.getAsJsonObject().get("symbol").getAsString();
                            String date = IBContract.expiryToString(expiry, contract.getTimeZone());
                            date = appendWeekMark(date, expiryObject);
                            {
                                final List<List<Long>> openAndCloseTime = parseOpenAndCloseTime(contract, response.data);

                                optionChains.setOpenAndCloseTime(openAndCloseTime);

                                // A single row holds up to two option objects for one strike.
                                // parseSingleOptionChain describes how they fill one line.
                                final OptionChain chain = parseSingleOptionChain(date, data, contract.getRegion(), symbol);
                                chain.preFormat();

                                try {
                                    chain.updateStrikeWidthFromJson(result);
                                    optionChains.parseExpiryWidth(result);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                final StockDetail indiceQuote = StockDetail.fromString(jsonObject.optString("indiceQuote"));

                                // latestTimestamp is read with getLong, unlike the optional fields
                                // around it, which are read with opt methods.
                                optionChains.setLatestTimestamp(jsonObject.getLong("latestTimestamp"));
                                optionChains.setName(jsonObject.optString("name"));

                                optionChains.setIndexOptionQuote(indiceQuote);
                                optionChains.put(date, chain);
                                optionChains.setDefaultDate(date);
                                optionChains.setChainIV(jsonObject.optDouble("chainIV"));
                                // In this branch the chain IV broadcast is sent immediately and
                                // without the per-date map that the multi-leg branch attaches.
                                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPTION_CHAIN_DATE_CHAIN_IV, success, optionChains.getChainIV() + ""));
                            }
                        }
                        chainsCompletableFuture.complete(optionChains);
                    } catch (Exception e1) {
                    }
                } else if (response.retCode == 30001) {
                    ResourceUtil.getString(R.string.common_no_option_data);
                    // retCode 30001 gets its own branch, but like any other failure it completes
                    // the future with null.
                    chainsCompletableFuture.complete(null);
                } else {
                    chainsCompletableFuture.complete(null);
                }
            });
            return chainsCompletableFuture;
        }
        return chainsCompletableFuture;

    }

    /**
     * Appends W when the expiry object's periodTag equals week. A missing periodTag, or any other
     * value, leaves the text unchanged; for example, text T with periodTag week gives TW. Both
     * chain parsers strip the W again before using the text as an expiry.
     */
    private static String appendWeekMark(String date, JsonElement expire) {
        if (expire.getAsJsonObject().has("periodTag")) {
            boolean isWeek = "week".equals(expire.getAsJsonObject().get("periodTag").getAsString());
            if (isWeek) {
                date += "W";
            }
        }
        return date;
    }

    /**
     * Fetches level-2 quote data for one option and broadcasts it under the caller's event. On
     * success, the inner data object is stamped with the contract's option key as symbol, and its
     * JSON becomes the message; otherwise the server message goes out. The retCode is always
     * attached as an int extra.
     */
    public static void loadOptionQuoteLv2Data(final Event event, final IBContract contract) {
        if (contract == null) return;
        final String url = OptionApi.getOptionQuoteLv2Url(contract.getSymbol(), contract.getRegion());
        final Map<String, ?> param = OptionApi.makeOptionQuoteLv2Params(contract);
        HttpConnect.getInstance().getString(url, param, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            boolean success = response.success;
            String msg = response.getMsg();
            // A null data object, or a reply without an inner data object, leaves the message as
            // the server's text.
            if (response.success && response.getData() != null) {
                final JSONObject data = response.getData().optJSONObject("data");
                if (data != null) {
                    try {
                        data.put("symbol", contract.getOptionKey());
                        msg = data.toString();
                        success = true;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            final Intent intent = IntentUtil.makeIntent(event, success, msg);
            IntentUtil.addExtraInt(intent, response.retCode);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Loads the outstanding-amount statistics for the HK warrant market. Only a successful reply
     * whose parsed model has at least one item is broadcast, with the data JSON as the message.
     * Failures and empty lists send nothing, so listeners receive no event at all.
     */
    public static void loadHKWarrantOSAmount(final Event event) {
        UniversalQuoteModel.Companion.getHKWarrantStatAmount(Region.HK).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrentOSAmount warrentOSAmount = WarrentOSAmount.fromJson(stringData);
                if (warrentOSAmount != null && !CollectionUtil.isEmpty(warrentOSAmount.getItems())) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * Broadcasts the outstanding-stock statistics whenever the data parses to a non-null
     * WarrantOSStocks. Unlike the amount loader, an empty list is still sent; failures send
     * nothing.
     */
    public static void loadHKWarrantOSStocks(final Event event) {
        UniversalQuoteModel.Companion.getHKWarrantStatStocks(Region.HK).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrantOSStocks warrantOSStocks = WarrantOSStocks.fromJson(stringData);
                if (warrantOSStocks != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * Follows the same rules as loadHKWarrantOSStocks for the brief summary: a parsable model is
     * enough to broadcast, and failures stay silent.
     */
    public static void loadHKWarrantOSBrief(final Event event) {
        UniversalQuoteModel.Companion.getHKWarrantStatBrief(Region.HK).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrantOSBrief warrantOSBrief = WarrantOSBrief.fromJson(stringData);
                if (warrantOSBrief != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * Loads the HK option ranking, sorted by sortBy in the given order, through HttpConnect rather
     * than a future. Only a non-empty parsed item list is broadcast.
     */
    public static void loadHKOptionRanks(final Event event, String sortBy, String order) {
        final Map<String, ?> param = OptionApi.makeHKOptionRankList(sortBy, order);
        HttpConnect.getInstance().getString(OptionApi.API_OPTION_RANK_HK, param, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final HkOptionRankList hkOptionRankList = HkOptionRankList.fromJson(stringData);
                if (hkOptionRankList != null && !CollectionUtil.isEmpty(hkOptionRankList.getItems())) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * Only option contracts are queried; anything else returns without a broadcast. Unlike the
     * warrant loaders, the data is not parsed into a model, so any successful reply is forwarded;
     * if it has no data, the message is an empty string.
     */
    public static void loadOptionHistoricalIV(final Event event, final IBContract optionContract) {
        if (!optionContract.isOption()) {
            return;
        }
        final Map<String, ?> param = OptionApi.makeOptionDetailParams(optionContract);
        final String api = OptionApi.getOptionIVUrl(optionContract);
        HttpConnect.getInstance().getString(api, param, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
            }
        });
    }

    /**
     * Loads the outstanding-statistics summary. Any reply that parses into WarrantOSStat is
     * broadcast; failures and unparsable data send nothing.
     */
    public static void loadHKWarrantOSStat(final Event event) {
        UniversalQuoteModel.Companion.getHKWarrantStatOs(Region.HK).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrantOSStat warrantOSStat = WarrantOSStat.fromJson(stringData);
                if (warrantOSStat != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * Filters the HK warrants of one underlying. type 5 is a compact mode: only the symbol,
     * compare key and order are used, type goes out as 0, and issuer, expiry, page, size and every
     * min/max bound go out as null, so the other arguments are ignored. Any other type sends every
     * argument as given. The symbol is sent twice, once upper-cased and URL-encoded and once raw.
     */
    public static void loadWarrantByFilter(final Event event, String symbol, int type, String issuer, String expireDate, String compare, int page, int size, String order,
                                           int state, String inOutPrice,
                                           String minStrike, String maxStrike,
                                           String minGearing, String maxGearing,
                                           String minEffectiveGearing, String maxEffectiveGearing,
                                           String minCallPrice, String maxCallPrice,
                                           String minOS, String maxOS,
                                           String minPremium, String maxPremium,
                                           String minIV, String maxIV) {
        final CompletableFuture<Response<JsonObject>> completableFuture;
        if (type == 5) {
            completableFuture = UniversalQuoteModel.Companion.getHkWarrantFilter(Region.HK, UriConfigs.encode(symbol.toUpperCase()), symbol, compare, order, 0, null, null, null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, null);
        } else {
            completableFuture = UniversalQuoteModel.Companion.getHkWarrantFilter(Region.HK, UriConfigs.encode(symbol.toUpperCase()), symbol, compare, order, type, issuer, expireDate, page, size,
                    state, inOutPrice, minStrike, maxStrike,
                    minGearing, maxGearing, minEffectiveGearing, maxEffectiveGearing,
                    minCallPrice, maxCallPrice, minOS, maxOS,
                    minPremium, maxPremium, minIV, maxIV);

        }
        // A result is broadcast only if it parses and its first topic exists. A successful reply
        // with no topics, or a failed reply, sends nothing.
        completableFuture.whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrantsFilterResult filterResult = WarrantsFilterResult.fromJson(stringData);
                if (filterResult != null && !CollectionUtil.isEmpty(filterResult.getTopics()) &&
                        filterResult.getTopics().get(0) != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * Map-driven form of the filter; the map can be built with getWarFilterParamsMap. The map must
     * hold a non-null symbol, which selects the URL, and the whole map is sent as request
     * parameters. The broadcast rules match the argument-list form.
     */
    public static void loadWarrantByFilter(final Event event, Map<String, ?> paramsMap) {
        HttpConnect.getInstance().getString(WarrantsApi.getWarrantsFilterUrl(paramsMap.get("symbol").toString()), paramsMap, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();
            if (response.success) {
                final WarrantsFilterResult filterResult = WarrantsFilterResult.fromJson(stringData);
                if (filterResult != null && !CollectionUtil.isEmpty(filterResult.getTopics()) &&
                        filterResult.getTopics().get(0) != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * A pure parameter builder: it passes the same arguments to
     * WarrantsApi.makeWarrantsFilterParams and makes no request. Callers can keep or adjust the
     * map before handing it to the map form of loadWarrantByFilter.
     */
    public static HashMap<String, Object> getWarFilterParamsMap(String symbol, int type, String issuer, String expireDate, String compare, int page, int size, String order,
                                                                int state, String inOutPrice,
                                                                String minStrike, String maxStrike,
                                                                String minGearing, String maxGearing,
                                                                String minEffectiveGearing, String maxEffectiveGearing,
                                                                String minCallPrice, String maxCallPrice,
                                                                String minOS, String maxOS,
                                                                String minPremium, String maxPremium,
                                                                String minIV, String maxIV) {

        return WarrantsApi.makeWarrantsFilterParams(symbol, type, issuer, expireDate, compare, page, size, order,
                state, inOutPrice, minStrike, maxStrike,
                minGearing, maxGearing, minEffectiveGearing, maxEffectiveGearing,
                minCallPrice, maxCallPrice, minOS, maxOS,
                minPremium, maxPremium, minIV, maxIV);
    }

    /**
     * Shortcut through the compact type 5 path, with sortBy passed in the compare slot. For
     * example, symbol 700, sortBy s and order desc send the encoded 700, the raw 700, s and desc,
     * with type 0 and every filter null.
     */
    public static void loadWarrantByFilter(final Event event, String symbol, String sortBy, String order) {
        loadWarrantByFilter(event, symbol, 5, "", "", sortBy, 0, 0, order, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * Loads the outstanding detail for one range of a warrant underlying, as calls or puts by
     * isCall. The request takes the bounds as lower then upper, the reverse of this method's
     * parameter order. Only a non-empty item list is broadcast.
     */
    public static void loadHKWarrantOSDetail(final Event event, String symbol, boolean isCall, String upper, String lower) {
        UniversalQuoteModel.Companion.getHKWarrantOsRegionDetail(Region.HK, UriConfigs.encode(symbol.toUpperCase()), isCall, lower, upper).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrantRegionsDetail warrantRegionsDetail = WarrantRegionsDetail.fromJson(stringData);
                if (warrantRegionsDetail != null && !CollectionUtil.isEmpty(warrantRegionsDetail.getItem())) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * Loads the related-stock list as WarrantRelativeStocks. Any reply that parses is broadcast;
     * failures send nothing.
     */
    public static void loadRelativeStocks(final Event event) {
        UniversalQuoteModel.Companion.getHKWarrantOsUls(Region.HK).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrantRelativeStocks warrantRelativeStocks = WarrantRelativeStocks.fromJson(stringData);
                if (warrantRelativeStocks != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * Loads the outstanding history of one underlying. The history is broadcast only when it has
     * at least one item.
     */
    public static void loadHKWarrantOSHistory(final Event event, String symbol) {
        UniversalQuoteModel.Companion.getHKWarrantOsHistory(Region.HK, UriConfigs.encode(symbol.toUpperCase())).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrantOSHistory warrantOSHistory = WarrantOSHistory.fromJson(stringData);
                if (warrantOSHistory != null && !CollectionUtil.isEmpty(warrantOSHistory.getItems())) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            }
        });
    }

    /**
     * Unlike its siblings, this loader sends the symbol unencoded and with its case unchanged. It
     * broadcasts the whole raw reply, not just data, together with the parsed success flag, so
     * receivers get an event on failure too.
     */
    public static void loadHKWarrantIVSDetail(final Event event, String symbol, int warrantType, String issue, String latestDay) {
        UniversalQuoteModel.Companion.getHKWarrantIvsDetails(Region.HK, symbol, warrantType, issue, latestDay).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, result));
        });
    }

    /**
     * Every outcome is broadcast. Parsed data with trade dates gives success with the data JSON. A
     * success without trade dates gives failure with an empty message. A failed reply gives
     * failure with whatever data text exists.
     */
    public static void loadHKWarrantOSFilter(final Event event, String symbol, String expire) {
        UniversalQuoteModel.Companion.getHKWarrantOsFilters(Region.HK, UriConfigs.encode(symbol.toUpperCase()), expire).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrantDistribution warrantDistribution = WarrantDistribution.fromJson(stringData);
                if (warrantDistribution != null && !CollectionUtil.isEmpty(warrantDistribution.getTradeDates())) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                } else {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, ""));
                }
            } else {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, stringData));
            }
        });
    }

    /**
     * A failed reply is broadcast as a failure, but a successful reply that does not parse sends
     * nothing.
     */
    public static void loadHKWarrantOSRegions(final Event event, String symbol, String gearings, String expire, String expireFrom) {
        UniversalQuoteModel.Companion.getHKWarrantOsRegions(Region.HK, UriConfigs.encode(symbol.toUpperCase()), gearings, expire, expireFrom).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();

            if (response.success) {
                final WarrantOSRegions warrantOSRegions = WarrantOSRegions.fromJson(stringData);
                if (warrantOSRegions != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            } else {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, stringData));
            }
        });
    }

    /**
     * The page size is fixed at 30, and the reply is not run through Responses.parse. Success here
     * means only that no exception occurred, and the raw body, or an empty string, is the message.
     */
    public static void loadHKWarrantIVS(final Event event, int page) {
        UniversalQuoteModel.Companion.getHKWarrantIvs(Region.HK, page, 30).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r == null || r.body() == null ? "" : r.body().toString();
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, successful, result));
        });
    }

    /**
     * Loads the latest outstanding ratio for one underlying. The broadcast rules are those of
     * loadHKWarrantOSRegions: failures are reported, and a successful reply that does not parse is
     * silent.
     */
    public static void loadHKWarrantOSRatio(final Event event, String symbol) {
        UniversalQuoteModel.Companion.getHKWarrantOsLatest(Region.HK, UriConfigs.encode(symbol.toUpperCase())).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();
            if (response.success) {
                final WarrantOsRatio warrantOsRatio = WarrantOsRatio.fromJson(stringData);
                if (warrantOsRatio != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            } else {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, stringData));
            }
        });
    }

    /**
     * Loads the market-wide warrant ratio, parsed through the Kotlin companion's fromJson. It
     * follows the same success and failure rules as loadHKWarrantOSRatio.
     */
    public static void loadHKWarrantRatio(final Event event) {
        UniversalQuoteModel.Companion.getHKWarrantStatRatio(Region.HK).whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();
            if (response.success) {
                final WarrentRatio warrentRatio = WarrentRatio.Companion.fromJson(stringData);
                if (warrentRatio != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, stringData));
                }
            } else {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, stringData));
            }
        });
    }

    /**
     * Loads one page of the HK option or warrant chain for an underlying. On success, each row of
     * the first topic is formatted in place, and the request's sortBy, order, page and type are
     * stored on the result, so they are carried in the serialized message. An intent is always
     * sent: the re-serialized chains on success, the no-option-data text for retCode 30001, or the
     * data text for any other failure.
     */
    public static void loadHKAllOptionChains(final Event event, IBContract contract, String type, int page, String sortBy, String order) {
        final String url = WarrantsApi.getWarrantsChainUrl(contract.getSymbol());
        final Map<String, ?> params = WarrantsApi.makeWarrantsChainsParams(contract, type, page, sortBy, order);

        HttpConnect.getInstance().getString(url, params, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final String stringData = response.getData() == null ? "" : response.getData().toString();


            final Intent intent;
            if (response.success) {
                final WarrantsChain chains = WarrantsChain.fromJson(stringData);
                {
                    // chains may be null even on success; in that case WarrantsChain.toJson
                    // receives null.
                    if (chains != null) {
                        if (!CollectionUtil.isEmpty(chains.getTopics())) {
                            final WarrantsChain.TopicsBean topicsBean = chains.getTopics().get(0);
                            List<WarrantsChain.TopicsBean.DataBean> data = topicsBean.getData();
                            for (int i = 0; i < data.size(); i++) {
                                WarrantsChain.TopicsBean.DataBean dataBean = data.get(i);
                                dataBean.formatField();
                            }
                        }

                        chains.setSortBy(sortBy);
                        chains.setOrder(order);
                        chains.setPage(page);
                        chains.setOptionType(type);
                    }
                }
                intent = IntentUtil.makeIntent(event, true, WarrantsChain.toJson(chains));
            } else if (response.retCode == 30001) {
                // The no-option-data text is sent as the message of a failure intent.
                final String notDataTip = ResourceUtil.getString(R.string.common_no_option_data);
                intent = IntentUtil.makeIntent(event, false, notDataTip);
            } else {
                intent = IntentUtil.makeIntent(event, false, stringData);
            }
            BroadcastUtil.sendBroadcast(intent);
        });
    }


    /**
     * Builds a single-option chain from data rows, one row per strike, each an array of one or two
     * option objects. The item at index 1, if present, is set on the line first, and the item at
     * index 0 second. The line takes its strike from index 0 and joins the chain only if index 0
     * parses, so a row whose first object fails is dropped even when its second parses.
     */
    private static OptionChain parseSingleOptionChain(String date, JsonArray data, Region region, String symbol) {
        final OptionChain chain = new OptionChain(date, symbol);
        // replace removes every W, not only a trailing one. For example, the label TW gives expiry
        // T for every item in the chain.
        String expiryText = date.replace("W", "");
        for (JsonElement element : data) {
            JsonArray array = element.getAsJsonArray();
            OptionChain.Line line = new OptionChain.Line();
            if (array.size() > 0) {
                if (array.size() > 1) {


                    JsonObject secondObject = array.get(1).getAsJsonObject();
                    // Each detail is parsed with the default region and then overwritten with the
                    // chain's region and the OPT security type, so the region handed to fromJson
                    // is not the chain's region.
                    OptionDetail optionItem = OptionDetail.fromJson(secondObject.toString(), Contract.DEFAULT_REGION);
                    if (optionItem != null) {
                        optionItem.setRegion(region);
                        optionItem.setSecType(SecType.OPT);
                        // Items that getIsOld marks as old keep their own symbol when the object
                        // has one; every other item takes the chain symbol passed in.
                        if (optionItem.getIsOld() && secondObject.getAsJsonObject().get("symbol") != null) {
                            optionItem.setSymbol(secondObject.getAsJsonObject().get("symbol").getAsString());
                        } else {
                            optionItem.setSymbol(symbol);
                        }
                        optionItem.setExpiry(expiryText);
                        line.setItem(optionItem);
                    }
                }
                JsonObject firstObject = array.get(0).getAsJsonObject();
                OptionDetail optionItem = OptionDetail.fromJson(firstObject.toString(), Contract.DEFAULT_REGION);
                if (optionItem != null) {
                    optionItem.setRegion(region);
                    optionItem.setSecType(SecType.OPT);
                    optionItem.setExpiry(expiryText);

                    if (optionItem.getIsOld() && firstObject.getAsJsonObject().get("symbol") != null) {
                        optionItem.setSymbol(firstObject.getAsJsonObject().get("symbol").getAsString());
                    } else {
                        optionItem.setSymbol(symbol);
                    }

                    line.setItem(optionItem);
                    line.setStrike(optionItem.getStrike());
                    chain.add(line);
                }
            }
        }
        return chain;
    }

    /**
     * Multi-leg variant of parseSingleOptionChain. The label is split on dashes into the leg
     * dates. Every item takes the first leg's date without W as its expiry, and the whole list, W
     * marks included, as its expiry list; for example, label A-BW gives expiry A and the list [A,
     * BW]. Items are parsed with the chain's region and count as old if either getIsOld or the
     * object's own old flag is true. They set the line's complex item and complex strike rather
     * than a plain strike.
     */
    private static OptionChain parseComplexOptionChain(String date, JsonArray data, Region region, String symbol) {
        final OptionChain chain = new OptionChain(date, symbol);

        final List<String> dateList = List.of(date.split("-"));
        for (JsonElement element : data) {
            JsonArray array = element.getAsJsonArray();
            OptionChain.Line line = new OptionChain.Line();

            if (array.size() > 0) {
                if (array.size() > 1) {
                    JsonObject secondObject = array.get(1).getAsJsonObject();
                    OptionDetail optionItem = OptionDetail.fromJson(secondObject.toString(), region);
                    if (optionItem != null) {
                        optionItem.setRegion(region);
                        optionItem.setSecType(SecType.OPT);
                        if (dateList != null && dateList.get(0) != null) {
                            optionItem.setExpiry(dateList.get(0).replace("W", ""));
                        }
                        optionItem.setExpiryList(dateList);
                        if ((optionItem.getIsOld() || (secondObject.getAsJsonObject().get("old") != null && secondObject.getAsJsonObject().get("old").getAsBoolean())) && secondObject.getAsJsonObject().get("symbol") != null) {
                            optionItem.setSymbol(secondObject.getAsJsonObject().get("symbol").getAsString());
                        } else {
                            optionItem.setSymbol(symbol);
                        }
                        // name is read with get(...).getAsString(), so an option object without a
                        // name field throws here, and nothing in this method catches it.
                        optionItem.setOptionName(secondObject.get("name").getAsString());
                        line.setComplexItem(optionItem);
                        line.setComplexStrike(optionItem.getOptionComlpexStrike());
                    }
                }
                JsonObject firstObject = array.get(0).getAsJsonObject();
                OptionDetail optionItem = OptionDetail.fromJson(firstObject.toString(), region);
                if (optionItem != null) {
                    optionItem.setRegion(region);
                    optionItem.setSecType(SecType.OPT);
                    if (dateList != null && dateList.get(0) != null) {
                        optionItem.setExpiry(dateList.get(0).replace("W", ""));
                    }
                    optionItem.setExpiryList(dateList);
                    if ((optionItem.getIsOld() || (firstObject.getAsJsonObject().get("old") != null && firstObject.getAsJsonObject().get("old").getAsBoolean())) && firstObject.getAsJsonObject().get("symbol") != null) {
                        optionItem.setSymbol(firstObject.getAsJsonObject().get("symbol").getAsString());
                    } else {
                        optionItem.setSymbol(symbol);
                    }
                    optionItem.setOptionName(firstObject.get("name").getAsString());
                    line.setComplexItem(optionItem);
                    line.setComplexStrike(optionItem.getOptionComlpexStrike());
                    chain.add(line);
                }
            }

        }
        return chain;
    }


    /**
     * Delegates with a NaN price, and that overload in turn fixes needOld to false, the width to 0
     * and the strategy to singleOption.
     */
    public static CompletableFuture<OptionChain> loadSingleOptionChain(StockDetail contract, String expiryDate) {
        return loadSingleOptionChain(contract, expiryDate, Double.NaN);
    }

    /**
     * Strategy-aware overload without a price. NaN means no price is sent on the single-option
     * path.
     */
    public static CompletableFuture<OptionChain> loadSingleOptionChain(StockDetail contract, String expiryDate, boolean needOld, double strikePriceInterval, String strategy) {

        return loadSingleOptionChain(contract, expiryDate, Double.NaN, needOld, strikePriceInterval, strategy);

    }


    /**
     * Completes with the parsed chain for one expiry label, choosing between the multi-leg and
     * single-option routes by the same test as loadAllOptionChains. A null contract symbol or a
     * null expiry returns the new future without any request. Besides the future, the chain IV is
     * broadcast as OPTION_CHAIN_DATE_CHAIN_IV.
     */
    public static CompletableFuture<OptionChain> loadSingleOptionChain(StockDetail contract, String expiryDate, double stockPrice,
                                                                       boolean needOld, double strikePriceInterval, String strategy) {
        CompletableFuture<OptionChain> resultFuture = new CompletableFuture<>();
        String option_symbol = contract.getSymbol();
        if (option_symbol == null || expiryDate == null) {
            return resultFuture;
        }
        final Boolean isETF = contract.isEtf();
        List<Long> dates = new ArrayList<>();

        // Only calendar and diagonal spreads use two expiries: a label A-B becomes two epoch
        // values, for A and for B, in the contract's time zone. The split is at the first dash, so
        // everything after it goes into the second date. Other strategies convert the whole label
        // as one expiry.
        if (expiryDate.contains("-") && (strategy.equals("calendarSpread") || strategy.equals("diagonalSpread"))) {
            String dateFirst = expiryDate.substring(0, expiryDate.indexOf('-'));
            String dateAfter = expiryDate.substring(expiryDate.indexOf('-') + 1, expiryDate.length());

            dates.add(IBContract.getExpiryLong(dateFirst, contract.getTimeZone()));
            dates.add(IBContract.getExpiryLong(dateAfter, contract.getTimeZone()));
        } else {
            dates.add(IBContract.getExpiryLong(expiryDate, contract.getTimeZone()));
        }

        if (contract.isUs() && (contract.isStock() || isETF) &&
                (!Objects.equals(contract.getSymbol(), ".DJI") && !Objects.equals(contract.getSymbol(), ".IXIC")) &&
                (!"singleOption".equals(strategy) && !"custom".equals(strategy))) {

            // The multi-leg request body carries the expiry list, a null second argument, the
            // latest price, the strategy, the strike interval, the encoded symbol and needOld.
            final OptionChainRequestBody body = new OptionChainRequestBody(dates, null,
                    contract.getLatestPrice(), strategy, strikePriceInterval, UriConfigs.encode(option_symbol.toUpperCase()), needOld);

            CompletableFuture<Response<JsonObject>> ab = OptionModel2.Companion.getOptionComplexAb(UriConfigs.encode(option_symbol.toUpperCase()), body);

            ab.whenComplete((r, e) -> {

                final boolean successful = e == null;
                final String result = r == null || r.body() == null ? "" : r.body().toString();
                final base.stock.data.Response response = Responses.parse(successful, e, result);
                final boolean success = false;
                if (response.success) {
                    final JsonArray element = GsonHelper.getAsJsonArray(result, "data");
                    if (element != null) {
                        // An empty data array ends the callback before any parsing or broadcast.
                        if (element.size() == 0) {
                            return;
                        }
                        final JsonArray jsonArray = element.getAsJsonArray();
                        // The expiries stamped on the items come from the label passed in, not
                        // from anything in the reply.
                        final OptionChain optionChain = parseComplexOptionChain(expiryDate, jsonArray, contract.getRegion(), contract.getSymbol());
                        optionChain.setChainIV(response.data.optDouble("chainIV"));
                        optionChain.preFormat();

                        // The per-date IVs are collected into a map that travels only in the
                        // delayed broadcast; they are not stored on the chain.
                        final HashMap<String, Double> chainIVs = new HashMap<>();
                        try {
                            final JsonObject chainIVsJsonObject = GsonHelper.getAsJsonObject(result, "chainIVs");
                            for (Map.Entry<String, JsonElement> chainIv : chainIVsJsonObject.entrySet()) {

                                chainIVs.put(chainIv.getKey(), NumberUtil.parseDouble(chainIv.getValue().toString()));
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("chainIVs", chainIVs);
                        final Intent chainIVIntent = IntentUtil.makeIntent(Event.OPTION_CHAIN_DATE_CHAIN_IV, success, optionChain.getChainIV() + "");
                        chainIVIntent.putExtras(bundle);
                        try {
                            optionChain.updateStrikeWidthFromJson(result);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Only a chain with at least one line completes the future and sends the
                        // delayed IV broadcast; an empty parse does neither.
                        if (!CollectionUtil.isEmpty(optionChain.getData())) {
                            resultFuture.complete(optionChain);

                            BroadcastUtil.delayBroadcast(KernelService.getAndroidService().getAppHandler(),
                                    chainIVIntent, 300L);
                        }
                    }

                }

            });
        } else {

            CompletableFuture<Response<JsonObject>> ab = null;
            // This branch tests getRegion().isHk() and converts the expiry label once to an epoch
            // value. A valid price goes out with the value 6, as in loadAllOptionChains.
            if (contract.getRegion().isHk()) {
                ab = OptionModel2.Companion.getHKOptionAb(UriConfigs.encode(option_symbol.toUpperCase()), IBContract.getExpiryLong(expiryDate, contract.getTimeZone()), true,
                        !NumberUtil.invalid(stockPrice) ? stockPrice : null, !NumberUtil.invalid(stockPrice) ? 6 : null, needOld);
            } else {
                ab = OptionModel2.Companion.getOptionAb(UriConfigs.encode(option_symbol.toUpperCase()), IBContract.getExpiryLong(expiryDate, contract.getTimeZone()), true,
                        !NumberUtil.invalid(stockPrice) ? stockPrice : null, !NumberUtil.invalid(stockPrice) ? 6 : null, needOld, true);
            }
            ab.whenComplete((r, e) -> {

                final boolean successful = e == null;
                final String result = r == null || r.body() == null ? "" : r.body().toString();
                final base.stock.data.Response response = Responses.parse(successful, e, result);
                final boolean success = false;
                if (response.success) {

                    final JsonArray element = GsonHelper.getAsJsonArray(result, "data");

                    if (element != null) {
                        if (element.size() == 0) {
                            return;
                        }
                        final JsonArray jsonArray = element.getAsJsonArray();
                        final OptionChain optionChain = parseSingleOptionChain(expiryDate, jsonArray, contract.getRegion(), contract.getSymbol());
                        optionChain.setChainIV(response.data.optDouble("chainIV"));

                        // On this path the IV broadcast is sent at once, before preFormat and
                        // before the emptiness check, so it goes out even when no line parses.
                        final Intent chainIVIntent = IntentUtil.makeIntent(Event.OPTION_CHAIN_DATE_CHAIN_IV, success, optionChain.getChainIV() + "");

                        BroadcastUtil.sendBroadcast(chainIVIntent);

                        optionChain.preFormat();
                        try {
                            optionChain.updateStrikeWidthFromJson(result);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (!CollectionUtil.isEmpty(optionChain.getData())) {
                            resultFuture.complete(optionChain);
                        }
                    }

                }
            });

        }
        return resultFuture;
    }

    /**
     * Plain single-option load around a known price. The singleOption strategy sends it down the
     * HK or US single-option path.
     */
    public static CompletableFuture<OptionChain> loadSingleOptionChain(StockDetail contract, String expiryDate, double stockPrice) {
        return loadSingleOptionChain(contract, expiryDate, stockPrice, false, 0d, "singleOption");
    }

    /**
     * K-line periods fire two independent requests, the brief detail and the candles, whose
     * broadcasts may arrive in either order. Minute periods use one detail request whose reply
     * also carries the minute data.
     */
    public static void loadDetailAndChart(final IBContract contract,
                                          final ChartPeriod chartPeriodType,
                                          final boolean reloadAll) {
        final Event event = Event.OPTION_DETAIL_FUNDAMENTAL_DATA;
        if (ChartPeriod.isKLine(chartPeriodType)) {
            loadOptionDetailData(contract, event);
            loadChartDataDayK(contract, chartPeriodType, reloadAll);
        } else {
            loadOptionRealTimeAndDetail(event, contract, chartPeriodType, reloadAll);
        }
    }


    /*  期权详情图表【Mleg格式】  */
    public static void loadDetailAndChartMLeg(final IBContract contract,
                                              final ChartPeriod chartPeriodType,
                                              final boolean reloadAll,
                                              final boolean isLoadHistory) {
        // Multi-leg chart entry point for an OptionDetail; any other contract type returns without
        // a request. The detail's mleg full key is set to its own key before its legs are built
        // into the request. Unlike loadDetailAndChart, no detail data is fetched here.
        final Event event = Event.OPTION_DETAIL_FUNDAMENTAL_DATA;
        OptionDetail optionDetail = null;
        if (contract instanceof OptionDetail) {
            optionDetail = (OptionDetail) contract;
        }
        if (optionDetail == null) {
            return;
        }
        optionDetail.setMlegFullKey(optionDetail.getKey());
        if (ChartPeriod.isKLine(chartPeriodType)) {
            loadChartKLineMLeg(contract, chartPeriodType, reloadAll, event, optionDetail, isLoadHistory);
        } else {
            loadOptionRealTimeMLeg(event, optionDetail, chartPeriodType, reloadAll);
        }
    }

    /*  期权详情图表【Mleg请求K线】  */
    private static void loadChartKLineMLeg(final IBContract contract,
                                           final ChartPeriod chartPeriodType,
                                           final boolean reloadAll,
                                           final Event event,
                                           final OptionDetail optionDetail,
                                           boolean isLoadHistory) {

        // Both times start at -1, meaning unbounded. An incremental load, where reloadAll is
        // false, asks only for bars after the container's last stored bar, except for fiveDays.
        // History mode then overrides both values: no start, and an end at the first cached bar,
        // so it pages backwards. History mode needs cached candles and returns silently without
        // them.
        long beginTime = -1;
        long endTime = -1;
        if (!reloadAll && chartPeriodType != ChartPeriod.fiveDays) {
            beginTime = ChartDataContainer.getInstance().getEndTime(contract, chartPeriodType);
        }
        if (isLoadHistory) {
            final CandleData candleData = ChartDataContainer.getInstance().getCandleData(contract, chartPeriodType);
            if (candleData == null) {
                return;
            }
            beginTime = -1;
            endTime = candleData.getStartTime();
        }

        ArrayList<ComplexOptionChartItemsRequest> items = new ArrayList<>();
        // The request holds a single item built from the detail's legs, the fixed value 1, the
        // period name and the time window. The reply is read from data.items[0].
        items.add(new ComplexOptionChartItemsRequest(optionDetail.toContractLegs(), 1, chartPeriodType.toString(), beginTime, endTime));
        ComplexOptionChartRequest complexOptionRequest = new ComplexOptionChartRequest(items);
        CompletableFuture<Response<JsonObject>> completableFuture =
                OptionModel2.Companion.getOptionChartDataMLeg(complexOptionRequest);
        completableFuture.whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            boolean succeed = false;
            // Nothing is broadcast when the reply fails.
            if (response.success) {
                // History mode hands the bars to sendLoadHistoricalChartDataBroadcast, which adds
                // them to the container and broadcasts STOCK_CHART_DATA_HISTORICAL. Normal mode
                // stores them with newCandleChartData, passing reloadAll and the first preClose as
                // a float.
                if (isLoadHistory) {
                    try {
                        final JSONObject data = response.data.getJSONObject("data").getJSONArray("items").getJSONObject(0);
                        List<CandleEntry> candles = parseKLineData(data);
                        double preClose = QuoteModelKt.parseFirstPreClose(contract, response.data);
                        sendLoadHistoricalChartDataBroadcast(true, contract, chartPeriodType, Right.DEFAULT, candles, preClose);
                    } catch (Exception e1) {
                        L.exception(e1);
                    }
                } else {
                    try {
                        final ChartDataContainer chartDataContainer = ChartDataContainer.getInstance();
                        final JSONObject data = response.data.getJSONObject("data").getJSONArray("items").getJSONObject(0);
                        List<CandleEntry> candles = parseKLineData(data);
                        double preClose = QuoteModelKt.parseFirstPreClose(contract, data);
                        chartDataContainer.newCandleChartData(contract, chartPeriodType, Right.DEFAULT, candles, reloadAll, (float) preClose);
                        succeed = true;
                    } catch (Exception e1) {
                        L.exception(e1);
                    }
                }
                // An incremental load is reported as successful even if parsing failed, so only a
                // full reload can report failure. This chart-data intent is also posted after
                // history mode, with succeed false on a full reload.
                if (!reloadAll && !succeed) {
                    succeed = true;
                }
                final Intent intent = IntentUtil.makeIntent(
                        Event.OPTION_DETAIL_CHART_DATA,
                        succeed,
                        null);
                fillChartInfo(intent, contract, chartPeriodType);

                // Posting to the app handler sends the broadcast on that handler's thread, after
                // the container has already been updated.
                KernelService.getAndroidService().getAppHandler().post(() -> BroadcastUtil.sendBroadcast(intent));
            }
        });
    }

    /*  期权详情图表【Mleg请求分时】  */
    private static void loadOptionRealTimeMLeg(final Event event,
                                               final OptionDetail optionDetail,
                                               final ChartPeriod chartPeriodType,
                                               final boolean reloadAll) {

        // Minute data for a multi-leg option comes from one request item with an unbounded window
        // of -1 to -1.
        ArrayList<ComplexOptionChartItemsRequest> items = new ArrayList<>();

        items.add(new ComplexOptionChartItemsRequest(optionDetail.toContractLegs(), 1, chartPeriodType.toString(), -1L, -1L));
        ComplexOptionChartRequest complexOptionRequest = new ComplexOptionChartRequest(items);
        CompletableFuture<Response<JsonObject>> completableFuture = OptionModel2.Companion.loadOptionRealTimeMLeg(complexOptionRequest);

        completableFuture.whenComplete((r, e) -> {

            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);

            if (response.success) {

                try {
                    // The first item supplies both the trading sessions and the minute data passed
                    // to loadChartDataMinHour.
                    final JSONObject data = response.data.optJSONObject("data")
                            .optJSONArray("items").getJSONObject(0);
                    final List<List<Long>> openAndCloseTime = parseOpenAndCloseTime(optionDetail, data);

                    loadChartDataMinHour(optionDetail, chartPeriodType, data, reloadAll, openAndCloseTime);
                } catch (JSONException ex) {
                    L.exception(ex);
                }
            } else {
                // On failure, two intents go out, each carrying the server message: the caller's
                // event, and a chart-data intent tagged with contract and period.
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, successful, response.msg));

                final Intent intent = IntentUtil.makeIntent(
                        Event.OPTION_DETAIL_CHART_DATA,
                        successful,
                        response.msg);
                intent.putExtra("contract", IBContract.toString(optionDetail));
                intent.putExtra("period_type", chartPeriodType);
                BroadcastUtil.sendBroadcast(intent);
            }
        });

    }

    /**
     * One detail request serves both the quote detail and the minute chart. The detail is parsed
     * from the raw reply, cached and broadcast; then the same reply's data, with its session list,
     * is handed to loadChartDataMinHour.
     */
    private static void loadOptionRealTimeAndDetail(final Event event,
                                                    final IBContract contract,
                                                    final ChartPeriod chartPeriodType,
                                                    final boolean reloadAll) {

        String url = OptionApi.getOptionDetailUrl(contract.getSymbol(), contract.getRegion());

        Map<String, Object> params = OptionApi.makeOptionDetailParams(contract);

        // Values are taken out of the builder's map and cast. makeOptionDetailParams must
        // therefore store symbol, strike and right as String, expiry as Long and addInterestTarget
        // as Boolean; any other type throws ClassCastException.
        Object paramSymbol = params.get("symbol");
        Object paramExpiry = params.get("expiry");
        Object paramStrike = params.get("strike");
        Object paramRight = params.get("right");
        Object paramAddInterestTarget = params.get("addInterestTarget");

        CompletableFuture<Response<JsonObject>> completableFuture = UniversalQuoteModel.Companion.getOptionDetail(
                url,
                paramSymbol == null ? null : (String) paramSymbol,
                paramExpiry == null ? null : (Long) paramExpiry,
                paramStrike == null ? null : (String) paramStrike,
                paramRight == null ? null : (String) paramRight,
                paramAddInterestTarget != null ? (Boolean) paramAddInterestTarget : null);


        completableFuture.whenComplete((r, e) -> {

            final boolean successful = e == null;
            final String result = r == null || r.body() == null ? "" : r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);

            if (response.success) {
                final OptionDetail detail = OptionDetail.fromJson(result, contract.getRegion());
                if (detail != null) {
                    addOptionDetail(detail);
                }
                // The detail broadcast goes out even when parsing gave null, with
                // OptionDetail.toJson(null) as the message. Its success flag is the transport
                // result, not the parse result.
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, successful, OptionDetail.toJson(detail)));

                final List<List<Long>> openAndCloseTime = parseOpenAndCloseTime(contract, response.data);
                loadChartDataMinHour(contract, chartPeriodType, response.data, reloadAll, openAndCloseTime);
            } else {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, successful, response.msg));

                final Intent intent = IntentUtil.makeIntent(
                        Event.OPTION_DETAIL_CHART_DATA,
                        successful,
                        response.msg);
                intent.putExtra("contract", IBContract.toString(contract));
                intent.putExtra("period_type", chartPeriodType);
                BroadcastUtil.sendBroadcast(intent);
            }
        });
    }

    /**
     * Reads openAndCloseTimeList from a reply and converts it with
     * StockMarket.OpenAndCloseTime.fromJson. Any failure, including a null data object or a
     * missing list, yields null, so callers get either the sessions or null and never an
     * exception.
     */
    private static List<List<Long>> parseOpenAndCloseTime(IBContract contract, JSONObject data) {
        try {
            final String openAndCloseTime = data.getJSONArray("openAndCloseTimeList").toString();
            return StockMarket.OpenAndCloseTime.fromJson(openAndCloseTime);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Fetches the brief detail of one option, sets the contract's region on it, caches it, and
     * broadcasts its JSON with its key as a string extra. A successful reply that does not parse
     * is broadcast as a failure, with the server message and an empty extra.
     */
    public static void loadOptionDetailData(final IBContract contract, final Event event) {
        String url = OptionApi.getOptionBriefUrl(contract.getSymbol(), contract.getRegion());

        Map<String, Object> params = OptionApi.makeOptionDetailParams(contract);

        Object paramSymbol = params.get("symbol");
        Object paramExpiry = params.get("expiry");
        Object paramStrike = params.get("strike");
        Object paramRight = params.get("right");
        Object paramAddInterestTarget = params.get("addInterestTarget");

        CompletableFuture<Response<JsonObject>> completableFuture = UniversalQuoteModel.Companion.getOptionDetailBrief(
                url,
                paramSymbol == null ? null : (String) paramSymbol,
                paramExpiry == null ? null : (Long) paramExpiry,
                paramStrike == null ? null : (String) paramStrike,
                paramRight == null ? null : (String) paramRight,
                paramAddInterestTarget != null ? (Boolean) paramAddInterestTarget : null);

        completableFuture.whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            boolean success = response.success;
            String msg = response.msg;
            String extra = "";
            if (response.success) {
                final OptionDetail detail = OptionDetail.fromJson(result, contract.getRegion());
                if (detail != null) {
                    detail.setRegion(contract.getRegion());
                    addOptionDetail(detail);
                    msg = OptionDetail.toJson(detail);
                    extra = detail.getKey();
                } else {
                    success = false;
                }
            }
            final Intent intent = IntentUtil.makeIntent(event, success, msg);
            IntentUtil.addExtraString(intent, extra);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Fetches an option detail from the add-option endpoint for a US underlying, using target
     * price, quantity type, right and period type. A null contract or an empty quantityType sends
     * nothing. Only the first element of data is used, with its symbol replaced by the top-level
     * symbol; the detail is broadcast but not cached. The retCode is attached as an int extra.
     */
    public static void loadUSStockAddiOptionDetail(final IBContract contract,
                                                   double targetPrice,
                                                   String quantityType,
                                                   OptRight optRight,
                                                   String typePeriodType,
                                                   final Event event) {
        if (contract == null) return;
        if (TextUtils.isEmpty(quantityType)) {
            return;
        }
        final String url = OptionApi.getAddiOptionUrl(contract.getSymbol());
        final Map<String, ?> param = OptionApi.makeAddiOptionDetailParams(contract.getSymbol(), targetPrice, quantityType, optRight, typePeriodType);
        HttpConnect.getInstance().getString(url, param, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            boolean success = response.success;
            String msg = response.msg;
            // A successful reply whose data array is empty leaves success true and the message as
            // the server's text.
            if (response.success && response.data != null && response.data.has("data")) {
                final String symbol = response.data.optString("symbol");
                final JSONArray array = response.data.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    final JSONObject jsonObject = (JSONObject) array.opt(0);
                    final OptionDetail detail = OptionDetail.fromJson(jsonObject.toString(), contract.getRegion());
                    if (detail != null) {
                        detail.setRegion(contract.getRegion());
                        detail.setSymbol(symbol);
                        msg = OptionDetail.toJson(detail);
                    } else {
                        success = false;
                    }
                }
            }
            final Intent intent = IntentUtil.makeIntent(event, success, msg);
            IntentUtil.addExtraInt(intent, response.retCode);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Turns a detail reply into chart data in ChartDataContainer and posts an
     * OPTION_DETAIL_CHART_DATA intent. K-line periods parse candles from items; other periods
     * parse minutes. For minutes, success requires at least one parsed entry, not just a parsed
     * reply. Any exception is logged and leaves succeed false.
     */
    private static void loadChartDataMinHour(final IBContract contract,
                                             final ChartPeriod chartPeriodType,
                                             final JSONObject response,
                                             final boolean reloadAll,
                                             final List<List<Long>> openCloseTime) {

        final boolean isKLine = ChartPeriod.isKLine(chartPeriodType);
        boolean succeed = false;
        if (response != null) {
            try {
                final ChartDataContainer chartDataContainer = ChartDataContainer.getInstance();


                if (isKLine) {
                    final List<CandleEntry> candles = parseKLineData(response);
                    final Right right = Right.DEFAULT;
                    chartDataContainer.newCandleChartData(contract, chartPeriodType, right, candles, reloadAll);
                    succeed = true;
                } else {
                    final List<TimeEntry> timeSharing = parseTimeSharingData(contract, response, chartPeriodType, reloadAll, openCloseTime);
                    // preClose falls back to the open price when it is missing and at least one
                    // minute entry exists. The session list is wrapped in HourMinOpenCloseStatus
                    // and passed to the container with the time zone and the total volume.
                    double preClose = response.optDouble("preClose");
                    final double totalVolume = response.optDouble("volume");
                    if (Double.isNaN(preClose) && timeSharing.size() > 0) {
                        preClose = response.optDouble("open");
                    }
                    final HourMinOpenCloseStatus hourMinOpenCloseStatus = new HourMinOpenCloseStatus();
                    hourMinOpenCloseStatus.setDuringMarket(openCloseTime);
                    chartDataContainer.newTimeChartDataWithTradeTime(contract,
                            chartPeriodType, timeSharing, preClose, reloadAll, hourMinOpenCloseStatus, contract.getTimeZone(), totalVolume);
                    if (timeSharing.size() > 0) {
                        succeed = true;
                    }
                }
            } catch (Exception e) {
                L.exception(e);
            }
        }

        // The same reporting rule as the K-line loaders applies: an incremental load always
        // reports success.
        if (!reloadAll && !succeed) {
            succeed = true;
        }
        final boolean finalSucceed = succeed;
        // Posting through getHandler queues the broadcast, so it runs after this callback returns.
        getHandler().post(() -> {
                    final Intent intent = IntentUtil.makeIntent(Event.OPTION_DETAIL_CHART_DATA, finalSucceed, null);
                    intent.putExtra("contract", IBContract.toString(contract));
                    intent.putExtra("period_type", chartPeriodType);
                    BroadcastUtil.sendBroadcast(intent);
                }
        );
    }

    /**
     * Loads candles for one option. For an incremental load the start is the container's last
     * stored bar, except for fiveDays, which always starts at -1; the end is unbounded. The params
     * are unpacked and cast as in loadOptionRealTimeAndDetail, and beginTime and endTime must be
     * Long.
     */
    public static void loadChartDataDayK(final IBContract contract,
                                         final ChartPeriod chartPeriodType,
                                         final boolean reloadAll) {
        String url = OptionApi.makeOptionKLineApi(contract.getSymbol(), contract.getRegion());
        long beginTime = -1;
        if (!reloadAll && chartPeriodType != ChartPeriod.fiveDays) {
            beginTime = ChartDataContainer.getInstance().getEndTime(contract, chartPeriodType);
        }

        Map<String, ?> params = OptionApi.makeOptionKLineParams(contract, beginTime, -1 /*不限制*/);

        Object paramSymbol = params.get("symbol");
        Object paramExpiry = params.get("expiry");
        Object paramStrike = params.get("strike");
        Object paramRight = params.get("right");
        Object paramBeginTime = params.get("beginTime");
        Object paramEndTime = params.get("endTime");

        CompletableFuture<Response<JsonObject>> completableFuture = UniversalQuoteModel.Companion.getOptionChartData(
                url,
                paramSymbol == null ? null : (String) paramSymbol,
                paramExpiry == null ? null : (Long) paramExpiry,
                paramStrike == null ? null : (String) paramStrike,
                paramRight == null ? null : (String) paramRight,
                chartPeriodType == null ? null : chartPeriodType.toString(),
                paramBeginTime == null ? null : (Long) paramBeginTime,
                paramEndTime != null ? (Long) paramEndTime : null);
        completableFuture.whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            boolean succeed = false;
            if (response.success) {
                try {
                    final ChartDataContainer chartDataContainer = ChartDataContainer.getInstance();
                    List<CandleEntry> candles = parseKLineData(response.data);
                    // The reply's first preClose is narrowed to float when handed to the
                    // container.
                    double preClose = QuoteModelKt.parseFirstPreClose(contract, response.data);
                    chartDataContainer.newCandleChartData(contract, chartPeriodType, Right.DEFAULT, candles, reloadAll, (float) preClose);
                    succeed = true;
                } catch (Exception e1) {
                    L.exception(e1);
                }
            }

            if (!reloadAll && !succeed) {
                succeed = true;
            }

            final Intent intent = IntentUtil.makeIntent(
                    Event.OPTION_DETAIL_CHART_DATA,
                    succeed,
                    null);
            fillChartInfo(intent, contract, chartPeriodType);

            KernelService.getAndroidService().getAppHandler().post(() -> BroadcastUtil.sendBroadcast(intent));
        });
    }

    /**
     * Pages older candles. It requires cached candles for the contract and period and returns
     * silently otherwise. The builder receives the cached start time, but the request sends
     * beginTime as null and only the endTime found in the params. Failures send nothing.
     */
    public static void loadHistoryChartData(final IBContract contract,
                                            final ChartPeriod chartPeriodType) {

        final String url = OptionApi.makeOptionKLineApi(contract.getSymbol(), contract.getRegion());
        final CandleData candleData = ChartDataContainer.getInstance().getCandleData(contract, chartPeriodType);
        if (candleData == null) {
            return;
        }
        long beginTime = candleData.getStartTime();
        Map<String, ?> params = OptionApi.makeOptionKLineParams(contract, beginTime);

        Object paramSymbol = params.get("symbol");
        Object paramExpiry = params.get("expiry");
        Object paramStrike = params.get("strike");
        Object paramRight = params.get("right");
        Object paramBeginTime = null;
        Object paramEndTime = params.get("endTime");

        CompletableFuture<Response<JsonObject>> completableFuture = UniversalQuoteModel.Companion.getOptionChartData(
                url,
                paramSymbol == null ? null : (String) paramSymbol,
                paramExpiry == null ? null : (Long) paramExpiry,
                paramStrike == null ? null : (String) paramStrike,
                paramRight == null ? null : (String) paramRight,
                chartPeriodType == null ? null : chartPeriodType.toString(),
                paramBeginTime == null ? null : (Long) paramBeginTime,
                paramEndTime != null ? (Long) paramEndTime : null);
        completableFuture.whenComplete((r, e) -> {
            final boolean successful = e == null;
            final String result = r.body().toString();
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            if (response.success) {
                try {
                    List<CandleEntry> candles = parseKLineData(response.data);
                    double preClose = QuoteModelKt.parseFirstPreClose(contract, response.data);
                    sendLoadHistoricalChartDataBroadcast(true, contract, chartPeriodType, Right.DEFAULT, candles, preClose);
                } catch (Exception e1) {
                    L.exception(e1);
                }
            }

        });
    }

    /**
     * Adds the older bars to the container before posting, so a receiver that reads the container
     * on this intent already finds them. The intent carries the contract, the period and the right
     * type.
     */
    private static void sendLoadHistoricalChartDataBroadcast(final boolean succeed,
                                                             final IBContract contract,
                                                             final ChartPeriod chartPeriodType,
                                                             final Right rightType,
                                                             final List<CandleEntry> candles,
                                                             final double preClose) {

        final Intent intent = IntentUtil.makeIntent(
                Event.STOCK_CHART_DATA_HISTORICAL,
                succeed);
        fillChartInfo(intent, contract, chartPeriodType, rightType);
        final ChartDataContainer chartDataContainer = ChartDataContainer.getInstance();
        chartDataContainer.addHistoricalCandleChartData(contract, chartPeriodType, rightType, candles, preClose);
        getHandler().post(() ->
                BroadcastUtil.sendBroadcast(intent)
        );
    }

    private static void fillChartInfo(final Intent intent,
                                      final IBContract contract,
                                      final ChartPeriod chartPeriodType,
                                      final Right rightType) {
        fillChartInfo(intent, contract, chartPeriodType);
        intent.putExtra("right_type", rightType);
    }

    /**
     * Writes the contract string and the period under the keys contract and period_type, which
     * isChartDataMatch and getPeriodInfo read back.
     */
    public static void fillChartInfo(final Intent intent,
                                     final IBContract contract,
                                     final ChartPeriod chartPeriodType) {
        intent.putExtra("contract", IBContract.toString(contract));
        intent.putExtra("period_type", chartPeriodType);
    }

    /**
     * Parses items into CandleOptionEntry bars whose x index is their position in the list.
     * Missing prices become NaN through optDouble, and a missing time or volume becomes 0. Each
     * bar is made consistent: if high is below low, high is raised to low, and then open and close
     * are clamped into [low, high]. For example, high 8, low 9, open 10 and close 7 give high 9,
     * open 9 and close 9.
     */
    private static List<CandleEntry> parseKLineData(JSONObject jsonObject) throws JSONException, NullPointerException {
        final List<CandleEntry> candles = new LinkedList<>();
        final JSONArray items = jsonObject.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            long ticks = item.optLong("time");
            long volume = item.optLong("volume");
            float open = (float) item.optDouble("open");
            float close = (float) item.optDouble("close");
            float high = (float) item.optDouble("high");
            float low = (float) item.optDouble("low");
            float openInt = (float) item.optDouble("openInt");

            if (high < low) high = low;
            open = limitRange(open, high, low);
            close = limitRange(close, high, low);
            final CandleEntry entry = new CandleOptionEntry(i, ticks, open, close, high, low, volume, openInt);
            candles.add(entry);
        }
        return candles;
    }

    /**
     * Clamps v into [min, max], checking max first. NaN fails both comparisons and is returned
     * unchanged.
     */
    private static float limitRange(float v, float max, float min) {
        if (v > max) {
            return max;
        }
        if (v < min) {
            return min;
        }
        return v;
    }

    /**
     * Only hourMinute is filled, by QuoteModel.parseOneDayRealTime starting at x index 0 with the
     * reply's preClose; every other period yields an empty list.
     */
    private static List<TimeEntry> parseTimeSharingData(IBContract contract, final JSONObject json, final ChartPeriod chartPeriodType, final boolean reloadAll, List<List<Long>> openCloseTime)
            throws JSONException, NullPointerException {
        final List<TimeEntry> timeSharing = new LinkedList<>();
        final JSONArray data = json.getJSONArray("minutes");

        double preClose = json.optDouble("preClose");

        if (chartPeriodType == ChartPeriod.hourMinute) {
            QuoteModel.parseOneDayRealTime(preClose,
                    QuoteModelKt.parseOneDayAsList(data), timeSharing, 0);
        }
        return timeSharing;
    }


    public static void loadOptionAnalysis(final Event event,
                                          StockDetail stockDetail,
                                          boolean putAndCall,
                                          boolean sentiment,
                                          boolean volume,
                                          boolean historicalIV30,
                                          boolean unusualOptionFlow,
                                          final long optionExpiry) {

        if (stockDetail == null) {
            return;
        }
        String optionSymbol = stockDetail.getSymbol();
        if (stockDetail.isHk()) {
            optionSymbol = stockDetail.getOptionSymbol();
        }
        final Map<String, ?> param = OptionApi.getOptionAnalysisPageParam(optionSymbol, optionExpiry, putAndCall, sentiment, volume,
                historicalIV30, unusualOptionFlow);
        HttpConnect.getInstance().getString(OptionApi.getApiOptionAnalysisUrl(stockDetail), param, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            final Intent intent = IntentUtil.makeIntent(event, response.success, response.msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void loadOptionAnalysisPage(StockDetail stockDetail) {
        loadOptionAnalysis(Event.OPTION_DETAIL_ANALYSIS, stockDetail, true, true, true, false, true, 0);
    }

    public static void loadOptionAnalysisSkewness(StockDetail stockDetail, long optionExpiry) {
        loadOptionAnalysis(Event.OPTION_DETAIL_ANALYSIS_SKEWNESS, stockDetail, false, false, false, false, false, optionExpiry);
    }

    /**
     * Places minute points on a fixed grid that starts at market open. Each point is keyed at its
     * own time and the next three minutes, so a 4-minute grid finds it; later points overwrite
     * those keys. The grid then walks xValueLength steps of 1 minute for hourMinute, or 4 minutes
     * otherwise, adding each found entry with its grid index. The method returns the last real
     * price seen, lastPrice if none is found, and 0 for an empty array.
     */
    private static double parseDayTimeSharingData(IBContract contract,
                                                  final ChartPeriod chartPeriodType,
                                                  double lastPrice,
                                                  JSONArray data,
                                                  List<TimeEntry> result,
                                                  int xIndexOffset, boolean reloadAll, boolean firstPageRefresh, List<List<Long>> openCloseTime)
            throws JSONException, NullPointerException {
        final int length = data.length();
        if (length <= 0) {
            return 0;
        }

        final long firstTime = data.getJSONObject(0).getLong("time");
        long marketOpenTime = TimeUtil.getMarketOpenTimeMillis(firstTime, contract.getRegion());
        long endTime = data.getJSONObject(length - 1).getLong("time");
        L.v("time-trend start time", firstTime); // 接口给的最早的时间;
        L.v("time-trend end time", endTime); // 接口给的最晚时间;
        L.v("market open time", marketOpenTime); // 最早时间前面的开盘时间;

        final LinkedHashMap<Long, TimeEntry> tempMap = new LinkedHashMap<>();

        final int length1 = data.length();
        double lastPriceTemp = lastPrice;
        double lastAvgPriceTemp = lastPrice;
        for (int i = 0; i < length1; i++) {
            final JSONObject dataItem = data.getJSONObject(i);
            final long time = dataItem.optLong("time");
            final long volume = dataItem.optLong("volume");
            double price = (float) dataItem.optDouble("price");
            double avgPrice = (float) dataItem.optDouble("avgPrice");
            // A zero price or average counts as missing and repeats the previous value, starting
            // from lastPrice. isRise compares each price with that previous price.
            if (price == 0) price = lastPriceTemp;
            if (avgPrice == 0) avgPrice = lastAvgPriceTemp;

            boolean isRise = (price >= lastPriceTemp);
            lastPriceTemp = price;
            lastAvgPriceTemp = avgPrice;

            final TimeEntry h = new TimeEntry(xIndexOffset + i, time, volume, price, avgPrice, isRise);

            // For hourMinute, the last three points are spread only up to the end of the data.
            // With 10 points, index 7 fills 3 minutes, index 8 fills 2 and index 9 fills 1, so no
            // point near the end is carried past the final minute.
            if (chartPeriodType == ChartPeriod.hourMinute && i > length1 - 4) {
                tempMap.put(time, h);
                for (int j = 0; j < length1 - i; j++) {
                    tempMap.put(time + j * 60 * 1000L, h);
                }
            } else {
                tempMap.put(time, h);
                tempMap.put(time + 60 * 1000L, h);
                tempMap.put(time + 2 * 60 * 1000L, h);
                tempMap.put(time + 3 * 60 * 1000L, h);
            }
        }

        // xValueLength is the number of slots QuoteModel computes for the day from the sessions;
        // the loop visits exactly that many grid points whatever the step size.
        int xValueLength = QuoteModel.getOneDayCountInHourMin(contract, openCloseTime);

        int MinStep = chartPeriodType == ChartPeriod.hourMinute ? 1 : 4;

        double empPrice = lastPrice;
        double lastAvgPrice = lastPrice;
        for (int i = 0; i < xValueLength; i++) {
            // Grid time for step i. With a 4-minute step, i = 3 is market open plus 12 minutes.
            long time = marketOpenTime + i * MinStep * 60 * 1000L;
            TimeEntry entry = tempMap.get(time);
            if (entry != null) {
                entry.setXIndex(xIndexOffset + i);
                empPrice = entry.price;
                lastAvgPrice = entry.avgPrice;
                result.add(entry);
            } else {
                // Gaps are filled only on a full reload; an incremental load skips missing slots.
                // Gaps after the last data time are filled only when firstPageRefresh is true,
                // using the last real price and average.
                if (reloadAll && (firstPageRefresh || time < endTime)) {
                    result.add(TimeEntry.fake(xIndexOffset + i, time, empPrice, lastAvgPrice));
                }
            }
        }
        return empPrice;
    }


    /**
     * Reads back the period written by fillChartInfo; the result is null if the intent has none.
     */
    public static ChartPeriod getPeriodInfo(final Intent intent) {
        return (ChartPeriod) intent.getSerializableExtra("period_type");
    }

    /**
     * True only when the intent's contract string parses, has the same key as contract, and
     * carries the same period enum value. Receivers can use it to ignore chart broadcasts for
     * other options or periods.
     */
    public static boolean isChartDataMatch(final Intent intent, IBContract contract, ChartPeriod chartPeriodType) {
        final IBContract contractInfo = IBContract.fromString(intent.getStringExtra("contract"));
        if (contractInfo == null) return false;
        final ChartPeriod intentPeriod = getPeriodInfo(intent);
        return contract.getKey().equals(contractInfo.getKey())
                && chartPeriodType == intentPeriod;
    }

    /**
     * Asks whether a symbol has options. The answer travels as the intent's success flag and
     * defaults to false, so a failure and a symbol without options differ only in the message,
     * which on failure is IntentUtil.getErrorMsg().
     */
    public static void hasOption(final String symbol, final Event event) {
        HttpConnect.getInstance().getString(OptionApi.getOptionExistUrl(symbol), null, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            boolean has = false;
            String msg = response.msg;
            if (response.success) {
                final JSONObject data = response.data.optJSONObject("data");
                if (data != null) {
                    has = data.optBoolean("has", false);
                }
            } else {
                msg = IntentUtil.getErrorMsg();
            }
            final Intent intent = IntentUtil.makeIntent(event, has, msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Posts the brief request to the US endpoint, whatever the contracts' regions; an empty or
     * null list sends nothing. The broadcast message is the msg from Responses.parse, not the
     * data.
     */
    public static void getOptionMarketPriceBrief(final Event event, final List<IBContract> contracts, final String queryCodeHash) {
        if (CollectionUtil.isEmpty(contracts)) {
            return;
        }
        final JSONObject params = OptionApi.makeOptionBriefsParams(contracts, queryCodeHash);
        HttpConnect.getInstance().postJson(OptionApi.getOptionBriefListUrl(Region.US), params, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            boolean success = response.success;
            String msg = response.msg;
            final Intent intent = IntentUtil.makeIntent(event, success, msg);
            BroadcastUtil.sendBroadcast(intent);
        });

    }

    /**
     * Refreshes cached details for held options in two independent requests: US options when the
     * account allows US options, and HK options when it allows HK level 1. Each success stores the
     * returned h value for that region's next request, caches every item through addOptionDetail
     * and broadcasts the raw reply; JSON errors are logged and not broadcast. The US branch
     * tolerates a missing items array, while the HK branch treats one as a JSON error.
     */
    public static void loadOptionsQuote(List<? extends IBContract> holdings, final Event event) {
        final List<IBContract> usOptions = StreamSupport.stream(holdings)
                .filter(i -> i.isUsOption()).collect(Collectors.toList());
        if (!usOptions.isEmpty() && AccountKernelModel.getInstance().isUsOption()) {
            final JSONObject jsonParams = OptionApi.makeOptionDetailParams(usOptions, optionQuoteCacheCodeUS);
            HttpConnect.getInstance().postJson(OptionApi.API_OPTION_QUOTE, jsonParams, null, null, (successful, result, e) -> {
                final base.stock.data.Response response = Responses.parse(successful, e, result);
                if (response.success) {
                    try {
                        final JSONObject jsonObject = new JSONObject(response.data.toString());
                        // h is read with getString, so a reply without it counts as a JSON error,
                        // and nothing for this region is cached or broadcast.
                        optionQuoteCacheCodeUS = jsonObject.getString("h");
                        if (jsonObject.has("items")) {
                            final JSONArray items = jsonObject.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                final OptionDetail optionDetail = OptionDetail.fromJson(items.get(i).toString(), Region.US);
                                addOptionDetail(optionDetail);
                            }
                        }
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, successful, result));
                    } catch (JSONException jsonException) {
                        L.exception(jsonException);
                    }
                }

            });
        }
        final List<IBContract> hkOptions = StreamSupport.stream(holdings)
                .filter(i -> i.isHKOption()).collect(Collectors.toList());
        if (!hkOptions.isEmpty() && AccountKernelModel.getInstance().isHkOptionLv1()) {
            final JSONObject jsonParamsHK = OptionApi.makeOptionDetailParams(hkOptions, optionQuoteCacheCodeHK);
            HttpConnect.getInstance().postJson(OptionApi.API_OPTION_QUOTE_HK, jsonParamsHK, null, null, (successful, result, e) -> {
                final base.stock.data.Response response = Responses.parse(successful, e, result);
                if (response.success) {
                    try {
                        final JSONObject jsonObject = new JSONObject(response.data.toString());
                        optionQuoteCacheCodeHK = jsonObject.getString("h");
                        final JSONArray items = jsonObject.getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            final OptionDetail optionDetail = OptionDetail.fromJson(items.get(i).toString(), Region.HK);
                            addOptionDetail(optionDetail);
                        }
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, successful, result));
                    } catch (JSONException jsonException) {
                        L.exception(jsonException);
                    }
                }
            });
        }
    }

    /**
     * Applies a pushed market update to a cached detail; a symbol that is not cached, or a cache
     * that was never created, is ignored. The market's symbol is overwritten with its key before
     * the update, and the key goes out as a string extra on OPTION_DETAIL_FUNDAMENTAL_DATA.
     */
    public static void updateOptionDetailByPush(final StockMarket optionMarket) {
        if (optionDetails == null) return;
        final String realKey = optionMarket.getKey();
        final OptionDetail optionDetail = optionDetails.get(realKey);
        if (optionDetail != null) {
            optionMarket.setSymbol(realKey);
            optionDetail.update(optionMarket, false, false, true);
            final Intent intent = IntentUtil.makeIntent(
                    Event.OPTION_DETAIL_FUNDAMENTAL_DATA,
                    true);
            IntentUtil.addExtraString(intent, optionMarket.getKey());
            BroadcastUtil.sendBroadcast(intent);
        }
    }

    /**
     * Fetches the combined ask and bid for a multi-leg contract. When the returned data lacks
     * secType or symbol, they are filled in from the contract, so the message names the contract
     * it belongs to.
     */
    public static void loadComplexAskBid(IBContract contract, final Event event) {
        final JSONObject params = OptionApi.makeComplexAskBidParams(contract);
        HttpConnect.getInstance().postJson(OptionApi.API_OPTION_COMPLEX_ASK_BID, params, (successful, result, e) -> {
            final base.stock.data.Response response = Responses.parse(successful, e, result);
            boolean success = response.success;
            String msg = response.msg;
            if (success) {
                // optJsonObjectFromData may return null; the message is then null while success
                // stays true.
                final JSONObject data = response.optJsonObjectFromData("data");
                if (data != null) {
                    try {
                        if (!data.has("secType")) {
                            data.put("secType", contract.getSecTypeString());
                        }
                        if (!data.has("symbol")) {
                            data.put("symbol", contract.getSymbol());
                        }
                    } catch (Exception e1) {
                    }
                }
                msg = data != null ? data.toString() : null;
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

}
