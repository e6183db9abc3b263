/*
 * Lists the permission keys an account can carry, each constant holding the exact key string it
 * stands for. get turns a string into a constant by a case-insensitive whole-string comparison and
 * falls back to NONE. toString gives the key back, so a constant converts to and from its key
 * without a separate table.
 */
package com.quaroza.kernel.data.account;

import android.text.TextUtils;

public enum AccountPermission {
    /**
     * Each key in this enum appears once, even ignoring case, so get can match at most one
     * constant.
     */
    A_STOCK_QUOTE_Nil("aStockQuoteNil"),
    A_STOCK_QUOTE_LV0("aStockQuoteLv0"),
    A_STOCK_QUOTE_LV1("aStockQuoteLv1"),
    US_STOCK_QUOTE("usStockQuote"),
    /**
     * Matching is on the whole string, so "usStockQuoteLimited" resolves here and never to
     * US_STOCK_QUOTE.
     */
    US_STOCK_QUOTE_LIMITED("usStockQuoteLimited"),
    US_STOCK_QUOTE_BASIC("usQuoteBasic"),
    US_OTC_DEPTH_LV0("usOtcStockQuoteLv0"),
    US_OTC_DEPTH_LV1("usOtcStockQuoteLv1"),
    US_OTC_DEPTH_LV2("usOtcStockQuoteLv2"),

    US_STOCK_TRADE("usStockTrade"),
    US_OTC_TRADE("usOTCTrade"),

    US_OPTION_QUOTE("usOptionQuote"),
    US_OPTION_QUOTE_LV2("usOptionQuoteLv2"),
    US_OPTION_QUOTE_LV2_LIMITED("usOptionQuoteLv2Limited"),
    US_OPTION_TRADE("usOptionTrade"),
    US_OPTION_TRADE_LV1("usOptionTradeLv1"),
    US_OPTION_TRADE_LV2("usOptionTradeLv2"),
    US_OPTION_TRADE_LV3("usOptionTradeLv3"),
    US_OPTION_TRADE_LV4("usOptionTradeLv4"),
    US_OPTION_QUOTE_DELAY("usOptionQuoteDelay"),

    OMNIBUS_FUTURE_TRADE("futuresTrade"), // 标品期货交易权限
    OMNIBUS_FUTURE_DIGI_TRADE("digiFuturesTrade"), // 数字货币期货交易权限
    OMNIBUS_FRAC_SHARE_TRADE("usFracShareTrade"), // 碎股交易权限

    //港股交易权限
    HK_STOCK_TRADE("hkStockTrade"),
    UK_STOCK_TRADE("ukStockTrade"),
    NZ_STOCK_TRADE("nzStockTrade"),
    //沪深交易权限
    CN_STOCK_TRADE("cnStockTrade"),
    //港股行情权限
    HK_STOCK_QUOTE_LV0("hkStockQuoteLv0"),
    HK_STOCK_QUOTE_LV1("hkStockQuoteLv1"),
    HK_STOCK_QUOTE_LV2("hkStockQuoteLv2"),
    HK_STOCK_QUOTE_DELAY("hkStockQuoteDelay"),
    HK_STOCK_QUOTE_LV1_LIMITED("hkStockQuoteLv1Limited"),
    HK_STOCK_QUOTE_LV2_LIMITED("hkStockQuoteLv2Limited"),
    //期货行情权限
    FUT_QUOTE_LV1("FuturesQuoteLv1"), //期货行情一级
    FUT_QUOTE_LV1_LIMITED("FuturesQuoteLv1Limited"),
    FUT_QUOTE_LV2_LIMITED("FuturesQuoteLv2Limited"),
    FUT_QUOTE_LV0("FuturesQuoteLv0"), // 期货
    FUT_QUOTE_LV1_PLUS("FuturesQuoteLv1Plus"), // 期货
    FUT_QUOTE_LV2("FuturesQuoteLv2"),
    //英股行情权限
    UK_STOCK_QUOTE_LV0("ukStockQuoteLv0"),
    UK_STOCK_QUOTE_LV1("ukStockQuoteLv1"),
    //新加坡行情权限
    SI_STOCK_QUOTE_LV1_DELAY("siStockQuoteLv1Delay"),
    SI_STOCK_QUOTE_LV1("siStockQuoteLv1"),
    SI_STOCK_QUOTE_LV2("siStockQuoteLv2"),
    SI_STOCK_QUOTE_LV2_LIMITED("siStockQuoteLv2Limited"),
    // 新加坡交易权限
    SG_STOCK_TRADE("sgStockTrade"),
    // DLC期权
    SG_DLC_TRADE("sgDLCTrade"),

    //澳股行情表
    AU_STOCK_TRADE("auStockTrade"),
    AU_STOCK_QUOTE_LV0("auStockQuoteLv0"),
    AU_STOCK_QUOTE_LV2("auStockQuoteLv2"),
    AU_STOCK_QUOTE_LV2_LIMITED("auStockQuoteLv2Limited"),

    /**
     * A lookup for "usStockQuoteLv2ArcaDelay" returns US_STOCK_LV2_TAPE_ARCA_DELAY, not this ARCA
     * constant, because get compares the whole key.
     */
    US_STOCK_LV2_TAPE_OPEN_BOOK("usStockQuoteLv2Openbook"),
    US_STOCK_LV2_TAPE_ARCA("usStockQuoteLv2Arca"),
    US_STOCK_LV2_TAPE_ARCA_LIMITED("usStockQuoteLv2ArcaLimited"),
    US_STOCK_LV2_TAPE_TOTAL_VIEW("usStockQuoteLv2Totalview"),
    US_STOCK_LV2_TAPE_TOTAL_VIEW_LIMITED("usStockQuoteLv2TotalviewLimited"),
    // 美股行情延时权限
    US_STOCK_DELAY("usStockQuoteDelay"),
    US_STOCK_LV2_TAPE_OPEN_BOOK_DELAY("usStockQuoteLv2OpenbookDelay"),
    US_STOCK_LV2_TAPE_ARCA_DELAY("usStockQuoteLv2ArcaDelay"),
    US_STOCK_LV2_TAPE_TOTAL_VIEW_DELAY("usStockQuoteLv2TotalviewDelay"),
    US_STOCK_OVER_NIGHT("usStockQuoteOvernight"),
    // 港股期权行情权限
    HK_OPTION_QUOTE_LV0("hkOptionQuoteLv0"),
    HK_OPTION_QUOTE_LV1("hkOptionQuoteLv1"),
    HK_OPTION_QUOTE_LV1_DELAY("hkOptionQuoteLv1Delay"),
    HK_OPTION_QUOTE_LV2("hkOptionQuoteLv2"),
    HK_OPTION_QUOTE_LV1_LIMITED("hkOptionQuoteLv1Limited"),
    HK_OPTION_QUOTE_LV2_LIMITED("hkOptionQuoteLv2Limited"),
    CASH_PLUS_TRADE("cashPlusTrade"),
    CASH_PLUS2_TRADE("cashPlus2Trade"),
    //HK CRYPTO Quote
    HK_CRYPTO_QUOTE_LV1("hkCryptoQuoteLv1"),
    CRYPTO_QUOTE_LV1("cryptoQuoteLv1"),
    HK_CRYPTO_TRADE("hkCryptoTrade"),
    //基金超市
    FUND_MALL_TRADE("fundMallTrade"),
    SYEP_TRADE("syepTrade"),
    //纽股行情权限
    NZ_STOCK_QUOTE_LV0("nzStockQuoteLv0"),
    NZ_STOCK_QUOTE_LV2("nzStockQuoteLv2"),
    //港股灰盘交易权限
    HK_GREY_TRADE("hkGreyTrade"),
    //认股证交易权限
    WARRANTS_TRADE("warrantsTrade"),
    //牛熊证交易权限
    IOPT_TRADE("ioptTrade"),

    //FCN交易权限
    FCN_TRADE("fcnTrade"),

    //国库券交易权限
    TREASURY_TRADE("treasuryTrade"),
    //美国非衍生品加密货币交易权限
    US_CRYPTO_NON_DERIVATIVE_TRADE("usCryptoNonderivativeTrade"),
    //香港非衍生品加密货币交易权限
    HK_CRYPTO_NON_DERIVATIVE_TRADE("hkCryptoNonderivativeTrade"),
    /**
     * Returned by get for null, empty or unknown keys; the string "none" also maps here, so
     * callers cannot tell a real "none" from an unmatched key.
     */
    NONE("none"),
    ;

    /**
     * The external key; get compares against it and toString returns it.
     */
    String value;

    /**
     * Scans every constant on each call; TextUtils.isEmpty treats null as empty, so a null value
     * skips the loop and gives NONE.
     */
    public static AccountPermission get(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (AccountPermission temp : AccountPermission.values()) {
                if (temp.value.equalsIgnoreCase(value)) {
                    return temp;
                }
            }
        }
        return NONE;
    }

    AccountPermission(String value) {
        this.value = value;
    }

    /**
     * Returns the key, not the constant name, so concatenation or String.valueOf yields e.g.
     * "usOptionQuoteLv2" rather than US_OPTION_QUOTE_LV2; use name() for the constant name.
     */
    @Override
    public String toString() {
        return value;
    }
}
