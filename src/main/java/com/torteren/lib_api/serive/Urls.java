/*
 * Holds server endpoint paths as public static final string constants, grouped by feature: login
 * and registration, devices, account opening, notices, statements, profile edits, topics and fans,
 * watchlist groups, currency exchange, deposits and withdrawals, referrals, quote permissions and
 * search. None of the paths starts with a slash, so each is meant to be joined after a base
 * address rather than used as an absolute route. Several constants hold the same path, or paths
 * that differ only in letter case, so a distinct constant name does not mean a distinct server
 * route. The values are compile-time constants, so code that uses them keeps the value it was
 * built with until it is rebuilt.
 */
package com.torteren.lib_api.serive;

/**
 * Only static constants live here and nothing changes at runtime, so callers read each path
 * through the class name without creating an instance.
 */
public class Urls {

    /*
     * 将API接口地址抽成变量
     * */
    public static final String API_COUNTRY_CODE = "Api/refdata/GetAllCountry";
    /**
     * The question paths share the lowercase api/question/ prefix and differ only in the last
     * segment, while the country-code path above starts with a capital Api; each path is sent
     * exactly as written.
     */
    public static final String API_QUESTION_LIST = "api/question/GetCategory";
    public static final String API_QUESTION_ID = "api/question/GetById";
    public static final String API_QUESTION_QUERY = "api/question/Query";
    public static final String API_QUESTION_CATEGORY_ID = "api/question/GetByCategoryId";
    /**
     * The api/home/ paths in this block cover login, registration and code sending before a
     * session exists, while the api/member/ variants mixed in with them belong to a member scope.
     */
    public static final String API_GET_ACCOUNTS = "api/home/GetAccounts";
    public static final String API_LOGON_EMAIL = "api/home/logonemail";
    /**
     * Compare with API_MEMBER_EMAIL_CODE below: both send an email code, but this one is under
     * api/home/ in all lowercase, and the other is under api/member/ in mixed case, so they are
     * two separate routes.
     */
    public static final String API_SEND_EMAIL_CODE = "api/home/sendemailcode";
    public static final String API_VERIFY_EMAIL = "api/member/VerifyEmail";
    /**
     * API_VERIFY_MOBILE and API_MEMBER_VERIFY_MOBILE on the next line end in the same verifymobile
     * segment but sit under different prefixes; choose between them by prefix, because the last
     * segment alone does not identify the route.
     */
    public static final String API_VERIFY_MOBILE = "api/home/verifymobile";
    public static final String API_MEMBER_VERIFY_MOBILE = "api/member/verifymobile";
    public static final String API_MEMBER_EMAIL_CODE = "api/member/SendEmailCode";
    public static final String API_HOME_REGISTER = "api/home/Register";
    /**
     * The constant below reuses the same findpwd stem with a byemail suffix, so the two
     * password-recovery routes differ only in that suffix.
     */
    public static final String API_FINDE_PASSWORD = "api/home/findpwd";
    // 通过邮箱找回密码
    public static final String API_FIND_PASSWORD_EMAIL = "api/home/findpwdbyemail";
    /**
     * IsUsableEmail and IsExistMobile on the next line are both lookups under api/member/ that
     * check an email or a mobile number.
     */
    public static final String API_IS_USABLE_EMAIL = "api/member/IsUsableEmail";
    public static final String API_IS_MOBILE = "api/member/IsExistMobile";
    /**
     * Logon here, LogonMobile on the next line and logonemail above are three separate login
     * routes under api/home/, one per credential type.
     */
    public static final String API_ACCOUNT_LOGON = "api/home/Logon";
    public static final String API_ACCOUNT_LOGONMOBILE = "api/home/LogonMobile";
    /**
     * Unlike the other constants, this path already contains a query string with source=Android.
     * Any extra parameter added by string concatenation must start with & rather than ?.
     */
    public static final String API_CHECK_UPDATE = "api/appversion/GetLatest?source=Android";
    /**
     * The add and remove device paths form a pair under api/deviceinfo/; Get, below, reads the
     * device information back.
     */
    public static final String API_ADD_DEVICE = "api/deviceinfo/add"; //绑定设备
    public static final String API_REMOVE_DEVICE = "api/deviceinfo/remove";  //解绑设备
    // 获取设备信息
    public static final String API_DEVICE_INFO_GET = "api/deviceinfo/Get";

    /**
     * The segment multipleDevice is written in lower camel case, unlike the capitalised Get and
     * the lowercase add and remove under the same api/deviceinfo/ prefix.
     */
    public static final String API_MULTIPLE_DEVICE_ENABLE = "api/deviceinfo/multipleDevice";   //查看是否可以进行多设备登录
    public static final String API_MEMBER_TRADE_TIME = "api/member/SetTradeTime"; //交易有效时间
    public static final String API_QUERY_ACCOUNT = "api/accountindividual/QueryAccount"; //查询帐号信息
    public static final String API_IS_PRO_USER = "api/accountindividual/IsProfessional";
    public static final String API_SEND_SMS = "api/home/SendSms";
    public static final String API_VERIFY_CODE = "api/home/VerifyCode";
    /**
     * API_PRIVACY_AGREEMENT further down holds the same string as API_REF_DATA, so both constants
     * name one route, and changing one without the other splits them apart.
     */
    public static final String API_REF_DATA = "api/refdata/GetAgreement";
    /**
     * The two Tiger paths share the api/Tiger/ prefix with a capital T, unlike the lowercase
     * segments used elsewhere.
     */
    public static final String API_TRADE_AUTHORIZATION = "api/Tiger/TradeAuthorization";
    public static final String API_TIGER_AUTH_CODE = "api/Tiger/GetTigerAuthCode";
    public static final String API_ACCOUNT_TRADE_PERMISSION = "api/refdata/GetAccountTradePermission"; //交易权限
    /**
     * SwitchLogon is under api/home/ beside the other login routes.
     */
    public static final String API_SWITCH_LOGON = "api/home/SwitchLogon";
    public static final String API_GET_SHARE_POSTER = "api/refdata/SharePoster";
    public static final String API_GET_PROMOTION = "api/home/GetPromotion";
    /**
     * This assets path, like QueryAccount and IsProfessional above, is under
     * api/accountindividual/, the prefix that also holds the account-opening uploads below.
     */
    public static final String API_TIGER_ACCOUNT_ASSETS = "api/accountindividual/GetTigerAccountAssets";

    //美股账号相关接口
    public static final String API_UPLOAD_INDIVIDUAL = "api/accountindividual/UploadIndividual";
    /**
     * The upload paths in this block and Apply at its end share the api/accountindividual/ prefix,
     * and each Upload segment names the part of the application it carries.
     */
    public static final String API_UPLOAD_DETAIL = "api/accountindividual/UploadDetail";
    public static final String API_UPLOAD_ADDRESS = "api/accountindividual/UploadAddressAndCareer";
    public static final String API_UPLOAD_DATA_FILE = "api/accountindividual/UploadCertFile";
    public static final String API_UPLOAD_TAX = "api/accountindividual/UploadTax";
    public static final String API_UPLOAD_BENEFICIARY = "api/accountindividual/UploadBeneficiary";
    public static final String API_ACCOUNTINDIVIDUAL_APPLY = "api/accountindividual/Apply";

    //美股账号资料编辑接口
    public static final String API_ACCOUNTINDVIDUAL_EDIT = "api/accountindividual/Edit";
    /**
     * This path alone spells accountIndividual with a capital I, unlike the api/accountindividual/
     * prefix of its neighbours; it is sent with that casing.
     */
    public static final String API_ACCOUNTINDVIDUAL_UP_LOADFILE = "api/accountIndividual/UploadFile";
    /**
     * Edit, UploadFile and GetInfo form the editing group, separate from the Upload paths used
     * when the account application is first submitted.
     */
    public static final String API_ACCOUNTINDVIDUAL_GET_INFO = "api/accountindividual/GetInfo";

    //获取我的账户第三方余额
    public static final String API_GET_FUNDS = "api/accountindividual/GetFunds";


    /*公告相关*/
    //获取最新版本
    public static final String API_VERSION_GET = "api/appversion/Get";
    //获取公告
    public static final String API_NOTICE_GET_DATA = "api/notice/getData";
    //获取版本信息列表
    public static final String API_VERSION_DATA = "api/appversion/GetData";
    //获取未读公告
    public static final String API_NO_READ = "api/notice/GetNoRead";
    //标记已阅读
    public static final String API_NOTICE_MARK_READ = "api/notice/markRead";
    //阅读公告
    public static final String API_NOTICE_READ = "api/notice/Read";
    /*推送*/
    //获取推送数据
    public static final String API_PUSH_DATA = "api/news/GetData";


    /*节假日公告*/
    public static final String API_GET_TRADE_DATE = "api/refdata/GetFestivalNotice";

    /*查询账单日期列表*/
    public static final String API_GET_BILL_DATE = "api/report/GetBillDate";

    /*获取pdf账单信息（po型）*/
    public static final String API_GET_PDF_BILL = "api/report/GetBill";

    /*查询账单日期列表(pro型)*/
    public static final String API_GET_STOCK_DATE = "api/report/GetStockDate";

    /*获取pdf账单信息（pro型）*/
    public static final String API_GET_PDF_STOCK_BILL = "api/report/GetStock";

    /*查询账单日期列表(基金型)*/
    public static final String API_GET_FUND_DATE = "api/report/GetFundDate";

    /*获取pdf账单信息（基金型）*/
    public static final String API_GET_PDF_FUND_BILL = "api/report/GetFund";

    /*获取意见反馈帮助问题*/
    public static final String API_GET_CUSTOMER_SERVICE = "api/home/GetCustomerService";

    /*意见反馈帮助新增反馈*/
    public static final String API_FEEDBACK_ADD = "api/feedback/Add";

    /*上传文件*/
    public static final String API_UPLOAD_PHOTO = "api/member/UploadPhoto";
    /**
     * The photo upload is under api/member/, while this general file upload is under api/topic/
     * next to the other topic paths, so the two are different routes.
     */
    public static final String API_UPLOAD_FILE = "api/topic/uploadFile";

    /*会员信息*/
    public static final String API_TRADE_PWD_CHECK = "api/member/IsSetTradePwd";
    /**
     * API_MEMBER_INFO ends in Info and API_USER_INFO below ends in GetMemberInfo; both are under
     * api/member/ but are two different routes.
     */
    public static final String API_MEMBER_INFO = "api/member/Info";
    // 获取会员信息
    public static final String API_USER_INFO = "api/member/GetMemberInfo";

    /*删除话题*/
    public static final String API_TOPIC_DELETE = "api/topic/delete";

    /*外部链接*/
    public static final String API_GET_EXTERNAL_LINK = "api/ExternalLinks/GetList";

    /*新闻首页分类*/
    public static final String API_NEWS_INDEX = "api/apistock/GetNewsIndex";
    /*新闻详情*/
    public static final String API_NEWS_GET = "api/news/Get";
    /*新闻快讯*/
    public static final String API_STOCK_FLASH = "api/apistock/Kuaixun";

    // 获取港股、美股实时数据
    public static final String API_HK_REAL = "hk/real";
    /**
     * The two real-time paths, hk/real here and us/real below, have no api/ prefix, so after
     * joining to a base address they sit directly under it rather than under api/ like every other
     * constant in the class.
     */
    public static final String API_US_REAL = "us/real";
    // 修改昵称
    public static final String API_UPDATE_NICK = "api/member/UpdateNick";
    // 修改性别
    public static final String API_UPDATE_SEX = "api/member/UpdateSex";
    // 信号：Api/Signal/Get
    public static final String API_SIGNAL_GET = "Api/Signal/Get";

    // 修改手机
    public static final String API_UPDATE_MOBILE = "api/member/UpdateMobile";

    //发送短信
    public static final String API_SEND_MOBILE_SMS = "api/member/SendMobileSms";
    /**
     * SendMobileSms above and SendNewMobileSms here form a pair under api/member/, one named for
     * the current number and one for the new number in the change-mobile flow that UpdateMobile
     * completes.
     */
    public static final String API_SEND_NEW_MOBILE_SMS = "api/member/SendNewMobileSms";
    // 发送新邮件验证
    public static final String API_SEND_NEW_EMAIL_CODE = "api/member/SendNewEmailCode";

    // 修改邮箱
    public static final String API_UP_DATE_EMAIL = "api/member/UpdateEmail";

    // 修改密码
    public static final String API_UP_DATA_PASSWORD = "api/member/UpdatePwd";

    // 修改交易密码
    public static final String API_UPDATE_TRADE_PWD = "api/member/updateTradePwd";

    // 修改登录时长
    public static final String API_UP_DATE_DURATION = "api/member/UpdateLogonoffDuration";

    // 修改cid
    public static final String API_UPDATE_CID = "api/member/UpdateCID";

    // 注销账号
    public static final String API_LOGOFF_MEMBER = "api/member/LogoffMember";

    // 黑名单列表
    public static final String API_GET_HIDE_MEMBER = "api/member/GetHideMember";
    // 添加到黑名单
    public static final String API_HIDE_MEMBER = "api/member/HideMember";
    // 从黑名单移除
    public static final String API_VIS_ABLE_MEMBER = "api/member/VisableMember";

    // 话题列表
    public static final String API_TOPICS_DATA = "api/topic/GetTopics";
    // 推荐话题
    public static final String API_JINGXUAN_TOPIC = "api/topic/GetRecommendTopics";
    // 关注的话题
    public static final String API_FOLLOWING_DATA = "api/topic/GetFollowingTopics";
    // 评论数据
    public static final String API_COMMENT_ALL = "api/topiccomment/GetAll";
    // 话题详情
    public static final String API_RO_DETAILS = "api/topic/Details";
    // 话题点赞
    public static final String API_TOPIC_LIKE = "api/topic/Like";
    // 取消点赞
    public static final String API_TOPIC_UNLIKE = "api/topic/UnLike";
    // 我的话题
    public static final String API_MY_TOPIC = "api/topic/MyTopic";
    // 我的粉丝
    public static final String API_MY_FANS = "api/fans/GetFans";
    // 关注好友
    public static final String API_FANS_ADD = "api/fans/Add";
    // 取消关注
    public static final String API_FANS_DELETE = "api/fans/Delete";
    // 我的关注
    public static final String API_MY_FOLLOW = "api/fans/GetFollowing";
    // 发布话题
    public static final String API_TOPIC_ADD = "api/topic/Add";
    // 发布评论
    public static final String API_COMMENT_ADD = "api/topiccomment/Add";
    // 删除评论
    public static final String API_COMMENT_DELETE = "api/topiccomment/delete";
    // 举报
    public static final String API_TOPIC_REPORT = "api/topicreport/add";
    // 举报会员
    public static final String API_REPORT_ADD = "api/memberreport/Add";
    // 话题分享
    public static final String API_TOPIC_SHARE = "api/topic/forward";
    // 话题举报
    public static final String API_TOP_PORT_ADD = "api/topicreport/Add";


    /**
     * 获取币种
     */
    public static final String API_CURRENCY = "api/refdata/GetCurrency";
    /**
     * 获取账户持仓
     */
    public static final String API_STOCK_TRANSACTION = "api/stocktransaction/GetAccountPositions";

    /**
     * 今日订单
     */
    public static final String API_TODAY_ORDER = "api/StockOrder/TodayOrder";
    /**
     * 查询未读公告数量
     */
    public static final String API_NOTICE_GET_NO_READ_COUNT = "api/notice/GetNoReadCount";
    /**
     * 获取账户行情权限
     */
    public static final String API_ACTIVE_QUOTE_PERMISSION = "api/accountindividual/AccountQuotePermission";
    /*分组优化相关*/
    // 自选接口
    public static final String API_OPTIONAL_GET = "api/stockoptional/Get";
    //全部分组
    public static final String API_OPTIONAL_ALL = "api/stockoptional/All";
    // 获取可用股票组
    public static final String API_GET_USABLE = "api/stockgroup/getUsable";
    //交换分组顺序
    public static final String API_GROUP_IORDER = "api/stockgroup/Iorder";
    // 支持股票添加到股票组或从股票组移除
    public static final String API_OPTIONAL_STOCK_MOVE = "api/stockoptional/addOrRemove";
    // 股票组
    public static final String API_GROUP = "api/stockgroup/Get";
    //添加股票分组
    public static final String API_GROUP_ADD = "api/stockgroup/Add";
    //删除股票分组
    public static final String API_GROUP_DELETE = "api/stockgroup/Delete";
    //修改股票分组
    public static final String API_GROUP_UPDATE = "api/stockgroup/Update";
    //排序
    public static final String API_OPTIONAL_REORDER = "api/stockoptional/Reorder";
    //查询分组是否存在股票
    public static final String API_OPTIONAL_EXIST = "api/stockoptional/exist";
    //股票置顶
    public static final String API_OPTIONAL_MOVE_TOP = "api/stockoptional/MoveTop";
    //股票置底
    public static final String API_OPTIONAL_MOVE_BOTTOM = "api/stockoptional/MoveBottom";
    //股票pin
    public static final String API_OPTIONAL_PIN = "api/stockoptional/Pin";
    //股票批量更新
    public static final String API_OPTIONAL_BATCH_UPDATE = "api/stockoptional/BatchUpdate";
    //删除
    public static final String API_OPTIONAL_STOCK_DELETE = "api/stockoptional/delete";
    //添加
    public static final String API_OPTIONAL_ADD = "api/stockoptional/Add";
    // 隐私协议
    public static final String API_PRIVACY_AGREEMENT = "api/refdata/GetAgreement";
    /**
     * 换汇相关
     */
    // 查询对应币种最近的换汇比例
    public static final String API_FUND_EXCHANGE_LATEST_RATE = "api/fundexchange/GetLatestRate";
    // 查询换汇账户的可用余额
    public static final String API_FUND_EXCHANGE_AVAILABLE = "api/fundexchange/GetAvailable";
    // 提交换汇申请
    public static final String API_FUND_EXCHANGE_ADD = "api/fundexchange/Add";
    // 分页查询换汇纪录
    public static final String API_FUND_EXCHANGE_DATA = "api/fundexchange/GetData";
    // 换汇详情
    public static final String API_FUND_EXCHANGE_DETAILS = "api/fundexchange/Get";
    // 取消换汇申请
    public static final String API_FUND_EXCHANGE_CANCEL = "api/fundexchange/Cancel";
    // 查询所有待审核的换汇订单
    public static final String API_FUND_EXCHANGE_CHECKING_ORDER = "api/fundexchange/GetCheckingFundExchangeOrder";
    // 查询参考汇率
    public static final String API_FUND_EXCHANGE_RATE = "api/refdata/GetExchangeRate";

    /**
     * 出入金相关
     */
    //分页查询出入金纪录
    public static final String API_FUND_ORDER_DATA_ = "api/fundorder/GetData";
    //查询出入金配置
    public static final String API_FUND_ORDER_PAYMENTS = "api/fundorder/GetPayments";
    //提交出入金申请
    public static final String API_FUND_ORDER_ADD = "api/fundorder/Add";
    // 出入金订单详情 api/fundorder/Get
    public static final String API_FUND_ORDER_DETAILS_ = "api/fundorder/Get";
    //出入金申请取消  api/fundorder/Cancel
    public static final String API_FUND_ORDER_CANCEL = "api/fundorder/Cancel";
    // 查询汇率
    public static final String API_REF_DATA_EXCHANGE_RATE = "api/refdata/getExchangeRate";


    //邀请码相关接口
    // 根据登陆用户查询邀请码相关信息（用户是否有权限使用邀请码，邀请码等……）
    public static final String API_REFERRAL_MY = "api/referral/my";
    // 我的最终邀请人：api/referral/inviter
    public static final String API_REFERRAL_INVITER = "api/referral/inviter";
    // 绑定邀请码 api/referral/bind
    public static final String API_REFERRAL_BIND = "api/referral/bind";
    // 领取奖励：api/referral/claim
    public static final String API_REFERRAL_CLAIM = "api/referral/claim";

    //权限相关接口
    //获取账户权限
    public static final String API_ACCOUNT_PERMISSION = "api/accountindividual/GetAccountPermission";

    //行情权限
    //获取行情权限配置
    public static final String API_GET_QUOTE_CONFIG = "api/accountindividual/GetQuoteConfig";
    //申请行情权限
    public static final String API_ACCOUNT_PERMISSION_GRANT = "api/accountindividual/AccountPermissionGrant";

    //行情权限申请结果查询
    public static final String API_GET_QUOTE_PERMISSION_RECORD = "api/accountindividual/GetQuotePermission";
    /**
     * GetQuoteDetail is the detail lookup for the list returned by GetQuotePermission on the
     * previous line; both are under api/accountindividual/.
     */
    public static final String API_GET_QUOTE_PERMISSION_RECORD_DETAIL = "api/accountindividual/GetQuoteDetail";
    //行情权限剩余
    public static final String API_QUOTE_PERMISSION_REMAIN = "api/accountindividual/PermissionRemain";


    //搜索相关接口
    public static final String API_SEARCH_ALL = "api/search/GetData";
    /**
     * All five search constants hold the same api/search/GetData path, so the path alone cannot
     * tell a stock, news, topic or member search from a search of everything.
     */
    public static final String API_SEARCH_STOCK = "api/search/GetData";
    public static final String API_SEARCH_NEWS = "api/search/GetData";
    public static final String API_SEARCH_TOPIC = "api/search/GetData";
    public static final String API_SEARCH_MEMBER = "api/search/GetData";


}
