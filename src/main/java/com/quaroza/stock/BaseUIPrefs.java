/*
 * Static accessors over the app's key-value preference store for UI settings: search history, the
 * Pro/Lite edition and its synced config version, theme and night-skin schedule, guide and tip
 * counters, per-symbol company-action state, the chart price line, A/B groups and calendar
 * filters. Most keys are built with PrefUtil.genKey from a group prefix, and many append the
 * account UUID so that each logged-in account keeps its own value. Three kinds of value are cached
 * in static fields. The display theme index is loaded when the class initializes and refreshed by
 * setCurrentDisplayTheme. The stock-logo flag is loaded on first read and updated by its setter.
 * The two portfolio shimmer colors are computed on first use.
 */
package com.quaroza.stock;

import android.app.UiModeManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import base.stock.Contexts;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.io.PrefUtil;

import com.google.gson.reflect.TypeToken;
import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.config.EconomicCalendarRegion;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.stock.data.ExtremeScenarioRead;
import com.quaroza.stock.ui.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class BaseUIPrefs {

    /**
     * The legacy sync flag key is built once from a fixed group and has no account id, so one
     * value is shared by every account on the device.
     */
    private static final String PREF_KEY_SETTING_PRO_LITE_SYNC = PrefUtil.genKey("account__", "setting_config_synced");
    private static final String PREF_KEY_CONFIG_VERSION_SYNCED = "config_version_synced";
    private static final String PREF_KEY_SETTING_PRO_LITE = "setting_pro_lite";
    private static final String PREF_KEY_SEARCH_HISTORY = "pref_key_search_history";
    private static final String PREF_KEY_NEW_COMER_WELFARE_DIALOG = "new_comer_welfare_dialog";
    private static final String PREF_KEY_PORTFOLIO_NEWER_GUIDE_STATE = "portfolio_newer_guide_state";
    public static final String PREF_KEY_IPO_WECHAT_TIP = "ipo_wechat_tip";

    private static final String PREF_KEY_CHANGE_SKIN_PERIOD = "change_skin_period";
    /**
     * Stored as "startHour,startMin,endHour,endMin", meaning 23:00 to 08:00; parsed by
     * getChangeSkinPeriodString and getChangeSkinPeriod.
     */
    private static final String DEFAULT_NIGHT_SKIN_PERIOD = "23,00,08,00";
    private static final String PREF_KEY_SETTING_THEME = "pref_setting_theme";
    private static final String PREF_KEY_FOLLOW_SYSTEM_THEME = "follow_system_theme";
    private static final String PREF_KEY_AUTO_CHANGE_SKIN = "auto_change_skin";
    private static final String PREF_KEY_NIGHT_SKIN_INDEX = "night_skin_index";
    private static final String PREF_KEY_CURRENT_DISPLAY_THEME = "current_display_theme";
    private static final String PREF_KEY_AUTO_SET_LANGUAGE = "notice_auto_set_language";
    private static final String PREF_KEY_STOCK_DETAIL_COMPANY_ACTION_ALARMED = "stock_detail_company_action_alarmed";
    private static final String PREF_KEY_STOCK_DETAIL_COMPANY_ACTION_CLOSED = "stock_detail_company_action_closed";
    private static final String PREF_KEY_EXTREME_SCENARIO_READ = "extreme_scenario_read";
    private static final String PREF_KEY_ABTEST_PREFIX = "abtest_";
    private static final String PREF_KEY_ABTEST_PREFIX_ON_TEST = "abtest_test_";
    private static final String PREF_KEY_STOCK_DETAIL_CHART_PRICE_LINE = "setting_stock_detail_chart_price_line_";
    private static final String PREF_KEY_CALENDAR_FILTER = "pref_filter";
    private static final String PREF_KEY_FILTER_DATA = "pref_filter_data";
    private static final String PREF_KEY_PERIOD_DATA = "pref_period";
    private static final String PREF_KEY_RI_GUIDE_TIMES = "pref_ri_guide_times";

    private static final String PREF_KEY_SHOW_FRACTIONAL_SHARES = "pref_fractional_shares_show_popwindow";

    private static final String PREF_KEY_SHOW_STOCK_LOGO = "show_stock_logo";

    private static final String PREF_KEY_NEW_COMER_WELFARE_CLOSE = "new_comer_welfare_close";

    // 用于区别各个版本
    public static final String CONFIG_EDITION_LITE = "Lite";
    /**
     * These two strings also form the suffix of the chart price-line key, so each edition keeps
     * its own price-line setting.
     */
    public static final String CONFIG_EDITION_PRO = "Pro";

    /**
     * 记录搜索历史
     */
    public static void setSearchHistory(String value) {
        // The key ends with the account UUID, so each account has its own history; the string is
        // stored exactly as given.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_SEARCH_HISTORY + AccountKernelModel.getUuid()), value);
    }

    public static String getSearchHistory() {
        // Returns an empty string when the current account has saved nothing.
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_SEARCH_HISTORY + AccountKernelModel.getUuid()), "");
    }

    /**
     * Pro/Lite 配置信息是否已经同步到线上<br/>
     * 历史版本代码，已废弃
     *
     * @see #getConfigVersionSynced()
     */
    @Deprecated
    public static boolean isConfigSynced() {
        return PrefUtil.getBoolean(PREF_KEY_SETTING_PRO_LITE_SYNC, false);
    }

    @Deprecated
    public static void setConfigSynced() {
        PrefUtil.putBoolean(PREF_KEY_SETTING_PRO_LITE_SYNC, true);
    }

    /**
     * 配置信息是否已经同步到线上,并返回对应的版本号<br/>
     * 因为历史版本只有一个布尔值，旧的已同步标记视为版本 1<br/>
     */
    public static int getConfigVersionSynced() {
        // The key is per account; 0 means no version has been recorded for it.
        int versionSynced = PrefUtil.getInt(PrefUtil.genKey("account__", PREF_KEY_CONFIG_VERSION_SYNCED + AccountKernelModel.getUuid()), 0);
        // An account with no stored version falls back to the device-wide legacy flag: if that
        // flag is true, the result is 1; otherwise it stays 0.
        if (versionSynced == 0 && isConfigSynced()) {
            versionSynced = 1;
        }
        return versionSynced;
    }

    public static void setConfigVersionSynced(int version) {
        PrefUtil.putInt(PrefUtil.genKey("account__", PREF_KEY_CONFIG_VERSION_SYNCED + AccountKernelModel.getUuid()), version);
    }

    public static void setProLite(boolean isPro) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_SETTING_PRO_LITE), isPro);
    }

    public static boolean isProVersion() {
        // With nothing saved, the default is Pro when the build is the CHN app or the region is
        // SGP or CHN; otherwise it is Lite.
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_SETTING_PRO_LITE), KernelService.getAndroidService().isCHNApp() || Volatiles.isSgpRegion() || Volatiles.isCHNRegion());
    }

    public static void setNewComerWelfareDialogShown() {
        // Kept per account under the "open_account__" group, so a new account sees the dialog
        // again.
        PrefUtil.putBoolean(PrefUtil.genKey("open_account__", PREF_KEY_NEW_COMER_WELFARE_DIALOG + AccountKernelModel.getUuid()), true);
    }

    public static boolean isNewComerWelfareDialogShown() {
        return PrefUtil.getBoolean(PrefUtil.genKey("open_account__", PREF_KEY_NEW_COMER_WELFARE_DIALOG + AccountKernelModel.getUuid()), false);
    }


    public static int getNewGuideShowState() {
        // Returns -1 when no state has been stored for the current account.
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_NEWER_GUIDE_STATE + getUserName()), -1);
    }

    /**
     * 设置guide 显示状态
     */
    public static void setNewGuideShowState(int showState) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_NEWER_GUIDE_STATE + getUserName()), showState);
    }

    /**
     * @param isRise 是否为上涨的颜色
     */
    public static int getPortfolioShimmer(Context context, boolean isRise) {
        boolean isWhite = ThemeManager.isLightMode(context);
        // Green is used when isRise equals the red-down setting. Example: with red-down false, a
        // rise gives true == false, which is false, so the red color is used. The alpha shade
        // depends on light mode.
        if (isRise == KernelPrefs.isRedDown()) {
            return ResourceUtil.getColor(context, isWhite ? R.color.green_07_alpha_30 : R.color.green_34_alpha_40);
        } else {
            return ResourceUtil.getColor(context, isWhite ? R.color.red_fd_alpha_30 : R.color.red_ff_alpha_40);
        }
    }

    /**
     * A value of 0 means the color has not been computed yet.
     */
    private static int riseShimmer = 0;
    private static int downShimmer = 0;

    public static int getPortfolioShimmerColor(boolean isRise) {
        // If either value is 0, both are recomputed from the application context. After that the
        // cached ints are returned without checking the theme again.
        if (riseShimmer == 0 || downShimmer == 0) {
            riseShimmer = getPortfolioShimmer(Contexts.getContext(), true);
            downShimmer = getPortfolioShimmer(Contexts.getContext(), false);
        }
        if (isRise) {
            return riseShimmer;
        } else {
            return downShimmer;
        }
    }

    private static String getUserName() {
        return AccountKernelModel.getUuid();
    }

    /**
     * 关闭微信客服tip，记录关闭时间
     */
    public static void closeIpoWechatTip() {
        // Records the server time of closing, in milliseconds; isShowIpoWechatTip measures from
        // this value.
        PrefUtil.putLong(PrefUtil.genKey("account__", PREF_KEY_IPO_WECHAT_TIP + getUserName()), BaseQuoteTime.serverTime);

    }

    /**
     * @return 是否显示微信客服的Tip（关闭 3 天后重新显示）
     */
    public static boolean isShowIpoWechatTip() {
        // 259200000 ms is 3 days (72 × 3600 × 1000). With no record the stored time is 0, so the
        // sum is just 3 days and the tip shows at once.
        double cacheTime = PrefUtil.getLong(PrefUtil.genKey("account__", PREF_KEY_IPO_WECHAT_TIP + getUserName()), 0L) + 259200000L;
        return cacheTime < BaseQuoteTime.serverTime;
    }

    /**
     * "22","59" 转 "22:59"
     */
    private static String convert24Format(String hour, String min) {
        int hourInt = Integer.parseInt(hour);
        int minInt = Integer.parseInt(min);

        // Pads single digits to two places. Example: "8","0" gives "08:00" and "22","59" gives
        // "22:59". A non-numeric part makes parseInt throw NumberFormatException.
        return (hourInt <= 9 ? "0" + hourInt : Integer.toString(hourInt)) + ":" +
                (minInt <= 9 ? "0" + minInt : Integer.toString(minInt));
    }

    /**
     * 保存切换皮肤时间段，以 "时,分,时,分" 格式存储
     */
    public static void saveChangeSkinPeriod(int startHour, int startMin, int endHour, int endMin) {
        // Numbers are stored without padding, so 22:59–08:00 is saved as "22,59,8,0"; both readers
        // parse them back with parseInt.
        String[] parts = {String.valueOf(startHour), String.valueOf(startMin), String.valueOf(endHour), String.valueOf(endMin)};
        String periodString = TextUtils.join(",", parts);
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_CHANGE_SKIN_PERIOD), periodString);
    }

    /**
     * 获取切换皮肤时间段字符串
     *
     * @return "22:59-08:00"
     */
    public static String getChangeSkinPeriodString() {
        String result = "23:00-08:00"; // 默认值
        String period = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_CHANGE_SKIN_PERIOD), DEFAULT_NIGHT_SKIN_PERIOD);
        if (!TextUtils.isEmpty(period)) {
            // Only a value with exactly four comma-separated parts is formatted; any other count
            // leaves the "23:00-08:00" default.
            String[] periods = period.split(",");
            if (periods.length == 4) {
                result = convert24Format(periods[0], periods[1]) + "-" + convert24Format(periods[2], periods[3]);
            }
        }
        return result;
    }

    /**
     * 获得用于计算的自动切换皮肤时间段
     *
     * @return [22, 59, 8, 0]
     */
    public static int[] getChangeSkinPeriod() {
        // The array starts as zeros and stays [0,0,0,0] unless the stored string has exactly four
        // parts.
        int[] result = new int[4];
        String period = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_CHANGE_SKIN_PERIOD), DEFAULT_NIGHT_SKIN_PERIOD);
        if (!TextUtils.isEmpty(period)) {
            String[] periods = period.split(",");
            if (periods.length == 4) {
                for (int i = 0; i < 4; i++) {
                    result[i] = Integer.parseInt(periods[i]);
                }
            }
        }
        return result;
    }

    /**
     * 是否在 晚上时间段
     */
    public static boolean isDuringNightPeriod() {
        boolean flag = false;
        int[] periods = getChangeSkinPeriod();
        if (periods.length != 4) return false;
        // Times are encoded as HHMM ints: 23:00 becomes 2300 and 08:00 becomes 800.
        int startTime = periods[0] * 100 + periods[1];
        int endTime = periods[2] * 100 + periods[3];
        // Uses the device's default time zone, so the schedule follows local wall-clock time.
        DateTime dateTime = DateTime.now(DateTimeZone.forID(TimeZone.getDefault().getID()));
        int timeNow = dateTime.getHourOfDay() * 100 + dateTime.getMinuteOfHour();

        // When start is greater than end, the window crosses midnight. With 2300–800, 23:30 (2330)
        // and 01:30 (130) are inside, but 12:00 (1200) is not. The start is inclusive and the end
        // exclusive. An all-zero period gives start == end == 0, so the else branch never matches
        // and the result is false.
        if (startTime > endTime) {   // 跨零点
            if ((timeNow >= startTime && timeNow <= 2400) || (timeNow >= 0 && timeNow < endTime)) {
                flag = true;
            }
        } else {     // 不跨零点
            if (timeNow >= startTime && timeNow < endTime) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获取系统深色模式是否打开
     */
    public static boolean isSystemDarkTheme() {
        UiModeManager manager = (UiModeManager) Contexts.getContext().getSystemService(Context.UI_MODE_SERVICE);
        // Only an explicit night setting counts; automatic or custom modes return false.
        return manager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
    }

    public static boolean isFollowSystemTheme() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_FOLLOW_SYSTEM_THEME), false);
    }

    public static void setFollowSystemTheme(boolean isFollowSystem) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_FOLLOW_SYSTEM_THEME), isFollowSystem);
    }


    public static boolean isOpenAutoChangeSkin() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_AUTO_CHANGE_SKIN), false);
    }

    public static void setAutoChangeSkin(boolean autoChange) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_AUTO_CHANGE_SKIN), autoChange);
    }

    public static int getNightSkinIndex() {
        // Whatever index is stored, the result is forced to 1, so a value saved by setNightSkin
        // does not change what this returns.
        int currentDisPlayTheme = PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_NIGHT_SKIN_INDEX), 1);
        if (currentDisPlayTheme != 1) currentDisPlayTheme = 1;
        return currentDisPlayTheme;
    }

    public static void setNightSkin(int index) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_NIGHT_SKIN_INDEX), index);
    }

    /**
     * 当前显示的皮肤
     */
    private static int indexCurrentTheme = computeCurrentTheme();

    /**
     * Returns the cached index without re-reading preferences; it changes only through
     * setCurrentDisplayTheme or resetIndexCurrentTheme.
     */
    public static int getCurrentDisplayTheme() {
        return indexCurrentTheme;
    }

    public static void resetIndexCurrentTheme() {
        // Only the cache is reset and the stored choice is kept, so a later
        // computeAndSetCurrentTheme reports a change when the saved theme differs from the
        // default.
        indexCurrentTheme = ThemeManager.PREF_VALUE_THEME_DEFAULT;
    }


    /**
     * 获取当前保存的皮肤选择
     */
    public static int getCurrentSavedTheme() {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_SETTING_THEME), ThemeManager.PREF_VALUE_THEME_DEFAULT);
    }

    /**
     * 此方法一般不会直接调用，如需使用建议优先{@link #computeAndSetCurrentTheme}
     */
    public static int computeCurrentTheme() {
        // The current theme is simply the saved choice, or ThemeManager.PREF_VALUE_THEME_DEFAULT
        // when none is saved.
        int savedIndex = getCurrentSavedTheme();

        return savedIndex;
    }

    /**
     * 计算并保存当前使用的皮肤,在计算过程中会补充一些皮肤保存需要的逻辑
     *
     * @return 皮肤是否发生变化
     */
    public static boolean computeAndSetCurrentTheme() {
        boolean changed = false;
        // The comparison must happen before setCurrentDisplayTheme, because that call overwrites
        // indexCurrentTheme.
        int index = computeCurrentTheme();
        // compute the flag change
        if (index != indexCurrentTheme) changed = true;
        // set the new theme
        setCurrentDisplayTheme(index);
        return changed;
    }

    public static void setCurrentDisplayTheme(int indexTheme) {
        // Any index other than 0, 1 or 2 returns without storing anything and leaves the
        // auto-change setting and the cache untouched.
        if (indexTheme != 0 && indexTheme != 1 && indexTheme != 2)
            return;
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_SETTING_THEME), indexTheme);
        // Only index 2 keeps the auto-change flag; choosing 0 or 1 switches it off.
        if (indexTheme != 2) {
            setAutoChangeSkin(false);
        }

        // The cache is reloaded from preferences so that getCurrentDisplayTheme matches what was
        // just stored.
        indexCurrentTheme = computeCurrentTheme();
        // Only the TradeUp build pushes the choice to AppCompat, as light or night mode depending
        // on ThemeManager.isLightMode.
        if (KernelService.getAndroidService().isTradeUp()) {
            if (ThemeManager.isLightMode()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }
    }

    public static boolean isAutoSetLanguage() {
        // Defaults to true when the user has never changed it.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_AUTO_SET_LANGUAGE), true);
    }

    public static void autoSetLanguage(boolean isAuto) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_AUTO_SET_LANGUAGE), isAuto);
    }

    /**
     * 公司行动提醒
     */
    public static boolean isCompanyActionAlarmed(String symbol) {
        // The key is per symbol but not per account, so every account on the device shares the
        // reminder state.
        return PrefUtil.getBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_STOCK_DETAIL_COMPANY_ACTION_ALARMED + symbol), false);
    }

    /**
     * 公司行动提醒
     */
    public static void putCompanyActionAlarmed(String symbol) {
        PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_STOCK_DETAIL_COMPANY_ACTION_ALARMED + symbol), true);
    }

    /**
     * 公司行动展开/关闭
     */
    public static boolean isCompanyActionClosed(String symbol) {
        return PrefUtil.getBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_STOCK_DETAIL_COMPANY_ACTION_CLOSED + symbol), false);
    }

    /**
     * 公司行动展开/关闭
     */
    public static void putCompanyActionClosed(String symbol) {
        PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_STOCK_DETAIL_COMPANY_ACTION_CLOSED + symbol), true);
    }

    /**
     * 公司行动展开/关闭
     */
    public static void putCompanyActionOpen(String symbol) {
        // Writes false to the same key used by putCompanyActionClosed, so isCompanyActionClosed
        // then returns false.
        PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_STOCK_DETAIL_COMPANY_ACTION_CLOSED + symbol), false);
    }

    public static void setExtremeScenarioRead(List<ExtremeScenarioRead> readlist) {
        // A null list is stored as an empty string.
        PrefUtil.putString(PREF_KEY_EXTREME_SCENARIO_READ, readlist == null ? "" : GsonHelper.toJson(readlist));

    }

    public static List<ExtremeScenarioRead> getExtremeScenarioRead() {
        String readListJson = PrefUtil.getString(PREF_KEY_EXTREME_SCENARIO_READ, "");
        // An empty string, whether never set or saved from null, gives null, so callers must
        // handle null as well as an empty list.
        return !TextUtils.isEmpty(readListJson) ?
                GsonHelper.fromJson(readListJson, new TypeToken<ArrayList<ExtremeScenarioRead>>() {
                }.getType()) :
                null;
    }

    public static void setAbtestGroup(String openKey, String abtestGroup) {
        // The test environment uses its own prefix, so test groups never overwrite production
        // assignments for the same key.
        String prefix = Api.isTest() ? PREF_KEY_ABTEST_PREFIX_ON_TEST : PREF_KEY_ABTEST_PREFIX;
        PrefUtil.putString(prefix + openKey, abtestGroup);
    }

    public static String getAbtestGroup(String openKey) {
        String prefix = Api.isTest() ? PREF_KEY_ABTEST_PREFIX_ON_TEST : PREF_KEY_ABTEST_PREFIX;
        // Returns null when no group has been recorded for this key.
        return PrefUtil.getString(prefix + openKey, null);
    }

    public static boolean showStockDetailChartPriceLine() {
        // Uses the price-line setting of the current edition.
        return showStockDetailChartPriceLine(isProVersion() ? CONFIG_EDITION_PRO : CONFIG_EDITION_LITE);
    }

    public static boolean showStockDetailChartPriceLine(String id) {
        // An empty id falls back to the current edition. Any other id is used as given, and the
        // default is true.
        return PrefUtil.getBoolean(PrefUtil.genKey("stock_chart__", PREF_KEY_STOCK_DETAIL_CHART_PRICE_LINE + (TextUtils.isEmpty(id) ? (isProVersion() ? CONFIG_EDITION_PRO : CONFIG_EDITION_LITE) : id)), true);
    }

    public static void putStockDetailChartPriceLine(String value, boolean open) {
        // Only "Pro" or "Lite" is used as given; an empty or other value, for example "X", is
        // written under the current edition's key instead.
        PrefUtil.putBoolean(PrefUtil.genKey("stock_chart__", PREF_KEY_STOCK_DETAIL_CHART_PRICE_LINE + (TextUtils.isEmpty(value) || (!CONFIG_EDITION_PRO.equals(value) && !CONFIG_EDITION_LITE.equals(value)) ? (isProVersion() ? CONFIG_EDITION_PRO : CONFIG_EDITION_LITE) : value)), open);
    }

    public static List<EconomicCalendarRegion> getCalendarFilterRegions() {
        // The key is a plain concatenation, "calendar_pref_filter", not a genKey result, and must
        // match setCalendarFilterRegions.
        String calendarFilterJson = PrefUtil.getString("calendar_" + PREF_KEY_CALENDAR_FILTER, "");
        return GsonHelper.listFromJson(calendarFilterJson, EconomicCalendarRegion.class);
    }

    public static void setCalendarFilterRegions(List<EconomicCalendarRegion> list) {
        // A null list is stored as an empty string.
        String calendarFilterJson = list == null ? "" : GsonHelper.toJson(list);
        PrefUtil.putString("calendar_" + PREF_KEY_CALENDAR_FILTER, calendarFilterJson);
    }

    public static void setCalendarFilterData(String data) {
        PrefUtil.putString(PrefUtil.genKey("calendar_", PREF_KEY_FILTER_DATA), data);

    }

    public static String getCalendarFilterData() {
        return PrefUtil.getString(PrefUtil.genKey("calendar_", PREF_KEY_FILTER_DATA), "");
    }

    public static void setCalendarPeriodData(String period) {
        PrefUtil.putString(PrefUtil.genKey("calendar_", PREF_KEY_PERIOD_DATA), period);
    }


    public static String getCalendarPeriodData() {
        // Defaults to "week" when no period has been saved.
        return PrefUtil.getString(PrefUtil.genKey("calendar_", PREF_KEY_PERIOD_DATA), "week");
    }


    private static int getRIGuideTimes() {
        return PrefUtil.getInt(PrefUtil.genKey("guide_", PREF_KEY_RI_GUIDE_TIMES), 0);
    }

    public static boolean shouldRIGuideShown() {
        // True while the count is 0, 1 or 2, so the guide stops after three calls to
        // setRIGuideTimesAutoAdd.
        return getRIGuideTimes() < 3;
    }

    public static void setRIGuideTimesAutoAdd() {
        // Reads, adds one, then writes the new count.
        PrefUtil.putInt(PrefUtil.genKey("guide_", PREF_KEY_RI_GUIDE_TIMES), getRIGuideTimes() + 1);
    }


    public static void setFractionalSharesPopWindow() {
        // Each call raises the stored show count by one, starting from 0.
        int index = getFractionalSharesPopWindow();
        PrefUtil.putInt(PrefUtil.genKey("stock_detail__", PREF_KEY_SHOW_FRACTIONAL_SHARES), index + 1);
    }

    public static int getFractionalSharesPopWindow() {
        return PrefUtil.getInt(PrefUtil.genKey("stock_detail__", PREF_KEY_SHOW_FRACTIONAL_SHARES), 0);
    }

    /**
     * 股票logo 显示/不显示
     */

    public static Boolean showStockLogoCache = null; // cache

    public static void setShowStockLogo(boolean show) {
        // The cache is updated first so that isShowStockLogo reflects the new value without
        // reading preferences.
        showStockLogoCache = show;
        PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_SHOW_STOCK_LOGO), show);
    }

    public static boolean isShowStockLogo() {
        // Null means not yet loaded. The first read caches the stored value, defaulting to true,
        // and later reads return the cache.
        if (showStockLogoCache == null) {
            showStockLogoCache = PrefUtil.getBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_SHOW_STOCK_LOGO), true);
        }
        return showStockLogoCache;
    }

}
