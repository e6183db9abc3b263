/*
 * Maps a package or ranking code string to the screen category that shows it. Each constant holds
 * the codes it accepts, and fromString scans the constants in declaration order, returns the first
 * whose list contains the exact code, and records that code in the constant's realCode. Because
 * realCode lives on the shared enum constant, each successful lookup overwrites the value seen by
 * every holder of that constant, so read getRealCode right after the fromString call that set it.
 */
package com.quaroza.kernel.data.quote;

import android.text.TextUtils;

import base.stock.tools.data.CollectionUtil;

import java.util.Arrays;
import java.util.List;

public enum PackageType {

    /**
     * Constants built with a single empty string get a one-element list holding "". fromString
     * never matches it, because it returns OTHER for empty input first.
     */
    OTHER(""),

    HOT_BLOCK("industry", "concept"),//热门板块
    HOT_STOCK("crossExchangeTop", "package_hkntl", "main", "gem", "kcbTop"),// 美港中国龙头
    CHINA_AND_STAR("package_nz_popular", "package_nz_etf", "package_uk_popular", "package_si_popular", "package_si_reits",
            "package_si_dlc", "package_au_popular"),//中国及星洲新西兰英国热门股
    NEW_CHINA_AND_STAR("package_china", "package_popular", "package_global_indexes", "package_singapore",
            "package_australia"),//全球精选面板
    STOCK_AH("package_ah"),//AH股
    STOCK_HK_ETF("package_hketf"),//港股杠杆ETF
    STOCK_ETF(""),//STOCK主页美股ETF
    PLATE(""),//板块主页
    CONSTITUENT(""),//成分股主页

    TODAY_UP_DOWN("drop", "top"),// 今日涨跌幅分页
    TODAY_WEEK_52("week52_new_low", "week52_new_high"),  // 今日52周分页
    TODAY_IPO("ipos"),  // 今日IPO分页
    TODAY_EARNING_DIVIDEND("earnings", "dividends"),    // 今日财报、分红分页
    TODAY_CN_NOTICE("bonus", "resumed", "additional", "suspension", "temporary_suspension"), // 今日大陆通告分页
    TODAY_CN_REPORTED("reported"), // 今日大陆早报分页

    CN_HK_CONNECT(""),

    HK_ADR("package_adr"),//港股ADR
    UK_FUND("package_uk_popular_fund", "package_uk_indices_UKX", "package_uk_etf_featured", "package_uk_etf"),// 英国基金
    AU_ETF("package_au_etf"),//澳洲etf

    /*Global Tab电池*/
    GLOBAL_TAB_FOREX("package_all_exchange_rate", "package_important_exchange_rate", "package_basic_exchange_rate",
            "package_cross_exchange_rate"),//Global tab外汇
    GLOBAL_TAB_BOND("package_all_bond", "package_american_region_bond", "package_asia_pacific_region_bond",
            "package_europe_africa_middle_east_bond"),//Global tab债券
    GLOBAL_TAB_INDICES("ALL", "US", "HK", "SI", "AU", "CN", "NZ"),//Global tab 指数
    /*Global Tab排行*/
    RANKING("changeRate", "turnoverRate", "amount", "volume", "amplitude",
            "changeRate5Min", "hourTradingChangeRate", "preHourTradingChangeRate", "postHourTradingChangeRate"),//行情排行

    RI_RANKING("TOP_TRADE", "HIGH_YIELD_DIVIDEND", "POPULAR_ETF", "TOP_GAINER"), //余利宝排行

    CRYPTO_RANKING("change_rate_desc","change_rate_asc"),//加密排行榜
    OPTION_RANKING("totalVolume", "totalOpenInt", "impliedVol30Days", "iv30DChangeRate",
            "ivHisVRatio", "percentile", "callPutRatio", "cprChangeRate"),//期权排行榜

    ;

    private List<String> options;
    private String realCode;//保存匹配到的代码

    public List<String> getOptionList()
    {
        return options;
    }


    public String getRealCode() {
        return realCode;
    }

    public void setRealCode(String realCode) {
        this.realCode = realCode;
    }

    /**
     * Exact, case-sensitive match; false when the option list is empty.
     */
    public boolean contains(String id) {
        return !CollectionUtil.isEmpty(options) && options.contains(id);
    }

    PackageType(String ...optionCodes)
    {
        if (!CollectionUtil.isEmpty(optionCodes)) {
            // Arrays.asList gives a fixed-size list backed by the varargs array, so options cannot
            // be added or removed later.
            options = Arrays.asList(optionCodes);
        }
    }

    public static PackageType fromString(String str)
    {
        if (!TextUtils.isEmpty(str)) {
            // Declaration order decides ties: a code listed under two constants resolves to the
            // earlier one.
            for (PackageType type : PackageType.values()) {
                if (!CollectionUtil.isEmpty(type.getOptionList())) {
                    for (String option : type.getOptionList()) {
                        if (str.equals(option)) {
                            type.setRealCode(str);
                            return type;
                        }
                    }
                }
            }
        }

        // Reached for null, empty or unknown codes; OTHER's realCode is left unchanged.
        return OTHER;
    }

    /**
     * Exact, case-sensitive check; the same code is also one of NEW_CHINA_AND_STAR's options.
     */
    public static boolean isPackageGlobalIndexes(String packageId)
    {
        return "package_global_indexes".equals(packageId);
    }
}
