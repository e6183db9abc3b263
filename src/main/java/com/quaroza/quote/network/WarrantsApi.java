/*
 * Builds URLs and form parameters for Hong Kong warrant endpoints, all under Api.BASE_QUOTE_URL
 * with a /hkstock/warrant prefix. update() fills the static URL fields and must run before any
 * getter; otherwise the getter concatenates a null field and returns a string starting with
 * "null". Each getter appends an upper-cased, encoded underlying symbol to one of those fields.
 * The make* methods fill maps from UriConfigs.newParams() with the query values for these
 * requests.
 */
package com.quaroza.quote.network;

import base.stock.data.config.UriConfigs;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.IBContract;

import java.util.HashMap;
import java.util.Map;

public class WarrantsApi {

    /**
     * Holds the warrant chain path. It shares its name with OptionApi.API_OPTION_CHAIN but is a
     * separate field with a different URL.
     */
    public static String API_OPTION_CHAIN;
    public static String API_WARRANT_FILTER;
    public static String API_WARRANT_STAT;
    public static String API_WARRANT_AMOUNT;
    public static String API_WARRANT_BRIEF;
    public static String API_WARRANT_STOCKS;
    public static String API_WARRANT_RATIO;

    public static String API_WARRANT_OS_IVS_HSI;
    public static String API_WARRANT_OS_IVS;
    public static String API_WARRANT_OS_IVS_DETAIL;
    public static String API_WARRANT_OS_DISTRIBUTED;
    public static String API_WARRANT_OS_FILTER;
    public static String API_WARRANT_OS_REGIONS;
    public static String API_WARRANT_OS_HISTORY;
    public static String API_WARRANT_OS_DETAIL;
    public static String API_WARRANT_OS_RELATIVE_STOCK;

    /**
     * Reassigns every field from the current Api.BASE_QUOTE_URL, so it must be called again after
     * that base changes.
     */
    public static void update() {

        String baseQuoteUrl = Api.BASE_QUOTE_URL;
        API_OPTION_CHAIN = baseQuoteUrl + "/hkstock/warrant/chain/";
        API_WARRANT_STAT = baseQuoteUrl + "/hkstock/warrant/stat/os";
        API_WARRANT_AMOUNT = baseQuoteUrl + "/hkstock/warrant/stat/amount";
        API_WARRANT_BRIEF = baseQuoteUrl + "/hkstock/warrant/stat/brief";
        API_WARRANT_STOCKS = baseQuoteUrl + "/hkstock/warrant/stat/stocks";
        API_WARRANT_RATIO = baseQuoteUrl + "/hkstock/warrant/stat/ratio";

        API_WARRANT_OS_IVS_HSI = baseQuoteUrl + "/hkstock/warrant/ivs/default";
        API_WARRANT_OS_IVS = baseQuoteUrl + "/hkstock/warrant/ivs";
        API_WARRANT_OS_IVS_DETAIL = baseQuoteUrl + "/hkstock/warrant/ivs/details";
        API_WARRANT_OS_DISTRIBUTED = baseQuoteUrl + "/hkstock/warrant/os/latest/";
        API_WARRANT_OS_FILTER = baseQuoteUrl + "/hkstock/warrant/os/filters/";
        API_WARRANT_OS_REGIONS = baseQuoteUrl + "/hkstock/warrant/os/regions/";
        API_WARRANT_OS_HISTORY = baseQuoteUrl + "/hkstock/warrant/os/history/";
        API_WARRANT_OS_DETAIL = baseQuoteUrl + "/hkstock/warrant/os/region/detail/";
        API_WARRANT_OS_RELATIVE_STOCK = baseQuoteUrl + "/hkstock/warrant/os/uls";


        API_WARRANT_FILTER = baseQuoteUrl + "/hkstock/warrant/filter/";

    }

    public static String getWarrantsFilterUrl(String symbol) {
        return API_WARRANT_FILTER + UriConfigs.encode(symbol.toUpperCase());
    }


    public static String getWarrantsOsDetailUrl(String symbol) {
        return API_WARRANT_OS_DETAIL + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getWarrantsOsHistoryUrl(String symbol) {
        return API_WARRANT_OS_HISTORY + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getWarrantsOsRegionsUrl(String symbol) {
        return API_WARRANT_OS_REGIONS + UriConfigs.encode(symbol.toUpperCase());
    }
    public static String getWarrantsOsFilterUrl(String symbol) {
        return API_WARRANT_OS_FILTER + UriConfigs.encode(symbol.toUpperCase());
    }
    /**
     * The ratio URL is built on API_WARRANT_OS_DISTRIBUTED, which holds the os/latest/ path.
     * API_WARRANT_RATIO is a separate stat path with no symbol appended.
     */
    public static String getWarrantsOsRatioUrl(String symbol) {
        return API_WARRANT_OS_DISTRIBUTED + UriConfigs.encode(symbol.toUpperCase());
    }
    public static String getWarrantsChainUrl(String symbol) {
        return API_OPTION_CHAIN + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * isBull is sent as a boolean, while up and low are passed through as the given strings with
     * no parsing or checks.
     */
    public static Map<String, ?> makeWarrantsOsRegionsDetailParams(boolean isBull,String up,String low) {
        Map params = UriConfigs.newParams();
        params.put("isBull", isBull);
        params.put("low", low);
        params.put("up", up);
        return params;
    }


    public static Map<String, ?> makeWarrantsOsRegionsParams(String callPriceInterval,String expiredYm,String tradeDate) {
        Map params = UriConfigs.newParams();
        params.put("callPriceInterval", callPriceInterval);
        params.put("expiredYm", expiredYm);
        params.put("tradeDate", tradeDate);
        return params;
    }

    /**
     * The page size is fixed at 30; only the page number changes between calls.
     */
    public static Map<String, ?> makeWarrantIVSStockListParams(int page) {
        Map params = UriConfigs.newParams();
        params.put("page", page);
        params.put("size", 30);
        return params;
    }


    /**
     * ul and inOrOut are always sent. expireDate and updateDate are left out when null, but an
     * empty string is still sent.
     */
    public static Map<String, ?> makeHKWarrantIVSParams(String ul,int inOrOut,String expireDate,String updateDate) {
        Map params = UriConfigs.newParams();
        params.put("ul", ul);
        params.put("inOrOut", inOrOut);
        if(expireDate != null)
            params.put("expireDate", expireDate);
        if(updateDate != null)
            params.put("updateDate", updateDate);
        return params;
    }


    public static Map<String, ?> makeHKWarrantOSFilterParams(String tradeDate) {
        Map params = UriConfigs.newParams();
        params.put("tradeDate", tradeDate);
        return params;
    }


    /**
     * The SortBy argument is sent under the key "compare", and ulSymbol comes from the contract's
     * symbol, upper-cased.
     */
    public static Map<String, ?> makeWarrantsChainsParams(IBContract stockdetail, String type, int page, String SortBy, String order) {
        Map params = UriConfigs.newParams();
        params.put("ulSymbol", stockdetail.getSymbol().toUpperCase());
        params.put("type", type);
        params.put("page", page);
        params.put("compare", SortBy);
        params.put("order", order);
        return params;
    }
    /**
     * Builds the warrant filter query, with type 5 as a special case. For type 5, the map holds
     * only symbol, compare, order and type 0; page, size, issuer, expiry, state and every min/max
     * bound are dropped. Any other type sends every argument under its own name, null values
     * included. Example: type 5, compare "x" and order "desc" give symbol, compare "x", order
     * "desc" and type 0.
     */
    public static HashMap<String, Object> makeWarrantsFilterParams(String ulSymbol, int type, String issuer,
                                                              String expireDate, String compare, int page,
                                                              int size, String order, int state,
                                                              String inOutPrice, String minStrike,
                                                              String maxStrike, String minGearing,
                                                              String maxGearing, String minEffectiveGearing,
                                                              String maxEffectiveGearing, String minCallPrice,
                                                              String maxCallPrice, String minOS, String maxOS,
                                                              String minPremium, String maxPremium,
                                                              String minIV, String maxIV
    ) {
        // The cast requires UriConfigs.newParams() to return a HashMap; any other Map type makes
        // this line throw ClassCastException.
        HashMap<String, Object> params = (HashMap) UriConfigs.newParams();
        params.put("symbol", ulSymbol);
        if (type == 5) {
            params.put("compare", compare);
            params.put("order", order);
            params.put("type", 0);
        }else {
            params.put("type", type);
            params.put("issuer", issuer);
            params.put("expireDate", expireDate);
            params.put("compare", compare);
            params.put("page", page);
            params.put("size", size);
            params.put("order", order);
            params.put("state", state);
            params.put("inOutPrice", inOutPrice);
            params.put("minStrike", minStrike);
            params.put("maxStrike", maxStrike);
            params.put("minGearing", minGearing);
            params.put("maxGearing", maxGearing);
            params.put("minEffectiveGearing", minEffectiveGearing);
            params.put("maxEffectiveGearing", maxEffectiveGearing);
            params.put("minCallPrice", minCallPrice);
            params.put("maxCallPrice", maxCallPrice);
            params.put("minOS", minOS);
            params.put("maxOS", maxOS);
            params.put("minPremium", minPremium);
            params.put("maxPremium", maxPremium);
            params.put("minIV", minIV);
            params.put("maxIV", maxIV);
        }
        return params;
    }
}
