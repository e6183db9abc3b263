/*
 * Stores quote-screen preferences and small caches through static getters and setters over
 * PrefUtil. Each key is built with PrefUtil.genKey from a section prefix, such as setting__,
 * account__ or stock_detail__, and one of the constants below. Per-user values add the account
 * uuid from getUserName, either inside the genKey name or after it, so a reader must build its key
 * exactly as the matching writer does. Lists, maps and contracts are stored as JSON through
 * GsonHelper or as delimited strings. Some flags are also held in static fields so repeated reads
 * skip storage, and the watch-list cache throttles its own writes with a static timestamp and
 * hash.
 */
package com.quaroza.quote;

import android.text.TextUtils;

import base.stock.data.ChartPeriod;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.StringUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.io.PrefUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.AccountPermission;
import com.quaroza.kernel.data.quote.EarningEstimatePeriod;
import com.quaroza.kernel.data.quote.PortfolioGroup;
import com.quaroza.kernel.data.quote.PortfolioGroupType;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.user.PushSetting;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.quote.data.UsLv2DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class QuotePrefs {


    /**
     * Each constant holds only the name part of a key; the stored key also carries a genKey prefix
     * and sometimes a uuid or other suffix, so changing a value here or its prefix makes earlier
     * stored values unreachable.
     */
    private static final String PREF_KEY_LAST_GROUPS = "pref_key_last_groups";
    private static final String PREF_KEY_WATCH_LIST_CACHE = "watch_list_cache";
    private static final String PREF_KEY_LAST_GROUP_ITEM = "pref_key_last_group_item";
    private static final String PREF_KEY_TOURIST_PORTFOLIO = "tourist_portfolio";
    private static final String PREF_KEY_MARKET_SORT_ENABLE = "market_sort_enable";
    /**
     * 是否开启夜盘优先
     */
    private static final String PREF_KEY_IS_WITH_OVERNIGHT = "is_with_overnight";
    /**
     * Public so code outside this class can refer to the key name; inside this class it is always
     * used under the setting__ prefix.
     */
    public static final String PREF_KEY_OPTION_CHAIN_type = "option_chain_type";
    /**
     * 是否开启盘前盘后优先
     */
    private static final String PREF_KEY_IS_WITH_HOURTRADING = "is_with_hourtrading";
    public static final String PREF_KEY_OPTION_CHAIN_FORECAST_SWITCH = "option_chain_forecast_switch";
    private static final String PREF_KEY_OPTION_CHAIN_SCROLLABLE = "option_chain_scrollable";
    /**
     * 自选列表排序
     */
    private static final String PREF_KEY_PORTFOLIO_SORT_STATE = "portfolio_sort_state";
    private static final String PREF_KEY_PORTFOLIO_SORT_INDEX = "portfolio_sort_index";
    /**
     * 港股非程序化提醒
     */
    private static final String PREF_KEY_NOTICE_HK_FINANCE_TIPS = "notice_hk_finance_tips";
    private static final String PREF_KEY_HOME_INVEST_MARKET = "home_invest_market";
    private static final String PREF_KEY_FCN_SYMBOLS = "fcn_symbols";
    /**
     * 股票详情Table提示
     */
    private static final String PREF_KEY_FINANCE_TABLE_FLAG = "finance_table_flag";
    private static final String PREF_KEY_HAS_SEEN_SELECT_STOCK_PAGE = "has_seen_select_stock_page";

    private static final String KEY_ETF_LEVERAGE_FILTER = "etf_leverage_filter";
    private static final String PREF_KEY_FILTER_PRICE = "filter_price";
    private static final String PREF_KEY_FILTER_MARKET_CAPITAL = "filter_market_capital";
    private static final String PREF_KEY_NOTICE_OPTION_LAST_TRADING_DAY = "is_notice_option_last_trading_day";
    private static final String PREF_KEY_FAVORED_BROKERS = "pref_key_favored_brokers";
    /**
     * 期权相关
     */
    private static final String PREF_KEY_OPTION_ESTIMATE = "pref_key_option_estimate";
    private static final String PREF_KEY_NOTICE_HK_QUOTE_LEVEL = "notice_hk_quote_level";
    /**
     * 添加自选引导提示
     */
    private static final String PREF_KEY_SHOWN_ADD_PORTFOLIO_TIPS = "shown_add_portfolio_tips";
    private static final String PREF_KEY_SHOWN_PRICE_CHANGE_ANIMATE = "shown_price_change_animate";
    /**
     * 美股LV2数据源优先
     */
    private static final String PREF_KEY_US_LV2_TAPE_SOURCE = "pref_key_us_lv2_tape_source";
    /**
     * 期货预留
     */
    private static final String PREF_KEY_FUTURE_TIPS_CLOSED = "future_tips_closed";
    /**
     * 搜索页 短期分析
     */
    private static final String PREF_KEY_LAST_SEARCH_SHORT_ANALYSIS = "pref_key_last_search_short_analysis";
    /**
     * vs 大盘组合
     */
    private static final String PREF_KEY_COMPARE_STOCK = "pref_key_compare_stock";
    /**
     * 估值K线跟随进入策略
     */
    public static final String PREF_KEY_VALUATION_CHART_STYLE_STOCK = "valuation_chart_style_stock";
    /**
     * 估值K线跟随进入策略
     */
    public static final String PREF_KEY_VALUATION_CHART_STYLE_INDEX = "valuation_chart_style_index";
    /**
     * 估值K线跟随进入策略
     */
    public static final String PREF_KEY_VALUATION_CHART_STYLE_INDUSTRY = "valuation_chart_style_industry";
    /**
     * 数据价格五档 挂单路由
     */
    private static final String PREF_KEY_ASK_BID_BROKER = "ask_bid_broker";
    /**
     * 价格是否千分位分隔符
     */
    private static final String PREF_KEY_PRICE_FORMAT = "pref_key_price_format";
    /**
     * 美股LV2的档数重选
     */
    private static final String PREF_KEY_STOCK_ORDER_BOOK_SELECTED_PERMISSION = "pref_key_stock_order_book_permission_selected";
    /**
     * 大屏引导
     */
    private static final String PREF_KEY_LARGE_SCREEN_GUIDE = "pref_key_large_screen_guide";
    private static final String PREF_KEY_ALERT_WHEN_DELETE_ALIAS = "alert_when_delete_alias";
    private static final String PREF_KEY_SHOW_ALIAS = "show_alias";
    /**
     * 老期权链打开开关
     */
    private static final String PREF_KEY_OPTION_CHAIN_OLD_HIDE = "pref_key_option_chain_old_hide";
    /**
     * 期权链左侧新增剩余天数
     */
    private static final String PREF_KEY_OPTION_CHAIN_LEFT_DAYS_SHOW = "pref_key_option_chain_left_days_show";
    private static final String PREF_KEY_MY_PAGE_GUIDE = "pref_key_my_page_guide";
    //美股期权的历史iv和现iv的默认选中状态
    private static final String PREF_KEY_OPTION_IV_HISTORY = "option_iv_history";
    private static final String PREF_KEY_WATCHLIST_SEARCH_HISTORY = "watchlist_search_history";
    private static final String PREF_KEY_SHOW_STOCK_NEW_FUNCTION_GUIDE = "show_stock_new_function_guide";
    //新的行情详情页配置
    private static final String PREF_KEY_QUOTE_CONFIG = "quote_config";
    //新行情详情Home模式的默认首发标签
    private static final String PREF_KEY_HOME_STOCK_TAB = "home_stock_tab";
    //默认启动是否开启行情详情页的导航按钮
    private static final String PREF_KEY_QUOTE_SWITCH_NAVIGATION = "quote_switch_navigation";
    //业绩预期的周期
    private static final String PREF_KEY_EARNING_ESTIMATE_PERIOD = "earning_estimate_period2";
    private static final String PREF_KEY_EARNING_ESTIMATE_DETAIL_PERIOD = "earning_estimate_detail_period";
    private static final String PREF_KEY_EARNING_ESTIMATE_DETAIL_TAB = "earning_estimate_detail_tab";

    private static final String PREF_KEY_INCOME_PERIOD = "income_period";
    private static final String PREF_KEY_FINANCE_ANALYSIS_PERIOD = "finance_analysis_period";
    private static final String PREF_KEY_BALANCE_PERIOD = "balance_period";
    private static final String PREF_KEY_CASH_PERIOD = "cash_period";
    private static final String PREF_KEY_MAIN_BUSINESS_PERIOD = "main_business_period";
    //自选页列表模式
    private static final String PREF_KEY_WATCHLIST_ITEM_MODE = "watchlist_item_mode";
    private static final String PREF_KEY_US_DEPTH_DATA_MERGE = "us_depth_data_merge";
    public static final String PREF_KEY_OPTION_WEEK_MARK = "pref_key_option_week_mark";
    private static final String PREF_KEY_WATCHLIST_SORT_BY_SYMBOL = "watchlist_sort_by_symbol";
    //自选页添加代码默认推荐不是无
    private static final String PREF_KEY_WATCHLIST_RECOMMEND = "watchlist_recommend";
    private static final String PREF_KEY_OPTION_SHOW_TRADE_LEVEL_DIALOG = "pref_key_option_show_trade_level_dialog";
    private static final String PREF_KEY_CRYPTO_ACCURACY = "crypto_accuracy_list"; //数字货币精度,查询接口用
    //用户曾经操作过新版显示大图
    private static final String PREF_KEY_SHOW_PORTFOLIO_THUMB = "show_portfolio_thumb";
    private static final String PREF_KEY_SHOW_OPTION_VOLUME_DIALOG = "show_option_volume_dialog";
    /**
     * Epoch milliseconds of the last real watch-list cache write. It starts at 0, so the first
     * call always writes, because the current time is far past 0 plus 10 minutes.
     */
    private static long cacheLastTimeStamp = 0;


    /**
     * Lazily loaded copies of the two option-chain flags, where null means not yet read. Their
     * setters update both storage and the field, so a later read sees the new value without
     * touching storage; neither field is keyed by user.
     */
    private static Boolean hideOldOptionChain = null;
    private static Boolean showLeftDaysOptionChain = null;
    /**
     * Joined fullSymbol-index text of the first 20 entries from the last hashed watch-list write.
     * It is one value shared by every groupId and user, and it is public, so outside writes change
     * the throttle decision.
     */
    public static String hashWatchListCache = null;
    /**
     * Cached alias flag together with the uuid it was loaded for; showStockAlias reloads when that
     * uuid no longer matches.
     */
    private static Boolean showStockAlias = null;
    private static String showStockAliasUser = null;
    /**
     * Selected-period keys, one per security type, used by setSelectedPeriod and
     * getSelectedPeriod; the order keys below are chosen by an integer type in setPeriods and
     * getPeriods.
     */
    private static final String PREF_KEY_SELECTED_PERIOD = "pref_key_selected_period";
    private static final String PREF_KEY_SELECTED_BOND_PERIOD = "pref_key_selected_bond_period";
    private static final String PREF_KEY_SELECTED_CRYPTO_PERIOD = "pref_key_selected_crypto_period";
    private static final String PREF_KEY_SELECTED_FUT_PERIOD = "pref_key_selected_fut_period";
    private static final String PREF_KEY_STOCK_PERIOD_ORDER = "pref_key_stock_period_order";
    private static final String PREF_KEY_ASTOCK_PERIOD_ORDER = "pref_key_astock_period_order";
    private static final String PREF_KEY_PERIOD_TIME_ORDER = "pref_key_period_time_order";
    private static final String PREF_KEY_FUTURE_PERIOD_ORDER = "pref_key_future_period_order";

    /**
     * True only when both the global push switch and the PC stock-alert switch in the kernel push
     * settings are on; it reads KernelPrefs, not any key of this class.
     */
    public static boolean isAppPriceAlertEnable() {
        PushSetting pushSetting = KernelPrefs.getPushSettings();
        return pushSetting.isPushSwitchOpen() && pushSetting.getPcStockAlertSwitch();
    }

    public static List<PortfolioGroup> getLastGroups() {
        // The uuid is appended after the genKey result, so each account keeps its own group list.
        String lastGroups = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_LAST_GROUPS) + getUserName(), "");
        List<PortfolioGroup> list = GsonHelper.listFromJson(lastGroups, PortfolioGroup.class);
        // When nothing is stored or parsing yields no items, callers still get a one-element list
        // holding the ALL group.
        if (CollectionUtil.isEmpty(list)) {
            list = new ArrayList<>();
            list.add(new PortfolioGroup(PortfolioGroupType.ALL.getGroupId(), PortfolioGroupType.ALL.getName()));
        }
        return list;
    }

    public static void setLastGroups(List<PortfolioGroup> lastGroups) {
        // Lists of zero or one group are not written, which leaves any earlier stored list in
        // place; getLastGroups supplies a one-group default anyway.
        if (lastGroups.size() > 1) {
            PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_LAST_GROUPS) + getUserName(), GsonHelper.toJson(lastGroups));
        }
    }

    public static PortfolioGroup getLastGroupItem() {
        // Unlike getLastGroups, this key has no uuid, so the selected group is the same for every
        // account.
        String lastItem = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_LAST_GROUP_ITEM), "");
        if (!TextUtils.isEmpty(lastItem)) {
            PortfolioGroup group = PortfolioGroup.fromJson(lastItem);
            // A non-empty string that PortfolioGroup.fromJson cannot turn into a group also falls
            // back to the ALL default.
            return group == null ? PortfolioGroup.getDefaultGroupItemALL() : group;
        } else {
            return PortfolioGroup.getDefaultGroupItemALL();
        }
    }

    public static void switchPortfolioGroup(PortfolioGroup lastItem) {
        // Written with PortfolioGroup.toString and read back with PortfolioGroup.fromJson in
        // getLastGroupItem, so the two formats must stay compatible.
        String param = PortfolioGroup.toString(lastItem);
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_LAST_GROUP_ITEM), param);
    }


    public static void enableMarketSort(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_MARKET_SORT_ENABLE), enable);
    }

    public static boolean isMarketSortEnable() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_MARKET_SORT_ENABLE), false);
    }

    public static boolean isWithOvernight() {
        return false;
    }

    public static void setWithOvernight(boolean withOvernight) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_IS_WITH_OVERNIGHT), withOvernight);
    }

    public static boolean isWithHourtrading() {
        return false;
    }

    public static void setWithHourtrading(boolean withHourtrading) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_IS_WITH_HOURTRADING), withHourtrading);
    }

    /**
     * Sort state and sort index are raw ints with a default of 0; this class gives the values no
     * meaning.
     */
    public static int getPortfolioSortState() {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_SORT_STATE), 0);
    }

    public static void setPortfolioSortState(int sortState) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_SORT_STATE), sortState);
    }

    public static int getPortfolioSortIndex() {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_SORT_INDEX), 0);
    }

    public static void setPortfolioSortIndex(int index) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_SORT_INDEX), index);
    }

    public static boolean isNoticeHKFinanceTips() {
        // Here the uuid goes inside the genKey name rather than after the genKey result as in
        // getLastGroups, so keys from the two styles are not interchangeable.
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_NOTICE_HK_FINANCE_TIPS + getUserName()), false);
    }

    public static void setNoticeHKFinanceTips(boolean notice) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_NOTICE_HK_FINANCE_TIPS + getUserName()), notice);
    }

    /**
     * Read-modify-write of the whole ';'-joined set. Storage is rewritten only when the symbol is
     * new, so a repeat call costs just one read.
     */
    public static void setFinanceTableFlag(String symbol) {
        Set<String> categorysSet = getFinanceTableFlags();
        if (!categorysSet.contains(symbol)) {
            categorysSet.add(symbol);
            // HashSet keeps no order, so the stored string can list symbols in a different order
            // after each rewrite; readers treat it only as a set.
            PrefUtil.putString(PrefUtil.genKey("finance_table__", PREF_KEY_FINANCE_TABLE_FLAG), TextUtils.join(";", categorysSet));
        }
    }

    public static void clearFinanceTableFlag(String symbol) {
        Set<String> categorysSet = getFinanceTableFlags();
        // Writes back only when the symbol was present; removing the last symbol stores an empty
        // string, because joining an empty set gives "".
        if (categorysSet.contains(symbol)) {
            categorysSet.remove(symbol);

            PrefUtil.putString(PrefUtil.genKey("finance_table__", PREF_KEY_FINANCE_TABLE_FLAG), TextUtils.join(";", categorysSet));
        }
    }

    public static Set<String> getFinanceTableFlags() {
        String categoryStr = PrefUtil.getString(PrefUtil.genKey("finance_table__", PREF_KEY_FINANCE_TABLE_FLAG), "");
        // An empty stored value splits into one empty element, so the set then holds the empty
        // string; contains() checks with a real symbol are unaffected.
        String[] categoryArray = categoryStr.split(";");
        // A new mutable set is built on each call, which lets the two methods above add or remove
        // an entry before joining it back.
        Set<String> categorysSet = new HashSet<>();
        if (!CollectionUtil.isEmpty(categoryArray)) {
            categorysSet.addAll(Arrays.asList(categoryArray));
        }
        return categorysSet;
    }

    public static Set<String> getFavoredBrokerList() {
        // Splits the comma-joined value and drops empty pieces, so an unset key or stray commas
        // give an empty set rather than one holding "". The key has the account__ prefix but no
        // uuid.
        return StreamSupport.stream(Arrays.asList(PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_FAVORED_BROKERS), "").split(",")))
                .filter(it -> !TextUtils.isEmpty(it))
                .collect(Collectors.toSet());
    }

    public static void setFavoredBrokerList(Set<String> favoredBrokerList) {
        // Joined with ',' to match the split in getFavoredBrokerList; an id that itself contains a
        // comma would read back as two entries.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_FAVORED_BROKERS),
                StringUtil.concat(favoredBrokerList, ","));
    }

    public static void setOptionEstimateShow(boolean optionEstimate) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_ESTIMATE), optionEstimate);
    }

    public static boolean isOptionEstimateShow() {
        // Defaults to true, so the estimate shows until it is turned off.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_ESTIMATE), true);
    }

    public static void setOptionChainShowType(int type) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_type), type);
    }

    public static int getOptionChainShowType() {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_type), 0);
    }
    //周期标签默认开
    public static void setOptionWeekMarkShow(boolean show) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_WEEK_MARK), show);
    }

    public static boolean isShowOptionWeekMark() {
        // Defaults to true when nothing is stored.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_WEEK_MARK), true);
    }

    //期权交易等级弹框
    public static void setShowOptionTradeLevelDialog(boolean isShow) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_SHOW_TRADE_LEVEL_DIALOG), isShow);
    }

    public static boolean isShowOptionTradeLevelDialog() {
        // Defaults to true, so the dialog flag is on until the setter stores false.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_SHOW_TRADE_LEVEL_DIALOG), true);
    }


    public static void showOptionGuideForecast(boolean isShow) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_FORECAST_SWITCH), isShow);
    }

    public static boolean isShowOptionGuideForecast() {
        // Defaults to false, unlike most option flags here.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_FORECAST_SWITCH), false);
    }

    /**
     * 更新自选列表价格变化tips
     */
    public static void showPriceChangeAnimate(boolean show) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOWN_PRICE_CHANGE_ANIMATE), show);
    }

    public static boolean isShowPriceChangeAnimate() {
        // Defaults to true.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOWN_PRICE_CHANGE_ANIMATE), true);
    }

    /**
     * 更新期权链是否可滚动
     */
    public static void setOptionChainScrollable(boolean scrollable) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_SCROLLABLE), scrollable);
    }

    public static boolean isOptionChainScrollable() {
        // Defaults to true, so the chain scrolls until it is turned off.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_SCROLLABLE), true);
    }

    /**
     * 游客自选
     */
    public static void setTouristPortfolio(String symbols) {
        // Stored with no uuid under the tourist__ prefix, the same key getTouristPortfolio reads;
        // its defaults there show the value is a comma-separated symbol string.
        PrefUtil.putString(PrefUtil.genKey("tourist__", PREF_KEY_TOURIST_PORTFOLIO), symbols);
    }

    /**
     * Writes the group's list as JSON but throttles writes that come close together. The time and
     * hash state is shared across all groups and users, so a write for one group affects the
     * throttle for every other group.
     */
    public static void setWatchListCache(String groupId, Collection<StockMarket> wl) {
        long time = System.currentTimeMillis();
        // 10 * 60 * 1000 is 600,000 ms, or 10 minutes. Inside that window a write needs at least 1
        // s since the last write and a changed hash; past the window the list is written with no
        // hash check, and the stored hash is left unchanged.
        if (time <= cacheLastTimeStamp + 10 * 60 * 1000) {
            // Calls within 1,000 ms of the last write are dropped even when the list changed,
            // whatever the groupId.
            if (time <= cacheLastTimeStamp + 1000) { //1sec
                return;
            }
            // The hash covers only the first 20 entries as fullSymbol-index pairs. Example: after
            // a write at time t, a call at t+5 s with the same first 20 pairs is skipped, but one
            // with two of those pairs swapped is written and moves the timestamp to t+5 s. A
            // change only past entry 20 inside the window is skipped.
            String currHash = StreamSupport.stream(wl)
                    .limit(20)
                    .map(v -> v.getFullSymbol() + "-" + v.getIndex())
                    .collect(Collectors.joining());

            if (currHash.equals(hashWatchListCache)) {
                return;
            }
            hashWatchListCache = currHash;
        }
        // The key is the cache__ genKey result, then the groupId, then the uuid; getWatchListCache
        // builds the same key.
        PrefUtil.putString(PrefUtil.genKey("cache__", PREF_KEY_WATCH_LIST_CACHE) + groupId + getUserName(), GsonHelper.toJson(wl));
        // The timestamp moves only on a real write, so skipped calls do not extend the 1 s or
        // 10-minute windows.
        cacheLastTimeStamp = time;
    }

    public static List<StockMarket> getWatchListCache(String groupId) {
        // Returns what GsonHelper parses from this group's JSON for the current user; the ""
        // default covers a group that was never written.
        String json = PrefUtil.getString(PrefUtil.genKey("cache__", PREF_KEY_WATCH_LIST_CACHE) + groupId + getUserName(), "");
        return GsonHelper.listFromJson(json, StockMarket.class);
    }

    public static String getTouristPortfolio() {
        // The default depends on KernelService.getAndroidService().isTradeUp() and picks one of
        // two fixed comma-separated symbol lists; a stored value replaces both.
        return PrefUtil.getString(PrefUtil.genKey("tourist__", PREF_KEY_TOURIST_PORTFOLIO), KernelService.getAndroidService().isTradeUp() ? ".IXIC,.DJI,SPY" : "AAPL,TSLA,NVDA,MSFT");
    }

    /**
     * Every per-user key goes through this uuid, so switching accounts changes which stored values
     * those methods read and write.
     */
    private static String getUserName() {
        return AccountKernelModel.getInstance().getUuid();
    }


    public static boolean isNoticeOptionLastTradingDay(String symbol) {
        // Keyed by both uuid and symbol, so each account has one flag per option symbol.
        // firedNoticeOptionLastTradingDay sets it to true, and this class has no method that
        // resets it.
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_NOTICE_OPTION_LAST_TRADING_DAY + getUserName() + symbol), false);
    }

    public static void firedNoticeOptionLastTradingDay(String symbol) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_NOTICE_OPTION_LAST_TRADING_DAY + getUserName() + symbol), true);
    }

    public static boolean isNoticeHKQuoteLevel() {
        // Per-user flag that defaults to false.
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_NOTICE_HK_QUOTE_LEVEL + getUserName()), false);
    }

    public static void setNoticeHKQuoteLevel(boolean notice) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_NOTICE_HK_QUOTE_LEVEL + getUserName()), notice);
    }


    //是否看过选股页面
    public static void setHasSeenSelectStockPage(boolean seenSelectStockPage) {
        // Uses the account__ prefix but no uuid, so all accounts share this flag.
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_HAS_SEEN_SELECT_STOCK_PAGE), seenSelectStockPage);
    }

    public static boolean hasSeenSelectStockPage() {
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_HAS_SEEN_SELECT_STOCK_PAGE), false);
    }

    /**
     * Add Portfolio Tips
     */
    public static void enableAddPortfolioTips(boolean enable) {
        // Also has no uuid, so the flag is shared by all accounts; isShowAddPortfolioTips returns
        // true until this stores false.
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_SHOWN_ADD_PORTFOLIO_TIPS), enable);
    }

    public static boolean isShowAddPortfolioTips() {
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_SHOWN_ADD_PORTFOLIO_TIPS), true);
    }

    public static void setUsLv2DataSource(UsLv2DataSource dataSource) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_US_LV2_TAPE_SOURCE), dataSource.toParams());
    }

    public static UsLv2DataSource getUsLv2DataSource() {
        // Round-trips through toParams and fromParams; with nothing stored, the default string is
        // the params of UsLv2DataSource.Arca.
        return UsLv2DataSource.fromParams(PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_US_LV2_TAPE_SOURCE), UsLv2DataSource.Arca.toParams()));
    }

    /**
     * Saves a two-entry JSON map: the permission's toString, and the size as a decimal string. The
     * key carries a region-and-kind suffix, so each region keeps separate choices for stocks and
     * options.
     */
    public static void setOrderBookSelectedPermission(IBContract contract, AccountPermission permission, int size) {
        String prefsName = getOrderBookPrefSuffix(contract);
        HashMap<String, String> map = new HashMap<>();
        map.put("permission", permission.toString());
        map.put("size", String.valueOf(size));

        String key = PREF_KEY_STOCK_ORDER_BOOK_SELECTED_PERMISSION + prefsName;
        PrefUtil.putString(PrefUtil.genKey("stock_detail__", key), GsonHelper.toJson(map));
    }

    private static String getOrderBookPrefSuffix(IBContract contract) {
        String prefsName;
        // Only US and HK options get the _option suffix; every other contract, including options
        // that fail both checks, uses the region enum name alone. Example: a region named R gives
        // R_option for such an option and R otherwise.
        if (contract.isUsOption() || contract.isHKOption()) {
            prefsName = contract.getRegion().name() + "_option";
        } else {
            prefsName = contract.getRegion().name();
        }
        return prefsName;
    }

    public static HashMap<String, String> getOrderBookSelectedPermission(IBContract contract) {
        String prefsName = getOrderBookPrefSuffix(contract);

        String key = PREF_KEY_STOCK_ORDER_BOOK_SELECTED_PERMISSION + prefsName;
        // Parsed as a raw HashMap, so the values read back are the strings written by
        // setOrderBookSelectedPermission and size must be parsed by the caller. For a contract
        // never saved, the result is whatever GsonHelper returns for "".
        HashMap<String, String> map = GsonHelper.fromJson(PrefUtil.getString(PrefUtil.genKey("stock_detail__", key), ""), HashMap.class);
        return map;
    }

    public static void setLeverageFilterEnable(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_ETF_LEVERAGE_FILTER), enable);
    }

    public static boolean isLeverageFilterEnable() {
        // Kept under trade_settings__, unlike the other filters here; defaults to true.
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_ETF_LEVERAGE_FILTER), true);
    }

    public static boolean isFilterPrice(String region) {
        // The region string is appended to the key name, so each region has its own price filter,
        // off by default.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_FILTER_PRICE + region), false);
    }

    public static void setFilterPrice(boolean filterPrice, String region) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_FILTER_PRICE + region), filterPrice);
    }

    public static boolean isFilterMarketCapital(String region) {
        // Per-region market-capital filter, off by default, built the same way as the price
        // filter.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_FILTER_MARKET_CAPITAL + region), false);
    }


    public static void setFilterMarketCapital(boolean filterMarketCapital, String region) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_FILTER_MARKET_CAPITAL + region), filterMarketCapital);
    }

    /**
     * Returns the value last passed to putFutureTipsNextShowTime, or the caller's defValue if none
     * is stored.
     */
    public static long getFutureTipsShowTime(long defValue) {
        return PrefUtil.getLong(PrefUtil.genKey("stock_detail__", PREF_KEY_FUTURE_TIPS_CLOSED), defValue);
    }

    public static void putFutureTipsNextShowTime(long time) {
        PrefUtil.putLong(PrefUtil.genKey("stock_detail__", PREF_KEY_FUTURE_TIPS_CLOSED), time);
    }

    public static void setLastShortSearch(IBContract contract) {
        // A null contract is ignored, leaving the previous search in place.
        if (contract != null) {
            PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_LAST_SEARCH_SHORT_ANALYSIS + getUserName()),
                    IBContract.toString(contract));
        }
    }

    public static IBContract getLastShortSearch() {
        String string = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_LAST_SEARCH_SHORT_ANALYSIS + getUserName()), "");
        IBContract contract = IBContract.fromString(string);
        // Falls back to IBContract.DEFAULT_HK_00001 whenever fromString returns null, as it can
        // for an unset key.
        return contract != null ? contract : IBContract.DEFAULT_HK_00001;
    }

    public static void saveCompareStock(String symbolKey, List<IBContract> ibContracts) {
        // One list per symbolKey, written with IBContract.toString(List) and read back with
        // IBContract.listFromString.
        PrefUtil.putString(
                PrefUtil.genKey("stock_detail__", PREF_KEY_COMPARE_STOCK + symbolKey),
                IBContract.toString(ibContracts));
    }

    public static List<IBContract> getCompareStock(String symbolKey) {
        List<IBContract> ibContracts = IBContract.listFromString(
                PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_COMPARE_STOCK + symbolKey), ""));
        // Missing or empty data gives Collections.emptyList(), which is immutable, so callers must
        // copy the list before adding to it.
        return CollectionUtil.isEmpty(ibContracts) ? Collections.emptyList() : ibContracts;
    }

    public static void putValuationChartStyle(String key, boolean isLine) {
        // Only the three public valuation keys are written; any other key is dropped without
        // error.
        if (PREF_KEY_VALUATION_CHART_STYLE_STOCK.equals(key)
                || PREF_KEY_VALUATION_CHART_STYLE_INDEX.equals(key)
                || PREF_KEY_VALUATION_CHART_STYLE_INDUSTRY.equals(key)) {
            PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", key), isLine);
        }
    }

    public static boolean getValuationChartStyle(String key) {
        // Any other key returns true without reading storage, the same as the default for the
        // three known keys; true stands for the isLine value that putValuationChartStyle stores.
        return PREF_KEY_VALUATION_CHART_STYLE_STOCK.equals(key)
                || PREF_KEY_VALUATION_CHART_STYLE_INDEX.equals(key)
                || PREF_KEY_VALUATION_CHART_STYLE_INDUSTRY.equals(key)
                ? PrefUtil.getBoolean(PrefUtil.genKey("stock_detail__", key), true) : true;
    }

    public static boolean isShowAskBidBroker() {
        // Defaults to true.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_ASK_BID_BROKER), true);
    }

    public static void setShowAskBidBroker(boolean show) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_ASK_BID_BROKER), show);
    }

    public static boolean isSeparateThousandsEnable() {
        // Defaults to true, so prices use thousand separators unless this is turned off.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_PRICE_FORMAT), true);
    }

    public static void setSeparateThousands(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_PRICE_FORMAT), enable);
    }


    /**
     * Maps type 1 to the future order, 3 to the ASTOCK order, 4 to the period-time order, and
     * every other value to the stock order. getPeriods must keep the same switch, or reads land on
     * a different key than writes. Example: setPeriods(list, 2) and getPeriods(0) share the stock
     * key.
     */
    public static void setPeriods(List<ChartPeriod> periods, int type) {
        String key;
        switch (type) {
            case 1:
                key = PREF_KEY_FUTURE_PERIOD_ORDER;
                break;
            case 3:
                key = PREF_KEY_ASTOCK_PERIOD_ORDER;
                break;
            case 4:
                key = PREF_KEY_PERIOD_TIME_ORDER;
                break;
            default:
                key = PREF_KEY_STOCK_PERIOD_ORDER;
                break;
        }
        PrefUtil.putString(PrefUtil.genKey("setting__", key), GsonHelper.toJson(periods));
    }

    public static List<ChartPeriod> getPeriods(int type) {
        String key;
        switch (type) {
            case 1:
                key = PREF_KEY_FUTURE_PERIOD_ORDER;
                break;
            case 3:
                key = PREF_KEY_ASTOCK_PERIOD_ORDER;
                break;
            case 4:
                key = PREF_KEY_PERIOD_TIME_ORDER;
                break;
            default:
                key = PREF_KEY_STOCK_PERIOD_ORDER;
                break;
        }
        String json = PrefUtil.getString(PrefUtil.genKey("setting__", key), "");
        return GsonHelper.listFromJson(json, ChartPeriod.class);
    }

    /**
     * FUT, BOND and CC each have their own key; any other SecType, null included, shares the
     * general key. getSelectedPeriod repeats this mapping, so the two methods must change
     * together.
     */
    public static void setSelectedPeriod(ChartPeriod period, SecType secType) {
        String key = PREF_KEY_SELECTED_PERIOD;
        if (secType == SecType.FUT) {
            key = PREF_KEY_SELECTED_FUT_PERIOD;
        } else if (secType == SecType.BOND) {
            key = PREF_KEY_SELECTED_BOND_PERIOD;
        } else if (secType == SecType.CC) {
            key = PREF_KEY_SELECTED_CRYPTO_PERIOD;
        }
        PrefUtil.putString(PrefUtil.genKey("setting__", key), GsonHelper.toJson(period));
    }

    public static ChartPeriod getSelectedPeriod(SecType secType) {
        String key = PREF_KEY_SELECTED_PERIOD;
        if (secType == SecType.FUT) {
            key = PREF_KEY_SELECTED_FUT_PERIOD;
        } else if (secType == SecType.BOND) {
            key = PREF_KEY_SELECTED_BOND_PERIOD;
        } else if (secType == SecType.CC) {
            key = PREF_KEY_SELECTED_CRYPTO_PERIOD;
        }
        String json = PrefUtil.getString(PrefUtil.genKey("setting__", key), "");
        ChartPeriod period = GsonHelper.fromJson(json, ChartPeriod.class);
        // The default is FUThourMinute for futures and hourMinute for every other type, bonds and
        // crypto included.
        ChartPeriod defVal = secType == SecType.FUT ? ChartPeriod.FUThourMinute : ChartPeriod.hourMinute;
        return period == null ? defVal : period;
    }

    public static boolean showLargeScreenGuide() {
        // True until seenLargeScreenGuide stores false; this class has no way to set it back to
        // true.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_LARGE_SCREEN_GUIDE), true);
    }

    public static void seenLargeScreenGuide() {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_LARGE_SCREEN_GUIDE), false);
    }

    public static void setNotAlertWhenDeleteAlias(boolean isNotAlert) {
        // Stores the opposite of what showAlertWhenDeleteAlias returns, so passing true suppresses
        // the alert. The key is per uuid, under a prefix the other key families do not use.
        PrefUtil.putBoolean(PrefUtil.genKey("tiger_brokers", PREF_KEY_ALERT_WHEN_DELETE_ALIAS + getUserName()), isNotAlert);
    }

    public static boolean showAlertWhenDeleteAlias() {
        // Negates the stored flag, so with nothing stored (read as false) the alert is shown.
        return !PrefUtil.getBoolean(PrefUtil.genKey("tiger_brokers", PREF_KEY_ALERT_WHEN_DELETE_ALIAS + getUserName()), false);
    }

    public static void setShowStockAlias(boolean showStockAlias) {
        PrefUtil.putBoolean(PrefUtil.genKey("tiger_brokers", PREF_KEY_SHOW_ALIAS + getUserName()), showStockAlias);
        // Setting the cache together with the current uuid lets the next showStockAlias call
        // return the new value without reading storage.
        QuotePrefs.showStockAlias = showStockAlias;
        showStockAliasUser = getUserName();
    }

    /**
     * Loaded once per user and then served from memory. The cache remembers the user uuid it was
     * loaded for, so after an account switch the value is read again from the new user's key.
     */
    private static boolean showStockAlias() {
        String userName = getUserName();
        if (showStockAlias == null || !TextUtils.equals(userName, showStockAliasUser)) {
            // Defaults to true, so aliases show for a user who never changed the setting.
            showStockAlias = PrefUtil.getBoolean(PrefUtil.genKey("tiger_brokers", PREF_KEY_SHOW_ALIAS + userName), true);
            showStockAliasUser = userName;
        }
        return showStockAlias;
    }

    public static boolean isShowStockAlias() {
        return showStockAlias();
    }

    /**
     * 老期权链关闭
     */
    public static void setOldOptionChainHide(boolean hide) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_OLD_HIDE), hide);
        // The cache is updated after the write, so isOldOptionChainHide reflects it at once; the
        // cache is process-wide, not per user.
        hideOldOptionChain = hide;
    }

    public static boolean isOldOptionChainHide() {
        if (hideOldOptionChain == null) {
            // Defaults to true on the first read.
            hideOldOptionChain = PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_OLD_HIDE), true);
        }
        return hideOldOptionChain;
    }

    /**
     * 新期权链剩余天数展示
     */
    public static void setLeftDaysOptionChainShow(boolean show) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_LEFT_DAYS_SHOW), show);
        // Same write-then-cache pattern as setOldOptionChainHide; the first read defaults to true.
        showLeftDaysOptionChain = show;
    }

    public static boolean isLeftDaysOptionChainShow() {
        if (showLeftDaysOptionChain == null) {
            showLeftDaysOptionChain = PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_LEFT_DAYS_SHOW), true);
        }
        return showLeftDaysOptionChain;
    }

    public static boolean showMyPageGuide() {
        // True until setMyPageGuideSeen stores false.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_MY_PAGE_GUIDE), true);
    }

    public static void setMyPageGuideSeen() {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_MY_PAGE_GUIDE), false);
    }

    public static boolean isOptionIVHistorySelected() {
        // Defaults to false, so historical IV starts unselected.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_IV_HISTORY), false);
    }

    public static void setOptionIVHistorySelectState(boolean isSeleted) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_IV_HISTORY), isSeleted);
    }

    /**
     * 自选页添加代码缓存历史搜索
     */
    public static void setSearchHistory(String history) {
        // Raw string stored per uuid; this class neither parses nor limits its format.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_WATCHLIST_SEARCH_HISTORY + getUserName()), history);
    }

    public static String getSearchHistory() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_WATCHLIST_SEARCH_HISTORY + getUserName()), "");
    }
    /**
     * 新功能引导
     */
    public static void setShowStockNewFuncGuide(boolean show) {
        // Defaults to true until the setter stores false.
        PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_SHOW_STOCK_NEW_FUNCTION_GUIDE), show);
    }

    public static boolean isShowStockNewFuncGuide() {
        return PrefUtil.getBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_SHOW_STOCK_NEW_FUNCTION_GUIDE), true);
    }

    /**
     * 设置行情详情页配置信息
     */
    public static void setQuoteConfig(String config) {
        PrefUtil.putString(PrefUtil.genKey("stock_detail__", PREF_KEY_QUOTE_CONFIG), config);
    }

    public static String getQuoteConfig() {
        // The default is a JSON array of six tab entries with name, visible and removable fields,
        // and the first two are marked not removable; a stored string replaces it completely.
        return PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_QUOTE_CONFIG),
                "[{\"name\":\"Discover\",\"visible\":true,\"removable\":false},{\"name\":\"Watchlist\",\"visible\":true,\"removable\":false},{\"name\":\"Stocks\",\"visible\":true,\"removable\":true},{\"name\":\"Futures\",\"visible\":true,\"removable\":true},{\"name\":\"Funds\",\"visible\":true,\"removable\":true},{\"name\":\"Global\",\"visible\":true,\"removable\":true}]");
    }

    /**
     * Home模式下详情页默认首页
     */
    public static void setHomeStockTab(String tab) {
        PrefUtil.putString(PrefUtil.genKey("stock_detail__", PREF_KEY_HOME_STOCK_TAB), tab);
    }

    public static String getHomeStockTab() {
        // Defaults to "US" when no tab was stored.
        return PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_HOME_STOCK_TAB), "US");
    }

    /**
     * 默认启动是否开启行情详情页的导航按钮
     */
    public static void setQuoteSwitchNavigation(boolean navigation) {
        PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_QUOTE_SWITCH_NAVIGATION), navigation);
    }

    public static boolean isQuoteSwitchNavigation() {
        // Defaults to true.
        return PrefUtil.getBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_QUOTE_SWITCH_NAVIGATION), true);
    }

    /**
     * 业绩预告的周期
     */
    public static void setEarningEstimatePeriod(String earning) {
        // Stores the period key string, while getEarningEstimatePeriod returns an id, so callers
        // must pass an EarningEstimatePeriod key, not an id.
        PrefUtil.putString(PrefUtil.genKey("stock_detail__", PREF_KEY_EARNING_ESTIMATE_PERIOD), earning);
    }

    public static int getEarningEstimatePeriod() {
        // With nothing stored, the default is the key that getKeyByID(0) gives, which getIdByKey
        // then maps back to an id.
        return EarningEstimatePeriod.Companion.getIdByKey(
                PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_EARNING_ESTIMATE_PERIOD),
                    EarningEstimatePeriod.Companion.getKeyByID(0)));
    }

    /**
     * 详情内Etimate页面的筛选状态
     */
    public static void setEarningEstimateDetailPeriod(String period) {
        // Same key-in, id-out contract as setEarningEstimatePeriod, under a separate key.
        PrefUtil.putString(PrefUtil.genKey("stock_detail__", PREF_KEY_EARNING_ESTIMATE_DETAIL_PERIOD), period);
    }

    public static int getEarningEstimateDetailPeriod() {
        return EarningEstimatePeriod.Companion.getIdByKey(
                PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_EARNING_ESTIMATE_DETAIL_PERIOD),
                    EarningEstimatePeriod.Companion.getKeyByID(0)));
    }

    /**
     * 设置Income的周期
     */
    public static void setIncomePeriodId(int periodId) {
        // Income, analysis, balance and cash period ids are raw ints, and -1 marks that no choice
        // has been stored.
        PrefUtil.putInt(PrefUtil.genKey("stock_detail__", PREF_KEY_INCOME_PERIOD), periodId);
    }

    public static int getIncomePeriodId() {
        return PrefUtil.getInt(PrefUtil.genKey("stock_detail__", PREF_KEY_INCOME_PERIOD), -1);
    }
    /**
     * 设置分析指标的周期
     */
    public static void setFinanceAnalysisPeriodId(int periodId) {
        PrefUtil.putInt(PrefUtil.genKey("stock_detail__", PREF_KEY_FINANCE_ANALYSIS_PERIOD), periodId);
    }

    public static int getFinanceAnalysisPeriodId() {
        return PrefUtil.getInt(PrefUtil.genKey("stock_detail__", PREF_KEY_FINANCE_ANALYSIS_PERIOD), -1);
    }
    /**
     * 设置资产负债表的周期
     */
    public static void setBalancePeriodId(int periodId) {
        PrefUtil.putInt(PrefUtil.genKey("stock_detail__", PREF_KEY_BALANCE_PERIOD), periodId);
    }

    public static int getBalancePeriodId() {
        return PrefUtil.getInt(PrefUtil.genKey("stock_detail__", PREF_KEY_BALANCE_PERIOD), -1);
    }
    /**
     * 设置现金流量表的周期
     */
    public static void setCashPeriodId(int periodId) {
        PrefUtil.putInt(PrefUtil.genKey("stock_detail__", PREF_KEY_CASH_PERIOD), periodId);
    }
    public static int getCashPeriodId() {
        return PrefUtil.getInt(PrefUtil.genKey("stock_detail__", PREF_KEY_CASH_PERIOD), -1);
    }
    /**
     * 设置主营构成的周期
     */
    public static void setMainBusinessPeriod(String period) {
        PrefUtil.putString(PrefUtil.genKey("stock_detail__", PREF_KEY_MAIN_BUSINESS_PERIOD), period);
    }

    public static String getMainBusinessPeriod() {
        // Defaults to "", so callers must handle an empty period string.
        return PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_MAIN_BUSINESS_PERIOD),"");
    }

    /**
     * 设置自选页列表模式
     */
    public static void setWatchlistItemMode(int mode) {
        // The cache is set before storage, so a read right after this call returns the new mode.
        watchlistItemModeCache = mode;
        PrefUtil.putInt(PrefUtil.genKey("stock_detail__", PREF_KEY_WATCHLIST_ITEM_MODE), mode);
    }

    public static int getWatchlistItemMode() {
        // Loaded from storage once; after that, only setWatchlistItemMode or a direct write to the
        // public field changes the result. Returns -1 when the mode was never set.
        if (watchlistItemModeCache == null) {
            watchlistItemModeCache = PrefUtil.getInt(PrefUtil.genKey("stock_detail__", PREF_KEY_WATCHLIST_ITEM_MODE), -1);
        }
        return watchlistItemModeCache;
    }

    /**
     * 设置ATWatchlistSortBySymbol筛选模式
     */
    public static void setWatchlistSortBySymbol(int sort) {
        PrefUtil.putInt(PrefUtil.genKey("stock_detail__", PREF_KEY_WATCHLIST_SORT_BY_SYMBOL), sort);
    }

    public static int getWatchlistSortBySymbol() {
        // Defaults to 0.
        return PrefUtil.getInt(PrefUtil.genKey("stock_detail__", PREF_KEY_WATCHLIST_SORT_BY_SYMBOL), 0);
    }

    public static void setUSDepthDataMerge(Boolean isOpen) {
        PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_US_DEPTH_DATA_MERGE), isOpen);
    }

    public static Boolean getUSDepthDataMerge() {
        // Defaults to false.
        return PrefUtil.getBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_US_DEPTH_DATA_MERGE), false);
    }

    public static void setHomeInvestMarket(String investMarket) {
        PrefUtil.putString(PrefUtil.genKey("stock_detail__", PREF_KEY_HOME_INVEST_MARKET), investMarket);
    }

    public static String getHomeInvestMarket() {
        // Defaults to "" when nothing is stored.
        return PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_HOME_INVEST_MARKET),"");
    }
    public static void setFCNSymbols(String symbols) {
        PrefUtil.putString(PrefUtil.genKey("stock_detail__", PREF_KEY_FCN_SYMBOLS), symbols);
    }

    public static String getFCNSymbols() {
        return PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_FCN_SYMBOLS),"");
    }

    /**
     * Reads and clears in one call: it returns true on the first call for a uuid and false
     * afterwards. Example: a new user gets true, the flag is stored as false, and the next call
     * gets false. ignoreRecommendWatchList clears the flag without reading it.
     */
    public static boolean newUserRecommendWatchList() {
        String key = PrefUtil.genKey("stock_detail__", PREF_KEY_WATCHLIST_RECOMMEND + getUserName());
        boolean first = PrefUtil.getBoolean(key, true);
        if (first) {
            PrefUtil.putBoolean(key, false);
        }
        return first;
    }

    public static void ignoreRecommendWatchList() {
        PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_WATCHLIST_RECOMMEND + getUserName()), false);
    }

    public static void setCryptoAccuracyList(String json) {
        // Kept as given; getCryptoAccuracyList returns "" when unset, so callers must check for an
        // empty string before parsing.
        PrefUtil.putString(PrefUtil.genKey("stock_detail__", PREF_KEY_CRYPTO_ACCURACY), json);
    }

    public static String getCryptoAccuracyList() {
        return PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_CRYPTO_ACCURACY), "");
    }

    public static void setShowOptionVolumeDialog(boolean show) {
        // Stored as given; isOptionVolumeDialogShown reads it with a default of false.
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_OPTION_VOLUME_DIALOG), show);
    }

    public static boolean isOptionVolumeDialogShown() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_OPTION_VOLUME_DIALOG), false);
    }

    /**
     * Null until the first getWatchlistItemMode or setWatchlistItemMode call. Because it is public
     * and static, any code that assigns it changes what getWatchlistItemMode returns without
     * updating storage.
     */
    public static Integer watchlistItemModeCache = null;
}
