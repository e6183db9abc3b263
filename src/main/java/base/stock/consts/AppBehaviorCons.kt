package base.stock.consts

import base.stock.data.Region

/**
 * Values are compared as plain strings, and several repeat across classes. Model.WHOLE and
 * Type.WHOLE are both "全局". Name.ACCOUNT_SEARCH equals Type.MERGE_SEARCH. Name.ACCOUNT_USER_INFO
 * equals Type.USER_PROFILE. A value alone therefore does not show which class it came from.
 */
class AppBehaviorCons {

    class Super {
        companion object {
            const val ACCOUNT_TYPE = "account_type"
            const val TOURIST = "ab_test_tourist"
            /**
             * Flag values are the strings "1" and "0", not numbers or booleans, so comparisons
             * must use these strings.
             */
            const val TOURIST_YES = "1"
            const val TOURIST_NO = "0"
        }
    }

    class ProfileSet {
        companion object {
            const val OPEN = "开启"
            const val CLOSE = "关闭"
            const val CHINESE = "中文"
            const val ENGLISH = "英语"
            const val EN_CH = "中英对照"
        }
    }

    class Model {
        companion object {
            const val APP_COMMON = "App公共部分"
            const val WHOLE = "全局"
            const val TRADE = "交易"
            const val IPO = "IPO"
            const val COMMUNITY = "社区"
            const val MARKET = "行情"
            const val COMMUNITY_RECOMMEND = "社区-推荐"
            const val ACCOUNT = "账户"
            const val SignIn = "登录"
            const val IPO_SUBSCRIPTION_DETAIL = "申购页面"
            const val IPO_HK = "IPO港股TAB"
            const val IPO_US = "IPO美股TAB"
            const val IPO_SI = "IPO新加坡TAB"
            const val IPO_HISTORY = "申购记录"
            const val IPO_HISTORY_DETAIL = "申购记录详情页面"
            const val DISCOVERY = "发现"
            const val ME = "我的"
        }
    }

    class Type {
        companion object {
            const val APP_STATE = "App状态"
            const val WHOLE = "全局"
            const val TRADE_PAGE = "交易页"
            const val TRADE_PAGE_FULL_SCREEN = "全屏下单页"
            const val TRADE_HOME_PAGE = "主页交易页"
            const val POST_TWEET = "发帖"
            const val OPTION_TAB = "期权Tab"

            const val REGISTER = "注册"
            const val OA = "开户"
            const val TRADE_SETTING_PAGE = "交易设置页"
            const val PNL_OVERVIEW_PAGE = "个股盈亏总览页"
            const val TRADE_PAGE_OPEN_VIRTUAL_ACCOUNT = "交易页-激活h5页面"

            const val TRADE_ORDER_DETAIL = "交易-订单详情"
            const val TRADE_PLACE_ORDER = "交易-下单页"
            const val TRADE_MORE = "交易-更多"
            const val PNL_DETAIL_HOLDING = "个股盈亏明细页_持仓"
            const val PNL_DETAIL = "个股盈亏明细页"
            const val FUND_DETAIL = "资金明细"
            const val OPTION_DETAIL = "期权详情页"
            const val OPTION_STRATEGY = "期权筛选器"
            const val COUPON_LIST_PAGE = "优惠券明细页"
            const val TRADE_HOLDING = "持仓"

            const val ACCOUNT = "用户"
            const val MERGE_SEARCH = "搜索"
            const val SETTING = "设置"
            const val USER_PROFILE = "个人主页"
            const val RECOMMEND_USER = "推荐用户"
            const val COMMUNITY_ACADEMY = "学院"
            const val CONTENT_DETAIL_PAGE = "内容详情页"
            const val IMAGE_DETAIL_PAGE = "图片详情页"
            const val MY_PAGE = "我的页"
            const val HK_IPO = "港股新股标的页面"
            const val ACCOUNT_RISH_DETAIL = "风控详情页"
            /**
             * Same value as Super.TOURIST's purpose group but a different string; in typeToModel
             * this value maps to Model.SignIn rather than Model.ME.
             */
            const val TOURIST = "游客"
            const val IPO_CENTER = "IPO中心页"
            const val IPO_DETAIL = "新股详情页"
            const val STOCK_DETAIL = "标的详情页"
            const val STOCK_DETAIL_COMPANY = "标的详情页-公司"
            const val TRADE_PLACE_ORDER_PREVIEW = "交易页_订单预览"
            const val SUB_NEW_STOCK = "发现次新页"

            const val MAIN_ACTION_BAR = "顶部Bar"
            const val MAIN_BOTTOM_BAR = "底部导航Tab"
            const val US_TAB = "美股Tab"
            const val HK_TAB = "港股Tab"
            const val CN_TAB = "沪深Tab"
            const val NZ_TAB = "新西兰Tab"
            const val AU_TAB = "澳洲Tab"
            const val UK_TAB = "伦敦Tab"
            const val SI_TAB = "新加坡Tab"
            const val FT_TAB = "期货Tab"
            const val GLOBAL_TAB = "全球Tab"
            const val COMMUNITY_MESSAGE = "社区消息"
            const val COMMUNITY_TAB = "社区导航Tab"
            const val COMMUNITY_TAB_NEWS = "资讯Tab"
            const val COMMUNITY_TAB_RECOMMEND = "推荐Tab"
            const val COMMUNITY_TAB_FOLLOW = "关注Tab"
            const val COMMUNITY_TAB_IMPORTANT_INFO = "要闻Tab"

            const val COMMUNITY_TAB_RECOMMEND_HOT = "星河热榜"
            const val COMMUNITY_TAB_RECOMMEND_ESSEN = "星河精选"
            const val COMMUNITY_TAB_RECOMMEND_PREDICT = "星河预测"
            const val COMMUNITY_NEW_USER_GUIDE = "社区新用户引导"
            const val PORTFOLIO = "自选设置页"
            const val PORTFOLIO_TAB = "自选Tab"
            const val PORTFOLIO_RECOMMEND = "自选推荐"

            const val OPTION_CHAIN = "期权链"
            const val OPTION_COMBO_PERMISSION = "组合期权权限"
            const val CONTENT_ITEM = "内容item"
            const val CONTENT_ITEM_VIEW = "查看内容"
            const val PROMOTION_BANNER = "推广位"
            const val LIVE = "直播"
            const val NEW_USER_GUIDE = "新用户引导"
            const val COMPREHENSIVE_VALUATION = "综合估值分析"
            /**
             * This is a key name rather than a page or area value like the other Type constants,
             * and it has no entry in typeToModel.
             */
            const val COMPONENT_MODEL_NAME = "modelName"
            /**
             * Keys are literal strings rather than Type constants, so changing a Type value
             * silently breaks its lookup unless the key here is edited too. Keys with no Type
             * constant, such as "热门Tab", are still found. Type values with no key, such as NZ_TAB,
             * GLOBAL_TAB or OPTION_CHAIN, are not found. "新股详情页" appears twice; mapOf keeps the
             * later entry, so it resolves to Model.IPO, not Model.MARKET. "积分商城入口" maps to a plain
             * string that is not one of the Model constants.
             */
            private val typeToModel = mapOf<String, String>(
                "App状态" to Model.APP_COMMON,
                "全局" to Model.WHOLE,
                "社区消息" to Model.COMMUNITY,
                "关注Tab" to Model.COMMUNITY,
                "推荐Tab" to Model.COMMUNITY,
                "自选Tab" to Model.MARKET,
                "美股Tab" to Model.MARKET,
                "澳洲Tab" to Model.MARKET,
                "新加坡Tab" to Model.MARKET,
                "自选推荐" to Model.MARKET,
                "伦敦Tab" to Model.MARKET,
                "港股Tab" to Model.MARKET,
                "沪深Tab" to Model.MARKET,
                "期货Tab" to Model.MARKET,
                "港股新股标的页面" to Model.MARKET,
                "标的详情页" to Model.MARKET,
                "新股详情页" to Model.MARKET,
                "资讯Tab" to Model.COMMUNITY,
                "顶部Bar" to Model.APP_COMMON,
                "搜索" to Model.APP_COMMON,
                "底部导航Tab" to Model.APP_COMMON,
                "注册" to Model.APP_COMMON,
                "开户" to Model.APP_COMMON,
                "社区导航Tab" to Model.COMMUNITY,
                "要闻Tab" to Model.COMMUNITY,
                "推荐用户" to Model.COMMUNITY,
                "内容item" to Model.COMMUNITY,
                "学院" to Model.COMMUNITY,
                "内容详情页" to Model.COMMUNITY,
                "图片详情页" to Model.COMMUNITY,
                "个人主页" to Model.COMMUNITY,
                "发帖" to Model.COMMUNITY,
                "发现导航Tab" to Model.DISCOVERY,
                "热门Tab" to Model.DISCOVERY,
                "日历Tab" to Model.DISCOVERY,
                "机会Tab" to Model.DISCOVERY,
                "基金超市" to Model.DISCOVERY,
                "环球账户" to Model.TRADE,
                "综合账户" to Model.TRADE,
                "模拟账户" to Model.TRADE,
                "订单预览图标_点击" to Model.TRADE,
                "用户" to Model.ME,
                "闲钱管家" to Model.ME,
                "游客" to Model.SignIn,
                "设置" to Model.ME,
                "积分商城入口" to "我的Tab",
                "综合估值分析" to Model.MARKET,
                "交易-下单页" to Model.TRADE,
                "交易设置页" to Model.TRADE,
                "交易-订单详情" to Model.TRADE,
                "交易页" to Model.TRADE,
                "交易页-激活h5页面" to Model.TRADE,
                "交易-更多" to Model.TRADE,
                "资金明细" to Model.TRADE,
                "期权筛选器" to Model.TRADE,
                "期权详情页" to Model.TRADE,
                "优惠券明细页" to Model.TRADE,
                "个股盈亏总览页" to Model.TRADE,
                "个股盈亏明细页_持仓" to Model.TRADE,
                "个股盈亏明细页" to Model.TRADE,
                "持仓" to Model.TRADE,
                "全屏下单页" to Model.TRADE,
                "IPO中心页" to Model.IPO,
                "新股详情页" to Model.IPO,
                "新股申购详情页" to Model.IPO,
                "Turbo融资说明页" to Model.IPO,
                "发现-热门-新股雷达" to Model.IPO,
                "发现次新页" to Model.IPO
            )

            /**
             * Returns the Model value for a Type value, or null when the type is null or has no
             * entry in typeToModel.
             */
            @JvmStatic
            fun findModelAccordingToType(type: String?): String? {
                // The match is exact: "交易页" finds Model.TRADE, but "交易页 " with a trailing space
                // returns null.
                return typeToModel[type]
            }

            // Market tab name for the region; empty when the region is null or unmatched.
            @JvmStatic
            fun getTabByRegion(region: Region?): String {
                var tabType = ""
                // The flags are tested in a fixed order and the first true one wins. A region that
                // reports both isUs and isHk gets US_TAB. Reordering these branches changes the
                // result for such regions. NZ_TAB and GLOBAL_TAB are never returned here.
                if (region != null) {
                    if (region.isUs) {
                        tabType = Type.US_TAB
                    } else if (region.isHk) {
                        tabType = Type.HK_TAB
                    } else if (region.isCn) {
                        tabType = Type.CN_TAB
                    } else if (region.isUk) {
                        tabType = Type.UK_TAB
                    } else if (region.isSi) {
                        tabType = Type.SI_TAB
                    } else if (region.isAu) {
                        tabType = Type.AU_TAB
                    } else if (region.isFuture) {
                        tabType = Type.FT_TAB
                    }
                }
                return tabType
            }
        }
    }

    class Name {
        companion object {
            const val APP_ON_RESUME = "App回到前台"
            const val APP_ON_STOP = "App进入后台"
            const val APP_ON_401 = "App踢出登录"
            const val ACCOUNT_SIGN_IN = "签到"
            const val ACCOUNT_FOLLOW = "加关注"
            const val ACCOUNT_SUBSCRIBE = "发帖提醒"
            const val ACCOUNT_UNSUBSCRIBE = "取消发帖提醒"
            const val ACCOUNT_FOLLOW_COUNT = "关注"
            const val ACCOUNT_FOLLOW_SHORTCUT = "右下角关注"
            const val ACCOUNT_TOPIC = "主题"
            const val ACCOUNT_FANS = "粉丝"
            const val ACCOUNT_TWEET = "主贴"
            const val ACCOUNT_UNFOLLOW = "取消关注"
            const val ACCOUNT_MSG_CENTER = "消息按钮_点击"
            const val ACCOUNT_ENTRY_CLICK = "功能入口按钮_点击"
            const val ACCOUNT_SEARCH = "搜索"
            const val ACCOUNT_USER_INFO = "个人主页"
            const val ACCOUNT_SETTING = "设置按钮_点击"
            const val ACCOUNT_RISH_DETAIL_SHOW = "页面曝光"
            const val ACCOUNT_CAPITAL_ACCOUNT = "资金账户"
            const val ACCOUNT_MEDAL = "勋章"
            const val ACCOUNT_BANNER_CLICK = "Banner位图片_点击"

            const val CHANGE_QUOTE_GROUP_QUOTE = "自选分组"

            /**
             * Both values begin with a hyphen, unlike the other Name values, so they are not full
             * names on their own.
             */
            const val BELONGED_INDUSTRY = "-所属行业-行情"
            const val BELONGED_CONCEPT = "-所属概念-行情"

            const val CHINA_STOCKS = "中概股-美股"
            const val CN_KCB = "科创板-沪深"
            const val CN_CROSS_EXCHANGE = "A股通-沪深"
            const val CN_TAB_ADDITIONAL = "增发预案-沪深"
            const val CN_TAB_CONCEPT = "热门概念-沪深"
            /**
             * Differs from CN_TAB_CONCEPT only by the leading hyphen. Swapping the two changes the
             * resulting text.
             */
            const val CN_TAB_CONCEPT_SUFFIX = "-热门概念-沪深"

            const val AU_STOCK_MARKET_VIEW_MORE = "澳股L2查看更多"
            const val CANCEL_TRADE = "取消交易"
            const val CLASSIC_STOCK_PERIOD_SELECT = "形态选股btn"
        }
    }
}
