/*
 * Fetches market-screen data for several regions, turns the JSON replies into MarketDataset
 * objects and publishes each result as a broadcast intent tagged with an Event. Each loader sends
 * an asynchronous request, either through HttpConnect callbacks or through CompletableFuture
 * values from UniversalQuoteModel. It wraps the reply with Responses.parse and then runs a
 * region-specific chain of private parse helpers. Each helper reads one key of the data object and
 * adds to one shared MarketDataset, which MarketDataset.toString then serializes into the
 * broadcast message. Some loaders also complete a returned future, or hand the result to a
 * caller's HttpConnect.Callback in place of the broadcast. The static isMarketHKLegalEnable flag
 * is the only mutable state kept here, and the closing helpers test a timestamp against the US
 * pre-market and post-market windows.
 */
package com.quaroza.quote.model;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.consts.LocalBroadcastMonitorTrackEvent;
import base.stock.data.Region;
import base.stock.data.contract.AStockContract;
import base.stock.data.contract.HKStockContract;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quaroza.common.ChartDataContainer;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.api.QuoteApi;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.ipo.OpenIpo;
import com.quaroza.kernel.data.quote.BulkOrder;
import com.quaroza.kernel.data.quote.MarketCloseItem;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.data.quote.MarketNoticeItem;
import com.quaroza.kernel.data.quote.MarketTodayData;
import com.quaroza.kernel.data.quote.ThumbChartData;
import com.quaroza.kernel.data.quote.WarrantRatioPair;
import com.quaroza.kernel.model.ConfigModel;
import com.quaroza.kernel.model.FeaturesConfigModel;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.utils.HttpResultUtils;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.data.ETFClassify;
import com.quaroza.service.quote.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MarketModel {

    /**
     * Starts as true and is overwritten only by getMarketHKLegal, and only when that reply has a
     * body that parses as a JSON object. A malformed body leaves the previous value in place, and
     * a missing "enabled" field resets the flag to true.
     */
    public static boolean isMarketHKLegalEnable = true;

    /**
     * Loads IPOs for one region and broadcasts them under the caller's event. The method returns
     * without any request or broadcast when the calendar IPO config is hidden. On success the
     * message becomes an IBContract list string, or "[]" when no open IPO matches the region. A
     * null region therefore always yields "[]" once the data array is non-empty.
     */
    public static void loadIpoUnlistedList(Event event, Region region) {
        if (!ConfigModel.isShow("discover_calendar_ipo_calendar")) {
            return;
        }
        CompletableFuture<Response<JsonObject>> completableFuture = null;
        // The customer-support endpoint is used only when the account is a tourist or uses FdOrNd,
        // and also is not Marsco. A tourist on Marsco falls to the else branch and gets the
        // omnibus trade endpoint, as does any non-tourist outside FdOrNd.
        if ((AccountKernelModel.isTouristAccount() || KernelService.getTradeService().isUsingFdOrNd()) && !KernelService.getTradeService().isMarsco()) {
            completableFuture = UniversalQuoteModel.Companion.getIpoUnlisted(Api.BASE_CUSTOMER_SUPPORT_URL + "/ipo/api/v1/ipo/unlisted");
        } else {
            completableFuture = UniversalQuoteModel.Companion.getIpos(Api.BASE_OMNIBUS_TRADE_URL + "/ipos");
        }

        completableFuture.whenComplete((t, e) -> {
            // A missing Retrofit response or body is passed to the parser as a null string rather
            // than dereferenced, so a failed call still reaches the broadcast below.
            base.stock.data.Response response = Responses.parse(e == null, e, t != null && t.body() != null ? t.body().toString() : null);
            boolean success = response.success;
            String msg = response.getMsg();
            try {
                // The IPOs are read from the "data" array inside the parsed data object. A missing
                // or empty array forces success to false and keeps the server message.
                JSONArray jsonArray = response.optJsonArrayFromData("data");
                if (!CollectionUtil.isEmpty(jsonArray)) {
                    List<OpenIpo> list = GsonHelper.listFromJson(jsonArray.toString(), OpenIpo.class);
                    // When the array decodes to an empty list, neither success nor msg changes, so
                    // the reply is forwarded with the parsed response state.
                    if (!CollectionUtil.isEmpty(list)) {
                        List<IBContract> set = new ArrayList<>();
                        for (OpenIpo openIpo : list) {
                            // Closed IPOs are skipped before conversion, so toContract runs only
                            // for entries whose isOpenStatus is true.
                            if (!openIpo.isOpenStatus()) {
                                continue;
                            }
                            IBContract contract = openIpo.toContract();
                            // Region objects are compared by identity. With a null region nothing
                            // is ever added, so the empty-list branch below sends "[]".
                            if (region!=null&&region == contract.getRegion()) {
                                set.add(contract);
                            }
                        }
                        if (!CollectionUtil.isEmpty(set)) {
                            msg = IBContract.toString(set);
                        } else {
                            msg = "[]";
                        }
                    }
                } else {
                    success = false;
                }
            } catch (Exception e1) {
                // parse failures keep the original response state
            }
            // Runs on every path past the config check, including parse failures, so listeners
            // always get a reply for a request that was sent.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

    /**
     * Broadcasts the global market-close list under the caller's event. success starts as false
     * and turns true only when "items" holds entries that MarketCloseItem can decode. The decoded
     * list only serves as a check: the message sent is the raw "items" JSON text, so receivers
     * must decode it themselves.
     */
    public static void loadGlobalMarketCloseData(Event event) {
        HttpConnect.getInstance().getString(QuoteApi.API_GLOBAL_MARKET_CLOSE, null, (b, r, e) -> {
            boolean success = false;
            base.stock.data.Response res = Responses.parse(b, e, r);
            String msg = res.msg;
            if (res.success) {
                try {
                    // Parses the raw body string again instead of using res.data, so "items" is
                    // looked up at the top level of the reply.
                    JSONObject marketCloseJsonObject = new JSONObject(r);
                    JSONArray jsonArray = marketCloseJsonObject.optJSONArray("items");
                    if (!CollectionUtil.isEmpty(jsonArray)) {
                        List<MarketCloseItem> marketCloseItemList = MarketCloseItem.Companion.fromJsonArray(jsonArray.toString());
                        if (!CollectionUtil.isEmpty(marketCloseItemList)) {
                            msg = jsonArray.toString();
                            success = true;
                        }
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });

    }

    /**
     * Same flow as loadGlobalMarketCloseData, but the request goes through UniversalQuoteModel and
     * the Gson body is turned back into JSON text with GsonHelper.toJson. The "items" array is
     * checked against MarketNoticeItem before its text is broadcast.
     */
    public static void loadGlobalMarketNoticeData(Event event) {
        UniversalQuoteModel.Companion.getMarketNotice().whenComplete((r, e) -> {
            // The body is serialized here for Responses.parse and again below for the JSONObject,
            // so both read the same JSON text.
            base.stock.data.Response res = Responses.parse(e == null, e, GsonHelper.toJson(r.body()));
            boolean success = false;
            String msg = res.msg;
            if (res.success) {
                try {
                    String temp = GsonHelper.toJson(r.body());
                    JSONObject marketCloseJsonObject = new JSONObject(temp);
                    JSONArray jsonArray = marketCloseJsonObject.optJSONArray("items");
                    if (!CollectionUtil.isEmpty(jsonArray)) {
                        String data = jsonArray.toString();
                        List<MarketNoticeItem> marketCloseItemList = MarketNoticeItem.Companion.fromJsonArray(data);
                        if (!CollectionUtil.isEmpty(marketCloseItemList)) {
                            msg = data;
                            success = true;
                        }
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });

    }
    /*
     * 个股总榜单
     * */

    public static void loadStockPackageRank(String rankType, int page, int size, int order, Region region) {
        if (region != null) {
            CompletableFuture<Response<JsonObject>> completableFuture = UniversalQuoteModel.Companion.getExploreRankAll(region, rankType, page, size, (order & 1) == 1 ? "asc" : "desc");
            completableFuture.whenComplete((t, e) -> {
                base.stock.data.Response res = Responses.parse(e == null, e, t != null && t.body() != null ? t.body().toString() : null);
                boolean success = false;
                String msg = res.msg;
                if (res.success) {
                    try {
                        MarketDataset marketDataset = new MarketDataset();
                        // The delay flag is read from the top of the data object and defaults to 0
                        // when absent.
                        marketDataset.setDelay(res.data.optInt("delay", 0));

                        // Here the whole data object is the ranking block, so it must itself carry
                        // name, id, headers, keys and data, or parseRanking throws. In that case
                        // success stays false and the generic error message is sent.
                        MarketDataset.Topic topic = parseRanking(res.data);
                        marketDataset.addTopic(topic);

                        msg = MarketDataset.toString(marketDataset);
                        success = true;
                    } catch (Exception e1) {
                        L.exception(e1);
                        msg = IntentUtil.getErrorMsg();
                    }
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_STOCK_PACKAGE_RANK, success, msg));
            });
        }
    }


    /**
     * Option-ranking counterpart of loadStockPackageRank; it broadcasts the same event, so one
     * receiver serves both. A Hong Kong region requests Region.HK, and any other non-null region
     * requests Region.US. An empty type is sent as null, and the lowest bit of order picks asc or
     * desc.
     */
    public static void loadStockPackageOptionRank(String optionRankingId, String type, int page, int size, int order, Region region, QuoteItems<QuoteSymbol> symbolsRequest) {
        if (region != null) {
            CompletableFuture<Response<JsonObject>> completableFuture;
            if (region.isHk()) {
                completableFuture = UniversalQuoteModel.Companion.getMarketOptionRanking(Region.HK, optionRankingId, page, size, (order & 1) == 1 ? "asc" : "desc", !TextUtils.isEmpty(type) ? type : null, symbolsRequest);
            } else {
                completableFuture = UniversalQuoteModel.Companion.getMarketOptionRanking(Region.US, optionRankingId, page, size, (order & 1) == 1 ? "asc" : "desc", !TextUtils.isEmpty(type) ? type : null, symbolsRequest);
            }
            completableFuture.whenComplete((r, e) -> {
                base.stock.data.Response res = Responses.parse(e == null, e, r.body().toString());
                boolean success = false;
                String msg = res.msg;
                if (res.success) {
                    try {
                        MarketDataset marketDataset = new MarketDataset();
                        // The option ranking id is passed into the name slot, so the resulting
                        // topic is named after its id. The caller's region is stamped onto every
                        // item.
                        MarketDataset.Topic topic = parseOptionRankingTopic(res.data, optionRankingId, region);
                        marketDataset.addTopic(topic);

                        msg = MarketDataset.toString(marketDataset);
                        success = true;
                    } catch (Exception e1) {
                        L.exception(e1);
                        msg = IntentUtil.getErrorMsg();
                    }
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_STOCK_PACKAGE_RANK, success, msg));
            });
        }
    }

    /**
     * Loads the US market home screen, broadcasts MARKET_US_STOCK_DATA and returns a future for
     * the same result. If the request or parse fails, the future completes with null and the
     * broadcast carries the failure. Empty topic, ranking and option-ranking strings are sent as
     * null. The leverage filter comes from QuotePrefs at call time.
     */
    public static CompletableFuture<MarketDataset> loadMarketUSStockData(String topic, String ranking, String optionRanking, String etf) {
        CompletableFuture completableFuture = new CompletableFuture<MarketDataset>();
        UniversalQuoteModel.Companion.getV2Market(Region.US, 5, 3, QuotePrefs.isLeverageFilterEnable(), true, true, true, false, true, false, false, false, TextUtils.isEmpty(topic) ? null : topic,
                TextUtils.isEmpty(ranking) ? null : ranking, TextUtils.isEmpty(optionRanking) ? null : optionRanking, "v2", true, 6, true, true, etf, 10, 5, true).whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r != null && r.body() != null ? r.body().toString() : null);
            boolean success = false;
            String msg = res.msg;
            MarketDataset marketDataset = null;

            if (res.success) {
                try {
                    marketDataset = new MarketDataset();
                    // The region must be set before the parsers run, because the board, concept
                    // and heat-map parsers read marketDataset.region to decide whether to hide
                    // their sections for delayed quotes.
                    marketDataset.region = Region.US;

                    // The call order fixes the order of topics in the dataset: stock ranking, then
                    // option ranking, then the selected topic, then the ETF topic. Any parser that
                    // throws skips every later one, and the broadcast reports the generic error
                    // message.
                    parseUsStockIndices(res.data, marketDataset);
                    marketDataset.setDataVane(parseUsStockDataVane(res.data));
                    parseStockRanking(res.data, marketDataset);
                    parseOptionRanking(res.data, marketDataset, Region.US);
                    parseUsStockTopic(res.data, marketDataset, Region.US);
                    parseStockETF(res.data, marketDataset, Region.US);
                    parseUsStockBoards(res.data, marketDataset);
                    parseStockConcepts(res.data, marketDataset);
                    parseOptionBulk(res.data, marketDataset, Region.US);
                    parseStockHeatMap(res.data, marketDataset);
                    parseUsStockETF(res.data, marketDataset);
                    parseTigerIndex(res.data, marketDataset);
                    parseUpDownSummary(res.data, marketDataset);
                    parseUsImportantIndices(res.data, marketDataset);
                    parseUSStockToday(res.data, marketDataset);
                    // Writes thumbnail charts into the shared ChartDataContainer rather than into
                    // the dataset. Because it runs last, a failure in an earlier parser leaves the
                    // charts unrefreshed.
                    parseThumbChartData(res.data);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_US_STOCK_DATA, success, msg));
            // The future completes only after the broadcast has been sent, so future dependents
            // run after broadcast receivers have been handed the intent.
            completableFuture.complete(marketDataset);
        });
        return completableFuture;
    }

    /**
     * Requests one page of a labelled list from the fund-mall endpoint and broadcasts the inner
     * "data" object as JSON text. Only a successful parse broadcasts. On a failed request or a
     * missing "data" object nothing is sent, so listeners must not wait for a failure event.
     */
    public static void loadMarketRIList(String labelId, String market, int pageNum, int pageSize, String sort, String sortField) {
        Map<String, Object> map = new HashMap<>();
        map.put("labelId", labelId);
        map.put("market", market);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("sort", sort);
        map.put("sortField", sortField);
        HttpConnect.getInstance().getString(Api.BASE_FUND_MALL_URL + "/v1/rsp/contract/market/home", map, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            if (res.success) {
                try {
                    JSONObject jsonObject = res.data.getJSONObject("data");
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_US_RI_LIST_DATA, true, jsonObject.toString()));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the data-vane summary from "dataVane" → name and "latestSummary" → name and index. If
     * any of these four fields is missing or has the wrong type, the result is null, which callers
     * pass straight to setDataVane.
     */
    private static MarketDataset.DataVane parseUsStockDataVane(JSONObject res) {
        try {
            JSONObject dataVane = res.getJSONObject("dataVane");
            String name = dataVane.getString("name");
            JSONObject latestSummary = dataVane.getJSONObject("latestSummary");
            String summaryName = latestSummary.getString("name");
            int summaryIndex = latestSummary.getInt("index");

            MarketDataset.LatestSummary summary = new MarketDataset.LatestSummary();
            MarketDataset.DataVane vane = new MarketDataset.DataVane();

            vane.setName(name);
            summary.setName(summaryName);
            summary.setIndex(summaryIndex);

            vane.setLatestSummary(summary);
            return vane;
        } catch (JSONException e) {
            // incomplete data vane: treated as absent
        }

        return null;
    }

    /**
     * Shared by the US, UK, SI, AU and NZ loaders. The delay flag defaults to 0, and the "indices"
     * array is optional. Each index entry must have name, symbol, latestPrice, preClose and
     * market, or the method throws. The top-level "market" string is required, so a reply without
     * it aborts the whole load.
     */
    private static void parseUsStockIndices(JSONObject res, MarketDataset marketDataset) throws Exception {
        marketDataset.setDelay(res.optInt("delay", 0));

        JSONArray indices = res.optJSONArray("indices");
        if (indices != null) {
            for (int i = 0; i < indices.length(); i++) {
                JSONObject jsonIndex = indices.getJSONObject(i);
                String name = jsonIndex.getString("name");
                String symbol = jsonIndex.getString("symbol");
                double latestPrice = jsonIndex.getDouble("latestPrice");
                double preClose = jsonIndex.getDouble("preClose");
                Region market = Region.fromString(jsonIndex.getString("market"));

                marketDataset.addIndex(new MarketDataset.Index(name, symbol, market, latestPrice, preClose));
            }
        }

        marketDataset.setMarket(res.getString("market"));
    }

    private static void parseUsStockBoards(JSONObject res, MarketDataset marketDataset) throws Exception {
        parseStockBoards(res, marketDataset);
    }

    /**
     * The dataset's tigerIndex is left untouched when the key is absent, so missing data is never
     * replaced with an empty object.
     */
    private static void parseTigerIndex(JSONObject res, MarketDataset marketDataset) {
        JSONObject jsonObject = res.optJSONObject("tigerIndex");
        if (jsonObject != null) {
            MarketDataset.TigerIndex tigerIndex = MarketDataset.TigerIndex.fromJson(jsonObject.toString());
            marketDataset.setTigerIndex(tigerIndex);
        }
    }

    /**
     * Optional key; when "upDownSummary" is missing, the dataset's summary is not set.
     */
    private static void parseUpDownSummary(JSONObject res, MarketDataset marketDataset) {
        JSONObject jsonObject = res.optJSONObject("upDownSummary");
        if (jsonObject != null) {
            MarketDataset.UpDownSummary summary = MarketDataset.UpDownSummary.fromJson(jsonObject.toString());
            marketDataset.setSummary(summary);
        }
    }

    /**
     * Entries of "etf" that are not JSON objects are skipped silently instead of failing the load.
     */
    private static void parseUsStockETF(JSONObject res, MarketDataset marketDataset) {
        JSONArray etfArray = res.optJSONArray("etf");
        if (etfArray != null) {
            for (int i = 0; i < etfArray.length(); i++) {
                JSONObject jsonObject = etfArray.optJSONObject(i);
                if (jsonObject != null) {
                    MarketDataset.ETF etf = MarketDataset.ETF.fromJson(jsonObject);
                    marketDataset.addETF(etf);
                }
            }
        }
    }

    /**
     * Each property of "thumb" is stored in ChartDataContainer under its own key, which is
     * expected to be a symbol, so later charts for that key get the preloaded data. The stored
     * value is the property serialized back to text and decoded by ThumbChartData.fromJson. The
     * write is global and outlives this dataset.
     */
    private static void parseThumbChartData(JSONObject res) {
        JSONObject jsonObject = res.optJSONObject("thumb");
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ThumbChartData thumbChartData = ThumbChartData.fromJson(jsonObject.opt(key).toString());
                ChartDataContainer.putQuoteData(key, thumbChartData);
            }
        }
    }


    /**
     * Optional block; the dataset's important index is only set when "importantIndices" is
     * present.
     */
    private static void parseUsImportantIndices(JSONObject res, MarketDataset marketDataset) {
        JSONObject jsonObject = res.optJSONObject("importantIndices");
        if (jsonObject != null) {
            MarketDataset.ImportantIndex importantIndex = MarketDataset.ImportantIndex.fromJson(jsonObject.toString());
            marketDataset.setImportantIndex(importantIndex);
        }
    }

    private static void parseUSStockToday(JSONObject res, MarketDataset marketDataset) {
        parseStockToday(res, marketDataset);
    }

    /**
     * Parses every object in the required "topics" array into its own topic. Each row is [symbol,
     * name, price, changeRate, ticker, tag, hot]. A row with six or more entries uses the long
     * constructor, and a seventh entry sets hot. A five-entry row takes the short constructor and
     * ignores its fifth value. When needHot is true, every non-ADR topic must carry a "hot" array,
     * or getJSONArray throws.
     */
    private static void parseUsStockTopics(JSONObject res, MarketDataset marketDataset, boolean needHot, Region region) throws Exception {
        JSONArray topics = res.getJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.getJSONObject(i);
            String id = topic.getString("id");
            // An ADR package goes through the ADR parser, whose rows are nested arrays. The
            // continue also skips the hot list for that topic.
            if ("package_adr".equalsIgnoreCase(id)) {
                //构建成ADRs topic
                MarketDataset.Topic adrTopic = new MarketDataset.Topic();
                parseUsStockAdrTopic(topic, adrTopic);
                marketDataset.addTopic(adrTopic);
                continue;
            }
            MarketDataset.Topic tempTopic = resolveTopic(topic);
            JSONArray data = topic.getJSONArray("data");
            for (int j = 0; j < data.length(); j++) {
                JSONArray stockData = data.getJSONArray(j);
                String symbol = stockData.getString(0);
                String name = stockData.getString(1);
                double latestPrice = stockData.getDouble(2);
                double changeRate = stockData.getDouble(3);
                if (stockData.length() >= 6) {
                    String ticker = stockData.getString(4);
                    String tag = stockData.getString(5);
                    MarketDataset.StockItem stockItem = new MarketDataset.StockItem(name, symbol, region, latestPrice, changeRate, ticker, tag);
                    if (stockData.length() > 6) {
                        stockItem.setHot(stockData.getString(6));
                    }
                    tempTopic.getItems().add(stockItem);
                } else {
                    tempTopic.getItems().add(new MarketDataset.StockItem(name, symbol, region, latestPrice, changeRate));
                }
            }
            List<MarketDataset.StockItem> hotStocks = new LinkedList<>();
            if (needHot) {
                JSONArray hot = topic.getJSONArray("hot");
                for (int j = 0; j < hot.length(); j++) {
                    JSONArray stockData = hot.getJSONArray(j);
                    String symbol = stockData.getString(0);
                    String name = stockData.getString(1);
                    double latestPrice = stockData.getDouble(2);
                    double changeRate = stockData.getDouble(3);
                    if (stockData.length() >= 6) {
                        String ticker = stockData.getString(4);
                        String tag = stockData.getString(5);
                        MarketDataset.StockItem stockItem = new MarketDataset.StockItem(name, symbol, region, latestPrice, changeRate, ticker, tag);
                        if (stockData.length() > 6) {
                            stockItem.setHot(stockData.getString(6));
                        }
                        hotStocks.add(stockItem);
                    } else {
                        hotStocks.add(new MarketDataset.StockItem(name, symbol, region, latestPrice, changeRate));
                    }
                }
            }

            // The hot list is attached only when requested, so topics parsed with needHot false
            // keep whatever hots value Topic starts with.
            if (needHot) {
                tempTopic.setHots(hotStocks);
            }
            marketDataset.addTopic(tempTopic);
        }
    }

    /**
     * Builds tab labels from every entry of "topics", using only their name and id, then fully
     * parses the single selected "topic". With no "topic" object the labels are dropped and no
     * topic is added. page, totalCount and totalPage fall back to 0 through optInt.
     */
    private static void parseUsStockTopic(JSONObject res, MarketDataset marketDataset, Region region) throws Exception {

        final JSONObject topic = res.optJSONObject("topic");
        JSONArray topics = res.optJSONArray("topics");
        List<MarketDataset.Label> labels = new ArrayList<>();
        if (topics != null && topics.length() > 0) {
            for (int i = 0; i < topics.length(); i++) {
                JSONObject tempTopic = topics.getJSONObject(i);
                MarketDataset.Label label = new MarketDataset.Label(tempTopic.optString("name"), tempTopic.optString("id"));
                labels.add(label);
            }
        }
        if (topic != null) {
            String id = topic.getString("id");
            // The ADR topic also receives the label list so the tab strip stays the same. The
            // return skips the generic row parsing below.
            if ("package_adr".equalsIgnoreCase(id)) {
                //构建成ADRs topic
                MarketDataset.Topic adrTopic = new MarketDataset.Topic();
                parseUsStockAdrTopic(topic, adrTopic);
                adrTopic.setLabels(labels);
                marketDataset.addTopic(adrTopic);
                return;
            }
            String name = topic.getString("name");
            int page = topic.optInt("page");
            int totalCount = topic.optInt("totalCount");
            int totalPage = topic.optInt("totalPage");
            JSONArray headersArray = topic.getJSONArray("headers");
            List<String> headers = new ArrayList<>();
            for (int i = 0; i < headersArray.length(); i++) {
                headers.add(headersArray.getString(i));
            }

            JSONArray data = topic.getJSONArray("data");
            List<MarketDataset.StockItem> items = new LinkedList<>();
            for (int j = 0; j < data.length(); j++) {
                JSONArray stockData = data.getJSONArray(j);
                String symbol = stockData.getString(0);
                String stockName = stockData.getString(1);
                double latestPrice = stockData.getDouble(2);
                double changeRate = stockData.getDouble(3);
                // Same row layout as parseUsStockTopics: entries 4 and 5 are ticker and tag, and a
                // seventh entry is the hot marker.
                if (stockData.length() >= 6) {
                    String ticker = stockData.getString(4);
                    String tag = stockData.getString(5);
                    MarketDataset.StockItem item = new MarketDataset.StockItem(stockName, symbol, region, latestPrice, changeRate, ticker, tag);
                    if (stockData.length() > 6) {
                        item.setHot(stockData.getString(6));
                    }
                    items.add(item);
                } else {
                    items.add(new MarketDataset.StockItem(stockName, symbol, region, latestPrice, changeRate));
                }
            }
            MarketDataset.Topic marketTopic = new MarketDataset.Topic(name, id, headers, items);
            marketTopic.setPage(page);
            marketTopic.setTotalCount(totalCount);
            marketTopic.setTotalPage(totalPage);
            marketTopic.setLabels(labels);
            // The type string set here is what tells this selected topic apart from ranking,
            // optionRanking and etfTopic topics in the same dataset.
            marketTopic.setType("topic");

            marketDataset.addTopic(marketTopic);
        }
    }


    /**
     * ETF counterpart of parseUsStockTopic, reading "etfTopics" for labels and "etfTopic" for the
     * selected list. Only the first four row entries are read. Every item is built with type 6,
     * and the topic is typed "etfTopic".
     */
    private static void parseStockETF(JSONObject res, MarketDataset marketDataset, Region region) throws Exception {

        final JSONObject topic = res.optJSONObject("etfTopic");
        JSONArray topics = res.optJSONArray("etfTopics");
        List<MarketDataset.Label> labels = new ArrayList<>();
        if (topics != null && topics.length() > 0) {
            for (int i = 0; i < topics.length(); i++) {
                JSONObject tempTopic = topics.getJSONObject(i);
                MarketDataset.Label label = new MarketDataset.Label(tempTopic.optString("name"), tempTopic.optString("id"));
                labels.add(label);
            }
        }

        if (topic != null) {
            MarketDataset.Topic tempTopic = resolveTopic(topic);
            JSONArray data = topic.getJSONArray("data");
            for (int j = 0; j < data.length(); j++) {
                JSONArray stockData = data.getJSONArray(j);
                String symbol = stockData.getString(0);
                String name = stockData.getString(1);
                double latestPrice = stockData.getDouble(2);
                double changeRate = stockData.getDouble(3);
                tempTopic.getItems().add(new MarketDataset.StockItem(6, name, symbol, region, latestPrice, changeRate));
            }
            tempTopic.setLabels(labels);
            tempTopic.setType("etfTopic");
            marketDataset.addTopic(tempTopic);
        }
    }


    /**
     * Builds a topic with its metadata and an empty LinkedList for items. Callers then fill that
     * list in place through getItems().add. id, name and headers are required, and page,
     * totalCount and totalPage default to 0.
     */
    public static MarketDataset.Topic resolveTopic(JSONObject topic) throws Exception {
        String id = topic.getString("id");
        String name = topic.getString("name");
        int page = topic.optInt("page");
        int totalCount = topic.optInt("totalCount");
        int totalPage = topic.optInt("totalPage");
        JSONArray headersArray = topic.getJSONArray("headers");
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < headersArray.length(); i++) {
            headers.add(headersArray.getString(i));
        }
        List<MarketDataset.StockItem> items = new LinkedList<>();

        MarketDataset.Topic tempTopic = new MarketDataset.Topic(name, id, headers, items);
        tempTopic.setPage(page);
        tempTopic.setTotalCount(totalCount);
        tempTopic.setTotalPage(totalPage);
        return tempTopic;
    }

    /**
     * Labels come from "rankings", and the selected "ranking" block is parsed with parseRanking.
     * When no selected block exists, no topic is added and the labels are discarded.
     */
    private static void parseStockRanking(JSONObject res, MarketDataset marketDataset) throws Exception {
        final JSONObject topic = res.optJSONObject("ranking");
        JSONArray topics = res.optJSONArray("rankings");
        List<MarketDataset.Label> labels = new ArrayList<>();
        if (topics != null && topics.length() > 0) {
            for (int i = 0; i < topics.length(); i++) {
                JSONObject tempTopic = topics.getJSONObject(i);
                MarketDataset.Label label = new MarketDataset.Label(tempTopic.optString("name"), tempTopic.optString("id"));
                labels.add(label);
            }
        }

        if (topic != null) {
            MarketDataset.Topic tempTopic = parseRanking(topic);
            tempTopic.setLabels(labels);
            marketDataset.addTopic(tempTopic);
        }
    }

    /**
     * The option topic has no name of its own, so its name is taken from the label whose id equals
     * the topic id. With no match the name stays "". For example, id "x" next to labels
     * [("A","y"), ("B","x")] produces the name "B".
     */
    private static void parseOptionRanking(JSONObject res, MarketDataset marketDataset, Region region) throws Exception {
        final JSONObject topic = res.optJSONObject("optionRanking");
        JSONArray topics = res.optJSONArray("optionRankings");
        List<MarketDataset.Label> labels = new ArrayList<>();
        if (topics != null && topics.length() > 0) {
            for (int i = 0; i < topics.length(); i++) {
                JSONObject tempTopic = topics.getJSONObject(i);
                MarketDataset.Label label = new MarketDataset.Label(tempTopic.optString("name"), tempTopic.optString("id"));
                labels.add(label);
            }
        }

        if (topic != null) {
            String id = topic.getString("id");
            String name = "";
            for (MarketDataset.Label label : labels) {
                if (id.equals(label.getId())) {
                    name = label.getName();
                    break;
                }
            }
            MarketDataset.Topic tempTopic = parseOptionRankingTopic(topic, name, region);
            tempTopic.setLabels(labels);
            marketDataset.addTopic(tempTopic);
        }
    }

    /**
     * Reuses the generic rank-block parser and then marks every item with type 15, so option rows
     * can be told apart from stock rows in shared adapters.
     */
    private static MarketDataset.Topic parseOptionRankingTopic(JSONObject topic, String name, Region region) throws Exception {
        MarketDataset.Topic tempTopic = parseRankBlock(topic, name, region);
        for (MarketDataset.StockItem item : tempTopic.getItems()) {
            item.setType(15);
        }

        tempTopic.setType("optionRanking");
        return tempTopic;
    }

    /**
     * Passes a null region, so items keep the region decoded from each row's market string. The
     * "title" string is decoded as a PrePostTitle, and the topic is typed "ranking".
     */
    private static MarketDataset.Topic parseRanking(JSONObject topic) throws Exception {
        String topicName = topic.getString("name");
        MarketDataset.Topic tempTopic = parseRankBlock(topic, topicName, null);

        MarketDataset.PrePostTitle prePostTitle = GsonHelper.fromJson(topic.optString("title"), MarketDataset.PrePostTitle.class);
        tempTopic.setType("ranking");
        tempTopic.setTitle(prePostTitle);

        return tempTopic;
    }

    /**
     * id, headers, keys and data are required. The third entry of keys becomes the first ranking
     * key and the fourth becomes the second. A missing entry leaves its key as "". For example,
     * three keys set only the first ranking key and leave the second one empty. Rows are
     * re-serialized and decoded by Gson as RankingItem objects.
     */
    private static MarketDataset.Topic parseRankBlock(JSONObject topic, String name, Region region) throws Exception {

        String id = topic.getString("id");
        int page = topic.optInt("page");
        int totalCount = topic.optInt("totalCount");
        int totalPage = topic.optInt("totalPage");
        JSONArray headersArray = topic.getJSONArray("headers");
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < headersArray.length(); i++) {
            headers.add(headersArray.getString(i));
        }

        JSONArray keysArray = topic.getJSONArray("keys");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < keysArray.length(); i++) {
            keys.add(keysArray.getString(i));
        }

        JSONArray data = topic.getJSONArray("data");

        String key = "";
        String key2 = "";
        if (CollectionUtil.moreOrEqualThan(keys, 3)) {
            key = keys.get(2);
        }
        if (CollectionUtil.moreOrEqualThan(keys, 4)) {
            key2 = keys.get(3);
        }
        List<MarketDataset.StockItem> items = convertFromJson(data.toString(), key, key2, region);

        MarketDataset.Topic tempTopic = new MarketDataset.Topic(name, id, headers, items);
        tempTopic.setKeys(keys);
        tempTopic.setPage(page);
        tempTopic.setTotalCount(totalCount);
        tempTopic.setTotalPage(totalPage);

        return tempTopic;
    }

    /**
     * Gson type token for List<RankingItem>. It is built once and reused by convertFromJson,
     * because the generic element type cannot be passed as a class literal.
     */
    private static final Type TYPE_LIST = new TypeToken<List<MarketDataset.RankingItem>>() {
    }.getType();

    /**
     * Never returns null: an empty or undecodable input gives an empty list. A non-null region
     * overrides the region each item got from its market string. A null region keeps the per-row
     * value, which is how parseRanking keeps mixed markets apart.
     */
    public static List<MarketDataset.StockItem> convertFromJson(String fromJson, String key, String key2, Region region) {
        List<MarketDataset.RankingItem> fromList = GsonHelper.fromJson(fromJson, TYPE_LIST);
        List<MarketDataset.StockItem> toList = new ArrayList<>();
        if (!CollectionUtil.isEmpty(fromList)) {
            for (MarketDataset.RankingItem item : fromList) {
                MarketDataset.StockItem stockItem = convertItem(item, key, key2);
                if (region != null) {
                    stockItem.setRegion(region);
                }
                toList.add(stockItem);
            }
        }
        return toList;
    }

    /**
     * The display name comes from nameCN and the price from latestPrice. The whole RankingItem
     * plus both keys are attached so the view can read the ranked column values straight from the
     * item.
     */
    public static MarketDataset.StockItem convertItem(MarketDataset.RankingItem item, String key, String key2) {
        MarketDataset.StockItem res = new MarketDataset.StockItem(item.getNameCN(), item.getSymbol(), Region.fromString(item.getMarket()));
        res.setPrice(item.getLatestPrice());
        res.setRankingItem(item);
        res.setRankingKey(key);
        res.setRankingKey2(key2);
        return res;
    }

    /**
     * Fills the given topic in place. Its name always comes from the popular-list string resource,
     * not from the reply. Each data row holds two or three entries: [US item, premium] or [US
     * item, HK item, premium]. Rows of any other length are dropped without error, and a
     * three-entry row links the HK item to the US one.
     */
    private static void parseUsStockAdrTopic(JSONObject topic, MarketDataset.Topic marketTopic) throws Exception {
        JSONArray headersArray = topic.getJSONArray("headers");
        int totalPage = topic.optInt("totalPage");
        int totalCount = topic.optInt("totalCount");
        String name = ResourceUtil.getString(R.string.common_popular_list);//构建成ADRs topic

        String id = topic.getString("id");
        int page = topic.optInt("page");
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < headersArray.length(); i++) {
            headers.add(headersArray.getString(i));
        }

        JSONArray data = topic.getJSONArray("data");
        List<MarketDataset.StockItem> items = new LinkedList<>();
        for (int j = 0; j < data.length(); j++) {
            JSONArray stockData = data.getJSONArray(j);
            if (stockData != null) {
                if (stockData.length() == 2) {
                    //只有美股
                    MarketDataset.StockItem usItem = parseAdrItem(stockData.optJSONArray(0));
                    String premium = stockData.optString(1);
                    usItem.setPremium(premium);
                    items.add(usItem);
                } else if (stockData.length() == 3) {
                    MarketDataset.StockItem usItem = parseAdrItem(stockData.optJSONArray(0));
                    MarketDataset.StockItem hkItem = parseAdrItem(stockData.optJSONArray(1));
                    String premium = stockData.optString(2);
                    usItem.setHkAdrItem(hkItem);
                    usItem.setPremium(premium);
                    items.add(usItem);
                }
            }
        }
        marketTopic.setItems(items);
        marketTopic.setId(id);
        marketTopic.setName(name);
        marketTopic.setHeaders(headers);
        marketTopic.setPage(page);
        marketTopic.setTotalCount(totalCount);
        marketTopic.setTotalPage(totalPage);
        marketTopic.setType("topic");
    }

    /**
     * Reads the entries leniently with opt getters. The fifth entry is the market string, and the
     * sixth is the direction. The rate arrives as a percentage and is divided by 100, so 2.5
     * becomes 0.025, and a missing rate becomes 0. Items get type 10.
     */
    private static MarketDataset.StockItem parseAdrItem(JSONArray adrItem) {
        String symbol = adrItem.optString(0);
        String symbolName = adrItem.optString(1);
        double price = adrItem.optDouble(2);
        double rate = adrItem.optDouble(3, 0) / 100;
        String market = adrItem.optString(4);
        int direction = adrItem.optInt(5);
        MarketDataset.StockItem usItem = new MarketDataset.StockItem(symbolName, symbol, Region.fromString(market), price, rate);
        usItem.setType(10);
        usItem.setDirection(direction);
        return usItem;
    }

    /**
     * Each row of "data" is [id, name, rows], and each row becomes its own US topic. All topics
     * receive the same headers list object, so changing the headers of one topic changes them for
     * every topic built here.
     */
    private static void parseETFDetail(JSONObject res, MarketDataset marketDataset) throws Exception {
        JSONArray dataArray = res.optJSONArray("data");
        JSONArray headersArray = res.getJSONArray("headers");

        List<String> headers = new ArrayList<>();
        for (int i = 0; i < headersArray.length(); i++) {
            headers.add(headersArray.getString(i));
        }

        for (int i = 0; i < dataArray.length(); i++) {
            List<MarketDataset.StockItem> items = new LinkedList<>();
            JSONArray jsonArray = dataArray.getJSONArray(i);
            String id = jsonArray.optString(0);
            String name = jsonArray.optString(1);
            JSONArray dataList = jsonArray.optJSONArray(2);
            for (int j = 0; j < dataList.length(); j++) {
                JSONArray stockData = dataList.getJSONArray(j);
                String symbol = stockData.getString(0);
                String stockName = stockData.getString(1);
                double latestPrice = stockData.getDouble(2);
                double changeRate = stockData.getDouble(3);

                MarketDataset.StockItem item = new MarketDataset.StockItem(stockName, symbol, Region.US, latestPrice, changeRate);
                items.add(item);
            }

            marketDataset.addTopic(new MarketDataset.Topic(name, id, headers, items));
        }
    }

    /**
     * Reads a flat ETF ranking object whose name, id, headers and data sit at the top level. Every
     * item is tagged Region.US.
     */
    private static void parseETFRank(JSONObject res, MarketDataset marketDataset) throws Exception {
        String name = res.getString("name");
        String id = res.getString("id");

        JSONArray headersArray = res.getJSONArray("headers");

        List<String> headers = new ArrayList<>();
        for (int j = 0; j < headersArray.length(); j++) {
            headers.add(headersArray.getString(j));
        }

        JSONArray data = res.getJSONArray("data");
        List<MarketDataset.StockItem> items = new LinkedList<>();
        for (int j = 0; j < data.length(); j++) {
            JSONArray stockData = data.getJSONArray(j);
            String symbol = stockData.getString(0);
            String stockName = stockData.getString(1);
            double latestPrice = stockData.getDouble(2);
            double changeRate = stockData.getDouble(3);

            MarketDataset.StockItem item = new MarketDataset.StockItem(stockName, symbol, Region.US, latestPrice, changeRate);
            items.add(item);
        }

        marketDataset.addTopic(new MarketDataset.Topic(name, id, headers, items));
    }

    /**
     * Unlike parseETFRank, the block is nested under "data" and carries paging values. These go to
     * the constructor in the order page, totalPage, totalCount. Items are tagged Region.UK
     * whichever region was requested.
     */
    private static void parseUKETFRank(JSONObject res, MarketDataset marketDataset) throws Exception {
        JSONObject data2 = res.getJSONObject("data");
        String name = data2.getString("name");
        String id = data2.getString("id");

        JSONArray headersArray = data2.getJSONArray("headers");

        List<String> headers = new ArrayList<>();
        for (int j = 0; j < headersArray.length(); j++) {
            headers.add(headersArray.getString(j));
        }

        JSONArray data = data2.getJSONArray("data");
        List<MarketDataset.StockItem> items = new LinkedList<>();
        for (int j = 0; j < data.length(); j++) {
            JSONArray stockData = data.getJSONArray(j);
            String symbol = stockData.getString(0);
            String stockName = stockData.getString(1);
            double latestPrice = stockData.getDouble(2);
            double changeRate = stockData.getDouble(3);

            MarketDataset.StockItem item = new MarketDataset.StockItem(stockName, symbol, Region.UK, latestPrice, changeRate);
            items.add(item);
        }

        int page = data2.optInt("page");
        int totalPage = data2.optInt("totalPage");
        int totalCount = data2.optInt("totalCount");

        marketDataset.addTopic(new MarketDataset.Topic(name, id, headers, items, page, totalPage, totalCount));
    }


    /**
     * Here "topics" is a single object, not an array. The topic is added with an empty name and
     * id, and every item is tagged Region.US.
     */
    private static void parseETFEarningsTopics(JSONObject res, MarketDataset marketDataset) throws Exception {
        JSONObject data = res.getJSONObject("topics");
        JSONArray headersArray = data.getJSONArray("headers");

        List<String> headers = new ArrayList<>();
        for (int j = 0; j < headersArray.length(); j++) {
            headers.add(headersArray.getString(j));
        }

        JSONArray itemsData = data.getJSONArray("data");
        List<MarketDataset.StockItem> items = new LinkedList<>();
        for (int j = 0; j < itemsData.length(); j++) {
            JSONArray stockData = itemsData.getJSONArray(j);
            String symbol = stockData.getString(0);
            String stockName = stockData.getString(1);
            double latestPrice = stockData.getDouble(2);
            double changeRate = stockData.getDouble(3);

            MarketDataset.StockItem item = new MarketDataset.StockItem(stockName, symbol, Region.US, latestPrice, changeRate);
            items.add(item);
        }

        marketDataset.addTopic(new MarketDataset.Topic("", "", headers, items));
    }


    /**
     * "classify" is an array of single-key objects, each mapping a second-level name to its
     * third-level names. Only the first key of each object is read. A list is stored at index i
     * only when non-empty, so lookups for empty groups get nothing. For example,
     * [{"A":[]},{"B":["b1"]}] gives names [A, B] and an entry only at index 1.
     */
    public static void parseETFClassify(String res, ETFClassify etfClassify) throws Exception {
        SparseArray<List<String>> thirdLevelNameArray = new SparseArray<>();

        JSONObject jsonObject = new JSONObject(res);
        JSONArray secondLevelJSONArray = jsonObject.getJSONArray("classify");
        String[] secondLevelNameList = new String[secondLevelJSONArray.length()];

        for (int i = 0; i < secondLevelJSONArray.length(); i++) {
            JSONObject jsonObjectNames = secondLevelJSONArray.getJSONObject(i);
            String subjectName = jsonObjectNames.names().getString(0);
            secondLevelNameList[i] = subjectName;

            JSONArray thirdLevelNameJSONArray = jsonObjectNames.getJSONArray(subjectName);
            List<String> thirdLevelNameList = new ArrayList<>();
            for (int j = 0; j < thirdLevelNameJSONArray.length(); j++) {
                String thirdLevelName = thirdLevelNameJSONArray.getString(j);
                thirdLevelNameList.add(thirdLevelName);
            }

            if (thirdLevelNameJSONArray.length() > 0) {
                thirdLevelNameArray.put(i, thirdLevelNameList);
            }
        }

        etfClassify.setSecondLevelNameList(secondLevelNameList);
        etfClassify.setThirdLevelNameArray(thirdLevelNameArray);
    }


    /**
     * region must be non-null because isHk is called for each row. For Hong Kong, a fifth row
     * entry is an integer contribution. For the package_indices_QNETCN topic elsewhere, a fifth
     * entry is a market string, and it replaces the region only when it maps to a known region
     * other than OTHER.
     */
    private static void parseConstituentTopics(JSONObject res, MarketDataset marketDataset, Region region) throws Exception {
        JSONArray topics = res.getJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.getJSONObject(i);
            String id = topic.getString("id");

            MarketDataset.Topic tempTopic = resolveTopic(topic);
            JSONArray data = topic.getJSONArray("data");
            for (int j = 0; j < data.length(); j++) {
                JSONArray stockData = data.getJSONArray(j);
                String symbol = stockData.getString(0);
                String name = stockData.getString(1);
                double latestPrice = stockData.getDouble(2);
                double changeRate = stockData.getDouble(3);

                MarketDataset.StockItem item = new MarketDataset.StockItem(name, symbol, region, latestPrice, changeRate);

                if (region.isHk() && stockData.length() > 4) {
                    int contribution = stockData.getInt(4);
                    item.setContribution(contribution);
                } else if ("package_indices_QNETCN".equalsIgnoreCase(id) && stockData.length() > 4) {
                    final String regionString = stockData.getString(4);
                    Region stockRegion = Region.fromString(regionString);
                    if (stockRegion != null && stockRegion != Region.OTHER) {
                        item.setRegion(stockRegion);
                    }
                }

                tempTopic.getItems().add(item);
            }

            marketDataset.addTopic(tempTopic);
        }
    }

    /**
     * Loads the A-share market screen and broadcasts MARKET_A_STOCK_DATA only; no future is
     * returned. Unlike the US flow, the "indices" array is required here. The region is set to CN
     * before the feature-gated board and heat-map parsers run.
     */
    public static void loadMarketAStockData(String topic, String topicName) {
        HttpConnect.getInstance().getString(QuoteApi.API_MARKET_A_STOCK, QuoteApi.makeAMarketParams(topic, topicName), (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            boolean success = false;
            String msg = res.msg;
            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();

                    marketDataset.region = Region.CN;
                    parseAStockIndexes(res.data, marketDataset);
                    parseAStockTopic(res.data, marketDataset);
                    parseStockRanking(res.data, marketDataset);
                    parseAStockBoards(res.data, marketDataset);
                    parseStockHeatMap(res.data, marketDataset);
                    parseAStockToday(res.data, marketDataset);
                    parseThumbChartData(res.data);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e2) {
                    L.exception(e2);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_A_STOCK_DATA, success, msg));
        });
    }

    /**
     * Loads the Hong Kong market screen, broadcasts MARKET_HK_STOCK_DATA and completes the
     * returned future with the dataset, or with null when the reply is not successful. The region
     * string that picks the tab order comes from the device location for tourist accounts and from
     * the account region otherwise.
     */
    public static CompletableFuture<MarketDataset> loadMarketHKStockData(String topic, String ranking, String optionRanking, String etf) {
        CompletableFuture completableFuture = new CompletableFuture<MarketDataset>();
        UniversalQuoteModel.Companion.getV2Market(Region.HK, 5, 3, false, true, true, true, false, true, false, false, true, TextUtils.isEmpty(topic) ? null : topic, TextUtils.isEmpty(ranking) ? null : ranking, TextUtils.isEmpty(optionRanking) ? null : optionRanking, "v2", true, 6, true, true, etf, 10, 5, true).whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r.body().toString());
            boolean success = false;
            String msg = res.msg;
            MarketDataset marketDataset = null;

            if (res.success) {
                try {
                    String region;
                    if (AccountKernelModel.isTouristAccount()) {
                        region = Volatiles.getLocation();
                    } else {
                        region = Volatiles.getRegion();
                    }

                    marketDataset = new MarketDataset();
                    marketDataset.region = Region.HK;
                    parseHKStockIndexes(res.data, marketDataset);
                    // For SGP, NZL and AUS the option ranking is added before the stock ranking,
                    // which puts it first in the topic order. For example, a tourist located in
                    // "SGP" sees option rankings first, while any other region sees stock rankings
                    // first.
                    if ("SGP".equalsIgnoreCase(region) || "NZL".equalsIgnoreCase(region) || "AUS".equalsIgnoreCase(region)) {
                        parseOptionRanking(res.data, marketDataset, Region.HK);
                        parseStockRanking(res.data, marketDataset);
                    } else {
                        parseStockRanking(res.data, marketDataset);
                        parseOptionRanking(res.data, marketDataset, Region.HK);
                    }
                    // The HK topic parser keeps the change as text and handles the AH package, so
                    // it cannot share parseUsStockTopic.
                    parseHkStockTopic(res.data, marketDataset);
                    parseStockETF(res.data, marketDataset, Region.HK);
                    parseHKStockBoards(res.data, marketDataset);
                    parseStockConcepts(res.data, marketDataset);
                    parseOptionBulk(res.data, marketDataset, Region.HK);
                    parseStockHeatMap(res.data, marketDataset);
                    parseMarketConnect(res.data, marketDataset);
                    parseUSStockToday(res.data, marketDataset);
                    parseWarrantBullBear(res.data, marketDataset);
                    parseUpDownSummary(res.data, marketDataset);
                    parseThumbChartData(res.data);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_HK_STOCK_DATA, success, msg));
            completableFuture.complete(marketDataset);
        });
        return completableFuture;
    }

    /**
     * The UK screen reuses the US parsers with Region.UK and has no option ranking, ETF topic,
     * concepts or option bulk block. The result is only broadcast as MARKET_UK_STOCK_DATA.
     */
    public static void loadMarketUKStockData(String topic, String ranking) {
        Map<String, ?> params = QuoteApi.makeUKMarketParams(QuotePrefs.isLeverageFilterEnable(), topic, ranking);
        HttpConnect.getInstance().getString(QuoteApi.API_UK_MARKET, params, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    marketDataset.region = Region.UK;
                    parseUsStockIndices(res.data, marketDataset);
                    marketDataset.setDataVane(parseUsStockDataVane(res.data));
                    parseStockRanking(res.data, marketDataset);
                    parseUsStockTopic(res.data, marketDataset, Region.UK);
                    parseStockHeatMap(res.data, marketDataset);
                    parseUsStockBoards(res.data, marketDataset);
                    parseUsStockETF(res.data, marketDataset);
                    parseUSStockToday(res.data, marketDataset);
                    parseThumbChartData(res.data);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e2) {
                    L.exception(e2);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_UK_STOCK_DATA, success, msg));
        });
    }

    /**
     * Loads the SI market screen. The same parameter builder is used for AU, with the counts given
     * here. On success the future completes with the dataset before the broadcast. The later
     * complete(null) does nothing, because a CompletableFuture keeps only its first completion. On
     * failure the future gets null.
     */
    public static CompletableFuture<MarketDataset> loadMarketSIStockData(String topic, String ranking, String etf) {
        CompletableFuture<MarketDataset> completableFuture = new CompletableFuture<>();
        Map<String, ?> params = QuoteApi.makeSIAUMarketParams(10, QuotePrefs.isLeverageFilterEnable(), topic, ranking, etf, 10, 10);
        HttpConnect.getInstance().getString(QuoteApi.API_SI_MARKET, params, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    marketDataset.region = Region.SI;
                    parseUsStockIndices(res.data, marketDataset);
                    parseStockETF(res.data, marketDataset, Region.SI);
                    parseStockRanking(res.data, marketDataset);
                    parseUsStockTopic(res.data, marketDataset, Region.SI);
                    parseUsStockBoards(res.data, marketDataset);
                    parseStockConcepts(res.data, marketDataset);
                    parseUsStockETF(res.data, marketDataset);
                    parseStockHeatMap(res.data, marketDataset);
                    parseUSStockToday(res.data, marketDataset);
                    parseThumbChartData(res.data);
                    msg = MarketDataset.toString(marketDataset);
                    // Completing before the broadcast means dependents attached without an async
                    // stage run before MARKET_SI_STOCK_DATA is sent.
                    completableFuture.complete(marketDataset);
                    success = true;
                } catch (Exception e2) {
                    L.exception(e2);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_SI_STOCK_DATA, success, msg));
            completableFuture.complete(null);
        });
        return completableFuture;
    }

    public static CompletableFuture<MarketDataset> loadMarketAUStockData(String topic, String ranking, String etf) {
        CompletableFuture<MarketDataset> completableFuture = new CompletableFuture<>();
        // Same request shape as the SI loader, sent to the AU endpoint, so the two screens stay
        // parallel and differ only in endpoint, region and event.
        Map<String, ?> params = QuoteApi.makeSIAUMarketParams(10, QuotePrefs.isLeverageFilterEnable(), topic, ranking, etf, 10, 10);
        HttpConnect.getInstance().getString(QuoteApi.API_AU_MARKET, params, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    marketDataset.region = Region.AU;
                    parseUsStockIndices(res.data, marketDataset);
                    parseStockETF(res.data, marketDataset, Region.AU);
                    parseStockRanking(res.data, marketDataset);
                    parseUsStockTopic(res.data, marketDataset, Region.AU);
                    parseUsStockBoards(res.data, marketDataset);
                    parseStockConcepts(res.data, marketDataset);
                    parseUsStockETF(res.data, marketDataset);
                    parseStockHeatMap(res.data, marketDataset);
                    parseUSStockToday(res.data, marketDataset);
                    parseThumbChartData(res.data);

                    // Here the future is completed before MarketDataset.toString, while the SI and
                    // NZ loaders complete it after serialization.
                    completableFuture.complete(marketDataset);
                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e2) {
                    L.exception(e2);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_AU_STOCK_DATA, success, msg));
            completableFuture.complete(null);
        });
        return completableFuture;
    }

    /**
     * Loads the NZ screen through getV2Market with no option ranking. On success the future
     * completes with the dataset before the broadcast. The final complete(null) only takes effect
     * when parsing failed or the reply was unsuccessful.
     */
    public static CompletableFuture<MarketDataset> loadMarketNZStockData(String topic, String ranking, String etf) {
        CompletableFuture completableFuture = new CompletableFuture<MarketDataset>();
        UniversalQuoteModel.Companion.getV2Market(Region.NZ, 10, 3, false, true, true, true, true, true, true, false, false, TextUtils.isEmpty(topic) ? null : topic,
                TextUtils.isEmpty(ranking) ? null : ranking, null, "v2", false, 6, false, true, etf, 10, 10, true).whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r != null && r.body() != null ? r.body().toString() : null);
            boolean success = false;
            String msg = res.msg;
            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    marketDataset.region = Region.NZ;
                    parseUsStockIndices(res.data, marketDataset);
                    parseStockETF(res.data, marketDataset, Region.NZ);
                    parseStockRanking(res.data, marketDataset);
                    parseUsStockTopic(res.data, marketDataset, Region.NZ);
                    parseUsStockBoards(res.data, marketDataset);
                    parseStockHeatMap(res.data, marketDataset);
                    parseUsStockETF(res.data, marketDataset);
                    parseUpDownSummary(res.data, marketDataset);
                    parseUSStockToday(res.data, marketDataset);
                    parseThumbChartData(res.data);

                    msg = MarketDataset.toString(marketDataset);
                    completableFuture.complete(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_NZ_STOCK_DATA, success, msg));
            completableFuture.complete(null);
        });
        return completableFuture;
    }

    /**
     * success starts as the parsed response's flag. A successful reply without a non-empty "data"
     * array is therefore still broadcast as success, carrying the server message instead of a
     * dataset string.
     */
    public static void getMarketDigiccyData(Event event) {
        HttpConnect.getInstance().getString(QuoteApi.API_DIGICCY_MARKET, null, (isOk, json, throwable) -> {
            base.stock.data.Response res = Responses.parse(isOk, throwable, json);
            boolean success = res.success;
            String msg = res.msg;
            if (res.success) {
                try {
                    if (res.data != null) {
                        JSONArray digiccyArray = res.data.optJSONArray("data");
                        if (digiccyArray != null && digiccyArray.length() > 0) {
                            MarketDataset marketDataset = new MarketDataset();
                            parseDigiccyCategory(digiccyArray, marketDataset);
                            msg = MarketDataset.toString(marketDataset);
                            success = true;
                        }
                    }
                } catch (Exception e) {
                    L.exception(e);
                    msg = IntentUtil.getErrorMsg();
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

    /**
     * An empty or missing array leaves the categories unset rather than setting an empty list.
     */
    private static void parseDigiccyCategory(JSONArray digiccyArray, MarketDataset marketDataset) throws Exception {
        if (!CollectionUtil.isEmpty(digiccyArray)) {
            List<MarketDataset.DigiccyCategory> list = MarketDataset.DigiccyCategory.fromJsonArray(digiccyArray.toString());
            marketDataset.setDigiccyCategories(list);
        }
    }

    /**
     * Only the first element of "topics" is parsed. The message is that single topic serialized
     * with Topic.toString, not a whole dataset. A reply with no topics is broadcast as failure
     * with the server message.
     */
    public static void loadMarketUSStockAdrData(int sortType, int orderType, int sortState) {
        Map<String, ?> params = QuoteApi.makeMarketUSStockAdrParams(sortType, orderType, sortState);
        HttpConnect.getInstance().getString(QuoteApi.API_US_MARKET_ADR, params, (isOk, json, throwable) -> {
            base.stock.data.Response res = Responses.parse(isOk, throwable, json);
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset.Topic topicAdr = new MarketDataset.Topic();
                    JSONArray topics = res.data.optJSONArray("topics");
                    if (topics != null && topics.length() > 0) {
                        JSONObject topic = topics.getJSONObject(0);
                        parseUsStockAdrTopic(topic, topicAdr);
                        msg = MarketDataset.Topic.toString(topicAdr);
                        success = true;
                    }
                } catch (Exception e) {
                    L.exception(e);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_US_STOCK_ADR, success, msg));
        });
    }

    /**
     * Loads every ETF package at once, with the leverage filter from QuotePrefs. Each package
     * becomes one topic in the broadcast dataset.
     */
    public static void loadMarketETFPackage() {
        Map<String, ?> paramas = QuoteApi.makeETFDetailWithLeverageParams(QuotePrefs.isLeverageFilterEnable());
        HttpConnect.getInstance().getString(QuoteApi.API_ETF_DETAIL, paramas, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    parseETFDetail(res.data, marketDataset);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_ETF_PACKAGE_DATA, success, msg));
        });
    }

    /**
     * The contract must be non-null, because the package code helper calls isHk on it. The
     * contract's own region drives both the URL and the row parsing.
     */
    public static void loadConstituentStock(IBContract contract, int pageNo, int pageSize, int order, String orderField, HttpConnect.Callback callback) {
        String packageCode = MarketModel.getConstituentPackageCode(contract);
        Region region = contract.getRegion();
        loadConstituentStock(packageCode, region, pageNo, pageSize, order, orderField, callback);
    }

    /**
     * Removes every dot from the pure symbol and adds the "package_" prefix, so a symbol "A.B"
     * becomes "package_AB". A null contract or an empty symbol gives null.
     */
    public static String getIndexEtfPackageCode(IBContract contract) {
        if (contract == null) {
            return null;
        }
        String symbol = contract.getPureSymbol();
        if (TextUtils.isEmpty(symbol)) {
            return null;
        }
        return "package_" + symbol.replace(".", "");
    }

    /**
     * Hong Kong contracts use the index-ETF code. SI, AU and NZ get their own prefixes, and
     * everything else uses "package_indices_". For example, an SI symbol "X.Y" gives
     * "package_si_indices_XY".
     */
    public static String getConstituentPackageCode(IBContract contract) {
        if (contract.isHk()) {
            return getIndexEtfPackageCode(contract);
        }
        String symbol = contract.getPureSymbol();
        if (TextUtils.isEmpty(symbol)) {
            return null;
        }
        if (contract.isSi()) {
            return "package_si_indices_" + symbol.replace(".", "");
        } else if (contract.isAu()) {
            return "package_au_indices_" + symbol.replace(".", "");
        } else if (contract.isNz()) {
            return "package_nz_indices_" + symbol.replace(".", "");
        }
        return "package_indices_" + symbol.replace(".", "");
    }

    /**
     * order 0 sorts descending and any other value ascending, unlike the lowest-bit test in the
     * rank loaders. An empty orderField sorts by changeRate, and a negative pageNo is raised to 0.
     * pageSize keeps positive values and -1; zero or any other negative becomes 10.
     */
    public static void loadConstituentStock(String packageCode, Region region, int pageNo, int pageSize, int order, String orderField, HttpConnect.Callback callback) {
        String url = QuoteApi.getConstituentStockUrl(packageCode, region);
        UniversalQuoteModel.Companion.getIndexConstituent(url, order == 0 ? "desc" : "asc", TextUtils.isEmpty(orderField) ? "changeRate" : orderField, Math.max(pageNo, 0), pageSize > 0 ? pageSize : pageSize == -1 ? -1 : 10).whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r.body().toString());
            boolean success = false;
            String msg = res.msg;
            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    parseConstituentTopics(res.data, marketDataset, region);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }
            // With a callback, the callback's success flag means only that no exception was
            // thrown, not that parsing succeeded. The message is the dataset string on success and
            // the server or error message otherwise.
            if (callback == null) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_CONSTITUENT_PACKAGE_DATA, success, msg));
            } else {
                callback.onResponse(e == null, msg, e);
            }
        });
    }

    /**
     * pageNum below 1 becomes 0. pageSize keeps positive values and -1; anything else becomes 20.
     * sort 0 means descending, and every other value ascending. Topics are parsed without hot
     * lists, and each item is tagged with the given region.
     */
    public static void loadMarketPackageData(String packageCode, int pageNum, int pageSize, int sort, String sortField, HttpConnect.Callback callback, Region region) {
        Region region2 = region;
        UniversalQuoteModel.Companion.getMarket(region2, packageCode, pageNum > 0 ? pageNum : 0, pageSize > 0 ? pageSize : pageSize == -1 ? -1 : 20, sort == 0 ? "desc" : "asc", sortField).whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r.body().toString());
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    parseUsStockTopics(res.data, marketDataset, false, region2);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            if (callback == null) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_PACKAGE_DATA, success, msg));
            } else {
                callback.onResponse(e == null, msg, e);
            }
        });
    }


    /**
     * The tracking local broadcast is sent synchronously before the request starts, so it fires
     * even when the request later fails. The price and market-cap filters are looked up by region
     * name plus type, for example US with "gainers" reads the key "USgainers". The raw server
     * message is forwarded unparsed.
     */
    public static void loadMarketStockToday(Region region, String type, int pageNum, int pageSize, int sort, HttpConnect.Callback callback) {
        LocalBroadcastManager.getInstance(Contexts.getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_MARKET_TODAY));
        UniversalQuoteModel.Companion.getTodayMarketTopDrop(region, type, pageNum, pageSize, sort == 0 ? "desc" : "asc", QuotePrefs.isFilterPrice(region.name() + type), QuotePrefs.isFilterMarketCapital(region.name() + type)).whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r.body().toString());
            if (callback == null) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_TODAY, e == null, res.msg));
            } else {
                callback.onResponse(e == null, res.msg, e);
            }
        });
    }

    /**
     * No parsing here: the raw message and the transport flag b go to the callback, or to the
     * MARKET_HK_STOCK_RANK broadcast when there is no callback.
     */
    public static void loadMarketAHRank(int orderField, int page, int pageSize, HttpConnect.Callback callback) {
        String url = QuoteApi.API_MARKET_HK_AH_RANK;
        Map<String, ?> params = QuoteApi.makeMarketAHRankParams(orderField, page, pageSize);
        HttpConnect.getInstance().getString(url, params, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            if (callback == null) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_HK_STOCK_RANK, b, res.msg));
            } else {
                callback.onResponse(b, res.msg, e);
            }
        });
    }

    /**
     * An empty code returns without any request or broadcast. success is true only when the data
     * has an "item" object, but the message stays the server message, so receivers read the item
     * from it themselves.
     */
    public static void loadHKIndexLongShortCompare(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        UniversalQuoteModel.Companion.getHkMarketIndexLongShortCompare(Region.HK, code, 20).whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r.body().toString());
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    JSONObject data = res.data.optJSONObject("item");
                    if (data != null) {
                        success = true;
                    }
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_HK_INDEX_LONG_SHORT_COMPARE, success, msg));
        });
    }

    /**
     * Checking and broadcasting are left to HttpResultUtils, which is given the "item" key for
     * this event. The day limit comes from the constant declared below.
     */
    public static void loadHKIndexLongLeader() {
        String url = QuoteApi.API_HK_INDEX_LONG_LEADER;
        Map<String, ?> params = QuoteApi.makeHKIndexLimitParams(HK_INDEX_DAY_SIZE);
        HttpConnect.getInstance().getString(url, params, (b, r, e) -> {
            HttpResultUtils.INSTANCE.validateResponse(b, r, e, Event.MARKET_HK_INDEX_LONG_LEADER, "item");
        });
    }


    public static void loadHKIndexLongShortSuppress() {
        String url = QuoteApi.API_HK_INDEX_SHORT_SUPPRESS;
        Map<String, ?> params = QuoteApi.makeHKIndexLimitParams(HK_INDEX_DAY_SIZE);
        HttpConnect.getInstance().getString(url, params, (b, r, e) -> {
            HttpResultUtils.INSTANCE.validateResponse(b, r, e, Event.MARKET_HK_INDEX_SHORT_SUPPRESS, "item");
        });
    }


    /**
     * The day limit is shared by the long-leader and short-suppress loaders. The month size is
     * public for callers outside this class.
     */
    private static final int HK_INDEX_DAY_SIZE = 20;
    public static final int HK_INDEX_MONTH_SIZE = 12;

    /**
     * Non-CN regions asking for "concept" use the hot-concept endpoint; every other pair uses the
     * hot-board endpoint. type must be non-null because equals is called on it.
     */
    public static void loadMarketStockBoard(Region region, String type) {
        CompletableFuture<Response<JsonObject>> completableFuture;
        if (type.equals("concept") && !region.isCn()) {
            completableFuture = UniversalQuoteModel.Companion.getHotConceptBoard(region, type);
        } else {
            completableFuture = UniversalQuoteModel.Companion.getHotBoard(region, type);
        }
        completableFuture.whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r.body().toString());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_STOCK_BOARD, e == null, res.msg));
        });
    }

    /**
     * uptDownType 0 requests descending order and any other value ascending. The raw message is
     * broadcast, and success means only that no exception occurred.
     */
    public static void loadMarketStockRank(Region region, int rankTypeId, int pageSize, String packageCode, int uptDownType, String field) {
        UniversalQuoteModel.Companion.getRanking(region, packageCode, rankTypeId, pageSize, field, uptDownType == 0 ? "desc" : "asc").whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r.body().toString());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_STOCK_RANK, e == null, res.msg));
        });
    }

    /**
     * The region is given here as a string, not a Region. An empty field is sent as null.
     */
    public static void loadMarketPlateRank(String region, String conceptId, String field, HttpConnect.Callback callback) {
        UniversalQuoteModel.Companion.getPlateRanking(region, conceptId, TextUtils.isEmpty(field) ? null : field).whenComplete((r, e) -> {
            base.stock.data.Response res = Responses.parse(e == null, e, r.body().toString());
            if (callback == null) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_PLATE_RANK, e == null, res.msg));
            } else {
                callback.onResponse(e == null, res.msg, e);
            }
        });
    }

    /**
     * The classification is broadcast raw. Receivers can turn it into an ETFClassify with
     * parseETFClassify.
     */
    public static void loadETFClassify() {
        String url = QuoteApi.API_ETF_CLASSIFY;
        HttpConnect.getInstance().getString(url, null, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_ETF_CLASSIFY, b, res.msg));
        });
    }

    /**
     * The filter reply uses the same "topics" object layout as the earnings rank, so both loaders
     * share parseETFEarningsTopics.
     */
    public static void loadETFFilter(String firstLevel, String secondLevel, String thirdLevel, int pageSize, String rankType) {
        String url = QuoteApi.API_ETF_FILTER;
        Map<String, ?> params = QuoteApi.makeETFFilterParams(firstLevel, secondLevel, thirdLevel, pageSize, rankType);
        HttpConnect.getInstance().getString(url, params, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    parseETFEarningsTopics(res.data, marketDataset);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_ETF_FILTER, success, msg));
        });
    }

    public static void loadETFEarningsRank(String firstLevel, String secondLevel, String thirdLevel, int pageSize, String rankType) {

        String url = QuoteApi.API_ETF_EARNINGS_RANK;
        Map<String, ?> params = QuoteApi.makeETFEarningsRankingParams(firstLevel, secondLevel, thirdLevel, pageSize, rankType);
        HttpConnect.getInstance().getString(url, params, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    parseETFEarningsTopics(res.data, marketDataset);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_ETF_EARNINGS_RANK, success, msg));
        });
    }

    /**
     * The URL defaults to the UK rank endpoint, and only SI switches to its own, so every region
     * other than SI gets the UK URL. The leverage filter is always off for this request, and the
     * reply is parsed with the nested UK layout.
     */
    public static void loadETFRanking(Region region, String packageCode, int sortField) {
        String url = QuoteApi.getUKMarketETFRank();
        if (region == Region.UK) {
            url = QuoteApi.getUKMarketETFRank();
        } else if (region == Region.SI) {
            url = QuoteApi.getSIMarketETFRank();
        }
        Map<String, ?> params = QuoteApi.makeUKETFRankingParams(packageCode, false, sortField);
        HttpConnect.getInstance().getString(url, params, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    parseUKETFRank(res.data, marketDataset);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_ETF_RANK, success, msg));
        });
    }

    /**
     * Passes packageCode as the first argument of loadETF, which becomes the first parameter of
     * the ETF ranking params. It broadcasts MARKET_ETF_HOT.
     */
    public static void loadETFHot(String packageCode) {
        String url = QuoteApi.API_ETF_HOT;
        loadETF(packageCode, url, Event.MARKET_ETF_HOT);
    }


    /**
     * Forwards sort into loadETF's first parameter and broadcasts MARKET_ETF_RANK, the same event
     * the region-based loadETFRanking sends.
     */
    public static void loadETFRanking(String packageCode, String sort) {
        String url = QuoteApi.getMarketETFRank(packageCode);
        loadETF(sort, url, Event.MARKET_ETF_RANK);
    }

    /**
     * Shared by the hot and ranking loaders. The caller chooses the URL and the event, and the
     * flat reply is parsed by parseETFRank.
     */
    private static void loadETF(String packageCode, String url, Event eventHOT) {
        Map<String, ?> params = QuoteApi.makeETFRankingParams(packageCode, QuotePrefs.isLeverageFilterEnable());
        HttpConnect.getInstance().getString(url, params, (b, r, e) -> {
            base.stock.data.Response res = Responses.parse(b, e, r);
            boolean success = false;
            String msg = res.msg;

            if (res.success) {
                try {
                    MarketDataset marketDataset = new MarketDataset();
                    parseETFRank(res.data, marketDataset);

                    msg = MarketDataset.toString(marketDataset);
                    success = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = IntentUtil.getErrorMsg();
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(eventHOT, success, msg));
        });
    }

    private static void parseWarrantBullBear(JSONObject res, MarketDataset marketDataset) {
        JSONObject jsonObject = res.optJSONObject("warrantBullBear");
        if (jsonObject != null) {
            WarrantRatioPair warrantRatioPair = WarrantRatioPair.fromJson(jsonObject.toString());
            marketDataset.setWarrantRatioPair(warrantRatioPair);

        }
    }

    /**
     * Each index object is decoded whole as an HKStockContract. Unlike parseUsStockIndices, no
     * delay or market value is read here.
     */
    private static void parseHKStockIndexes(JSONObject res, MarketDataset marketDataset) throws Exception {
        JSONArray indices = res.optJSONArray("indices");
        if (indices != null) {
            for (int i = 0; i < indices.length(); i++) {
                JSONObject jsonIndex = indices.getJSONObject(i);
                HKStockContract hkStockContract = HKStockContract.fromJson(jsonIndex.toString());
                marketDataset.addIndex(new MarketDataset.Index(hkStockContract));
            }
        }
    }


    /**
     * Adds no topic when "topic" is missing or has no name, and the labels built above are then
     * discarded. Rows are [symbol, name, price, change, market, status]. The change is kept as
     * text, and a missing status defaults to 0.
     */
    private static void parseHkStockTopic(JSONObject res, MarketDataset marketDataset) throws Exception {
        final JSONObject topic = res.optJSONObject("topic");
        JSONArray topics = res.optJSONArray("topics");
        List<MarketDataset.Label> labels = new ArrayList<>();
        if (topics != null && topics.length() > 0) {
            for (int i = 0; i < topics.length(); i++) {
                JSONObject tempTopic = topics.getJSONObject(i);
                MarketDataset.Label label = new MarketDataset.Label(tempTopic.optString("name"), tempTopic.optString("id"));
                labels.add(label);
            }
        }

        if (topic == null || !topic.has("name")) {
            return;
        }
        String name = topic.getString("name");
        String id = topic.getString("id");
        List<String> headers = new ArrayList<>();
        List<MarketDataset.StockItem> stockList = new LinkedList<>();

        if ("package_ah".equals(id)) {
            if (topic.has("headers")) {
                JSONArray headersJSON = topic.optJSONArray("headers");
                for (int i = 0; i < headersJSON.length(); i++) {
                    String textTemp = headersJSON.getString(i);
                    // Without HK level-2 access the second header is blanked, not removed, so the
                    // header count still matches the AH columns.
                    if (!AccountKernelModel.getInstance().isHkLv2() && i == 1) {
                        textTemp = "";
                    }
                    headers.add(textTemp);
                }
            }
            parseHKMarketAHStock(topic, stockList);
            MarketDataset.Topic marketTopic = new MarketDataset.Topic(name, id, headers, stockList);
            marketTopic.setLabels(labels);
            marketTopic.setType("topic");

            marketDataset.addTopic(marketTopic);
        } else {
            JSONArray headersJSON = topic.optJSONArray("headers");
            for (int i = 0; i < headersJSON.length(); i++) {
                headers.add(headersJSON.getString(i));
            }

            JSONArray data = topic.getJSONArray("data");
            for (int j = 0; j < data.length(); j++) {
                JSONArray stockData = data.getJSONArray(j);
                String symbol = stockData.getString(0);
                String symbolName = stockData.getString(1);
                double latestPrice = stockData.getDouble(2);
                String chg = stockData.getString(3);
                Region region = Region.convertRegion(stockData.getString(4));

                MarketDataset.StockItem stockItem = new MarketDataset.StockItem(symbolName, symbol, region, latestPrice, chg);
                stockItem.setStatus(stockData.optInt(5));
                stockList.add(stockItem);
            }
            MarketDataset.Topic marketTopic = new MarketDataset.Topic(name, id, headers, stockList);
            marketTopic.setLabels(labels);
            marketTopic.setType("topic");
            marketDataset.addTopic(marketTopic);
        }


    }

    /**
     * Public single-topic parser. Unlike the home-screen path, page, totalPage and totalCount are
     * read with getInt and throw when missing. Headers are read only for the AH package, so other
     * topics come back with an empty header list.
     */
    public static MarketDataset.Topic parseHKStockTopicItem(JSONObject topic) throws Exception {
        String name = topic.getString("name");
        String id = topic.getString("id");
        int page = topic.getInt("page");
        int totalPage = topic.getInt("totalPage");
        int totalCount = topic.getInt("totalCount");

        List<String> headers = new ArrayList<>();
        List<MarketDataset.StockItem> stockList = new LinkedList<>();

        if ("package_ah".equals(id)) {
            if (topic.has("headers")) {
                JSONArray headersJSON = topic.optJSONArray("headers");
                for (int i = 0; i < headersJSON.length(); i++) {
                    String textTemp = headersJSON.getString(i);
                    if (!AccountKernelModel.getInstance().isHkLv2() && i == 1) {
                        textTemp = "";
                    }
                    headers.add(textTemp);
                }
            }
            parseHKMarketAHStock(topic, stockList);
        } else {
            JSONArray data = topic.getJSONArray("data");
            for (int j = 0; j < data.length(); j++) {
                JSONArray stockData = data.getJSONArray(j);
                String symbol = stockData.getString(0);
                String symbolName = stockData.getString(1);
                double latestPrice = stockData.getDouble(2);
                String chg = stockData.getString(3);
                Region region = Region.convertRegion(stockData.getString(4));

                MarketDataset.StockItem stockItem = new MarketDataset.StockItem(symbolName, symbol, region, latestPrice, chg);
                stockItem.setStatus(stockData.optInt(5));
                stockList.add(stockItem);
            }
        }
        return new MarketDataset.Topic(name, id, headers, stockList, page, totalPage, totalCount);
    }

    /**
     * Both legs of a row carry the same premium text. The HK leg gets item type 4 and the A leg
     * type 0, and the A item is attached to the HK item. Each leg's status is read with getInt, so
     * a missing status fails the whole topic.
     */
    private static void parseHKMarketAHStock(JSONObject topic, List<MarketDataset.StockItem> stockList) throws JSONException {
        JSONArray data = topic.getJSONArray("data");
        for (int j = 0; j < data.length(); j++) {
            JSONArray stockDataAH = data.getJSONArray(j);
            // each row: [hk item, a item, premium ratio]
            String ah = stockDataAH.getString(2);

            JSONArray hk = stockDataAH.getJSONArray(0);
            String symbol = hk.getString(0);
            String symbolName = hk.getString(1);
            double latestPrice = hk.getDouble(2);
            String chg = hk.getString(3);
            Region region = Region.convertRegion(hk.getString(4));

            MarketDataset.StockItem stockItem = new MarketDataset.StockItem(4, symbolName, symbol, region, latestPrice, chg, ah);
            stockItem.setStatus(hk.getInt(5));

            JSONArray a = stockDataAH.getJSONArray(1);
            symbol = a.getString(0);
            symbolName = a.getString(1);
            latestPrice = a.getDouble(2);
            chg = a.getString(3);
            region = Region.convertRegion(a.getString(4));

            MarketDataset.StockItem aItem = new MarketDataset.StockItem(0, symbolName, symbol, region, latestPrice, chg, ah);
            aItem.setStatus(a.getInt(5));
            stockItem.setAItem(aItem);

            stockList.add(stockItem);
        }
    }

    private static void parseHKStockBoards(JSONObject res, MarketDataset marketDataset) throws Exception {
        parseStockBoards(res, marketDataset);
    }

    /**
     * "indices" is required here. Each entry is decoded whole as an AStockContract.
     */
    private static void parseAStockIndexes(JSONObject res, MarketDataset marketDataset) throws Exception {
        JSONArray indices = res.getJSONArray("indices");
        for (int i = 0; i < indices.length(); i++) {
            JSONObject jsonIndex = indices.getJSONObject(i);
            String contract = jsonIndex.toString();
            AStockContract aStockContract = AStockContract.fromJson(contract);
            marketDataset.addIndex(new MarketDataset.Index(aStockContract));
        }
    }

    private static void parseAStockToday(JSONObject res, MarketDataset marketDataset) throws Exception {
        parseStockToday(res, marketDataset);
    }

    /**
     * Shared by the A-share and other regional loaders. The today block is set only when "today"
     * exists.
     */
    private static void parseStockToday(JSONObject res, MarketDataset marketDataset) {
        JSONObject jsonObject = res.optJSONObject("today");
        if (jsonObject != null) {
            String contract = jsonObject.toString();
            MarketTodayData.Today today = MarketTodayData.Today.fromJson(contract);
            marketDataset.setToday(today);
        }
    }

    /**
     * The A-share change rate arrives as a percentage and is divided by 100, so 1.5 becomes 0.015.
     * The fifth row entry is the market string, with Region.SH supplied as the default.
     */
    private static void parseAStockTopic(JSONObject res, MarketDataset marketDataset) throws Exception {
        final JSONObject topic = res.optJSONObject("topic");
        JSONArray topics = res.optJSONArray("topics");
        List<MarketDataset.Label> labels = new ArrayList<>();
        if (topics != null && topics.length() > 0) {
            for (int i = 0; i < topics.length(); i++) {
                JSONObject tempTopic = topics.getJSONObject(i);
                MarketDataset.Label label = new MarketDataset.Label(tempTopic.optString("name"), tempTopic.optString("id"));
                labels.add(label);
            }
        }
        if (topic != null) {
            String id = topic.getString("id");
            String name = topic.getString("name");
            JSONArray headersArray = topic.getJSONArray("headers");
            List<String> headers = new ArrayList<>();
            for (int i = 0; i < headersArray.length(); i++) {
                headers.add(headersArray.getString(i));
            }

            JSONArray data = topic.getJSONArray("data");
            List<MarketDataset.StockItem> items = new LinkedList<>();
            for (int j = 0; j < data.length(); j++) {
                JSONArray stockData = data.getJSONArray(j);
                String symbol = stockData.getString(0);
                String stockName = stockData.getString(1);
                double latestPrice = stockData.getDouble(2);
                double changeRate = stockData.getDouble(3) / 100;
                Region market = Region.fromString(stockData.getString(4), Region.SH);

                items.add(new MarketDataset.StockItem(stockName, symbol, market, latestPrice, changeRate));
            }
            MarketDataset.Topic marketTopic = new MarketDataset.Topic(name, id, headers, items);
            marketTopic.setLabels(labels);
            marketTopic.setType("topic");
            marketDataset.addTopic(marketTopic);
        }
    }

    private static void parseAStockBoards(JSONObject res, MarketDataset marketDataset) throws Exception {
        parseStockBoards(res, marketDataset);
    }

    /**
     * Adds nothing when the ConceptIndustriesHeatHide flag is on and stock quotes for
     * marketDataset.region are delayed. That is why the loaders set the region before calling it.
     * Boards that fail to decode or have no items are skipped.
     */
    private static void parseStockBoards(JSONObject res, MarketDataset marketDataset) throws JSONException {
        if (FeaturesConfigModel.isTrue("ConceptIndustriesHeatHide") && AccountKernelModel.isDelayQuote(marketDataset.region, SecType.STK)) {
            return;
        }
        JSONArray boardsArray = res.optJSONArray("boards");
        if (boardsArray != null) {
            for (int i = 0; i < boardsArray.length(); i++) {
                JSONObject jsonBoard = boardsArray.getJSONObject(i);
                MarketDataset.Board board = MarketDataset.Board.fromJson(jsonBoard);
                if (board != null && !CollectionUtil.isEmpty(board.items)) {
                    marketDataset.addBoard(board);
                }
            }
        }
    }

    /**
     * The region is stamped onto the decoded order, because the reply does not say which market it
     * belongs to.
     */
    private static void parseOptionBulk(JSONObject res, MarketDataset marketDataset, Region region) {
        JSONObject obj = res.optJSONObject("topOptionBulkOrder");
        if (obj != null) {
            BulkOrder optionBulk = GsonHelper.fromJson(obj.toString(), BulkOrder.class);
            if (optionBulk != null) {
                optionBulk.setRegion(region);
                marketDataset.setOptionBulk(optionBulk);
            }
        }
    }


    /**
     * Uses the same delayed-quote gate as the boards. Unlike boards, concepts with no items are
     * still added, and only a null decode is skipped.
     */
    private static void parseStockConcepts(JSONObject res, MarketDataset marketDataset) throws JSONException {
        if (FeaturesConfigModel.isTrue("ConceptIndustriesHeatHide") && AccountKernelModel.isDelayQuote(marketDataset.region, SecType.STK)) {
            return;
        }
        JSONArray jsonArray = res.optJSONArray("concepts");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MarketDataset.Board concept = MarketDataset.Board.fromJson(jsonObject);
                if (concept != null) {
                    marketDataset.addConcepts(concept);
                }
            }
        }
    }

    private static void parseStockHeatMap(JSONObject res, MarketDataset marketDataset) throws JSONException {
        // hidden for delayed quotes when the feature flag is on
        if (FeaturesConfigModel.isTrue("ConceptIndustriesHeatHide") && AccountKernelModel.isDelayQuote(marketDataset.region, SecType.STK)) {
            return;
        }
        // The heat map lives inside the same "boards" array and is found by the id "heatMap".
        // Every board must have an id. If several match, the last one wins.
        JSONArray boardsArray = res.optJSONArray("boards");
        if (boardsArray != null) {
            for (int i = 0; i < boardsArray.length(); i++) {
                JSONObject jsonBoard = boardsArray.getJSONObject(i);
                String id = jsonBoard.getString("id");
                if (!"heatMap".equals(id)) {
                    continue;
                }
                marketDataset.setHeatMap(MarketDataset.HeatMap.fromJsonArray(jsonBoard.toString()));
            }
        }
    }

    /**
     * Gated only by the HKCNConnectHide feature flag; delayed quotes do not hide it. An empty
     * decoded list leaves the field unset.
     */
    private static void parseMarketConnect(JSONObject res, MarketDataset marketDataset) {
        if (FeaturesConfigModel.isTrue("HKCNConnectHide")) {
            return;
        }
        JSONArray jsonArray = res.optJSONArray("marketwide");
        if (jsonArray != null) {
            List<MarketDataset.MarketWide> marketWideList = MarketDataset.MarketWide.fromJsonArray(jsonArray);
            if (!CollectionUtil.isEmpty(marketWideList)) {
                marketDataset.setMarketwide(marketWideList);
            }
        }
    }

    /**
     * The intent is built from the raw body before parsing. The boolean extra is added only when a
     * body exists, and it holds the flag after the parse attempt, which is the old value if the
     * body is not valid JSON.
     */
    public static void getMarketHKLegal() {
        HttpConnect.getInstance().getString(QuoteApi.API_MARKET_HK_LEGAL, null, (b, r, e) -> {
            Intent data = IntentUtil.makeIntent(Event.MARKET_HK_LEGAL, b, r);
            if (r != null) {
                try {
                    isMarketHKLegalEnable = new JSONObject(r).optBoolean("enabled", true);
                } catch (JSONException ex) {
                    L.e(ex);
                }
                IntentUtil.addExtraBoolean(data, isMarketHKLegalEnable);
            }
            BroadcastUtil.sendBroadcast(data);
        });
    }

    /**
     * Pre-market is the span from 04:00 to 09:30 US time on the day of time, with both bounds
     * excluded, so exactly 09:30:00 gives false. Weekend days give false.
     */
    public static boolean isDuringPreMarketTime(long time) {
        long preMStart = TimeUtil.specificTimeMillis(time, Region.US, "04:00:00");
        long preMEnd = TimeUtil.specificTimeMillis(time, Region.US, "09:30:00");
        return !TimeUtil.isWeekEnd(time, Region.US) && time > preMStart && time < preMEnd;
    }

    /**
     * Post-market is from 16:00 to 20:00 US time, with both ends excluded; exactly 16:00:00 gives
     * false. Weekend days give false.
     */
    public static boolean isDuringPostMarketTime(long time) {
        long postMStart = TimeUtil.specificTimeMillis(time, Region.US, "16:00:00");
        long postMEnd = TimeUtil.specificTimeMillis(time, Region.US, "20:00:00");
        return !TimeUtil.isWeekEnd(time, Region.US) && time > postMStart && time < postMEnd;
    }

    /**
     * True when time falls in either US extended session. The post-market test runs first and
     * short-circuits the pre-market one.
     */
    public static boolean isDuringPrePostMarketTime(long time) {
        return isDuringPostMarketTime(time) || isDuringPreMarketTime(time);
    }
}
