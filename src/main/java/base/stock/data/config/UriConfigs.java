/*
 * Holds route paths, host names and URL helpers that the app uses to recognise its own hosts,
 * build region-specific links and add or rewrite query parameters. The host checks parse a URL
 * with android.net.Uri and compare its host against fixed domain lists through
 * StringUtil.isSameDomain. The prefix getters pick one LAOHU8_DOMAINS entry through
 * Volatiles.isCHNRegion(). SAFE_HOST_FILTER is shared mutable state: it is seeded at class load,
 * grown by addSafeHost and bypassed entirely while isOnLine is false. The query helpers take a URL
 * string and return a new string, with extractParams feeding the Params wrapper that
 * replaceUrlParams reuses to rebuild a query.
 */
package base.stock.data.config;

import android.net.Uri;
import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.StringUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONObject;

/**
 * 1. 检测 url 是否来源于 LAOHU8_DOMAINS 中的域名
 * <p>
 * 2. 按地区选取对应域名
 * <p>
 * 3. 页面添加跳转链接
 **/
public class UriConfigs {
    /**
     * 新闻相关的API地址
     */
    public static final String API_NEWS_PATTERN = "(http|https)://(test-|)stock-news.alpha-invest.example(:8888|)/news/.*";
    /**
     * 重要事件相关的API地址
     */
    public static final String API_IMPORTANT_PATTERN = "(http|https)://(test-|)stock-news.alpha-invest.example(:8888|)/highlight/.*";
    /**
     * 登录的地址
     */
    public static final String LOGIN_URL = UriConfigs.DOMAIN_1 + "/login";
    /**
     * Left blank here and assigned in the static block further down, because its value is built at
     * run time from LAOHU8_DOMAINS and so is not a compile-time constant. LOGIN_URL just above can
     * use DOMAIN_1 before that field's declaration only because both are compile-time constants;
     * its value has no scheme, just the host followed by /login.
     */
    public static final String API_TWEET_PATTERN;

    /**
     * Each JUMP_ value is a bare path under /J/. Several share a prefix with another one, such as
     * /J/discover and /J/discover/ipo_radar, so any prefix matching against these must test the
     * longer path first.
     */
    public static final String JUMP_HOME_MAIN = "/J/home";

    public static final String JUMP_TIGER_VAULT = "/J/tigerVault";

    public static final String JUMP_DISCOVER_TAB = "/J/discover";
    public static final String JUMP_DISCOVER_IPO_RADAR = "/J/discover/ipo_radar";
    public static final String JUMP_FUND_HOME = "/J/discover/fundmall";
    public static final String JUMP_US_OPTION_RANK = "/J/us/options";
    public static final String JUMP_PRE_POST_MARKET = "/J/us/prepostmarket";
    public static final String JUMP_US_ETF = "/J/us/etf";
    public static final String JUMP_MAIN_MARKET = "/J/quotes";
    public static final String JUMP_MARKET_OPT = "/J/market/option";
    public static final String JUMP_MARKET_FUTURE = "/J/market/fut";
    public static final String JUMP_MARKET_AU = "/J/market/au";
    public static final String JUMP_MARKET_SI = "/J/market/si";
    public static final String JUMP_MARKET_HK = "/J/market/hk";
    public static final String JUMP_MARKET_US = "/J/market/us";
    public static final String JUMP_IPO_US = "/J/mi/ipo/index/us";
    public static final String JUMP_IPO_HK = "/J/mi/ipo/index/hk";
    public static final String JUMP_IPO_SI = "/J/mi/ipo/index/si";
    public static final String JUMP_STOCK_TRADE = "/J/trade";
    public static final String JUMP_NEWS_FOR_YOU = "/J/community/foryou";
    public static final String JUMP_ME = "/J/me";

    public static final String JUMP_H5 = "/J/h5";
    public static final String JUMP_STOCK_DETAIL = "/J/stock";
    public static final String JUMP_OVER_NIGHT_RANK = "/J/us/overnight";
    public static final String JUMP_QUOTE_CRYPTO = "/J/quotes/crypto";
    public static final String JUMP_QUOTES_NOTE = "/J/quotes/note";

    public static final String JUMP_IMPORTANT_NEWS = "/J/important_news";

    public static final String JUMP_CLOSE_TIGER_KEY = "/J/closeTigerKey";
    public static final String JUMP_TIGER_VAULT_AUTO_SWEEP = "/J/tigerVaultSetting";

    public static final String JUMP_LOGIN = "/J/login";
    public static final String JUMP_SCORE_MALL = "/J/scoremall";
    public static final String JUMP_MY_NICKNAME = "/J/myNickname";
    public static final String JUMP_BANK_CARD = "/J/bankCard";
    public static final String JUMP_DEBIT_CARD = "/J/debitcard";
    public static final String JUMP_TRADE_ALL_FUNCTIONS = "/J/trade/allfunctions";
    public static final String JUMP_SCORE_TASKS = "/J/scoreTaskList";
    public static final String JUMP_MEDIA_ACCOUNT = "/J/wemedia";
    public static final String JUMP_TOPIC = "/J/topic";
    public static final String JUMP_MESSAGE_CENTER = "/J/messageCenter";
    public static final String JUMP_ACTIVITIES = "/J/activity";
    public static final String JUMP_IB_OPEN_ACCOUNT = "/J/ib_openaccount";
    public static final String JUMP_NEWS = "/J/news";
    public static final String JUMP_ONLINE_CHAT = "/J/online-chat";
    public static final String JUMP_CONTRA_POSITION_DETAIL = "/J/contraPositionDetail";
    public static final String JUMP_CONTRA_OUTSTANDING_POSITIONS = "/J/contraOutstandingPositionsList";
    public static final String JUMP_PLACE_ORDER = "/J/place_order";
    public static final String JUMP_STRIKE_SAVE = "/J/strikeSave";
    public static final String JUMP_ORDER_DETAIL = "/J/order_detail";
    public static final String JUMP_WITHDRAW_HISTORY = "/J/withdrawHistory";
    public static final String JUMP_DEPOSIT_HISTORY = "/J/depositHistory";
    public static final String JUMP_BIND_PHONE = "/J/bind_phone";

    public static final String JUMP_MONEY_INCOME = "/J/money";
    public static final String JUMP_MONEY_DETAIL = "/J/money_detail";

    public static final String JUMP_TIGER_COIN_DETAIL = "/J/tiger_coin_detail";
    public static final String JUMP_QUOTE_WATCHLIST = "/J/quotes/watchlist";
    public static final String JUMP_HAPPY_BIRTH_DAY = "/J/happy_birthday";
    public static final String JUMP_AUTO_CURRENCY_CONVERSION = "/J/autoExchange";
    public static final String JUMP_COLLEGE = "/J/college";
    public static final String JUMP_FEEDBACK = "/J/feedback";

    //skyline跳转
    public static final String JUMP_THEME_SQUARE = "/J/themeSquare";
    /**
     * Holds the same string as PATH_THEME_SWITCH further down, so the two must be changed together
     * to stay equal.
     */
    public static final String JUMP_THEME_SWITCH = "/J/themeSwitch";
    public static final String JUMP_CASH_PLUS = "/J/cashplus";
    public static final String JUMP_CASH_PLUS_DEPOSIT = "/J/cashplus_deposit";

    /**
     * Same value as PATH_MAIN_COMMUNITY_LIVE.
     */
    public static final String JUMP_COMMUNITY_LIVE = "/J/community/live";
    public static final String JUMP_COMMUNITY_VIDEO_TAB = "/J/video_tab";
    /**
     * Differs from JUMP_ORDER_DETAIL only in case and underscore (/J/orderDetail against
     * /J/order_detail), so exact string comparison treats them as two separate routes.
     */
    public static final String JUMP_ORDER_DETAIL_TU = "/J/orderDetail";
    //fcn跳转
    public static final String JUMP_FCN_LIFE_CYCLE = "/J/fcn/life_cycle";
    public static final String JUMP_FCN_PLACE_ORDER = "/J/fcn/place_order";
    public static final String JUMP_FCN_DETAIL = "/J/fcn/detail";
    public static final String JUMP_FCN_LIFE_CYCLE_LIST = "/J/fcn/life_cycle_list";

    public static final String JUMP_ORDER = "/J/orderlist";
    public static final String JUMP_COMMON_SETTING = "/J/commonSettings";
    //virtual account
    public static final String JUMP_VIRTUAL_ACCOUNT = "/J/virtual_account";

    public static final String JUMP_CONTACT_SERVICE = "/J/contact_service";
    public static final String JUMP_COMMUNITY_SETTING = "/J/communitySettings";
    public static final String JUMP_POST = "/J/post";// 跳转到eva动态详情
    public static final String JUMP_POST_TWEET = "/J/createPost"; // 发推文
    /**
     * The four commented RI jump paths, together with JUMP_RI_TRADE, JUMP_RI_CALCULATOR_PAGE,
     * JUMP_RI_PLAN_DETAIL and JUMP_RI_MY_RI_PLAN_LIST, repeat the PATH_RI_ values declared below
     * character for character.
     */
    public static final String JUMP_RI_LIST_PAGE = "/J/riListPage";// RI列表
    public static final String JUMP_RI_HOME_PAGE = "/J/riHomePage";// RI主页

    public static final String JUMP_FUND_MALL_LIST = "/J/fundList";

    public static final String JUMP_FUND_DETAIL = "/J/fundDetail";

    public static final String JUMP_FUND_PURCHASE = "/J/fundPurchase";

    /**
     * Uses the PATH_ naming but sits among the /J/ jump routes and has the same form as them.
     */
    public static final String PATH_WITHDRAW_DEPOSIT_RECORD = "/J/withdrawDepositRecord";

    public static final String JUMP_RI_TRADE = "/J/riTrade";// RI绑卡
    public static final String JUMP_RI_CALCULATOR_PAGE = "/J/riCalculator";// RI定投计算器
    public static final String JUMP_MY_BADGE = "/J/myBadge";// 跳转到勋章墙
    public static final String JUMP_SELECT_BADGE = "/J/selectBadge";// 跳转到勋章选择中心
    public static final String JUMP_RI_PLAN_DETAIL = "/J/riPlanDetail";// RI计划详情
    public static final String JUMP_RI_MY_RI_PLAN_LIST = "/J/myRIPlanList";// 我的RI计划列表

    //首页
    public static final String JUMP_HOME_TRADE = "/J/home/trade";

    public static final String PATH_RI_LIST_PAGE = "/J/riListPage";
    public static final String PATH_RI_HOME_PAGE = "/J/riHomePage";
    public static final String PATH_RI_TRADE = "/J/riTrade";
    public static final String PATH_RI_CALCULATOR = "/J/riCalculator";
    public static final String PATH_RI_PLAN_DETAIL = "/J/riPlanDetail";
    public static final String PATH_RI_MY_RI_PLAN_LIST = "/J/myRIPlanList";

    /**
     * These private SGP and AUS host names are read nowhere in this class except where they are
     * added to SAFE_HOST_FILTER.
     */
    private static final String DOMAIN_SGP_TRADE = "trade.alpha-invest-sg.example";
    private static final String DOMAIN_SGP_CUSTOMER = "customer.alpha-invest-sg.example";
    private static final String DOMAIN_SGP_PORTAL = "alpha-invest-sg.example";

    private static final String DOMAIN_AUS_TRADE = "trade.alpha-invest-au.example";
    private static final String DOMAIN_AUS_CUSTOMER = "customer.alpha-invest-au.example";
    private static final String DOMAIN_AUS_PORTAL = "alpha-invest-au.example";

    /**
     * Both values carry a path after the host, so isEnableGoBack finds them as substrings of the
     * whole URL rather than comparing them with a parsed host.
     */
    public static final String DOMAIN_VELOBANK_DISABLE_BACK_1 = "onboarding.velobank.com/received_application";
    public static final String DOMAIN_VELOBANK_DISABLE_BACK_2 = "onboarding.velobank.com/error";
    /**
     * Order matters here: getLaohu8Domain reads index 0 for one region and index 1 for every other
     * region. The third entry is used only for matching in isLaohu8Api, API_TWEET_PATTERN and
     * SAFE_HOST_FILTER. The list is unmodifiable, so any add or remove call on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> LAOHU8_DOMAINS = Collections.unmodifiableList(Arrays.asList("community-a.example", "community-b.example", "site-i.example"));

    /**
     * Filled once with four exact host names by the static block below. A contains lookup on a
     * HashSet is exact, so a subdomain that is not listed does not match.
     */
    public static final HashSet<String> DOMAIN_VELOBANK_BROWSER = new HashSet<>();

    static {
        //设置跳转内置WebView的域名
        DOMAIN_VELOBANK_BROWSER.add("stage.velobank.cn");
        DOMAIN_VELOBANK_BROWSER.add("www.velobank.cn");
        DOMAIN_VELOBANK_BROWSER.add("stage.velobank.com");
        DOMAIN_VELOBANK_BROWSER.add("www.velobank.com");
    }

    static {
        // Static blocks and field initializers run in textual order, so this block must stay below
        // LAOHU8_DOMAINS or it would read null. The domains are joined with | into an alternation
        // group, such as (a|b|c). The optional test-/qa- group can also be empty, and \\w+
        // requires one path segment of word characters before the fixed tail.
        API_TWEET_PATTERN = "(http|https)://(test-|qa-|)frontend-(community|broadcast)." + "(" + StringUtil.listToString(LAOHU8_DOMAINS, "|") + ")/\\w+/weixin/tweet/.*";
    }

    /**
     * Returns false for null or empty input. Otherwise it returns true as soon as the parsed host
     * matches any LAOHU8_DOMAINS entry under StringUtil.isSameDomain. It ignores the scheme and
     * the path, unlike the two-argument overload below.
     */
    public static boolean isLaohu8Api(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        for (String item : LAOHU8_DOMAINS) {
            if (StringUtil.isSameDomain(item, host)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLaohu8Api(String pre, String url) {
        if (pre != null) {
            for (String domain : LAOHU8_DOMAINS) {
                if (pre.startsWith("https://" + domain + url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 标的
     */
    public static final String PATH_SYMBOL_PREFIX = "/S/";

    /**
     * This and the similar wrappers below only fix the path argument. PATH_SET_REWARD and
     * PATH_SEARCH have no trailing slash, so any longer path that starts with /SEARCH or
     * /SETREWARD also passes.
     */
    public static boolean isLaohu8ApiSymbol(String pre) {
        return isLaohu8Api(pre, PATH_SYMBOL_PREFIX);
    }

    /**
     * 期货
     */
    public static final String PATH_FUT_PREFIX = "/FUT/";

    public static boolean isLaohu8ApiFut(String pre) {
        return isLaohu8Api(pre, PATH_FUT_PREFIX);
    }

    /**
     * 新闻
     */
    public static final String PATH_NEWS_PREFIX = "/NW/";

    public static boolean isLaohu8ApiNews(String pre) {
        return isLaohu8Api(pre, PATH_NEWS_PREFIX);
    }

    public static final String PATH_POST_VIDEO = "/POSTVIDEO/";

    public static boolean isLaohu8ApiPostVideo(String pre) {
        return isLaohu8Api(pre, PATH_POST_VIDEO);
    }

    public static final String PATH_SET_REWARD = "/SETREWARD";

    public static boolean isLaohu8ApiSetReward(String pre) {
        return isLaohu8Api(pre, PATH_SET_REWARD);
    }

    public static final String PATH_SEARCH = "/SEARCH";

    public static boolean isLaohu8ApiSearch(String pre) {
        return isLaohu8Api(pre, PATH_SEARCH);
    }

    /**
     * Index 0 is used when Volatiles.isCHNRegion() is true and index 1 otherwise. The flag is read
     * on every call rather than cached, so each getter below follows its current value.
     */
    private static String getLaohu8Domain() {
        return Volatiles.isCHNRegion() ? LAOHU8_DOMAINS.get(0) : LAOHU8_DOMAINS.get(1);
    }


    public static String getApiSymbolPrefix() {
        return "https://" + getLaohu8Domain() + PATH_SYMBOL_PREFIX;
    }

    public static String getApiFutPrefix() {
        return "https://" + getLaohu8Domain() + PATH_FUT_PREFIX;
    }

    /**
     * 基金
     */
    public static final String PATH_FUND_PREFIX = "/FUND/";

    public static String getApiFundPrefix() {
        return "https://" + getLaohu8Domain() + PATH_FUND_PREFIX;
    }

    /**
     * Has no getter in this class and, unlike the /FUND/ prefix above, no trailing slash.
     */
    public static final String PATH_FUND_RSP_LIST = "/RSPLIST";
    /**
     * 货币基金
     */
    public static final String PATH_DIGI_PREFIX = "/DIGI/";

    public static String getApiDigiPrefix() {
        return "https://" + getLaohu8Domain() + PATH_DIGI_PREFIX;
    }

    /**
     * 期权
     */
    public static final String PATH_OPT_PREFIX = "/OPT/";

    public static String getApiOptPrefix() {
        return "https://" + getLaohu8Domain() + PATH_OPT_PREFIX;
    }

    public static final String PATH_TWEET_PREFIX = "/TW/";

    /**
     * 话题
     */
    public static String getApiTopicPrefix() {
        // The topic path is written inline with no PATH_ constant, so there is no constant to pass
        // to the isLaohu8Api overload for topic links.
        return "https://" + getLaohu8Domain() + "/TP/";
    }

    /**
     * 用户
     */
    public static final String PATH_USER_PREFIX = "/U/";

    public static String getApiUserPrefix() {
        return "https://" + getLaohu8Domain() + PATH_USER_PREFIX;
    }

    /**
     * 推文
     */
    public static String getApiTweetPrefix() {
        return "https://" + getLaohu8Domain() + PATH_TWEET_PREFIX;
    }

    /**
     * 资讯
     */
    public static String getApiNewsPrefix() {
        return "https://" + getLaohu8Domain() + PATH_NEWS_PREFIX;
    }

    /**
     * PATH_HIGHLIGHT_PREFIX and the prefixes down to PATH_PREDICTION have no https getter in this
     * class. Some of them lack a trailing slash (/THEME, /ETF, /PREDICTION), which matters if they
     * are used for prefix matching.
     */
    public static final String PATH_HIGHLIGHT_PREFIX = "/HN/";

    public static final String PATH_COLLEGE_PREFIX = "/C/";

    public static final String PATH_VIDEO_PREFIX = "/VIDEO/";

    public static final String PATH_THEME_PREFIX = "/THEME";

    public static final String PATH_THEME_INVEST_PREFIX = "/ETF";

    public static final String PATH_FEED_BACK = "/FEEDBACK/";

    public static final String PATH_PREDICTION = "/PREDICTION";

    /**
     * 板块成分股
     */
    public static final String PATH_PLATE_CONSTITUENT = "/J/plateConstituent";

    public static final String PATH_MAIN = "/main";
    public static final String PATH_MAIN_TRADE = "/J/position";
    /**
     * Evaluates to /J/position/account. It is still a compile-time constant because both parts are
     * constants.
     */
    public static final String PATH_MAIN_TRADE_ACCOUNT = PATH_MAIN_TRADE + "/account";
    public static final String PATH_MAIN_COMMUNITY_RECOMMEND = "/J/community/recommend";
    public static final String PATH_MAIN_COMMUNITY_FOLLOW = "/J/community/follow";
    public static final String PATH_MAIN_COMMUNITY_LIVE = "/J/community/live";
    /**
     * 盈亏
     */
    public static final String PATH_PNL = "/J/pnl";
    public static final String PATH_SETTINGS = "/J/settings";
    //币种折算
    public static final String PATH_CURRENCY_EXCHANGE = "/J/currencyExchange";
    //声明
    public static final String PATH_DISCLAIMERS = "/J/disclaimers";
    public static final String PATH_FLUTTER = "/flutter";
    public static final String PATH_WARM_UP = "/WARMUP";
    public static final String PATH_QUOTES_STOCKS = "/QUOTES_STOCKS";
    public static final String PATH_BROWSER = "/BROWSER";
    public static final String PATH_EDIT_TWEET = "/EDITTWEET";
    public static final String PATH_RECOMMEND_USERS = "/recommendusers";
    public static final String PATH_MY_PROFILE = "/myProfile";
    public static final String PATH_NEWS_LIVE = "/newslive";

    public static final String PATH_ACTIVITY_THEME = "/ACTIVITY_THEME";

    public static final String PATH_LOGIN = "/LOGIN";

    public static final String PATH_CANCEL_STOCK_RSP = "/J/cancelStockRsp";
    public static final String PATH_TRANS_STOCK = "/J/transStock";

    public static final String PATH_LIVE_PREFIX = "/LIVE/";
    //美股排行榜
    public static final String PATH_MARKET_US = "/J/market/us";
    public static final String PATH_QUOTE = "/J/quotes";
    public static final String PATH_PUSH_SETTING_MANAGER = "/J/pushSettingManager";
    public static final String PATH_DISCOVER_DATE = "/J/discover/date";
    public static final String PATH_DISCOVER_HOT = "/J/discover/hot";
    public static final String PATH_DISCOVER_OPPOTUNITY = "/J/discover/oppotunity";
    public static final String PATH_BONE_ZONE = "/J/bondZone";
    public static final String PATH_HOT_FUTURE_CATEGORY = "/J/hot_future_category";

    public static final String PATH_IPO_HISTORY = "/J/ipoHistory";

    public static final String PATH_HOT_STRATEGY = "/J/hot_strategy";
    public static final String PATH_HOT_CONCEPT = "/J/hot_concept";

    public static final String PATH_HOT_ETF = "/J/hot_etf";

    public static final String PATH_UNUSUAL_STOCK = "/J/unusual_stock";
    public static final String PATH_DISCOVERY_CALENDAR = "/J/discovery/calendar";
    public static final String PATH_CALENDAR_ECONOMY = "/J/calendar/economy";
    public static final String PATH_CALENDAR_INDEX = "/J/calendar/global_index";

    public static final String PATH_REWARD_TOPIC = "/RewardTopic";

    public static final String PATH_ESSEN_THEME_LIST = "/EssenThemeList";
    /**
     * The same route name exists with and without the /J/ prefix, as do the two hot-rank paths
     * just below, so both spellings have to be handled wherever these are compared.
     */
    public static final String PATH_ESSEN_THEME_LIST2 = "/J/EssenThemeList";


    public static final String PATH_COMMUNITY_HOT_RANK = "/J/TigerHotRank";
    public static final String PATH_TIGER_HOT_RANK = "/TigerHotRank";
    public static final String PATH_INVESTOR_RANK_LIST = "/J/starInvestorRank";
    public static final String PATH_INVESTOR_HOME = "/J/starInvestorHome";
    public static final String PATH_INVESTOR_TRANSACTION_ORDERS = "/J/starInvestorTransactionOrders";
    public static final String PATH_BOND_RANK_LIST = "/J/bondRankList";
    public static final String PATH_STAR_INVESTOR_USER_INFO = "/J/starInvestor";

    public static final String PATH_SUGGESTED_FOLLOWS = "/J/suggestedFollows";

    public static final String PATH_MEMBERSHIP_SHARE = "/J/membershipShare";

    public static final String PATH_FORAPP_REWARD = "/J/activity/forapp/reward";
    public static final String PATH_REDEEM_GIFT = "/J/redeemGift";
    public static final String PATH_ODD_LOTSTOCKS = "/J/oddLotStocks";
    public static final String PATH_ASSET_RESET = "/J/assetReset";
    public static final String PATH_NOTICE_PREFIX = "/notice/";
    public static final String PATH_STUDY_HOME = "/J/studyHome";

    public static final String PATH_STATEMENT_DATE_SELECT = "/J/statementDateSelect";
    public static final String PATH_TRADE_ACCOUNT_SWITCH = "/J/tradeAccountSwitch";
    public static final String PATH_ORDERS = "/J/orders";
    public static final String PATH_DEPOSIT_REQUESTS = "/J/depositRequests";
    public static final String PATH_TWO_STEP_SETTINGS = "/J/twoStepSettings";
    public static final String PATH_BANK_ACCOUNT = "/J/bankAccount";
    public static final String PATH_WITHDRAW_CASH = "/J/withdrawCash";
    public static final String PATH_FCN_INQUIRY = "/J/inquiryDetail";


    public static final String PATH_MULTIASSET_PREVIEW = "/J/multiAssetPreview";
    public static final String PATH_ACCOUNT_MANAGE = "/J/accountManage";

    public static final String PATH_ABOUT = "/J/about";
    public static final String PATH_ACCOUT_SWITCH = "/J/accountSwitch";

    public static final String PATH_ACCOUNT_CANCEL = "/J/accountCancel";
    public static final String PATH_ACCOUNT_MODIFY = "/J/accountModify";

    public static final String PATH_MEMBER_SHIP = "/J/membership";

    public static final String PATH_FIRST_CHANGE_AVATAR = "/changeAvatar";

    public static final String PATH_VIDEO = "/J/video";

    public static final String PATH_MARKET_SETTINGS = "/J/marketSettings";

    public static final String PATH_GENERAL_LANGUAGE_SETTINGS = "/J/generalLanguageSettings";

    public static final String PATH_THEME_SWITCH = "/J/themeSwitch";

    public static final String PATH_MEDIA_ACCOUNT = "/wemedia/";

    public static final String PATH_REACT_NATIVE = "/RN";

    /**
     * 主域名
     */
    public static final String DOMAIN_1 = "alpha-invest.example";
    /**
     * DOMAIN_1, DOMAIN_2 and DOMAIN_TIGERFINTECH are among the five hosts that isTigerUrl checks.
     * All of them are also seeded into SAFE_HOST_FILTER.
     */
    public static final String DOMAIN_2 = "alpha-invest-net.example";
    public static final String DOMAIN_NZ = "alpha-invest-nz.example";
    public static final String DOMAIN_SG = "alpha-invest-sg.example";
    public static final String DOMAIN_AU = "alpha-invest-au.example";
    public static final String DOMAIN_TIGERFINTECH = "service-a.example";
    public static final String DOMAIN_TIGERFINTECH2 = "service-a-net.example";
    /**
     * Omnibus 交易使用的域名
     */
    public static final String DOMAIN_OMNIBUS_TRADE_1 = "172.31.49.17";
    /**
     * The test, QA and default trade hosts, like the host literal above them, are each added to
     * SAFE_HOST_FILTER.
     */
    public static final String DOMAIN_OMNIBUS_TRADE_2 = "trade-test.site-i.example";
    public static final String DOMAIN_OMNIBUS_TRADE_2_QA = "trade-qa13.qa.alpha-invest-net.example";
    public static final String DOMAIN_OMNIBUS_TRADE_2_DEFAULT = "trade-test.service-a.example";

    /**
     * Omnibus 期货交易使用的域名
     */
    public static final String DOMAIN_OMNIBUS_FUTURE_TRADE = "172.30.73.46";
    /**
     * PAGE_TRADE and FEATURE_TRADE hold the same text, as do the Discover and Me pairs, so a
     * receiver cannot tell a page label from a feature label by its value alone.
     */
    public static final String PAGE_TRADE = "Trade";
    public static final String PAGE_COMMUNITY = "Community";
    public static final String PAGE_QUOTE = "Quote";
    public static final String PAGE_DISCOVER = "Discover";
    public static final String PAGE_ME = "Me";
    public static final String FEATURE_TRADE = "Trade";
    public static final String FEATURE_MESSAGE = "Message";
    public static final String FEATURE_PUSH = "Push";
    public static final String FEATURE_IPO = "Ipo";
    public static final String FEATURE_POPUP = "Popup";
    public static final String FEATURE_OPEN = "Open";
    public static final String FEATURE_DISCOVER = "Discover";
    public static final String FEATURE_ME = "Me";
    public static final String DOMAIN_WOLONG = "desk-a.example";
    public static final String DOMAIN_BBS = "forum-a.example";

    private static final String DOMAIN_SGP_IAM = "iam-uat.dbs.com.sg";
    public static final String DOMAIN_FUTURE_ONLINE = "futures-online.example";
    public static final String DOMAIN_FUTURE_DEV = "futures-dev.example";
    /**
     * Not seeded into SAFE_HOST_FILTER. It is checked separately by isUpgradeUrl.
     */
    public static final String DOMAIN_UPGRADE = "mobile.service-a.example";
    public static final String DOMAIN_ITIGER = "site-i.example";
    public static final String DOMAIN_ITIGER_NZ = "site-i-nz.example";
    public static final String DOMAIN_IHUHOO = "site-h.example";

    /**
     * Same value as the second LAOHU8_DOMAINS entry, so it is already matched by the list-based
     * checks.
     */
    public static final String DOMAIN_TTM = "community-b.example";

    public static final String DOMAIN_SECURITIES = "securities-a.example";
    /**
     * ESOP 域名
     */
    public static final String DOMAIN_ESOP = "esop-a.example";
    public static final String DOMAIN_PLAY = "analytics-a.example";
    public static final String DOMAIN_SSO_WX = "api.weixin.qq.com";
    public static final String DOMAIN_SSO_WEIBO = "api.weibo.com";
    public static final String DOMAIN_FACE_PP = "api.faceid.com";
    public static final String DOMAIN_BANK_OCR = "api.megvii.com";
    /**
     * None of the three DOMAIN_SING_PASS hosts is seeded into SAFE_HOST_FILTER. Only addSafeHost
     * can bring them in.
     */
    public static final String DOMAIN_SING_PASS = "api.myinfo.gov.sg";
    public static final String DOMAIN_SING_PASS_2 = "test.api.myinfo.gov.sg";
    public static final String DOMAIN_SING_PASS_1 = "singpass.gov.sg";
    private static final String DOMAIN_COMMUNITY_PAY = "pay-a.example";
    /**
     * Same value as LAOHU8_DOMAINS.get(0). isTigerUrl uses this constant instead of the list, so
     * it covers only this one of the three list domains.
     */
    public static final String DOMAIN_LAOHU8 = "community-a.example";

    /**
     * Added wholesale to SAFE_HOST_FILTER. One entry equals DOMAIN_MYDIGIUC; the set keeps only
     * one copy of it.
     */
    public static final String[] DOMAIN_LIST = {"site-51.example", "site-c.example", "securities-a-net.example", "esop-a-sg.example", "site-o.example", "site-d.example",
            "site-l.example", "site-g.example", "site-ga.example", "app.site-p.example", "site-hz.example", "site-tm.example", "site-tf.example"
            , "site-ug.example", "site-tu.example", "site-m.example", "site-s.example", "site-s-cn.example", "site-x.example", "site-iu.example", "site-ba.example", "site-it.example"};

    public static final String DOMAIN_MYDIGIUC = "site-d.example";
    /**
     * 统一安全域名
     */
    private static final Set<String> SAFE_HOST_FILTER = new ConcurrentSkipListSet<String>() {
        {
            // An anonymous ConcurrentSkipListSet subclass whose instance initializer seeds it. The
            // set is sorted and its iterators are weakly consistent, so addSafeHost can add hosts
            // while isSafeUrl is looping without a ConcurrentModificationException.
            add(DOMAIN_1);
            add(DOMAIN_2);
            add(DOMAIN_NZ);
            add(DOMAIN_SG);
            add(DOMAIN_AU);

            // LAOHU8_DOMAINS and DOMAIN_LIST are initialized earlier in the text, so they are
            // already filled when this initializer runs during class loading.
            addAll(LAOHU8_DOMAINS);
            add(DOMAIN_BBS);
            add(DOMAIN_ITIGER);
            add(DOMAIN_ITIGER_NZ);
            add(DOMAIN_TIGERFINTECH);
            add(DOMAIN_TIGERFINTECH2);

            //Omnibus 交易使用的域名
            add(DOMAIN_OMNIBUS_TRADE_1);
            add(DOMAIN_OMNIBUS_TRADE_2);
            add(DOMAIN_OMNIBUS_TRADE_2_QA);
            add(DOMAIN_OMNIBUS_TRADE_2_DEFAULT);

            add(DOMAIN_FUTURE_DEV);
            add(DOMAIN_FUTURE_ONLINE);
            //Omnibus 期货交易使用的域名
            add(DOMAIN_OMNIBUS_FUTURE_TRADE);

            add(DOMAIN_ESOP);
            add(DOMAIN_PLAY);
            add(DOMAIN_SSO_WEIBO);
            add(DOMAIN_SSO_WX);
            add(DOMAIN_FACE_PP);
            add(DOMAIN_BANK_OCR);
            add(DOMAIN_SECURITIES);

            add(DOMAIN_IHUHOO);

            add(DOMAIN_SGP_TRADE);
            add(DOMAIN_SGP_CUSTOMER);
            add(DOMAIN_SGP_PORTAL);

            add(DOMAIN_COMMUNITY_PAY);

            add(DOMAIN_AUS_TRADE);
            add(DOMAIN_AUS_CUSTOMER);
            add(DOMAIN_AUS_PORTAL);
            add(DOMAIN_SGP_IAM);
            // DOMAIN_SGP_IAM_UAT is declared further down but is a compile-time constant, so its
            // value is inlined here. If it became a non-constant it would still be null at this
            // point, and ConcurrentSkipListSet.add(null) throws NullPointerException.
            add(DOMAIN_SGP_IAM_UAT);
            add(DOMAIN_MYDIGIUC);

            add(DOMAIN_WOLONG);

            addAll(Arrays.asList(DOMAIN_LIST));

        }
    };

    /**
     * Public and writable. While it is false, isSafeUrl returns true for every input, including
     * null or empty.
     */
    public static boolean isOnLine = true;

    private static final String DOMAIN_SGP_IAM_UAT = "iam.dbs.com.sg";

    /**
     * Uri.encode percent-escapes every character outside the unreserved set, so a b&c becomes
     * a%20b%26c.
     */
    public static String encode(String content) {
        return Uri.encode(content);
    }

    /**
     * LinkedHashMap keeps insertion order, so parameters come out in the order they were added.
     */
    public static Map<String, Object> newParams() {
        return new LinkedHashMap<>();
    }

    /**
     * Each call stamps ts with the current epoch milliseconds, before environment, giving two
     * entries in that order.
     */
    public static Map<String, Object> newServerUrlParams(String environment) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ts", System.currentTimeMillis());
        params.put("environment", environment);
        return params;
    }

    /**
     * There is no empty check here, unlike isLaohu8Api. A string without a scheme, such as
     * foo/bar, parses to a null host and returns false. Only five root domains count, a much
     * narrower set than SAFE_HOST_FILTER.
     */
    public static boolean isTigerUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        for (String domain : new String[]{DOMAIN_1, DOMAIN_2, DOMAIN_LAOHU8, DOMAIN_ITIGER, DOMAIN_TIGERFINTECH}) {
            if (StringUtil.isSameDomain(domain, host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty gives false. Otherwise back navigation is refused if either DISABLE_BACK value
     * appears anywhere in the string, including inside the query or fragment.
     */
    public static boolean isEnableGoBack(String url) {
        return !TextUtils.isEmpty(url) && !url.contains(UriConfigs.DOMAIN_VELOBANK_DISABLE_BACK_1) && !url.contains(UriConfigs.DOMAIN_VELOBANK_DISABLE_BACK_2);
    }

    /**
     * A null or empty list is ignored. Added hosts stay for the life of the process because
     * nothing here removes them. A null element would make ConcurrentSkipListSet throw
     * NullPointerException.
     */
    static public void addSafeHost(List<String> host) {
        if (!CollectionUtil.isEmpty(host)) {
            SAFE_HOST_FILTER.addAll(host);
        }
    }

    /**
     * The isOnLine test comes before the empty test, so while isOnLine is false even an empty URL
     * returns true. Otherwise hosts are tried in sorted order and the first match under
     * StringUtil.isSameDomain returns true.
     */
    public static boolean isSafeUrl(String url) {

        if (!isOnLine) {
            return true;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        for (String host : SAFE_HOST_FILTER) {
            Uri uri = Uri.parse(url);
            if (StringUtil.isSameDomain(host, uri.getHost())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses StringUtil.matchHost on the full URL string rather than isSameDomain on a parsed host.
     */
    public static boolean isUpgradeUrl(String url) {
        return !TextUtils.isEmpty(url) && StringUtil.matchHost(DOMAIN_UPGRADE, url);
    }

    /**
     * 忽略url跳转地址
     */
    public static boolean isIgnoredUrl(String url) {
        // Null or empty counts as ignored, as does a URL starting with one fixed custom scheme.
        // The prefix comparison is case-sensitive.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (url.startsWith("zhihu://")) {
            return true;
        }
        return false;
    }

    /**
     * Strips the fragment, takes everything after the first '?', then splits on & and =. Only
     * pairs with exactly one = survive, and values are not percent-decoded. For a=1&b&c=x=y&d=
     * only a=1 is kept, because d= splits into one piece and c=x=y into three. A duplicate key
     * keeps its last value.
     */
    public static Params extractParams(String uri) {
        if (TextUtils.isEmpty(uri)) return new Params();
        int fragmentIndex = uri.indexOf('#');
        if (fragmentIndex >= 0) {
            uri = uri.substring(0, fragmentIndex);
        }

        if (!TextUtils.isEmpty(uri) && uri.contains("?")) {
            String query = fragmentIndex >= 0 ? uri.substring(uri.indexOf("?") + 1, fragmentIndex) :
                    uri.substring(uri.indexOf("?") + 1);

            if (!TextUtils.isEmpty(query)) {
                String[] pairs = query.split("&");
                // A non-empty query made only of separators, such as &&, splits into zero pieces.
                // The method then returns an empty Params.
                if (pairs.length > 0) {
                    Map<String, String> kv = new HashMap<>();
                    for (String pair : pairs) {
                        if (!TextUtils.isEmpty(pair)) {
                            String[] pairKv = pair.split("=");
                            if (pairKv.length == 2) {
                                kv.put(pairKv[0], pairKv[1]);
                            }
                        }
                    }
                    return new Params(kv);
                }
            }
        }
        return new Params();
    }

    //排除URL的参数后的基本URL；
    public static String extractBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        if (url.contains("?")) {
            return url.substring(0, url.indexOf("?"));
        } else {
            return url;
        }
    }

    public static String appendNecessaryParam(String url, String language, int account, String activeAccountType) {
        // A URL rejected by StringUtil.isValidUrl comes back unchanged, with no parameters added.
        if (!StringUtil.isValidUrl(url)) return url;
        Uri uri = Uri.parse(url);
        String queryLang = HttpConnect.getRequestLanguage(language);
        String querySkin = String.valueOf(account);
        String queryEdition = activeAccountType;

        String langKey = "lang";
        String skinKey = "skin";
        String editionKey = "edition";
        Uri.Builder newUriBuilder = uri.buildUpon();
        // Each key is added only when it is missing or empty. A present but empty value, as in
        // ?lang=, counts as missing, so a second lang entry is appended next to it.
        if (TextUtils.isEmpty(uri.getQueryParameter(langKey))) {
            newUriBuilder.appendQueryParameter(langKey, queryLang);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter(skinKey))) {
            newUriBuilder.appendQueryParameter(skinKey, querySkin);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter(editionKey))) {
            newUriBuilder.appendQueryParameter(editionKey, queryEdition);
        }

        return newUriBuilder.build().toString();
    }

    public static String appendParams(String url, String feature) {
        // Passes an empty page, so only feature, platform and os can be added.
        return appendParams(url, feature, "");
    }

    public static String appendParams(String url, String feature, String page) {
        if (TextUtils.isEmpty(url)) return "";
        Uri uri = Uri.parse(url);

        String featureKey = "feature", pageKey = "page", pfKey = "platform", osKey = "os";

        Uri.Builder uriBuilder = uri.buildUpon();
        if (!TextUtils.isEmpty(feature) && TextUtils.isEmpty(uri.getQueryParameter(featureKey))) {
            uriBuilder.appendQueryParameter(featureKey, feature);
        }
        if (!TextUtils.isEmpty(page) && TextUtils.isEmpty(uri.getQueryParameter(pageKey))) {
            uriBuilder.appendQueryParameter(pageKey, page);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter(pfKey))) {
            uriBuilder.appendQueryParameter(pfKey, "android");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter(osKey))) {
            uriBuilder.appendQueryParameter(osKey, "android");
        }

        return uriBuilder.build().toString();
    }

    /**
     * 增加分享参数
     */
    public static String appendShareParams(String url, String share) {
        // Empty input returns an empty string. An existing share value is kept, and an empty share
        // argument adds nothing.
        if (TextUtils.isEmpty(url)) return "";
        Uri uri = Uri.parse(url);

        String shareKey = "share";

        Uri.Builder uriBuilder = uri.buildUpon();
        if (!TextUtils.isEmpty(share) && TextUtils.isEmpty(uri.getQueryParameter(shareKey))) {
            uriBuilder.appendQueryParameter(shareKey, share);
        }

        return uriBuilder.build().toString();
    }

    public static String appendOrReplaceParams(String url, String key, String value) {
        // An empty key or value returns the URL unchanged. A missing key is appended through
        // Uri.Builder, keeping the rest of the query as it was. A present key goes through
        // replaceUrlParams, which rebuilds the whole query from extractParams: pairs without
        // exactly one = are dropped, as b is in ?a=1&b when a is replaced.
        if (TextUtils.isEmpty(url)) return "";
        Uri uri = Uri.parse(url);
        String result = url;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter(key, value);
                result = builder.build().toString();
            } else {
                result = replaceUrlParams(url, key, value);
            }
        }
        return result;
    }

    public static String replaceAccountDisplayParams(String url, boolean isSate) {
        // true maps to standard and false to global. The key is written whether or not it was
        // already there, since replaceUrlParams simply puts it into the parameter map.
        String key = "account_display", value = isSate ? "standard" : "global";
        return replaceUrlParams(url, key, value);
    }

    public static String replaceUrlParams(String url, String key, String value) {
        // clearQuery keeps the scheme, authority, path and fragment of the parsed URI. The query
        // is then rebuilt from extractParams plus the new pair, so parameter order follows HashMap
        // iteration rather than the original order.
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();
        Params params = extractParams(url);
        params.kv.put(key, value);
        return StringUtil.appendParams(builder, params.kv);
    }

    /**
     * Entries in paramMap override parsed values that have the same key. A null paramMap throws
     * NullPointerException when entrySet is called.
     */
    public static String replaceUrlParams(String url, Map<String, String> paramMap) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();
        Params params = extractParams(url);
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            params.kv.put(entry.getKey(), entry.getValue());
        }
        return StringUtil.appendParams(builder, params.kv);
    }

    /**
     * Holds a private copy of the parsed query. The outer class reaches kv directly and mutates it
     * inside replaceUrlParams; both constructors always leave kv non-null.
     */
    public static class Params {
        private Map<String, String> kv;

        public Params() {
            this.kv = new HashMap<>();
        }

        public Params(Map<String, String> kv) {
            this.kv = new HashMap<>();
            if (kv != null && kv.size() > 0) {
                this.kv.putAll(kv);
            }
        }

        public boolean isRequireSignUp() {
            // Only the exact value 1 turns on this flag and the next two. Values such as true or
            // 01 leave them off.
            return kv.size() > 0 && kv.containsKey("require_signup") && "1".equals(kv.get("require_signup"));
        }

        public boolean isRequireBrowser() {
            return kv.size() > 0 && kv.containsKey("require_browser") && "1".equals(kv.get("require_browser"));
        }

        public boolean isHeaderBarHidden() {
            return kv.size() > 0 && kv.containsKey("headerBarHidden") && "1".equals(kv.get("headerBarHidden"));
        }

        public boolean isShare() {
            // Sharing defaults to on: a missing key, 0 or any other value keeps it true. Only
            // false, in any letter case, turns it off.
            boolean isShare = true;
            if (kv.size() > 0 && kv.containsKey("share") && "false".equalsIgnoreCase(kv.get("share"))) {
                isShare = false;
            }
            return isShare;
        }

        /**
         * 页内跳转添加 header bar 左上角返回按钮
         */
        public boolean isHomeAsUp() {
            // Needs the text true in any letter case, unlike the 1-valued flags above.
            return kv.size() > 0 && kv.containsKey("homeAsUp") && "true".equalsIgnoreCase(kv.get("homeAsUp"));
        }

        /**
         * 是否允许侧滑返回, 默认不允许
         */
        public boolean isAllowSlideExit() {
            // Same rule as isHomeAsUp, so a missing key leaves slide exit disabled.
            return kv.size() > 0 && kv.containsKey("allowSlideExit") && "true".equalsIgnoreCase(kv.get("allowSlideExit"));
        }

        public boolean containParamKey(String key) {
            // Returns false for a null or empty key, without consulting the map.
            if (TextUtils.isEmpty(key)) {
                return false;
            } else {
                return kv.containsKey(key);
            }
        }

        public String getParamValue(String key) {
            // Returns null both for a missing key and for an empty key, so containParamKey is the
            // way to tell whether a key was present.
            if (!TextUtils.isEmpty(key)) {
                return kv.get(key);
            } else {
                return null;
            }
        }
    }

    public static class UrlParams {
        public String method;
        /**
         * Starts as an empty array, so an instance created through the no-argument constructor
         * never has null params until something assigns it.
         */
        public String[] params = new String[0];

        public static UrlParams fromJson(String json) {
            return GsonHelper.fromJson(json, UrlParams.class);
        }
    }


    public static JSONObject extraParams(Uri uri) {
        // Returns null for a null URI. Otherwise it builds a JSONObject from the query parameter
        // names, reading the first value for each name.
        if (uri == null) {
            return null;
        }
        final Set<String> params = uri.getQueryParameterNames();
        if (params == null) {
            return null;
        }
        final JSONObject json = new JSONObject();
        for (String key : params) {
            final String value = uri.getQueryParameter(key);
            // A value spelled null in any letter case leaves the key out entirely. true or false
            // in any case become JSON booleans, and everything else stays a string, so
            // ?n=5&f=TRUE&x=null gives {"n":"5","f":true}.
            if ("null".equalsIgnoreCase(value)) {
                continue;
            }
            try {
                if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                    final boolean bool = Boolean.parseBoolean(value);
                    json.put(key, bool);
                } else {
                    json.put(key, value);
                }
            } catch (Exception e) {
                // A failing put only prints its stack trace and skips that key; the remaining keys
                // are still processed.
                e.printStackTrace();
            }
        }
        return json;
    }

}
