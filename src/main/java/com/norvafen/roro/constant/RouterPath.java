/*
 * Collects path strings that name the app's screens and fragments under one interface, so other
 * code can refer to a shared constant name instead of a literal. Fields of an interface are
 * implicitly public, static and final, so each value is a compile-time constant. Every value
 * starts with a slash and continues in slash-separated segments. The first segment groups related
 * targets such as main, home, my or help. Nothing here holds state or runs code; the constants are
 * only read.
 */
package com.norvafen.roro.constant;

/**
 * scene: 路由器常量
 */
public interface RouterPath {
    /**
     * Compile-time constants are inlined into every class that reads them, so a reader sees a
     * changed value only after that class is recompiled too.
     */
    String MAIN_WEBVIEW_ACTIVITY = "/main/webview";
    String HOME_INFORM_ACTIVITY = "/home/inform";//告知
    String MONEY_OUT_ACTIVITY = "/home/money/out";
    String SWIFT_ACTIVITY = "/home/swift";//换币
    String AUTHENTICATION_ACTIVITY = "/authentication/activity";//实名认证
    String DEPOSIT_ACTIVITY = "/home/deposit";//充值币种选择页面
    String DEPOSIT_DETAILS_ACTIVITY = "/home/deposit/details";//充值
    String VERIFIED_EMAIL_ADDRESS_ACTIVITY = "/verified/email/address/activity";//邮箱验证
    String CHANG_MOBILE_PHONE_ACTIVITY = "/chang/mobile/phone/activity";//更换手机号
    String MOBILE_PHONE_MUMBER_ACTIVITY = "/mobile/phone/number/activity";//输入手机验证码
    String CHANGE_EMAIL_PASSWORD_ACTIVITY = "/change/email/password/activity";//修改密码
    String MODIFY_EMAIL_ACTIVITY = "/modify/email/activity";//修改邮箱
    String EDIT_MAILBOX_ACTIVITY = "/edit/mailbox/activity";//编辑邮箱
    String EMAIL_VERIFICATION_CODE_ACTIVITY = "/email/verification/code/activity";//邮箱验证码验证
    String NEWS_DETAILS_ACTIVITY = "/news/details";//消息详情
    String PRIVACY_INFO_ACTIVITY = "/privacy/info/activity";//隐私政策
    String REGISTER_ACTIVITY = "/register/activity";//注册
    String MY_FEEDBACK_ACTIVITY = "/my/feedback/activity";//意见反馈
    String USER_PROFILE_ACTIVITY = "/user/profile";//个人资料
    String MY_FOLLOW_FANS_ACTIVITY ="/my/follow/fans";//关注和粉丝
    String ACCOUNT_MANAGEMENT_ACTIVITY = "/account/management/activity";//账号管理
    String RO_DETAILS_ACTIVITY = "/ro/details";//ro记录详情页
    String FUND_ORDER_ACTIVITY = "/home/fund/order";//资金流水
    String SPLASH_ACTIVITY = "/splash/activity";//闪屏页面
    String HELP_CENTER_ACTIVITY = "/help/center/activity";//帮助中心
    String MARKET_SETTING_ACTIVITY = "/market/setting/activity";//行情设置
    /**
     * FLASH_PUBLISH_ACTIVITY and FLASH_REPORT_ACTIVITY use the /fans/ prefix while
     * FLASH_DETAILS_ACTIVITY uses /flash/, so match paths by the string value, not by the constant
     * name.
     */
    String FLASH_PUBLISH_ACTIVITY = "/fans/publish";
    String DEPOSIT_METHODS_ACTIVITY = "/deposit/methods";//存款种类选择
    String FREE_TIME_ACTIVITY = "/free/time";//自由时间查询

    String FLASH_REPORT_ACTIVITY = "/fans/report";
    String FLASH_DETAILS_ACTIVITY = "/flash/details";
    String COMMUNITY_SETUP_ACTIVITY = "/community/setup/activity";
    String VERIFICATION_ACTIVITY = "/verification/activity";
    String HOME_INFORM_DETAILS_ACTIVITY = "/home/inform/details";
    String AUTO_EXIT_ACTIVITY = "/auto/exit";
    String MAIN_LANGUAGE_ACTIVITY = "/main/language";
    String TRADING_DETAILS_ACTIVITY = "/home/trading/details";
    /**
     * All five fragment paths sit under /main/, beside the main activity paths, apart from the
     * activity entries that use other prefixes.
     */
    String TRADING_FRAGMENT = "/main/trading";
    String COMMUNITY_FRAGMENT = "/main/community";
    String HOME_FRAGMENT = "/main/home";
    String MARKET_FRAGMENT = "/main/market";
    String MY_FRAGMENT = "/main/my";
    String MAIN_ACTIVITY = "/main/index";
    /**
     * MAIN_ACTIVITY2 extends MAIN_ACTIVITY's path by one segment; they are two different strings
     * and so two separate keys.
     */
    String MAIN_ACTIVITY2 = "/main/index/main";
    String MY_TOPIC_ACTIVITY = "/my/topic";
    String TA_CONTENT_ACTIVITY = "/ta/content";
    String MAIN_NEWS_FRAGMENT = "/main/news";
    String HELP_CENTER_DATE_ACTIVITY = "/help/center/date/activity";
    String HELP_CENTER_DATE_INFO_ACTIVITY = "/help/center/date/info/activity";
    String MY_PRIVACY_ACTIVITY = "/my/privacy/activity";
    String SETTING_ACTIVITY = "/setting/activity";
    String SEARCH_ACTIVITY = "/main/search";
    String MY_NEWS_ACTIVITY = "/home/my/news";
    /**
     * COMMUNITY_FRAGMENT_NEWS is not under /main/ as COMMUNITY_FRAGMENT is; the two values share
     * no segment.
     */
    String COMMUNITY_FRAGMENT_NEWS = "/community/fragment";
    String APP_VERSION_ACTIVITY = "/app/version/activity";
    String ABOUT_VERSION_ACTIVITY = "/about/version/activity";
    String APP_VERSION_DATA_ACTIVITY = "/app/version/data/activity";
    String CHANGE_PASSWORD_ACTIVITY = "/change/password/activity";
    String SWITCH_ACCOUNT_ACTIVITY = "/switch/account";
    String RETRIEVE_PASSWORD_ACTIVITY = "/retrieve/password/activity";
    String RETRIEVE_MOBILE_PASSWORD_ACTIVITY = "/retriieve/mobile/password/activity";
    String RETRIEVE_EMAIL_PASSWORD_ACTIVITY = "/retriieve/email/password/activity";
    String EMAIL_LOGON_ACTIVITY = "/email/logon/activity";
    String SECURITY_SETTING_ACTIVITY = "/security/setting/activity";
    String UP_EMAIL_VERIFICATION_ACTIVITY = "/up/email/verification//activity";
    String UP_MOBILE_PHONE_ACTIVITY = "/up/mobile/phone/activity";
    String LOGIN_DEVICE_ACTIVITY = "/login/device";
}
