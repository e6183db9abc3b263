/*
 * Lists the kinds of banner the quote screens can show, each carrying a string resource for its
 * text and a numeric level used for ordering. Gson maps JSON names to constants through
 * @SerializedName, and fromQuoteAction maps a few plain action strings the same way. Per-type
 * switches supply a portfolio icon attribute, a banner icon attribute and a tracking label. Two
 * nested comparators order types by level, one ascending and one descending, and BannerManager's
 * level sort also relies on getLevel.
 */
package com.quaroza.kernel.data.quote.fundamental;

import android.text.TextUtils;

import base.stock.tools.ResourceUtil;

import com.google.gson.annotations.SerializedName;
import com.quaroza.tigerkernel.R;

import java.util.Comparator;

public enum BannerType {

    /**
     * Gson reads and writes this constant as "aStockLv0"; constants without the annotation use
     * their own enum name in JSON.
     */
    @SerializedName("aStockLv0")
    A_STOCK_QUOTE_NIL(R.string.common_ashare_market_data_nil, 0),

    FUTURE_NEGATIVE_PRICE(R.string.empty, 0),
    OPT_LAST_WEEK_TIPS_INDEX(R.string.common_nan_123, 14),
    OPT_LAST_WEEK_TIPS(R.string.common_nan_123, 15),
    A_STOCK_QUOTE_LV0(R.string.common_lv_ashare_quote, 0),

    ON_PLACE_ORDER_LV0(R.string.empty, 0),
    @SerializedName("delisting")
    DELISTING(R.string.common_delisting, 0),
    MARKET_CLOSE(R.string.common_closing_notice, 0),
    REFRSH_NOTICE(R.string.mobile_comm_common_bmp,0),
    HK_DISCLAIMER(R.string.common_hk_stock_disclaimer, 1),
    HK_ALERT_EXCEPTION(R.string.mobile_comm_common_hkdelayquote_reminder, 1),
    OTC_QUOTE_DELAY(R.string.common_data_type_delayed_minutes, 1),
    EXTREME_SCENARIO(R.string.common_extreme_scenario, 1),
    STOP_DEAL(R.string.common_stop_deal, 2),
    @SerializedName("symbolChange")
    SYMBOL_CHANGE(R.string.common_symbol_change, 3),
    US_IPO(R.string.common_ipo_1, 4),
    GREY_TRADING(R.string.common_grey_market_trading, 4),
    COMPANY_ACTION(R.string.common_corporate_actions, 5),
    @SerializedName("split")
    SPLIT(R.string.common_split_date, 7),
    @SerializedName("shareSplit")
    SHARE_SPLIT(R.string.common_split, 7),
    @SerializedName("reverseSplit")
    REVERSE_SPLIT(R.string.common_merge, 8),
    @SerializedName("dividend")
    DIVIDEND(R.string.mobile_comm_common_ex_date, 9),
    /**
     * FINANCE_NOTICE and EARNING share the same text and level 10, so neither comparator
     * distinguishes them; they differ only in their icons and tracking labels.
     */
    @SerializedName("financeNotice")
    FINANCE_NOTICE(R.string.common_financial_report_announcement, 10),
    @SerializedName("earning")
    EARNING(R.string.common_financial_report_announcement, 10),
    PUSH(R.string.mobile_comm_common_push, 9),
    RIGHTS_DEAL(R.string.common_rights_deal, 10),

    FUTURE_WILL_EXPIRE(R.string.empty, 11),
    FUTURE_BETWEEN_EXPIRE_SOLDOUT(R.string.empty, 12),
    FUTURE_WILL_SOLDOUT(R.string.empty, 13),
    FUTURE_HAD_SOLDOUT(R.string.empty, 14),
    OPT_STATUS(R.string.common_nan_123, 15),
    LIVE_AD(R.string.common_live, 16),
    US_OPTION_LV2_SERVER_ERROR(R.string.empty, 0),
    FUTURE_MAIN_RELATIVE_CONTRACT_CHANGED(R.string.empty, 0),
    RISK_HIGH(R.string.common_closing_notice, 0),
    TRADE_QUOTE_DELAY(R.string.empty, 1),
    INSTANT_FUNDING(R.string.empty, 2),
    HK_QUOTE_DELAY(R.string.common_hk_stock_disclaimer, 2),
    IPO_ACTION(R.string.empty, 0),

    /**
     * Its level is 0, so it ranks with the lowest types in any level sort.
     */
    NULL(R.string.empty, 0);

    private int resId;
    /**
     * Levels are not unique; several constants share 0, 1, 2 and others, and the comparators treat
     * equal levels as ties.
     */
    private int level;

    BannerType(int resId, int level) {
        this.resId = resId;
        this.level = level;
    }

    public String getText() {
        return ResourceUtil.getString(resId);
    }

    public int getLevel() {
        return level;
    }

    /**
     * Types not listed fall back to the company-action icon, so this method always returns a real
     * attribute.
     */
    public int getTypeIconAttrId() {
        switch (this) {
            case DELISTING:
                return R.attr.PortfolioDelistIcon;
            case HK_DISCLAIMER:
                return R.attr.PortfolioDisclaimerIcon;
            case STOP_DEAL:
                return R.attr.PortfolioStopDealIcon;
            case COMPANY_ACTION:
                return R.attr.PortfolioCompanyActionIcon;
            case SHARE_SPLIT:
                return R.attr.icPortfolioSplit;
            case REVERSE_SPLIT:
                return R.attr.icPortfolioRevSplit;
            case DIVIDEND:
                return R.attr.icPortfolioDividend;
            case FINANCE_NOTICE:
                return R.attr.PortfolioEarningIcon;
            default:
                return R.attr.PortfolioCompanyActionIcon;
        }
    }

    /**
     * Unlike getTypeIconAttrId, the default here is 0, which callers must treat as no icon;
     * HK_DISCLAIMER shares the refresh-notice icon.
     */
    public int getBannerIconAttrId() {
        switch (this) {
            case HK_DISCLAIMER:
            case REFRSH_NOTICE:
                return R.attr.icBannerRefreshNotice;
            case STOP_DEAL:
            case OPT_LAST_WEEK_TIPS_INDEX:
            case OPT_LAST_WEEK_TIPS:
            case FUTURE_WILL_EXPIRE:
            case FUTURE_BETWEEN_EXPIRE_SOLDOUT:
            case FUTURE_WILL_SOLDOUT:
            case FUTURE_HAD_SOLDOUT:
            case US_OPTION_LV2_SERVER_ERROR:
            case US_IPO:
            case FUTURE_MAIN_RELATIVE_CONTRACT_CHANGED:
            case A_STOCK_QUOTE_NIL:
            case FUTURE_NEGATIVE_PRICE:
                return R.attr.icBannerNotification;
            case DIVIDEND:
                return R.attr.icBannerCompanyAction;
            case SYMBOL_CHANGE:
                return R.attr.icBannerSymbolChange;
            case EARNING:
                return R.attr.icBannerEarning;
            case RIGHTS_DEAL:
                return R.attr.icBannerRightsDeal;
            default:
                return 0;
        }
    }

    /**
     * Accepts only the five strings listed, which are the same names those constants use in JSON;
     * other serialized names such as "earning", "split" or "symbolChange" return null, as does an
     * empty or null input.
     */
    public static BannerType fromQuoteAction(String quoteAction) {
        if (TextUtils.isEmpty(quoteAction)) {
            return null;
        }
        switch (quoteAction) {
            case "financeNotice":
                return FINANCE_NOTICE;
            case "dividend":
                return DIVIDEND;
            case "shareSplit":
                return SHARE_SPLIT;
            case "reverseSplit":
                return REVERSE_SPLIT;
            case "delisting":
                return DELISTING;
            default:
                return null;
        }
    }

    /**
     * HK_DISCLAIMER and DIVIDEND set the label and break out to the final return, while the other
     * listed types return directly; any other type, including SHARE_SPLIT and REVERSE_SPLIT, gets
     * the initial empty string.
     */
    public static String getTrackComponentString(BannerType bannerType) {
        String component = "";
        switch (bannerType) {
            case HK_DISCLAIMER:
                component = "港股BMP";
                break;
            case DIVIDEND:
                component = "公司行动";
                break;
            case SYMBOL_CHANGE:
                return "代码变更";
            case EARNING:
                return "财报";
            case RIGHTS_DEAL:
                return "供股权";
            case REFRSH_NOTICE:
                return "BMP";
            case SPLIT:
                return "拆合股";

        }
        return component;
    }

    /**
     * Ascending by level, so level-0 types such as DELISTING sort before LIVE_AD at 16.
     */
    public static class PortfolioComparator implements Comparator<BannerType> {
        @Override
        public int compare(BannerType o1, BannerType o2) {
            return o1.getLevel() - o2.getLevel();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }

    /**
     * Descending by level, the reverse of PortfolioComparator, and the same order BannerManager
     * uses for getLevelSortedActions.
     */
    public static class BannerTypeComparator implements Comparator<BannerType> {
        @Override
        public int compare(BannerType o1, BannerType o2) {
            return o2.getLevel() - o1.getLevel();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }
}
