/*
 * Builds request URLs and parameter sets for market-data endpoints. update() assembles a batch of
 * static endpoint strings from the Api base hosts; the builder methods either append a symbol,
 * period or region path to those strings or read the Api bases directly at call time.
 * Contract-based builders test the contract's kind in a fixed order, so the first matching test
 * decides the URL. The make...Params methods return new maps from UriConfigs.newParams() or
 * org.json objects and keep no state. update() must run before any method reads an API_ field, and
 * again after the Api bases change.
 */
package com.quaroza.kernel.api;

import android.text.TextUtils;

import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.data.Right;
import base.stock.data.config.UriConfigs;
import base.stock.tools.L;

import com.quaroza.kernel.data.IBContract;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members; the API_ fields are shared and mutable, so every caller sees whatever
 * the most recent update() call assigned.
 */
public class QuoteApi {

    public static final int DEFAULT_POINT_NUM_ONE_PAGE_LANDSCAPE = 80;

    /**
     * Each API_ field is a plain static String, so it holds null until update() assigns it. A
     * builder that appends to one before then produces a string starting with "null" through Java
     * string concatenation, and a builder that returns one bare returns null.
     */
    public static String API_STOCK_CUSTOM_QUOTE;
    public static String API_STOCK_COMPANY_CONTRACTS;
    public static String API_STOCK_US_DETAIL;
    public static String API_STOCK_US_BRIEF;
    public static String API_STOCK_US_REALTIME_OUTRTH;
    public static String API_STOCK_US_BK_REALTIME;
    public static String API_STOCK_HK_DETAIL;
    public static String API_STOCK_HK_BROKERS_AB_DETAIL;
    public static String API_STOCK_BROKER_LIST;
    public static String API_SEARCH_STOCK_BROKER_LIST;
    public static String API_STOCK_PARTICIPANT_BROKERS;
    public static String API_UK_MARKET;
    public static String API_SI_MARKET;
    public static String API_AU_MARKET;
    public static String API_NZ_MARKET;
    public static String API_MARKET_A_STOCK;
    public static String API_MARKET_HK_STOCK;
    public static String API_MARKET_HK_LEGAL;
    public static String API_MARKET_HK_AH_RANK;

    public static String API_A_STOCK_PUBLICITY;
    public static String API_A_STOCK_PUBLICITY_FINANCE;
    public static String API_A_STOCK_PUBLICITY_FUND;
    public static String API_A_STOCK_PUBLICITY_STOCKHOLDER;
    public static String API_A_STOCK_PUBLICITY_CONDITION;
    public static String API_A_STOCK_DIVIDEND_NOTICE;

    public static String API_STOCK_SIMPLE_CN;
    public static String API_STOCK_DETAIL_CN;
    public static String API_STOCK_CN_CHART_REALTIME;
    public static String API_STOCK_CN_CHART_ALLWEEK;
    public static String API_STOCK_CN_CHART_CANDLE;
    public static String API_STOCK_CN_CHART_MIN_CANDLE;
    public static String API_STOCK_CN_CHART_HOUR_TRADING;
    public static String API_STOCK_CN_NEWS;
    public static String API_STOCK_CN_PUBLICITY;
    public static String API_STOCK_CN_MARKET_FIVE;
    public static String API_STOCK_SUGGEST;
    public static String API_STOCK_RECOMMEND_PACKAGES;
    public static String API_ETF_DESCRIPTION;

    public static String API_STOCK_COMPANY_PROFILE_DETAIL;
    public static String API_STOCK_DIRECTOR_EXECUTIVE_TAB;
    public static String API_STOCK_DIRECTOR_EXECUTIVE_DETAIL;
    public static String API_US_STOCK_PACKAGE_OPTION_RANK;
    public static String API_HK_STOCK_PACKAGE_OPTION_RANK;
    public static String API_US_MARKET_ADR;
    public static String API_US_MARKET_ETF_PACKAGE;
    public static String API_GLOBAL_MARKET_CLOSE;
    public static String API_GLOBAL_MARKET_NOTICE;
    public static String API_NZ_STOCK_PACKAGE_RANK;

    public static String API_DIGICCY_MARKET;
    public static String API_DIGICCY_DETAIL;
    public static String API_DIGICCY_REALTIME;
    public static String API_DIGICCY_CANDLE;
    public static String API_DIGICCY_PROFILE;
    public static String API_DIGICCY_DISTRIBUTION;
    public static String API_STOCK_PUBLICITY;
    public static String API_STOCK_PE_PB_SUMMARY;
    public static String API_STOCK_PE_PB_DETAIL;
    public static String API_US_STOCK_FINANCE;
    public static String API_US_STOCK_ETF_BRIEF;
    public static String API_US_STOCK_ETF_STYLE_TAG;
    public static String API_US_STOCK_ETF_CONSTITUENT_CHANGE;
    public static String API_US_STOCK_ETF_ANALYSIS;
    public static String API_US_STOCK_ANALYSIS;
    public static String API_HK_STOCK_FINANCE;
    public static String API_HK_STOCK_FINANCE_REPORT;
    public static String API_HK_STOCK_THROUGH_HOLDING;
    public static String API_STOCK_SUMMARY;
    public static String API_STOCK_SUMMARY_DETAIL;
    public static String API_ETF_DETAIL;
    public static String API_ETF_EARNINGS_RANK;
    public static String API_ETF_FILTER;
    public static String API_ETF_HOT;
    public static String API_ETF_CLASSIFY;
    public static String API_CUSTOMER_SERVICE;
    public static String API_ENHANCED_PORTFOLIO_DATA;
    public static String API_STOCK_TIGER_DATA_VANE;
    public static String API_VALUATION_ANALYSIS_SUGGEST;
    public static String API_HK_INDEX_AVG_PE;
    public static String API_HK_INDEX_LONG_SHORT_COMPARE;
    public static String API_HK_INDEX_LONG_SHORT_GAP;
    public static String API_HK_INDEX_LONG_LEADER;
    public static String API_HK_INDEX_SHORT_SUPPRESS;
    public static String API_HK_IPO_FINANCE;
    public static String API_IPO_FINANCE;
    public static String API_HK_IPO_PARTICIPANT_HISTORY;
    public static String API_IPO_PARTICIPANT_HISTORY;
    public static String API_TRADE_TIME_ACTIVE;
    public static String API_TRADE_TIME_ACTIVE_BRIEF;
    public static String API_SHARE_HOLDER_LIST;
    public static String API_SHARE_HOLDER_DETAIL;
    public static String API_EXTREME_SCENARIO;
    public static String API_OTC_QUOTE_AGREEMENT;
    public static String API_BOND_REALTIME;
    public static String API_BOND_CANDLE;
    public static String API_BOND_ALL;
    public static String API_FOREX_REALTIME;
    public static String API_FOREX_CANDEL;
    public static String API_FOREX_ALL;

    /**
     * Rebuilds the endpoint strings from the current Api base hosts. The results are snapshots: if
     * Api.BASE_QUOTE_URL changes later, the API_ fields keep the old host until update() runs
     * again. Builders that read Api.BASE_QUOTE_URL or the other bases directly pick up the new
     * value at once, so both kinds of URL can point at different hosts in the meantime.
     */
    public static void update() {
        // Four hosts are read once into locals, so every field built from one of them in a single
        // call shares the same host value.
        String quotesHostUrl = Api.BASE_QUOTE_URL;
        String newsHostUrl = Api.BASE_NEWS_URL;
        String cryptoHostUrl = Api.BASE_CRYPTO_URL;
        String ranksHostUrl = Api.BASE_TIP_RANKS;

        // This field and API_EXTREME_SCENARIO are built from their own Api bases (BASE_NPS_URL and
        // BASE_STOCK_THEME_URL), not from the four locals.
        API_OTC_QUOTE_AGREEMENT = Api.BASE_NPS_URL + "/agreement/CHN-OTC";
        API_STOCK_CUSTOM_QUOTE = quotesHostUrl + "/market/";
        API_STOCK_COMPANY_CONTRACTS = quotesHostUrl + "/stock_info/company_contracts";
        API_STOCK_US_DETAIL = quotesHostUrl + "/stock_info/detail";
        API_STOCK_US_BRIEF = quotesHostUrl + "/stock_info/brief";
        API_STOCK_US_REALTIME_OUTRTH = quotesHostUrl + "/stock_info/time_trend/hour_trading_detail";
        // A field ending in '/' lets its builder append the symbol directly, as getStockDetailUrl
        // does with this one. A field without the slash gets "/" plus the symbol from its builder,
        // as getHKStockThroughHoldingUrl does with API_HK_STOCK_THROUGH_HOLDING.
        API_STOCK_HK_DETAIL = quotesHostUrl + "/hkstock/stock_info/detail/";
        API_STOCK_HK_BROKERS_AB_DETAIL = quotesHostUrl + "/hkstock/stock_info/broker_ask_bid_detail";
        API_STOCK_BROKER_LIST = quotesHostUrl + "/hkstock/stock_info/broker_list";
        API_SEARCH_STOCK_BROKER_LIST = quotesHostUrl + "/hkstock/stock_info/broker_id_list";
        API_STOCK_PARTICIPANT_BROKERS = quotesHostUrl + "/hkstock/stock_info/participant_brokers/";
        API_UK_MARKET = quotesHostUrl + "/ukstock/v2/market";
        API_SI_MARKET = quotesHostUrl + "/sistock/v2/market";
        API_AU_MARKET = quotesHostUrl + "/austock/v2/market";
        API_NZ_MARKET = quotesHostUrl + "/nzstock/v2/market";
        API_MARKET_A_STOCK = quotesHostUrl + "/astock/v2/market";
        API_MARKET_HK_STOCK = quotesHostUrl + "/hkstock/v2/market";
        API_MARKET_HK_AH_RANK = quotesHostUrl + "/hkstock/market/ah/premium";
        API_A_STOCK_PUBLICITY_CONDITION = quotesHostUrl + "/astock/symbol/publicity_condition/";
        API_A_STOCK_PUBLICITY_STOCKHOLDER = quotesHostUrl + "/astock/symbol/publicity_stockholder/";
        API_A_STOCK_PUBLICITY_FINANCE = quotesHostUrl + "/astock/symbol/publicity_finance/";
        API_A_STOCK_PUBLICITY_FUND = quotesHostUrl + "/astock/symbol/publicity_fund/";
        API_A_STOCK_PUBLICITY = quotesHostUrl + "/astock/symbol/publicity/";
        API_A_STOCK_DIVIDEND_NOTICE = quotesHostUrl + "/astock/notice/";
        API_STOCK_SIMPLE_CN = quotesHostUrl + "/astock/quote/";
        API_STOCK_DETAIL_CN = quotesHostUrl + "/astock/symbol/meta/";
        API_STOCK_CN_CHART_REALTIME = quotesHostUrl + "/astock/stock_info/time_trend";
        API_STOCK_CN_CHART_HOUR_TRADING = quotesHostUrl + "/astock/stock_info/time_trend/after_market/";
        API_STOCK_CN_CHART_ALLWEEK = quotesHostUrl + "/astock/chart/all_week/";
        API_STOCK_CN_CHART_CANDLE = quotesHostUrl + "/astock/chart/candle/";
        API_STOCK_CN_CHART_MIN_CANDLE = quotesHostUrl + "/astock/chart/minute_candle/";
        API_STOCK_CN_NEWS = quotesHostUrl + "/astock/symbol/news/";
        API_STOCK_CN_PUBLICITY = quotesHostUrl + "/fundamental/astock/symbol/publicity/";
        API_STOCK_CN_MARKET_FIVE = quotesHostUrl + "/astock/chart/bargain/";
        // This field has no trailing slash; makeSuggestionUrl adds the "/" before the symbol, and
        // makeValuationAnalysisSuggestionUrl does the same for API_VALUATION_ANALYSIS_SUGGEST.
        API_STOCK_SUGGEST = quotesHostUrl + "/suggest/v12";
        API_STOCK_RECOMMEND_PACKAGES = quotesHostUrl + "/watchlist/packages";
        API_VALUATION_ANALYSIS_SUGGEST = quotesHostUrl + "/suggest/value_analysis";
        API_ETF_DESCRIPTION = quotesHostUrl + "/stock_info/description";

        API_STOCK_COMPANY_PROFILE_DETAIL = quotesHostUrl + "/fundamental/company/profile";
        API_STOCK_DIRECTOR_EXECUTIVE_TAB = quotesHostUrl + "/fundamental/company/manager/list";
        API_STOCK_DIRECTOR_EXECUTIVE_DETAIL = quotesHostUrl + "/fundamental/company/manager/detail";
        API_US_STOCK_PACKAGE_OPTION_RANK = quotesHostUrl + "/market/option/ranking";
        API_HK_STOCK_PACKAGE_OPTION_RANK = quotesHostUrl + "/hkstock/market/option/ranking";
        API_US_MARKET_ADR = quotesHostUrl + "/market/adr";
        API_US_MARKET_ETF_PACKAGE = quotesHostUrl + "/market/package_etf_hot";
        API_GLOBAL_MARKET_CLOSE = quotesHostUrl + "/market/global/closed";
        API_GLOBAL_MARKET_NOTICE = quotesHostUrl + "/market/notice";
        API_NZ_STOCK_PACKAGE_RANK = quotesHostUrl + "/nzstock/explore/rank/all";

        // Crypto fields come from cryptoHostUrl. getStockDetailUrl returns API_DIGICCY_DETAIL
        // bare, and makeKLineApi returns API_DIGICCY_CANDLE bare with its trailing slash, so the
        // symbol for those two requests has to travel outside the URL.
        API_DIGICCY_MARKET = cryptoHostUrl + "/market/hot";
        API_DIGICCY_DETAIL = cryptoHostUrl + "/api/crypto/detail";
        API_DIGICCY_REALTIME = cryptoHostUrl + "/crypto/time_trend/";
        API_DIGICCY_CANDLE = cryptoHostUrl + "/api/crypto/kline/";
        API_DIGICCY_PROFILE = cryptoHostUrl + "/api/crypto/profile";
        API_DIGICCY_DISTRIBUTION = cryptoHostUrl + "/crypto/trade_price_list/";
        API_STOCK_US_BK_REALTIME = quotesHostUrl + "/stock_info/plate/time_trend/";
        API_STOCK_PUBLICITY = quotesHostUrl + "/fundamental/publicity";
        API_STOCK_PE_PB_SUMMARY = quotesHostUrl + "/fundamental/valuation/summary";
        API_STOCK_PE_PB_DETAIL = quotesHostUrl + "/fundamental/valuation/detail";
        API_US_STOCK_FINANCE = quotesHostUrl + "/fundamental/earnings";
        API_US_STOCK_ETF_BRIEF = quotesHostUrl + "/etf/info/";
        API_US_STOCK_ETF_STYLE_TAG = quotesHostUrl + "/etf/style/";
        API_US_STOCK_ETF_CONSTITUENT_CHANGE = quotesHostUrl + "/etf/constituent/change/";
        API_US_STOCK_ETF_ANALYSIS = quotesHostUrl + "/etf/analysis/";
        // The analysis field is the ranks host itself with no path. The analysis, insider, rating
        // and similar-stock builders append the whole path, with segment casing copied as written.
        API_US_STOCK_ANALYSIS = ranksHostUrl;
        API_HK_STOCK_FINANCE = quotesHostUrl + "/fundamental/hkstock/earnings";
        // This is the only field built on the news host.
        API_HK_STOCK_FINANCE_REPORT = newsHostUrl + "/notice/financial_report";
        API_HK_STOCK_THROUGH_HOLDING = quotesHostUrl + "/hkstock/stock_info/hk_cross_volume";
        API_STOCK_SUMMARY = quotesHostUrl + "/fundamental/segment/summary";
        API_STOCK_SUMMARY_DETAIL = quotesHostUrl + "/fundamental/segment/detail";
        API_ETF_DETAIL = quotesHostUrl + "/etf/details";
        API_ETF_EARNINGS_RANK = quotesHostUrl + "/etf/earnings/rank";
        API_ETF_FILTER = quotesHostUrl + "/etf/filter";
        API_ETF_HOT = quotesHostUrl + "/etf/hot";
        API_ETF_CLASSIFY = quotesHostUrl + "/etf/classify";
        API_MARKET_HK_LEGAL = quotesHostUrl + "/hkstock/legal/enabled";
        API_CUSTOMER_SERVICE = quotesHostUrl + "/user/contact";
        API_ENHANCED_PORTFOLIO_DATA = quotesHostUrl + "/stock_info/detail/all";
        API_STOCK_TIGER_DATA_VANE = quotesHostUrl + "/market/dataVane";
        // The %s placeholder is filled by getHKIndexAvgPEUrl through String.format.
        // API_HK_INDEX_LONG_SHORT_COMPARE below has the same placeholder and needs the same
        // formatting before it forms a usable path.
        API_HK_INDEX_AVG_PE = quotesHostUrl + "/hkstock/market/index/stock_perate/%s";
        API_HK_INDEX_LONG_SHORT_COMPARE = quotesHostUrl + "/hkstock/market/index/long_short_compare/%s";
        API_HK_INDEX_LONG_SHORT_GAP = quotesHostUrl + "/hkstock/market/long_short_gap";
        API_HK_INDEX_LONG_LEADER = quotesHostUrl + "/hkstock/market/long_leader";
        API_HK_INDEX_SHORT_SUPPRESS = quotesHostUrl + "/hkstock/market/short_suppress";
        API_HK_IPO_FINANCE = quotesHostUrl + "/hkstock/ipo/finance";
        API_IPO_FINANCE = quotesHostUrl + "/ipo/finance";
        API_HK_IPO_PARTICIPANT_HISTORY = quotesHostUrl + "/hkstock/ipo/participant_history";
        API_IPO_PARTICIPANT_HISTORY = quotesHostUrl + "/ipo/participant_history";
        API_TRADE_TIME_ACTIVE = quotesHostUrl + "/discovery/api/v1/activities";
        API_TRADE_TIME_ACTIVE_BRIEF = quotesHostUrl + "/discovery/api/v1/activities/latest";
        API_SHARE_HOLDER_LIST = quotesHostUrl + "/fundamental/owner/holder/list";
        API_SHARE_HOLDER_DETAIL = quotesHostUrl + "/fundamental/owner/holder/detail";
        API_EXTREME_SCENARIO = Api.BASE_STOCK_THEME_URL + "/api/v1/scene/push/list";
        // Bond and forex realtime and candle fields end in '/', so builders append period + "/" +
        // symbol. The _ALL variants take only the encoded symbol, through getAllBondApi and
        // getAllForexApi.
        API_BOND_REALTIME = quotesHostUrl + "/api/bond/time_trend/";
        API_BOND_CANDLE = quotesHostUrl + "/api/bond/candle_stick/";
        API_BOND_ALL = quotesHostUrl + "/api/bond/time_trend/all_week/";
        API_FOREX_REALTIME = quotesHostUrl + "/api/forex/time_trend/";
        API_FOREX_CANDEL = quotesHostUrl + "/api/forex/candle_stick/";
        API_FOREX_ALL = quotesHostUrl + "/api/forex/time_trend/all_week/";
    }

    /**
     * Crypto contracts replace the quote host with the crypto host entirely. Every other contract
     * keeps the quote host, then gets the region path from covertToRegionPath(region, true), the
     * fund_related segment and the encoded symbol.
     */
    public static String getFundRelatedUrl(IBContract contract) {
        String url = Api.BASE_QUOTE_URL;
        if (contract.isDigiccy()) {
            url = Api.BASE_CRYPTO_URL + "/crypto/fund_related/" + UriConfigs.encode(contract.getSymbol());
        } else {
            url = url + QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true);
            url = url + "/stock_info/fund_related/" + UriConfigs.encode(contract.getSymbol());
        }
        return url;
    }

    /**
     * Only the China and Hong Kong URLs carry the symbol, and they append it as is, without
     * UriConfigs.encode. Crypto and the fallback return bare endpoints; makeCryptoDetailParams and
     * makeUsStockDetailParams build JSON bodies that carry the symbol. Any contract that is none
     * of crypto, China or Hong Kong lands on the US detail endpoint, whatever its market.
     */
    public static String getStockDetailUrl(IBContract contract) {
        if (contract.isDigiccy()) {
            return API_DIGICCY_DETAIL;
        } else if (contract.isCn()) {
            return API_STOCK_DETAIL_CN + contract.getSymbol();
        } else if (contract.isHk()) {
            return API_STOCK_HK_DETAIL + contract.getSymbol();
        } else {
            return API_STOCK_US_DETAIL;
        }
    }

    /**
     * 获取实时数据（日内）的url
     *
     * @param contract IBContract对象
     * @param period   日内周期
     * @return 实时趋势Url
     */
    public static String makeRealTimeApi(IBContract contract, ChartPeriod period) {
        // Encoded once up front and shared by every branch that puts a symbol in the path; the
        // final fallback does not use it.
        String symbol = UriConfigs.encode(contract.getSymbol());
        // Branch order decides the route. A contract with sector (BK) detail takes this branch for
        // every period except ALL. With ALL it drops through to the later tests, so a Chinese
        // sector asking for ALL reaches the all-week branch instead of the plate endpoint.
        if (
                // 处理板块
                contract.hasBKDetail() && ChartPeriod.ALL != period
        ) {
            if (contract.isUs()) {
                // US sectors use the prebuilt field with period then symbol:
                // API_STOCK_US_BK_REALTIME + period + "/" + symbol. The period is written through
                // its toString.
                return QuoteApi.API_STOCK_US_BK_REALTIME + period + "/" + symbol;
            } else {
                // 生成url前，先找到对应的市场
                String marketStringName = QuoteRequestHelper.covertToRegionPath(contract.getRegion(), false);
                return Api.BASE_QUOTE_URL + "/" + marketStringName + "/stock_info/plate/time_trend/" + period + "/" + symbol;
            }

        } else if (
                // 处理美股盘前和盘后的分时请求
                (period == ChartPeriod.preHourMinute || period == ChartPeriod.postHourMinute) && contract.isUs()
        ) {
            // Pre-market and after-hours minute charts share one URL that does not contain the
            // period, so anything that tells the two apart must be sent outside this URL.
            return API_STOCK_US_REALTIME_OUTRTH + "/" + symbol;
        } else if (contract.isDigiccy()) {

            // 处理数字货币
            return API_DIGICCY_REALTIME + period + "/" + symbol;

        } else if (contract.isDigiccy()) {

            // 处理加密货币
            return API_DIGICCY_REALTIME + period + "/" + symbol;

        } else if (contract.isBondYield() || contract.isBond()) {
            // Bonds and bond yields share the realtime endpoint here, while makeKLineApi splits
            // them. Because this test comes before the ALL test, a bond with ChartPeriod.ALL still
            // gets API_BOND_REALTIME + period + "/" + symbol; getAllBondApi builds the all-week
            // route instead.
            return API_BOND_REALTIME + period + "/" + symbol;
        } else if (contract.isForex()) {
            // Forex is tested before ALL as well, so ALL is not special-cased for it here;
            // getAllForexApi covers the all-week endpoint.
            return API_FOREX_REALTIME + period + "/" + symbol;
        } else if (period == ChartPeriod.ALL) {
            // Reached with ALL only by contracts that passed the sector, US extended-hours,
            // crypto, bond and forex tests. China uses its own all-week field with the symbol
            // appended.
            if (contract.isCn()) {
                return API_STOCK_CN_CHART_ALLWEEK + symbol;
            } else {
                // 生成url前，先找到对应的市场
                String marketStringName = QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true);
                // Here the region path comes from covertToRegionPath(region, true) and is joined
                // to the host without an added "/", unlike the sector branch above.
                return Api.BASE_QUOTE_URL + marketStringName + "/stock_info/time_trend/" + period + "/" + symbol;
            }
        } else {
            // Fallback for every remaining period. The URL holds neither symbol nor period, only
            // the region path from covertToSimpleRegionPath(region, false), so both values must
            // reach the server outside the URL.
            return Api.BASE_QUOTE_URL + "/api/stock/" +
                           QuoteRequestHelper.covertToSimpleRegionPath(contract.getRegion(), false)
                           + "/time_trend";
        }
    }

    /**
     * Uses the separate BASE_GREY_QUOTE_URL host, then the region path (true), the grey_market
     * detail segment and the encoded symbol.
     */
    public static String getGreyDetailUrl(IBContract contract) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        return Api.BASE_GREY_QUOTE_URL + QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true) +
                "/stock_info/detail/grey_market/" + symbol;
    }

    /**
     * 获取国债近5日的走势图
     */
    public static String getAllBondApi(IBContract contract) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        return API_BOND_ALL + symbol;
    }

    /**
     * 获取外汇近5日的走势图
     */
    public static String getAllForexApi(IBContract contract) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        return API_FOREX_ALL + symbol;
    }

    /**
     * Every grey_market builder follows one shape: grey host + region path (true) + segment +
     * encoded symbol. None of them branch on contract kind, so crypto, bond or forex contracts get
     * the same shape.
     */
    public static String makeGreyTradingRealTimeApi(IBContract contract, ChartPeriod period) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        return Api.BASE_GREY_QUOTE_URL + QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true) +
                "/stock_info/time_trend/grey_market/" + period + "/" + symbol;
    }

    /**
     * 获取暗盘数据的接口 kLine
     *
     * @param contract 具体合约
     * @param period   图表的Period，K线图
     * @return K线Url
     */
    public static String makeGreyTradingKLineApi(IBContract contract, ChartPeriod period) {
        // Custom periods are converted with ChartPeriod.parseCustomPeriod before being written
        // into the path, as in makeKLineApi. Without this step, the custom period's own string
        // form would go into the URL.
        if (ChartPeriod.isCustomPeriod(period)) {
            period = ChartPeriod.parseCustomPeriod(period);
        }
        String symbol = UriConfigs.encode(contract.getSymbol());
        return Api.BASE_GREY_QUOTE_URL + QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true) +
                "/stock_info/candle_stick/grey_market/" + period + "/" + symbol;
    }

    /**
     * Builds the unit_share detail URL on the quote host, with the region path (true) and the
     * encoded symbol.
     */
    public static String getUnitShareUrl(IBContract contract) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        return Api.BASE_QUOTE_URL + QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true) +
                "/stock_info/detail/unit_share/" + symbol;
    }

    /**
     * Upper-cases the symbol before encoding, so "abc" and "ABC" give the same URL. A null symbol
     * throws NullPointerException at toUpperCase.
     */
    public static String getKCBHourTradingDataUrl(String symbol) {
        return API_STOCK_CN_CHART_HOUR_TRADING + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 获取kLine图表数据的request
     *
     * @param contract 具体合约
     * @param period   图表的Period，K线图
     * @return K线Url
     */
    public static String makeKLineApi(IBContract contract, ChartPeriod period) {
        // Custom periods are mapped first, so every branch below sees the parsed period.
        if (ChartPeriod.isCustomPeriod(period)) {
            period = ChartPeriod.parseCustomPeriod(period);
        }

        String symbol = UriConfigs.encode(contract.getSymbol());
        // Sector detail is tested before every market test, so a Chinese or crypto sector uses the
        // plate candle_stick path with period and symbol.
        if (contract.hasBKDetail()) {

            // 板块
            String marketStringName = QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true);
            return Api.BASE_QUOTE_URL + marketStringName + "/stock_info/plate/candle_stick/" + period + "/" + symbol;

        } else if (contract.isDigiccy()) {
            // 数字货币 参数 body
            return API_DIGICCY_CANDLE;

        } else if (contract.isCn()) {
            // The China, plain bond and final fallback URLs hold no symbol or period, so for those
            // contracts both must be supplied outside the URL.
            return Api.BASE_QUOTE_URL + "/api/stock/cn/candle_stick";
        } else if (contract.isDigiccy()) {
            // 加密货币
            return API_DIGICCY_CANDLE + period + "/" + symbol;
        } else if (contract.isBondYield()) {
            // Bond yields get period + "/" + symbol in the path, and plain bonds on the next
            // branch get a bare day_trend URL. isBondYield is tested first, so a contract
            // reporting both goes here.
            return API_BOND_CANDLE + period + "/" + symbol;
        } else if (contract.isBond()) {
            return Api.BASE_QUOTE_URL + "/api/bond/day_trend";
        } else if (contract.isForex()) {
            return API_FOREX_CANDEL + period + "/" + symbol;
        } else {
            // The fallback uses the region's name() lower-cased rather than a QuoteRequestHelper
            // path. For example, a region whose name() is XY gives /api/stock/xy/candle_stick.
            return Api.BASE_QUOTE_URL + "/api/stock/"
                           + contract.getRegion().name().toLowerCase() + "/candle_stick";
        }
    }

    /**
     * Points at the indices candle_stick path under the region path (true); the begin and end
     * times come from makePnlKlingChartDataParams.
     */
    public static String makePnlKLineApi(IBContract contract) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        String region = QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true);
        return Api.BASE_QUOTE_URL + region + "/stock_info/candle_stick/indices/" + symbol;
    }

    public static String makeGreyTradingAskBidApi(IBContract contract) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        return Api.BASE_GREY_QUOTE_URL + QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true) +
                "/stock_info/ask_bid/grey_market/" + symbol;
    }

    /**
     * Crypto goes to the crypto host. China uses a fixed /astock path without the region helper.
     * Every other market inserts covertToRegionPath(region, true) before trade_tick.
     */
    public static String makeStockTradeTickApi(IBContract contract) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        // 数字货币成交信息
        if (contract.isDigiccy()) {
            return Api.BASE_CRYPTO_URL + "/crypto/trade_tick/" + symbol;
        } else {
            if (contract.isCn()) {
                return Api.BASE_QUOTE_URL + "/astock/trade_tick/" + symbol;
            } else {
                String marketStringName = QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true);
                return Api.BASE_QUOTE_URL + marketStringName + "/stock_info/trade_tick/" + symbol;
            }
        }
    }

    public static String makeGreyTradingStockTradeTickApi(IBContract contract) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        return Api.BASE_GREY_QUOTE_URL + QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true) +
                "/stock_info/trade_tick/grey_market/" + symbol;
    }

    /**
     * Same host and region rules as the non-China branch of makeStockTradeTickApi, with the extra
     * minute segment; China contracts get no special path here.
     */
    public static String getStockDetailInTimeUrl(IBContract contract) {
        String symbol = UriConfigs.encode(contract.getSymbol());
        String marketStringName = QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true);
        return Api.BASE_QUOTE_URL + marketStringName + "/stock_info/trade_tick/minute/" + symbol;

    }


    /**
     * Uses the BASE_DEPATH host. Category and symbol are both encoded and become two path
     * segments, category first.
     */
    public static String loadUSAskBidMarket(String category, String symbol) {
        String typeName = UriConfigs.encode(category);
        symbol = UriConfigs.encode(symbol);
        return Api.BASE_DEPATH + "/stock_info/ask_bid/" + typeName + "/" + symbol;
    }

    /**
     * OTC depth sits on the quote host with no region path; makeOTCDepthParams builds an items
     * body in the same shape as the US detail body.
     */
    public static String loadOTCAskBidMarket(String symbol) {
        symbol = UriConfigs.encode(symbol);
        return Api.BASE_QUOTE_URL + "/stock_info/ask_bid_otc/" + symbol;
    }

    public static String makeDigiccyAskBidMarket(String symbol) {
        return Api.BASE_CRYPTO_URL + "/crypto/ask_bid/" + UriConfigs.encode(symbol);
    }

    /**
     * Same BASE_DEPATH host as loadUSAskBidMarket, but without a category segment.
     */
    public static String loadUSAskBidAllBig(String symbol) {
        symbol = UriConfigs.encode(symbol);
        return Api.BASE_DEPATH + "/stock_info/ask_bid_all/" + symbol;
    }

    /**
     * 获取筹码分布数据的Url
     *
     * @param contract IBContract
     * @return URL，不支持的市场返回null
     */
    public static String loadChipsDistribution(IBContract contract) {
        // US is tested before Hong Kong. The US path has no market prefix, while Hong Kong adds
        // /hkstock.
        String symbol = UriConfigs.encode(contract.getSymbol());
        if (contract.isUs()) {
            return Api.BASE_QUOTE_URL + "/stock_info/cyq/" + symbol;
        } else if (contract.isHk()) {
            return Api.BASE_QUOTE_URL + "/hkstock/stock_info/cyq/" + symbol;
        } else {
            return null;
        }
    }

    /**
     * Crypto appends the encoded symbol to API_DIGICCY_DISTRIBUTION, which ends in '/'. Every
     * other contract uses the quote host plus the region path (true).
     */
    public static String makeStockDistributionApi(IBContract contract) {
        if (contract.isDigiccy()) {
            return API_DIGICCY_DISTRIBUTION + UriConfigs.encode(contract.getSymbol());
        } else {
            String marketStringName = QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true);
            return Api.BASE_QUOTE_URL + marketStringName + "/stock_info/trade_price_list/" + UriConfigs.encode(contract.getSymbol());
        }
    }

    public static String makeGreyTradingStockDistributionApi(IBContract contract) {
        return Api.BASE_GREY_QUOTE_URL + QuoteRequestHelper.covertToRegionPath(contract.getRegion(), true) +
                "/stock_info/trade_price_list/grey_market/" + UriConfigs.encode(contract.getSymbol());
    }

    /**
     * Uses contract.getKey(), not getSymbol(), as the encoded path segment.
     */
    public static String makeMarketFiveApi(IBContract contract) {
        return API_STOCK_CN_MARKET_FIVE + UriConfigs.encode(contract.getKey());
    }


    /**
     * This and the other A-share builders below append the encoded symbol to a field ending in
     * '/', without changing its case.
     */
    public static String getAStockPublicityStockHolderUrl(String symbol) {
        return API_A_STOCK_PUBLICITY_STOCKHOLDER + UriConfigs.encode(symbol);
    }

    public static String getAStockPublicityFundUrl(String symbol) {
        return API_A_STOCK_PUBLICITY_FUND + UriConfigs.encode(symbol);
    }

    /**
     * The symbol is the only encoded part. type is appended to the query unencoded, and version is
     * fixed at v2.
     */
    public static String getAStockPublicityUrl(String symbol, String type) {
        return API_A_STOCK_PUBLICITY + UriConfigs.encode(symbol) + "?type=" + type + "&version=v2";
    }

    public static String getAStockDividendNoticeUrl(String symbol) {
        return API_A_STOCK_DIVIDEND_NOTICE + UriConfigs.encode(symbol);
    }

    public static String getAStockFinanceTabUrl(String symbol) {
        return API_STOCK_CN_PUBLICITY + UriConfigs.encode(symbol);
    }

    public static String getAStockPublicityFinanceUrl(String symbol) {
        return API_A_STOCK_PUBLICITY_FINANCE + UriConfigs.encode(symbol);
    }

    /**
     * Hong Kong uses the contribution endpoint under /hkstock. Other regions go through
     * covertToRegionPath(region, true) to the index path. A null region throws at region.isHk().
     */
    public static String getConstituentStockUrl(String packageCode, Region region) {
        if (region.isHk()) {
            return Api.BASE_QUOTE_URL + "/hkstock/market/index/contribution/" + UriConfigs.encode(packageCode);
        } else {
            String marketStringName = QuoteRequestHelper.covertToRegionPath(region, true);
            return Api.BASE_QUOTE_URL + marketStringName + "/market/index/" + UriConfigs.encode(packageCode);
        }
    }

    public static String getUKMarketETFRank() {
        return Api.BASE_QUOTE_URL + "/ukstock/etf";
    }

    public static String getSIMarketETFRank() {
        return Api.BASE_QUOTE_URL + "/sistock/etf";
    }

    /**
     * Builds an ETF ranking URL with the encoded id; unlike the UK and SI variants above, it takes
     * no market prefix.
     */
    public static String getMarketETFRank(String id) {
        return Api.BASE_QUOTE_URL + "/etf/ranking/" + UriConfigs.encode(id);
    }

    /**
     * Regions are tested in a fixed order, and only six map to their own code. A null region, or
     * one that passes none of the six tests, falls back to /market/ALL/indices.
     */
    public static String makeMarketIndexApi(Region region) {
        if (region != null) {
            if (region.isCn()) {
                return Api.BASE_QUOTE_URL + "/market/CN/indices";
            } else if (region.isUs()) {
                return Api.BASE_QUOTE_URL + "/market/US/indices";
            } else if (region.isHk()) {
                return Api.BASE_QUOTE_URL + "/market/HK/indices";
            } else if (region.isUk()) {
                return Api.BASE_QUOTE_URL + "/market/UK/indices";
            } else if (region.isSi()) {
                return Api.BASE_QUOTE_URL + "/market/SI/indices";
            } else if (region.isAu()) {
                return Api.BASE_QUOTE_URL + "/market/AU/indices";
            }
        }
        return Api.BASE_QUOTE_URL + "/market/ALL/indices";
    }

    public static String makeSuggestionUrl(String symbol) {
        // Trims, then upper-cases, then encodes, so " abc " becomes "ABC" in the path. A null
        // symbol throws at trim.
        String s = symbol.trim();
        return API_STOCK_SUGGEST + "/" + UriConfigs.encode(s.toUpperCase());
    }

    /**
     * Same trim, upper-case and encode steps as makeSuggestionUrl, applied to the
     * valuation-analysis field.
     */
    public static String makeValuationAnalysisSuggestionUrl(String symbol) {
        String s = symbol.trim();
        return API_VALUATION_ANALYSIS_SUGGEST + "/" + UriConfigs.encode(s.toUpperCase());
    }

    /**
     * 卖空数据的请求
     *
     * @param symbol 代码
     * @param region Region
     * @return URL
     */
    public static String getStockShortSelling(String symbol, Region region) {
        // Hong Kong and SI get their market prefix; every other region uses the un-prefixed path,
        // and a null region throws at isHk. The symbol is upper-cased before encoding in all three
        // branches.
        if (region.isHk()) {
            return Api.BASE_QUOTE_URL + "/hkstock/stock_info/short_interest/" + UriConfigs.encode(symbol.toUpperCase());
        } else if (region.isSi()) {
            return Api.BASE_QUOTE_URL + "/sistock/stock_info/short_interest/" + UriConfigs.encode(symbol.toUpperCase());
        }
        return Api.BASE_QUOTE_URL + "/stock_info/short_interest/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 只含symbol的请求参数
     *
     * @param symbol 代码
     * @return 参数map
     */
    public static Map<String, ?> makeSymbolParams(String symbol) {
        // The single key is "symbol", holding the raw, unencoded value.
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        return params;
    }

    /**
     * 获取回购列表（回购、派息）
     */
    public static String getStockBuyBackUrl(String symbol) {
        // Always uses the Hong Kong path, whatever market the symbol belongs to; the symbol is
        // upper-cased before encoding.
        return Api.BASE_QUOTE_URL + "/hkstock/stock_info/buyback/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 获取持股趋势的数据
     */
    public static String getShareHolderCountUrl() {
        return Api.BASE_QUOTE_URL + "/fundamental/owner/summary";
    }

    /**
     * 公司信息
     */
    public static String getStockCompanyProfileUrl(Region region, String symbol) {
        // The region path comes from covertToRegionPath(region, true), with no contract-kind
        // branching.
        return Api.BASE_QUOTE_URL + QuoteRequestHelper.covertToRegionPath(region, true) + "/stock_info/profile/" + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getDigiccyProfileUrl(String symbol) {
        // API_DIGICCY_PROFILE has no trailing slash, so the "/" is added here.
        return API_DIGICCY_PROFILE + "/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 美股财报摘要的
     */
    public static String getUSStockFinanceUrl(String symbol) {
        // getUSStockFinanceUrl and getUSStockMaterialUrl share API_STOCK_PUBLICITY.
        // getStockMaterialUrl further down builds exactly the same research URL as
        // getUSStockMaterialUrl.
        return API_STOCK_PUBLICITY + "/earnings/" + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getUSStockMaterialUrl(String symbol) {
        return API_STOCK_PUBLICITY + "/research/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 美股详情页 分析Tab的Request
     *
     * @param symbol 代码
     * @return URL
     */
    public static String getUSStockAnalysisOverviewUrl(String symbol) {
        // Segments on the analysis host are written with mixed casing ("Stocks", "stocks",
        // "Insiders", "insiders"). The code does not normalize case, so each builder sends its
        // segment exactly as typed.
        return API_US_STOCK_ANALYSIS + "/Stocks/Overview/" + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getUSStockAnalysisSentimentUrl(String symbol) {
        return API_US_STOCK_ANALYSIS + "/stocks/newssentiment/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 获取内幕数据
     *
     * @param symbol 代码
     * @return URL
     */
    public static String getUSStockInsiderUrl(String symbol) {
        return API_US_STOCK_ANALYSIS + "/Insiders/" + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getUSStockInsiderHotStockUrl() {
        // Takes no symbol and keeps a trailing slash after hotstocks.
        return API_US_STOCK_ANALYSIS + "/insiders/hotstocks/";
    }

    /**
     * 美股分析详情页的新闻列表
     *
     * @param symbol 代码
     * @return URL
     */
    public static String getUSStockAnalysisNewsListUrl(String symbol) {
        return API_US_STOCK_ANALYSIS + "/Stocks/NewsArticles/" + UriConfigs.encode(symbol.toUpperCase());
    }


    /**
     * 获取美股的分析师评级接口
     *
     * @param symbol 股票代码
     * @return URL
     */
    public static String getUSStockAnalystRatingsUrl(String symbol) {
        return API_US_STOCK_ANALYSIS + "/Analysts/" + UriConfigs.encode(symbol.toUpperCase());
    }


    /**
     * 相似股票的分析接口请求。
     *
     * @param symbol 股票代码
     * @return URL
     */
    public static String getUSStockSimilarStocksUrl(String symbol) {
        return API_US_STOCK_ANALYSIS + "/Stocks/SimilarStocks/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 美股分析的历史价格走势请求
     *
     * @param symbol 股票代码
     * @return URL
     */
    public static String getUSStockAnalysisPriceTrendUrl(String symbol) {
        // Unlike the neighbouring analysis builders, this one goes to the quote host, not the
        // analysis host.
        return Api.BASE_QUOTE_URL + "/stock_info/price_trend/month/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * ETF构成成分改变的Url
     *
     * @param symbol 代码
     * @return URL
     */
    public static String getUSStockETFConstituentDetailUrl(String symbol) {
        return API_US_STOCK_ETF_CONSTITUENT_CHANGE + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * ETF风格标签的
     *
     * @param style 风格
     * @return URL
     */
    public static String getUSStockETFStyleTagUrl(String style) {
        return API_US_STOCK_ETF_STYLE_TAG + UriConfigs.encode(style);
    }

    /**
     * ETF分析的数据
     *
     * @param symbol 代码
     * @return URL
     */
    public static String getUSStockETFAnalysisUrl(String symbol) {
        return API_US_STOCK_ETF_ANALYSIS + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 关于ETF的摘要信息。
     *
     * @param symbol 代码
     * @return URL
     */
    public static String getUSStockETFBriefUrl(String symbol) {
        return API_US_STOCK_ETF_BRIEF + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 美股财报详情的Url
     *
     * @param symbol 代码
     * @param type   类型
     * @return URL
     */
    public static String getUSStockFinanceDetailUrl(String symbol, String type) {
        // type is inserted between the field and the symbol without encoding; only the upper-cased
        // symbol is encoded.
        return API_US_STOCK_FINANCE + "/" + type + "/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 港股财报摘要
     */
    public static String getHKStockEarningSummaryUrl(String symbol) {
        // The symbol is encoded but not upper-cased here, unlike the US finance builders.
        return API_HK_STOCK_FINANCE + "/summary/" + UriConfigs.encode(symbol);
    }

    /**
     * 研究资料的Url
     *
     * @param symbol 代码
     * @return URL
     */
    public static String getStockMaterialUrl(String symbol) {
        return API_STOCK_PUBLICITY + "/research/" + UriConfigs.encode(symbol.toUpperCase());
    }

    public static String getHKStockThroughHoldingUrl(String symbol) {
        // API_HK_STOCK_THROUGH_HOLDING has no trailing slash, so "/" is added before the
        // upper-cased, encoded symbol.
        return API_HK_STOCK_THROUGH_HOLDING + "/" + UriConfigs.encode(symbol.toUpperCase());
    }

    /**
     * 机构持有 request
     *
     * @param contract IBContract
     * @return URL
     */
    public static String getOrganizationHoldingUrl(IBContract contract) {
        // Only Hong Kong and US contracts get a URL; any other contract returns null, so callers
        // must check before requesting.
        if (contract.isHk()) {
            return Api.BASE_QUOTE_URL + "/hkstock/stock_info/org_hold/" + UriConfigs.encode(contract.getSymbol());
        } else if (contract.isUs()) {
            return Api.BASE_QUOTE_URL + "/stock_info/org_hold/" + UriConfigs.encode(contract.getSymbol());
        }
        return null;
    }

    /**
     * 港股——机构列表
     *
     * @return 返回的URL的地址
     */
    public static String getHKOrganizationHoldListUrl() {
        return Api.BASE_QUOTE_URL + "/hkstock/stock_info/broker_hold_list";
    }

    public static String getHKFavoredOrganizationHoldListUrl() {
        return Api.BASE_QUOTE_URL + "/hkstock/stock_info/broker_hold_watch_list";
    }

    public static String getAllTypeMarketBriefsUrl(boolean refreshOptFut, boolean withIndices) {
        // The booleans are written as "true" or "false" in the query string, withIndices first and
        // then refreshOptFut.
        return Api.BASE_QUOTE_URL + "/stock_info/brief/all?withIndices=" + withIndices + "&refreshOptFut=" + refreshOptFut;
    }

    public static String getStockBelongedPlatesUrl(String symbol) {
        return Api.BASE_QUOTE_URL + "/market/plate/belonged/" + UriConfigs.encode(symbol);
    }

    public static String getHKIndexAvgPEUrl(String market) {
        // String.format replaces the %s in API_HK_INDEX_AVG_PE with market. If update() has not
        // run, the format string is null and String.format throws NullPointerException.
        return String.format(API_HK_INDEX_AVG_PE, market);
    }


    /**
     * Each symbol becomes {"symbol": s} inside "items", in list order, and an empty list gives
     * {"items": []}. Any exception, including the NullPointerException from a null list, is passed
     * to L.exception, and the method returns null, so callers must handle a null body.
     */
    public static JSONObject makeMarketBriefsParams(List<String> symbols) {
        JSONObject body;
        try {
            JSONArray items = new JSONArray();
            for (String symbol : symbols) {
                JSONObject item = new JSONObject();
                item.put("symbol", symbol);
                items.put(item);
            }
            body = new JSONObject();
            body.put("items", items);
        } catch (Exception e) {
            L.exception(e);
            body = null;
        }
        return body;
    }

    /**
     * @param lite 马上进入详情页需要的快速刷新
     */
    public static Map<String, ?> makeMarketBriefsUrlParams(boolean lite) {
        // refreshOptFut is always true; only lite varies with the argument.
        Map<String, Object> params = UriConfigs.newParams();
        params.put("lite", lite);
        params.put("refreshOptFut", true);
        return params;
    }

    /**
     * Builds the same {"items":[{"symbol": ...}]} shape as makeMarketBriefsParams, for one
     * contract. params is assigned only after items is built, so a failure there returns null.
     */
    public static JSONObject makeUsStockDetailParams(IBContract contract) {
        JSONObject params = null;
        try {

            // 美股
            JSONArray items = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("symbol", contract.getSymbol());
            items.put(item);

            params = new JSONObject();
            params.put("items", items);
        } catch (Exception e) {
            L.exception(e);
        }
        return params;
    }

    /**
     * Crypto uses a different body shape: a "symbols" array of bare strings rather than objects
     * under "items".
     */
    public static JSONObject makeCryptoDetailParams(IBContract contract) {
        JSONObject params = null;
        try {

            // 数字货币
            JSONArray items = new JSONArray();
            items.put(contract.getSymbol());

            params = new JSONObject();
            params.put("symbols", items);
        } catch (Exception e) {
            L.exception(e);
        }
        return params;
    }

    /**
     * Same single "symbol" entry as makeSymbolParams, but typed Map<String, Object> so callers can
     * add keys.
     */
    public static Map<String, Object> makeGreyDetailParams(String symbol) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        return params;
    }

    /**
     * Same single "symbol" entry as makeGreyDetailParams.
     */
    public static Map<String, Object> makeUnitShareDetailParams(String symbol) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        return params;
    }

    /**
     * 获取盘前盘后的盈亏专用的KL图的参数
     *
     * @param beginTime 开始时间
     * @param endTime   结束时间
     */
    public static Map<String, ?> makePnlKlingChartDataParams(String symbol, long beginTime, long endTime) {
        // beginTime and endTime go in as longs, exactly as given; manualRefresh is always the
        // boolean true.
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("manualRefresh", true);
        return params;
    }

    /**
     * K线图表的远程加载历史数据 params配置
     *
     * @param contract                 IBcontact
     * @param oldDataStartTimeMillis   需要加载的时间
     * @param period                   图表周期
     * @param right                    复权
     * @param isHistoricalValidateData 作为manualRefresh传给港股和澳股
     */
    public static Map<String, ?> makeHistoricalChartDataParams(IBContract contract, long oldDataStartTimeMillis, ChartPeriod period, Right right, boolean isHistoricalValidateData) {
        // endTime is always set. China adds period and end with the same timestamp; Hong Kong or
        // AU adds manualRefresh. For example, a China contract at 1000 gives endTime=1000,
        // period=p, end=1000, right=right.toString().
        Map<String, Object> params = UriConfigs.newParams();
        params.put("endTime", oldDataStartTimeMillis);

        if (contract.isCn()) {
            params.put("period", period);
            params.put("end", oldDataStartTimeMillis);

        } else if (contract.isHk() || contract.isAu()) {
            params.put("manualRefresh", isHistoricalValidateData);
        }

        // This is a separate if, not else-if, so it runs after the market branch above. Here
        // period is put as the ChartPeriod object itself, while right is put as a string.
        if (contract.isDigiccy()) {
            // 加密货币
            params.put("period", period);
            params.put("symbol", contract.getSymbol());
        }

        // right must be non-null, or toString throws.
        params.put("right", right.toString());
        return params;
    }

    public static Map<String, ?> makeMarketPackageParams(int pageIndex, int pageSize, int sortState, String sort) {
        Map<String, Object> params = UriConfigs.newParams();
        // sortState 0 gives "desc"; any other value, negatives included, gives "asc".
        params.put("order", (sortState == 0 ? "desc" : "asc"));
        // Negative pages clamp to 0: pageIndex -3 sends page 0, and 2 sends 2.
        params.put("page", pageIndex > 0 ? pageIndex : 0);
        params.put("compare", sort);

        // Positive sizes pass through and -1 is kept as is. Zero and every other negative fall
        // back to 20, so pageSize 0 or -5 both send size 20.
        int size;
        if (pageSize > 0) {
            size = pageSize;
        } else if (pageSize == -1) {
            size = -1;
        } else {
            size = 20;
        }
        params.put("size", size);
        return params;
    }

    /**
     * limit is always sent, even when zero. order is added only when TextUtils.isEmpty reports it
     * non-null and non-empty.
     */
    public static Map<String, ?> makeETFEarningsRankingParams(String classify, String leverage, String earningsType, int limit, String order) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("classify", classify);
        params.put("leverage", leverage);
        params.put("earningsType", earningsType);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }
        return params;
    }

    /**
     * filterLeverage is always sent; order only when non-empty.
     */
    public static Map<String, ?> makeETFRankingParams(String order, boolean filterLeverage) {
        Map<String, Object> params = UriConfigs.newParams();

        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }
        params.put("filterLeverage", filterLeverage);
        return params;
    }

    /**
     * Same as makeETFRankingParams plus page, which is sent unclamped.
     */
    public static Map<String, ?> makeUKETFRankingParams(String order, boolean filterLeverage, int pageIndex) {
        Map<String, Object> params = UriConfigs.newParams();

        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }
        params.put("page", pageIndex);
        params.put("filterLeverage", filterLeverage);
        return params;
    }

    /**
     * classify, direction and leverage are sent even when null. Only order is conditional.
     */
    public static Map<String, ?> makeETFFilterParams(String classify, String direction, String leverage, int limit, String order) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("classify", classify);
        params.put("direction", direction);
        params.put("leverage", leverage);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }
        return params;
    }

    public static Map<String, ?> makeUKMarketParams(boolean filterLeverage, String topicId, String rankingId) {
        Map<String, Object> params = UriConfigs.newParams();
        // Beyond the filter flag, three flags are fixed at true; topicId and rankingId are omitted
        // when null or empty.
        params.put("filterLeverage", filterLeverage);

        params.put("configIndices", true);

        // 获取股票名称，图片，交易量
        params.put("withThumb", true);

        // 获取股票热力图的数据
        params.put("withHeatMap", true);

        if (!TextUtils.isEmpty(topicId)) {
            params.put("topicId", topicId);
        }
        if (!TextUtils.isEmpty(rankingId)) {
            params.put("rankingId", rankingId);
        }
        return params;
    }

    public static Map<String, ?> makeSIAUMarketParams(int limit, boolean filterLeverage,
                                                      String topicId, String rankingId, String etfTopicId, int etfTopicLimit,
                                                      int optionLimit) {
        Map<String, Object> params = UriConfigs.newParams();
        // packageId is a fixed semicolon-separated list of three ids. conceptLimit is fixed at 6.
        // etfTopicId is put even when null or empty, unlike topicId and rankingId below.
        params.put("packageId", "package_china;package_popular;package_etf");
        params.put("limit", limit);
        params.put("filterLeverage", filterLeverage);
        params.put("configIndices", true);
        // 获取股票名称，图片，交易量
        params.put("withThumb", true);
        // 获取股票热力图的数据
        params.put("withHeatMap", true);
        // 获取概念板块数据
        params.put("withConcept", true);
        // 概念板块列表限制数量
        params.put("conceptLimit", 6);
        // 获取ETF专题
        params.put("withEtfTopic", true);
        // ETF专题ID
        params.put("etfTopicId", etfTopicId);
        // ETF专题限制数量
        params.put("etfTopicLimit", etfTopicLimit);
        // 获取精选期权简要簿的数量
        params.put("optionLimit", optionLimit);

        if (!TextUtils.isEmpty(topicId)) {
            params.put("topicId", topicId);
        }
        if (!TextUtils.isEmpty(rankingId)) {
            params.put("rankingId", rankingId);
        }
        return params;
    }

    /**
     * page and size are sent exactly as given, with no clamping or default, unlike
     * makeMarketPackageParams.
     */
    public static Map<String, ?> makeMarketUSStockAdrParams(int pageIndex, int pageSize, int sortState) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("page", pageIndex);
        params.put("size", pageSize);
        params.put("order", (sortState == 0 ? "desc" : "asc"));
        return params;
    }

    public static Map<String, ?> makeMarketGlobalParams() {
        // The no-argument form sends realtime=false.
        return makeMarketGlobalParams(false);
    }

    public static Map<String, ?> makeMarketGlobalParams(boolean realtime) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("realtime", realtime);
        return params;
    }

    /**
     * tradingStatus depends on period: preHourMinute sends 1, postHourMinute sends 3 and overnight
     * sends 5. Any other period leaves the key out and sends only the two indices.
     */
    public static Map<String, ?> makeMarketTickPrePostParams(int beginIndex, int endIndex, ChartPeriod period) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("beginIndex", beginIndex);
        params.put("endIndex", endIndex);
        if (period == ChartPeriod.preHourMinute) {
            params.put("tradingStatus", 1);
        } else if (period == ChartPeriod.postHourMinute) {
            params.put("tradingStatus", 3);
        } else if (period == ChartPeriod.overnight) {
            params.put("tradingStatus", 5);
        }
        return params;
    }

    /**
     * Same items shape as makeUsStockDetailParams, but built from a raw symbol string; the result
     * is null if building fails before params is assigned.
     */
    public static JSONObject makeOTCDepthParams(String symbol) {
        JSONObject params = null;
        try {

            // 美股
            JSONArray items = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("symbol", symbol);
            items.put(item);

            params = new JSONObject();
            params.put("items", items);
        } catch (Exception e) {
            L.exception(e);
        }
        return params;
    }

    /**
     * Same page, size and order rules as makeMarketUSStockAdrParams: no clamping, and sortState 0
     * means "desc".
     */
    public static Map<String, ?> makeMarketAHRankParams(int pageIndex, int pageSize, int sortState) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("page", pageIndex);
        params.put("size", pageSize);
        params.put("order", (sortState == 0 ? "desc" : "asc"));
        return params;
    }

    /**
     * Both values are fixed, so this request differs from makeAStockFinanceTableParams only in its
     * type.
     */
    public static Map<String, ?> makeAStockFinanceTabParams() {
        Map<String, Object> params = UriConfigs.newParams();
        // 获取筛选条件
        params.put("version", "v5");
        // tableType必须是index
        params.put("type", "index");
        return params;
    }

    /**
     * version is kept at v5 to match the tab request, while type comes from the caller.
     */
    public static Map<String, ?> makeAStockFinanceTableParams(String type) {
        Map<String, Object> params = UriConfigs.newParams();
        // 获取表格数据
        params.put("version", "v5");
        params.put("type", type);
        return params;
    }


    /**
     * range is sent under the key "limit", unchanged.
     */
    public static Map<String, ?> makeUSStockAnalysisPriceTrendParams(int range) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("limit", range);
        return params;
    }

    /**
     * num is sent as given, with no bounds check.
     */
    public static Map<String, ?> makeUSStockAnalystRatingsParams(int num) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("num", num);
        return params;
    }

    /**
     * Carries only the filterLeverage flag.
     */
    public static Map<String, ?> makeETFDetailWithLeverageParams(boolean filterLeverage) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("filterLeverage", filterLeverage);
        return params;
    }

    /**
     * region is a plain string here and goes under "market", while the Region-typed builders below
     * send region.toString().
     */
    public static Map<String, ?> makeShareHolderCountParams(String symbol, String region) {

        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        params.put("market", region);
        return params;
    }

    /**
     * 通用市场市盈率周用的Param
     *
     * @param symbol 代码
     * @param region market
     * @return params
     */
    public static Map<String, ?> makeFinancePEPBHistoryParams(String symbol, Region region) {
        // region.toString() becomes "market"; a null region throws NullPointerException.
        Map<String, Object> params = UriConfigs.newParams();

        params.put("symbol", symbol);
        params.put("market", region.toString());
        return params;
    }

    public static Map<String, ?> makeFinanceTabUsParams(Region region) {
        Map<String, Object> params = UriConfigs.newParams();

        // period is a single literal joining both values with '|'; market comes from
        // region.toString().
        params.put("period", "annual|quarterly");
        params.put("market", region.toString());
        return params;
    }

    /**
     * Same keys and conversion as makeFinancePEPBHistoryParams.
     */
    public static Map<String, ?> makeSummaryParams(String symbol, Region region) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        params.put("market", region.toString());
        return params;
    }

    /**
     * topicId and rankingId are always put, even when null or empty, unlike makeUKMarketParams and
     * makeSIAUMarketParams, which skip empty values.
     */
    public static Map<String, ?> makeAMarketParams(String topicId, String rankingId) {
        Map<String, Object> params = UriConfigs.newParams();
        // 获取股票名称，图片，交易量
        params.put("withThumb", true);

        params.put("topicId", topicId);
        params.put("rankingId", rankingId);
        // 获取股票热力图的数据
        params.put("withHeatMap", true);
        return params;
    }

    public static Map<String, ?> makeTabRegionParams(Region region) {
        Map<String, Object> params = UriConfigs.newParams();
        // Only "market" is sent, taken from region.toString().
        params.put("market", region.toString());
        return params;
    }

    /**
     * period is a plain string here, not a ChartPeriod.
     */
    public static Map<String, ?> makeMarketConnectInflowParams(String period, String id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("period", period);
        params.put("id", id);
        return params;
    }

    /**
     * limit is sent as given.
     */
    public static Map<String, ?> makeHKIndexLimitParams(int limit) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("limit", limit);
        return params;
    }

    /**
     * orgIds follow the set's iteration order, so a set without a fixed order can change the array
     * order between calls. isCn true sends "CN", otherwise "HK". Any exception is passed to
     * L.exception and null is returned.
     */
    public static JSONObject makeHKFavoredBrokerParams(Set<String> brokerIDSet, int page, String sortName, String sort, boolean isCn) {
        try {
            JSONObject param = new JSONObject();

            JSONArray brokenIDArray = new JSONArray();
            for (String id : brokerIDSet) {
                brokenIDArray.put(id);
            }

            param.put("orgIds", brokenIDArray);

            param.put("page", page);
            param.put("sort", sort);
            if (isCn) {
                param.put("market", "CN");
            } else {
                param.put("market", "HK");
            }
            param.put("sortName", sortName);
            return param;
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    /**
     * Query-map counterpart of makeHKFavoredBrokerParams, without orgIds; isCn picks "CN" or "HK"
     * the same way.
     */
    public static Map<String, ?> makeHKBrokerParams(int page, String sortName, String sort, boolean isCn) {
        Map<String, Object> params = UriConfigs.newParams();

        params.put("page", page);
        params.put("sort", sort);
        params.put("sortName", sortName);
        if (isCn) {
            params.put("market", "CN");
        } else {
            params.put("market", "HK");
        }
        return params;
    }

    public static Map<String, ?> makeCompanyContractParams(String symbol, String region) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("symbol", symbol);
        params.put("market", region);
        return params;
    }

    /**
     * The long is sent unchanged under "timestamp".
     */
    public static Map<String, ?> makeTimestampParams(long beginTimestamp) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("timestamp", beginTimestamp);
        return params;
    }

    /**
     * 拼接先前周期图表数据url参数
     *
     * @param beginTime 开始时间点
     * @param limit     limit
     * @param right     复权参数
     * @return 参数map
     */
    public static Map<String, ?> makePeriodChartDataParam(long beginTime, long limit, Right right) {
        // limit is sent only when positive, so 0 or a negative value omits the key. isAsc is
        // always true, and manualRefresh is the integer 1 here, whereas
        // makePnlKlingChartDataParams sends the boolean true.
        Map<String, Object> params = UriConfigs.newParams();
        params.put("beginTime", beginTime);
        params.put("right", right.toString());
        if (limit > 0) {
            params.put("limit", limit);
        }
        params.put("isAsc", true);
        params.put("manualRefresh", 1);
        return params;
    }

    /**
     * 拼接先前周期图表数据url参数
     *
     * @param beginTime 开始时间点
     * @param limit     limit
     * @param right     复权参数
     * @param symbol    symbol
     * @param period    period
     * @return 参数map
     */
    public static Map<String, ?> makePeriodChartDataParam(long beginTime, long limit, Right right, String symbol, String period) {
        // Same keys as the three-argument overload; symbol and period are added only when
        // non-null, so passing null for both yields the same map.
        Map<String, Object> params = UriConfigs.newParams();
        params.put("beginTime", beginTime);
        params.put("right", right.toString());
        if (limit > 0) {
            params.put("limit", limit);
        }
        params.put("isAsc", true);
        params.put("manualRefresh", 1);
        if (symbol != null) {
            params.put("symbol", symbol);
        }
        if (period != null) {
            params.put("period", period);
        }
        return params;
    }

    public static JSONObject getParticipantHistoryParam(String group, int participantType, int page,
                                                        String order, String compare, String targetMarket) {
        // The object exists before the try, so a failure keeps the keys set so far and still
        // returns the object. group goes under "name", and targetMarket is sent under "period".
        JSONObject params = new JSONObject();
        try {
            params.put("name", group);
            params.put("type", participantType);
            params.put("page", page);
            params.put("order", order);
            params.put("compare", compare);
            params.put("period", targetMarket);
        } catch (Exception e) {
        }
        return params;
    }

    public static Map<String, Object> makeSuggestionParam(boolean withFund, boolean withBond, boolean withForex,
                                                          boolean withWarrantChain, String market, String bizFilter) {
        // Apart from the caller's flags and market, withTigerVault is always true and
        // forceInsertFund is always false.
        Map<String, Object> params = UriConfigs.newParams();
        params.put("withFund", withFund);
        params.put("withBond", withBond);
        params.put("withForex", withForex);
        params.put("market", market);
        params.put("withTigerVault", true);
        params.put("withWarrantChain", withWarrantChain);
        params.put("forceInsertFund", false);
        // bizFilter is added only when it is non-null and non-empty; otherwise the key is absent.
        if (null != bizFilter && !bizFilter.isEmpty()) {
            params.put("bizFilter", bizFilter);
        }
        return params;
    }

    public static Map<String, ?> makeExtremeScenarioParam(String deposit_status, String push_account, String license) {
        // Keys are snake_case, matching the parameter names, and all three values are put even
        // when null.
        Map<String, Object> params = UriConfigs.newParams();
        params.put("deposit_status", deposit_status);
        params.put("push_account", push_account);
        params.put("license", license);
        return params;
    }
}
