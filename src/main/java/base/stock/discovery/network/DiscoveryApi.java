/*
 * Builds the endpoint URLs and request parameters for discovery screens: hot tags, IPO calendars
 * and radar, candlestick similarity and prediction, classic forms, watchlist tops and trade ranks.
 * update() joins base URLs from Api with fixed paths and stores the results in static fields. The
 * joined strings are fixed when update() runs, so the fields stay null until then and keep old
 * values if a base URL later changes until update() is called again. Each make* method starts from
 * UriConfigs.newParams() and adds its own keys, while the two JSON builders return null after
 * logging any failure.
 */
package base.stock.discovery.network;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.data.config.UriConfigs;
import base.stock.tools.L;
import base.stock.tools.StringUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;

import java.util.List;
import java.util.Map;

import java8.util.stream.StreamSupport;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoveryApi {
    /**
     * Every URL field here is null until update() assigns it, so any read before that call yields
     * null.
     */
    public static String API_HOT_TAG;
    public static String API_STOCK_TIGER_ETF;
    public static String API_FINANCE_CALENDAR;
    public static String API_THEME_INVEST_DETAIL;
    public static String API_IPO_CALENDAR_STOCKS;
    public static String API_IPO_CALENDAR;
    public static String API_IPO_CALENDAR_BRIF;
    public static String API_GUIDE_HOT_TAG;
    public static String API_BATCH_HOT_TAG_DETAIL;
    public static String API_WATCH_TOP_LIST;
    public static String API_SIMILAR_CANDLESTICK_LIST;
    public static String API_SIMILAR_CANDLESTICK_SEARCH;
    public static String API_STOCK_PREDICT_LIST;
    public static String API_STOCK_PREDICTION;
    public static String API_STOCK_PORTFOLIO_PREDICT;
    public static String API_STOCK_CLASSIC_FORM_LIST;
    public static String API_STOCK_CLASSIC_FORM_LATEST;
    public static String API_STOCK_CLASSIC_FORM_HISTORICAL;
    public static String API_STOCK_ADVISOR_DETAIL;
    public static String API_HOT_TRADE_RANK;
    public static String API_HOT_FUND_TRADE_RANK;
    public static String API_IPO_PROMOTION;
    public static String URL_IPO_BLACK_LIST;
    public static String OMNIBUS_IPO_RADAR;
    public static String IB_VIRTUAL_IPO_RADAR;

    /**
     * Reads the three most-used bases once into locals, while the rarer bases are read from Api
     * inline at their assignment.
     */
    public static void update() {
        String api = Api.BASE_QUOTE_URL;
        String apiCustomer = Api.BASE_CUSTOMER_URL;
        String apiFundMall = Api.BASE_FUND_MALL_URL;
        API_HOT_TAG = api + "/tag/popular";
        // This is the only URL here that carries a query string, with etf_type fixed in the URL
        // itself rather than in a parameter map.
        API_STOCK_TIGER_ETF = Api.BASE_STOCK_THEME_URL + "/api/v1/portfolios?etf_type=2";
        API_FINANCE_CALENDAR = api + "/fundamental/corporate_actions/calendar";
        API_THEME_INVEST_DETAIL = api + "/etf/topic";
        API_IPO_CALENDAR_STOCKS = api + "/calendar/ipo";
        API_IPO_CALENDAR = api + "/calendar/ipo/type";
        API_IPO_CALENDAR_BRIF = api + "/calendar/ipo/brief";
        API_GUIDE_HOT_TAG = api + "/tag/recommend";
        API_BATCH_HOT_TAG_DETAIL = api + "/tag/popular_list";
        API_WATCH_TOP_LIST = api + "/stock_info/watchlist_top";
        API_SIMILAR_CANDLESTICK_LIST = api + "/discovery/api/v1/similar-candlestick/recommend";
        API_SIMILAR_CANDLESTICK_SEARCH = api + "/discovery/api/v1/similar-candlestick";
        API_STOCK_PREDICT_LIST = api + "/discovery/api/v1/similar-candlestick/prediction/recommend";
        API_STOCK_PREDICTION = api + "/discovery/api/v1/similar-candlestick/prediction";
        API_STOCK_PORTFOLIO_PREDICT = api + "/discovery/api/v1/similar-candlestick/prediction/recommend/symbols";
        API_STOCK_CLASSIC_FORM_LIST = api + "/discovery/api/v1/classical_form/infos";
        API_STOCK_CLASSIC_FORM_LATEST = api + "/discovery/api/v1/classical_form/latest";
        API_STOCK_CLASSIC_FORM_HISTORICAL = api + "/discovery/api/v1/classical_form/history";
        API_IPO_PROMOTION = Api.BASE_STOCK_THEME_URL + "/api/v1/ipo/promotion";
        URL_IPO_BLACK_LIST = apiCustomer + "/ipo/api/v1/ipo/blacklist";
        // The two IPO radar URLs come from different bases, and getIpoRadarUrl chooses between
        // them per call.
        OMNIBUS_IPO_RADAR = Api.BASE_OMNIBUS_TRADE_URL + "/ipos/statistics";
        IB_VIRTUAL_IPO_RADAR = Api.BASE_CUSTOMER_SUPPORT_URL + "/ipo/api/v1/ipo/statistics";
        API_HOT_TRADE_RANK = api + "/market/trade_rank";
        API_HOT_FUND_TRADE_RANK = apiFundMall + "/v1/market/trade-rank";
    }

    public static String getNewsletterUrl() {
        return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/newsletter/";
    }

    /**
     * The choice is made on every call from the trade service's current mode, so a mode switch
     * takes effect at once, but the result is null if update() has not run.
     */
    public static String getIpoRadarUrl() {
        return KernelService.getTradeService().isUsingOmnibus() ? OMNIBUS_IPO_RADAR : IB_VIRTUAL_IPO_RADAR;
    }

    /**
     * Market is always "US", and period is left out when it is null or empty, e.g. ("x", "") gives
     * type=x and market=US on top of the newParams defaults.
     */
    public static Map<String, ?> makeHotTransactionParams(String type, String period) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", type);
        params.put("market", "US");
        if (!TextUtils.isEmpty(period)) {
            params.put("period", period);
        }
        return params;
    }

    public static Map<String, ?> makeSymbolParams(String symbol) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        return params;
    }

    /**
     * dayNum and isSameIndustry go in as boxed Integer and Boolean values, and how they are turned
     * into text is up to whoever sends the map.
     */
    public static Map<String, ?> makeStockPredictionResultParam(String symbol, String market, int dayNum, boolean isSameIndustry) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        params.put("market", market);
        params.put("dayNum", dayNum);
        params.put("isSameIndustry", isSameIndustry);
        return params;
    }

    /**
     * Each list is joined with commas, e.g. ["A","B"] becomes "A,B"; how null or empty lists come
     * out is left to StringUtil.concat.
     */
    public static Map<String, ?> makePortfolioPredictionParam(List<String> usSymbols, List<String> hkSymbols) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("usSymbols", StringUtil.concat(usSymbols, ","));
        params.put("hkSymbols", StringUtil.concat(hkSymbols, ","));
        return params;
    }

    public static Map<String, ?> makeStockPredictionParam() {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", "PREDICTION_RISE");
        return params;
    }

    public static Map<String, ?> makeSimilarCandleStickListParam() {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", "SKYROCKET");
        return params;
    }

    /**
     * The key names differ from the argument names: start goes under beginTime, end under endTime
     * and sameCap under similarCap, with both times kept as longs.
     */
    public static Map<String, ?> makeSimilarStockSearchParam(String symbol, String market, long start, long end, boolean sameCap) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        params.put("market", market);
        params.put("beginTime", start);
        params.put("endTime", end);
        params.put("similarCap", sameCap);
        return params;
    }

    /**
     * The per-market list asks for 20 entries, and a null region leaves out the market key instead
     * of failing.
     */
    public static Map<String, ?> makeWatchTopListByMarketParams(Region region) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("limit", 20);
        if (region != null) {
            params.put("market", region.toString());
        }
        return params;
    }

    /**
     * The all-market list asks for only 10 entries and sends no market.
     */
    public static Map<String, ?> makeWatchTopListAllMarketParams() {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("limit", 10);
        return params;
    }

    /**
     * Wraps each tag as an object, e.g. ["a","b"] gives {"items":[{"id":"a"},{"id":"b"}]}; a null
     * list throws inside the try, so it is logged and null is returned.
     */
    public static JSONObject makeBatchHotTagParams(List<String> tags) {
        try {
            JSONArray items = new JSONArray();
            for (String tag : tags) {
                JSONObject item = new JSONObject();
                item.put("id", tag);
                items.put(item);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    public static Map<String, ?> makeIPOCalendarParams(String startDate, String endDate) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        return params;
    }

    /**
     * Unlike the tag body, the items here are the bare strings, e.g. ["A"] gives {"items":["A"]};
     * any failure is logged and yields null.
     */
    public static JSONObject makeFinanceCalendarParams(List<String> symbols) {
        try {
            JSONArray items = new JSONArray();
            StreamSupport.stream(symbols).forEach(items::put);
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    /**
     * The page argument is sent under the key pageCount.
     */
    public static Map<String, ?> makeAdvisorDetailParams(String type, String market, int page) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", type);
        params.put("market", market);
        params.put("pageCount", page);
        return params;
    }

    /**
     * The type is fixed to "alligator", and day is left out when it is null or empty.
     */
    public static Map<String, ?> makeQuantitativeRankListParams(String market, String day) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", "alligator");
        params.put("market", market);
        if (!TextUtils.isEmpty(day)) {
            params.put("day", day);
        }
        return params;
    }

    public static Map<String, ?> makeAdvisorIndexParams() {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", "selectorIndex");
        return params;
    }

    public static Map<String, ?> makeAdvisorStrategyParams() {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", "selectorDetail");
        return params;
    }

    /**
     * There is no null check here, so a null region throws NullPointerException, unlike
     * makeWatchTopListByMarketParams.
     */
    public static Map<String, ?> makeHotTradeRankListParams(Region region, int page, int size) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("market", region.name());
        params.put("page", page);
        params.put("size", size);
        return params;
    }

    /**
     * Market is fixed to "FUND", and the paging keys are pageNum and pageSize rather than the page
     * and size used by the stock rank builder.
     */
    public static Map<String, ?> makeHotFundTradeRankListParams(int page, int size) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("market", "FUND");
        params.put("pageNum", page);
        params.put("pageSize", size);
        return params;
    }
}
