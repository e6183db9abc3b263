/*
 * Static loaders for the discovery screens. Each method sends at most one request, either through
 * HttpConnect (getString or postJson) or through a CompletableFuture from UniversalDiscoveryModel.
 * It reports the outcome by broadcasting an Intent built from an Event, a success flag and a
 * string payload. Most callbacks run Responses.parse on the raw result, pick one JSON node out of
 * the parsed Response, and fall back to the response message when that node is missing. Callers
 * get results by listening for the matching Event, except loadHotTradeRankList, which also returns
 * a future. No state is kept between calls.
 */
package base.stock.discovery.model;

import android.content.Intent;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.data.config.UriConfigs;
import base.stock.discovery.data.EconomicCalendarThirdRequest;
import base.stock.discovery.data.HotTradeRankList;
import base.stock.discovery.network.DiscoveryApi;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;

import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.AdvisorStockDetail;
import com.quaroza.kernel.network.Responses;

import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoveryModel {

    /**
     * Broadcasts the items array found under data as the payload. The flag becomes true only when
     * that array exists, so a successful response without data.items is broadcast as a failure
     * carrying the response message.
     */
    public static void loadTigerETFStock(Event event){
        // No query parameters are built for this endpoint, so null is passed in their place.
        Map<String,?> queryParams = null;
        HttpConnect.getInstance().getString(DiscoveryApi.API_STOCK_TIGER_ETF, queryParams, (successful, result, throwable) -> {
            Response mResponse = Responses.parse(successful, throwable, result);
            boolean isSuccess = false;
            String resultStr = mResponse.msg;
            if(mResponse.success) {
                JSONObject data = mResponse.optJsonObjectFromData("data");
                if (data != null) {
                    JSONArray etfList = data.optJSONArray("items");
                    if (etfList != null) {
                        resultStr = etfList.toString();
                        isSuccess = true;
                    }
                }
            }
            Intent intent = IntentUtil.makeIntent(event, isSuccess, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Requests the advisor detail for one contract and broadcasts the detail serialized back to
     * JSON, not the raw response text.
     */
    public static void loadAdvisorStockAnalysis(Event event, IBContract contract){
        Map<String,?> queryParams = null;
        String encodedSymbol = UriConfigs.encode(contract.getSymbol());
        // The URL is the detail endpoint followed directly by the encoded symbol; no separator is
        // added here.
        HttpConnect.getInstance().getString(DiscoveryApi.API_STOCK_ADVISOR_DETAIL+encodedSymbol, queryParams, (successful, result, throwable) -> {
            Response mResponse = Responses.parse(successful, throwable, result);
            boolean isSuccess = false;
            String resultStr = mResponse.msg;
            // The detail is parsed from resultStr, which at this point still holds the response
            // message, and this happens before success is checked.
            AdvisorStockDetail stockDetail = AdvisorStockDetail.fromJson(resultStr);
            // parseItem runs only when the response succeeded and parsing gave a non-null detail;
            // otherwise the flag stays false.
            if(mResponse.success && stockDetail != null) {
                isSuccess = true;
                stockDetail.parseItem();
            }
            // The payload is always the toJson output for stockDetail, replacing the message,
            // whether or not the request succeeded.
            resultStr = AdvisorStockDetail.toJson(stockDetail);
            Intent intent = IntentUtil.makeIntent(event, isSuccess, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Posts the symbols as a JSON body and broadcasts the items under data.data on the fixed
     * DISCOVER_FINANCE_CALENDAR event, so every caller shares one listener channel.
     */
    public static void loadFinanceCalendarData(List<String> symbols){
        // When the list is reported empty, nothing is requested and no broadcast is sent, so a
        // listener waiting for this event hears nothing.
        if(CollectionUtil.isEmpty(symbols)){
            return;
        }
        JSONObject mParam = DiscoveryApi.makeFinanceCalendarParams(symbols);
        HttpConnect.getInstance().postJson(DiscoveryApi.API_FINANCE_CALENDAR, mParam, (successful, result, throwable) -> {
            Response mResponse = Responses.parse(successful, throwable, result);
            boolean isSuccess = false;
            String resultStr = mResponse.msg;
            // The raw data object is read here instead of a Response helper, so the items array
            // sits two levels down: data, then data.items.
            if (mResponse.success && mResponse.data != null) {
                JSONObject data = mResponse.data.optJSONObject("data");
                if (data != null) {
                    JSONArray itemsJson = data.optJSONArray("items");
                    if(itemsJson != null) {
                        resultStr = itemsJson.toString();
                        isSuccess = true;
                    }
                }
            }
            Intent intent = IntentUtil.makeIntent(Event.DISCOVER_FINANCE_CALENDAR, isSuccess, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * The broadcast flag is responseObj.success itself. A successful response without data.items
     * therefore still reports success, but carries the message as content.
     */
    public static void loadThemeInvestList(int pageIndex, Event event){
        // For pageIndex 3 the query is ?page=3, concatenated directly onto the list URL.
        String query = "?page="+pageIndex;
        HttpConnect.getInstance().getString(WebApi.URL_THEME_INVEST_LIST+query, null, (isSuccess, dataResponse, throwable) -> {
            Response responseObj = Responses.parse(isSuccess, throwable, dataResponse);
            JSONObject dataJson = responseObj.optJsonObjectFromData("data");
            JSONArray itemArray = null;
            if(dataJson != null){
                itemArray = dataJson.optJSONArray("items");
            }
            String content = null;
            if(responseObj.success && itemArray != null){
                content = itemArray.toString();
            }else {
                content = responseObj.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(event, responseObj.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Uses the same success rule as the list loader: a successful response without a data object
     * reports success with the message as content.
     */
    public static void loadThemeInvestDetail(String path, Event event){
        // A path of abc yields the detail endpoint followed by /abc. The path is appended as
        // given, with no encoding in this method.
        String query = "/"+path;
        HttpConnect.getInstance().getString(DiscoveryApi.API_THEME_INVEST_DETAIL+query, null, (isSuccess, dataResponse, throwable) -> {
            Response responseObj = Responses.parse(isSuccess, throwable, dataResponse);
            JSONObject dataJson = responseObj.optJsonObjectFromData("data");
            String content = null;
            if(responseObj.success && dataJson != null){
                content = dataJson.toString();
            }else {
                content = responseObj.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(event, responseObj.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Uses the IPO calendar future instead of HttpConnect and turns its completion into the same
     * parse-and-broadcast flow as the other loaders.
     */
    public static void loadIpoCalendarStocks(Event event, String start, String end){
        UniversalDiscoveryModel.Companion.getIPOCalendar(start, end, null).whenComplete((r,t)->{
            // Only the absence of a throwable counts here. The broadcast flag comes from the
            // parsed Response, not from this value alone.
            boolean successful = t == null;
            // r is null when the request failed
            String body = r != null && r.body() != null ? r.body().toString() : null;
            Response result = Responses.parse(successful, t, body);
            JSONObject dataJson = result.optJsonObjectFromData("data");
            String content;
            if(result.success && dataJson != null){
                content = dataJson.toString();
            }else {
                content = result.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(event, result.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Uses the same completion handling as loadIpoCalendarStocks, applied to the day-calendar
     * event future for the start to end range.
     */
    public static void loadCalendarDateEvent(Event event, String start, String end){
        UniversalDiscoveryModel.Companion.getDayCalendarEvent(start, end).whenComplete((r,t)->{
            boolean successful = t == null;
            // r is null when the request failed
            String body = r != null && r.body() != null ? r.body().toString() : null;
            Response result = Responses.parse(successful, t, body);
            JSONObject dataJson = result.optJsonObjectFromData("data");
            String content;
            if(result.success && dataJson != null){
                content = dataJson.toString();
            }else {
                content = result.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(event, result.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });
    }


    /**
     * Broadcasts the data object of the economic calendar second page on the caller's event, using
     * the same future-to-broadcast flow as the IPO loader.
     */
    public static void loadCalendarSecondData(Event event, String date, String period, List<String> economyStringList, List<String> regionStringList, List<Integer> star, boolean todayViewByWatchlist) {
        // Mind the constructor order. economyStringList, the fourth parameter of this method, is
        // passed last; regionStringList and star come before todayViewByWatchlist; an empty string
        // fills the third slot.
        EconomicCalendarThirdRequest request = new EconomicCalendarThirdRequest(date, period, "", regionStringList, star, todayViewByWatchlist, economyStringList);
        UniversalDiscoveryModel.Companion.getEconomyCalendarSecondPage(request)
                .whenComplete((r,t)->{
                    boolean successful = t == null;
                    // r is null when the request failed
                    String body = r != null && r.body() != null ? r.body().toString() : null;
                    Response result = Responses.parse(successful, t, body);
                    JSONObject dataJson = result.optJsonObjectFromData("data");
                    String content;
                    if(result.success && dataJson != null){
                        content = dataJson.toString();
                    }else {
                        content = result.getMsg();
                    }
                    Intent intent = IntentUtil.makeIntent(event, result.success, content);
                    BroadcastUtil.sendBroadcast(intent);
                });
    }

    /**
     * This loader reads data as a JSON array, not an object. A successful response without that
     * array still reports success but sends the message.
     */
    public static void loadHotTagsForGuide(Event event){
        HttpConnect.getInstance().getString(DiscoveryApi.API_GUIDE_HOT_TAG, null, (successful, result, throwable) -> {
            Response mResponse = Responses.parse(successful, throwable, result);
            JSONArray dataJson = mResponse.optJsonArrayFromData("data");
            // This message assignment is replaced in both branches below, so content ends up as
            // either the array text or getMsg.
            String content = mResponse.msg;
            if(mResponse.success && dataJson != null){
                content = dataJson.toString();
            }else {
                content = mResponse.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(event, mResponse.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Posts the tag list as a JSON body. tags goes to makeBatchHotTagParams unchecked, unlike the
     * empty-list guard in loadFinanceCalendarData.
     */
    public static void loadBatchHotTagsDetailList(Event event, List<String> tags){
        JSONObject params = DiscoveryApi.makeBatchHotTagParams(tags);
        HttpConnect.getInstance().postJson(DiscoveryApi.API_BATCH_HOT_TAG_DETAIL, params, ((successful, result, throwable) -> {
            Response mResponse = Responses.parse(successful, throwable, result);
            JSONObject dataJson = mResponse.optJsonObjectFromData("data");
            String content = mResponse.msg;
            if(mResponse.success && dataJson != null){
                content = dataJson.toString();
            }else {
                content = mResponse.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(event, mResponse.success, content);
            BroadcastUtil.sendBroadcast(intent);
        }));
    }

    /**
     * Generic loader in which the caller chooses endpoint, query parameters and event. The payload
     * is the whole parsed data object as text, or getMsg when data is null. The flag is
     * mResponse.success regardless of which payload was sent.
     */
    public static void loadPeriodicalList(String api, Map<String,?> params, Event event){
        HttpConnect.getInstance().getString(api, params, (successful, result, throwable) -> {
            Response mResponse = Responses.parse(successful, throwable, result);
            Intent intent = IntentUtil.makeIntent(event, mResponse.success, mResponse.data == null ? mResponse.getMsg() : mResponse.data.toString());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Always broadcasts on DISCOVER_WATCH_TOP_LIST with the all-market parameters.
     * loadWatchTopListByMarket calls the same endpoint with region parameters and a caller-chosen
     * event, so listeners tell the two apart only by event.
     */
    public static void loadWatchTopListAllMarket() {
        HttpConnect.getInstance().getString(DiscoveryApi.API_WATCH_TOP_LIST, DiscoveryApi.makeWatchTopListAllMarketParams(), (isSuccessful, dataResponse, throwable) -> {
            Response mResponse = Responses.parse(isSuccessful,throwable,dataResponse);
            Intent intent = IntentUtil.makeIntent(Event.DISCOVER_WATCH_TOP_LIST, mResponse.success, mResponse.data == null ? mResponse.getMsg() : mResponse.data.toString());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * The region is turned into query parameters by the API helper. Payload and flag follow the
     * same rule as loadPeriodicalList.
     */
    public static void loadWatchTopListByMarket(Region region,Event event) {
        HttpConnect.getInstance().getString(DiscoveryApi.API_WATCH_TOP_LIST, DiscoveryApi.makeWatchTopListByMarketParams(region), (isSuccessful, dataResponse, throwable) -> {
            Response mResponse = Responses.parse(isSuccessful,throwable,dataResponse);
            Intent intent = IntentUtil.makeIntent(event, mResponse.success, mResponse.data == null ? mResponse.getMsg() : mResponse.data.toString());
            BroadcastUtil.sendBroadcast(intent );
        });
    }

    /**
     * Fetches the similar-candlestick list with parameters built without arguments and broadcasts
     * on DISCOVERY_SIMILAR_CANDLESTICK_SYMBOL.
     */
    public static void loadSimilarCandleStickList() {
        HttpConnect.getInstance().getString(DiscoveryApi.API_SIMILAR_CANDLESTICK_LIST, DiscoveryApi.makeSimilarCandleStickListParam(), (isSuccessful, dataResponse, throwable) -> {
            Response mResponse = Responses.parse(isSuccessful, throwable, dataResponse);
            String resultStr = mResponse.getMsg();
            // The payload choice relies on exceptions. If data is null, the optJSONObject call
            // throws. If data has no inner data object, dataJson is null and toString throws.
            // Either way resultStr keeps getMsg, while the flag stays mResponse.success.
            try {
                JSONObject dataJson = mResponse.data.optJSONObject("data");
                resultStr = dataJson.toString();
            } catch (Exception ignore) {
            }
            Intent intent = IntentUtil.makeIntent(Event.DISCOVERY_SIMILAR_CANDLESTICK_SYMBOL, mResponse.success, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Uses the same exception-based fallback as loadSimilarCandleStickList and broadcasts on
     * DISCOVERY_STOCK_PREDICTION_LIST.
     */
    public static void loadStockPredictionList() {
        HttpConnect.getInstance().getString(DiscoveryApi.API_STOCK_PREDICT_LIST, DiscoveryApi.makeStockPredictionParam(), (isSuccessful, dataResponse, throwable) -> {
            Response mResponse = Responses.parse(isSuccessful, throwable, dataResponse);
            String resultStr = mResponse.getMsg();
            // Exception is caught broadly, so any failure while extracting the inner object, not
            // only a null, leaves the message as the payload.
            try {
                JSONObject dataJson = mResponse.data.optJSONObject("data");
                resultStr = dataJson.toString();
            } catch (Exception ignore) {
            }
            Intent intent = IntentUtil.makeIntent(Event.DISCOVERY_STOCK_PREDICTION_LIST, mResponse.success, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Broadcasts on DISCOVERY_PORTFOLIO_PREDICTION_LIST with the same fallback as the other
     * prediction loaders.
     */
    public static void loadPortfolioPredictionList(List<String> hkSymbols, List<String> usSymbols) {
        // The param builder takes usSymbols first and hkSymbols second, the reverse of this
        // method's own parameter order.
        HttpConnect.getInstance().getString(DiscoveryApi.API_STOCK_PORTFOLIO_PREDICT, DiscoveryApi.makePortfolioPredictionParam(usSymbols, hkSymbols), (isSuccessful, dataResponse, throwable) -> {
            Response mResponse = Responses.parse(isSuccessful, throwable, dataResponse);
            String resultStr = mResponse.getMsg();
            try {
                JSONObject dataJson = mResponse.data.optJSONObject("data");
                resultStr = dataJson.toString();
            } catch (Exception ignore){
            }
            Intent intent = IntentUtil.makeIntent(Event.DISCOVERY_PORTFOLIO_PREDICTION_LIST, mResponse.success, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Searches sections similar to the given symbol, market and start to end range, with isCompare
     * passed through. Fallback and broadcast follow loadSimilarCandleStickList.
     */
    public static void loadSelectedSectionSearchResult(String symbol, String market, long start, long end, boolean isCompare) {
        HttpConnect.getInstance().getString(DiscoveryApi.API_SIMILAR_CANDLESTICK_SEARCH, DiscoveryApi.makeSimilarStockSearchParam(symbol, market, start, end, isCompare), (isSuccessful, dataResponse, throwable) -> {
            Response mResponse = Responses.parse(isSuccessful, throwable, dataResponse);
            String resultStr = mResponse.getMsg();
            try {
                JSONObject dataJson = mResponse.data.optJSONObject("data");
                resultStr = dataJson.toString();
            } catch (Exception ignore) {
            }
            Intent intent = IntentUtil.makeIntent(Event.DISCOVERY_SIMILAR_CANDLESTICK_SEARCH, mResponse.success, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Requests a prediction for symbol and market over days, with usRelated passed through to the
     * param builder. Failure handling matches the other prediction loaders.
     */
    public static void loadStockPredictResult(String symbol, String market, int days, boolean usRelated) {
        HttpConnect.getInstance().getString(DiscoveryApi.API_STOCK_PREDICTION, DiscoveryApi.makeStockPredictionResultParam(symbol, market, days, usRelated), (isSuccess, dataReponse, throwable) -> {
            Response mResponse = Responses.parse(isSuccess, throwable, dataReponse);
            String resultStr = mResponse.getMsg();
            try {
                JSONObject dataJson = mResponse.data.optJSONObject("data");
                resultStr = dataJson.toString();
            } catch (Exception ignore) {
            }
            Intent intent = IntentUtil.makeIntent(Event.DISCOVERY_STOCK_PREDICTION_RESULT, mResponse.success, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });

    }

    /**
     * Returns a future and also broadcasts. The future completes normally only when the response
     * succeeded and carries an "item" object, and exceptionally otherwise. The broadcast is sent
     * in every case.
     */
    public static CompletableFuture<HotTradeRankList> loadHotTradeRankList(Event event, Region region, int pageIndex, int pageSize){
        // The future is created before the request and returned at once; it is completed later
        // from the callback.
        CompletableFuture<HotTradeRankList> completableFuture = new CompletableFuture<>();
        Map<String,?> params = DiscoveryApi.makeHotTradeRankListParams(region,pageIndex,pageSize);
        String api = DiscoveryApi.API_HOT_TRADE_RANK;
        HttpConnect.getInstance().getString(api, params, (successful, result, throwable) -> {
            Response mResponse = Responses.parse(successful, throwable, result);
            boolean isSuccess = false;
            String resultStr = mResponse.msg;
            if (mResponse.success && mResponse.data != null) {
                // This endpoint's payload sits under item, not under data as in
                // loadHotFundTradeRankList.
                JSONObject data = mResponse.data.optJSONObject("item");
                if(data != null){
                    isSuccess = true;
                    resultStr = data.toString();
                    HotTradeRankList item = HotTradeRankList.fromJson(resultStr);
                    // The future is completed with the fromJson result before the broadcast is
                    // sent.
                    completableFuture.complete(item);
                }
            }
            // isSuccess is set only alongside complete, so this branch and normal completion never
            // both run for one response.
            if (!isSuccess) {
                // The exception carries resultStr, here the response message, as its message and
                // the callback throwable as its cause.
                completableFuture.completeExceptionally(new RuntimeException(resultStr, throwable));
            }
            Intent intent = IntentUtil.makeIntent(event, isSuccess, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });
        return completableFuture;
    }

    /**
     * Same flow as loadHotTradeRankList but without a future, and it reads data instead of item.
     * The flag is true only when that object exists.
     */
    public static void loadHotFundTradeRankList(Event event, int pageIndex, int pageSize){
        Map<String,?> params = DiscoveryApi.makeHotFundTradeRankListParams(pageIndex,pageSize);
        String api = DiscoveryApi.API_HOT_FUND_TRADE_RANK;
        HttpConnect.getInstance().getString(api, params, (successful, result, throwable) -> {
            Response mResponse = Responses.parse(successful, throwable, result);
            boolean isSuccess = false;
            String resultStr = mResponse.msg;
            if (mResponse.success && mResponse.data != null) {
                JSONObject data = mResponse.data.optJSONObject("data");
                if(data != null){
                    isSuccess = true;
                    resultStr = data.toString();
                }
            }
            Intent intent = IntentUtil.makeIntent(event, isSuccess, resultStr);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

}
