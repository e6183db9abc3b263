/*
 * Stores the discovery screens' settings as key-value preferences through PrefUtil, with a static
 * getter and setter over one key for each setting. Keys are built by PrefUtil.genKey from a
 * section prefix and a constant name, and getters supply a default when nothing is stored.
 * Structured settings are saved as JSON text from GsonHelper.toJson and read back with
 * GsonHelper.fromJson, and a default object is used when parsing yields null. The two hotspot
 * radar entries also append AccountKernelModel.getUuid() to the key, so they read and write a
 * different entry whenever that value changes.
 */
package base.stock.discovery;

import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.discovery.data.StockFilter;
import base.stock.discovery.data.StockFilterSetting;
import base.stock.tools.GsonHelper;
import base.stock.tools.io.PrefUtil;

import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.oauth.AccountKernelModel;

import java.util.Map;

public class DiscoveryPrefs {
  private static final String PREF_KEY_IMPORTANT_DATA_FILER = "pref_important_data_filter";
  private static final String PREF_KEY_ECONOMY_DATA_FILER   = "pref_economy_data_filter";

  private static final String PREF_KEY_PERIODICAL_STOCK_SETTINGS = "pref_key_periodical_stock_settings";
  private static final String PREF_KEY_PERIODICAL_RANK_INDEX = "pref_periodical_rank_period_index";
  private static final String PREF_KEY_OPPORTUNITY_POSITION = "pref_opportunity_position";

  /**
   * Built with genKey here and passed through genKey again with the discovery prefix in isProMode
   * and setProMode, so the stored key carries both prefixes.
   */
  private static final String PREF_KEY_DISCOVERY_PRO_LITE       = PrefUtil.genKey(
      "account__", "discovery_pro_lite");

  private static final String PREF_KEY_UNUSUAL_STOCK_SETTINGS = "pref_key_unusual_stock_settings";
  private static final String PREF_KEY_OPTION_SCREENER_LIST_TAB = "pref_option_screener_list_tab";
  private static final String PREF_KEY_STOCK_SCREENER_LIST_TAB = "pref_stock_screener_list_tab";

  /**
   * Both calendar flags share the economy_calendar prefix and default to false, so a filter stays
   * off until its setter has stored true.
   */
  public static boolean isFilterCalendarImportant() {
    return PrefUtil.getBoolean(
        PrefUtil.genKey("economy_calendar", PREF_KEY_IMPORTANT_DATA_FILER),
        false);
  }

  public static void setFilterCalendarImportant(boolean enable) {
    PrefUtil.putBoolean(
        PrefUtil.genKey("economy_calendar", PREF_KEY_IMPORTANT_DATA_FILER),
        enable);
  }

  public static boolean isFilterCalendarEconomy() {
    return PrefUtil.getBoolean(
        PrefUtil.genKey("economy_calendar", PREF_KEY_ECONOMY_DATA_FILER),
        false);
  }

  public static void setFilterCalendarEconomy(boolean enable) {
    PrefUtil.putBoolean(
        PrefUtil.genKey("economy_calendar", PREF_KEY_ECONOMY_DATA_FILER),
        enable);
  }

  public static int getPeriodicalRankIndex() {
    return PrefUtil.getInt(
        PrefUtil.genKey("discovery__", PREF_KEY_PERIODICAL_RANK_INDEX),
        0
    );
  }

  public static void setPeriodicalRankIndex(int index) {
    PrefUtil.putInt(
        PrefUtil.genKey("discovery__", PREF_KEY_PERIODICAL_RANK_INDEX),
        index
    );
  }

  /**
   * Defaults to true, so pro mode is on until setProMode(false) has been stored.
   */
  public static boolean isProMode() {
    return PrefUtil.getBoolean(
        PrefUtil.genKey("discovery__",
            PREF_KEY_DISCOVERY_PRO_LITE),
        true
    );
  }

  public static void setProMode(boolean isPro) {
    PrefUtil.putBoolean(
        PrefUtil.genKey("discovery__",
            PREF_KEY_DISCOVERY_PRO_LITE),
        isPro
    );
  }

  public static StockFilterSetting getPeriodicalStockSettings() {
    String stringSettings = PrefUtil.getString(
        PrefUtil.genKey("setting__",
            PREF_KEY_PERIODICAL_STOCK_SETTINGS),
        "");
    // Parses the stored JSON into a StockFilterSetting. If GsonHelper yields null for the stored
    // text, this method returns StockFilterSetting.DEFAULT rather than null.
    StockFilterSetting settings =
        GsonHelper.fromJson(stringSettings, StockFilterSetting.class);
    if (settings == null) {
      return StockFilterSetting.DEFAULT;
    } else {
      return settings;
    }
  }

  public static void setPeriodicalStockSettings(StockFilterSetting settings) {
    PrefUtil.putString(
        PrefUtil.genKey("setting__",
            PREF_KEY_PERIODICAL_STOCK_SETTINGS),
        GsonHelper.toJson(settings));
  }


  public static int getOpportunityPosition() {
    return PrefUtil.getInt(
        PrefUtil.genKey("setting__",
            PREF_KEY_OPPORTUNITY_POSITION),
            0
    );
  }

  public static void setOpportunityPosition(int position) {
    PrefUtil.putInt(
        PrefUtil.genKey("setting__",
            PREF_KEY_OPPORTUNITY_POSITION),
        position
    );
  }

  public static Map<Region, StockFilter> getUnusualStockSettings() {
    String stringSettings =
        PrefUtil.getString(PrefUtil.genKey("setting__",
            PREF_KEY_UNUSUAL_STOCK_SETTINGS),
            "");
    // The TypeToken gives Gson the generic Map<Region, StockFilter> type, so the keys come back as
    // Region values. A null result is replaced by StockFilter.getDefaultSetting().
    Map<Region, StockFilter> settings = GsonHelper.fromJson(stringSettings,new TypeToken<Map<Region, StockFilter>>(){}.getType());
    if (settings == null) {
      return StockFilter.getDefaultSetting();
    } else {
      return settings;
    }
  }

  /**
   * Loads the current map, replaces only the entry for the region derived from the filter's
   * currency, then writes the whole map back, so filters saved for other regions are kept. The
   * filter and its currency unit must be non-null, because getCurrencyUnit().isSameName is called
   * on them.
   */
  public static void setUnusualStockSettings(StockFilter setting) {
    Map<Region, StockFilter> settings = getUnusualStockSettings();
    Region region;
    // The currency picks the region: CNH gives CN, GBP gives UK, HKD gives HK, SGD gives SI, and
    // any other currency gives US. For example, a filter whose currency unit matches HKD replaces
    // the HK entry.
    if(setting.getCurrencyUnit().isSameName(Currency.CNH)) {
      region = Region.CN;
    }else if (setting.getCurrencyUnit().isSameName(Currency.GBP)) {
      region = Region.UK;
    }else if (setting.getCurrencyUnit().isSameName(Currency.HKD)) {
      region = Region.HK;
    } else if (setting.getCurrencyUnit().isSameName(Currency.SGD)){
      region = Region.SI;
    } else{
      region = Region.US;
    }
    settings.put(region, setting);
    PrefUtil.putString(PrefUtil.genKey("setting__",
        PREF_KEY_UNUSUAL_STOCK_SETTINGS),
        GsonHelper.toJson(settings));
  }

  /**
   * Each screener tab index defaults to 0 when unset and lives under its own key, so the option
   * and stock screeners remember their tabs independently.
   */
  public static int getOptionScreenerListTab() {
    return PrefUtil.getInt(
        PrefUtil.genKey("setting__",
            PREF_KEY_OPTION_SCREENER_LIST_TAB),
        0
    );
  }

  public static void setOptionScreenerListTab(int tab) {
    PrefUtil.putInt(
        PrefUtil.genKey("setting__",
            PREF_KEY_OPTION_SCREENER_LIST_TAB),
        tab
    );
  }

  public static int getStockScreenerListTab() {
    return PrefUtil.getInt(
        PrefUtil.genKey("setting__",
            PREF_KEY_STOCK_SCREENER_LIST_TAB),
        0
    );
  }

  public static void setStockScreenerListTab(int tab) {
    PrefUtil.putInt(
        PrefUtil.genKey("setting__",
            PREF_KEY_STOCK_SCREENER_LIST_TAB),
        tab
    );
  }

  private static final String PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT = "pref_hotspot_radar_pre_content";
  private static final String PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT_SHOW_POPUP = "pref_hotspot_radar_pre_content_show_popup";

  /**
   * The key ends with AccountKernelModel.getUuid() as read at call time, so the stored tag is
   * found again only while that value is unchanged. Otherwise the getter falls back to its empty
   * default.
   */
  public static void setHotspotRadarPreContent(String contentTag) {
    PrefUtil.putString(
        PrefUtil.genKey("discovery__",
            PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT + AccountKernelModel.getUuid()),
        contentTag
    );
  }

  public static String getHotspotRadarPreContent() {
    return PrefUtil.getString(
        PrefUtil.genKey("discovery__",
            PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT + AccountKernelModel.getUuid()),
        "");
  }


  /**
   * Same scheme as the content tag above but under its own key, so the popup tag and the content
   * tag are stored and read independently.
   */
  public static void setHotspotRadarPreShowPopup(String contentTag) {
    PrefUtil.putString(
        PrefUtil.genKey("discovery__",
            PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT_SHOW_POPUP + AccountKernelModel.getUuid()),
        contentTag
    );
  }

  public static String getHotspotRadarPreShowPopup() {
    return PrefUtil.getString(
        PrefUtil.genKey("discovery__",
            PREF_KEY_HOTSPOT_RADAR_PRE_CONTENT_SHOW_POPUP + AccountKernelModel.getUuid()),
        "");
  }
}
