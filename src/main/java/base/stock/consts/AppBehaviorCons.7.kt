package base.stock.consts

import kotlin.jvm.JvmStatic

/**
 * Holds string constants and builders only, with no state; nested classes group them so callers
 * write AppBehaviorCons.Name.X or AppBehaviorCons.Param2.X.
 */
object AppBehaviorCons {

    class Name {
        companion object {
            /**
             * The string itself is the value, so editing the text changes what every caller passes
             * on even though the constant name stays the same.
             */
            const val WATCH_LIST_CLICK = "点击标的"

            const val WATCH_LIST_INDEX_BAR = "底部指数条"

            const val WATCH_LIST_SWITCH_GROUP = "自选分组切换"

            /**
             * 自选分组	分区点击	Item行
             */
            const val WATCH_LIST_PORTFOLIO_GROUP = "自选分组"

            const val WATCH_LIST_SMART_SORT = "智能排序"

            /**
             * 自选排序	自选排序	排序文字
             */
            const val WATCH_LIST_SORT = "自选排序"

            /**
             * 行情点击切换点击切换行情tab
             */
            const val WATCH_LIST_SWITCH_COLUMN = "点击切换"

            /**
             * 名称/代码位置互换	名称/代码位置互换	标数据行
             * name 名称/代码位置互换
             */
            const val WATCH_LIST_SWITCH_NAME_CODE = "名称/代码位置互换"

            /**
             * 添加数据项	添加数据项	添加内容
            添加数据项
             */
            const val WATCH_LIST_ADD_DATA_ITEM = "添加数据项"

            /**
             * 长按标的	长按标的	标的
             */
            const val WATCH_LIST_LONG_CLICK = "长按标的"

            /**
             * 长按切换	长按切换	点击位置
             */
            const val WATCH_LIST_DROP_WINDOW = "长按切换"

            /**
             * 持仓标识	持仓标识	标的
             */
            const val WATCH_LIST_HOLDING = "持仓标识"

            /**
             * 自选恢复默认	自选恢复默认	点击
             */
            const val WATCH_LIST_RESET = "自选恢复默认"

            /**
             * 矩形色块设置	矩形色块设置	点击
             */
            const val WATCH_LIST_RECT_BLOCK = "矩形色块设置"

            /**
             * 自选指数条
             * 更多tab自选指数条
             */
            const val WATCH_LIST_CAROUSE_CHART = "自选指数条"

            /**
             * 横屏btn点击横屏
             */
            const val WATCH_LIST_SCREEN_ROTATION = "横屏btn"

            /**
             * 港股窝轮 - 成交统计	港股窝轮-成交统计	YYYY-MM-DD
             */
            const val WARRANT_STATISTIC = "窝轮牛熊证-成交统计"

            /**
             * 港股窝轮 - 引申波幅变化	港股窝轮-引申波幅变化	YYYY-MM-DD
             */
            const val WARRANT_IV_CHANGE = "窝轮牛熊证-引申波幅"

            /**
             * 窝轮牛熊证 - 筛选器	窝轮牛熊证-筛选器	YYYY-MM-DD
             */
            const val WARRANT_SCREENING = "窝轮牛熊证-筛选器"

            /**
             * 窝轮牛熊证 - 街货分布	窝轮牛熊证-街货分布	YYYY-MM-DD
             */
            const val WARRANT_DISTRIBUTED = "窝轮牛熊证-街货分布"

            /**
             * 港股 - 引申波幅	港股-引申波幅	YYYY-MM-DD
             */
            const val WARRANTS_IVS = "窝轮引申波幅-港股"


            /////////////////////////TOURIST

            const val TOURIST_PASSWORD = "账号密码登录页-关闭"

            const val TOURIST_PIN_CODE = "验证码登录页-关闭"

            const val TOURIST_PHONE_OVERSEA = "海外手机号登录页-关闭"

            const val TOURIST_ONE_KEY = "一键登录注册页-关闭"

            /**
             * 行情-登录引导横幅	行情-登录引导横幅	曝光次数
             */
            const val TOURIST_LOGIN_TIPS_SHOW = "行情-登录引导横幅曝光"

            const val TOURIST_LOGIN_TIPS_LOGIN = "行情-登录引导横幅点击登录"

            /**
             * 我的-点击登录	我的-点击登录	来源模块
             */
            const val TOURIST_MINE_SIGN_IN = "我的-点击登录"

            //////////////TOURIST END

            //////////////////////US MARKET
            /**
             * 分红预案-美股	点击分红预案-美股	"None"
             */
            const val US_TAB_DIVIDEND = "分红预案-美股"

            /**
             * 标普500指数	点击标普500指数	"None"
             */
            const val US_TAB_BP500 = "标普500指数"

            /**
             * 道琼斯指数	点击道琼斯指数	"None"
             */
            const val US_TAB_DQS = "道琼斯指数"

            /**
             * 纳斯达克指数	点击纳斯达克指数	"None"
             */
            const val US_TAB_NASQ = "纳斯达克指数"

            /**
             * 新股上市-美股	点击新股上市-美股	"None"
             */
            const val US_TAB_IPO = "新股上市-美股"

            /**
             * 近期财报-美股	点击近期财报-美股	"None"
             */
            const val US_TAB_FINANCE_REPORT = "近期财报-美股"

            /**
             * 美股tab_点击切换美股tab	点击切换美股tab	名称
             */
            const val US_TAB_CLICK = "美股tab_点击"

            /**
             * 涨家数-美股	点击涨家数-美股	"None"
             */
            const val US_TAB_RAISE = "涨家数-美股"

            /**
             * 跌家数-美股	点击跌家数-美股	"None"
             */
            const val US_TAB_FALL = "跌家数-美股"

            /**
             * 老虎指数	点击老虎指数	"None"
             */
            const val US_TAB_TIGER_INDEX = "老虎指数-美股"

            /**
             * 美股发现 - 次新股	点击美股发现 - 次新股(list)	"None"
             */
            const val US_SUB_NEW_STOCK_ENTRY = "美股发现次新_点击"

            /**
             * 52周新高-美股	点击52周新高-美股	"None"
             */
            @JvmField
            val US_TAB_52_HIGH = "52周新高-美股"

            /**
             * 52周新低-美股	点击52周新低-美股	"None"
             */
            @JvmField
            val US_TAB_52_LOW = "52周新低-美股"

            ///////////////////////END US MARKET

            //////////////////////UK MARKET
            const val UK_TAB_INDUSTRY_SUFFIX = "-热门行业-伦敦"

            /**
             * 涨家数-伦敦	点击涨家数-伦敦	"None"
             */
            @JvmField
            val UK_TAB_RAISE = "涨家数-伦敦"

            /**
             * 跌家数-伦敦	点击跌家数-伦敦	"None"
             */
            const val UK_TAB_FALL = "跌家数-伦敦"

            /**
             * 52周新高-伦敦	点击52周新高-伦敦	"None"
             */
            const val UK_TAB_WEEK52_NEW_HIGH = "52周新高-伦敦"

            /**
             * 52周新低-伦敦	点击52周新低-伦敦	"None"
             */
            const val UK_TAB_WEEK52_NEW_LOW = "52周新低-伦敦"

            /**
             * 热门概念-伦敦	点击热门概念-伦敦	"None"
             */
            const val UK_TAB_CONCEPT = "热门概念-伦敦"
            /**
             * Differs from UK_TAB_CONCEPT only by the leading hyphen, which lets it be appended to
             * another name; for example "X" + this gives "X-热门概念-伦敦".
             */
            const val UK_TAB_CONCEPT_SUFFIX = "-热门概念-伦敦"

            /**
             * 富时100成分-伦敦	点击富时100成分-伦敦	"None"
             */
            const val UK_TAB_UKX = "富时100成分-伦敦"

            /**
             * 明星股-伦敦	点击明星股-伦敦	"None"
             */
            const val UK_TAB_POPULAR = "明星股-伦敦"

            /**
             * 明星基金-伦敦	点击明星基金-伦敦	"None"
             */
            const val UK_TAB_POPULAR_FUND = "明星基金-伦敦"

            /**
             * ETF-伦敦	点击ETF-伦敦	"None"
             */
            const val UK_TAB_ETF = "ETF-伦敦"

            /**
             * 优选ETF-伦敦	点击优选ETF-伦敦	"None"
             */
            const val UK_TAB_ETF_FEATURED = "优选ETF-伦敦"
            //////////////////////END UK MARKET

            //////////////////////VALUATION
            const val VALUATION_PERIOD_1YEAR = "1年"
            /**
             * Period labels are plain text and carry no numeric value; nothing here turns "3年"
             * into a count of years.
             */
            const val VALUATION_PERIOD_3YEAR = "3年"
            const val VALUATION_PERIOD_5YEAR = "5年"

            /**
             * 综合估值分析-个股	点击个股tab	"None"
             */
            const val VALUATION_DETAIL_COMPREHENSIVE_VALUATION_ENTRY = "综合估值分析-个股"

            /**
             * 估值分析-按钮	点击按钮	"None"
             */
            const val VALUATION_DETAIL_SEARCH = "估值分析-按钮"

            /**
             * 估值分析自定义对比加按钮	点击估值分析自定义对比加按钮	"None"
             */
            const val VALUATION_DETAIL_CUSTOM_ADD = "估值分析自定义对比加按钮"

            /**
             * btn	估值分析筛选	"None"
             */
            const val VALUATION_DETAIL_FILTER = "估值分析筛选"
            const val VALUATION_ANALYSIS_BTN = "估值分析btn"


            const val VALUATION_CHART_STYLE_LINE = "估值分析-线图"
            const val VALUATION_CHART_STYLE_ZONE = "估值分析-面积图"
            const val VALUATION_CHART_WITH_MARKET = "估值分析-叠加总市值"
            const val VALUATION_CHART_WITHOUT_MARKET = "估值分析-不叠加总市值"
            const val VALUATION_COMPARISON_INDUSTRY = "估值分析-行业对比"
            const val VALUATION_COMPARISON_CUSTOM = "估值分析-自定义"
            const val VALUATION_COMPARISON_STOCK = "估值分析-股票对比"
            const val VALUATION_COMPARISON_MARKET_UNCHECKED = "估值分析-总市值取消勾选"
            const val VALUATION_COMPARISON_MARKET_CHECKED = "估值分析-总市值勾选"


            const val VALUATION_CRITERIA_HUNDREDTH = "估值分析-百分位"
            const val VALUATION_CRITERIA_DEVIATION = "估值分析-标准差"

            /**
             * Factor labels are compared as exact text, so punctuation and the "TTM" suffix are
             * part of the value.
             */
            const val VALUATION_FACTOR_PBRATE = "市净率"
            const val VALUATION_FACTOR_PERATE = "市盈率TTM"
            const val VALUATION_FACTOR_PSRATE = "市销率TTM"

            const val VALUATION_ALGORITHM_POSITIVE_EQUALWEIGHT_AVERAGE = "正数等权平均"

            const val VALUATION_ALGORITHM_MEDIAN = "中位数"

            const val VALUATION_ALGORITHM_ARITHMETIC_AVERAGE = "算数平均"

            const val VALUATION_ALGORITHM_EQUALWEIGHT_AVERAGE = "等权平均"

            const val VALUATION_ALGORITHM_WEIGHTED_AVERAGE = "加权平均"
            //////////////////////END VALUATION

            @JvmStatic
            fun getCommunityTabRecommendTop(index: Int): String {
                // The index is inserted unchanged, with no offset; index 0 gives "推广bar-0" and a
                // negative index gives "推广bar--1".
                return "推广bar-$index"
            }

            @JvmStatic
            fun getCommunityTabRecommendTheme(index: Int): String {
                return "热门讨论-位置$index"
            }

            @JvmStatic
            fun getCommunityTabFollowMyTheme(index: Int): String {
                return "我的主题-位置$index"
            }

            @JvmStatic
            fun getAccountMsgName(name: String?): String {
                // The name may be null, and a Kotlin string template prints null as text, so null
                // gives "消息中心-null" rather than throwing or dropping the suffix.
                return "消息中心-$name"
            }

            @JvmStatic
            fun getAccountPromotionName(name: String?): String {
                // Same null rule as above: null gives "推广位-null", and an empty name leaves a
                // trailing hyphen, "推广位-".
                return "推广位-$name"
            }

            @JvmStatic
            fun getNewOrOldMessageName(name: String, isNew: Boolean): String {
                // Uses full-width parentheses, which are not the same characters as ASCII "()";
                // ("X", true) gives "X（新）" and ("X", false) gives "X（旧）". The name is non-null
                // here, unlike the two builders above.
                return if (isNew) "$name（新）" else "$name（旧）"
            }
        }
    }

    /**
     * Only const strings and no functions; being const, each value is a static field that Java
     * reads as Param2.X.
     */
    class Param2 {
        companion object {
            const val OMNIBUS_LIMITED_GREY_MARKET = "港股暗盘"
            const val OMNIBUS_LIMITED_PLACE_ORDER = "下单页切换标的"
            const val OMNIBUS_LIMITED_TRADE_MORE_FUND = "交易更多-基金"
            const val OMNIBUS_LIMITED_FUND = "基金超市"
            const val OMNIBUS_LIMITED_DBS = "DBS"
            const val OMNIBUS_LIMITED_CASH_PLUS = "闲钱管家"
            const val OMNIBUS_LIMITED_HK_OPT = "港股期权"
            const val OMNIBUS_LIMITED_OTC = "OTC"
            const val OMNIBUS_LIMITED_NZ = "新西兰亚股票"
            const val OMNIBUS_LIMITED_SI = "新加坡股票"
            const val OMNIBUS_LIMITED_AU = "澳大利亚股票"
            const val OMNIBUS_LIMITED_FUT = "期货"
            const val OMNIBUS_LIMITED_TRADE_MORE_ODD_LOT = "交易更多-碎股卖出"
            const val OMNIBUS_LIMITED_TRADE_MORE_PLEDGE_AND_FINANCING = "交易更多-资金质押"
        }
    }

}
