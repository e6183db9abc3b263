/*
 * Holds the endpoint URLs for discovery, IPO, ranking and prediction screens, and builds the
 * request parameters for them. The URL fields are static strings that stay null until update()
 * fills them by joining base hosts from Api with fixed paths. So update() must run after those
 * hosts are set and before any field is read. Each map builder starts from UriConfigs.newParams()
 * and adds query keys. Two builders return JSON bodies instead and give null on failure, and
 * getIpoRadarUrl picks between two of the fields at call time.
 */
package base.stock.trade.ui.viewmodel;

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

/**
 * API地址与请求参数
 */

public class DiscoveryApi {
    /**
     * API_STOCK_TIGER_ETF is built on the stock-theme host and already carries etf_type=2 in its
     * query string, unlike the other fields here.
     */
    public static String
            API_HOT_TAG, // 热门标的 tag
            API_STOCK_TIGER_ETF,
            API_FINANCE_CALENDAR, // 财报日历
            API_THEME_INVEST_DETAIL; // 某ETF下的股票


    public static String
            API_IPO_CALENDAR_BRIF, // 近期IPO
            API_IPO_CALENDAR_STOCKS, // 包含股票的IPO 日历

            API_IPO_CALENDAR; // ipo 日历

    public static String
            API_GUIDE_HOT_TAG, // 猜你喜欢的标的
            API_BATCH_HOT_TAG_DETAIL, // 批量查询详情接口
            API_WATCH_TOP_LIST; // 热门自选股
    /**
     * These five share the similar-candlestick path on the quote host, and the three prediction
     * endpoints nest beneath it.
     */
    public static String API_SIMILAR_CANDLESTICK_LIST; // 相似K线形态股票推荐列表
    public static String API_SIMILAR_CANDLESTICK_SEARCH; // 相似K线形态股票查询
    public static String API_STOCK_PREDICTION; // 股票涨跌预测
    public static String API_STOCK_PREDICT_LIST; // 具体预测涨跌的相关股票
    public static String API_STOCK_PORTFOLIO_PREDICT; // 股票组合预测

    /*经典形态-股票列表*/
    public static String API_STOCK_CLASSIC_FORM_LIST; // 经典形态标的列表
    /*股票图表-经典形态-最新形态*/
    public static String API_STOCK_CLASSIC_FORM_LATEST;
    /*股票图表-经典形态-全部形态*/
    public static String API_STOCK_CLASSIC_FORM_HISTORICAL;

    /*IPO营销位*/
    public static String API_IPO_PROMOTION;
    /*IPO黑名单*/
    public static String URL_IPO_BLACK_LIST;

    /**
     * 分别是IB与Omnibus的IPO地址
     */
    public static String
            OMNIBUS_IPO_RADAR, // IPO雷达数据(Omnibus 用户使用)
            IB_VIRTUAL_IPO_RADAR; // 虚拟账号IPO雷达数据

    /**
     * 交易排行榜
     */
    public static String API_HOT_TRADE_RANK;
    public static String API_HOT_FUND_TRADE_RANK; //基金

    /**
     * Reassigns every URL field from the current Api base values, read at call time, so calling it
     * again after the bases change refreshes all fields. Most paths sit on the quote host. The ETF
     * list and IPO promotion use the stock-theme host, the blacklist uses the customer host, the
     * two radar URLs use their own hosts, and the fund ranking uses the fund-mall host.
     */
    public static void update() {
        String QUOTE_DOMAIN = Api.BASE_QUOTE_URL;
        String CUSTOMER_SRV_DOMAIN = Api.BASE_CUSTOMER_URL;
        String FUND_DOMAIN = Api.BASE_FUND_MALL_URL;
        API_HOT_TAG = QUOTE_DOMAIN + "/tag/popular";

        API_STOCK_TIGER_ETF = Api.BASE_STOCK_THEME_URL + "/api/v1/portfolios?etf_type=2";

        // 财报日历
        API_FINANCE_CALENDAR = QUOTE_DOMAIN + "/fundamental/corporate_actions/calendar";

        API_THEME_INVEST_DETAIL = QUOTE_DOMAIN + "/etf/topic";


        // The three IPO calendar paths nest: /calendar/ipo, with /type and /brief beneath it.
        API_IPO_CALENDAR_STOCKS = QUOTE_DOMAIN + "/calendar/ipo";
        API_IPO_CALENDAR = QUOTE_DOMAIN + "/calendar/ipo/type";
        API_IPO_CALENDAR_BRIF = QUOTE_DOMAIN + "/calendar/ipo/brief";


        API_GUIDE_HOT_TAG = QUOTE_DOMAIN + "/tag/recommend";
        API_BATCH_HOT_TAG_DETAIL = QUOTE_DOMAIN + "/tag/popular_list";

        // 热门自选股
        API_WATCH_TOP_LIST = QUOTE_DOMAIN + "/stock_info/watchlist_top";

        API_SIMILAR_CANDLESTICK_LIST = QUOTE_DOMAIN + "/discovery/api/v1/similar-candlestick/recommend";
        API_SIMILAR_CANDLESTICK_SEARCH = QUOTE_DOMAIN + "/discovery/api/v1/similar-candlestick";

        API_STOCK_PREDICTION = QUOTE_DOMAIN + "/discovery/api/v1/similar-candlestick/prediction";
        API_STOCK_PREDICT_LIST = QUOTE_DOMAIN + "/discovery/api/v1/similar-candlestick/prediction/recommend";
        API_STOCK_PORTFOLIO_PREDICT = QUOTE_DOMAIN + "/discovery/api/v1/similar-candlestick/prediction/recommend/symbols";

        /*经典形态-股票列表*/
        API_STOCK_CLASSIC_FORM_LIST = QUOTE_DOMAIN + "/discovery/api/v1/classical_form/infos";
        /*股票图表-经典形态-最新形态*/
        API_STOCK_CLASSIC_FORM_LATEST = QUOTE_DOMAIN + "/discovery/api/v1/classical_form/latest";
        /*股票图表-经典形态-全部形态*/
        API_STOCK_CLASSIC_FORM_HISTORICAL = QUOTE_DOMAIN + "/discovery/api/v1/classical_form/history";

        /*IPO营销位*/
        API_IPO_PROMOTION = Api.BASE_STOCK_THEME_URL + "/api/v1/ipo/promotion";
        /*IPO黑名单*/
        URL_IPO_BLACK_LIST = CUSTOMER_SRV_DOMAIN + "/ipo/api/v1/ipo/blacklist";

        // IPO
        OMNIBUS_IPO_RADAR = Api.BASE_OMNIBUS_TRADE_URL + "/ipos/statistics";
        // This radar URL uses the customer-support host, while the blacklist above uses the
        // customer host.
        IB_VIRTUAL_IPO_RADAR = Api.BASE_CUSTOMER_SUPPORT_URL + "/ipo/api/v1/ipo/statistics";

        API_HOT_TRADE_RANK = QUOTE_DOMAIN + "/market/trade_rank";
        API_HOT_FUND_TRADE_RANK = FUND_DOMAIN + "/v1/market/trade-rank";
    }

    /**
     * Unlike the fields above, this URL is built on each call, so it follows the current activity
     * host and does not depend on update().
     */
    public static String getNewsletterUrl() {
        return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/newsletter/";
    }

    /**
     * @return 根据账户身份，决定IPO雷达地址
     */
    public static String getIpoRadarUrl() {
        // Checked on every call rather than in update(), so the returned URL follows the trade
        // service's mode at request time; either result still needs update() to have run.
        if (KernelService.getTradeService().isUsingOmnibus()) {
            // for Omnibus
            return OMNIBUS_IPO_RADAR;
        }
        // for  IB
        return IB_VIRTUAL_IPO_RADAR;
    }


    /*热门交易*/
    public static Map<String, ?> makeHotTransactionParams(String rankType, String period) {
        // market is fixed to US. period is added only when non-empty, so both null and "" leave
        // the key out.
        Map<String, Object> p = UriConfigs.newParams();
        p.put("type", rankType);
        p.put("market", "US");
        if (!TextUtils.isEmpty(period)) {
            p.put("period", period);
        }
        return p;
    }

    public static Map<String, ?> makeSymbolParams(String symbol) {
        Map<String, Object> p = UriConfigs.newParams();
        p.put("symbol", symbol);
        return p;
    }

    /**
     * "股票涨跌预测"  查询请求参数
     *
     * @param symbol       股票标的
     * @param market       股票市场
     * @param dayNum       预测日数
     * @param isSameIndustry 是否同行业
     * @return param
     */
    public static Map<String, ?> makeStockPredictionResultParam(String symbol, String market, int dayNum, boolean isSameIndustry) {
        Map<String, Object> p = UriConfigs.newParams();
        p.put("symbol", symbol);
        p.put("market", market);
        p.put("dayNum", dayNum);
        p.put("isSameIndustry", isSameIndustry);
        return p;
    }

    /**
     * Each list is joined with commas, so ["A","B"] becomes "A,B"; the two markets travel under
     * separate keys.
     */
    public static Map<String, ?> makePortfolioPredictionParam(List<String> us, List<String> hk) {
        Map<String, Object> p = UriConfigs.newParams();
        p.put("usSymbols", StringUtil.concat(us, ","));
        p.put("hkSymbols", StringUtil.concat(hk, ","));
        return p;
    }

    /*涨跌预测-排行榜，查询请求参数*/
    public static Map<String, ?> makeStockPredictionParam() {
        Map<String, Object> p = UriConfigs.newParams();
        // The ranking type is fixed, so callers cannot ask for another list through this builder.
        p.put("type", "PREDICTION_RISE");
        return p;
    }

    /*相似K线形态列表，查询请求参数*/
    public static Map<String, ?> makeSimilarCandleStickListParam() {
        Map<String, Object> p = UriConfigs.newParams();
        // Also a fixed type, with no caller input at all.
        p.put("type", "SKYROCKET");
        return p;
    }

    /*相似K线形态查询，查询请求参数*/
    public static Map<String, ?> makeSimilarStockSearchParam(
            String symbol,
            String market,
            long begin,
            long end,
            boolean isSimilarMarketValue) {
        // The sent keys differ from the parameter names: begin and end become beginTime and
        // endTime, and isSimilarMarketValue becomes similarCap.
        Map<String, Object> p = UriConfigs.newParams();
        p.put("symbol", symbol);
        p.put("market", market);
        p.put("beginTime", begin);
        p.put("endTime", end);
        p.put("similarCap", isSimilarMarketValue);
        return p;
    }

    /*热门自选股*/
    public static Map<String, ?> makeWatchTopListByMarketParams(Region market) {
        Map<String, Object> p = UriConfigs.newParams();
        // Asks for up to 20 entries, with market taken from Region.toString(). A null region
        // leaves market out but keeps the limit of 20, while the all-market builder below asks for
        // 10.
        p.put("limit", 20);
        if (market != null) {
            p.put("market", market.toString());
        }
        return p;
    }

    public static Map<String, ?> makeWatchTopListAllMarketParams() {
        Map<String, Object> p = UriConfigs.newParams();
        p.put("limit", 10);
        return p;
    }

    /**
     * 批量获取热门标的
     *
     * @param tags 多个tag id
     * @return json, 出错时为null
     */
    public static JSONObject makeBatchHotTagParams(List<String> tags) {
        // A null tags list throws inside the loop and, like any JSON error, is caught, logged and
        // turned into a null return, so callers must check for null. For ["7","9"] the body is
        // {"items":[{"id":"7"},{"id":"9"}]}.
        try {
            JSONArray items = new JSONArray();
            for (String id : tags) {
                JSONObject item = new JSONObject();
                item.put("id", id);
                items.put(item);
            }
            JSONObject object = new JSONObject();
            object.put("items", items);
            return object;
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    public static Map<String, ?> makeIPOCalendarParams(String startDate, String endDate) {
        Map<String, Object> p = UriConfigs.newParams();
        p.put("startDate", startDate);
        p.put("endDate", endDate);
        return p;
    }

    public static JSONObject makeFinanceCalendarParams(List<String> symbols) {
        try {
            JSONArray items = new JSONArray();
            // Unlike the hot-tag body, symbols go in as bare strings: ["A","B"] gives
            // {"items":["A","B"]}. Any exception is logged and yields null.
            StreamSupport.stream(symbols)
                    .forEach(items::put);
            JSONObject object = new JSONObject();
            object.put("items", items);
            return object;
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    public static Map<String, ?> makeAdvisorDetailParams(String type, String market, int page) {
        Map<String, Object> p = UriConfigs.newParams();
        p.put("type", type);
        p.put("market", market);
        // The page number is sent under pageCount here, while the rank builders below use page or
        // pageNum.
        p.put("pageCount", page);
        return p;
    }

    public static Map<String, ?> makeQuantitativeRankListParams(String market, String day) {
        Map<String, Object> p = UriConfigs.newParams();
        // The type is fixed, and day is added only when non-empty.
        p.put("type", "alligator");
        p.put("market", market);
        if (!TextUtils.isEmpty(day)) {
            p.put("day", day);
        }
        return p;
    }

    public static Map<String, ?> makeAdvisorIndexParams() {
        Map<String, Object> p = UriConfigs.newParams();
        p.put("type", "selectorIndex");
        return p;
    }

    public static Map<String, ?> makeAdvisorStrategyParams() {
        Map<String, Object> p = UriConfigs.newParams();
        p.put("type", "selectorDetail");
        return p;
    }

    public static Map<String, ?> makeHotTradeRankListParams(Region region, int page, int pageSize) {
        Map<String, Object> p = UriConfigs.newParams();
        // region must be non-null because name() is called without a check. It sends the enum
        // constant name, whereas the watch-list builder uses toString().
        p.put("market", region.name());
        p.put("page", page);
        p.put("size", pageSize);
        return p;
    }

    public static Map<String, ?> makeHotFundTradeRankListParams(int page, int pageSize) {
        Map<String, Object> p = UriConfigs.newParams();
        // Fund ranking sends market FUND and pages with pageNum and pageSize instead of page and
        // size.
        p.put("market", "FUND");
        p.put("pageNum", page);
        p.put("pageSize", pageSize);
        return p;
    }
}
