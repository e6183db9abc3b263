/*
 * Keeps the app's persisted user, account, network and feature settings as static getters and
 * setters over PrefUtil, so callers never build storage keys themselves. Most keys combine a group
 * prefix ("setting__", "account__", "stock_detail__" and others) with a constant through
 * PrefUtil.genKey; a few use the raw constant, and per-user values append the current
 * AccountKernelModel uuid. Values needing structure are stored as JSON through GsonHelper or the
 * model's own converters, and some account fields go through DesUtils before storage. A handful of
 * values are also kept in static fields or mirrored into Volatiles, so writes must go through
 * these setters for the in-memory copies to stay in step with storage.
 */
package com.quaroza.kernel;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.tools.DesUtils;
import base.stock.tools.GsonHelper;
import base.stock.tools.RegexUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.io.PrefUtil;

import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.data.AuthData;
import com.quaroza.kernel.data.FileUploadConfig;
import com.quaroza.kernel.data.SingleChoiceWithDefault;
import com.quaroza.kernel.data.UniversalConfig;
import com.quaroza.kernel.data.account.AccountAbilities;
import com.quaroza.kernel.data.account.ExternalSDKLoginData;
import com.quaroza.kernel.data.account.SwitchAccount;
import com.quaroza.kernel.data.config.InitState;
import com.quaroza.kernel.data.network.DefaultDomainConfig;
import com.quaroza.kernel.data.network.OnlineTestConfig;
import com.quaroza.kernel.data.network.ServerUri;
import com.quaroza.kernel.data.quote.OptionChain;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.user.BrokerSDKAuthData;
import com.quaroza.kernel.data.user.PushSetting;
import com.quaroza.kernel.dev.DebugPrint;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.throwable.CrashWhiteListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.jvm.JvmStatic;

/**
 * 用户设置
 */

public class KernelPrefs {

    /**
     * Appended to PREF_KEY_ACCOUNT, so the auth data lives under "account_2"; changing this number
     * makes getAccountAccess read a different key, and the value stored under the old key is no
     * longer read.
     */
    private static final int ACCOUNT_VERSION = 2;

    private static final String PREF_KEY_SETTING_DISPLAY_RED_DOWN = "setting_display_red_down";
    private static final String PREF_KEY_ACCOUNT_EMAIL = "account_email";
    private static final String PREF_KEY_ACCOUNT_PHONE = "account_phone";
    private static final String PREF_KEY_ACCOUNT_INSTITUTION = "account_institution";
    private static final String PREF_KEY_FA_USER_NAME = "fa_user_name";
    private static final String PREF_KEY_ACCOUNT_PHONE_CODE = "account_phone_code";
    private static final String PREF_KEY_ACCOUNT_PHONE_CODE_SGP = "account_phone_code_sgp";
    private static final String PREF_KEY_COUNTRY_LOCATION = "country_location";
    private static final String PREF_KEY_ACCOUNT = "account_";
    private static final String PREF_KEY_BROKER_ACCOUNT = "broker_account_";
    /**
     * Appended to PREF_KEY_BROKER_ACCOUNT, giving the key "broker_account_1" for the broker SDK
     * auth JSON.
     */
    private static final int BROKER_ACCOUNT_VERSION = 1;
    private static final String PREF_KEY_AUTH_EXTERNAL_DATA = "auth_external_data";
    private static final String PREF_KEY_ACCOUNT_UUID = "account_uuid";
    private static final String PREF_KEY_SERVER_URI = "server_uri_v2";
    private static final String PREF_KEY_DOMAIN_CONFIG = "domain_config";
    private static final String PREF_KEY_DOMAIN_CONFIG_SYNC = "domain_config_sync";

    private static final String PREF_KEY_I18N_CONFIG = "i18n_config";
    private static final String PREF_KEY_I18N_EDITION_NAME = "i18n_version_name";
    private static final String PREF_KEY_SETTING_MARKET_SEQUENCE_HAD_CHANGED = "market_sequence_HAD_CHANGED";
    private static final String PREF_KEY_MQTT_ENABLE = "mqtt_enable";
    private static final String PREF_KEY_MQTT_PROXY = "mqtt_proxy";
    private static final String PREF_KEY_ACCOUNT_LAST_LOGIN_TYPE = "account_last_login_type";
    private static final String PREF_KEY_IP_LOCATION = "ip_location";
    private static final String PREF_KEY_HK_OPTION_RANKING_SELECTED_TAB = "hk_option_ranking_selected_tab";
    private static final String PREF_KEY_US_OPTION_RANKING_SELECTED_TAB = "us_option_ranking_selected_tab";

    private static final String PREF_KEY_UNUSUAL_OPTION_INDEX = "pref_key_unusual_option_index";

    private static final String PREF_KEY_PUSH_SETTING = "push_setting";
    private static final String PREF_KEY_PUSH_MESSAGE_CENTER = "push_message_center";

    private static final String PREF_KEY_PORTFOLIO_SWITCH_NAME_CODE = "portfolio_switch_name_code";
    private static final String PREF_KEY_SHOW_HOME_GUIDE = "show_home_guide";

    private static final String PREF_KEY_SETTING_CONNECTED_SERVER_FOR_SWITCH_PAGE = "setting_connected_server_for_switch_page";
    private static final String PREF_KEY_LOAD_TEST_ENVIRONMENT = "setting_connected_server_config_domain_is_test";
    private static final String PREF_KEY_FIRST_START_SPLASH = "first_start_splash";

    private static final String PREF_KEY_DEBUG_DOKIT = "pref_key_debug_dokit";
    private static final String PREF_KEY_DEBUG_PRINT = "pref_key_debug_print";

    public static final String PREF_KEY_DEVICE_INIT = "update_device_init";

    private static final String PREF_KEY_AUTO_LOGOUT_INTERVAL = "pref_key_auto_logout_interval";

    private static final String PREF_KEY_DEBUG_EXPOSURE = "pref_key_debug_exposure";

    private static final String PREF_KEY_MEMBERSHIP_SHARE_BKG = "membership_share_bkg";

    private static final String PREF_KEY_USER_SETTING = "pref_key_user_setting";

    private static final String PREF_KEY_US_FRACTIONAL_SHARES = "us_all_fractional_shares";

    private static final String PREF_KEY_CRASH_WHITE_LIST = "crash_white_list";

    private static final String PREF_KEY_NEW_ORDER_API = "pref_key_new_order_api";

    private static final String PREF_KEY_HAS_VIP_SKIN = "has_vip_skin";
    private static final String PREF_KEY_MEMBERSHIP_LEVEL_SWITCH = "membership_level_switch";
    private static final String PREF_KEY_SHOW_FCN = "show_fcn";

    private static final String PREF_KEY_DEVICE_INIT_STATE = "pref_key_device_init";
    private static final String PREF_KEY_FILE_UPLOAD_CONFIG = "file_upload_config";
    private static final String PREF_KEY_LAST_DEEP_LINK_OPEN = "last_deep_link_open";
    private static final String PREF_KEY_LOGIN_TEST_FINISH = "login_test_finish";
    private static final String PREF_KEY_OPTION_CHAIN_EXPIRY_WIDTH = "option_chain_expiry_width";
    private static final String PREF_KEY_OPTION_CHAIN_STRATEGY = "option_chain_strategy";
    private static final String PREF_KEY_OPTION_CHAIN_DATE = "option_chain_date";
    private static final String PREF_KEY_SETTING_CONNECTED_SERVER = "setting_connected_server";
    private static final String PREF_KEY_NPS_OPEN_APP_TIMES = "nps_open_app_times";
    private static final String PREF_KEY_NPS_CLOSED_TIME = "nps_closed_time";
    private static final String PREF_KEY_CONFIG_NETWORK_INSPECTOR = "setting_network_inspector";
    private static final String PREF_KEY_TOTALVIEW_EXPIRED_TIME = "pref_key_totalview_expired_time";
    private static final String PREF_KEY_TEST_SET_LICENSE = "test_set_license";
    private static final String PREF_KEY_SAFE_HOST = "safe_host";
    private static final String PREF_KEY_HOTFIX_PERS = "hotfix_persistence";

    private static final String PREF_COUNTRY_NO_MARKETING = "country_no_marketing";

    /**
     * Fallback used by isPortfolioSwitchNameCodeEnable when nothing is stored; changed at run time
     * through setDefaultSwitchNameCode, which also drops the cached value.
     */
    public static boolean defaultSwitchNameCode = false;
    /**
     * Fallback for isRedDown when the user has never chosen a colour scheme.
     */
    public static boolean defaultRedDown = true;
    /**
     * Cached switch value. It is filled once when the class loads by reading storage; because
     * defaultSwitchNameCode is declared and assigned above, that first read falls back to false.
     * Setting it to null forces the next isPortfolioSwitchNameCodeEnable call to read storage
     * again.
     */
    public static Boolean isPortfolioSwitchNameCode = isPortfolioSwitchNameCodeEnable();

    private static final String PREF_KEY_NETWORK_REPORT_TIME = "net_work_report_time";

    private static final String PREF_KEY_PERM_VERSION = "perm_version";
    private static final String PREF_KEY_SIGN_IN_AUTO_TEST = "sign_in_auto_test";
    private static final String PREF_KEY_LOST_QUOTE_PERMISSION = "LOST_QUOTE_PERMISSION";
    private static final String PREF_KEY_CHOOSE_LANGUAGE = "notice_choose_language";
    private static final String PREF_KEY_LOG_CAT_ENABLE= "log_cat_enable";
    /**
     * Only one listener is kept; a later setRedDownChangeListener call replaces the earlier one.
     */
    private static Runnable redDownChangeListener;

    /**
     * In-memory copy of the fractional-share list, filled lazily by getFractionalShares and
     * replaced by setFractionalShares.
     */
    private static ArrayList<String> fractionalSharesList = new ArrayList<>();

    public static void setShowAddWatchListBtn(boolean showAddWatch) {
        // Stored under the "setting__" group; isShowAddWatchListBtn reads the same key.
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_ADD_WATCH_LIST_BTN), showAddWatch);
    }

    private static final String PREF_KEY_SHOW_ADD_WATCH_LIST_BTN = "show_add_watch_list_btn";

    public static boolean isShowAddWatchListBtn() {
        // Defaults to true, so the button shows until a false value is written.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_ADD_WATCH_LIST_BTN),
                true);
    }

    /**
     * Lazily loaded copy of the stored external login data; once non-null it is returned without
     * touching storage until setExternalLoginData replaces it.
     */
    private static ExternalSDKLoginData externalLoginData;

    public static ExternalSDKLoginData getExternalLoginData() {
        // Reads storage only on the first call. When the stored string is missing or does not
        // parse, a new empty ExternalSDKLoginData is cached instead, so this getter does not
        // return null.
        if (externalLoginData == null) {
            externalLoginData = GsonHelper.fromJson(PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_AUTH_EXTERNAL_DATA)
                    , ""), ExternalSDKLoginData.class);
            externalLoginData = externalLoginData == null ? new ExternalSDKLoginData() : externalLoginData;
        }
        return externalLoginData;
    }

    public static void setExternalLoginData(ExternalSDKLoginData data) {
        // The cache is replaced before the write, so a following getExternalLoginData returns
        // exactly the instance passed here.
        externalLoginData = data;
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_AUTH_EXTERNAL_DATA), GsonHelper.toJson(data));
    }

    private static final String PREF_KEY_ACCOUNT_SWITCH = "account_switch_1";

    public static void saveSwitchAccounts(List<SwitchAccount> list) {
        // A null or empty list writes nothing, so the previously saved accounts remain. Only the
        // first five entries are kept: for a list of 7, subList(0, 5) is serialised and entries 6
        // and 7 are dropped.
        if (!CollectionUtil.isEmpty(list)) {
            String jsonString = SwitchAccount.toJsonArray(CollectionUtil.moreThan(list, 5) ? list.subList(0, 5) : list);
            PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_SWITCH), jsonString);
        }
    }


    public static List<SwitchAccount> getSwitchAccounts() {
        // Missing data defaults to "[]", an empty JSON array.
        String jsonString = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_SWITCH), "[]");
        List<SwitchAccount> switchAccounts = SwitchAccount.fromJsonArrayString(jsonString);
        if (!CollectionUtil.isEmpty(switchAccounts)) {
            // Drops null entries and entries whose isValid() is false, so callers only see usable
            // accounts; an empty or null parse result skips the filter and is returned as is.
            switchAccounts = StreamSupport.stream(switchAccounts).filter(it -> it != null && it.isValid())
                    .collect(Collectors.toList());
        }
        return switchAccounts;
    }
    /**
     * 自定义配置
     *
     * @param isEnable
     */
    public static void setConfigNetworkInspector(boolean isEnable) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_CONFIG_NETWORK_INSPECTOR), isEnable);
    }

    public static boolean getConfigNetworkInspector() {
        // Defaults to true when the setting has never been written.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_CONFIG_NETWORK_INSPECTOR), true);
    }

    /**
     * 获取用户区域
     *
     * @return
     */
    public static String getRegion() {
        // When nothing is stored the fallback depends on the app build: "CHN" when the Android
        // service reports a CHN app, otherwise an empty string.
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_COUNTRY_LOCATION),
                KernelService.getAndroidService().isCHNApp() ? "CHN" : "");
    }

    /**
     * 用户区域在国内
     *
     * @return
     */
    public static boolean isCHNRegion() {
        // Compares against the stored or default region, so a CHN app with no stored region counts
        // as CHN.
        return "CHN".equals(KernelPrefs.getRegion());
    }

    /**
     * 设置用户区域
     *
     * @param region
     */
    public static void setRegion(String region) {
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_COUNTRY_LOCATION), region);
    }

    public static void setAutoLogoutInterval(int time) {
        // Stored as a plain int; getAutoLogoutInterval returns -1 when nothing was written, which
        // callers can tell apart from any stored value.
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_AUTO_LOGOUT_INTERVAL), time);
    }

    public static int getAutoLogoutInterval() {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_AUTO_LOGOUT_INTERVAL), -1);
    }

    public static boolean isMqttConnectionEnable() {
        // MQTT defaults to enabled until a false value is saved.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_MQTT_ENABLE), true);
    }

    public static void setMqttConnectionEnable(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_MQTT_ENABLE), enable);
    }

    public static String getMqttProxy() {
        // Empty string when no proxy was saved.
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_MQTT_PROXY), "");
    }

    public static void setMqttProxy(String proxy) {
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_MQTT_PROXY), proxy);
    }

    public static void setLastLoginType(String name) {
        // Kept in the "account__" group together with the other login records.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_LAST_LOGIN_TYPE), name);
    }

    public static String getLastLoginType() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_LAST_LOGIN_TYPE), "");
    }

    /**
     * 设置红涨绿跌红跌绿跌
     *
     * @param isRedDown
     */
    public static void setRiseDownDisplay(boolean isRedDown) {
        // The write happens before the listener runs, so a listener that calls isRedDown sees the
        // new value. The listener runs on the caller's thread.
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_SETTING_DISPLAY_RED_DOWN), isRedDown);
        if (redDownChangeListener != null) {
            redDownChangeListener.run();
        }
    }

    /**
     * 红涨绿跌设置变化时的回调
     *
     * @param redDownChangeListener
     */
    public static void setRedDownChangeListener(Runnable redDownChangeListener) {
        // Passing null removes the listener; setRiseDownDisplay checks for null before calling it.
        KernelPrefs.redDownChangeListener = redDownChangeListener;
    }

    public static boolean isRedDown() {
        // Falls back to defaultRedDown, which starts as true.
        boolean isRedDown = PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_SETTING_DISPLAY_RED_DOWN),
                defaultRedDown);
        return isRedDown;
    }


    public static String getLocation() {
        // Empty string until setLocation has stored a value.
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_IP_LOCATION), "");
    }

    public static void setLocation(String location) {
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_IP_LOCATION), location);
        // Mirrors the value into Volatiles so code that reads the in-memory location sees the same
        // value as storage.
        Volatiles.setLocation(location);
    }

    /**
     * 设置想要打印出来的日志
     *
     * @return Set<String>
     */
    public static Set<String> getDebugPrintTags() {
        // Uses the raw key without a group prefix. An empty string means no tags are enabled.
        final String debugPrintString = PrefUtil.getString(PREF_KEY_DEBUG_PRINT, "");
        if (!TextUtils.isEmpty(debugPrintString)) {
            // requireNonNull throws if the stored text is not empty but GsonHelper yields null for
            // it.
            return Objects.requireNonNull(GsonHelper.fromJson(debugPrintString, new TypeToken<Set<String>>() {
            }.getType()));
        }

        return Collections.emptySet();
    }

    public static void setDebugPrintTags(final Set<String> debugPrintTags) {
        // A null or empty set stores "" and clears the DebugPrint tags, so getDebugPrintTags then
        // returns the empty set. Otherwise the JSON is stored and DebugPrint is updated at once,
        // so the change applies without a restart.
        if (!CollectionUtil.isEmpty(debugPrintTags)) {
            final String json = GsonHelper.toJson(debugPrintTags);
            PrefUtil.putString(PREF_KEY_DEBUG_PRINT, json);
            DebugPrint.setEnabledTags(debugPrintTags);
        } else {
            PrefUtil.putString(PREF_KEY_DEBUG_PRINT, "");
            DebugPrint.setEnabledTags(Collections.emptySet());
        }
    }

    public static InitState getDeviceInitState() {
        // Raw key without prefix; a missing or unparseable value becomes a new InitState, so
        // callers can chain calls on the result.
        InitState initState = InitState.fromJson(PrefUtil.getString(PREF_KEY_DEVICE_INIT_STATE, ""));
        if (initState == null) {
            initState = new InitState();
        }
        return initState;
    }

    public static void setDeviceInitState(InitState jsonData) {
        // Written as JSON through GsonHelper while getDeviceInitState parses with
        // InitState.fromJson; both sides must agree on the format.
        PrefUtil.putString(PREF_KEY_DEVICE_INIT_STATE, GsonHelper.toJson(jsonData));
    }

    /**
     * 设置下次拉取时间，应用外层，我们不对调用的时间做判断，直接做存储标记
     *
     * @param delayHour 延迟时间->请传输小时数量，禁止使用毫秒传输这样，形成带单位的负反馈
     */
    public static void setNextLoad(final String requestId, final int delayHour) {
        // A delay of zero or less, or an empty request id, writes nothing and leaves any earlier
        // schedule in place.
        if (delayHour <= 0 || TextUtils.isEmpty(requestId)) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Converts hours to an absolute timestamp: with delayHour = 2 and now = 1,000,000 ms the
        // stored time is 1,000,000 + 2 * 3600 * 1000 = 8,200,000 ms.
        final long updateTime = currentTimeMillis + delayHour * 3600 * 1000L;
        // Stored per request id under the "app_update__" group, so each id is throttled
        // separately.
        PrefUtil.putLong(PrefUtil.genKey("app_update__", requestId), updateTime);
    }

    /**
     * 获取是否可以进行请求的状态
     */
    public static boolean canLoadNow(final String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            // An empty request id never allows loading.
            return false;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // An id that was never scheduled reads 0, so the comparison below is true and the first
        // request is allowed.
        final long expectedNextRequestTimeMillis = PrefUtil.getLong(PrefUtil.genKey("app_update__", requestId), 0);
        return currentTimeMillis >= expectedNextRequestTimeMillis;
    }


    /**
     * @return to get phone code
     */
    public static String getUserPhoneCode() {
        // The init state is read on every call, even on the branch that ignores its tel code.
        InitState initState = getDeviceInitState();
        final String telCodeString = initState.getLocationConfig().getTelCodeString();
        // The build check comes first, so this branch wins even when Volatiles.isSgp() is true; it
        // falls back to "1".
        if (KernelService.getAndroidService().isTradeUp()) {
            return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_PHONE_CODE), "1");
        } else if (Volatiles.isSgp()) {
            // Singapore uses its own key; without a stored value it uses the tel code from the
            // device init state, or "65" when that is empty.
            return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_PHONE_CODE_SGP), TextUtils.isEmpty(telCodeString) ? "65" : telCodeString);
        } else {
            // Other builds share PREF_KEY_ACCOUNT_PHONE_CODE with the first branch and fall back
            // to the init-state tel code, or "86" when that is empty.
            return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_PHONE_CODE), TextUtils.isEmpty(telCodeString) ? "86" : telCodeString);
        }

    }

    /**
     * set phone code
     *
     * @param phoneCode phone code
     */
    public static void setUserPhoneCode(String phoneCode) {
        // Only the Singapore check picks the key, so a code set here on any non-Singapore build
        // lands in the key read by both other branches of getUserPhoneCode.
        if (Volatiles.isSgp()) {
            PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_PHONE_CODE_SGP), phoneCode);
        } else {
            PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_PHONE_CODE), phoneCode);
        }
    }


    /**
     * get last log in uuid
     *
     * @return last log in uuid
     */
    private static String getLastLogInUserName() {
        // Returns the uuid recorded by setLastLogInUuid; an empty string means no login has been
        // recorded.
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_UUID), "");
    }

    /**
     * set the use log in email
     *
     * @param email to set email login
     */
    private static void setUserLogInEmail(String uuid, String email) {
        if (!TextUtils.isEmpty(email)) {
            // Encryption is applied only when the value matches the email pattern or the 11-digit
            // mobile pattern starting 13, 14, 15, 17 or 18; any other text is stored as given.
            if (RegexUtil.match(email, "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}") ||
                    RegexUtil.match(email, "^13[0-9]{9}$|^14[0-9]{9}$|^15[0-9]{9}$|^17[0-9]{9}$|^18[0-9]{9}$")) {
                email = DesUtils.encrypt(email);
            }
        }
        // Keyed by PREF_KEY_ACCOUNT_EMAIL plus the uuid, so each account keeps its own last email.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_EMAIL + uuid), email);
    }

    public static void setLastLogInUserEmail(String email, String institutionEmail) {
        // The uuid comes from the current account model. It is recorded first, so
        // getUserEmailWhenAuthIsNull later finds the per-uuid values written below.
        String uuid = getUuid();
        setLastLogInUuid(uuid);
        setUserLogInEmail(uuid, email);
        setInstitutionLogInAccount(uuid, institutionEmail);
    }

    private static void setInstitutionLogInAccount(String uuid, String institutionEmail) {
        // A null or empty institution value is normalised to "" instead of being encrypted.
        if (!TextUtils.isEmpty(institutionEmail)) {
            institutionEmail = DesUtils.encrypt(institutionEmail);
        } else {
            institutionEmail = "";
        }
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_INSTITUTION + uuid), institutionEmail);
    }

    public static String getInstitutionLogInAccount(String uuid) {
        String email = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_INSTITUTION + uuid), "");
        // Only a non-empty stored value is decrypted; an empty one is returned as "".
        if (!TextUtils.isEmpty(email)) {
            email = DesUtils.decrypt(email);
        }
        return email;
    }

    public static void setLastLogInPhone(String phone) {
        // Same order as setLastLogInUserEmail: record the uuid, then store the phone under that
        // uuid.
        String uuid = getUuid();
        setLastLogInUuid(uuid);
        setUserLogInPhone(uuid, phone);
    }

    private static String getUuid() {
        // All per-user keys in this class take their uuid from AccountKernelModel.
        return AccountKernelModel.getUuid();
    }

    private static void setLastLogInUuid(String uuid) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_UUID), uuid);
    }

    public static void setFALastLogInUserName(String faUserName) {
        // Stored without any uuid suffix, so only one value is kept across accounts.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_FA_USER_NAME), faUserName);
    }

    public static String getFALastLogInUserName() {
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_FA_USER_NAME), "");
    }

    /**
     * set the use log in phone
     *
     * @param phone to set phone login
     */
    private static void setUserLogInPhone(String uuid, String phone) {
        // Unlike the email path, the phone is encrypted whatever its format.
        phone = DesUtils.encrypt(phone);
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_PHONE + uuid), phone);
    }

    /**
     * get the use log in email
     *
     * @param uuid
     * @return email
     */
    public static String getUserLogInEmail(String uuid) {
        // Empty string when nothing is stored for this uuid.
        String email = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_EMAIL + uuid), "");
        if (!TextUtils.isEmpty(email)) {
            if (!RegexUtil.match(email, "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
                    && !RegexUtil.match(email, "^13[0-9]{9}$|^14[0-9]{9}$|^15[0-9]{9}$|^17[0-9]{9}$|^18[0-9]{9}$")) {
                email = DesUtils.decrypt(email);
            }
        }
        return email;
    }

    public static String getUserEmailWhenAuthIsNull() {
        // Uses the uuid stored at the last login rather than the current session's uuid.
        String uuidInMemory = getLastLogInUserName();
        String userEmail = null;
        // Returns null when no login uuid was recorded, and "" when the uuid exists but no email
        // was stored for it.
        if (!TextUtils.isEmpty(uuidInMemory)) {
            userEmail = getUserLogInEmail(uuidInMemory);
        }
        return userEmail;
    }

    public static String getUserPhoneWhenAuthIsNull() {
        // Same null-versus-empty rule as getUserEmailWhenAuthIsNull, read through
        // getUserLogInPhone.
        String phone = null;
        String uuidInMemory = getLastLogInUserName();
        if (!TextUtils.isEmpty(uuidInMemory)) {
            phone = getUserLogInPhone(uuidInMemory);
        }
        return phone;
    }

    public static void setTotalviewExpiredTime(Long time) {
        // Stored in the "account__" group, shared across users rather than keyed by uuid.
        PrefUtil.putLong(PrefUtil.genKey("account__", PREF_KEY_TOTALVIEW_EXPIRED_TIME), time);
    }

    public static long getTotalviewExpriedTime() {
        // Returns 0 when no expiry has been stored.
        return PrefUtil.getLong(PrefUtil.genKey("account__", PREF_KEY_TOTALVIEW_EXPIRED_TIME), 0L);
    }

    /**
     * get the use log in phone
     *
     * @param uuid
     * @return phone
     */
    public static String getUserLogInPhone(String uuid) {
        String phone = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_PHONE + uuid), "");
        if (!TextUtils.isEmpty(phone)) {
            // As with email, values that look like a plain mobile number or email are returned as
            // stored; everything else is treated as ciphertext.
            if (!RegexUtil.match(phone, "^13[0-9]{9}$|^14[0-9]{9}$|^15[0-9]{9}$|^17[0-9]{9}$|^18[0-9]{9}$")
                    && !RegexUtil.match(phone, "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
                try {
                    // When decryption throws, the stored value is overwritten with "" and "" is
                    // returned, so the same bad value is not decrypted again on later reads.
                    phone = DesUtils.decrypt(phone);
                } catch (Exception e) {
                    PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT_PHONE + uuid), "");
                    phone = "";
                }
            }
        }
        return phone;
    }

    /**
     * 可配置项
     */
    public static UniversalConfig getI18nConfig() {
        // Returns null when nothing is stored; otherwise parsing is left to
        // UniversalConfig.fromJson.
        final String i18nString = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_I18N_CONFIG), "");
        if (!TextUtils.isEmpty(i18nString)) {
            return UniversalConfig.fromJson(i18nString);
        }
        return null;
    }

    /**
     * set i18n config
     *
     * @param i18nConfig
     */
    public static void setI18nConfig(UniversalConfig i18nConfig) {
        // A null config writes nothing, so the last saved config stays in storage.
        if (i18nConfig != null) {
            PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_I18N_CONFIG), UniversalConfig.toJson(i18nConfig));
        }
    }

    /**
     * get account auth data
     *
     * @return null if no auth token stored, or json error token will occur
     */
    public static AuthData getAccountAccess() {
        // Missing data defaults to "{}", which is parsed into a fresh AuthData.
        String authDate = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT + ACCOUNT_VERSION), "{}");
        AuthData authData = AuthData.fromJsonString(authDate);
        // The access token is decrypted in place on the freshly parsed object, so nothing in
        // storage changes; a null parse result is returned as null.
        if (authData != null) authData.decryptAccessToken();
        return authData;
    }

    /**
     * set account auth data
     */
    public static void setAccountAccess(AuthData authData) {
        // The JSON round trip builds a separate AuthData, so encryptAccessToken changes only the
        // stored copy. A null argument writes "", clearing the saved login.
        if (authData != null) {
            // A copy is stored encrypted; the caller's instance keeps its plain tokens for the requests.
            AuthData copy = AuthData.fromJsonString(AuthData.toLocalString(authData));
            copy.encryptAccessToken();
            final String encryptJson = AuthData.toLocalString(copy);
            PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT + ACCOUNT_VERSION), encryptJson);
        } else {
            PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_ACCOUNT + ACCOUNT_VERSION), "");
        }
    }

    public static BrokerSDKAuthData getBrokerSDKAuthData() {
        // Defaults to "{}" and is parsed with GsonHelper; nothing is decrypted here.
        String authDate = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_BROKER_ACCOUNT + BROKER_ACCOUNT_VERSION), "{}");
        BrokerSDKAuthData authData = GsonHelper.fromJson(authDate, BrokerSDKAuthData.class);

        return authData;
    }

    /**
     * set account auth data  for broker sdk
     */
    public static void setBrokerSDKAuthData(BrokerSDKAuthData authData) {
        // Stored as plain JSON through GsonHelper; null writes "".
        if (authData != null) {
            PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_BROKER_ACCOUNT + BROKER_ACCOUNT_VERSION)
                    , GsonHelper.toJson(authData));
        } else {
            PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_BROKER_ACCOUNT + BROKER_ACCOUNT_VERSION), "");
        }
    }

    private static final String PREF_KEY_LICENSE = "license";

    public static void setLicense(final String license) {
        // Keyed by the current uuid, so the license is saved for the account that is logged in
        // when this runs.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_LICENSE + AccountKernelModel.getUuid()), license);
    }

    public static String getLicense() {
        // A test override, when present, wins over the stored per-user license.
        final String licenseForTestTest = getLicenseForTestTest();
        if (!TextUtils.isEmpty(licenseForTestTest)) {
            return licenseForTestTest;
        }
        // Returns null when neither a test override nor a per-user license is stored.
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_LICENSE + AccountKernelModel.getUuid())
                , null);
    }

    /**
     * set tiger environment
     */
    public static void setConnectServer(String liveStaging) {
        // liveStaging must not be null, since equals is called on it. For STAGING, the switch-page
        // key records STAGING while the connected server key below records ONLINE_DEFAULT.
        if (liveStaging.equals(OnlineTestConfig.STAGING)) {
            setConnectServerForSwitchPage(OnlineTestConfig.STAGING);
            liveStaging = OnlineTestConfig.ONLINE_DEFAULT;
        } else {
            setConnectServerForSwitchPage(liveStaging);
        }
        // Reads the switch-page value just written, so Volatiles receives STAGING in the staging
        // case and the given value otherwise.
        Volatiles.setEnv(KernelPrefs.getConnectServerForSwitchPage());

        // The connected server is written last, after the switch-page value and Volatiles have
        // been updated.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_SETTING_CONNECTED_SERVER), liveStaging);
    }

    /**
     * get connect server
     *
     * @return
     */
    public static String getConnectServer() {
        // Defaults to ONLINE_DEFAULT until setConnectServer has run.
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_SETTING_CONNECTED_SERVER),
                OnlineTestConfig.ONLINE_DEFAULT);
    }

    /**
     * 切换页面选择的环境，不受任何其他操作影响
     *
     * @param liveStaging
     */
    public static void setConnectServerForSwitchPage(String liveStaging) {
        // Written both by setConnectServer and directly by callers; setConnectServer does not
        // rewrite it in any other way.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_SETTING_CONNECTED_SERVER_FOR_SWITCH_PAGE), liveStaging);
    }

    /**
     * 获取切换页面选择的环境
     *
     * @return
     */
    public static String getConnectServerForSwitchPage() {
        // Defaults to ONLINE_DEFAULT, like getConnectServer.
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_SETTING_CONNECTED_SERVER_FOR_SWITCH_PAGE),
                OnlineTestConfig.ONLINE_DEFAULT);
    }

    public static FileUploadConfig getFileUploadConfig() {
        // A missing value is handed to FileUploadConfig.fromJson as null; its handling of that is
        // left to the parser.
        return FileUploadConfig.fromJson(PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_FILE_UPLOAD_CONFIG),
                null));
    }

    public static void saveFileUploadConfig(String json) {
        // Takes the JSON text as given; getFileUploadConfig parses it on each read.
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_FILE_UPLOAD_CONFIG), json);
    }

    /**
     * 上次打开深链接时间
     *
     * @param time
     */
    public static void setLastDeepLinkOpenTime(long time) {
        // Keyed by the current uuid, so each account tracks its own last deep-link time.
        PrefUtil.putLong(PrefUtil.genKey("account__", PREF_KEY_LAST_DEEP_LINK_OPEN + AccountKernelModel.getUuid()),
                time);
    }

    public static long getLastDeepLinkOpenTime() {
        // Returns 0 when no deep link has been opened for the current uuid.
        return PrefUtil.getLong(
                PrefUtil.genKey("account__", PREF_KEY_LAST_DEEP_LINK_OPEN + AccountKernelModel.getUuid()), 0L);
    }

    public static void finishLoginTest() {
        // Raw key without a group prefix; nothing in this class sets it back to false.
        PrefUtil.putBoolean(PREF_KEY_LOGIN_TEST_FINISH, true);
    }

    /**
     * finish login view test, sign in done & logout done
     *
     * @return finish login process for test
     */
    public static boolean isLoginTestFinish() {
        return PrefUtil.getBoolean(PREF_KEY_LOGIN_TEST_FINISH, false);
    }


    public static String getEdition() {
        // Defaults to "full" when no edition has been saved.
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_I18N_EDITION_NAME), "full");
    }

    /**
     * set edition
     *
     * @param versionName
     */
    public static void setEdition(String versionName) {
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_I18N_EDITION_NAME), versionName);
        // Mirrored into Volatiles so in-memory checks use the same edition as storage.
        Volatiles.setEdition(versionName);
    }

    public static boolean isFundamentalVersion() {
        final String editionName = getEdition();
        // The prefix test covers the exact name too; for example "fundamental_lite" counts as
        // fundamental, and an empty or default "full" edition does not.
        return "fundamental".equals(editionName)
                || !TextUtils.isEmpty(editionName) && editionName.startsWith("fundamental");
    }

    /**
     * 市场顺序是否已变更的标记
     *
     * @param hadChanged
     */
    public static void setMarketSequenceChanged(boolean hadChanged) {
        // Stored under the "messages__" group instead of the settings group.
        PrefUtil.putBoolean(PrefUtil.genKey("messages__", PREF_KEY_SETTING_MARKET_SEQUENCE_HAD_CHANGED), hadChanged);
    }

    /**
     * 市场顺序是否已变更的标记,获取存储
     *
     * @return
     */
    public static boolean hadMarketSequenceChanged() {
        return PrefUtil.getBoolean(PrefUtil.genKey("messages__", PREF_KEY_SETTING_MARKET_SEQUENCE_HAD_CHANGED), false);
    }

    /**
     * 有用户设置的选项
     */
    public static void setUserSettingInfo(String uuid, String jsonStr) {
        // One JSON string per uuid; the caller owns its format.
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_USER_SETTING + uuid), jsonStr);
    }

    public static String getUserSettingInfo(String uuid) {
        // Empty string when nothing was saved for this uuid.
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_USER_SETTING + uuid), "");
    }

    public static void setLoadTestEnvironment(boolean isTest) {
        // Defaults to false in isLoadTestEnvironment.
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_LOAD_TEST_ENVIRONMENT), isTest);
    }

    public static boolean isLoadTestEnvironment() {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_LOAD_TEST_ENVIRONMENT), false);
    }

    public static boolean isDomainConfigAutoUpdateEnable() {
        // Online builds always return true whatever is stored; other builds read the flag,
        // defaulting to true.
        return Volatiles.isOnlineVersion() || PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_DOMAIN_CONFIG_SYNC), true);
    }

    public static void setDomainConfigSyncEnable(boolean enable) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_DOMAIN_CONFIG_SYNC), enable);
    }

    public static void setServerUri(final ServerUri serverUri) {
        // The value is serialised with ServerUri.toJson; clearServerUri passes null through the
        // same path.
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_SERVER_URI), ServerUri.toJson(serverUri));
    }

    /**
     * 清理server uri的设置
     */
    public static void clearServerUri(){
        setServerUri(null);
    }

    public static String getServerUri() {
        String uris = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_SERVER_URI), "");
        if (TextUtils.isEmpty(uris)) {
            // When nothing non-empty is stored, the list comes from
            // DefaultDomainConfig.initServerUriFromLocal; this fallback is not written back.
            uris = DefaultDomainConfig.initServerUriFromLocal();
        }
        return uris;
    }

    public static String getServerDomainConfig() {
        // Empty string when no domain config has been saved.
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_DOMAIN_CONFIG), "");
    }

    public static void setServerDomainConfig(String configString) {
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_DOMAIN_CONFIG), configString);
    }

    public static void setSafeUrl(List<String> safeHostList) {
        // Serialised with GsonHelper; getSafeUrl reads it with listFromJson.
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_SAFE_HOST), GsonHelper.toJson(safeHostList));
    }

    public static List<String> getSafeUrl() {
        final String string = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_SAFE_HOST), "");
        // On the first read the safe hosts are derived from the current server URIs and saved;
        // after that the stored list is returned, so a later server URI change does not alter it
        // through this method.
        if (TextUtils.isEmpty(string)) {
            final List<String> safeHostList = ServerUri.getSafeHostList(KernelPrefs.getServerUri());
            setSafeUrl(safeHostList);
            return safeHostList;
        } else {
            return GsonHelper.listFromJson(string, String.class);
        }
    }

    public static int getUnusualOptionIndex() {
        // Defaults to index 0.
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_UNUSUAL_OPTION_INDEX), 0);
    }

    public static void setUnusualOptionIndex(int index) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_UNUSUAL_OPTION_INDEX), index);
    }

    /**
     * Cached settings paired with the uuid they were loaded for; both fields are updated together.
     */
    private static PushSetting pushSetting = null;
    private static String pushSettingUuid = null;

    public static PushSetting getPushSettings() {
        // Cached per uuid; a different current uuid reloads from storage.
        final String uuid = AccountKernelModel.getUuid();
        if (pushSetting != null && TextUtils.equals(uuid, pushSettingUuid)) {
            return pushSetting;
        }

        // Missing data gives "", and parsing is left to PushSetting.fromString.
        String setting = PrefUtil.getString(
                PrefUtil.genKey("setting__", PREF_KEY_PUSH_SETTING + uuid), "");
        // The uuid is recorded before the parse result is cached, so the two cache fields describe
        // the same user.
        pushSettingUuid = uuid;
        return pushSetting = PushSetting.Companion.fromString(setting);
    }

    public static void setPushSettings(PushSetting setting) {
        PrefUtil.putString(
                PrefUtil.genKey("setting__", PREF_KEY_PUSH_SETTING + AccountKernelModel.getUuid()),
                PushSetting.Companion.toString(setting));
        pushSettingUuid = AccountKernelModel.getUuid();
        pushSetting = setting;
    }

    public static void setMessageCenterSettings(String jsonStr) {
        // One JSON string per uuid, stored without parsing.
        PrefUtil.putString(
                PrefUtil.genKey("setting__", PREF_KEY_PUSH_MESSAGE_CENTER + AccountKernelModel.getUuid()), jsonStr);
    }

    public static String getMessageCenterSettings() {
        // Empty string when nothing was saved for the current uuid.
        return PrefUtil.getString(
                PrefUtil.genKey("setting__", PREF_KEY_PUSH_MESSAGE_CENTER + AccountKernelModel.getUuid()), "");
    }

    /**
     * Enable switch quote name code
     *
     * @param enable If true, switch quote between unameCode and displayCode
     */
    public static void enablePortfolioSwitchNameCode(boolean enable) {
        // The cache is cleared rather than set, so the next isPortfolioSwitchNameCodeEnable call
        // reloads the value written below.
        isPortfolioSwitchNameCode = null;
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_SWITCH_NAME_CODE), enable);
    }

    public static boolean isPortfolioSwitchNameCodeEnable() {
        if (isPortfolioSwitchNameCode == null) {
            // Reads storage only when the cache is empty, using defaultSwitchNameCode as the
            // fallback.
            isPortfolioSwitchNameCode = PrefUtil.getBoolean(PrefUtil.genKey("setting__",
                    PREF_KEY_PORTFOLIO_SWITCH_NAME_CODE), defaultSwitchNameCode);
        }
        return isPortfolioSwitchNameCode;
    }

    /**
     * 设置switch的默认值，并清除缓存的值
     *
     * @param defaultSwitchNameCode
     */
    public static void setDefaultSwitchNameCode(boolean defaultSwitchNameCode) {
        // Clearing the cache makes the new default take effect on the next read when nothing is
        // stored.
        KernelPrefs.defaultSwitchNameCode = defaultSwitchNameCode;
        isPortfolioSwitchNameCode = null;
    }

    public static boolean isDebugExposure() {
        // Raw key without a group prefix; defaults to false.
        return PrefUtil.getBoolean(PREF_KEY_DEBUG_EXPOSURE, false);
    }

    public static boolean isDebugDokitShow() {
        // Defaults to the build's debug mode until a value is stored.
        return PrefUtil.getBoolean(PREF_KEY_DEBUG_DOKIT, Volatiles.isDebugMode());
    }

    public static void setDebugExposure(boolean debugExposure) {
        PrefUtil.putBoolean(PREF_KEY_DEBUG_EXPOSURE, debugExposure);
    }

    public static void setDebugDokit(boolean debugDokit) {
        PrefUtil.putBoolean(PREF_KEY_DEBUG_DOKIT, debugDokit);
    }

    public static void setOptionRankingSelectedTab(Region region, String tabName) {
        // US is checked before HK; any other region writes nothing.
        if (region.isUs()) {
            PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_US_OPTION_RANKING_SELECTED_TAB), tabName);
        } else if (region.isHk()) {
            PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_HK_OPTION_RANKING_SELECTED_TAB), tabName);
        }
    }

    public static String getOptionRankingSelectedTab(Region region) {
        // Regions other than US and HK return "" without reading storage.
        if (region.isUs()) {
            return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_US_OPTION_RANKING_SELECTED_TAB), "");
        } else if (region.isHk()) {
            return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_HK_OPTION_RANKING_SELECTED_TAB), "");
        }
        return "";
    }

    private static final String PREF_KEY_TRADE_TIPS_ENABLE = "trade_tips_enable";

    public static boolean isTradeTipsEnable() {
        // Defaults to false.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_TRADE_TIPS_ENABLE), false);
    }

    public static void setTradeTipsEnable(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_TRADE_TIPS_ENABLE), value);
    }

    private static final String PREF_KEY_TRADE_TIPS_TIME = "trade_tips_time";

    public static long getTradeTipsTime() {
        // Returns 0 when no time has been stored.
        return PrefUtil.getLong(PrefUtil.genKey("setting__", PREF_KEY_TRADE_TIPS_TIME), 0);
    }

    public static void setTradeTipsTime(Long value) {
        PrefUtil.putLong(PrefUtil.genKey("setting__", PREF_KEY_TRADE_TIPS_TIME), value);
    }

    public static boolean isHotfixPersistence() {
        // The app version code is appended after genKey, so each app version has its own flag and
        // a new version reads false.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOTFIX_PERS) + AndroidUtil.getVersionCode(),
                false);
    }

    public static void setHotfixPersistence(boolean value) {
        // Must use the same key form as isHotfixPersistence, including the version suffix.
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOTFIX_PERS) + AndroidUtil.getVersionCode(), value);
    }

    /**
     * 记录打开App的次数
     *
     * @param times get value by {@link KernelPrefs#getNpsOpenAppTimes()}
     */
    public static void putNpsOpenAppTimes(int times) {
        // Shares its group prefix with the NPS close time below.
        PrefUtil.putInt(PrefUtil.genKey("tiger_brokers", PREF_KEY_NPS_OPEN_APP_TIMES), times);
    }

    public static int getNpsOpenAppTimes() {
        // Starts at 0; this class only stores the count and does not increment it.
        return PrefUtil.getInt(PrefUtil.genKey("tiger_brokers", PREF_KEY_NPS_OPEN_APP_TIMES), 0);
    }

    public static void putNpsClosed(long timeMs) {
        // A time of zero or less is replaced by the current time.
        PrefUtil.putLong(PrefUtil.genKey("tiger_brokers", PREF_KEY_NPS_CLOSED_TIME),
                timeMs > 0 ? timeMs : System.currentTimeMillis());
    }

    public static boolean isLastNpsClosedHalfYearAgo() {
        // 180 days is 180 * 24 * 3600 * 1000 = 15,552,000,000 ms. If the survey was never closed
        // the stored value is 0, so this returns true.
        return System.currentTimeMillis() - PrefUtil.getLong(
                PrefUtil.genKey("tiger_brokers", PREF_KEY_NPS_CLOSED_TIME), 0L) > 180 * 24 * 3600 * 1000L;
    }

    public static boolean isShowMembershipShareBkg() {
        // Keyed by uuid inside genKey, so the flag is per account; defaults to false.
        return PrefUtil.getBoolean(
                PrefUtil.genKey("setting__", PREF_KEY_MEMBERSHIP_SHARE_BKG + AccountKernelModel.getUuid()), false);
    }

    public static void setShowMembershipShareBkg(boolean isShow) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_MEMBERSHIP_SHARE_BKG + AccountKernelModel.getUuid()),
                isShow);
    }

    public static void setHasVipSkin(int value) {
        // Stored as an int; hasVipSkin treats any value above 0 as true.
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_HAS_VIP_SKIN), value);
    }

    public static boolean hasVipSkin() {
        // Negative values and a missing value (0) both give false.
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_HAS_VIP_SKIN), 0) > 0;
    }

    public static void setMembershipSwitch(boolean isOpen) {
        // Here the uuid is appended after genKey, unlike keys that put it inside;
        // getMembershipSwitch must build the key the same way.
        PrefUtil.putBoolean(
                PrefUtil.genKey("setting__", PREF_KEY_MEMBERSHIP_LEVEL_SWITCH) + AccountKernelModel.getUuid(), isOpen);
    }

    public static boolean getMembershipSwitch() {
        return PrefUtil.getBoolean(
                PrefUtil.genKey("setting__", PREF_KEY_MEMBERSHIP_LEVEL_SWITCH) + AccountKernelModel.getUuid(), false);
    }

    /**
     * 隐藏行情权限丢失提示，使用时间戳校验是否在一天以内
     */
    public static void hideQuotePermissionTips() {
        // Stores the moment of hiding; the tips stay hidden until a day has passed.
        PrefUtil.putLong(PrefUtil.genKey("setting__", PREF_KEY_LOST_QUOTE_PERMISSION) + AccountKernelModel.getUuid(),
                System.currentTimeMillis());
    }

    public static void showQuotePermissionTips() {
        // Storing 0 makes the elapsed time far exceed a day, so the tips show again at once.
        PrefUtil.putLong(PrefUtil.genKey("setting__", PREF_KEY_LOST_QUOTE_PERMISSION) + AccountKernelModel.getUuid(), 0);
    }

    /**
     * 距上次隐藏是否已超过一天
     */
    public static boolean isShowQuotePermissionTips() {
        final long lastTimeMillis = PrefUtil.getLong(
                PrefUtil.genKey("setting__", PREF_KEY_LOST_QUOTE_PERMISSION) + AccountKernelModel.getUuid(), 0L);
        // One day is 24 * 3600 * 1000 = 86,400,000 ms; a missing value reads 0, so tips are shown.
        return System.currentTimeMillis() - lastTimeMillis > 24 * 3600 * 1000;
    }

    /**
     * 记录闪屏是否展示过
     */
    @JvmStatic
    public static boolean hasVisitedSplashActivity() {
        // Reading and marking happen together: the first call ever returns false and sets the
        // flag, and every later call returns true.
        if (PrefUtil.getBoolean(PREF_KEY_FIRST_START_SPLASH, false)) {
            return true;
        }
        PrefUtil.putBoolean(PREF_KEY_FIRST_START_SPLASH, true);
        return false;
    }

    public static List<String> getCountryNoMarketingList() {
        final String jsonList = PrefUtil.getString(PREF_COUNTRY_NO_MARKETING, "");
        // Raw key; with nothing stored an immutable empty list is returned.
        if (jsonList.isEmpty()) {
            return Collections.emptyList();
        }
        return GsonHelper.listFromJson(jsonList, String.class);
    }

    public static void setCountryNoMarketingList(List<String> countryList) {
        // Null writes nothing, keeping the previous list; an empty list is stored as an empty JSON
        // array.
        if (countryList == null) {
            return;
        }
        PrefUtil.putString(PREF_COUNTRY_NO_MARKETING, GsonHelper.toJson(countryList));
    }

    public static long updateNetworkReportTimeMs() {
        // Returns the previous report time (0 on the first call) and records the current time, so
        // the caller can measure the interval since the last report.
        final long lastTime = PrefUtil.getLong(PREF_KEY_NETWORK_REPORT_TIME, 0);
        PrefUtil.putLong(PREF_KEY_NETWORK_REPORT_TIME, System.currentTimeMillis());
        return lastTime;
    }

    public static List<String> getFractionalShares() {
        // Storage is read only while the cache is empty. setFractionalShares replaces the cache with
        // an empty list, so the next read reloads. Callers receive the shared mutable list.
        if (CollectionUtil.isEmpty(fractionalSharesList)) {
            final String fractionalShares = PrefUtil.getString(
                    PrefUtil.genKey("pref_fractional_shares", PREF_KEY_US_FRACTIONAL_SHARES), "");
            final List<String> result = GsonHelper.listFromJson(fractionalShares, String.class);
            // An empty or failed parse leaves the cache empty, so the next call reads storage
            // again.
            if (!CollectionUtil.isEmpty(result)) {
                fractionalSharesList.clear();
                fractionalSharesList.addAll(result);
            }
        }
        return fractionalSharesList;
    }

    public static void setFractionalShares(List<String> fractionalShares) {
        PrefUtil.putString(
                PrefUtil.genKey("pref_fractional_shares", PREF_KEY_US_FRACTIONAL_SHARES),
                GsonHelper.toJson(fractionalShares));
        // A new list replaces the cache rather than clearing it, so lists handed out earlier keep
        // their old contents.
        fractionalSharesList = new ArrayList<>();
    }

    public static List<CrashWhiteListItem> getCrashWhiteList() {
        // Missing data defaults to "[]". A new list is built on every call.
        String crashListString = PrefUtil.getString(PrefUtil.genKey("tools__", PREF_KEY_CRASH_WHITE_LIST), "[]");
        List<CrashWhiteListItem> crashWhiteLists = GsonHelper.listFromJson(crashListString, CrashWhiteListItem.class);
        // When parsing returns null, null is returned without the built-in entries below.
        if (crashWhiteLists != null) {
            //内置条目只加入返回结果,不写入存储
            crashWhiteLists.add(new CrashWhiteListItem(Collections.EMPTY_LIST, "java.net.SocketTimeoutException", 0, 0, "Read timed out",
                    Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_LIST, ""));
            crashWhiteLists.add(new CrashWhiteListItem(Collections.EMPTY_LIST, "java.lang.IllegalArgumentException", 0, 0, "View=android.widget.PopupWindow$PopupDecorView",
                    Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_LIST, ""));
            crashWhiteLists.add(new CrashWhiteListItem(Collections.EMPTY_LIST, "java.lang.IllegalAccessException", 0, 0, "com.appsflyer.internal.AFa1wSDK$$.loadClass(java.lang.String, boolean)",
                    Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_LIST, ""));
            crashWhiteLists.add(new CrashWhiteListItem(Collections.EMPTY_LIST, "java.lang.NullPointerException", 0, 0, "void com.bytedance.live.sdk.player.ServiceApi.getRoomData(long, java.lang.String, boolean, com.bytedance.live.sdk.player.ServiceApi$ResultCallback)",
                    Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_LIST, ""));
        }
        return crashWhiteLists;
    }

    public static void setCrashWhiteList(List<CrashWhiteListItem> crashList) {
        // Only the caller's entries are stored; the built-in entries are added again on each read.
        PrefUtil.putString(PrefUtil.genKey("tools__", PREF_KEY_CRASH_WHITE_LIST), GsonHelper.toJson(crashList));
    }

    /**
     * 期权链上次使用的选择策略
     */
    public static void setOptionChainStrategy(String strategy) {
        // Saved for every stock, but getOptionChainStrategy returns it only for stocks that meet
        // its conditions.
        PrefUtil.putString(
                PrefUtil.genKey("stock_detail__", PREF_KEY_OPTION_CHAIN_STRATEGY), strategy);
    }

    public static String getOptionChainStrategy(StockDetail stockDetail) {
        String strategy;
        // The saved strategy is used only for a non-null US stock or ETF that is not also HK, when
        // the account has combo ability and the build is not TradeUp.
        if (stockDetail != null
                && stockDetail.isUs()
                && (stockDetail.isEtf() || stockDetail.isStock())
                && !stockDetail.isHk()
                && AccountAbilities.hasComboAbility()
                && !KernelService.getAndroidService().isTradeUp()) {
            // Falls back to "singleOption" when nothing was saved.
            strategy = PrefUtil.getString(
                    PrefUtil.genKey("stock_detail__", PREF_KEY_OPTION_CHAIN_STRATEGY), "singleOption");
        } else {
            // Every other case is forced to "singleOption", whatever is saved.
            strategy = "singleOption";
        }
        return strategy;
    }

    /**
     * 期权链上次使用的期限筛选方式
     */
    public static void setOptionChainExpiryWidth(SingleChoiceWithDefault<OptionChain.ExpiryWidth> expiryWidth) {
        // Serialised with GsonHelper, including the generic choice wrapper.
        PrefUtil.putString(
                PrefUtil.genKey("stock_detail__", PREF_KEY_OPTION_CHAIN_EXPIRY_WIDTH), GsonHelper.toJson(expiryWidth));
    }

    public static SingleChoiceWithDefault<OptionChain.ExpiryWidth> getOptionChainExpiryWidth() {
        // Reads with parameterizedFromJson so the wrapper's element type is
        // OptionChain.ExpiryWidth; an empty string is passed when nothing is stored.
        return GsonHelper.parameterizedFromJson(
                PrefUtil.getString(PrefUtil.genKey("stock_detail__", PREF_KEY_OPTION_CHAIN_EXPIRY_WIDTH), ""),
                SingleChoiceWithDefault.class,
                OptionChain.ExpiryWidth.class
        );
    }

    /**
     * Home页面新功能引导
     */
    public static void setShowHomeNewFuncGuide(boolean isShow) {
        PrefUtil.putBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_SHOW_HOME_GUIDE), isShow);
    }

    public static boolean isShowHomeNewFuncGuide() {
        // Defaults to true, so the guide shows until it is turned off.
        return PrefUtil.getBoolean(PrefUtil.genKey("stock_detail__", PREF_KEY_SHOW_HOME_GUIDE), true);
    }

    /**
     * 期权链上次使用的期权到期时间
     */
    public static void setOptionChainDate(String date) {
        PrefUtil.putString(
                PrefUtil.genKey("stock_detail__", PREF_KEY_OPTION_CHAIN_DATE), date);
    }

    public static String getOptionChainDate() {
        // Returns null when no date was saved.
        return PrefUtil.getString(
                PrefUtil.genKey("stock_detail__", PREF_KEY_OPTION_CHAIN_DATE), null);
    }

    public static String getDataCache(String cacheKey) {
        // Generic string cache in the "data_cache" group; returns null for an unknown key.
        return PrefUtil.getString(PrefUtil.genKey("data_cache", cacheKey), null);
    }

    public static void setDataCache(String cacheKey, String cacheString) {
        // Overwrites any earlier value under the same cache key.
        PrefUtil.putString(PrefUtil.genKey("data_cache", cacheKey), cacheString);
    }

    public static void setSignInForAutoTest(boolean value) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_SIGN_IN_AUTO_TEST), value);
    }

    public static boolean isSignInForAutoTest() {
        // Defaults to false.
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_SIGN_IN_AUTO_TEST), false);
    }

    public static void setPremVersion(Long version) {
        // Read back by getPermVersion.
        PrefUtil.putLong(
                PrefUtil.genKey("account__", PREF_KEY_PERM_VERSION), version);
    }

    public static Long getPermVersion() {
        // Returns 0 when no permission version was stored.
        return PrefUtil.getLong(
                PrefUtil.genKey("account__", PREF_KEY_PERM_VERSION), 0L);
    }

    public static void setLicenseForTestTest(String license) {
        // Stored before Volatiles is updated, so getLicense below already sees the new override.
        // An empty value makes getLicense fall back to the per-user license.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_TEST_SET_LICENSE), license);
        if (TextUtils.isEmpty(license)) {
            Volatiles.setLicense(KernelPrefs.getLicense());
        } else {
            Volatiles.setLicense(license);
        }
    }

    public static String getLicenseForTestTest() {
        // Online builds ignore the test override and always get null.
        if (Volatiles.isOnlineVersion()) {
            return null;
        }
        return PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_TEST_SET_LICENSE), null);
    }

    public static boolean isShowFCN() {
        // Defaults to false.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_FCN), false);
    }

    public static void setShowFCN(boolean isShow) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_FCN), isShow);
    }

    public static void setLogCatEnable(boolean isEnable) {
        // Read back by isLogCatEnable.
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_LOG_CAT_ENABLE), isEnable);
    }
    public static boolean isLogCatEnable(){
        // Defaults to false.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_LOG_CAT_ENABLE), false);
    }
}
