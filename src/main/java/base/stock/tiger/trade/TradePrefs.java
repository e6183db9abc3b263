/*
 * Stores trading-screen settings, dismissed notices, chosen tabs and cached server lists in the
 * PrefUtil key-value store, through static getter/setter pairs. Each pair builds its key with
 * PrefUtil.genKey from a group prefix such as "trade_settings__", "pnl__", "setting__" or
 * "account__" and a base name. The base name is usually followed by a scope suffix: the login uuid
 * with or without a leading underscore, the current account's customer id or account id, an
 * account type, a symbol or a caller-supplied string. A getter reaches its setter's value only
 * when both build the same key. Lists are stored as JSON through GsonHelper and enums as their
 * names. Many alert and preview getters report false without reading while
 * TradeKtxKt.tradeSettingInterceptor() is true.
 */
package base.stock.tiger.trade;

import android.text.TextUtils;

import base.stock.data.Currency;
import base.stock.data.PnlPeriod;
import base.stock.data.SegType;
import base.stock.tiger.trade.data.OrderLimit;
import base.stock.tiger.trade.model.AssetCurrencyModel;
import base.stock.tiger.trade.model.PositionSettingsModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.utils.TradeKtxKt;
import base.stock.tools.GsonHelper;
import base.stock.tools.TimeUtil;
import base.stock.tools.io.PrefUtil;

import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.data.PositionCostType;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.config.ConvertConfig;
import com.quaroza.kernel.data.config.CurrencyConfig;
import com.quaroza.kernel.data.config.ModuleRule;
import com.quaroza.kernel.data.config.ModuleRuleListItem;
import com.quaroza.kernel.data.config.PortfolioCostAlgo;
import com.quaroza.kernel.data.config.PortfolioDataField;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.OrderValidTime;
import com.quaroza.kernel.oauth.AccountKernelModel;

import java.util.Collections;
import java.util.List;

/**
 * All members are static, and nothing is cached in the class. Each getter reads PrefUtil again, so
 * a value written by a setter is seen by the next getter that builds the same key. The suffix
 * helpers call AccountKernelModel.getUuid on every key build, so a per-login setting follows
 * whichever login is current at the moment of the call.
 */
public class TradePrefs {

    /**
     * Base key names. Most are concatenated with a scope suffix at the call site. Renaming any of
     * these strings leaves the values already stored under the old name unreachable, because
     * nothing here migrates them.
     */
    private static final String PREF_KEY_TRADE_TAB_EXPAND = "trade_tab_expand";
    private static final String PREF_KEY_TRADE_PNL_ASSET_VISIBLE = "trade_pnl_asset_visible";
    private static final String PREF_KEY_CONTRA_TRADE_LIMIT_VISIBLE = "contra_trade_limit_visible";
    private static final String PREF_KEY_CONTRA_AUTO_CONVERT = "contra_auto_convert";
    private static final String PREF_KEY_HIDE_HOME_PORTFOLIO = "hide_home_portfolio";
    private static final String PREF_KEY_HOME_TAB_TRADE_ASSETS_CARD_ASSETS_VISIBLE = "pref_key_home_tab_trade_assets_card_asset_visible";
    private static final String PREF_KEY_HOME_TAB_DEBIT_CARD_ASSETS_VISIBLE = "pref_key_home_tab_debit_cardasset_visible";
    private static final String PREF_KEY_ASSET_CURRENCY = "pref_key_asset_currency";
    private static final String PREF_KEY_IS_OPEN_ENTRUST = "pref_key_entrust_is_open";
    /**
     * The value stored under this base key is a show flag despite the name: true means position
     * data is shown, and isShowPositionData defaults to true.
     */
    private static final String KEY_HIDE_POSITION_DATA = "hide_position_data";
    private static final String KEY_HIDE_DAY_TRADE = "hide_day_trade";
    private static final String KEY_NOTICE_DAY_TRADE = "notice_day_trade";
    private static final String KEY_HAS_DAY_TRADE_DROP = "has_day_trade_drop";
    private static final String KEY_HAS_TRADED = "key_has_traded";
    private static final String KEY_HIDE_RISK_NOTICE = "hide_risk_notice";
    private static final String KEY_NOTICE_RISK = "notice_risk";
    private static final String KEY_HIDE_ASSETS_NOTICE = "hide_assets_notice";
    private static final String KEY_LIMIT_ACCOUNT_WARNING = "hide_limit_account_warning";
    private static final String PREF_KEY_NOTICE_ASSETS = "notice_assets";
    private static final String KEY_FINGERPRINT_ENABLE = "fingerprint_enable";
    private static final String KEY_FINGERPRINT_SHOW = "fingerprint_show";
    private static final String KEY_FINGERPRINT_LOCK = "fingerprint_lock";
    private static final String PREF_KEY_MKT_ORDER_TIPS = "pref_key_mkt_order_tips";
    /**
     * Holds an OrderValidTime enum name as a string (GTC's or DAY's), not a boolean, even though
     * the public accessors exchange booleans.
     */
    private static final String KEY_VALIDTIME_GTC = "key_validtime_str";
    private static final String KEY_OUTSIDE_RTH = "key_outside_rth";
    private static final String KEY_OUTSIDE_RTH_ADDI = "key_outside_rth_ADDI";
    private static final String KEY_OUTSIDE_RTH_ALERT = "key_outside_rth_alert";
    private static final String KEY_STOCK_RISK_ALERT = "key_stock_risk_alert";
    private static final String KEY_DAY_TRADE_ALERT = "key_day_trades_remaining";
    private static final String KEY_ORDER_PREVIEW = "key_order_preview";
    private static final String KEY_QUICK_ORDER_PREVIEW = "key_quick_order_preview";
    private static final String KEY_PRE_ON_ORDER_REMINDER = "key_pre_on_order_reminder";
    private static final String KEY_STOCK_RSP_MARGIN = "key_stock_rsp_margin";
    private static final String KEY_AUTO_EXIT_AFTER_TRADE = "key_auto_exit_after_trade";
    private static final String KEY_PENDING_ORDER_REMINDER = "key_pending_order_reminder";
    private static final String KEY_TRADE_PRO_MODE = "key_trade_pro_mode";
    private static final String KEY_PORTFOLIO_PRO_MODE = "key_portfolio_pro_mode";
    private static final String KEY_SHORT_RISK_ALERT = "key_short_risk_alert";
    private static final String KEY_OPTION_SHORT_RISK_ALERT = "key_option_short_risk_alert";
    private static final String KEY_GRAY_MARKET_SIGNED = "key_gray_market_signed";
    private static final String PREF_KEY_FUT_TRANSFER_FUND = "pref_key_fut_transfer_fund";
    private static final String PREF_KEY_TRADE_ADAPTER_ORDER_TAB = "pref_key_trade_adapter_order_tab";
    private static final String PREF_KEY_TRADE_CATEGORY_ORDINAL = "pref_key_trade_category_ordinal";
    private static final String PREF_KEY_OPTION_COMBO_PERMISSION = "option_combo_permission";
    private static final String PREF_KEY_OPTION_COMBO_PERMISSION_NONE = "option_combo_permission_none";
    private static final String PREF_KEY_FINGER_LOCK_DURATION = "pref_finger_lock_duration";
    private static final String PREF_KEY_IS_HOME_PORTFOLIO_EXPAND = "is_home_portfolio_expand";
    private static final String PREF_KEY_ALL_FUN_RI_RED_DOT = "all_fun_ri_red_dot";
    private static final String PREF_KEY_ALL_FUN_PRICING_PLAN_RED_DOT = "all_fun_pricing_plan_red_dot";
    private static final String PREF_KEY_FCN_QUOTE_SELECTED_TAB = "fcn_quote_selected_tab";
    private static final String PREF_KEY_PORTFOLIO_FUN_MORE_RED_DOT = "portfolio_fun_more_red_dot";
    private static final String PREF_KEY_PLACE_ORDER_LITE_TYPE = "place_order_lite_type";
    private static final String PREF_KEY_PLACE_ORDER_LITE_QUANTITY_MODE = "place_order_lite_quantity_mode";
    public static final String PLACE_ORDER_LITE_AMOUNT = "place_order_lite_dollars";
    public static final String PLACE_ORDER_LITE_QUANTITY = "place_order_lite_quantity";
    public static final String PORTFOLIO_LITE_HINT = "portfolio_lite_hint";
    public static final String PORTFOLIO_LITE_HINT_ASSET = "portfolio_lite_hint_asset";
    public static final String PORTFOLIO_LITE_HOLDING_COLUMN_RED_DOT = "portfolio_lite_holding_column_red_dot";
    public static final String PORTFOLIO_LITE_HOLDING_TAB = "portfolio_lite_holding_tab";
    public static final String PORTFOLIO_LITE_HOLDING_ITEM = "portfolio_lite_holding_item";
    public static final String PORTFOLIO_LITE_CASH_ITEM = "portfolio_lite_cash_item";
    public static final String PORTFOLIO_LITE_SECTION_EXPAND = "portfolio_lite_section_expand";
    public static final String TRADE_LITE_MORE_SETTINGS_EXPAND = "trade_lite_more_settings_expand";
    public static final String TRADE_CASH_INSUFFICIENT_NOT_SHOWN_MARGIN = "trade_cash_insufficient_not_shown_margin";
    public static final String PLACE_ORDER_AUTO_REPAY_HINT = "place_order_auto_repay_hint";
    public static final String PREF_KEY_CONVERT_CONFIG = "convert_config";
    private static final String PREF_KEY_TOGGLE_QUANTITY_AMOUNT_HINT = "toggle_shares_dollars_hint";
    public static final String CDP_SELL_ACKNOWLEDGE = "cdp_sell_acknowledge";
    /**
     * Public values for the portfolio holding tab. getPortfolioLiteHoldingTab returns null, not
     * either of these, when nothing has been stored.
     */
    public static final String PORTFOLIO_LITE_HOLDING_TAB_HOLDING = "holding";
    public static final String PORTFOLIO_LITE_HOLDING_TAB_CURRENCY = "currency";
    public static final String STOCK_DETAIL_ORDERS_FIRST_ACTION_EXPAND = "stock_detail_orders_first_action_expand";
    public static final String STOCK_DETAIL_HOLDING_ACTION_EXPAND = "stock_detail_holding_action_expand";
    public static final String STOCK_DETAIL_HOLDING_AND_ORDERS_MODULE_EXPAND = "stock_detail_holding_and_orders_module_expand";
    /**
     * setTradeProMode stores one of these two strings through setTradeProModeNet, and
     * getTradeProModeNet returns them unchanged.
     */
    public static final String TRADE_MODE_LITE = "Lite";
    public static final String TRADE_MODE_PRO = "Pro";
    private static final String PREF_KEY_POSITION_COST_TYPE = "position_cost_type";
    private static final String PORTFOLIO_MODE = "portfolio_mode";
    /**
     * isCommonTrue compares a common value with COMMON_TRUE ignoring case. Any other stored
     * string, COMMON_FALSE included, reads as false.
     */
    public static final String COMMON_TRUE = "1";
    public static final String COMMON_FALSE = "0";
    private static final String ALL_FUNCTION_OMNIBUS = "all_function_omnibus";
    private static final String ALL_FUNCTION_SHORT_CUT = "all_function_shortcut";
    private static final String ALL_FUNCTION_IB = "all_function_ib";
    private static final String LITE_PORTFOLIO_ENTRY = "lite_portfolio_entry";
    private static final String PRO_PORTFOLIO_DIGI_ENTRY = "pro_portfolio_digi_entry";
    private static final String FCN_SHOW_TOTAL_ASSET = "fcn_show_total_asset";
    private static final String FUND_ORDER_LIST_SELECTED_STATUS = "fund_order_list_selected_status";
    private static final String FUND_ORDER_LIST_SELECTED_SIDE = "fund_order_list_selected_side";
    private static final String FUND_POSITION_SORT_FIELD = "fund_position_sort_field";
    private static final String FUND_POSITION_SORT_STATE = "fund_position_sort_state";
    private static final String MAX_OPTIONS_QTY_SWITCH = "max_options_qty_switch";
    private static final String MAX_OPTIONS_QTY_LIMIT = "max_options_qty_limit";
    private static final String MAX_OPTIONS_QTY = "max_options_qty";
    private static final String MAX_OPTIONS_QTY_SHOW = "max_options_qty_show";
    private static final String AU_HIN_PROMPT = "au_hin_prompt";
    private static final String PREF_KEY_PNL_SELETED_TAB = "pnl_seleted_tab";
    private static final String PNL_CURRENT_POSITION_PNL_VIEW_EXPAND = "pnl_current_position_pnl_view_expand";
    private static final String PNL_CUMULATIVE_VIEW_EXPAND = "pnl_cumulative_view_expand";
    private static final String PREF_KEY_ACCOUNT_PNL_PERIOD = "account_pnl_period";
    private static final String PREF_KEY_ACCOUNT_PNL_PERIOD_START = "account_pnl_period_start";
    private static final String PREF_KEY_ACCOUNT_PNL_PERIOD_END = "account_pnl_period_end";
    private static final String PREF_KEY_ACCOUNT_PNL_CALENDAR = "account_pnl_calendar";
    private static final String PREF_KEY_ACCOUNT_PNL_PERIOD_SEC = "account_pnl_period_sec";
    private static final String PREF_KEY_ACCOUNT_PNL_PERIOD_START_SEC = "account_pnl_period_start_sec";
    private static final String PREF_KEY_ACCOUNT_PNL_PERIOD_END_SEC = "account_pnl_period_end_sec";
    private static final String PREF_KEY_LITE_ASSET_PERIOD_SEC = "lite_asset_period_sec";
    private static final String PREF_KEY_PNL_CLICK_FOLD = "pnl_click_fold";
    private static final String PREF_KEY_PNL_DETAIL_SEC_FOLD = "pnl_detail_sec_click_fold";
    private static final String PREF_KEY_PNL_DETAIL_OPT_FOLD = "pnl_detail_opt_click_fold";
    private static final String PREF_KEY_PNL_DETAIL_WI_FOLD = "pnl_detail_wi_click_fold";
    private static final String PREF_KEY_PNL_DETAIL_LIST_FOLD = "pnl_detail_list_click_fold";
    private static final String HOLDING_GROUP_BY_CURRENCY = "holding_group_by_currency";
    private static final String PREF_KEY_DOT_VIRTUAL_REWARD = "dot_virtual_reward";
    private static final String PREF_KEY_PORTFOLIO_ADD_ENABLE = "portfolio_add_enable";
    private static final String PREF_KEY_TIME_ZONE_UK = "pref_key_time_zone_uk";
    private static final String PREF_KEY_TIME_ZONE_US = "pref_key_time_zone_us";
    private static final String PREF_KEY_TIME_ZONE_HK = "pref_key_time_zone_hk";
    private static final String PREF_KEY_TIME_ZONE_CN = "pref_key_time_zone_cn";
    private static final String PREF_KEY_TIME_ZONE_SI = "pref_key_time_zone_si";
    private static final String PREF_KEY_TIME_ZONE_AU = "pref_key_time_zone_au";
    private static final String PREF_KEY_TIME_ZONE_NZ = "pref_key_time_zone_nz";
    private static final String PREF_KEY_ORDER_LIMIT_SETTING = "pref_key_order_limit_setting";
    private static final String PREF_KEY_OPEN_ORDER_ALERT_SOUND = "open_order_alert_sound";
    private static final String PREF_KEY_OPEN_ORDER_ALERT_VIBRATE = "open_order_alert_vibrate";
    private static final String ORDER_LIST_SELECTED_STATUS = "order_list_selected_status";
    private static final String ORDER_LIST_SELECTED_TYPE = "order_list_selected_type";
    private static final String PREF_KEY_LAST_LOCK_FOR_BACKGROUND = "pref_key_last_lock_for_background";
    private static final String PREF_KEY_FINGER_LOCK2_STATE = "pref_key_finger_lock2_state";
    private static final String PREF_KEY_EXPIRE_FUTURE_NOTICE = "pref_notice_expire_future";
    private static final String PREF_KEY_PNL_ANALYSIS_RORTYPE = "pref_pnl_analysis_rortype";
    private static final String TRADE_OPT_PNL_CURVE = "opt_pnl_curve";
    private static final String TRADE_STOP_LMT_ANIM_SHOWN = "stop_lmt_anim_shown";
    private static final String TRADE_ORDER_PREVIEW_TAB_POS = "order_preview_tab_pos";
    private static final String PORTFOLIO_COST_ALGOS = "portfolio_cost_algos";
    private static final String PORTFOLIO_DATA_FIELDS = "portfolio_data_fields";
    private static final String POSITION_DATA_FIELDS = "position_data_fields";
    private static final String ASSET_CURRENCY_CONFIG = "asset_currency_config";
    private static final String COST_TYPE_GUIDE_SHOWN = "cost_type_guide_shown";
    private static final String OPTIONS_SMART_SORTING_P = "options_smart_sorting_p";
    private static final String UPDATE_HOME_PAGE_ADS = "update_home_page_ads";
    private static final String UPDATE_TRADE_POSITION_ADS = "update_trade_position_ads";
    private static final String UPDATE_MINE_ADS = "update_mine_ads";
    private static final String STRUCT_NOTES_PLACE_ORDER_AGREEMENT_CHECK = "struct_notes_place_order_agreement_check";
    /**
     * Base key of getPositionCalculation and setPositionCalculation. It builds exactly the same
     * key that getCommon and setCommon would build for it.
     */
    public static final String positionCalculation = "positionCalculationUS-APP";
    public static final String displayZeroPosition = "displayZeroPosition";
    public static final String positionCalculationPreandPost = "PreandPost";
    public static final String positionCalculationOvernight = "Overnight";
    public static final String OverNightRiskAlertPopup = "OverNightRiskAlertPopup";
    public static final String ContraOpeningPopUp = "ContraOpeningPopUp";
    public static final String Contra20KSGDGuide = "Contra20KSGDGuide";
    public static final String Contra20KSGDGuideAllFunction = "Contra20KSGDGuideAllFunction";
    public static final String ContraCDPSellTest = "ContraCDPSellTest";
    public static final String OverNightPopupTry = "OverNightPopupTry";
    public static final String ContraOpeningGuide = "ContraOpeningGuide";
    public static final String HK_ODD_ORDER_TYPE_KEY = "hk_odd_order_type_key";

    /**
     * Suffix appended to OrderType.getValue() to form the per-order-type animation keys. STP_LMT
     * uses TRADE_STOP_LMT_ANIM_SHOWN instead, with no suffix.
     */
    private static final String TRADE_ORDER_TYPE_ANIM_SHOWN = "_anim_shown";
    /**
     * Duration choices for the lock setting. getFingerLockDuration falls back to
     * fingerLockDurationDefault (30), which is one of the listed values.
     */
    public static final int[] fingerLockDurationArray = new int[]{5, 15, 30, 0};
    public static final int fingerLockDurationDefault = 30;
    /**
     * Values written by setFingerLock2State. IDLE is also what getFingerLock2State returns when
     * nothing is stored.
     */
    public static final int FINGER_LOCK_STATE_IDLE = 0;
    public static final int FINGER_LOCK_STATE_ENTER = 1;
    public static final int FINGER_LOCK_STATE_LOCKED = 2;


    /**
     * Keyed per login by getUserId, so an agreement checked under one login reads as unchecked
     * under another. An unset key reads false.
     */
    public static Boolean isStructNotesPlaceOrderAgreementCheck() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pref_trade__", STRUCT_NOTES_PLACE_ORDER_AGREEMENT_CHECK + getUserId()), false);
    }

    public static void setStructNotesPlaceOrderAgreementCheck(Boolean isCheck) {
        PrefUtil.putBoolean(PrefUtil.genKey("pref_trade__", STRUCT_NOTES_PLACE_ORDER_AGREEMENT_CHECK + getUserId()), isCheck);
    }

    /**
     * The three ads-update flags carry no user suffix, so every login on the device shares them.
     * Each reads false until its setter stores true.
     */
    public static Boolean isUpdateHomePageAds() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pref_trade__", UPDATE_HOME_PAGE_ADS), false);
    }

    public static void setUpdateHomePageAds(Boolean isUpdateHomePageAds) {
        PrefUtil.putBoolean(PrefUtil.genKey("pref_trade__", UPDATE_HOME_PAGE_ADS), isUpdateHomePageAds);
    }

    public static Boolean isUpdateTradePositionAds() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pref_trade__", UPDATE_TRADE_POSITION_ADS), false);
    }

    public static void setUpdateTradePositionAds(Boolean isUpdateradePositionAds) {
        PrefUtil.putBoolean(PrefUtil.genKey("pref_trade__", UPDATE_TRADE_POSITION_ADS), isUpdateradePositionAds);
    }

    public static Boolean isUpdateMineAds() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pref_trade__", UPDATE_MINE_ADS), false);
    }

    public static void setUpdateMineAds(Boolean isUpdateMineAds) {
        PrefUtil.putBoolean(PrefUtil.genKey("pref_trade__", UPDATE_MINE_ADS), isUpdateMineAds);
    }


    /**
     * Per login. Defaults to expanded (true) until this login stores a different value through the
     * setter below.
     */
    public static Boolean isPnlCurrentPositionPnlViewExpand() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pnl__", PNL_CURRENT_POSITION_PNL_VIEW_EXPAND + getUserId()), true);
    }

    public static void setPnlCurrentPositionPnlViewExpand(Boolean isExpand) {
        PrefUtil.putBoolean(PrefUtil.genKey("pnl__", PNL_CURRENT_POSITION_PNL_VIEW_EXPAND + getUserId()), isExpand);
    }

    /**
     * Order list filters are remembered per login. Status falls back to "FILLED", while the order
     * type and both fund filters fall back to "ALL".
     */
    public static String getOrderListSelectedStatus() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", ORDER_LIST_SELECTED_STATUS + getUserId()), "FILLED");
    }

    public static void setOrderListSelectedStatus(String status) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", ORDER_LIST_SELECTED_STATUS + getUserId()), status);
    }

    public static String getOrderListSelectedType() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", ORDER_LIST_SELECTED_TYPE + getUserId()), "ALL");
    }

    public static void setOrderListSelectedType(String type) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", ORDER_LIST_SELECTED_TYPE + getUserId()), type);
    }

    /**
     * Fund order filters use their own base keys, so they are kept apart from the stock order
     * filters above even for the same login.
     */
    public static String getFundOrderListSelectedStatus() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", FUND_ORDER_LIST_SELECTED_STATUS + getUserId()), "ALL");
    }

    public static void setFundOrderListSelectedStatus(String status) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", FUND_ORDER_LIST_SELECTED_STATUS + getUserId()), status);
    }

    public static String getFundOrderListSelectedSide() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", FUND_ORDER_LIST_SELECTED_SIDE + getUserId()), "ALL");
    }

    public static void setFundOrderListSelectedSide(String side) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", FUND_ORDER_LIST_SELECTED_SIDE + getUserId()), side);
    }

    /**
     * Tri-state read. It returns null when the key has never been written for this login, so the
     * caller can apply its own default. Otherwise it returns the stored boolean. containsKey is
     * checked first because getBoolean alone cannot tell an unset key from a stored true.
     */
    public static Boolean isPnlCumulativeViewExpand() {
        String key = PrefUtil.genKey("pnl__", PNL_CUMULATIVE_VIEW_EXPAND + getUserId());
        if (PrefUtil.containsKey(key)) {
            return PrefUtil.getBoolean(key, true);
        }
        return null;
    }

    /**
     * Any write here, true or false, ends the null state that isPnlCumulativeViewExpand reports
     * for this login.
     */
    public static void setPnlCumulativeViewExpand(Boolean isPnlCumulativeViewExpand) {
        PrefUtil.putBoolean(PrefUtil.genKey("pnl__", PNL_CUMULATIVE_VIEW_EXPAND + getUserId()), isPnlCumulativeViewExpand);
    }

    /**
     * The three stock-detail expand flags are keyed with the bare uuid from getUserName, with no
     * underscore. All three default to expanded (true).
     */
    public static void setisStockDetailOrdersFirstActionExpand(boolean expand) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", STOCK_DETAIL_ORDERS_FIRST_ACTION_EXPAND + getUserName()), expand);
    }

    public static boolean isStockDetailOrdersFirstActionExpand() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", STOCK_DETAIL_ORDERS_FIRST_ACTION_EXPAND + getUserName()), true);
    }

    public static void setStockDetailHoldingActionExpand(boolean expand) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", STOCK_DETAIL_HOLDING_ACTION_EXPAND + getUserName()), expand);
    }

    public static boolean isStockDetailHoldingActionExpand() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", STOCK_DETAIL_HOLDING_ACTION_EXPAND + getUserName()), true);
    }

    public static void setStockDetailHoldingAndOrdersModuleExpand(boolean expand) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", STOCK_DETAIL_HOLDING_AND_ORDERS_MODULE_EXPAND + getUserName()), expand);
    }

    public static boolean isStockDetailHoldingAndOrdersModuleExpand() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", STOCK_DETAIL_HOLDING_AND_ORDERS_MODULE_EXPAND + getUserName()), true);
    }

    /**
     * Records the current wall-clock time in milliseconds. isNoticeExpireFutures compares against
     * this time when deciding whether to allow the notice again.
     */
    public static void setNoticeExpireFutures() {
        long nowTime = System.currentTimeMillis();
        PrefUtil.putLong(PrefUtil.genKey("account__", PREF_KEY_EXPIRE_FUTURE_NOTICE + getUserName()), nowTime);
    }

    /**
     * -1 is the "never recorded" fallback and lets the notice show. Otherwise the notice shows
     * only when TimeUtil.daysBetween(now, recorded) is greater than 0. Keyed per login by bare
     * uuid.
     */
    public static boolean isNoticeExpireFutures() {
        long recordTime = PrefUtil.getLong(PrefUtil.genKey("account__", PREF_KEY_EXPIRE_FUTURE_NOTICE + getUserName()), -1);
        return recordTime == -1 ||
                TimeUtil.daysBetween(System.currentTimeMillis(), recordTime) > 0;
    }

    /**
     * Device-wide, not per login. getFingerLockDuration returns fingerLockDurationDefault (30)
     * until this has been called once.
     */
    public static void setFingerLockDuration(int durationMinute) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_FINGER_LOCK_DURATION), durationMinute);
    }

    public static int getFingerLockDuration() {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_FINGER_LOCK_DURATION), fingerLockDurationDefault);
    }

    /**
     * Device-wide timestamp. It reads 0 when never set, and that 0 is returned to callers as is.
     */
    public static void setLastLockForBackGroundTime(long ts) {
        PrefUtil.putLong(PrefUtil.genKey("setting__", PREF_KEY_LAST_LOCK_FOR_BACKGROUND), ts);
    }

    public static long getLastLockForBackGroundTime() {
        return PrefUtil.getLong(PrefUtil.genKey("setting__", PREF_KEY_LAST_LOCK_FOR_BACKGROUND), 0);
    }

    /**
     * Uses the raw constant as the PrefUtil key, without genKey or a user suffix. The state is
     * therefore device-wide and sits outside the "setting__" group used by the other lock values.
     */
    public static void setFingerLock2State(int state) {
        PrefUtil.putInt(PREF_KEY_FINGER_LOCK2_STATE, state);
    }

    public static int getFingerLock2State() {
        return PrefUtil.getInt(PREF_KEY_FINGER_LOCK2_STATE, FINGER_LOCK_STATE_IDLE);
    }

    /**
     * Per login. Falls back to index 1, not 0, when no tab has been saved.
     */
    public static void setPnlSelectedTab(int index) {
        PrefUtil.putInt(PrefUtil.genKey("pnl__", PREF_KEY_PNL_SELETED_TAB + getUserId()), index);
    }

    public static int getPnlSelectedTab() {
        return PrefUtil.getInt(PrefUtil.genKey("pnl__", PREF_KEY_PNL_SELETED_TAB + getUserId()), 1);
    }

    /**
     * Per login. -1 means no tab has been saved, so callers must check for it before using the
     * result as an index.
     */
    public static void setFCNQuoteSelectedTab(int index) {
        PrefUtil.putInt(PrefUtil.genKey("pref_trade__", PREF_KEY_FCN_QUOTE_SELECTED_TAB + getUserId()), index);
    }

    public static int getFCNQuoteSelectedTab() {
        return PrefUtil.getInt(PrefUtil.genKey("pref_trade__", PREF_KEY_FCN_QUOTE_SELECTED_TAB + getUserId()), -1);
    }

    /**
     * Stored as the enum's name(), so a null period throws NullPointerException here. This period
     * and its start and end values have no user suffix, so every login shares them.
     */
    public static void setAccountPnlPeriod(PnlPeriod period) {
        PrefUtil.putString(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD), period.name());
    }

    /**
     * Unset reads fall back to FIVE_DAYS's name, and the string is then converted with
     * PnlPeriod.fromString.
     */
    public static PnlPeriod getAccountPnlPeriod() {
        String period = PrefUtil.getString(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD), PnlPeriod.FIVE_DAYS.name());
        return PnlPeriod.fromString(period);
    }

    /**
     * The _SEC period is keyed per login. Its start and end (getAccountPnlPeriodStartSec and
     * getAccountPnlPeriodEndSec) have no suffix and stay device-wide.
     */
    public static void setAccountPnlPeriodSec(PnlPeriod period) {
        PrefUtil.putString(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_SEC + getUserId()), period.name());
    }

    public static PnlPeriod getAccountPnlPeriodSec() {
        String period = PrefUtil.getString(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_SEC + getUserId()), PnlPeriod.FIVE_DAYS.name());
        return PnlPeriod.fromString(period);
    }

    public static void setLiteAssetPeriodSec(PnlPeriod period) {
        PrefUtil.putString(PrefUtil.genKey("pnl__", PREF_KEY_LITE_ASSET_PERIOD_SEC + getUserId()), period.name());
    }

    /**
     * Defaults to TODAY, unlike the two account pnl periods above, which default to FIVE_DAYS.
     */
    public static PnlPeriod getLiteAssetPeriodSec() {
        String period = PrefUtil.getString(PrefUtil.genKey("pnl__", PREF_KEY_LITE_ASSET_PERIOD_SEC + getUserId()), PnlPeriod.TODAY.name());
        return PnlPeriod.fromString(period);
    }

    /**
     * Start and end read 0 when never set. They are stored apart from the period, so setting a new
     * period does not reset them.
     */
    public static long getAccountPnlPeriodStart() {
        return PrefUtil.getLong(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_START), 0);
    }

    public static void setAccountPnlPeriodStart(long time) {
        PrefUtil.putLong(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_START), time);
    }

    public static long getAccountPnlPeriodStartSec() {
        return PrefUtil.getLong(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_START_SEC), 0);
    }

    public static void setAccountPnlPeriodStartSec(long time) {
        PrefUtil.putLong(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_START_SEC), time);
    }

    public static long getAccountPnlPeriodEnd() {
        return PrefUtil.getLong(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_END), 0);
    }

    public static void setAccountPnlPeriodEnd(long time) {
        PrefUtil.putLong(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_END), time);
    }

    public static long getAccountPnlPeriodEndSec() {
        return PrefUtil.getLong(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_END_SEC), 0);
    }

    public static void setAccountPnlPeriodEndSec(long time) {
        PrefUtil.putLong(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_PERIOD_END_SEC), time);
    }

    /**
     * Returns the empty string, not null, when no mode has been saved for this login.
     */
    public static String getAccountPnlCalendarMode() {
        return PrefUtil.getString(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_CALENDAR + getUserId()), "");
    }

    public static void setAccountPnlCalendarMode(String date) {
        PrefUtil.putString(PrefUtil.genKey("pnl__", PREF_KEY_ACCOUNT_PNL_CALENDAR + getUserId()), date);
    }


    /**
     * Device-wide fold flag. The four detail fold flags below are per login by bare uuid. All five
     * default to unfolded (false).
     */
    public static void setPnlListClickFold(boolean isClickFold) {
        PrefUtil.putBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_CLICK_FOLD), isClickFold);
    }

    public static boolean getPnlListClickFold() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_CLICK_FOLD), false);
    }

    public static void setPnlDetailSTKClickFold(boolean isClickFold) {
        PrefUtil.putBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_DETAIL_SEC_FOLD + getUserName()), isClickFold);
    }

    public static boolean getPnlDetailSTKClickFold() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_DETAIL_SEC_FOLD + getUserName()), false);
    }


    public static void setPnlDetailOptClickFold(boolean isClickFold) {
        PrefUtil.putBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_DETAIL_OPT_FOLD + getUserName()), isClickFold);
    }

    public static boolean getPnlDetailOptClickFold() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_DETAIL_OPT_FOLD + getUserName()), false);
    }

    public static void setPnlDetailWIClickFold(boolean isClickFold) {
        PrefUtil.putBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_DETAIL_WI_FOLD + getUserName()), isClickFold);
    }

    public static boolean getPnlDetailWIClickFold() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_DETAIL_WI_FOLD + getUserName()), false);
    }

    public static void setPnlDetailListClickFold(boolean isClickFold) {
        PrefUtil.putBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_DETAIL_LIST_FOLD + getUserName()), isClickFold);
    }

    public static boolean getPnlDetailListClickFold() {
        return PrefUtil.getBoolean(PrefUtil.genKey("pnl__", PREF_KEY_PNL_DETAIL_LIST_FOLD + getUserName()), false);
    }

    /**
     * Device-wide grouping flag, off (false) by default.
     */
    public static void setHoldingGroupByCurrency(boolean isHoldingGroupByCurrency) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", HOLDING_GROUP_BY_CURRENCY), isHoldingGroupByCurrency);
    }

    public static boolean isHoldingGroupByCurrency() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", HOLDING_GROUP_BY_CURRENCY), false);
    }

    /**
     * Per-login boolean under the same base name that hasGameRedDot and readGameRedDot use with a
     * virtual-account suffix, so the two kinds of value are told apart only by that suffix.
     */
    public static void setNewVirtualReward(boolean visible) {
        PrefUtil.putBoolean(PrefUtil.genKey("dot__", PREF_KEY_DOT_VIRTUAL_REWARD + getUserName()), visible);
    }

    public static boolean hasNewVirtualReward() {
        return PrefUtil.getBoolean(PrefUtil.genKey("dot__", PREF_KEY_DOT_VIRTUAL_REWARD + getUserName()), false);
    }

    /**
     * The dot shows when TimeUtil.daysBetween(now, lastRead) is at least 1. With no read recorded,
     * the fallback 0 is used as the last read time, which is the start of the epoch.
     */
    public static boolean hasGameRedDot(String virtualAccount) {
        final long now = System.currentTimeMillis();
        final long lastReadDotTime = PrefUtil.getLong(PrefUtil.genKey("dot__", PREF_KEY_DOT_VIRTUAL_REWARD + virtualAccount), 0);
        return TimeUtil.daysBetween(now, lastReadDotTime) >= 1;
    }

    /**
     * Marks the dot as read for this virtual account by storing the current time. hasGameRedDot
     * then keeps the dot hidden until daysBetween reaches 1.
     */
    public static void readGameRedDot(String virtualAccount) {
        final long now = System.currentTimeMillis();
        PrefUtil.putLong(PrefUtil.genKey("dot__", PREF_KEY_DOT_VIRTUAL_REWARD + virtualAccount), now);
    }

    /**
     * Device-wide. The getter below defaults to enabled (true).
     */
    public static void enablePortfolioAdd(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_ADD_ENABLE), enable);
    }

    /**
     * While the interceptor is active this returns false whatever is stored. Otherwise it reads
     * the device-wide flag, which defaults to true.
     */
    public static boolean isPortfolioAddEnable() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_ADD_ENABLE), true);
    }

    /**
     * Market time zone choices are kept per login by bare uuid. Each getter returns the empty
     * string when nothing has been chosen for that market.
     */
    public static void setTimeZoneUK(String timeZoneUK) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_UK + getUserName()), timeZoneUK);
    }

    public static String getTimeZoneUK() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_UK + getUserName()), "");
    }

    public static void setTimeZoneUS(String timeZoneUS) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_US + getUserName()), timeZoneUS);
    }

    public static String getTimeZoneUS() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_US + getUserName()), "");
    }

    public static void setTimeZoneHK(String timeZoneHK) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_HK + getUserName()), timeZoneHK);
    }

    public static String getTimeZoneHK() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_HK + getUserName()), "");
    }

    public static void setTimeZoneCN(String timeZoneCN) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_CN + getUserName()), timeZoneCN);
    }

    public static String getTimeZoneCN() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_CN + getUserName()), "");
    }

    public static void setTimeZoneSI(String timeZoneSi) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_SI + getUserName()), timeZoneSi);
    }

    public static String getTimeZoneSI() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_SI + getUserName()), "");
    }

    public static void setTimeZoneAU(String timeZoneAu) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_AU + getUserName()), timeZoneAu);
    }

    public static String getTimeZoneAU() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_AU + getUserName()), "");
    }

    public static void setTimeZoneNZ(String timeZoneNz) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_NZ + getUserName()), timeZoneNz);
    }

    public static String getTimeZoneNZ() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_TIME_ZONE_NZ + getUserName()), "");
    }

    /**
     * Keyed by the current account's customer id instead of the login uuid, so switching accounts
     * also switches this visibility flag.
     */
    public static void setTradeAssetVisible(boolean selected) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_TRADE_TAB_EXPAND + TigerAccountModel.getCurrentAccountCustomerId()), selected);
    }

    /**
     * Reads, then writes the inverse. With the default true, the first toggle on a fresh key
     * stores false, and the next one stores true.
     */
    public static void toggleTradeAssetVisible() {
        setTradeAssetVisible(!getTradeAssetVisible());
    }

    public static boolean getTradeAssetVisible() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_TRADE_TAB_EXPAND + TigerAccountModel.getCurrentAccountCustomerId()), true);
    }
    /**
     * Device-wide, unlike the customer-keyed trade-tab flag above. Toggling follows the same
     * read-then-invert pattern with a default of true.
     */
    public static void setHomeTradeAssetsCardAssetVisible(boolean selected) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOME_TAB_TRADE_ASSETS_CARD_ASSETS_VISIBLE), selected);
    }

    public static void toggleHomeTradeAssetsCardAssetVisible() {
        setHomeTradeAssetsCardAssetVisible(!getHomeTradeAssetsCardAssetVisible());
    }

    public static boolean getHomeTradeAssetsCardAssetVisible() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOME_TAB_TRADE_ASSETS_CARD_ASSETS_VISIBLE), true);
    }

    /**
     * Device-wide flag for the debit card. It defaults to visible (true) and is toggled by
     * reading, then inverting.
     */
    public static void setHomeDebitCardAssetVisible(boolean selected) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOME_TAB_DEBIT_CARD_ASSETS_VISIBLE), selected);
    }

    public static void toggleHomeDebitCardAssetVisible() {
        setHomeDebitCardAssetVisible(!getHomeDebitCardAssetVisible());
    }

    public static boolean getHomeDebitCardAssetVisible() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOME_TAB_DEBIT_CARD_ASSETS_VISIBLE), true);
    }

    /**
     * 请使用 {@link AssetCurrencyModel#setAssetCurrency}
     */
    @Deprecated
    public static void setAssetCurrency(Currency currency) {
        AssetCurrencyModel.Companion.setAssetCurrency(currency);
    }

    /**
     * 请使用 {@link AssetCurrencyModel#getAssetCurrency}
     */
    @Deprecated
    public static Currency getAssetCurrency() {
        return AssetCurrencyModel.Companion.getAssetCurrency();
    }

    /**
     * Key is the bare uuid plus the account type, or nothing when account is null, so a null
     * account reads its own separate entry. With nothing stored, null is passed to
     * getCurrencyByName together with Currency.NULL as the fallback.
     */
    public static Currency getAssetCurrency(Account account) {
        final String currency = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ASSET_CURRENCY + getUserName() + (null == account ? "" : account.getType())), null);
        return Currency.getCurrencyByName(currency, Currency.NULL);
    }

    /**
     * A null limit is ignored entirely. Otherwise its JSON form is saved per login first, and then
     * setOptionLimitToBFF is called on the same object.
     */
    public static void setOrderLimit(OrderLimit limit) {
        if (limit != null) {
            PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_ORDER_LIMIT_SETTING + getUserName()), limit.toJsonString());
            limit.setOptionLimitToBFF();
        }
    }

    /**
     * With nothing saved, "{}" is parsed, so fromJsonString receives an empty object rather than
     * null. getOptionLimitFromBFF is then called on the parsed result before it is returned.
     */
    public static OrderLimit getOrderLimit() {
        final String limit = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_ORDER_LIMIT_SETTING + getUserName()), "{}");
        OrderLimit result = OrderLimit.Companion.fromJsonString(limit);
        result.getOptionLimitFromBFF();
        return result;
    }

    /**
     * Per login by bare uuid, in its own "entrust__" group. Reads false until a status has been
     * saved.
     */
    public static void saveEntrustAccountStatus(boolean isOpen) {
        PrefUtil.putBoolean(PrefUtil.genKey("entrust__", PREF_KEY_IS_OPEN_ENTRUST + getUserName()), isOpen);
    }

    public static boolean isOpenEntrust() {
        return PrefUtil.getBoolean(PrefUtil.genKey("entrust__", PREF_KEY_IS_OPEN_ENTRUST + getUserName()), false);
    }

    /**
     * The interceptor forces false. Otherwise this reads the device-wide sound flag, which
     * defaults to false. The vibrate getter below follows the same pattern but defaults to true.
     */
    public static boolean isOpenOrderAlertSound() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPEN_ORDER_ALERT_SOUND), false);
    }

    public static void openOrderAlertSound(boolean open) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPEN_ORDER_ALERT_SOUND), open);
    }

    public static boolean isOpenOrderAlertVibrate() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPEN_ORDER_ALERT_VIBRATE), true);
    }

    public static void openOrderAlertVibrate(boolean open) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPEN_ORDER_ALERT_VIBRATE), open);
    }

    /**
     * Returns "_" followed by the login uuid; uuid abc gives "_abc". Keys built with this helper
     * differ from those built with getUserName, so a getter and its setter must use the same
     * helper.
     */
    private static String getUserId() {
        return "_" + AccountKernelModel.getUuid();
    }

    /**
     * The symbol follows the user suffix. With uuid abc and symbol S1, the name is
     * hide_position_data_abcS1 before genKey adds the group. Each symbol has its own flag,
     * defaulting to shown.
     */
    public static boolean isShowPositionData(String symbol) {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_HIDE_POSITION_DATA + getUserId() + symbol), true);
    }

    public static void setShowPositionData(String symbol, boolean show) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_HIDE_POSITION_DATA + getUserId() + symbol), show);
    }

    /**
     * Notice flags such as this one are per login by underscored uuid and default to false until
     * set.
     */
    public static boolean isHideDayTradeNotice() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_HIDE_DAY_TRADE + getUserId()), false);
    }

    public static void setHideDayTradeNotice(boolean enabled) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_HIDE_DAY_TRADE + getUserId()), enabled);
    }

    public static boolean isNoticeDayTrade() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_NOTICE_DAY_TRADE + getUserId()), false);
    }

    public static void setNoticeDayTrade(boolean b) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_NOTICE_DAY_TRADE + getUserId()), b);
    }

    /**
     * Per login, default false. It stays true once set, until a caller stores false again.
     */
    public static void setDayTradeDropFromUnlimitedToLimited(boolean b) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_HAS_DAY_TRADE_DROP + getUserId()), b);
    }

    public static boolean hasDayTradeDropFromUnlimitedToLimited() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_HAS_DAY_TRADE_DROP + getUserId()), false);
    }

    /**
     * Device-wide, with no user suffix. Once set to true it stays true for any later login on this
     * device until it is set back.
     */
    public static boolean hasTraded() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_HAS_TRADED), false);
    }

    public static void setHasTraded(boolean hasTraded) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_HAS_TRADED), hasTraded);
    }

    /**
     * Risk and assets notice flags are per login and default to false, both for the hide flags and
     * for the notice flags.
     */
    public static boolean isHideRiskNotice() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_HIDE_RISK_NOTICE + getUserId()), false);
    }

    public static void setHideRiskNotice(boolean b) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_HIDE_RISK_NOTICE + getUserId()), b);
    }

    public static boolean isNoticeRisk() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_NOTICE_RISK + getUserId()), false);
    }

    public static void setNoticeRisk(boolean b) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_NOTICE_RISK + getUserId()), b);
    }

    public static boolean isNoticeAssets() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_NOTICE_ASSETS + getUserId()), false);
    }

    public static void setNoticeAssets(boolean b) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_NOTICE_ASSETS + getUserId()), b);
    }

    public static boolean isHideAssetsNotice() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_HIDE_ASSETS_NOTICE + getUserId()), false);
    }

    public static void setHideAssetsNotice(boolean b) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_HIDE_ASSETS_NOTICE + getUserId()), b);
    }

    /**
     * Stored in the "account__" group but suffixed with getUserId, like the trade settings.
     * Default false.
     */
    public static void setHideLimitAccountWarning(boolean hide) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", KEY_LIMIT_ACCOUNT_WARNING + getUserId()), hide);
    }

    public static boolean isHideLimitAccountWarning() {
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", KEY_LIMIT_ACCOUNT_WARNING + getUserId()), false);
    }

    /**
     * Fingerprint flags are per login. Enable and lock default to false, while show-first defaults
     * to true.
     */
    public static boolean isFingerprintEnable() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_FINGERPRINT_ENABLE + getUserId()), false);
    }

    public static void setFingerprintEnable(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_FINGERPRINT_ENABLE + getUserId()), enable);
    }

    public static boolean isFingerprintShowFirst() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_FINGERPRINT_SHOW + getUserId()), true);
    }

    public static void setFingerprintShowFirst(boolean show) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_FINGERPRINT_SHOW + getUserId()), show);
    }

    /**
     * The value is always stored, but isPlaceMktOrderTipsEnable reports false whatever is stored
     * while the interceptor is active.
     */
    public static void enablePlaceMktOrderTips(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_MKT_ORDER_TIPS + getUserId()), enable);
    }

    public static boolean isPlaceMktOrderTipsEnable() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_MKT_ORDER_TIPS + getUserId()), true);
    }

    public static void setFingerprintLockEnable(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_FINGERPRINT_LOCK + getUserId()), enable);
    }

    public static boolean isFingerprintLockEnable() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_FINGERPRINT_LOCK + getUserId()), false);
    }

    /**
     * True stores GTC's enum name and false stores DAY's, so after any call the key is no longer
     * empty and isValidTimeGTC stops using its default.
     */
    public static void setValidTimeGTC(boolean value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", KEY_VALIDTIME_GTC + getUserId()), (value ? OrderValidTime.GTC : OrderValidTime.DAY).name());
    }

    public static boolean isValidTimeGTC() {
        return isValidTimeGTC(false);
    }

    /**
     * Returns defaultValue only when nothing, or an empty string, is stored. Once a value exists,
     * only GTC's exact name counts as true, so a stored DAY returns false even when defaultValue
     * is true.
     */
    public static boolean isValidTimeGTC(boolean defaultValue) {
        String value = PrefUtil.getString(PrefUtil.genKey("trade_settings__", KEY_VALIDTIME_GTC + getUserId()), null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return OrderValidTime.GTC.name().equals(value);
    }

    /**
     * Per login. The main outside-hours flag defaults to off, while the additional one below
     * defaults to on.
     */
    public static void setOutsideRthEnable(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_OUTSIDE_RTH + getUserId()), enable);
    }

    public static boolean isOutsideRthEnable() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_OUTSIDE_RTH + getUserId()), false);
    }

    public static void setAddiOutsideRthEnable(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_OUTSIDE_RTH_ADDI + getUserId()), enable);
    }

    public static boolean isAddiOutsideRthEnable() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_OUTSIDE_RTH_ADDI + getUserId()), true);
    }

    /**
     * The setter ignores the interceptor, so a value stored here takes effect once the interceptor
     * stops applying.
     */
    public static void setOutsideRthAlert(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_OUTSIDE_RTH_ALERT + getUserId()), enable);
    }

    public static boolean isOutsideRthAlert() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_OUTSIDE_RTH_ALERT + getUserId()), true);
    }

    /**
     * Alert getters return false while the interceptor is active. Otherwise they read the
     * per-login flag, which defaults to true, so alerts show until they are turned off.
     */
    public static boolean isStockRiskAlert() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_STOCK_RISK_ALERT + getUserId()), true);
    }

    public static void setStockRiskAlert(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_STOCK_RISK_ALERT + getUserId()), enable);
    }

    public static boolean isDayTradeRemainingRiskAlert() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_DAY_TRADE_ALERT + getUserId()), true);
    }

    public static void setDayTradeRemainingRiskAlert(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_DAY_TRADE_ALERT + getUserId()), enable);
    }

    /**
     * Hidden flags: while the interceptor is active the getter reports "not hidden" (false), so
     * the preview shows whatever is stored. The stored default is also false.
     */
    public static boolean getOrderPreviewHidden() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_ORDER_PREVIEW + getUserId()), false);
    }

    public static void setOrderPreviewHidden(boolean hidden) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_ORDER_PREVIEW + getUserId()), hidden);
    }

    public static boolean getQuickOrderPreviewHidden() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_QUICK_ORDER_PREVIEW + getUserId()), false);
    }

    public static void setQuickOrderPreviewHidden(boolean hidden) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_QUICK_ORDER_PREVIEW + getUserId()), hidden);
    }

    public static boolean getPreOnOrderReminderHidden() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_PRE_ON_ORDER_REMINDER + getUserId()), false);
    }

    public static void setPreOnOrderReminderHidden(boolean hidden) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_PRE_ON_ORDER_REMINDER + getUserId()), hidden);
    }

    /**
     * Device-wide, with no user suffix, unlike the neighbouring preview flags. The interceptor
     * still forces false.
     */
    public static boolean getStockRspMarginHidden() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_STOCK_RSP_MARGIN), false);
    }

    public static void setStockRspMarginHidden(boolean hidden) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_STOCK_RSP_MARGIN), hidden);
    }

    /**
     * Once setAutoExitAfterTrade has written any value for this login, the registration-time
     * fallback no longer applies and the stored flag decides.
     */
    public static boolean getAutoExitAfterTrade() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        String key = PrefUtil.genKey("trade_settings__", KEY_AUTO_EXIT_AFTER_TRADE + getUserId());
        if (!PrefUtil.containsKey(key)) {
            // Unset: on by default only for users registered before this timestamp
            return AccountKernelModel.getInstance().getRegisterTimestamp() < 1665936001000L;
        }
        return PrefUtil.getBoolean(key, false);
    }

    /**
     * The parameter is stored as is. True means auto exit is on when getAutoExitAfterTrade reads
     * it.
     */
    public static void setAutoExitAfterTrade(boolean hidden) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_AUTO_EXIT_AFTER_TRADE + getUserId()), hidden);
    }

    /**
     * Device-wide, defaulting to true. The interceptor forces false. The setter stores its
     * argument unchanged whatever the parameter name.
     */
    public static boolean getPendingOrderReminder() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_PENDING_ORDER_REMINDER), true);
    }

    public static void setPendingOrderReminder(boolean hidden) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_PENDING_ORDER_REMINDER), hidden);
    }

    /**
     * Returns the raw stored string, or null if nothing has been written. setTradeProMode writes
     * TRADE_MODE_PRO or TRADE_MODE_LITE here.
     */
    public static String getTradeProModeNet() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", KEY_TRADE_PRO_MODE + getUserId()), null);
    }

    public static void setTradeProModeNet(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", KEY_TRADE_PRO_MODE + getUserId()), value);
    }

    /**
     * Returns the constant false without reading storage. The saved mode is available through
     * getTradeProModeNet.
     */
    public static boolean getTradeProMode() {
        return false;
    }

    /**
     * Maps true to "Pro" and false to "Lite", then stores the string per login.
     */
    public static void setTradeProMode(boolean value) {
        setTradeProModeNet(value ? TRADE_MODE_PRO : TRADE_MODE_LITE);
    }

    /**
     * Per-login mode string, null when unset. It is separate from the trade mode key above.
     */
    public static String getPortfolioProMode() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", KEY_PORTFOLIO_PRO_MODE + getUserId()), null);
    }

    public static void setPortfolioProMode(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", KEY_PORTFOLIO_PRO_MODE + getUserId()), value);
    }

    public static boolean isShortRiskAlert() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_SHORT_RISK_ALERT + getUserId()), true);
    }

    public static void setShortRiskAlert(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_SHORT_RISK_ALERT + getUserId()), enable);
    }

    public static boolean isOptionShortRiskAlert() {
        if (TradeKtxKt.tradeSettingInterceptor()) {
            return false;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_OPTION_SHORT_RISK_ALERT + getUserId()), true);
    }

    public static void setOptionShortRiskAlert(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_OPTION_SHORT_RISK_ALERT + getUserId()), enable);
    }

    /**
     * Per login, default false until the signature is recorded.
     */
    public static boolean isGreyMarketSigned() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", KEY_GRAY_MARKET_SIGNED + getUserId()), false);
    }

    public static void setGreyMarketSigned(boolean signed) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", KEY_GRAY_MARKET_SIGNED + getUserId()), signed);
    }

    /**
     * Per login and per caller-supplied account string, defaulting to true, so the hint can be
     * dismissed separately for each account.
     */
    public static boolean isShowFutTransferFund(String currentAccount) {
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_FUT_TRANSFER_FUND + getUserName() + currentAccount), true);
    }

    public static void setShowFutTransferFund(String currentAccount, boolean show) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_FUT_TRANSFER_FUND + getUserName() + currentAccount), show);
    }

    /**
     * Per login by bare uuid. Returns null when no tab has been saved.
     */
    public static void setTradeAdapterOrderTab(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PREF_KEY_TRADE_ADAPTER_ORDER_TAB + getUserName()), value);
    }

    public static String getTradeAdapterOrderTab() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", PREF_KEY_TRADE_ADAPTER_ORDER_TAB + getUserName()), null);
    }

    /**
     * Returns the bare uuid with no separator, unlike getUserId. Keys built from the two helpers
     * never match, even for the same login.
     */
    private static String getUserName() {
        return AccountKernelModel.getUuid();
    }

    /**
     * The caller supplies the base key and the bare uuid is appended. An unset shortcut reads as
     * the empty string, not null.
     */
    public static void setTradeQuantityShortcut(String key, String quantities) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", key + getUserName()), quantities);
    }

    public static String getTradeQuantityShortcut(String key) {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", key + getUserName()), "");
    }

    public static void setPnlAnalysisRortype(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PREF_KEY_PNL_ANALYSIS_RORTYPE + getUserName()), value);
    }

    /**
     * Per login. Defaults to "SIMPLE" when nothing has been saved.
     */
    public static String getPnlAnalysisRortype() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", PREF_KEY_PNL_ANALYSIS_RORTYPE + getUserName()), "SIMPLE");
    }

    /**
     * Device-wide toggle. With the default true, the first call stores false.
     */
    public static void toggleTradePnlAssetVisible() {
        setTradePnlAssetVisible(!getTradePnlAssetVisible());
    }

    public static void setTradePnlAssetVisible(boolean selected) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_TRADE_PNL_ASSET_VISIBLE), selected);
    }

    public static boolean getTradePnlAssetVisible() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_TRADE_PNL_ASSET_VISIBLE), true);
    }


    /**
     * Keyed by the current account's customer id, like the trade-tab flag, with a default of
     * visible.
     */
    public static void toggleContraTradeLimitVisible() {
        setContraTradeLimitVisible(!getContraTradeLimitVisible());
    }

    public static void setContraTradeLimitVisible(boolean selected) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_CONTRA_TRADE_LIMIT_VISIBLE + TigerAccountModel.getCurrentAccountCustomerId()), selected);
    }

    public static boolean getContraTradeLimitVisible() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_CONTRA_TRADE_LIMIT_VISIBLE + TigerAccountModel.getCurrentAccountCustomerId()), true);
    }

    /**
     * Stored under the hide key, but the value means visible: true shows the home portfolio, and
     * the default is true.
     */
    public static void setHomePortfolioVisibleToUser(boolean selected) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_HIDE_HOME_PORTFOLIO), selected);
    }

    public static boolean isHomePortfolioVisibleToUser() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_HIDE_HOME_PORTFOLIO), true);
    }

    @Deprecated
    public static void setPositionCostType(String type) {
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_POSITION_COST_TYPE), type);
    }

    /**
     * Device-wide raw string. Returns null when no cost type has been stored.
     */
    @Deprecated
    public static String getPositionCostType() {
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_POSITION_COST_TYPE), null);
    }

    /**
     * Both variants read the same deprecated string. The non-null one passes it to
     * PositionCostType.Companion.from alone, while the nullable one passes an explicit null
     * fallback.
     */
    @Deprecated
    public static PositionCostType getPositionCostTypeNonNull() {
        return PositionCostType.Companion.from(getPositionCostType());
    }

    @Deprecated
    public static PositionCostType getPositionCostTypeBeanNullable() {
        return PositionCostType.Companion.from(getPositionCostType(), null);
    }

    /**
     * Writes only for omnibus users, keyed by the current account id. For other users the call
     * does nothing and getTradeCategoryOrdinal returns 0.
     */
    public static void setTradeCategoryOrdinal(int ordinal) {
        if (!TigerAccountModel.isUsingOmnibus()) {
            return;
        }
        PrefUtil.putInt(PrefUtil.genKey("trade_settings__", PREF_KEY_TRADE_CATEGORY_ORDINAL + TigerAccountModel.getCurrentAccountId()), ordinal);
    }

    /**
     * Returns 0 both for non-omnibus users and when no ordinal has been stored for the current
     * account.
     */
    public static int getTradeCategoryOrdinal() {
        if (!TigerAccountModel.isUsingOmnibus()) {
            return 0;
        }
        return PrefUtil.getInt(PrefUtil.genKey("trade_settings__", PREF_KEY_TRADE_CATEGORY_ORDINAL + TigerAccountModel.getCurrentAccountId()), 0);
    }

    /**
     * Per login by bare uuid. Both permission flags default to false.
     */
    public static void setOptionComboPermission(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_OPTION_COMBO_PERMISSION + getUserName()), value);
    }

    public static boolean getOptionComboPermission() {
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_OPTION_COMBO_PERMISSION + getUserName()), false);
    }

    public static void setOptionComboPermissionNone(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_OPTION_COMBO_PERMISSION_NONE + getUserName()), value);
    }

    public static boolean getOptionComboPermissionNone() {
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_OPTION_COMBO_PERMISSION_NONE + getUserName()), false);
    }

    /**
     * Per login, default closed (false).
     */
    public static boolean isOptPnlCurveOpen() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", TRADE_OPT_PNL_CURVE + getUserId()), false);
    }

    public static void setOptPnlCurveOpen(boolean open) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", TRADE_OPT_PNL_CURVE + getUserId()), open);
    }

    /**
     * STP_LMT always reads stop_lmt_anim_shown plus the user suffix. Any other type reads its
     * getValue() string followed by _anim_shown, so two types with the same getValue() share one
     * flag.
     */
    public static boolean isOrderTypeAnimShown(OrderType orderType) {
        String key;
        if (orderType == OrderType.STP_LMT) {
            // STP_LMT has its own fixed key
            key = TRADE_STOP_LMT_ANIM_SHOWN;
        } else {
            key = orderType.getValue() + TRADE_ORDER_TYPE_ANIM_SHOWN;
        }
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", key + getUserId()), false);
    }

    /**
     * Must build the key exactly as isOrderTypeAnimShown does, or a flag written here would never
     * be read back.
     */
    public static void setOrderTypeAnimShown(OrderType orderType, boolean value) {
        String key;
        if (orderType == OrderType.STP_LMT) {
            // STP_LMT has its own fixed key
            key = TRADE_STOP_LMT_ANIM_SHOWN;
        } else {
            key = orderType.getValue() + TRADE_ORDER_TYPE_ANIM_SHOWN;
        }
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", key + getUserId()), value);
    }

    public static void setOrderPreviewTabPos(int pos) {
        PrefUtil.putInt(PrefUtil.genKey("trade_settings__", TRADE_ORDER_PREVIEW_TAB_POS + getUserId()), pos);
    }

    /**
     * Per login. Defaults to the first tab (0).
     */
    public static int getOrderPreviewTabPos() {
        return PrefUtil.getInt(PrefUtil.genKey("trade_settings__", TRADE_ORDER_PREVIEW_TAB_POS + getUserId()), 0);
    }

    private static final String OPTION_MVP_ENTRY_CLOSE = "option_mvp_entry_close";

    /**
     * Per login. Reads false until the entry is marked closed.
     */
    public static boolean isOptionMVPEntryClosed() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", OPTION_MVP_ENTRY_CLOSE + getUserId()), false);
    }

    public static void setOptionMVPEntryClosed(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", OPTION_MVP_ENTRY_CLOSE + getUserId()), value);
    }

    /**
     * Returns null, not an empty list, when nothing has been saved. Otherwise the JSON is decoded
     * with a TypeToken so the list's element type is kept.
     */
    public static List<PortfolioCostAlgo> getPortfolioCostAlgos() {
        String value = PrefUtil.getString(PrefUtil.genKey("trade_settings__", PORTFOLIO_COST_ALGOS + getUserId()), null);
        return value != null
                ? GsonHelper.fromJson(value, new TypeToken<List<PortfolioCostAlgo>>() {}.getType())
                : null;
    }

    /**
     * A null list is written as null instead of as a JSON string.
     */
    public static void setPortfolioCostAlgos(List<PortfolioCostAlgo> value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PORTFOLIO_COST_ALGOS + getUserId()), value != null ? GsonHelper.toJson(value) : null);
    }

    /**
     * Same per-login JSON pattern as the cost algos: null when unset, decoded through a TypeToken
     * otherwise.
     */
    public static List<PortfolioDataField> getPortfolioDataField() {
        String value = PrefUtil.getString(PrefUtil.genKey("trade_settings__", PORTFOLIO_DATA_FIELDS + getUserId()), null);
        return value != null
                ? GsonHelper.fromJson(value, new TypeToken<List<PortfolioDataField>>() {}.getType())
                : null;
    }

    public static void setPortfolioDataField(List<PortfolioDataField> value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PORTFOLIO_DATA_FIELDS + getUserId()), value != null ? GsonHelper.toJson(value) : null);
    }

    /**
     * Holds ModuleRuleListItem entries, and uses the same null-in, null-out JSON handling as the
     * lists above.
     */
    public static List<ModuleRuleListItem> getPositionDataField() {
        String value = PrefUtil.getString(PrefUtil.genKey("trade_settings__", POSITION_DATA_FIELDS + getUserId()), null);
        return value != null
                ? GsonHelper.fromJson(value, new TypeToken<List<ModuleRuleListItem>>() {}.getType())
                : null;
    }

    public static void setPositionDataField(List<ModuleRuleListItem> value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", POSITION_DATA_FIELDS + getUserId()), value != null ? GsonHelper.toJson(value) : null);
    }

    /**
     * Per-login currency configuration list, null until saved.
     */
    public static List<CurrencyConfig> getCurrencyConfig() {
        String value = PrefUtil.getString(PrefUtil.genKey("trade_settings__", ASSET_CURRENCY_CONFIG + getUserId()), null);
        return value != null
                ? GsonHelper.fromJson(value, new TypeToken<List<CurrencyConfig>>() {}.getType())
                : null;
    }

    public static void setCurrencyConfig(List<CurrencyConfig> value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", ASSET_CURRENCY_CONFIG + getUserId()), value != null ? GsonHelper.toJson(value) : null);
    }

    public static boolean isCostTypeGuideShown() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", COST_TYPE_GUIDE_SHOWN + getUserId()), false);
    }

    public static void setCostTypeGuideShown(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", COST_TYPE_GUIDE_SHOWN + getUserId()), value);
    }

    /**
     * Device-wide flag, collapsed (false) by default.
     */
    public static boolean isHomePortfolioExpand() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_IS_HOME_PORTFOLIO_EXPAND), false);
    }

    public static void setHomePortfolioExpand(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_IS_HOME_PORTFOLIO_EXPAND), value);
    }

    /**
     * Red-dot flags default to true, so the dot shows until the setter stores false for this
     * login.
     */
    public static boolean showAllFunRIRedDot() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_ALL_FUN_RI_RED_DOT + getUserId()), true);
    }

    public static void setShowAllFunRIRedDot(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_ALL_FUN_RI_RED_DOT + getUserId()), value);
    }

    public static boolean showAllFunPricingPlanRedDot() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_ALL_FUN_PRICING_PLAN_RED_DOT + getUserId()), true);
    }

    public static void setShowAllFunPricingPlanRedDot(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_ALL_FUN_PRICING_PLAN_RED_DOT + getUserId()), value);
    }

    public static boolean showPortfolioFunMoreRedDot() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_PORTFOLIO_FUN_MORE_RED_DOT + getUserId()), true);
    }

    public static void setShowPortfolioFunMoreRedDot(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_PORTFOLIO_FUN_MORE_RED_DOT + getUserId()), value);
    }

    /**
     * Device-wide. Reads false until the hint is recorded as shown.
     */
    public static boolean isToggleQuantityAmountHintShown() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_TOGGLE_QUANTITY_AMOUNT_HINT), false);
    }

    public static void setToggleQuantityAmountHintShown(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_TOGGLE_QUANTITY_AMOUNT_HINT), value);
    }

    /**
     * Checks only the account's registration time in milliseconds. Nothing is read from or written
     * to preferences.
     */
    public static boolean isNewUserInDollarsMode() {
        return AccountKernelModel.getInstance().getRegisterTimestamp() >= 1669132800000L;
    }

    /**
     * Per login. Returns null when no lite order type has been saved.
     */
    public static String getPlaceOrderLiteType() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", PREF_KEY_PLACE_ORDER_LITE_TYPE + getUserId()), null);
    }

    public static void setPlaceOrderLiteType(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PREF_KEY_PLACE_ORDER_LITE_TYPE + getUserId()), value);
    }

    /**
     * MKT uses the bare base key, and every other type appends its enum name. For example,
     * OrderType.STP_LMT with uuid abc gives place_order_lite_quantity_modeSTP_LMT_abc before
     * genKey applies the group.
     */
    public static String getPlaceOrderLiteQuantityMode(OrderType orderType) {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", PREF_KEY_PLACE_ORDER_LITE_QUANTITY_MODE + (orderType == OrderType.MKT ? "" : orderType.name()) + getUserId()), null);
    }

    /**
     * Mirrors the getter's MKT special case so that the same entry is written and read.
     */
    public static void setPlaceOrderLiteQuantityMode(OrderType orderType, String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PREF_KEY_PLACE_ORDER_LITE_QUANTITY_MODE + (orderType == OrderType.MKT ? "" : orderType.name()) + getUserId()), value);
    }

    // Empty and "SECURITY" group types share the plain key
    private static String fixPortfolioLiteHoldingItemSecGroupType(String secGroupType) {
        // The match ignores case, so "security" and "Security" also become the empty string. Any
        // other value passes through unchanged, case included.
        return TextUtils.isEmpty(secGroupType) || "SECURITY".equalsIgnoreCase(secGroupType) ? "" : secGroupType;
    }

    /**
     * Key order is base name, normalized group type, user suffix, then account name. Group
     * "SECURITY" with uuid abc and account A1 gives portfolio_lite_holding_item_abcA1.
     */
    public static String getPortfolioLiteHoldingItem(String secGroupType, String accountName) {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HOLDING_ITEM + fixPortfolioLiteHoldingItemSecGroupType(secGroupType) + getUserId() + accountName), null);
    }

    public static void setPortfolioLiteHoldingItem(String value, String secGroupType, String accountName) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HOLDING_ITEM + fixPortfolioLiteHoldingItemSecGroupType(secGroupType) + getUserId() + accountName), value);
    }

    /**
     * Per login. Null when no cash item has been saved.
     */
    public static String getPortfolioLiteCashItem() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_CASH_ITEM + getUserId()), null);
    }

    public static void setPortfolioLiteCashItem(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_CASH_ITEM + getUserId()), value);
    }

    private static String keyPortfolioLiteSectionExpand(String secGroupType, long portfolioId) {
        // A zero portfolio id yields the group type alone; otherwise the result is the id, an
        // underscore and the group type. Id 42 with SECURITY gives 42_SECURITY. The group type is
        // not normalized here, unlike the holding item keys.
        return 0L == portfolioId
                ? secGroupType
                : portfolioId + "_" + secGroupType;
    }

    /**
     * Each group and portfolio pair has its own flag, defaulting to expanded (true).
     */
    public static boolean getPortfolioLiteSectionExpand(String secGroupType, long portfolioId) {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_SECTION_EXPAND + keyPortfolioLiteSectionExpand(secGroupType, portfolioId) + getUserId()), true);
    }

    public static void setPortfolioLiteSectionExpand(boolean value, String secGroupType, long portfolioId) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_SECTION_EXPAND + keyPortfolioLiteSectionExpand(secGroupType, portfolioId) + getUserId()), value);
    }

    /**
     * Per login. Null when no tab has been chosen.
     */
    public static String getPortfolioLiteHoldingTab() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HOLDING_TAB + getUserId()), null);
    }

    public static void setPortfolioLiteHoldingTab(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HOLDING_TAB + getUserId()), value);
    }

    /**
     * The lite hint and red-dot flags below are device-wide and default to false.
     */
    public static boolean getPortfolioLiteHint() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HINT), false);
    }

    public static void setPortfolioLiteHint(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HINT), value);
    }

    public static boolean getPortfolioLiteHintAsset() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HINT_ASSET), false);
    }

    public static void setPortfolioLiteHintAsset(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HINT_ASSET), value);
    }

    public static boolean getPortfolioLiteHoldingColumnRedDot() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HOLDING_COLUMN_RED_DOT), false);
    }

    public static void setPortfolioLiteHoldingColumnRedDot(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PORTFOLIO_LITE_HOLDING_COLUMN_RED_DOT), value);
    }

    /**
     * Device-wide. The more-settings panel starts collapsed (false).
     */
    public static boolean getTradeLiteMoreSettingsExpand() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", TRADE_LITE_MORE_SETTINGS_EXPAND), false);
    }

    public static void setTradeLiteMoreSettingsExpand(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", TRADE_LITE_MORE_SETTINGS_EXPAND), value);
    }

    public static List<ConvertConfig> getConvertConfigs(int accountType) {
        // Keyed by the numeric account type only, not per login. An unset key returns "", which
        // yields null, as does null or whitespace-only content, rather than an empty list.
        String value = PrefUtil.getString(PrefUtil.genKey("trade_settings__", PREF_KEY_CONVERT_CONFIG + accountType), "");
        if (value == null || value.isBlank()) { return null; }
        return GsonHelper.fromJson(value, new TypeToken<List<ConvertConfig>>() {}.getType());
    }

    public static void setConvertConfigs(List<ConvertConfig> convertConfigs, int accountType) {
        // Null is stored as the empty string, which getConvertConfigs turns back into null.
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PREF_KEY_CONVERT_CONFIG + accountType), convertConfigs == null ? "" : GsonHelper.toJson(convertConfigs));
    }

    /**
     * Device-wide flag, default false.
     */
    public static boolean getTradeCashInsufficientNotShownMargin() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", TRADE_CASH_INSUFFICIENT_NOT_SHOWN_MARGIN), false);
    }

    public static void setTradeCashInsufficientNotShownMargin(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", TRADE_CASH_INSUFFICIENT_NOT_SHOWN_MARGIN), value);
    }

    /**
     * Device-wide flag, default false.
     */
    public static boolean getPlaceOrderAutoRepayHint() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PLACE_ORDER_AUTO_REPAY_HINT), false);
    }

    public static void setPlaceOrderAutoRepayHint(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PLACE_ORDER_AUTO_REPAY_HINT), value);
    }

    /**
     * Per login. Null when no portfolio mode has been saved.
     */
    public static String getPortfolioMode() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", PORTFOLIO_MODE + getUserId()), null);
    }

    public static void setPortfolioMode(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PORTFOLIO_MODE + getUserId()), value);
    }

    public static boolean getOptionsSmartSortingP() {
        // Returns false without reading when expiry-prioritized sorting is not supported for
        // SegType.SEC, even if true was stored earlier.
        if (PositionSettingsModel.Companion.isOptionsExpirePrioritizeSupported(SegType.SEC)) {
            return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", OPTIONS_SMART_SORTING_P + getUserId()), false);
        }
        return false;
    }

    public static void setOptionsSmartSortingP(boolean value) {
        // The write is dropped when sorting is unsupported, so a value set in that state is not
        // remembered.
        if (PositionSettingsModel.Companion.isOptionsExpirePrioritizeSupported(SegType.SEC)) {
            PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", OPTIONS_SMART_SORTING_P + getUserId()), value);
        }
    }

    public static void setAllFunctionBsBff(List<com.quaroza.kernel.data.config.Module> bff) {
        // Here the user suffix is appended after genKey builds the key, not inside it, so this
        // entry must be read with the same expression, as getAllFunctionBsBff does.
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", ALL_FUNCTION_OMNIBUS) + getUserId(), GsonHelper.toJson(bff));
    }

    public static List<com.quaroza.kernel.data.config.Module> getAllFunctionBsBff() {
        // The default is the empty string, and whatever GsonHelper.listFromJson returns for it is
        // passed on. There is no null-to-empty conversion, unlike getLitePortfolioEntryBff.
        final String str = PrefUtil.getString(PrefUtil.genKey("trade_settings__", ALL_FUNCTION_OMNIBUS) + getUserId(), "");
        return GsonHelper.listFromJson(str, com.quaroza.kernel.data.config.Module.class);
    }

    public static void setAllFunctionShortCut(List<ModuleRule> bff) {
        // Device-wide, with no user suffix. The getter's default "[]" parses as an empty JSON
        // array.
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", ALL_FUNCTION_SHORT_CUT), GsonHelper.toJson(bff));
    }

    public static List<ModuleRule> getAllFunctionShortCut() {
        final String str = PrefUtil.getString(PrefUtil.genKey("trade_settings__", ALL_FUNCTION_SHORT_CUT), "[]");
        return GsonHelper.listFromJson(str, ModuleRule.class);
    }

    public static void setAllFunctionIbBff(List<com.quaroza.kernel.data.config.Module> bff) {
        // Same suffix-after-genKey pattern as the omnibus list, with its own base name.
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", ALL_FUNCTION_IB) + getUserId(), GsonHelper.toJson(bff));
    }

    public static List<com.quaroza.kernel.data.config.Module> getAllFunctionIbBff() {
        final String str = PrefUtil.getString(PrefUtil.genKey("trade_settings__", ALL_FUNCTION_IB) + getUserId(), "");
        return GsonHelper.listFromJson(str, com.quaroza.kernel.data.config.Module.class);
    }

    public static void setLitePortfolioEntryBff(List<String> bff) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", LITE_PORTFOLIO_ENTRY) + getUserId(), GsonHelper.toJson(bff));
    }

    public static List<String> getLitePortfolioEntryBff() {
        // A null parse result becomes Collections.emptyList(), which is immutable, so callers
        // always get a non-null list but must not add to it in that case.
        final String str = PrefUtil.getString(PrefUtil.genKey("trade_settings__", LITE_PORTFOLIO_ENTRY) + getUserId(), "");
        List<String> strings = GsonHelper.listFromJson(str, String.class);
        if (strings == null) {
            return Collections.emptyList();
        } else {
            return strings;
        }
    }

    public static void setProPortfolioDigiccyEntryBff(List<String> bff) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PRO_PORTFOLIO_DIGI_ENTRY) + getUserId(), GsonHelper.toJson(bff));
    }

    public static List<String> getProPortfolioDigiccyEntryBff() {
        // Same null-to-empty conversion as the lite entry list, under its own per-login key.
        final String str = PrefUtil.getString(PrefUtil.genKey("trade_settings__", PRO_PORTFOLIO_DIGI_ENTRY) + getUserId(), "");
        List<String> strings = GsonHelper.listFromJson(str, String.class);
        if (strings == null) {
            return Collections.emptyList();
        } else {
            return strings;
        }
    }

    /**
     * Device-wide, default true.
     */
    public static boolean getFCNShowTotalAsset() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", FCN_SHOW_TOTAL_ASSET), true);
    }

    public static void setFCNShowTotalAsset(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", FCN_SHOW_TOTAL_ASSET), value);
    }

    /**
     * Per login. Returns the empty string when no sort field has been saved.
     */
    public static String getFundSortField() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", FUND_POSITION_SORT_FIELD + getUserId()), "");
    }

    public static void setFundSortField(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", FUND_POSITION_SORT_FIELD + getUserId()), value);
    }

    /**
     * Generic string store under the caller's key plus the underscored uuid, returning null when
     * unset. It shares the "trade_settings__" group with the named settings, so a key equal to one
     * of their base names reaches the same entry.
     */
    public static String getCommon(String key) {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", key + getUserId()), null);
    }

    public static boolean isCommonTrue(String key) {
        // A stored "1" gives true. "0", null or any other text gives false, since equalsIgnoreCase
        // returns false for a null argument.
        return COMMON_TRUE.equalsIgnoreCase(getCommon(key));
    }

    public static void setCommon(String key, String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", key + getUserId()), value);
    }
    /**
     * Device-wide. The setter's argument marks descending order, and the getter defaults to true.
     */
    public static boolean getFundSortState() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", FUND_POSITION_SORT_STATE), true);
    }

    public static void setFundSortState(boolean descending) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", FUND_POSITION_SORT_STATE), descending);
    }

    /**
     * Per login. Null when nothing has been stored.
     */
    public static String getPositionCalculation() {
        return PrefUtil.getString(PrefUtil.genKey("trade_settings__", positionCalculation + getUserId()), null);
    }

    public static void setPositionCalculation(String value) {
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", positionCalculation + getUserId()), value);
    }


    /**
     * Per-login option quantity settings. Both the show flag and the enable switch default to
     * true.
     */
    public static void setMaxOptionQtyShow(boolean show) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", MAX_OPTIONS_QTY_SHOW + getUserId()), show);
    }

    public static boolean isMaxOptionQtyShow() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", MAX_OPTIONS_QTY_SHOW + getUserId()), true);
    }

    public static void setMaxOptionQtyEnable(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", MAX_OPTIONS_QTY_SWITCH + getUserId()), enable);
    }

    public static boolean isMaxOptionQtyEnable() {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", MAX_OPTIONS_QTY_SWITCH + getUserId()), true);
    }

    public static void setMaxOptionQtyLimit(int limit) {
        PrefUtil.putInt(PrefUtil.genKey("trade_settings__", MAX_OPTIONS_QTY_LIMIT + getUserId()), limit);
    }

    public static int getMaxOptionQtyLimit() {
        // Falls back to 4000 when unset. getMaxOptionQty falls back to -1 instead, which marks "no
        // quantity saved".
        return PrefUtil.getInt(PrefUtil.genKey("trade_settings__", MAX_OPTIONS_QTY_LIMIT + getUserId()), 4000);
    }

    public static void setMaxOptionQty(int quantity) {
        PrefUtil.putInt(PrefUtil.genKey("trade_settings__", MAX_OPTIONS_QTY + getUserId()), quantity);
    }

    public static int getMaxOptionQty() {
        return PrefUtil.getInt(PrefUtil.genKey("trade_settings__", MAX_OPTIONS_QTY + getUserId()), -1);
    }



    public static void setAuHinPromptTime(long value) {
        // Stored in the "pnl__" group per login. Reads 0 when no prompt time has been recorded.
        PrefUtil.putLong(PrefUtil.genKey("pnl__", AU_HIN_PROMPT + getUserId()), value);
    }

    public static long getAuHinPromptTime() {
        return PrefUtil.getLong(PrefUtil.genKey("pnl__", AU_HIN_PROMPT + getUserId()), 0L);
    }


}
