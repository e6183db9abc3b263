package com.torteren.lib_common.constant;

/**
 * Shared constants: a view-model key, login error codes, page keys, numeric page or module ids,
 * named integer and string literals, a request success code, a language code, request method and
 * sort-field names, ad placement names, version-update status codes and home tab tags. Every
 * member is public static final, so each value is compiled as a constant and nothing here holds
 * state.
 */
public class Cons {

    /**
     * String key under which a view model is registered or looked up.
     */
    public static final String VIEW_MODEL_MY_APPS = "MyAppsViewModel";

    /**
     * Login failure reasons; the two codes are distinct, so a caller can tell a network failure
     * from an agreement failure.
     */
    public static final int LOGIN_ERROR_BY_NETWORK = 1;
    public static final int LOGIN_ERROR_BY_AGREEMENT = 2;

    /**
     * Single-letter page keys, compared as strings.
     */
    public static final String PAGE_A = "A";
    public static final String PAGE_B = "B";

    /**
     * Numeric ids for pages or modules, with HOME at 0 and the others running from 1 to 8.
     */
    public static final int MARKET = 1;
    public static final int TRADING = 2;
    public static final int COMMUNITY = 3;
    public static final int MY = 4;
    public static final int SDK = 5;
    public static final int NEWS = 5;

    public static final int HOMESDK = 6;
    public static final int HOME = 0;

    public static final int MEAPP = 7;

    public static final int EVENTS = 8;


    /**
     * Each name spells out its own value, so changing a value without renaming the constant would
     * make every caller that reads the name misleading.
     */
    public static final int INTEGER_VALUE_0 = 0;
    public static final int INTEGER_VALUE_1 = 1;
    public static final int INTEGER_VALUE_2 = 2;
    public static final int INTEGER_VALUE_3 = 3;
    public static final int INTEGER_VALUE_4 = 4;
    public static final int INTEGER_VALUE_5 = 5;
    public static final int INTEGER_VALUE_6 = 6;
    public static final int INTEGER_VALUE_7 = 7;
    public static final int INTEGER_VALUE_8 = 8;
    public static final int INTEGER_VALUE_9 = 9;
    public static final int INTEGER_VALUE_10 = 10;
    public static final int INTEGER_VALUE_12 = 12;
    public static final int INTEGER_VALUE_16 = 16;
    public static final int INTEGER_VALUE_20 = 20;
    public static final int INTEGER_VALUE_30 = 30;
    public static final int INTEGER_VALUE_50 = 50;
    public static final int INTEGER_VALUE_31 = 31;
    public static final int INTEGER_VALUE_32 = 32;
    public static final int INTEGER_VALUE_56 = 56;
    public static final int INTEGER_VALUE_60 = 60;
    public static final int INTEGER_VALUE_70 = 70;
    public static final int INTEGER_VALUE_80 = 80;
    public static final int INTEGER_VALUE_88 = 88;
    public static final int INTEGER_VALUE_120 = 120;
    public static final int INTEGER_VALUE_130 = 130;
    public static final int INTEGER_VALUE_200 = 200;
    public static final int INTEGER_VALUE_400 = 400;
    public static final int INTEGER_VALUE_500 = 500;
    public static final int INTEGER_VALUE_2000 = 2000;
    public static final int INTEGER_VALUE_2500 = 2500;
    public static final int INTEGER_VALUE_2800 = 2800;
    public static final int INTEGER_VALUE_3300 = 3300;
    public static final int INTEGER_VALUE_3600 = 3600;
    public static final int INTEGER_VALUE_3900 = 3900;
    public static final int INTEGER_VALUE_4400 = 4400;
    public static final int INTEGER_VALUE_4900 = 4900;
    public static final int INTEGER_VALUE_5000 = 5000;
    public static final int INTEGER_VALUE_5050 = 5050;
    public static final int INTEGER_VALUE_10000 = 10000;
    public static final int INTEGER_VALUE_60000 = 60000;
    public static final int INTEGER_VALUE_100000 = 100000;


    /**
     * Kept as a string so the leading zeros survive; parsed as an int it would become 0 and
     * compare differently.
     */
    public static final String STRING_REQUEST_SUCCESS_CODE = "000000";
    public static final String STRING_VALUE_0 = "0";
    public static final String STRING_VALUE_1 = "1";
    public static final String STRING_VALUE_2 = "2";
    public static final String STRING_VALUE_3 = "3";
    public static final String STRING_VALUE_4 = "4";
    /**
     * The four-character text "null", not a null reference; it matches what String.valueOf
     * produces for a null object.
     */
    public static final String STRING_VALUE_NULL = "null";
    /**
     * Only the two-letter language code "pt", with no region part.
     */
    public static final String STRING_LANGUAGE_BRAZIL = "pt";
    public static final String STRING_VALUE_GET = "get";
    public static final String STRING_VALUE_POST = "post";
    public static final String STRING_VALUE_PLUS = "+";
    /**
     * A single newline character, not a backslash followed by n; STRING_VALUE_ESCAPE_T is likewise
     * one tab character.
     */
    public static final String STRING_VALUE_ESCAPE_LINE_FEED = "\n";
    public static final String STRING_VALUE_ESCAPE_T = "\t";
    /**
     * Field name used as the sort key for descending order in request parameters.
     */
    public static final String REQUEST_PARAMS_SORT_DESCENDING_FIELDS = "id";

    /**
     * Placement names passed as plain strings to the ad code.
     */
    public static final String APPLOVIN_PLACEMENT_CHECK_IN_REWARD = "check_in_reward";
    public static final String APPLOVIN_VIDEO_AD_INTERSTITIAL = "video_ad_interstitial";
    public static final String APPLOVIN_VIDEO_AD_REWARD = "video_ad_reward";

    /**
     * 是否有版本更新 1 没有版本更新 2 可选更新 3 强制更新
     */
    public static final int VERSION_STATUS_NO = 1;
    /**
     * The three statuses are increasing integers, so a larger value means a stronger update
     * requirement.
     */
    public static final int VERSION_STATUS_OPTIONAL = 2;
    public static final int VERSION_STATUS_COMPULSION = 3;

    /**
     * 首页tag
     */
    public static final String TAB_HOME_INFORMATION = "tab_home_information";
    public static final String TAB_HOME_VIDEO = "tab_home_video";
}
