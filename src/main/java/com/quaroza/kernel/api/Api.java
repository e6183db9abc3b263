/*
 * Holds the app's network hosts as mutable static strings and keeps them in step with a ServerUri
 * source. updateOnlineTest picks the config-centre addresses and a built-in ServerUri for
 * production or test. updateBaseUrl copies each non-empty host from a ServerUri into its BASE_
 * field, keeping the old value when the new one is empty, then notifies the single registered
 * OnUpdateListener. setLicenseAndRegion reruns that copy when the license or region changes,
 * because several hosts are looked up by license or by region. The license and region getters at
 * the end read the current ServerUri first and fall back to the cached fields.
 */
package com.quaroza.kernel.api;

import android.text.TextUtils;

import base.stock.data.config.UriConfigs;
import base.stock.tools.L;
import base.stock.tools.StringUtil;
import base.stock.tools.Volatiles;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.network.GlobalOnlineServerUri;
import com.quaroza.kernel.data.network.LiteOnlineServerUri;
import com.quaroza.kernel.data.network.OnlineTestConfig;
import com.quaroza.kernel.data.network.QAServerUri;
import com.quaroza.kernel.data.network.ServerUri;
import com.quaroza.kernel.data.network.TestServerUri;
import com.quaroza.kernel.data.network.TradeUPOnlineServerUri;
import com.quaroza.kernel.data.network.TradeUPTestServerUri;

import java.net.URL;

/**
 * Api URLs.
 */
public class Api {

    /**
     * updateOnlineTest copies this into SERVER_CONFIG_URL for test configs, and switchBackupUrl
     * toggles between it and CONFIG_URL_TEST_BACKUP.
     */
    public static final String CONFIG_URL_TEST = "https://config-dev.example"; //BT网络请求服务配置中心【DEV】
    /**
     * Not final, so setConfigUrlOnline can replace it at runtime. The system property
     * "quaroza.config.url" points it at another config centre.
     */
    public static       String CONFIG_URL_ONLINE          = System.getProperty("quaroza.config.url", "https://config.example"); //BT网络请求服务配置中心【正式】
    /**
     * switchBackupUrl swaps SERVER_CONFIG_URL between CONFIG_URL_ONLINE and this value, but only
     * while config equals OnlineTestConfig.MAIN.
     */
    public static final String CONFIG_URL_ONLINE_BACKUP = "https://config-backup.example"; //BT网络请求服务配置中心备用地址【正式】
    public static final String CONFIG_URL_TEST_BACKUP   = "https://config-backup-dev.example"; //BT网络请求服务配置中心【DEV】备用地址

    /**
     * Fixed links that no update method in this class rewrites.
     */
    public static final String URL_TIGER8_OPTION = "https://video.example/VIDEO/C20181129031512065/20181128065522736";
    public static final String URL_TIGER8_WARRANT = "https://video.example/VIDEO/C20181129023625336/20181128065523413";
    public static final String URL_TIGER8_CBBC = "https://video.example/VIDEO/C20181129023625336/20181128065523438";

    /**
     * Set only by updateOnlineTest, from the legacy production or test constant; null until that
     * method first runs.
     */
    public static String SERVER_CONFIG_OLD_URL; //BT网络请求旧版本服务配置中心地址
    public static final String HEADER_TRADE = "TradeToken";

    /**
     * The config-centre address in use. updateOnlineTest sets it, and switchBackupUrl flips it to
     * or from its backup. It is null until updateOnlineTest runs.
     */
    public static String SERVER_CONFIG_URL;

    /**
     * The current connect-server key. It starts at OnlineTestConfig.MAIN and is replaced by
     * updateOnlineTest. isTest, isTestQA and switchBackupUrl all classify it.
     */
    private static String config = OnlineTestConfig.MAIN;
    /**
     * The ServerUri last applied by updateBaseUrl. The license and region getters below read it
     * before falling back to the cached fields.
     */
    private static ServerUri sServerUri = null;
    private static final String CONFIG_OLD_URL_ONLINE = "https://config-legacy.example"; //【正式】
    private static final String CONFIG_OLD_URL_TEST   = "https://config-legacy-dev.example"; //【DEV】
    private static final String SHARE_SHORT_URL_ONLINE = "https://share.example";
    private static final String SHARE_SHORT_URL_TEST   = "https://share-dev.example"; //【DEV】
    private static final String SENSORS_DATA_TRADEUP_SERVER_URL_ONLINE = "https://analytics.example:8106/sa?project=production";
    private static final String SENSORS_DATA_TRADEUP_SERVER_URL_DEBUG   = "https://analytics.example:8106/sa?project=default";

    /**
     * Unlike the other hosts, this one has a default. updateBaseUrl replaces it only outside test
     * configs.
     */
    public static String LOGAN = "https://log.example";
    public static String BASE_OAUTH_URL;
    public static String BASE_BROKER_OAUTH_URL;
    public static String BASE_BROKER_TRADE_URL;
    public static String BASE_HQ_PERMISSION_URL;
    public static String BASE_ACCOUNT_STATUS_URL;
    public static String BASE_IB_TRADE_URL;
    public static String BASE_OMNIBUS_TRADE_URL;
    public static String BASE_VIRTUAL_TRADE_URL;
    public static String BASE_QUOTE_URL;
    public static String BASE_WATCH_LIST;
    public static String BASE_EPS_URL;
    public static String BASE_ALERT_URL;
    public static String BASE_NEWS_URL;
    public static String BASE_STOCK_WEB_URL;
    public static String BASE_STOCK_THEME_URL;
    public static String BASE_STOCK_WEB_ACTIVITY_URL;
    public static String BASE_STOCK_WEB_AMS_URL;
    public static String BASE_STOCK_WEB_IPO_URL;
    public static String BASE_NPS_URL;
    public static String BASE_BROADCAST_URL;
    public static String BASE_WEB_COMMUNITY_URL;
    public static String BASE_OPTION_URL;
    public static String BASE_STOCK_OPTION_URL;
    public static String BASE_MEMBERSHIP_URL;
    public static String BASE_CAMPAIGN_URL;
    public static String BASE_DEPATH;
    public static String BASE_MQTT_URL;
    public static String BASE_MQTT_URL_CRYPTO;
    public static String BASE_MQTT_REQUEST_URL;
    public static String BASE_FUTURES_CONTRACT_URL;
    public static String BASE_FUTURES_QUOTE_URL;
    public static String BASE_TOKEN_APP_URL;
    public static String BASE_ECONDATA_URL;
    public static String BASE_LIVE_URL;
    public static String BASE_LOG_URL;
    public static String BASE_COMMUNITY_SCORE_MALL;//美股币|参赛资料|高手公式
    public static String BASE_COMMUNITY_URL;//社区资讯列表
    public static String BASE_COMMUNITY_SERVICE_URL;//社区资讯列表
    public static String BASE_COMMUNITY_PUSH_URL;//统计、频道权益
    public static String BASE_OPTION_DEPTH;
    public static String BASE_WEB_COMMUNITY_2_URL;//Nice社区路由
    public static String BASE_ESOP_API_URL;
    public static String BASE_ESOP_WEB_API_URL;
    public static String BASE_STOCK_CONTEST_URL;//赛事模拟选股
    public static String BASE_CUSTOMER_URL; //信访
    public static String BASE_CUSTOMER_SUPPORT_URL; //信访
    public static String BASE_ACCOUNT_URL; //账户
    public static String BASE_VIRTUAL_ACCOUNT_URL; //模拟账户
    public static String BASE_INTERNAL_ACCOUNT_URL;
    public static String BASE_ENTRUST_URL;
    public static String BASE_CASH_PLUS_URL;//现金+
    public static String BASE_FUND_MALL_URL;//基金商城
    public static String BASE_FA_URL;//fa
    public static String BASE_UPGRADE_URL;//app版本更新
    public static String BASE_SECURITIES;//证券查询
    public static String BASE_SCORE_MALL_URL;//自选股兑换商城
    public static String BASE_PDF_READER;//pdf查看器
    public static String BASE_BI_STREAM_URL; //美股珍珠网关 伪实盘、推荐员、风格测试
    public static String BASE_PROMOTION_URL; //灰度管理后台
    public static String BASE_CRYPTO_URL;
    public static String BASE_WECHAT_DISTRIBUTE; //微信渠道
    public static String BASE_TIP_RANKS;
    public static String BASE_SENSORS_DATA;
    public static String BASE_SENSORS_AB_TEST;
    public static String BASE_CUSTOMER_INFO_BASE; //安全密码设置
    public static String BASE_COLLEGE_URL; //学堂
    public static String BASE_ITIGER_URL; //约见用户
    public static String BASE_REPORT_URL; //举报
    public static String BASE_LOCATION_URL; //位置信息
    public static String BASE_SSP_WEB;
    public static String BASE_GREY_QUOTE_URL;//使用计算hk可算行情
    public static String BASE_TIGER_TCP;
    public static String BASE_COMMUNITY_PAY_URL; //社区付费
    public static String BASE_TICKET_URL;
    public static String BASE_BACKEND_ACTIVITY;
    public static String BASE_GCS_URL;
    public static String BASE_BFF_URL; //后台地址
    public static String BASE_MARKETING_URL; //营销通用接口
    public static String BASE_HUB_URL; //H5接口
    public static String BASE_COMMUNITY_VIDEO_UPLOAD_URL;
    /** Web host of the trade server for KRX and Tiger's own (pro) accounts: the broker trade host, else the IB one. */
    public static String BASE_PRO_WEB_URL;
    /** Web host of the trade server for IB (introduced) accounts: the "api" host. */
    public static String BASE_IB_WEB_URL;
    /** Default host of the services that have no entry of their own (the crypto api, /api/crypto/...): the crypto host. */
    public static String BASE_DEF_URL;

    /**
     * Applies a new license and/or region, then rebuilds the host table, since the ticket,
     * customer, account, omnibus, GCS and portal/news hosts are resolved by license or region. It
     * does nothing when each argument is empty or equal to the current value. For example, passing
     * the current license and an empty region is a no-op.
     */
    public static void setLicenseAndRegion(String license, String region) {
        // && binds tighter than ||, so this reads as (license given and changed) or (region given
        // and changed).
        if (!TextUtils.isEmpty(license) && !TextUtils.equals(Volatiles.getLicense(), license) ||
            !TextUtils.isEmpty(region) && !TextUtils.equals(Volatiles.getRegion(), region)) {
            // The license is stored only when KernelPrefs has no test license override, so an
            // override stays in force; the rebuild below still runs either way.
            if (!TextUtils.isEmpty(license) && TextUtils.isEmpty(KernelPrefs.getLicenseForTestTest())) {
                Volatiles.setLicense(license);
            }
            if (!TextUtils.isEmpty(region)) {
                Volatiles.setRegion(region);
            }
            // Reapplies the current ServerUri if there is one. Otherwise it rebuilds from the
            // saved connect-server choice, which also resets the config-centre addresses.
            if (sServerUri != null) {
                updateBaseUrl(sServerUri);
            } else {
                updateOnlineTest(KernelPrefs.getConnectServer());
            }
        }
    }

    /**
     * Null until updateBaseUrl has run with a non-null ServerUri.
     */
    public static ServerUri getServerUri() {
        return sServerUri;
    }

    /**
     * A local update: the listener receives fromServer as false.
     */
    public static void updateBaseUrl(ServerUri serverUri) {
        updateBaseUrl(serverUri, false);
    }

    /**
     * Copies each host from serverUri into its static field, then calls updateApi once. A null
     * serverUri is ignored entirely, including the listener call. As a rule, an empty or null
     * value leaves its field unchanged, so a partial ServerUri overrides only the hosts it
     * supplies. The exceptions are BASE_WEB_COMMUNITY_URL, BASE_COMMUNITY_PUSH_URL and the two
     * ESOP fields, which are assigned whenever their entry object exists.
     */
    public static void updateBaseUrl(ServerUri serverUri, boolean fromServer) {
        if (serverUri != null) {
            // The Android service is handed the new ServerUri before any field here changes.
            KernelService.getAndroidService().forceModifyUri(serverUri);
            sServerUri = serverUri;
            String oauth = serverUri.getOauth();
            String brokersOauth = serverUri.getBrokerOauth();
            String brokersTrade = serverUri.getBrokerTrade();
            String hqPermission = serverUri.getHqPermission();
            String status = serverUri.getStatus();
            String api = serverUri.getApi();
            // The omnibus host follows the license current at this call; getOmnibusTradeUrl
            // resolves it for any other license.
            String omnibusTrade = serverUri.getOmnibus(Volatiles.getLicense());
            String virtualTrade = serverUri.getVirtualTrade();
            String quote = serverUri.getQuote();
            String watchlist = serverUri.getWatchlist();
            String greyQuote = serverUri.getGreyQuote();
            String push = serverUri.getPush();
            String cryptoPush = serverUri.getCryptoPush();
            String push2 = serverUri.getPush2();
            String mqttRequest = serverUri.getMqttRequestUrl();
            String alert = serverUri.getAlert();
            String eps = serverUri.getEps();
            serverUri.getNews2();
            serverUri.getCommunity();
            String communityBroadcast = serverUri.getCommunityBroadcast();
            String option = serverUri.getOption();
            String stockOption = serverUri.getStockOption();
            String membership = serverUri.getMembership();
            String campaign = serverUri.getCampaign();
            String depth = serverUri.getDepth();
            String futureContract = serverUri.getFutureContract();
            String futureQuote = serverUri.getFutureQuote();
            String tokenApp = serverUri.getTokenApp();
            String econdata = serverUri.getEcondata();
            String analytics = serverUri.getAnalytics();
            serverUri.getCommunityService();
            serverUri.getLive();
            String securities = serverUri.getSecurities();
            String upgrade = serverUri.getUpgrade();
            String cashPlus = serverUri.getCashPlus();
            String scoreMall = serverUri.getScoreMall();
            String pdfReader = serverUri.getPdfReader();
            String biStream = serverUri.getBiStream();//伪实盘接口
            String gm = serverUri.getGm();//灰度管理
            String crypto = serverUri.getCrypto();
            String wechatChannel = serverUri.getWechatChannel();//微信分发
            String tipRanks = serverUri.getTipRanks();//华尔街分析师
            String communityVideoUpload = serverUri.getCommunityVideoUpload();
            String sensors = serverUri.getSensors();//神策数据
            String abTest = serverUri.getAbTest();
            String college = serverUri.getCollege();
            String spacePay = serverUri.getSpacePay();
            String sspWeb = serverUri.getSspWeb();
            String backendActivity = serverUri.getBackendActivity();
            String marketing = serverUri.getMarketing();
            String customerInfoBase = serverUri.getCustomerInfobase(); //安全密码设置
            String bff = serverUri.getBff();
            String itiger = serverUri.getItiger();
            String report = serverUri.getReport();
            String location = serverUri.getLocation();
            String bffApiHub = serverUri.getBffApiHub();

            if (!TextUtils.isEmpty(bff)){
                BASE_BFF_URL = bff;
            }
            if (!TextUtils.isEmpty(sspWeb)){
                BASE_SSP_WEB = sspWeb;
            }
            if (!TextUtils.isEmpty(communityVideoUpload)){
                BASE_COMMUNITY_VIDEO_UPLOAD_URL = communityVideoUpload;
            }
            if (!TextUtils.isEmpty(college)){
                BASE_COLLEGE_URL = college;
            }
            if (!TextUtils.isEmpty(spacePay)){
                BASE_COMMUNITY_PAY_URL = spacePay;
            }
            if (!TextUtils.isEmpty(backendActivity)){
                BASE_BACKEND_ACTIVITY = backendActivity;
            }
            if (!TextUtils.isEmpty(oauth)){
                BASE_OAUTH_URL = oauth;
            }
            if (!TextUtils.isEmpty(brokersOauth)){
                BASE_BROKER_OAUTH_URL = brokersOauth;
            }
            if (!TextUtils.isEmpty(brokersTrade)){
                BASE_BROKER_TRADE_URL = brokersTrade;
            }
            if (!TextUtils.isEmpty(hqPermission)){
                BASE_HQ_PERMISSION_URL = hqPermission;
            }
            if (!TextUtils.isEmpty(status)){
                BASE_ACCOUNT_STATUS_URL = status;
            }
            // The api host fills both the IB trade field and the IB web field.
            if (!TextUtils.isEmpty(api)){
                BASE_IB_TRADE_URL = api;
            }
            if (!TextUtils.isEmpty(api)){
                BASE_IB_WEB_URL = api;
            }
            if (!TextUtils.isEmpty(brokersTrade)){
                BASE_PRO_WEB_URL = brokersTrade;
            } else if (!TextUtils.isEmpty(api)){
                BASE_PRO_WEB_URL = api;
            }
            if (!TextUtils.isEmpty(omnibusTrade)){
                BASE_OMNIBUS_TRADE_URL = omnibusTrade;
            }
            if (!TextUtils.isEmpty(virtualTrade)){
                BASE_VIRTUAL_TRADE_URL = virtualTrade;
            }
            if (!TextUtils.isEmpty(quote)){
                BASE_QUOTE_URL = quote;
            }
            if (!TextUtils.isEmpty(watchlist)){
                BASE_WATCH_LIST = watchlist;
            }
            if (!TextUtils.isEmpty(greyQuote)){
                BASE_GREY_QUOTE_URL = greyQuote;
            }
            // Region-keyed entries are each looked up with the current region from Volatiles and
            // kept only if the result is non-empty.
            if (serverUri.getPortal() != null) {
                if (!TextUtils.isEmpty(serverUri.getPortal().getUrl(Volatiles.getRegion()))) {
                    BASE_STOCK_WEB_URL = serverUri.getPortal().getUrl(Volatiles.getRegion());
                }
            }
            if (serverUri.getPortalActivity() != null) {
                if (!TextUtils.isEmpty(serverUri.getPortalActivity().getUrl(Volatiles.getRegion()))) {
                    BASE_STOCK_WEB_ACTIVITY_URL = serverUri.getPortalActivity().getUrl(Volatiles.getRegion());
                }
            }
            if (serverUri.getWebIpo() != null) {
                if (!TextUtils.isEmpty(serverUri.getWebIpo().getUrl(Volatiles.getRegion()))) {
                    BASE_STOCK_WEB_IPO_URL = serverUri.getWebIpo().getUrl(Volatiles.getRegion());
                }
            }
            if (serverUri.getPortalServer() != null) {
                if (!TextUtils.isEmpty(serverUri.getPortalServer().getUrl(Volatiles.getRegion()))) {
                    BASE_NPS_URL = serverUri.getPortalServer().getUrl(Volatiles.getRegion());
                }
            }
            // Ticket, customer and account entries are keyed by license rather than by region.
            if (serverUri.getTicket() != null) {
                if (!TextUtils.isEmpty(serverUri.getTicket().getUrl(Volatiles.getLicense()))) {
                    BASE_TICKET_URL = serverUri.getTicket().getUrl(Volatiles.getLicense());
                }
            }
            if (!TextUtils.isEmpty(serverUri.getWebAms())){
                BASE_STOCK_WEB_AMS_URL = serverUri.getWebAms();
            }
            if (!TextUtils.isEmpty(communityBroadcast)){
                BASE_BROADCAST_URL = communityBroadcast;
            }
            // The EPS and alert hosts depend on the app flavor. TradeUp takes EPS from push2 and
            // alert from the alert entry. Other flavors take EPS from eps, or from push2 when eps
            // is empty, and always take alert from push2. For example, a non-TradeUp app with eps
            // "" and push2 "p" sets both fields to "p".
            if (KernelService.getAndroidService().isTradeUp()) {
                if (!TextUtils.isEmpty(push2)){
                    BASE_EPS_URL = push2;
                }
                if (!TextUtils.isEmpty(alert)){
                    BASE_ALERT_URL = alert;
                }
            } else {
                if (!TextUtils.isEmpty(eps)){
                    BASE_EPS_URL = eps;
                } else if (!TextUtils.isEmpty(push2)){
                    BASE_EPS_URL = push2;
                }
                if (!TextUtils.isEmpty(push2)){
                    BASE_ALERT_URL = push2;
                }
            }
            if (!TextUtils.isEmpty(option)){
                BASE_OPTION_URL = option;
            }
            if (!TextUtils.isEmpty(stockOption)){
                BASE_STOCK_OPTION_URL = stockOption;
            }
            if (!TextUtils.isEmpty(membership)){
                BASE_MEMBERSHIP_URL = membership;
            }
            if (!TextUtils.isEmpty(campaign)){
                BASE_CAMPAIGN_URL = campaign;
            }
            if (!TextUtils.isEmpty(depth)){
                BASE_DEPATH = depth;
            }
            // Becomes true when the stock or crypto push host differs from its cached value, and
            // is passed on to the listener. The comparison runs before the overwrite. The cached
            // fields start null, so the first non-empty push host always yields true.
            boolean isMqttHostChanged = false; // 是否Mqtt配置发生变化(美股&币)
            if (!TextUtils.isEmpty(push)){
                isMqttHostChanged = !push.equals(BASE_MQTT_URL); //判断美股mqtt服务地址是否发生变化
                BASE_MQTT_URL = push;
            }

            if (!TextUtils.isEmpty(mqttRequest)){
                BASE_MQTT_REQUEST_URL = mqttRequest;
            }
            if (!TextUtils.isEmpty(cryptoPush)){
                // The short-circuit keeps true if the stock host already changed. An empty
                // cryptoPush leaves the flag as push set it.
                isMqttHostChanged = isMqttHostChanged || !cryptoPush.equals(BASE_MQTT_URL_CRYPTO); //判断币mqtt服务地址是否发生变化
                BASE_MQTT_URL_CRYPTO = cryptoPush;
            }
            if (!TextUtils.isEmpty(futureContract)){
                BASE_FUTURES_CONTRACT_URL = futureContract;
            }
            if (!TextUtils.isEmpty(futureQuote)){
                BASE_FUTURES_QUOTE_URL = futureQuote;
            }
            if (!TextUtils.isEmpty(tokenApp)){
                BASE_TOKEN_APP_URL = tokenApp;
            }
            if (!TextUtils.isEmpty(econdata)){
                BASE_ECONDATA_URL = econdata;
            }
            if (!TextUtils.isEmpty(analytics)){
                BASE_LOG_URL = analytics;
            }
            // Assigned whenever the entry exists, even if its region URL is empty, so an empty
            // lookup replaces the previous value.
            if (serverUri.getWebCommunityList() != null) {
                BASE_WEB_COMMUNITY_URL = serverUri.getWebCommunityList().getUrl(Volatiles.getRegion());
            }
            if (serverUri.getNewsList() != null) {
                if (!TextUtils.isEmpty(serverUri.getNewsList().getUrl(Volatiles.getRegion()))) {
                    BASE_NEWS_URL = serverUri.getNewsList().getUrl(Volatiles.getRegion());
                }
            }
            if (serverUri.getLiveList() != null) {
                if (!TextUtils.isEmpty(serverUri.getLiveList().getUrl(Volatiles.getRegion()))) {
                    BASE_LIVE_URL = serverUri.getLiveList().getUrl(Volatiles.getRegion());
                }
            }
            // One community lookup fills two fields with the same URL.
            if (serverUri.getCommunityList() != null) {
                if (!TextUtils.isEmpty(serverUri.getCommunityList().getUrl(Volatiles.getRegion()))) {
                    BASE_COMMUNITY_SCORE_MALL = serverUri.getCommunityList().getUrl(Volatiles.getRegion());
                    BASE_COMMUNITY_URL = serverUri.getCommunityList().getUrl(Volatiles.getRegion());
                }
            }
            if (serverUri.getTigerCommunityList() != null) {
                if (!TextUtils.isEmpty(serverUri.getTigerCommunityList().getUrl(Volatiles.getRegion()))) {
                    BASE_COMMUNITY_SERVICE_URL = serverUri.getTigerCommunityList().getUrl(Volatiles.getRegion());
                }
            }
            // Also assigned without an empty check, so the region result always replaces the
            // cached value.
            if (serverUri.getCommunityPushList() != null) {
                BASE_COMMUNITY_PUSH_URL = serverUri.getCommunityPushList().getUrl(Volatiles.getRegion());
            }
            if (!TextUtils.isEmpty(serverUri.getOptionDepth())) {
                BASE_OPTION_DEPTH = serverUri.getOptionDepth();
            }
            if (!TextUtils.isEmpty(serverUri.getWebCommunity2())){
                BASE_WEB_COMMUNITY_2_URL = serverUri.getWebCommunity2();
            }
            // Both ESOP fields take the entry's common URL rather than a license or region one,
            // and are assigned without an empty check.
            if (serverUri.getEsopApi() != null) {
                BASE_ESOP_API_URL = serverUri.getEsopApi().getCommonUrl();
            }
            if (serverUri.getEsopWebApi() != null) {
                BASE_ESOP_WEB_API_URL = serverUri.getEsopWebApi().getCommonUrl();
            }
            if (!TextUtils.isEmpty(serverUri.getStockGame())){
                BASE_STOCK_CONTEST_URL = serverUri.getStockGame();
            }
            if (!TextUtils.isEmpty(serverUri.getStockTheme())){
                BASE_STOCK_THEME_URL = serverUri.getStockTheme();
            }
            if (serverUri.getCustomer() != null) {
                if (!TextUtils.isEmpty(serverUri.getCustomer().getUrl(Volatiles.getLicense()))) {
                    BASE_CUSTOMER_URL = serverUri.getCustomer().getUrl(Volatiles.getLicense());
                }
            }
            // The same customer entry supplies the support field, but through its common URL
            // instead of a license lookup.
            if (serverUri.getCustomer() != null) {
                if (!TextUtils.isEmpty(serverUri.getCustomer().getCommonUrl())) {
                    BASE_CUSTOMER_SUPPORT_URL = serverUri.getCustomer().getCommonUrl();
                }
            }
            if (serverUri.getAccount() != null) {
                if (!TextUtils.isEmpty(serverUri.getAccount().getUrl(Volatiles.getLicense()))) {
                    BASE_ACCOUNT_URL = serverUri.getAccount().getUrl(Volatiles.getLicense());
                }
            }
            if (!TextUtils.isEmpty(serverUri.getVirtualAccount())) {
                BASE_VIRTUAL_ACCOUNT_URL = serverUri.getVirtualAccount();
            }
            if (!TextUtils.isEmpty(cashPlus)) {
                BASE_CASH_PLUS_URL = cashPlus;
            }
            // Fund and FA use getLicenseOrHint, so a hint license is used when no license has been
            // set yet.
            if (serverUri.getFund() != null) {
                final String license = Volatiles.getLicenseOrHint();
                if (!TextUtils.isEmpty(serverUri.getFund().getUrl(license))) {
                    BASE_FUND_MALL_URL = serverUri.getFund().getUrl(license);
                }
            }
            if (serverUri.getFa() != null) {
                final String license = Volatiles.getLicenseOrHint();
                if (!TextUtils.isEmpty(serverUri.getFa().getUrl(license))) {
                    BASE_FA_URL = serverUri.getFa().getUrl(license);
                }
            }

            if (!TextUtils.isEmpty(upgrade)){
                BASE_UPGRADE_URL = upgrade;
            }
            if (!TextUtils.isEmpty(securities)){
                BASE_SECURITIES = securities;
            }
            if (!TextUtils.isEmpty(scoreMall)){
                BASE_SCORE_MALL_URL = scoreMall;
            }
            if (!TextUtils.isEmpty(pdfReader)) {
                BASE_PDF_READER = pdfReader;
            }
            if (!TextUtils.isEmpty(biStream)) {
                BASE_BI_STREAM_URL = biStream;
            }
            if (!TextUtils.isEmpty(gm)) {
                BASE_PROMOTION_URL = gm;
            }
            // The crypto host also becomes the default host.
            if (!TextUtils.isEmpty(crypto)) {
                BASE_CRYPTO_URL = crypto;
                BASE_DEF_URL = crypto;
            }
            if (!TextUtils.isEmpty(wechatChannel)) {
                BASE_WECHAT_DISTRIBUTE = wechatChannel;
            }
            if (!TextUtils.isEmpty(tipRanks)) {
                BASE_TIP_RANKS = tipRanks;
            }
            if (!TextUtils.isEmpty(sensors)){
                BASE_SENSORS_DATA = sensors;
            }
            if (!TextUtils.isEmpty(abTest)){
                BASE_SENSORS_AB_TEST = abTest;
            }
            if (!TextUtils.isEmpty(customerInfoBase)){
                BASE_CUSTOMER_INFO_BASE = customerInfoBase;
            }
            if (!TextUtils.isEmpty(itiger)){
                BASE_ITIGER_URL = itiger;
            }
            if (!TextUtils.isEmpty(report)){
                BASE_REPORT_URL = report;
            }
            if (!TextUtils.isEmpty(location)){
                BASE_LOCATION_URL = location;
            }

            // The GCS license is chosen by a fallback chain. It is the license, then the license
            // hint, then a fixed literal picked by app flavor: TradeUp, the CHN app, or any other.
            if (serverUri.getGcs() != null) {
                String license = Volatiles.getLicense();
                if (TextUtils.isEmpty(license)) {
                    license = Volatiles.getLicenseHint();
                    if (TextUtils.isEmpty(license)) {
                        license = KernelService.getAndroidService().isTradeUp() ? "Marsco" : KernelService.getAndroidService().isCHNApp() ? "TBNZ" : "TBSG";
                    }
                }
                if (!TextUtils.isEmpty(serverUri.getGcs().getUrl(license))) {
                    BASE_GCS_URL = serverUri.getGcs().getUrl(license);
                }
            }
            if (!TextUtils.isEmpty(marketing)) {
                BASE_MARKETING_URL = marketing;
            }

            if (!TextUtils.isEmpty(bffApiHub)) {
                BASE_HUB_URL = bffApiHub;
            }

            String loganUrl = serverUri.getLogan();
            // A log host from the server is taken only outside test configs. Test configs
            // therefore keep the built-in default, or whatever an earlier production update
            // stored.
            if (!TextUtils.isEmpty(loganUrl) && !isTest()) {
                LOGAN = loganUrl;
            }

            // The listener gets the MQTT change flag together with whether this update came from
            // the server.
            updateApi(isMqttHostChanged, fromServer);
        }
    }

    /**
     * Switches between production and test servers. It stores config and sets UriConfigs.isOnLine,
     * the config-centre addresses and the share short-URL host. It then applies a built-in
     * ServerUri through updateBaseUrl with fromServer false. Production uses the Lite ServerUri
     * for the CHN app and otherwise chooses by flavor. Test uses the test ServerUri only for
     * OnlineTestConfig.TEST, and QAServerUri for any other test key.
     */
    public static void updateOnlineTest(String config) {
        Api.config = config;
        sServerUri = null;
        // Any key that OnlineTestConfig does not classify as test is handled as production.
        if (!OnlineTestConfig.isTest(config)) {//默认正式服
            UriConfigs.isOnLine = true;
            // CONFIG_URL_ONLINE is read here, so a setConfigUrlOnline call reaches
            // SERVER_CONFIG_URL only at the next updateOnlineTest or switchBackupUrl.
            SERVER_CONFIG_URL = CONFIG_URL_ONLINE;
            SERVER_CONFIG_OLD_URL = CONFIG_OLD_URL_ONLINE;
            BASE_TIGER_TCP = SHARE_SHORT_URL_ONLINE;
            if (KernelService.getAndroidService().isCHNApp()) {
                updateBaseUrl(new LiteOnlineServerUri());
            } else {
                updateBaseUrl(getOnlineServerUri());
            }
        } else {//测试服
            UriConfigs.isOnLine = false;
            SERVER_CONFIG_URL = CONFIG_URL_TEST;
            SERVER_CONFIG_OLD_URL = CONFIG_OLD_URL_TEST;
            BASE_TIGER_TCP = SHARE_SHORT_URL_TEST;
            if (OnlineTestConfig.TEST.equals(config)) {
                updateBaseUrl(getTestServerUri());
            } else {
                updateBaseUrl(new QAServerUri());
            }
        }
    }

    /**
     * Flips SERVER_CONFIG_URL between the primary and backup config centre of the current
     * environment, so two calls return to the primary. If SERVER_CONFIG_URL holds anything other
     * than the primary, it is set to the primary. On the production side it acts only when config
     * is exactly MAIN; other non-test keys leave it unchanged.
     */
    public static void switchBackupUrl() {
        // A null config is filled from the saved connect-server choice before it is classified.
        if (config == null){
            config = KernelPrefs.getConnectServer();
        }
        if (isTest()) {
            if (StringUtil.equals(SERVER_CONFIG_URL, CONFIG_URL_TEST)) {
                SERVER_CONFIG_URL = CONFIG_URL_TEST_BACKUP;
            } else {
                SERVER_CONFIG_URL = CONFIG_URL_TEST;
            }
        } else if (OnlineTestConfig.MAIN.equals(config)) {
            if (StringUtil.equals(SERVER_CONFIG_URL, CONFIG_URL_ONLINE)) {
                SERVER_CONFIG_URL = CONFIG_URL_ONLINE_BACKUP;
            } else {
                SERVER_CONFIG_URL = CONFIG_URL_ONLINE;
            }
        }
    }

    /**
     * Only one listener is held; with none registered, updates notify nobody.
     */
    public static void updateApi(boolean isMqttHostChanged, boolean fromServer) {
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(isMqttHostChanged, fromServer);
        }
    }

    /**
     * Replaces any earlier listener; null removes it.
     */
    public static void setOnUpdateListener(OnUpdateListener l) {
        onUpdateListener = l;
    }


    public static OnUpdateListener onUpdateListener;

    public interface OnUpdateListener {

        void onUpdate(boolean isMqttHostChanged, boolean fromServer);
    }

    public static boolean isTest() {
        return OnlineTestConfig.isTest(config);
    }

    /**
     * A QA config is a test config other than OnlineTestConfig.TEST, matching the QAServerUri
     * branch in updateOnlineTest.
     */
    public static boolean isTestQA() {
        return OnlineTestConfig.isTest(config) && !StringUtil.equals(config, OnlineTestConfig.TEST);
    }

    public static boolean isAuth(URL url) {
        return url.getHost() != null && BASE_OAUTH_URL.endsWith(url.getHost());
    }

    public static String getConfig() {
        return config;
    }

    /**
     * The app flavor chooses the test ServerUri, and each call builds a new instance.
     */
    private static ServerUri getTestServerUri() {
        if (KernelService.getAndroidService().isTradeUp()) {
            return new TradeUPTestServerUri();
        } else {
            return new TestServerUri();
        }
    }

    /**
     * Production counterpart of getTestServerUri, with a new instance per call; the sensors
     * lookups below also use it.
     */
    public static ServerUri getOnlineServerUri() {
        if (KernelService.getAndroidService().isTradeUp()) {
            return new TradeUPOnlineServerUri();
        } else {
            return new GlobalOnlineServerUri();
        }
    }

    /**
     * TradeUp always gets one of two fixed analytics addresses, chosen by the flag. Other flavors
     * use the server-provided host when it is set. Only when it is empty is a fresh built-in
     * ServerUri for the requested environment asked, whatever the current config is.
     */
    public static String getSensorsDataServerUrl(boolean isOnlineVersion) {
        if (KernelService.getAndroidService().isTradeUp()) {
            return isOnlineVersion ?
                    SENSORS_DATA_TRADEUP_SERVER_URL_ONLINE :
                    SENSORS_DATA_TRADEUP_SERVER_URL_DEBUG;
        }
        if (!TextUtils.isEmpty(BASE_SENSORS_DATA)) {
            L.d("getSensorsDataServerUrl: " + BASE_SENSORS_DATA);
            return BASE_SENSORS_DATA;
        }
        ServerUri serverUri = isOnlineVersion ? getOnlineServerUri() : getTestServerUri();
        return serverUri.getSensors();
    }

    /**
     * Same order as the sensors lookup above, without the TradeUp branch.
     */
    public static String getSensorsABTestServerUrl(boolean isOnlineVersion) {
        if (!TextUtils.isEmpty(BASE_SENSORS_AB_TEST)) {
            L.d("getSensorsABTestServerUrl: " + BASE_SENSORS_AB_TEST);
            return BASE_SENSORS_AB_TEST;
        }
        ServerUri serverUri = isOnlineVersion ? getOnlineServerUri() : getTestServerUri();
        return serverUri.getAbTest();
    }

    /**
     * Appends a fixed path to the BI stream host. Before that host is set, string concatenation
     * makes the result begin with "null".
     */
    public static String getShareChannelUrl() {
        return BASE_BI_STREAM_URL + "/api/polaris/v1/guidance/share_channel_order";
    }

    /**
     * 根据牌照获取订单url
     */
    public static String getOmnibusTradeUrl(String license) {
        // Looks up the omnibus host for the given license on the current ServerUri. It falls back
        // to the cached host, which was built for the license current at the last update, when
        // there is no ServerUri or the lookup is empty.
        String url = null;
        if (sServerUri != null) {
            url = sServerUri.getOmnibus(license);
        }
        return !TextUtils.isEmpty(url) ? url : BASE_OMNIBUS_TRADE_URL;
    }

    /**
     * 根据牌照获取客服中心url
     */
    public static String getCustomerUrl(String license) {
        // Same lookup-then-fallback pattern, using the customer entry; the fallback holds the
        // value for the license current at the last update.
        String url = null;
        if (sServerUri != null && sServerUri.getCustomer() != null) {
            url = sServerUri.getCustomer().getUrl(license);
        }
        return !TextUtils.isEmpty(url) ? url : BASE_CUSTOMER_URL;
    }

    /**
     * 根据区域获取社区推送url
     */
    public static String getCommunityPushUrl(String region) {
        // Region lookup on the community push entry. The fallback holds whatever the last update
        // stored, which may itself be empty.
        String url = null;
        if (sServerUri != null && sServerUri.getCommunityPushList() != null) {
            url = sServerUri.getCommunityPushList().getUrl(region);
        }
        return !TextUtils.isEmpty(url) ? url : BASE_COMMUNITY_PUSH_URL;
    }

    /**
     * Region lookup on the portal entry, falling back to the cached web host.
     */
    public static String getStockWebUrl(String region) {
        String url = null;
        if (sServerUri != null && sServerUri.getPortal()!= null) {
            url = sServerUri.getPortal().getUrl(region);
        }
        return !TextUtils.isEmpty(url) ? url : BASE_STOCK_WEB_URL;
    }

    /**
     * Region lookup on the portal activity entry, falling back to the cached activity host.
     */
    public static String getStockWebActivityUrl(String region) {
        String url = null;
        if (sServerUri != null && sServerUri.getPortalActivity() != null) {
            url = sServerUri.getPortalActivity().getUrl(region);
        }
        return !TextUtils.isEmpty(url) ? url : BASE_STOCK_WEB_ACTIVITY_URL;
    }

    /**
     * Only changes the constant. It takes effect where CONFIG_URL_ONLINE is next read, in
     * updateOnlineTest or switchBackupUrl.
     */
    public static void setConfigUrlOnline(String host) {
        CONFIG_URL_ONLINE = host;
    }
}
