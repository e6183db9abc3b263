/*
 * Builds request URLs and request parameters for the option quote endpoints. update() copies
 * Api.BASE_OPTION_URL and Api.BASE_OPTION_DEPTH into the static URL fields. Each URL getter then
 * appends a path, and usually an upper-cased, encoded symbol, to one of those fields, so update()
 * has to run first and again whenever those base URLs change. Most getters choose the hkoption or
 * option path from the contract's or region's isHk(). The make* methods turn contracts and legs
 * into either form maps from UriConfigs.newParams() or JSON bodies for requests to these URLs.
 */
package com.quaroza.quote.network;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.data.config.UriConfigs;
import base.stock.data.contract.Contract;
import base.stock.data.contract.ContractLeg;
import base.stock.data.contract.OptRight;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.StockDetail;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionApi {

    /**
     * The static URL fields stay null until update() assigns them. A getter called before then
     * concatenates null and returns a string that starts with "null".
     */
    public static String API_OPTION_DEPTH;
    public static String API_OPTION_DEPTH_HK;
    public static String API_OPTION_CHAIN;
    public static String API_OPTION_CHAIN_HK;
    public static String API_SINGLE_OPTION_CHAIN;
    public static String API_SINGLE_OPTION_CHAIN_HK;

    public static String API_OPTION_DETAIL;
    public static String API_OPTION_ANALYSIS_HK;
    public static String API_OPTION_ANALYSIS;


    public static String API_OPTION_DETAIL_HK;
    public static String API_OPTION_UNUSUAL;
    public static String API_OPTION_UNUSUAL_TODAY;
    public static String API_OPTION_UNUSUAL_RECENT;
    public static String API_OPTION_RANK_HK;
    public static String API_OPTION_IV;
    public static String API_OPTION_IV_HK;

    public static String API_OPTION_QUOTE;
    public static String API_OPTION_QUOTE_HK;

    public static String API_OPTION_COMPLEX_ASK_BID;

    /**
     * Reassigns every URL field from the current base URLs. Only the US depth URL is built on
     * Api.BASE_OPTION_DEPTH; the HK depth URL and all the other fields use Api.BASE_OPTION_URL.
     */
    public static void update() {


        String baseBrokerUrl = Api.BASE_OPTION_URL;
        String baseQuoteUrl = Api.BASE_OPTION_DEPTH;

        API_OPTION_DEPTH = baseQuoteUrl + "/option/depth/";
        API_OPTION_DEPTH_HK = baseBrokerUrl + "/hkoption/depth/";
        API_OPTION_CHAIN = baseBrokerUrl + "/option/composite_chain/";
        API_OPTION_CHAIN_HK = baseBrokerUrl + "/hkoption/composite_chain/";
        API_SINGLE_OPTION_CHAIN = baseBrokerUrl + "/option/ab/";
        API_SINGLE_OPTION_CHAIN_HK = baseBrokerUrl + "/hkoption/ab/";

        API_OPTION_DETAIL = baseBrokerUrl + "/option/";
        API_OPTION_DETAIL_HK = baseBrokerUrl + "/hkoption/";

        API_OPTION_UNUSUAL = baseBrokerUrl + "/option/unusual";
        API_OPTION_UNUSUAL_TODAY = baseBrokerUrl + "/option/unusual/ranking/today";
        API_OPTION_UNUSUAL_RECENT = baseBrokerUrl + "/option/unusual/ranking/recent";
        API_OPTION_RANK_HK = baseBrokerUrl + "/hkoption/options_open_int_list";
        API_OPTION_IV = baseBrokerUrl + "/option/implied_vol_list/";
        API_OPTION_IV_HK = baseBrokerUrl + "/hkoption/implied_vol_list/";
        API_OPTION_ANALYSIS = baseBrokerUrl + "/option/option_analysis/";
        API_OPTION_ANALYSIS_HK = baseBrokerUrl + "/hkoption/option_analysis/";

        API_OPTION_QUOTE = baseBrokerUrl + "/option/details";
        API_OPTION_QUOTE_HK = baseBrokerUrl + "/hkoption/details";
        API_OPTION_COMPLEX_ASK_BID = baseBrokerUrl + "/option/complex_ask_bid";
    }

    /**
     * Chooses the HK or US implied-volatility list from the contract's isHk(). The symbol is
     * upper-cased before encoding, so "aapl" and "AAPL" produce the same URL.
     */
    public static String getOptionIVUrl(Contract contract) {
        if (contract.isHk()) {
            return API_OPTION_IV_HK + UriConfigs.encode(contract.getSymbol().toUpperCase());
        }
        return API_OPTION_IV + UriConfigs.encode(contract.getSymbol().toUpperCase());
    }

    /**
     * Unlike most getters here, the two composite chain getters take no region, so the caller
     * chooses HK or US by choosing the method.
     */
    public static String getHKOptionChainUrl(String symbol) {
        return API_OPTION_CHAIN_HK + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getOptionChainUrl(String symbol) {
        return API_OPTION_CHAIN + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getSingleOptionChainUrl(String symbol, Region region) {
        if (region.isHk()) {
            return API_SINGLE_OPTION_CHAIN_HK + UriConfigs.encode(symbol.toUpperCase());
        }
        return API_SINGLE_OPTION_CHAIN + UriConfigs.encode(symbol.toUpperCase());
    }


    /**
     * K-line, quote and brief URLs share the detail base. For a US code "aapl", the result is
     * API_OPTION_DETAIL + "kline/" + the encoded "AAPL".
     */
    public static String makeOptionKLineApi(String code, Region region) {
        if (region.isHk()) {
            return API_OPTION_DETAIL_HK + "kline/" + UriConfigs.encode(code.toUpperCase());
        }
        return API_OPTION_DETAIL + "kline/" + UriConfigs.encode(code.toUpperCase());
    }

    public static String getOptionDetailUrl(String symbol,Region region) {
        if (region.isHk()) {
            return API_OPTION_DETAIL_HK + "quote/" + UriConfigs.encode(symbol.toUpperCase());
        }
        return API_OPTION_DETAIL + "quote/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * HK contracts are keyed by getOptionSymbol() and all others by getSymbol(). Either value is
     * appended exactly as returned, with no upper-casing or encoding, unlike the other getters.
     */
    public static String getApiOptionAnalysisUrl(StockDetail contract) {
        if (contract.isHk()) {
            return API_OPTION_ANALYSIS_HK + contract.getOptionSymbol();
        }
        return API_OPTION_ANALYSIS +  contract.getSymbol();
    }

    /**
     * There is no HK branch: the existence check, and the moneyness chain below, always use the US
     * detail base.
     */
    public static String getOptionExistUrl(String symbol) {
        return API_OPTION_DETAIL + "has/" + UriConfigs.encode(symbol.toUpperCase());
    }


    public static String getOptionBriefUrl(String symbol,Region region) {
        if (region.isHk()) {
            return API_OPTION_DETAIL_HK + "brief/" + UriConfigs.encode(symbol.toUpperCase());
        }
        return API_OPTION_DETAIL + "brief/" + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getAddiOptionUrl(String symbol) {
        return API_OPTION_DETAIL + "moneyness_chain/" + UriConfigs.encode(symbol.toUpperCase());
    }



    /**
     * Returns a bare path with no symbol in it; the options to fetch are carried in a request
     * body, such as the one makeOptionBriefsParams builds.
     */
    public static String getOptionBriefListUrl(Region region) {
        if (region.isHk()) {
            return API_OPTION_DETAIL_HK + "briefs/" ;
        }
        return API_OPTION_DETAIL + "briefs/";
    }

    /**
     * Level-2 depth URLs. The US one rests on the separate depth base assigned in update().
     */
    public static String getOptionQuoteLv2Url(String symbol,Region region) {
        if (region.isHk()) {
            return API_OPTION_DEPTH_HK +  UriConfigs.encode(symbol.toUpperCase());
        }
        return API_OPTION_DEPTH +  UriConfigs.encode(symbol.toUpperCase());
    }


    /**
     * Form parameters for a single option quote. Expiry is sent from getFormatExpiryAsLong(), and
     * right is sent from getRightString() in lower case. The addInterestTarget and withVolatility
     * flags are set to true on every call.
     */
    public static Map<String, Object> makeOptionDetailParams(IBContract option) {
        Map params = UriConfigs.newParams();
        params.put("symbol", String.valueOf(option.getSymbol().toUpperCase()));
        params.put("expiry", option.getFormatExpiryAsLong());
        params.put("strike", option.getStrike());
        params.put("right", option.getRightString().toLowerCase());
        params.put("addInterestTarget", true);
        params.put("withVolatility", true);
        return params;
    }

    /**
     * JSON body for a batch of options. Each item takes its right from the enum name and its
     * expiry from getExpiryLong(), whereas makeOptionBriefsParams uses getRightString() and
     * getFormatExpiryAsLong(), so each format must stay matched to its endpoint. hash is passed to
     * "h" with no emptiness check. Any exception raised while building is logged, and null is
     * returned, so callers must handle null.
     */
    public static JSONObject makeOptionDetailParams(List<IBContract> optionKeys, String hash) {
        try {
            JSONArray items = new JSONArray();
            for (IBContract key : optionKeys) {
                JSONObject item = new JSONObject();
                item.put("symbol", key.getSymbol());
                item.put("right", key.getRight().name());
                item.put("expiry", key.getExpiryLong());
                item.put("strike", key.getStrike());
                items.put(item);
            }
            JSONObject result = new JSONObject();
            result.put("items", items);
            result.put("h", hash);
            result.put("addInterestTarget", true);
            return result;
        } catch (Exception e) {
            L.exception(e);
        }

        return null;
    }

    /**
     * right is sent as the enum name, not lower-cased as in the single-option maps, and price is
     * sent as the raw double.
     */
    public static Map<String, ?> makeAddiOptionDetailParams(String symbol, double price, String moneyness, OptRight right, String orderType) {
        Map params = UriConfigs.newParams();
        params.put("symbol", symbol);
        params.put("price", price);
        params.put("moneyness", moneyness);
        params.put("right", right.name());
        params.put("orderType", orderType);
        return params;
    }


    /**
     * Sends the same four contract keys as makeOptionDetailParams, but without its two flags.
     */
    public static Map<String, ?> makeOptionQuoteLv2Params(IBContract option) {
        Map params = UriConfigs.newParams();
        params.put("symbol", String.valueOf(option.getSymbol().toUpperCase()));
        params.put("expiry", option.getFormatExpiryAsLong());
        params.put("strike", option.getStrike());
        params.put("right", option.getRightString().toLowerCase());
        return params;
    }

    public static Map<String, ?> makeHKOptionRankList(String compare, String order) {
        Map params = UriConfigs.newParams();
        params.put("compare", compare);
        params.put("order", order);
        return params;
    }

    /**
     * The range form sends both beginTime and endTime. The overload below sends only endTime and
     * leaves out beginTime entirely.
     */
    public static Map<String, ?> makeOptionKLineParams(IBContract option, long beginTime, long endtime) {
        Map params = UriConfigs.newParams();
        params.put("symbol", option.getSymbol().toUpperCase());
        params.put("expiry", option.getFormatExpiryAsLong());
        params.put("strike", option.getStrike());
        params.put("right", option.getRightString().toLowerCase());
        params.put("beginTime", beginTime);
        params.put("endTime", endtime);
        return params;
    }

    public static Map<String, ?> makeOptionKLineParams(IBContract option, long endtime) {
        Map params = UriConfigs.newParams();
        params.put("symbol", option.getSymbol().toUpperCase());
        params.put("expiry", option.getFormatExpiryAsLong());
        params.put("strike", option.getStrike());
        params.put("right", option.getRightString().toLowerCase());
        params.put("endTime", endtime);
        return params;
    }


    /**
     * recent true yields API_OPTION_UNUSUAL + "/recent", and false yields API_OPTION_UNUSUAL +
     * "/today".
     */
    public static String getUnusualOptionDetailUrl(boolean recent) {
        return API_OPTION_UNUSUAL + (recent ? "/recent" : "/today");
    }

    /**
     * Batch body for the briefs URL. The "h" key is added only when hash is neither null nor
     * empty, so a null or "" hash produces a body holding only items. If an exception is thrown,
     * it is logged and null is returned.
     */
    public static JSONObject makeOptionBriefsParams(List<IBContract> optionKeys, String hash) {
        try {
            JSONArray items = new JSONArray();
            for (IBContract key : optionKeys) {
                JSONObject item = new JSONObject();
                item.put("symbol", key.getSymbol());
                item.put("right", key.getRightString());
                item.put("expiry", key.getFormatExpiryAsLong());
                item.put("strike", key.getStrike());
                items.put(item);
            }
            JSONObject result = new JSONObject();
            result.put("items", items);
            if (!TextUtils.isEmpty(hash)) {
                result.put("h", hash);
            }
            return result;
        } catch (Exception e) {
            L.exception(e);
        }

        return null;
    }


    /**
     * optionSymbol and expiry are sent only when expiry is non-zero, so passing 0 drops both keys
     * and optionSymbol is not sent at all. The five flags are always sent.
     */
    public static Map<String, ?> getOptionAnalysisPageParam(String optionSymbol, long expiry, boolean callDividePut, boolean includeSentiment, boolean includeVolumeAnalysis, boolean includeIV30days, boolean includeUnusualOptions) {
        Map params = UriConfigs.newParams();
        if (expiry != 0L) {
            params.put("optionSymbol", optionSymbol);
            params.put("expiry", expiry);
        }
        params.put("callDividePut", callDividePut);
        params.put("includeSentiment", includeSentiment);
        params.put("includeVolumeAnalysis", includeVolumeAnalysis);
        params.put("includeIV30days", includeIV30days);
        params.put("includeUnusualOptions", includeUnusualOptions);
        return params;
    }

    /**
     * stockPrice and limit 6 are added only when NumberUtil.invalid reports the price as valid,
     * while includeAnalysisData is always true. For a price of 150.5, the map holds stockPrice
     * 150.5, limit 6 and includeAnalysisData true.
     */
    public static Map<String, Object> makeTargetOptionChainsParams(double defaultFinalPrice) {
        Map<String, Object> params = UriConfigs.newParams();
        if (!NumberUtil.invalid(defaultFinalPrice)) {
            params.put("stockPrice", defaultFinalPrice);
            params.put("limit",6);
        }
        params.put("includeAnalysisData", true);
        return params;
    }

    /**
     * Starts from the chain map above and adds expiry, so the same price rule applies here too.
     */
    public static Map<String, Object> makeSingleOptionChainParams(long expiry, double defaultFinalPrice) {
        Map<String, Object> params = makeTargetOptionChainsParams(defaultFinalPrice);
        params.put("expiry", expiry);
        return params;
    }

    /**
     * Body for a multi-leg quote, with one item per leg that also carries direction and size. A
     * null leg list yields {"items":[]} rather than null; null is returned only when an exception
     * is thrown.
     */
    public static JSONObject makeComplexAskBidParams(IBContract optionContractDetail) {
        try {
            JSONArray items = new JSONArray();
            List<ContractLeg> list = optionContractDetail.getMlegLegs();
            if (list != null) {
                for (ContractLeg key : list) {
                    JSONObject item = new JSONObject();
                    item.put("symbol", key.getSymbol());
                    item.put("right", key.getRightString());
                    item.put("expiry", key.getFormatExpiryAsLong());
                    item.put("strike", key.getStrike());
                    item.put("direction", key.getDirection());
                    item.put("size", key.getSize());
                    items.put(item);
                }
            }

            JSONObject result = new JSONObject();
            result.put("items", items);
            return result;
        } catch (Exception e) {
            L.exception(e);
        }

        return null;
    }


}
