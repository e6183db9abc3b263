/*
 * Holds the endpoint URLs for the futures quote and contract services and builds the request
 * parameters for them. update() fills each URL field by joining a fixed path to one of two base
 * URLs from Api. The fields are therefore null until it runs and do not follow later changes to
 * those bases until it runs again. Query builders return maps from UriConfigs.newParams(), and
 * body builders return JSONObjects keyed by contract symbol or key. Errors inside a builder are
 * logged or ignored, so it returns an object that may lack fields.
 */
package com.quaroza.quote.network;

import android.text.TextUtils;

import base.stock.data.ChartPeriod;
import base.stock.data.config.UriConfigs;
import base.stock.tools.L;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.StockMarket;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FutureApi {

    /**
     * Every URL field below stays null until update() assigns it.
     */
    public static String API_MARKET_FUTURES;

    public static String API_MARKET_FUTURES_CATEGORY_DETAIL;

    public static String API_FUTURE_MARKET_PRICE_BRIEF;
    public static String API_FUTURE_MARKET_PRICE;
    //期货合约列表
    public static String API_FUTURE_CONTRACT_LIST;
    //分时
    public static String API_CHART_FUTURE_TIME;
    //分时最新
    public static String API_CHART_FUTURE_TIME_LASTEST;

    //K线
    public static String API_CHART_FUTURE_CANDLE;
    //K线 最新
    public static String API_CHART_FUTURE_CANDLE_LASTEST;

    //交易时间
    public static String API_TRADING_TIME;
    //交易tick
    public static String API_TRADE_TICK;

    //价格点
    public static String API_PRICE_POINTS;

    //交易所
    public static String API_MARKET_EXCHANGE;

    //期货保证金数据
    public static String API_FUTURE_MARGIN;

    //下次开盘闭盘时间
    public static String API_NEXT_MARKET_STATUS;

    //主力副力
    public static String API_MAIN_RELATIVE_CONTRACT;

    //买卖档
    public static String API_ASK_BID_DEPTH;

    /**
     * Quote endpoints (prices, charts, ticks, price points, depth) join the quote base; contract
     * endpoints (category, codes, trading time, exchange, margin, next status, refer) join the
     * contract base. For example, a contract base "X" gives "X/fut/contract/codes".
     */
    public static void update() {
        String baseUrl = Api.BASE_FUTURES_QUOTE_URL;
        String base2 = Api.BASE_FUTURES_CONTRACT_URL;
        API_MARKET_FUTURES = baseUrl + "/open/stockIndex";

        API_MARKET_FUTURES_CATEGORY_DETAIL = base2 + "/fut/contract/category/detail";

        API_FUTURE_MARKET_PRICE_BRIEF = baseUrl + "/fut/marketpricebrief";
        API_FUTURE_MARKET_PRICE = baseUrl + "/fut/marketprice";
        API_FUTURE_CONTRACT_LIST = base2 + "/fut/contract/codes";

        API_CHART_FUTURE_TIME = baseUrl + "/fut/trend";
        API_CHART_FUTURE_TIME_LASTEST = baseUrl + "/fut/trend/latest";
        API_CHART_FUTURE_CANDLE = baseUrl + "/fut/k";
        API_CHART_FUTURE_CANDLE_LASTEST = baseUrl + "/fut/k/latest";
        API_TRADING_TIME = base2 + "/fut/contract/tradingtime";
        API_TRADE_TICK = baseUrl + "/fut/tick";
        API_PRICE_POINTS = baseUrl + "/fut/pricepoints";
        API_MARKET_EXCHANGE = base2 + "/fut/exchange/id";
        API_FUTURE_MARGIN = base2 + "/fut/contract/margin";
        API_NEXT_MARKET_STATUS = base2 + "/fut/market_status/next";
        API_MAIN_RELATIVE_CONTRACT = base2 + "/fut/contract/refer";

        API_ASK_BID_DEPTH = baseUrl + "/fut/askbiddepth";
    }

    /**
     * A null contract yields the map without contractCode. The next-market-status and trading-time
     * builders below produce the same map.
     */
    public static Map<String, ?> makeMainRelativeContractParams(IBContract contract) {
        Map<String, Object> params = UriConfigs.newParams();
        if (contract != null) {
            params.put("contractCode", contract.getSymbol());
        }
        return params;
    }

    public static Map<String, ?> makeNextMarketStatusParams(IBContract contract) {
        Map<String, Object> params = UriConfigs.newParams();
        if (contract != null) {
            params.put("contractCode", contract.getSymbol());
        }
        return params;
    }

    public static Map<String, ?> makeTradingTimeParams(IBContract contract) {
        Map<String, Object> params = UriConfigs.newParams();
        if (contract != null) {
            params.put("contractCode", contract.getSymbol());
        }
        return params;
    }

    public static Map<String, ?> makeFuturesGlobalParams(String language) {
        Map<String, Object> params = UriConfigs.newParams();
        // A null or empty language omits "lang". Otherwise underscores become hyphens and the text
        // is lower-cased, so "zh_CN" becomes "zh-cn".
        if (!TextUtils.isEmpty(language))
            params.put("lang", language.replace("_", "-").toLowerCase());
        return params;
    }

    public static Map<String, ?> makeFutureCategoryDetailParams(String categoryId) {
        Map<String, Object> params = UriConfigs.newParams();
        // The id is added as given, with no null or empty check, unlike the contract-based
        // builders above.
        params.put("categoryId", categoryId);
        return params;
    }

    public static Map<String, ?> makeFutureExchangeParams(String exchangeId) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("exchangeId", exchangeId);
        return params;
    }


    /**
     * Takes the code string directly rather than reading it from a contract.
     */
    public static Map<String, ?> makeFutureMarginParams(String contractCode) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("contractCode", contractCode);
        return params;
    }

    public static JSONObject makeFutureMarketPriceBriefParams(List<StockMarket> futures) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // A null or empty list still yields {"contractCodeList":[]}. Each market contributes
            // its key in list order.
            if (!CollectionUtil.isEmpty(futures)) {
                for (StockMarket market : futures) {
                    array.put(market.getKey());
                }
            }
            bodyObj.put("contractCodeList", array);
        } catch (Exception e) {

        }
        return bodyObj;
    }

    /**
     * Builds the same body as makeFutureMarketPriceBriefParams2, from raw key strings instead of
     * markets.
     */
    public static JSONObject makeFutureQuotesParams(List<String> futureKeys) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            if (!CollectionUtil.isEmpty(futureKeys)) {
                for (String key : futureKeys) {
                    array.put(key);
                }
            }
            bodyObj.put("contractCodeList", array);
        } catch (Exception e) {

        }
        return bodyObj;
    }

    public static JSONObject makeFutureMarketPriceBriefParams2(List<String> futureKeys) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            if (!CollectionUtil.isEmpty(futureKeys)) {
                for (String key : futureKeys) {
                    array.put(key);
                }
            }
            bodyObj.put("contractCodeList", array);
        } catch (Exception e) {

        }
        return bodyObj;
    }

    /**
     * Uses the field name "contractCodes", not "contractCodeList", and each contract contributes
     * its key rather than its symbol.
     */
    public static JSONObject makeFutureContractListParams(List<? extends IBContract> futures) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            if (!CollectionUtil.isEmpty(futures)) {
                for (IBContract market : futures) {
                    array.put(market.getKey());
                }
            }
            bodyObj.put("contractCodes", array);
        } catch (Exception e) {

        }
        return bodyObj;
    }


    /**
     * content:{"contractCodes":[...]}
     */
    public static JSONObject makeFutureContractsParams(List<String> futureKeys) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // A null or empty list still sends an empty "contractCodes" array.
            if (!CollectionUtil.isEmpty(futureKeys)) {
                for (String key : futureKeys) {
                    array.put(key);
                }
            }
            bodyObj.put("contractCodes", array);
        } catch (Exception e) {

        }
        return bodyObj;
    }


    /**
     * Because the catch takes any Exception, a null contract ends in an empty object instead of a
     * thrown error.
     */
    public static JSONObject makeFutureContractItemParams(IBContract contract) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();

            array.put(contract.getKey());

            bodyObj.put("contractCodes", array);
        } catch (Exception e) {

        }
        return bodyObj;
    }

    public static JSONObject makeFutureMarketPriceDetailParams(IBContract contract) {
        JSONObject bodyObj = new JSONObject();
        try {
            // The symbol goes in as a single string under a list-style name, not wrapped in an
            // array.
            bodyObj.put("contractCodeList", contract.getSymbol());
        } catch (JSONException e) {
            L.exception(e);
        }
        return bodyObj;
    }

    public static JSONObject makePricePointsParams(IBContract contract) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("contractCode", contract.getSymbol());
            // The sort type is always 0 here.
            bodyObj.put("sortType", 0);
        } catch (JSONException e) {
            L.exception(e);
        }
        return bodyObj;
    }

    /**
     * The period is sent as ChartPeriod's string form, and the time is forwarded unchanged.
     */
    public static JSONObject makeKLineLatestApi(IBContract contract, ChartPeriod chartPeriod, long time) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("contractCode", contract.getSymbol());
            bodyObj.put("period", chartPeriod.toString());
            bodyObj.put("time", time);
        } catch (JSONException e) {
            L.exception(e);
        }
        return bodyObj;
    }

    /**
     * Only JSONException is caught, so a null contract or period throws to the caller. timeStamp
     * is sent as "index".
     */
    public static JSONObject makeKLineApi(IBContract contract, ChartPeriod chartPeriod, int timeStamp, int MAMaxIndex) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("contractCode", contract.getSymbol());
            bodyObj.put("period", chartPeriod.toString());
            bodyObj.put("index", timeStamp);
            // offset is 80 plus the moving-average index once that index passes 170. For example,
            // 200 gives 280, while 170 or less gives 80.
            if (MAMaxIndex > 170) {
                bodyObj.put("offset", 80 + MAMaxIndex);
            } else {
                bodyObj.put("offset", 80);
            }
        } catch (JSONException e) {
            L.exception(e);
        }
        return bodyObj;
    }

    /**
     * Requests a fixed window: the FUTMin period from index 0 with offset 360.
     */
    public static JSONObject makePositionKLineApi(IBContract contract) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("contractCode", contract.getSymbol());
            bodyObj.put("period", ChartPeriod.FUTMin.toString());
            bodyObj.put("index", 0);
            bodyObj.put("offset", 360);
        } catch (JSONException e) {
            L.exception(e);
        }
        return bodyObj;
    }

    /**
     * Pages through ticks starting at id currentIndex, 100 per request, with pageDirection fixed
     * at -1.
     */
    public static JSONObject makeTradeTickApi(IBContract contract, int currentIndex, int maxIndex) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("contractCode", contract.getSymbol());
            bodyObj.put("id", currentIndex);
            //每次100条数据
            bodyObj.put("count", 100);
            bodyObj.put("pageDirection", -1);
        } catch (JSONException e) {
            L.exception(e);
        }
        return bodyObj;
    }

    /**
     * Takes the contract code as given instead of reading it from a contract.
     */
    public static JSONObject makeAskBidDepthParam(String code) {
        JSONObject params = new JSONObject();
        try {
            params.put("contractCode", code);
        } catch (JSONException e) {
            L.exception(e);
        }
        return params;
    }

    /**
     * The time is sent unchanged alongside the contract symbol.
     */
    public static JSONObject makeRealTimeLatestApi(IBContract contract, long time) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("contractCode", contract.getSymbol());
            bodyObj.put("time", time);
        } catch (JSONException e) {
            L.exception(e);
        }
        return bodyObj;
    }

    /**
     * The body holds only the contract symbol.
     */
    public static JSONObject makeRealTimeApi(IBContract contract) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("contractCode", contract.getSymbol());
        } catch (JSONException e) {
            L.exception(e);
        }
        return bodyObj;
    }


}
