/*
 * Builds and hands out the addresses of the web pages the app opens: help articles, agreements,
 * account-management pages, activity pages, IPO pages and community pages. update() reads the base
 * URLs held in Api into locals and stores the joined strings in public static fields. Those fields
 * stay null until it runs, and they keep the old bases until it runs again. The getters below
 * either append a parameter to one of those fields or read Api's bases afresh on each call. Many
 * help getters return null unless the trade service reports an omnibus or virtual account, and
 * then pick an article through a chain of region checks in which the first match wins.
 */
package com.quaroza.kernel.api;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.data.config.SkinConfigs;
import base.stock.tools.LanguageUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.network.OnlineTestConfig;
import com.quaroza.kernel.data.network.ServerUri;
import com.quaroza.kernel.model.FeaturesConfigModel;
import com.quaroza.kernel.utils.UrlUtils;

/**
 * All state here is static and mutable, and nothing synchronizes writes from update() against
 * reads by the getters. Every caller in the process shares the same field values.
 */
public class WebApi {
  /**
   * Assigned only inside update(), and to a fixed external address there rather than to one built
   * from an Api base.
   */
  public static String URL_DAY_TRADE_REMAINING;
  /**
   * Assigned in update() from the web base, so it is null before the first update() call.
   */
  public static String URL_TRADE_SEASON;
  /**
   * These three agreement addresses are set when the class loads, and update() never reassigns
   * them. They therefore do not follow the test/production switch or any change to Api's base
   * URLs.
   */
  public static String URL_OUTSIDERTH_AGREEMENT_CN = "https://www.brokerage-one.example/agreement/Pre%20and%20After%20Market%202";
  public static String URL_OUTSIDERTH_AGREEMENT_TW = "https://www.brokerage-one.example/agreement/Pre%20and%20After%20Market%201";
  public static String URL_OUTSIDERTH_AGREEMENT_EN = "https://www.brokerage-one.example/agreement/Pre%20and%20After%20Market%203";
  /**
   * The fields declared without an initializer from here on are filled only by update(). Reading
   * one earlier yields null, and concatenating that null into another string produces the text
   * "null".
   */
  public static String URL_OFFICIAL_SITE;
  public static String URL_NEW_FEATURE_INTRO;
  public static String URL_JOIN_US;
  public static String URL_GCS;
  public static String URL_TIGER_GPT_AGREEMENT;
  public static String URL_QUALIFICATION;
  public static String URL_FUND_TSP;
  public static String URL_PDF_READER;
  public static String URL_BIOMETRIC_RULES;
  public static String URL_MOBILE_HELP;
  public static String URL_OMNIBUS_HELP;
  public static String URL_MOBILE_HELP_TRADE;
  public static String URL_MOBILE_HELP_TRADE_HK;
  public static String URL_IPO_COUPON_DESC;
  public static String URL_COMMUNITY_AGREEMENT;

  public static String URL_ACCOUNT_TRANSFER_SUBSIDIES;//境内券商红包活动链接
  public static String URL_ACCOUNT_TRANSFER_HELP;//境内券商开户教程链接
  public static String URL_ACCOUNT_TRANSFER_SCOTT;//西山居
  public static String URL_ACCOUNT_TRANSFER_FIRST;//第一创业开户教程
  public static String URL_ACCOUNT_TRANSFER_JIMU;//基木量化开户教程
  public static String URL_ACCOUNT_TRANSFER_BOCI;//中银国际证券
  public static String URL_ACCOUNT_TRANSFER_FUTU;
  public static String URL_ACCOUNT_TRANSFER_SOGOTRADE;//海豚投资
  public static String URL_ACCOUNT_TRANSFER_IB;//盈透证券
  public static String URL_ACCOUNT_TRANSFER_SNOW;//理远证券
  public static String URL_CHIPS_DISTRIBUTION_EXPLAIN;//筹码分布
  public static String URL_PNLR_EXPLAIN_URL;//盈亏分布
  public static String URL_IPO;//新股申购
  public static String URL_PERSONAL;
  public static String URL_RESET_EMAIL;
  public static String URL_RESET_PHONE;
  public static String URL_SET_SECURITY_QUESTION;
  public static String URL_RESET_SECURITY_QUESTION;
  public static String URL_ACCOUNT_LOGOFF;
  public static String URL_TUP_ACCOUNT_CLOSE;
  public static String URL_TUP_ACCOUNT_LOGOFF;
  public static String URL_WEB_FUNDING_RECORD;
  public static String URL_WEB_DEPOSIT;
  public static String URL_WEB_WITHDRAW;
  public static String URL_WEB_WITHDRAW_INTERNAL;
  public static String URL_WEB_TRANSFER_ACCOUNT;
  public static String URL_COMPANY_ACTION_VIRTUAL;
  public static String URL_COMPANY_ACTION;
  public static String URL_BANK_ACCOUNT;
  public static String URL_MULTI_ACCOUNT_TRANSFER;
  public static String URL_ND_TO_PRIME;
  public static String URL_ACCOUNT_SETTING;
  public static String URL_ASSETS_PROOF;
  public static String URL_WEB_INCOME_WITHDRAW;
  public static String URL_CREDIT_TASK;
  public static String URL_WATCHLIST_ICON_INTRODUCTION;
  public static String URL_SCREENER;
  public static String URL_SCREENER_OPTION;
  public static String URL_A_TRADE_TRADE;
  public static String URL_WHY_TIGER;
  public static String URL_OPEN_MORE_DETAIL;
  public static String URL_FINANCE_CALENDAR;
  public static String URL_FINANCE_CALENDAR_DATA;
  public static String URL_NEWS_LETTER;
  public static String URL_MARKET_BUY_FEE_ONLINE;
  public static String URL_MARKET_BUY_FEE_DESC;
  public static String URL_MARKET_BUY_FEE_DESC_HK;
  public static String URL_MARKET_ARCA_LV2;
  public static String URL_CUSTOMER_SERVICE;
  public static String URL_CLIENT_AGREEMENT;
  public static String URL_CLIENT_AGREEMENT_FUNDAMENTAL;
  public static String URL_PRODUCT_AGREEMENT;
  public static String URL_PRIVACY_POLICY;
  public static String URL_PRIVACY_SUMMARY;
  public static String URL_PERSONAL_INFO_LIST;
  public static String URL_PERSONAL_INFO_SDK_LIST;
  public static String URL_HK_MARKET_DATA_DISCLAIMER;
  public static String URL_US_MARKET_DATA_DISCLAIMER;
  public static String URL_US_EQUITY_FINANCE_DISCLAIMER;
  public static String URL_SECURITY_DISCLAIMER;
  public static String URL_DISCLAIMER;
  public static String URL_INVITE_QR;
  public static String URL_THEME_INVEST_LIST;
  public static String URL_CUSTOMER_MANAGER;
  public static String URL_AGREEMENT_PAY_POST;
  public static String URL_AGREEMENT_PUBLISH_POST;
  public static String URL_AGREEMENT_RECOMMEND;
  public static String URL_DOWNLOAD_TRADE_UP;
  public static String URL_FIND_PASSWORD;
  public static String URL_FIND_PASSWORD_TRADE_UP;
  public static String URL_PRODUCT_AGREEMENT_TRADE_UP;
  public static String URL_PRIVACY_POLICY_TRADE_UP;
  public static String URL_STOCK_RI_RULE;
  public static String URL_FUND_STARTER_PACK;
  public static String URL_FUND_TRADE_RULE;
  public static String URL_FUND_BUYING_POWER;
  public static String URL_SIMILAR_STOCK_EXPLANATION;
  public static String URL_STOCK_PREDICTION_EXPLANATION;
  public static String URL_CLASSIC_FORM_EXPLANATION;
  public static String URL_CLASSIC_FORM_DETAIL;
  public static String URL_MAGIC_POINT;
  public static String URL_QUOTE_LEVEL;
  public static String URL_PUSH_SETTING_WECHAT;
  public static String URL_REWARD;
  public static String URL_OPTION_GET_LV2;
  public static String URL_RECAPTCHA_CHECKBOX;
  public static String URL_COUPON_DETAIL;
  public static String URL_HOTSPOT_RADAR;
  public static String URL_CASH_PLUS_SEE_MORE;
  public static String URL_FUND_MALL_INTRODUCE;
  public static String URL_MY_ACTIVITIES;
  public static String URL_INVITATION;
  public static String URL_GREY_MARKET_AGREEMENT;
  public static String URL_GREY_MARKET_RISK_DISCLOSURE;
  public static String URL_ASSOCIATE_KEY_AGAIN;
  public static String URL_CLOSE_TWO_STEP;
  public static String URL_INSTITUTION_PRODUCT_AGREEMENT;
  public static String URL_INSTITUTION_PRIVACY_POLICY;
  public static String URL_COMPLEX_OPEN_TRADE_TBNZ;
  public static String URL_COMPLEX_OPEN_TRADE_TBHK;
  public static String URL_COMPLEX_OPEN_TRADE_TBSG;
  public static String URL_COMPLEX_OPEN_TRADE_OYHER;
  public static String URL_AGREEMENT_TBNZ_OTC;
  public static String URL_CASH_BOOST_ACCOUNT;
  public static String URL_FFA_QUALIFIED_INVESTOR;
  public static String URL_FFA_SERVICE_DECLARATION;
  public static String URL_APPLY_RIGHTS_ISSUE;
  public static String URL_OPTION_RISK_EXAM;
  public static String URL_IPO_OVERVIEW;
  public static String URL_IPO_ISSUE;
  public static String URL_IPO_SIGN;
  public static String URL_IPO_LISTING;
  public static String URL_IPO_UNLISTED;
  public static String URL_IPO_LISTED;
  public static String URL_IPO_MY_LIST;
  public static String URL_TRADER_LEVEL;
  public static String URL_TIGER_COMMUNITY_RULES1_CHN;
  public static String URL_TIGER_COMMUNITY_RULES2_CHN;
  public static String URL_TIGER_COMMUNITY_RULES3_CHN;
  public static String URL_TIGER_COMMUNITY_RULES;
  public static String URL_PLEDGE_FINANCING;
  public static String URL_OPTION_TRADE_COLLEGE;
  /**
   * Private, because it is a format pattern rather than a finished address. Only
   * getCommunityUserLevelIntroduce reads it, passing it to String.format with a user id.
   */
  private static String URL_TIGER_COMMUNITY_USER_LEVEL;
  public static String URL_DEBIT_CARD_CASHBACK_SG;
  /**
   * Set at class load and left untouched by update(). getUrlForShareQrLink returns it unchanged
   * when its isFundamental flag is true.
   */
  public static String URL_SHARE_QR_LINK_FUNDAMENTAL = "https://www.brokerage-sg.example/activity/market/2022/welcome-sgp/?template=AC1665389958774ybmreB&adcode=AC1665389958774ybmreB";


  /**
   * Rebuilds every address field that has no initializer, using whatever base URLs Api holds at
   * the moment of the call. Java strings are immutable, so each field is a snapshot. If Api's
   * bases change later, for example after switching server, update() must run again before the
   * fields reflect the change. If a base is null, Java's string concatenation turns it into the
   * literal text "null" instead of throwing.
   */
  public static void update() {

    // The bases are read once into locals, so every assignment below uses the same values even if
    // Api is changed by another thread partway through this method.
    String activity = Api.BASE_STOCK_WEB_ACTIVITY_URL;
    String web = Api.BASE_STOCK_WEB_URL;
    String ipo = Api.BASE_STOCK_WEB_IPO_URL;
    String ams = Api.BASE_STOCK_WEB_AMS_URL;
    String community = Api.BASE_WEB_COMMUNITY_URL;
    String reader = Api.BASE_PDF_READER;
    String gcs = Api.BASE_GCS_URL;

    URL_WATCHLIST_ICON_INTRODUCTION = web + "/info/watchlist-icon-introduction";
    // The "/chat/?custRes=app" suffix matches the one getGcsUrlByCgPlay appends, so the fallback
    // value and the per-service value have the same shape.
    URL_GCS = gcs + "/chat/?custRes=app";
    URL_QUALIFICATION = activity + "/activity/forapp/ttsdk/qualification.html";
    URL_FUND_TSP = activity + "/activity/forapp/stock-docs/#/fixedinvest";
    // Ends in "pdf=" on purpose. getPdfWebReaderUrl appends the document address directly after it
    // as the query value.
    URL_PDF_READER = reader + "/reader/web/index.html?pdf=";
    URL_BIOMETRIC_RULES = web + "/agreement/CHN-Biometric_rules";
    URL_MOBILE_HELP = web + "/help?account_display=global";
    URL_OMNIBUS_HELP = web + "/help?account_display=standard";
    // Both trade-help fields end in "/" because getOptionHelpUrl, getWarrantHelpUrl and
    // getCBBCHelpUrl append an article id and a query string to them.
    URL_MOBILE_HELP_TRADE = web + "/help/trade/";
    URL_MOBILE_HELP_TRADE_HK = web + "/help/tradehk/";
    URL_IPO_COUPON_DESC = web + "/help/detail/01382326";
    URL_COMMUNITY_AGREEMENT = web + "/agreement/CHN-01_TCSA";
    // Must be assigned before the next two lines, which build on it. If it were moved below them,
    // the first update() would give them the prefix "null" and later calls would give them the
    // previous base.
    URL_PERSONAL = web + "/personal";
    URL_RESET_EMAIL = URL_PERSONAL + "/info/email?f=mobile";
    URL_RESET_PHONE = URL_PERSONAL + "/info/phone?f=mobile";
    URL_SET_SECURITY_QUESTION = web + "/account/security/questions";
    URL_RESET_SECURITY_QUESTION = web + "/account/security/questions/reset";
    // The AMS base feeds this run of account-management pages, from logoff through the asset
    // report.
    URL_ACCOUNT_LOGOFF = ams + "/ams/logoff";
    // The two account-close help pages carry a fixed English language parameter, whatever the app
    // language is.
    URL_TUP_ACCOUNT_CLOSE = web + "/help/detail?parentId=22&contentId=52&lan=en_US";
    URL_TUP_ACCOUNT_LOGOFF = web + "/help/detail?parentId=22&contentId=49&lan=en_US";
    URL_WEB_FUNDING_RECORD = ams + "/ams/funding-records";
    URL_WEB_DEPOSIT = ams + "/ams/deposit";
    URL_WEB_WITHDRAW = ams + "/ams/withdraw";
    URL_WEB_WITHDRAW_INTERNAL = ams + "/ams/withdraw/internal";
    URL_WEB_TRANSFER_ACCOUNT = ams + "/ams/transfer";
    URL_COMPANY_ACTION_VIRTUAL = ams + "/ams/virtual/corpaction";
    URL_COMPANY_ACTION = ams + "/ams/corpaction";
    URL_BANK_ACCOUNT = ams + "/ams/bankcards";
    URL_MULTI_ACCOUNT_TRANSFER = ams + "/ams/internal-transfer";
    URL_ND_TO_PRIME = ams + "/ams/ndtransfer";
    URL_ACCOUNT_SETTING = ams + "/ams/account";
    URL_ASSETS_PROOF = ams + "/ams/report/asset";
    // This and the screener, guide, calendar and newsletter pages below are built from the
    // activity base.
    URL_WEB_INCOME_WITHDRAW = activity + "/activity/forapp/trade-share-withdraw";
    URL_SCREENER = activity + "/activity/forapp/stock-docs/screener.html";
    URL_SCREENER_OPTION = activity + "/activity/forapp/stock-docs/option-screener.html";
    URL_A_TRADE_TRADE = activity + "/activity/zx-guide/";
    URL_WHY_TIGER = activity + "/activity/forapp/advantage/";
    URL_OPEN_MORE_DETAIL = activity + "/activity/forapp/why-quaroza/";
    URL_FINANCE_CALENDAR = activity + "/activity/forapp/finance-calendar/";
    // Same page as URL_FINANCE_CALENDAR, but with a fragment route that opens one detail view
    // directly.
    URL_FINANCE_CALENDAR_DATA = activity + "/activity/forapp/finance-calendar/?#/detail/4";
    URL_NEWS_LETTER = activity + "/activity/forapp/newsletter/";
    // The IPO landing page uses the web base, whereas the URL_IPO_* pages further down use the
    // separate IPO base.
    URL_IPO = web + "/mi/ipo";
    URL_CREDIT_TASK = activity + "/activity/forapp/task-exchange/index.html";
    // The three market-purchase pages share one path and differ only in their query and fragment:
    // a fixed English language plus a quotes route, a share=false flag, and a select_type=hk
    // selector.
    URL_MARKET_BUY_FEE_ONLINE = activity + "/activity/forapp/market-purchase/?lang=en_US#/my-quotes";
    URL_MARKET_BUY_FEE_DESC = activity + "/activity/forapp/market-purchase/?share=false";
    URL_MARKET_BUY_FEE_DESC_HK = activity + "/activity/forapp/market-purchase/?select_type=hk#/";

    // The only field whose choice depends on the running app variant. When isTradeUp() is true, it
    // gets a fixed absolute address that ignores the activity base. That check happens at update()
    // time, so a later change in the variant is not seen until update() runs again.
    URL_MARKET_ARCA_LV2 = KernelService.getAndroidService().isTradeUp() ?
            "https://www.trading-app.example/activity/forapp/level2/#/":
            activity + "/activity/forapp/level2-exam/#/";


    // The account-transfer help pages that follow are numbered paths 1 to 9 under
    // "/help/transfer/", plus the subsidies page under "/transfer-account#".
    URL_CUSTOMER_SERVICE = activity + "/activity/forapp/service-center/";
    URL_ACCOUNT_TRANSFER_SUBSIDIES = web + "/transfer-account#";//境内券商红包活动链接
    URL_ACCOUNT_TRANSFER_HELP = web + "/help/transfer/1";//境内券商开户教程链接
    URL_ACCOUNT_TRANSFER_SCOTT = web + "/help/transfer/2";//西山居
    URL_ACCOUNT_TRANSFER_FIRST = web + "/help/transfer/3";//第一创业开户教程
    URL_ACCOUNT_TRANSFER_JIMU = web + "/help/transfer/4";//基木量化开户教程
    URL_ACCOUNT_TRANSFER_BOCI = web + "/help/transfer/5";//中银国际证券
    URL_ACCOUNT_TRANSFER_FUTU = web + "/help/transfer/6";
    URL_ACCOUNT_TRANSFER_SOGOTRADE = web + "/help/transfer/7";//海豚投资
    URL_ACCOUNT_TRANSFER_IB = web + "/help/transfer/8";//盈透证券
    URL_ACCOUNT_TRANSFER_SNOW = web + "/help/transfer/9";//理远证券





    // The official-site, feature-intro and agreement pages below all hang off the web base.
    // URL_NEW_FEATURE_INTRO gets its version query only in getNewFeatureIntroUrl.
    URL_JOIN_US = web + "/job?f=footerMenu";
    URL_OFFICIAL_SITE = web + "/appsite";
    URL_NEW_FEATURE_INTRO = web + "/forapp/update-blog-list";
    URL_CLIENT_AGREEMENT = web + "/agreement/8";
    // Unlike its neighbours, this agreement address is absolute and does not follow the web base.
    URL_CLIENT_AGREEMENT_FUNDAMENTAL = "https://www.brokerage-sg.example/agreement/sg_1?lang=en_US";
    URL_PRODUCT_AGREEMENT = web + "/agreement/12";
    URL_PRIVACY_POLICY = web + "/agreement/15";
    URL_PRIVACY_SUMMARY = web + "/agreement/SOPP";
    URL_PERSONAL_INFO_LIST = web + "/agreement/PICL";
    URL_PERSONAL_INFO_SDK_LIST = web + "/agreement/TPISL";
    // The remaining agreement pages are web base plus "/agreement/" plus a code, the same shape
    // getCommonAgreementUrl and getAgreementUrl build at call time.
    URL_DISCLAIMER = web + "/agreement/16";
    URL_HK_MARKET_DATA_DISCLAIMER = web + "/agreement/10";
    URL_US_MARKET_DATA_DISCLAIMER = web + "/agreement/22";
    URL_US_EQUITY_FINANCE_DISCLAIMER = web + "/agreement/ciq_1";
    URL_SECURITY_DISCLAIMER = web + "/agreement/security_tips";
    URL_AGREEMENT_PAY_POST = web + "/agreement/pay_1";
    URL_AGREEMENT_PUBLISH_POST = web + "/agreement/post";
    URL_AGREEMENT_RECOMMEND = web + "/agreement/ALL-PCRAD";
    // The path is spelled "retrive", and the trade-up addresses below use the same spelling.
    // Changing it here would change the page requested.
    URL_FIND_PASSWORD = web + "/account/retrive";
    // The connect-server preference decides test versus production. All three trade-up addresses
    // are chosen together inside this branch, so they always point at the same environment.
    if (OnlineTestConfig.isTest(KernelPrefs.getConnectServer())) {
      URL_FIND_PASSWORD_TRADE_UP = "https://tradingapp-dev.platform.example/retrive/check?loginType=email";
      URL_PRODUCT_AGREEMENT_TRADE_UP = "https://tradingapp-dev.platform.example/statement/signup_service";
      URL_PRIVACY_POLICY_TRADE_UP = "https://tradingapp-dev.platform.example/statement/signup_privacy";
    } else {
      URL_FIND_PASSWORD_TRADE_UP = "https://www.trading-app.example/retrive/check?loginType=email";
      URL_PRODUCT_AGREEMENT_TRADE_UP = "https://www.trading-app.example/statement/signup_service";
      URL_PRIVACY_POLICY_TRADE_UP = "https://www.trading-app.example/statement/signup_privacy";
    }
    // An API endpoint under the web base rather than a page. The name suggests a QR-code image is
    // returned, but this class never calls it.
    URL_INVITE_QR = web + "/api/v1/gen_qrcode";
    // Reads Api.BASE_STOCK_THEME_URL directly instead of through a local, because no local holds
    // the theme base.
    URL_THEME_INVEST_LIST = Api.BASE_STOCK_THEME_URL + "/api/v1/portfolios";
    // A fixed external address; no Api base or environment check affects it.
    URL_DAY_TRADE_REMAINING = "https://www.interactivebrokers.com.hk/cn/index.php?f=marginnew&p=daytrade";
    URL_CUSTOMER_MANAGER = activity + "/activity/forapp/customer-manager";
    // Ends in "?skin=" so that getFfaQualifiedInvestorUrl can append the current skin name as the
    // query value.
    URL_FFA_QUALIFIED_INVESTOR = web + "/agreement/ffa_1?skin=";
    URL_FFA_SERVICE_DECLARATION = web + "/agreement/ffa_2";
    URL_APPLY_RIGHTS_ISSUE = web + "/mi/personal/portfolio";
    // The URL_IPO_* pages use the IPO base. The ones ending in "/" expect a caller to append an
    // item, and URL_IPO_SIGN ends in "?ipo_name=" so a name can be appended as the query value.
    URL_IPO_OVERVIEW = ipo + "/mi/ipo/overview";
    URL_IPO_ISSUE = ipo + "/mi/ipo/purchase/";
    URL_IPO_SIGN = ipo + "/mi/ipo/agreement?ipo_name=";
    URL_IPO_LISTING = ipo + "/mi/ipo/listing/";
    URL_IPO_UNLISTED = ipo + "/mi/ipo/unlisted/";
    URL_IPO_LISTED = ipo + "/mi/ipo/listed/";
    URL_IPO_MY_LIST = ipo + "/mi/ipo/mylist/";
    // getUrlOptionRiskExam appends the "?account=" query to this at call time.
    URL_OPTION_RISK_EXAM = activity + "/activity/forapp/options-risk-exam";
    // The community-rule agreements use the community base, not the web base, even though they
    // share the "/agreement/" path shape.
    URL_TIGER_COMMUNITY_RULES1_CHN = community + "/agreement/CHN-ServiceAgreement";
    URL_TIGER_COMMUNITY_RULES2_CHN = community + "/agreement/CHN-TigerCommunityRules";
    URL_TIGER_COMMUNITY_RULES3_CHN = community + "/agreement/CHN-AccountManage";
    URL_TIGER_COMMUNITY_RULES = community + "/agreement/SGP-terms";
    URL_TRADER_LEVEL = web + "/market/trader-privilege";
    // A fixed absolute address, independent of the community base used just above.
    URL_TIGER_GPT_AGREEMENT = "https://community-site.example/agreement/gpt";
    URL_PLEDGE_FINANCING = web + "/mi/pledge";
    // Holds a %s placeholder that getCommunityUserLevelIntroduce fills with the user id. Removing
    // or doubling the placeholder would change what String.format produces there.
    URL_TIGER_COMMUNITY_USER_LEVEL = community + "/m/level/%s/introduce";
    // A community-base page with a fixed column id and video id in its path and query.
    URL_OPTION_TRADE_COLLEGE = community + "/college/column/C20181129031512065?videoId=20181128065522736";
    // A fixed download address whose query carries a fixed platform, app name and English
    // language.
    URL_DOWNLOAD_TRADE_UP = "https://customer.trading-app-support.example/support/api/v1/download/app?platform=android&app_name=TradeUP&lang=en_US";

    // Built from the web base even though its path starts with "/activity", unlike the activity
    // pages that follow.
    URL_FUND_STARTER_PACK = web + "/activity/market/2023/starter-pack/";
    URL_FUND_TRADE_RULE = activity + "/activity/forapp/trading-rule";
    URL_FUND_BUYING_POWER = activity +"/activity/forapp/stock-docs/#/buying-power";
    // The stock-docs explanations are one activity page that differ only in the route after "#".
    URL_SIMILAR_STOCK_EXPLANATION = activity + "/activity/forapp/stock-docs/#/candlestock";
    URL_STOCK_PREDICTION_EXPLANATION = activity + "/activity/forapp/stock-docs/#/similarcandle";
    // Holds the same value as URL_CLASSIC_FORM_DETAIL. Only the detail field gets a form name
    // appended, in getClassicFormDetailUrl.
    URL_CLASSIC_FORM_EXPLANATION = activity + "/activity/forapp/stock-docs/#/klinestock";
    URL_CLASSIC_FORM_DETAIL = activity + "/activity/forapp/stock-docs/#/klinestock";
    URL_MAGIC_POINT = activity +"/activity/forapp/stock-docs/#/magicpoint";
    URL_QUOTE_LEVEL = activity +"/activity/forapp/market-purchase/#";
    URL_STOCK_RI_RULE = activity + "/activity/forapp/stock-docs/auto-invest.html#/rule";
    URL_PUSH_SETTING_WECHAT = activity + "/activity/forapp/push-setting/#/";
    URL_OPTION_GET_LV2 = activity + "/activity/market/2020/options-lv2";
    URL_RECAPTCHA_CHECKBOX = activity + "/activity/forapp/captcha/";
    // Ends in "/detail/" so that getCouponDetailUrl can append "category/couponId".
    URL_COUPON_DETAIL = activity + "/activity/forapp/reward/#/detail/";
    URL_HOTSPOT_RADAR = activity +"/activity/forapp/hot-vane";
    URL_CASH_PLUS_SEE_MORE = activity + "/activity/market/2019/cash-plus/";
    URL_FUND_MALL_INTRODUCE = activity + "/activity/market/2020/fund-publicity/";
    URL_CHIPS_DISTRIBUTION_EXPLAIN = activity +"/activity/forapp/stock-docs/#/chip";
    URL_PNLR_EXPLAIN_URL = activity +"/activity/forapp/stock-docs/#/pnl-calculation";
    URL_MY_ACTIVITIES = activity + "/activity";
    URL_INVITATION = activity + "/activity/forapp/invitation";
    // The reward page root. getCampaignCenterUrl builds a different route under the same path from
    // Api at call time.
    URL_REWARD = activity + "/activity/forapp/reward/#/";
    URL_GREY_MARKET_AGREEMENT = web + "/agreement/CHN-Grey_Agreement";
    URL_GREY_MARKET_RISK_DISCLOSURE = web + "/agreement/CHN-Grey_Risk_Disclosure";
    URL_ASSOCIATE_KEY_AGAIN = web + "/account/tigerkey";
    // The path starts with "/ams" but is joined to the web base, not the AMS base.
    URL_CLOSE_TWO_STEP = web + "/ams/security/2fa/uninstall/risk-agreement";
    URL_INSTITUTION_PRODUCT_AGREEMENT = web + "/agreement/UserAgreement";
    URL_INSTITUTION_PRIVACY_POLICY = web + "/agreement/PrivacyPolicy-TF";

    // Four fixed absolute community addresses. None of them follows any Api base.
    URL_COMPLEX_OPEN_TRADE_TBNZ = "https://community-site.example/TW/192936557563928";
    URL_COMPLEX_OPEN_TRADE_TBHK = "https://community-site.example/TW/192928486690912";
    URL_COMPLEX_OPEN_TRADE_TBSG = "https://community-site.example/TW/192938549973088";
    URL_COMPLEX_OPEN_TRADE_OYHER = "https://community-site.example/TW/192939509649440";

    // The last three pages use the web base, so they are null or stale in the same way as the
    // others until update() runs.
    URL_AGREEMENT_TBNZ_OTC = web + "/agreement/TBNZ-OTC";

    URL_CASH_BOOST_ACCOUNT = web + "/cash-boost-account";
    URL_TRADE_SEASON = web + "/earnseason";


  }

  public static String getGcsUrlByCgPlay(String gcsServiceId) {
    try {
      String uriJson = KernelPrefs.getServerUri();
      // With no saved JSON, parsing is skipped and the default address is used.
      if (!TextUtils.isEmpty(uriJson)) {
        ServerUri uri = ServerUri.fromJson(uriJson);
        // Both the parsed object and its gcs section are null-checked, so partial server data
        // falls through to the default instead of failing.
        if (uri != null && uri.getGcs() != null) {
          String gcsUrl = uri.getGcs().getUrl(gcsServiceId);
          // An empty lookup result counts as "not configured" and also falls through.
          if(!TextUtils.isEmpty(gcsUrl)){
            gcsUrl = gcsUrl + "/chat/?custRes=app";
            return gcsUrl;
          }
        }
      }
    } catch (Exception e) {
      // fall back to the default customer service url
    }

    // URL_GCS itself is null if update() has not run, so that is what the fallback returns then.
    return URL_GCS;
  }

  /**
   * Appends the PDF address as-is, with no encoding applied here. Depends on update() having set
   * URL_PDF_READER.
   */
  public static String getPdfWebReaderUrl(String pdfUrl) {
    return URL_PDF_READER + pdfUrl;
  }

  /**
   * Picks a help article by app language. Traditional Chinese is checked first, then non-Chinese,
   * and any other language takes the last branch. For example, an English app gets
   * URL_MOBILE_HELP_TRADE + "70?account_display=global".
   */
  public static String getOptionHelpUrl() {
    String result;
    if (LanguageUtil.isAppInTraditionalChinese()) {
      result = URL_MOBILE_HELP_TRADE + "57?account_display=global";
    } else if (LanguageUtil.isNonChinese()) {
      result = URL_MOBILE_HELP_TRADE + "70?account_display=global";
    } else {
      result = URL_MOBILE_HELP_TRADE + "77?account_display=global";
    }
    return result;
  }

  /**
   * Two-way choice: Traditional Chinese gets one article id with lang=zh_tw, and every other
   * language gets another id with lang=zh_cn.
   */
  public static String getWarrantHelpUrl() {
    String result;
    if (LanguageUtil.isAppInTraditionalChinese()) {
      result = URL_MOBILE_HELP_TRADE_HK + "652?account_display=global&lang=zh_tw";
    } else {
      result = URL_MOBILE_HELP_TRADE_HK + "449?account_display=global&lang=zh_cn";
    }
    return result;
  }

  /**
   * Same two-way language split as getWarrantHelpUrl, with a different pair of article ids.
   */
  public static String getCBBCHelpUrl() {
    String result;
    if (LanguageUtil.isAppInTraditionalChinese()) {
      result = URL_MOBILE_HELP_TRADE_HK + "653?account_display=global&lang=zh_tw";
    } else {
      result = URL_MOBILE_HELP_TRADE_HK + "450?account_display=global&lang=zh_cn";
    }
    return result;
  }

  /**
   * Adds the app's short version name as the ver query. For example, a short name of "8.1" gives
   * URL_NEW_FEATURE_INTRO + "?ver=8.1".
   */
  public static String getNewFeatureIntroUrl() {
    return URL_NEW_FEATURE_INTRO + "?ver=" + AndroidUtil.getVersionNameShort();
  }

  public static String getFfaServiceDeclaration() {
    return URL_FFA_SERVICE_DECLARATION;
  }

  /**
   * URL_FFA_QUALIFIED_INVESTOR already ends in "?skin=", so the current skin name becomes the
   * query value.
   */
  public static String getFfaQualifiedInvestorUrl() {
    return URL_FFA_QUALIFIED_INVESTOR + SkinConfigs.current();
  }

  /**
   * Omnibus accounts get account=bs and all others get account=ib. For example, passing true
   * yields URL_OPTION_RISK_EXAM + "?account=bs".
   */
  public static String getUrlOptionRiskExam(boolean isOmnibus) {
    return URL_OPTION_RISK_EXAM + "?account=" + (isOmnibus ? "bs" : "ib");
  }

  /**
   * Inserts a slash before the name. For example, "abc" gives URL_CLASSIC_FORM_DETAIL + "/abc".
   */
  public static String getClassicFormDetailUrl(String formName){
    return URL_CLASSIC_FORM_DETAIL + "/" + formName;
  }

  /**
   * Fills the %s in the private pattern with the id. If update() has not run, the pattern is null
   * and String.format throws a NullPointerException, so update() must run first.
   */
  public static String getCommunityUserLevelIntroduce(long userId){
    return String.format(URL_TIGER_COMMUNITY_USER_LEVEL , userId);
  }

  /**
   * Fundamental mode returns the fixed constant. Otherwise the share service supplies the link
   * each time this is called.
   */
  public static String getUrlForShareQrLink(boolean isFundamental) {
    return isFundamental ?
            URL_SHARE_QR_LINK_FUNDAMENTAL
            :
            KernelService.getShareService().getShareLinkString();
  }

  /**
   * Joins the region's enum name with the fixed suffix "xgsg" into a help-article path, and a null
   * region falls back to US. For example, Region.US gives Api.BASE_STOCK_WEB_URL +
   * "/help/detail/USxgsg". Reads the base at call time, not through update().
   */
  public static String getIpoRuleUrl(Region market) {
    if (market != null) {
      return Api.BASE_STOCK_WEB_URL + "/help/detail/" + market.name() + "xgsg";
    } else {
      return Api.BASE_STOCK_WEB_URL + "/help/detail/" + Region.US.name() + "xgsg";
    }
  }

  /**
   * Only the fixed redirect path is URL-encoded through UrlUtils. macroUrl is inserted into the
   * cid query unencoded.
   */
  public static String getCashPlusOpenUrl(String macroUrl){
    String completeRedirect = UrlUtils.toUrlEncoded( "/cashplus" );
    return Api.BASE_STOCK_WEB_URL + "/activity/market/2021/cash-plus/?cid=" + macroUrl + "&completeRedirect=" + completeRedirect;
  }

  public static String getSyepInfoUrl(String source){
    return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/syep/?cid=" + source;
  }
  /**
   * Puts the app language in the query before the "#/premarket" route.
   */
  public static String getUrlPrePostMarketNotice(){
    return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/stock-docs/?lang=" + LanguageUtil.getAppLanguage() + "#/premarket";
  }
  /**
   * accountId becomes a path segment unencoded. This one uses the web base, while the capability
   * pages below use the AMS base.
   */
  public static String getFundCkaUrl(String accountId) {
    return Api.BASE_STOCK_WEB_URL + "/accounts/update/" + accountId + "/cka";
  }

  /**
   * The capability pages below share the AMS base and the "/accounts/capability/{accountId}/"
   * prefix and differ only in the trailing segment.
   */
  public static String getFundEvaluationAndOaUrl(String accountId){
    return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/capability/" + accountId + "/fund";
  }
  public static String getTreasuryPermissionUrl(String accountId) {
    return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/capability/" + accountId + "/treasury";
  }

  public static String getTreasuryRiskAssessmentUrl(String accountId) {
    return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/capability/" + accountId + "/risk-assessment/treasuries";
  }
  /**
   * getRiskAssessmentUrl further down builds exactly this same path.
   */
  public static String getFundEvaluationUrl(String accountId) {
    return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/capability/" + accountId + "/risk-assessment/funds";
  }
  public static String getFcnQuestionnaireUrl(String accountId) {
    return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/capability/" + accountId + "/risk-assessment/fcn-knowledge";
  }
  public static String getFcnEvaluationUrl(String accountId) {
    return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/capability/" + accountId + "/fcn";
  }
  public static String getRiskAssessmentUrl(String accountId) {
    return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/capability/" + accountId + "/risk-assessment/funds";
  }

  /**
   * An update path, not a capability path, under the AMS base with the account id as a segment.
   */
  public static String verifyAddressUrl(String accountId) {
    return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/update/" + accountId + "/address-verify";
  }

  /**
   * The license check in Volatiles selects the TBSG agreement, and every other license gets the
   * TBNZ agreement.
   */
  public static String getCashPlusOpenAgreementUrl(){
    if (Volatiles.isTBSG()) {
      return Api.BASE_STOCK_WEB_URL + "/agreement/TBSG-Cashplus-agreement";
    } else {
      return Api.BASE_STOCK_WEB_URL + "/agreement/TBNZ-Cash_Plus_2_Agreement";
    }
  }

  /**
   * Same license split as getCashPlusOpenAgreementUrl, for the disclosure document.
   */
  public static String getCashPlusDepositAgreementUrl(){
    if (Volatiles.isTBSG()) {
      return Api.BASE_STOCK_WEB_URL + "/agreement/TBSG-cashplus-RDS";
    } else {
      return Api.BASE_STOCK_WEB_URL + "/agreement/TBNZ-Cash_Plus_2_Disclosure_Individual";
    }
  }

  /**
   * Accounts the trade service reports as FD or ND get the help page with account_display=global.
   * All others get the one with account_display=standard.
   */
  public static String getMobileHelpUrl(){
    if (KernelService.getTradeService().isUsingFdOrNd()) {
      return URL_MOBILE_HELP;
    } else {
      return URL_OMNIBUS_HELP;
    }
  }

  /**
   * SGP and CHN get "/help". AUS and NZL each get a specific article. Any other region also lands
   * on "/help", so only AUS and NZL differ from the default.
   */
  public static String getHelpFaqUrl(){
    String result;
    String helpUrl = Api.BASE_STOCK_WEB_URL;
    if( Volatiles.isSgpRegion() || Volatiles.isCHNRegion() ) {
      result = helpUrl + "/help";
    } else if( Volatiles.isAusRegion() ){
      result = helpUrl + "/help/detail/53942940";
    } else if( Volatiles.isNZLRegion() ){
      result = helpUrl + "/help/detail/79429840";
    }else{
      result = helpUrl + "/help";
    }
    return result;
  }

  /**
   * Both values go into the query unencoded.
   */
  public static String getOptionMVPUrl(String accountId, String symbol){
    return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/option-mvp/?account_id=" + accountId + "&symbol="+symbol;
  }

  /**
   * Uses a fixed host and ignores the Api bases and the environment switch.
   */
  public static String getDebitCardCashbackSg(String accountId){
    return "https://www.brokerage-sg.example/activity/forapp/debit-card/?account_id=" + accountId;
  }

  /**
   * Builds the same shape as getAgreementUrl: web base, "/agreement/", then the code.
   */
  public static String getCommonAgreementUrl(String linkCode){
    return Api.BASE_STOCK_WEB_URL + "/agreement/" + linkCode;
  }

  /**
   * URL_COUPON_DETAIL ends in "/detail/". For example, "a" and "7" give URL_COUPON_DETAIL + "a/7".
   */
  public static String getCouponDetailUrl(String category, String couponId){
    return URL_COUPON_DETAIL + category + "/" + couponId;
  }

  /**
   * Help article on account types. If the account is neither omnibus nor virtual, the result is
   * null. Otherwise the regions are tested in the order CHN, SGP, HKG, IDN, NZL, AUS, the first
   * true check picks the article, and an unmatched region gives null. Callers must handle null.
   */
  public static String getAssetDetailAccountTypeExplainUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/18317202";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/account-types";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/36702532";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/23036624";
    } else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/56447120";
    } else if(Volatiles.isAusRegion()) {
      url += "/help/detail/56717261";
    } else {
      url = null;
    }

    return url;
  }
  /**
   * No account or region check: it always returns the same article under the web base.
   */
  public static String getDigiccyAssetDetailExplainUrl(){
    String url = Api.BASE_STOCK_WEB_URL;
    url += "/help/detail/74055241";
    return url;
  }



  /**
   * Checked before anything else: when the ExplanationEntryHide feature flag is on, the result is
   * null whatever the account or region.
   */
  public static String getRiskLearnMoreUrl(){
    if (FeaturesConfigModel.isTrue("ExplanationEntryHide")){
      return null;
    }
    // Same account gate as the other help getters. This region chain has no AUS branch, so AUS
    // falls to null.
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/73691445";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/risk-management";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/94539474";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/94634140";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/10414810";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * The margin-account getters from here to getSecMarginAccountAssetAvailableFundsUrl share one
   * shape. Null unless omnibus or virtual, then CHN, SGP, HKG, IDN, NZL in that order, with null
   * for any other region, AUS included.
   */
  public static String getSecMarginAccountAssetSecurityUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/10704094";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/80694218";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/69422061";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/97908460";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/59443982";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * Its article ids are the same as those of getSecCashAccountAssetDailyPNLUrl and
   * getLiteHoldingTodayPNLUrl for the regions they have in common.
   */
  public static String getSecMarginAccountAssetDailyPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/54232710";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/29136754";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/90677480";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/33310024";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/93474964";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecMarginAccountAssetPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/88177645";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/14642826";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/61212790";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/98301540";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/60867705";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecMarginAccountAssetUnrealizedPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/81183693";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/34124194";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/09445925";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/13890782";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/50369147";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * Builds the string with +=, so the base is read once at the top. Replacing it later in the
   * method would drop the path.
   */
  public static String getSecMarginAccountAssetRealizedPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/83605629";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/27248204";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/06816159";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/81908882";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/66696923";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecMarginAccountAssetFrozenFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/75729804";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/99094914";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/56351941";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/09603544";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/01298914";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecMarginAccountAssetLeverageUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/68352694";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/55667744";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/22388747";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/52614028";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/14341894";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecMarginAccountAssetT0TradingLeftUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/87094344";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/49251055";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/70112442";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/77862444";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/73180541";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * Unlike the margin getters around it, this chain also has an AUS branch, so AUS users get an
   * article instead of null.
   */
  public static String getAssetEstCashBalanceUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/56580457";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/72885845";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/54531852";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/62099439";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/47937764";
    }else if(Volatiles.isAusRegion()) {
      url += "/help/detail/01349414";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecMarginAccountAssetMaxBuyingPowerUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/79797429";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/19229580";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/32459242";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/92488451";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/34288630";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecMarginAccountAssetAvailableFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/37413041";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/70748444";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/55060157";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/79161695";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/11030652";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * The cash-account getters from here to getSecCashAccountAssetFrozenFundsUrl check CHN, SGP,
   * HKG, NZL, AUS and have no IDN branch, so IDN gets null.
   */
  public static String getSecCashAccountAssetSecurityUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/10704094";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/80694218";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/69422061";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/59443982";
    } else if(Volatiles.isAusRegion()) {
      url += "/help/detail/94412050";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * For CHN, SGP, HKG and NZL this returns the same articles as getSecCashAccountAssetSecurityUrl;
   * only the AUS article differs.
   */
  public static String getSecCashAccountAssetTotalSecValueUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/10704094";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/80694218";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/69422061";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/59443982";
    } else if(Volatiles.isAusRegion()) {
      url += "/help/detail/17614531";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecCashAccountAssetDailyPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/54232710";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/29136754";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/90677480";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/93474964";
    }else if(Volatiles.isAusRegion()) {
      url += "/help/detail/10097440";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecCashAccountAssetPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/88177645";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/14642826";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/61212790";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/60867705";
    }else if(Volatiles.isAusRegion()) {
      url += "/help/detail/60697410";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecCashAccountAssetUnrealizedPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/81183693";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/34124194";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/09445925";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/50369147";
    }else if(Volatiles.isAusRegion()) {
      url += "/help/detail/39564238";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecCashAccountAssetRealizedPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/83605629";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/27248204";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/06816159";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/66696923";
    }else if(Volatiles.isAusRegion()) {
      url += "/help/detail/62794019";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * Its non-AUS article ids match those of getSecMarginAccountAssetMaxBuyingPowerUrl for the same
   * regions.
   */
  public static String getSecCashAccountAssetBuyPowerUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/79797429";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/19229580";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/32459242";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/34288630";
    }else if(Volatiles.isAusRegion()) {
      url += "/help/detail/06778104";
    }else {
      url = null;
    }

    return url;
  }

  public static String getSecCashAccountAssetFrozenFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/75729804";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/99094914";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/56351941";
    }else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/01298914";
    }else if(Volatiles.isAusRegion()) {
      url += "/help/detail/52768994";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * Account-gated, but with no region branch: every omnibus or virtual account gets the same
   * slug-named article.
   */
  public static String getSecNetCashBalanceUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL
            + "/help/detail/contra-cashbalance";
    return url;
  }

  public static String getSecSettledCashUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL
            + "/help/detail/contra-settledcashbalance";
    return url;
  }

  public static String getSecUnsettledCashUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL
            + "/help/detail/contra-unsettledcashbalance";
    return url;
  }

  public static String getSecCreditLimitUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL
            + "/help/detail/contra-creditlimit";
    return url;
  }

  public static String getSecAccruedInterestUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL
            + "/help/detail/contra-accruedinterest";
    return url;
  }

  /**
   * The futures getters check only CHN, SGP, HKG and IDN, so NZL and AUS get null here, unlike the
   * stock getters.
   */
  public static String getFutAssetEstTotalEquityUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/95941800";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/50405483";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/01062121";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/87385473";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFutAssetPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/94273082";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/06907604";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/85888847";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/78326164";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFutAssetUnrealizedPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/43119144";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/51686462";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/86407822";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/99099744";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFutAssetRealizedPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/90895944";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/24842948";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/12736914";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/24868291";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFutAssetTodayRealizedPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/97846768";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/88080346";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/80789004";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/62942821";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * Its IDN article id differs from the IDN id used by getSecMarginAccountAssetAvailableFundsUrl,
   * while the other three regions match it.
   */
  public static String getFutAssetAvailableFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/37413041";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/70748444";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/55060157";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/11030652";
    }else {
      url = null;
    }

    return url;
  }
  public static String getFutAssetFrozenFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/75729804";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/99094914";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/56351941";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/01298914";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFutAssetCashUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/56580457";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/72885845";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/54531852";
    } else if (Volatiles.isIDNRegion()) {
      url += "/help/detail/47937764";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * The fund getters check only CHN, SGP and HKG. Every other region, and any account that is
   * neither omnibus nor virtual, gets null.
   */
  public static String getFundMarginAccountAssetFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/91308322";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/3754264";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/39760941";
    }else {
      url = null;
    }

    return url;
  }
  public static String getFundMarginAccountAssetPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/24635794";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/45057597";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/43526027";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundMarginAccountAssetEstCashBalanceUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/56580457";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/72885845";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/54531852";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundMarginAccountAssetFrozenFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/75729804";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/99094914";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/56351941";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundMarginAccountAssetLeverageUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/68352694";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/55667744";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/22388747";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundMarginAccountAssetBuyingPowerUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/79797429";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/19229580";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/32459242";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundMarginAccountAssetAvailableFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/37413041";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/70748444";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/55060157";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundCashAccountAssetFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/91308322";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/3754264";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/39760941";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundCashAccountAssetPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/24635794";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/45057597";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/43526027";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundCashAccountAssetEstCashBalanceUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/56580457";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/72885845";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/54531852";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundCashAccountAssetBuyingPowerUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/79797429";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/19229580";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/32459242";
    }else {
      url = null;
    }

    return url;
  }

  public static String getFundCashAccountAssetFrozenFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/75729804";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/99094914";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/56351941";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * Checks the widest chain in this family, six regions in the order CHN, SGP, HKG, IDN, NZL, AUS,
   * before falling back to null.
   */
  public static String getLiteHoldingTodayPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/54232710";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/29136754";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/90677480";
    } else if (Volatiles.isIDNRegion()){
      url += "/help/detail/33310024";
    } else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/93474964";
    } else if (Volatiles.isAusRegion()){
      url += "/help/detail/10097440";
    }else {
      url = null;
    }

    return url;
  }

  public static String getLiteHoldingPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/88177645";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/14642826";
    } else if (Volatiles.isHkgRegion()) {
      url += "/help/detail/61212790";
    } else if (Volatiles.isIDNRegion()){
      url += "/help/detail/98301540";
    } else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/60867705";
    } else if (Volatiles.isAusRegion()){
      url += "/help/detail/60697410";
    }else {
      url = null;
    }

    return url;
  }

  /**
   * Delegates by account type: the cash variant when isCashAccount(false) is true, the margin
   * variant otherwise. The account gate and the region coverage come from whichever method is
   * called, so AUS gets an article only through the cash branch.
   */
  public static String getLiteHoldingUnrealizedPNLUrl(){
    return KernelService.getTradeService().isCashAccount(false)
            ? getSecCashAccountAssetUnrealizedPNLUrl()
            : getSecMarginAccountAssetUnrealizedPNLUrl();
  }

  /**
   * Yesterday's P&L is served by the fund-account P&L articles, cash or margin by the same
   * isCashAccount(false) check. Regions outside CHN, SGP and HKG get null.
   */
  public static String getLiteHoldingYesterdayPNLUrl(){
    return KernelService.getTradeService().isCashAccount(false)
            ? getFundCashAccountAssetPNLUrl()
            : getFundMarginAccountAssetPNLUrl();
  }

  public static String getPositionCostTypeUrl(){
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isCHNRegion()) {
      url += "/help/detail/17491617";
    } else if (Volatiles.isSgpRegion()) {
      url += "/help/detail/30263632";
    } else if (Volatiles.isAusRegion()) {
      url += "/help/detail/72416408";
    } else if(Volatiles.isNZLRegion()) {
      url += "/help/detail/16947286";
    } else {
      String actualWebUrl = Api.getStockWebUrl("COMMON");
      if (!TextUtils.isEmpty(actualWebUrl)) {
        url = actualWebUrl;
        url += "/help/detail/17491617";
      } else {
        url = url + "/help";
      }
    }
    return url;
  }

  /**
   * The checks run in the order TBSG through the trade service, TBHK through the license string,
   * then TBKIWI, with a default article for everything else. An account matching more than one
   * check gets the first. The empty initial value is always overwritten.
   */
  public static String getTigerVaultHelpUrl() {
    String url = "";
    if (KernelService.getTradeService().isTBSG()) {
      url = Api.BASE_STOCK_WEB_URL + "/help/detail/11549642";
    } else if ("TBHK".equalsIgnoreCase(Volatiles.getLicenseOrHint())) {
      url = Api.BASE_STOCK_WEB_URL + "/help/detail/80349440";
    } else if (KernelService.getTradeService().isTBKIWI()) {
      url = Api.BASE_STOCK_WEB_URL + "/help/detail/53510224";
    } else {
      url = Api.BASE_STOCK_WEB_URL + "/help/detail/30183444";
    }
    return url;
  }

  /**
   * A non-null market adds the region's enum name as the market query. Null omits the query and
   * returns the plain page.
   */
  public static String getStockRIRulesUrl(Region market) {
    if (market != null) {
      return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/stock-docs/auto-invest.html?market=" + market.name();
    } else {
      return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/stock-docs/auto-invest.html";
    }
  }

  public static String getStockRICalculatorRulesUrl() {
    return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/stock-docs/auto-invest.html#/calculator";
  }

  /**
   * Host of the trade server of the account in use: the virtual (paper) trade host, the omnibus
   * trade host, else the IB trade host.
   */
  public static String getTradeHost() {
    // A null trade service skips both checks and yields the IB host.
    com.quaroza.kernel.services.ITradeService tradeService = KernelService.getTradeService();
    // Virtual is tested before omnibus, so an account reporting both gets the virtual host.
    if (tradeService != null && tradeService.isUsingVirtual()) {
      return Api.BASE_VIRTUAL_TRADE_URL;
    }
    if (tradeService != null && tradeService.isUsingOmnibus()) {
      return Api.BASE_OMNIBUS_TRADE_URL;
    }
    return Api.BASE_IB_TRADE_URL;
  }

  public static String getFaTransactionsUrl() {
    return Api.BASE_STOCK_WEB_AMS_URL + "/ams/fa/transactions";
  }

  public static String getPricingPlanUrl() {
    return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/pricing-plan";
  }

  /**
   * The id goes in the query before the "#/cancel" route, so the page opens on the cancel view for
   * that plan.
   */
  public static String getRICancelInterceptUrl(long id) {
    return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/stock-docs/auto-invest.html?id=" + id + "#/cancel";
  }


  public static String getFractionalSharesHelpUrl(){
    return Api.BASE_STOCK_WEB_URL + "/help/detail/19154664";
  }

  /**
   * Each license maps to a fixed absolute address that ignores the Api bases. When none of the
   * five checks matches, the result is an empty string, not null.
   */
  public static String getMarginTradingHelpUrl(){
    String marginTradingHelpUrl = "";
    if (KernelService.getTradeService().isTBSG()) {
      marginTradingHelpUrl = "https://www.brokerage-sg.example/help/detail/margin-trading-n-short-selling";
    } else if (KernelService.getTradeService().isTBHK()) {
      marginTradingHelpUrl = "https://www.brokerage-hk.example/help/detail/93968636";
    } else if (KernelService.getTradeService().isTBNZ()) {
      marginTradingHelpUrl = "https://www.brokerage-global.example/help/detail/22113424";
    } else if (KernelService.getTradeService().isTBMS()) {
      marginTradingHelpUrl = "https://www.brokerage-ms.example/help/detail/81734572";
    } else if (KernelService.getTradeService().isTBKIWI()) {
      marginTradingHelpUrl = "https://www.brokerage-kiwi.example/help/detail/76794701";
    }
    return marginTradingHelpUrl;
  }

  /**
   * 根据牌照获取不同的绑卡地址
   */
  public static String getAddBankCardUrl() {
    // The first matching pair wins: TFNZ or TBKIWI gets the akahu deposit path, TBNZ or TBHK gets
    // the HKD path, and any other license gets the SGD add-card path. All three sit under the AMS
    // base read at call time.
    String baseUrl;
    if (KernelService.getTradeService().isTFNZ()
            || KernelService.getTradeService().isTBKIWI()) {
      baseUrl = Api.BASE_STOCK_WEB_AMS_URL + "/ams/deposit/akahu";
    } else if (KernelService.getTradeService().isTBNZ()
            || KernelService.getTradeService().isTBHK()) {
      baseUrl = Api.BASE_STOCK_WEB_AMS_URL + "/ams/deposit/HKD/citic/dda";
    } else {
      baseUrl = Api.BASE_STOCK_WEB_AMS_URL + "/ams/deposit/SGD/dda/add";
    }
    return baseUrl;
  }

  public static String getIdleCashUrl(){
    return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/idle-cash/";
  }

  public static String getCreditLineUrl(){
    return Api.BASE_STOCK_WEB_ACTIVITY_URL+"/activity/forapp/stock-docs/credit-line.html";
  }

  /**
   * Same result as getCommonAgreementUrl for the same argument.
   */
  public static String getAgreementUrl(String typeId){
    return Api.BASE_STOCK_WEB_URL+"/agreement/"+typeId;
  }

  /**
   * The received flag alone chooses between the history path and the apply path under the same AMS
   * corporate-action prefix, with the id as the last segment.
   */
  public static String getDividendDetailUrl(String id, boolean received) {
    String url = null;
    if (received) {
      // 已到账详情
      url = Api.BASE_STOCK_WEB_AMS_URL + "/ams/corpaction/dividend/history/" + id;
    } else {
      // 待到账详情
      url = Api.BASE_STOCK_WEB_AMS_URL + "/ams/corpaction/dividend/apply/" + id;
    }
    return url;
  }

  /**
   * A fragment route under the reward page, read from Api at call time instead of from URL_REWARD.
   */
  public static String getCampaignCenterUrl() {
    return Api.BASE_STOCK_WEB_ACTIVITY_URL + "/activity/forapp/reward/?#/activityList";
  }

  /**
   * The digital-asset getters share the account gate and give an article only for HKG. Every other
   * region returns null early.
   */
  public static String getDigiAssetTotalAssetsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isHkgRegion()) {
      url += "/help/detail/75185609";
    } else {
      return null;
    }
    return url;
  }
  public static String getDigiAssetUnrealizedPNLUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isHkgRegion()) {
      url += "/help/detail/41931634";
    } else {
      return null;
    }
    return url;
  }
  public static String getDigiAssetAvailableFundsUrl(){
    if (!KernelService.getTradeService().isUsingOmnibus()
            && !KernelService.getTradeService().isUsingVirtual()){
      return null;
    }
    String url = Api.BASE_STOCK_WEB_URL;
    if (Volatiles.isHkgRegion()) {
      url += "/help/detail/47721762";
    } else {
      return null;
    }
    return url;
  }

}
