/*
 * Stores discovery-screen and economy-calendar UI choices through static getters and setters over
 * PrefUtil, and the class itself holds no state. Each getter and setter pair builds its storage
 * key by passing a group prefix and a key constant to PrefUtil.genKey, so a getter and its setter
 * must use the same prefix or they read and write different entries. The hotspot radar entries
 * append the current account UUID to the key, so each account keeps its own values. The other
 * entries are shared across accounts.
 */
package base.stock.trade.utils;

import base.stock.tools.io.PrefUtil;

import com.quaroza.kernel.oauth.AccountKernelModel;

public class DiscoveryPrefs {

    private static final String PREF_KEY_OPPORTUNITY_POSITION = "pref_opportunity_position";
    private static final String PREF_KEY_OPTION_SCREENER_LIST_TAB = "pref_option_screener_list_tab";
    private static final String PREF_KEY_STOCK_SCREENER_LIST_TAB = "pref_stock_screener_list_tab";
    private static final String PREF_KEY_IMPORTANT_DATA_FILER = "pref_important_data_filter";
    private static final String PREF_KEY_ECONOMY_DATA_FILER = "pref_economy_data_filter";
    private static final String PREF_KEY_PERIODICAL_RANK_INDEX = "pref_periodical_rank_period_index";
    /**
     * This key has already been passed through genKey with an account prefix here. isProMode and
     * setProMode pass it through genKey again with the discovery prefix, so the stored key carries
     * both prefixes.
     */
    private static final String PREF_KEY_DISCOVERY_PRO_LITE = PrefUtil.genKey("account__", "discovery_pro_lite");
    private static final String PREF_KEY_PERIODICAL_STOCK_SETTINGS = "pref_key_periodical_stock_settings";
    private static final String PREF_KEY_UNUSUAL_STOCK_SETTINGS = "pref_key_unusual_stock_settings";
    private static final String PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT = "pref_hotspot_radar_pre_content";
    private static final String PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT_SHOW_POPUP = "pref_hotspot_radar_pre_content_show_popup";

    /**
     * Defaults to false when nothing has been stored, so the important-data filter starts off.
     */
    public static boolean isFilterCalendarImportant() {
        return PrefUtil.getBoolean(PrefUtil.genKey("economy_calendar", PREF_KEY_IMPORTANT_DATA_FILER), false);
    }

    public static void setFilterCalendarImportant(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("economy_calendar", PREF_KEY_IMPORTANT_DATA_FILER), enable);
    }

    public static boolean isFilterCalendarEconomy() {
        return PrefUtil.getBoolean(PrefUtil.genKey("economy_calendar", PREF_KEY_ECONOMY_DATA_FILER), false);
    }

    public static void setFilterCalendarEconomy(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("economy_calendar", PREF_KEY_ECONOMY_DATA_FILER), enable);
    }

    /**
     * Returns 0 until a value is stored. Any stored int is returned as is, with no range check
     * against the number of periods.
     */
    public static int getPeriodicalRankIndex() {
        return PrefUtil.getInt(PrefUtil.genKey("discovery__", PREF_KEY_PERIODICAL_RANK_INDEX), 0);
    }

    public static void setPeriodicalRankIndex(int index) {
        PrefUtil.putInt(PrefUtil.genKey("discovery__", PREF_KEY_PERIODICAL_RANK_INDEX), index);
    }

    /**
     * Unlike the other flags, this defaults to true, so pro mode stays on until setProMode(false)
     * is called.
     */
    public static boolean isProMode() {
        return PrefUtil.getBoolean(PrefUtil.genKey("discovery__", PREF_KEY_DISCOVERY_PRO_LITE), true);
    }

    public static void setProMode(boolean isPro) {
        PrefUtil.putBoolean(PrefUtil.genKey("discovery__", PREF_KEY_DISCOVERY_PRO_LITE), isPro);
    }


    public static int getOpportunityPosition() {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_OPPORTUNITY_POSITION), 0);
    }

    public static void setOpportunityPosition(int position) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_OPPORTUNITY_POSITION), position);
    }


    public static int getOptionScreenerListTab() {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_OPTION_SCREENER_LIST_TAB), 0);
    }

    public static void setOptionScreenerListTab(int tab) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_OPTION_SCREENER_LIST_TAB), tab);
    }

    public static int getStockScreenerListTab() {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_STOCK_SCREENER_LIST_TAB), 0);
    }

    public static void setStockScreenerListTab(int tab) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_STOCK_SCREENER_LIST_TAB), tab);
    }


    /**
     * The key includes AccountKernelModel.getUuid(), read at call time, so values written under
     * one account are not seen after switching to another.
     */
    public static void setHotspotRadarPreContent(String ids) {
        PrefUtil.putString(PrefUtil.genKey("discovery__", PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT + AccountKernelModel.getUuid()), ids);
    }
    /**
     * Returns an empty string, not null, when nothing is stored for the current account.
     */
    public static String getHotspotRadarPreContent() {
        return PrefUtil.getString(PrefUtil.genKey("discovery__", PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT + AccountKernelModel.getUuid()), "");
    }

    public static void setHotspotRadarPreShowPopup(String value) {
        PrefUtil.putString(PrefUtil.genKey("discovery__", PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT_SHOW_POPUP + AccountKernelModel.getUuid()), value);
    }
    public static String getHotspotRadarPreShowPopup() {
        return PrefUtil.getString(PrefUtil.genKey("discovery__", PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT_SHOW_POPUP + AccountKernelModel.getUuid()), "");
    }
}
