/*
 * Supplies the fixed vocabulary for recording user behavior: integer codes for entering, clicking
 * and leaving a view, and string event names, parameter keys, page types, module names and payload
 * words, grouped by app area into nested objects and companion objects. Almost every member is a
 * compile-time constant, and the functions only splice a caller's text between fixed words and
 * hyphens without keeping any state. Type holds the one lookup, a private map from page-type text
 * to a Model value read through findModelAccordingToType. Next to it, getTabByRegion turns a
 * Region's market flags into a Type tab name. No call order matters because nothing here is
 * mutable.
 */
package base.stock.consts

import base.stock.data.Region
import kotlin.jvm.JvmStatic

/**
 * Serves only as a namespace and holds no state. The BEHAVIOR_ENTER, BEHAVIOR_CLICK and
 * BEHAVIOR_EXIT ints (1, 2 and 3) are the only values declared directly on it; everything else
 * sits in the nested Name, Super, ProfileSet, Model, Type, Param2, Discovery, Quote, Watchlist,
 * Asset, Trade, Fund, Holding, StockRI, CashPlus and IPO. Every const val is copied into its
 * callers when they compile, so after changing a value, each module that reads it must be rebuilt
 * before the new text or number is sent.
 */
object AppBehaviorCons {

    /**
     * 进入该页面/视图 生命周期
     */
    const val BEHAVIOR_ENTER = 1

    /**
     * 点击事件
     */
    const val BEHAVIOR_CLICK = 2

    /**
     * 退出该页面/视图 生命周期
     */
    const val BEHAVIOR_EXIT = 3

    object Name {

        //==================== 注册登录相关 ====================
        /**
         * 快速体验
         */
        const val REGISTER_TOURIST = "快速体验"

        /**
         * 图形验证码
         */
        const val REGISTER_GRAPHIC_CAPTCHA = "图形验证码"

        /**
         * REGISTER_REGISTER has the same text as Key.KEY_REGISTER and Type.REGISTER. Type.REGISTER
         * is a key of the type-to-model map, so findModelAccordingToType(REGISTER_REGISTER)
         * returns Model.APP_COMMON, even though this value is declared as an event name.
         */
        const val REGISTER_REGISTER = "注册"

        /**
         * The confirm and done names share only the trailing "注册" with REGISTER_REGISTER. A
         * receiver that wants all three register steps must match on the end of the text, not its
         * start.
         */
        const val REGISTER_REGISTER_CONFIRM = "确认注册"

        const val REGISTER_REGISTER_DONE = "完成注册"

        /**
         * Three constants about similar K lines carry different text. This one ends in "btn",
         * STOCK_DETAIL_SIMILAR_CANDLESTICK puts a stock-detail head in front, and
         * Discovery.NAVIGATION_STOCK_PREDICT is the bare "相似K线". They are not interchangeable in
         * what they send.
         */
        const val SIMILAR_STOCK_BTN = "相似K线btn"

        /**
         * COLLECTION_VIEW has the same text, "收藏", as CONTENT_ITEM_FAVOR and
         * CONTENT_DETAIL_PAGE_FAVOR. All three constants produce an identical event name.
         */
        const val COLLECTION_VIEW = "收藏"

        const val PRE_LIST = "涨跌预警btn"

        /**
         * START_FORECAST_CLICK marks its click with a trailing "_点击", while SIMILAR_STOCK_BTN and
         * PRE_LIST above end in "btn". Name mixes both endings, so no single suffix finds every
         * click name, and a receiver has to list the texts it expects.
         */
        const val START_FORECAST_CLICK = "开始预测_点击"

        //==================== 股票详情 START ====================
        /**
         * 预警btn
         */
        const val STOCK_DETAIL_ALARM = "预警btn"
        /**
         *交易btn-买入btn
         */
        const val STOCK_DETAIL_BUY = "交易btn-买入btn"
        /**
         *交易btn-平仓btn
         */
        const val STOCK_DETAIL_CLOSE_POSITION = "交易btn-平仓btn"
        /****行情Tab****/

        /**
         * 浮窗按钮
         */
        const val STOCK_DETAIL_ADD_FLOAT_WINDOW = "浮窗按钮"
        /**
         * 右下角开启浮窗手势
         */
        const val STOCK_DETAIL_ADD_FLOAT_WINDOW_GESTURE = "右下角开启浮窗手势"
        /**
         * 关闭浮窗按钮
         */
        const val STOCK_DETAIL_CLOSE_FLOAT_WINDOW = "关闭浮窗按钮"
        /**
         * 右下角关闭浮窗手势
         */
        const val STOCK_DETAIL_CLOSE_FLOAT_WINDOW_GESTURE = "右下角关闭浮窗手势"
        /**
         * 点击浮窗进入详情页
         */
        const val STOCK_DETAIL_CLICK_FLOAT_WINDOW = "点击浮窗进入详情页"
        /**
         * 大屏-预警
         */
        const val STOCK_DETAIL_ALARM_LARGE_SCREEN = "大屏-预警"
        /**
         * 大屏-前复权
         */
        const val STOCK_DETAIL_BEFORE_RIGHT_LARGE_SCREEN = "大屏-前复权"
        /**
         * 大屏-后复权
         */
        const val STOCK_DETAIL_AFTER_RIGHT_LARGE_SCREEN = "大屏-后复权"
        /**
         * 添加到组
         */
        const val STOCK_DETAIL_ADD_TO_GROUP = "添加到组"
        /**
         * 盘口-买卖档明细分价独立显示按钮
         */
        const val STOCK_DETAIL_ASK_BID_COMBO_OPEN = "行情Tab-买卖档明细分价独立显示按钮"
        /**
         * 盘口-买卖档明细分价综合屏按钮
         */
        const val STOCK_DETAIL_ASK_BID_COMBO_CLOSE = "行情Tab-买卖档明细分价综合屏按钮"
        /**
         * 盘口-买卖档展开按钮
         */
        const val STOCK_DETAIL_ASK_BID_EXPAND = "行情Tab-买卖档展开按钮"
        /**
         * 买卖-定投按钮
         */
        const val STOCK_DETAIL_BUY_SEL_RI = "买卖-定投按钮"
        /**
         * 画线-通道线按钮
         */
        const val STOCK_DETAIL_CHANNEL_LINE = "画线-通道线"
        /**
         * 更多_按金额下单
         */
        const val STOCK_DETAIL_BOTTOM_MENU_MONETARY = "更多_按金额下单"
        /**
         * 切换到综合账户点击
         */
        const val STOCK_DETAIL_ALERT_SWITCH_BS = "切换到综合账户"
        /**
         * 转账到OM_点击转移资金
         */
        const val STOCK_DETAIL_ALERT_TRANSFER_FUND_BS = "转账到OM_转移资金"
        /**
         * 开通综合账户点击
         */
        const val STOCK_DETAIL_ALERT_OA_BS = "开通综合账户"
        /**
         * 图表-股价对比
         */
        const val STOCK_DETAIL_CHART_VS = "图表-股价对比"
        /**
         * 行情Tab-线图-横屏
         */
        const val STOCK_DETAIL_CHART_LANDSCAPE = "行情Tab-线图-横屏"
        /**
         * 行情Tab-公司行动栏
         */
        const val STOCK_DETAIL_COMPANY_ACTION_BAR = "行情Tab-公司行动栏"
        /**
         * 公司行动-全部
         */
        const val STOCK_DETAIL_COMPANY_ACTION_ALL = "公司行动-全部"
        /**
         * 公司行动-财报
         */
        const val STOCK_DETAIL_COMPANY_ACTION_EARNING = "公司行动-财报"
        /**
         * 公司行动-分红
         */
        const val STOCK_DETAIL_COMPANY_ACTION_DIVIDEND = "公司行动-分红"
        /**
         * 公司行动-涨跌统计
         */
        const val STOCK_DETAIL_COMPANY_ACTION_STATISTICS = "公司行动-涨跌统计"
        /**
         * 公司行动-二级页
         */
        const val STOCK_DETAIL_COMPANY_ACTION_DETAIL_ENTRY = "公司行动-二级页"

        /**
         * 公司-财务 曝光
         */
        const val STOCK_DETAIL_COMPANY_FINANCE_ANALYSIS_BVPS = "公司-财务-财务分析-每股净资产曝光"
        /**
         * Each entry from here through the income-statement line records a finance module being
         * shown: every value starts with "公司-财务-" and ends with "曝光". The button names for several
         * of the same metrics sit further down as STOCK_DETAIL_FINANCE_ANALYSIS_*, with a
         * "公司Tab-财务-" head and a "btn" ending. As a result, the exposure and the tap for, say, ROE
         * share neither prefix nor suffix.
         */
        const val STOCK_DETAIL_COMPANY_FINANCE_ANALYSIS_CURRENT_RATIO = "公司-财务-财务分析-流动比率曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_ANALYSIS_EPS = "公司-财务-财务分析-每股收益曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_ANALYSIS_GROSS_MARGIN = "公司-财务-财务分析-毛利率曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_ANALYSIS_NI_MARGIN = "公司-财务-财务分析-净利率曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_ANALYSIS_QUICK_RATIO = "公司-财务-财务分析-速动比率曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_ANALYSIS_ROA = "公司-财务-财务分析-ROA曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_ANALYSIS_ROE = "公司-财务-财务分析-ROE曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_BALANCE_SHEET = "公司-财务-资产负债表曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_CASH_FLOW = "公司-财务-现金流量表曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_EARNINGS_HISTORY = "公司-财务-财报历史曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_INCOME_NET_INCOME = "公司-财务-利润表-净利润曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_INCOME_OP_INCOME = "公司-财务-利润表-营业利润曝光"
        const val STOCK_DETAIL_COMPANY_FINANCE_INCOME_TOTAL_REVENUE = "公司-财务-利润表-营业总收入曝光"

        /**
         * 主图筹码分布
         */
        const val STOCK_DETAIL_CHIPS_DISTRIBUTION_CHART = "行情Tab-主图筹码分布"
        /**
         * 图表-筹码分布
         */
        const val STOCK_DETAIL_CHIPS_DISTRIBUTION = "行情Tab-筹码分布"
        /**
         * 大盘指数栏
         */
        const val STOCK_DETAIL_CAROUSE_CHART = "大盘指数栏"

        //**** 关于TAB ******

        /**
         * 关于TAB
         */
        const val STOCK_DETAIL_ABOUT_TAB = "关于Tab"
        /**
         * 公司行动
         */
        const val STOCK_DETAIL_ABOUT_TAB_ACTION = "关于Tab-公司行动"
        /**
         * 成分股
         */
        const val STOCK_DETAIL_ABOUT_TAB_CONSTITUENT = "关于Tab-成分股"
        /**
         * 发行信息
         */
        const val STOCK_DETAIL_ABOUT_TAB_ISSUSER = "关于Tab-发行信息"
        /**
         * 资料-公司行动二级页btn
         */
        const val STOCK_DETAIL_ABOUT_TAB_COMPANY_ACTION = "关于Tab-资料-公司行动二级页btn"
        /**
         * 同类ETF
         */
        const val STOCK_DETAIL_ABOUT_TAB_SAME_ETF = "关于Tab-同类ETF"
        /**
         * 基金概况
         */
        const val STOCK_DETAIL_ABOUT_TAB_FUND_SUMMARY = "关于Tab-基金概况"
        /**
         * 基金概况二级页btn
         */
        const val STOCK_DETAIL_ABOUT_TAB_ETF_DETAIL = "关于Tab-资料-基金概况二级页btn"
        /**
         * 风格标签
         */
        const val STOCK_DETAIL_ABOUT_TAB_STYLE_TAG = "关于Tab-风格标签"
        /**
         * 成分-成分变动二级页btn
         */
        const val STOCK_DETAIL_ABOUT_TAB_CON_CHANGE = "关于Tab-成分-成分变动二级页btn"

        /**
         * 基本面分析分享
         */
        const val STOCK_DETAIL_ANALYSIS_FUNDAMENTAL_SHARE = "基本面分析分享"
        /**
         * 技术面分析分享
         */
        const val STOCK_DETAIL_ANALYSIS_TECHNICAL_PROFILER_SHARE = "技术面分析分享"
        /**
         * 基本面分析二级页分享
         */
        const val STOCK_DETAIL_ANALYSIS_FUNDAMENTAL_DETAIL_SHARE = "基本面分析二级页分享"
        /**
         * 做空数据分享
         */
        const val STOCK_DETAIL_ANALYSIS_SHORT_SELLING_SHARE = "做空数据分享"
        /**
         * 估值分析分享
         */
        const val STOCK_DETAIL_ANALYSIS_VALUATION_SHARE = "估值分析分享"
        /**
         * 估值分析二级页分享
         */
        const val STOCK_DETAIL_ANALYSIS_VALUATION_DETAIL_SHARE = "估值分析二级页分享"
        /**
         * 做空数据二级页分享
         */
        const val STOCK_DETAIL_ANALYSIS_SHORT_SELLING_DETAIL_SHARE = "做空数据二级页分享"
        /**
         * 经纪商持股分享
         */
        const val STOCK_DETAIL_ANALYSIS_ANALYST_BROKER_SHARE = "经纪商持股分享"
        /**
         * 经纪商持股二级页分享
         */
        const val STOCK_DETAIL_ANALYSIS_ANALYST_BROKER_DETAIL_SHARE = "经纪商持股二级页分享"
        /**
         * 经纪商-增仓/减仓
         */
        const val STOCK_DETAIL_ANALYSIS_BROKER_POSITION_CHANGE = "经纪商-增仓/减仓"
        /**
         * 经纪商-持股变化
         */
        const val STOCK_DETAIL_ANALYSIS_BROKER_HOLDING_CHANGE = "经纪商-持股变化"
        /**
         * 经纪商-仓位占比
         */
        const val STOCK_DETAIL_ANALYSIS_BROKER_POSITION_RATIO = "经纪商-仓位占比"
        /**
         * 经纪商-查看详情
         */
        const val STOCK_DETAIL_ANALYSIS_BROKER_SEE_DETAIL = "经纪商-查看详情"
        /**
         * 分析师推荐评级新闻曝光
         */
        const val STOCK_DETAIL_ANALYST_INFORMATTION = "分析师推荐评级新闻曝光"
        /**
         * 分析-分析师推荐评级新闻曝光
         */
        const val STOCK_DETAIL_ANALYST_INFORMATTION_ANALYSIS = "分析-分析师推荐评级新闻曝光"
        /**
         * 股票详情-相似K线
         */
        const val STOCK_DETAIL_SIMILAR_CANDLESTICK = "股票详情相似K线"
        /**
         * 图形-点击画线工具
         */
        const val STOCK_DETAIL_DRAWING_TOOLS = "画线"
        /**
         * 主图按钮
         */
        const val STOCK_DETAIL_SMALL_BTN_MAIN_CHART = "主图btn"
        /**
         * 参照策略
         */
        const val STOCK_DETAIL_STRATEGY = "参照策略"
        /**
         * 龙虎榜
         */
        const val STOCK_DETAIL_LONG_TIGER_LIST = "龙虎榜"
        /**
         * 股价提醒
         */
        const val STOCK_DETAIL_STOCK_PRICE_REMINDER = "股价提醒"
        /***分析Tab****/

        /**
         * 分析Tab
         */
        const val STOCK_DETAIL_ANALYSIS_TAB = "分析Tab"
        /**
         * 侧-做空数据二级页btn
         */
        const val STOCK_DETAIL_ANALYSIS_TAB_SHORT = "分析Tab-做空数据二级页btn"
        /**
         * 侧-淡仓申报btn
         */
        const val STOCK_DETAIL_ANALYSIS_SHORT_POSITION ="分析Tab-做空数据-淡仓申报btn"
        /**
         * 侧-做空成本btn
         */
        const val STOCK_DETAIL_ANALYSIS_SHORT_COST = "分析Tab-做空数据-做空成本btn"
        /**
         * 侧-做空占比btn
         */
        const val STOCK_DETAIL_ANALYSIS_SHORT_RATIO = "分析Tab-做空数据-做空占比btn"
        /**
         * 侧-市净率btn
         */
        const val STOCK_DETAIL_ANALYSIS_PB = "分析Tab-市净率btn"
        /**
         * 侧-行业btn
         */
        const val STOCK_DETAIL_ANALYSIS_DETAIL_ALLOCATION_INDUSTRY = "分析Tab-构成分析-行业btn"
        /**
         * 侧-板块btn
         */
        const val STOCK_DETAIL_ANALYSIS_DETAIL_ALLOCATION_BLOCK = "分析Tab-构成分析-板块btn"
        /**
         * 侧-PE-PB二级页btn
         */
        const val STOCK_DETAIL_ANALYSIS_PE_PB_DETAIL = "分析Tab-相对估值二级页btn"
        /**
         * 分析Tab-目标价预测
         */
        const val STOCK_DETAIL_ANALYSIS_TARGET_FORCAST = "分析Tab-目标价预测"
        /**
         * These four lack the "btn" ending used by the analysis-tab entries above.
         * STOCK_DETAIL_ANALYSIS_PB_EXPOSURE ("分析Tab-相对估值") is a prefix of
         * STOCK_DETAIL_ANALYSIS_DETAIL_PB and of STOCK_DETAIL_ANALYSIS_PE_PB_DETAIL, so a prefix
         * match on it collects all three.
         */
        const val STOCK_DETAIL_ANALYSIS_RECOMMEND = "分析Tab-分析师推荐"
        const val STOCK_DETAIL_ANALYSIS_PB_EXPOSURE ="分析Tab-相对估值"
        const val STOCK_DETAIL_ANALYSIS_ALLOCATION = "分析Tab-构成分析"
        const val STOCK_DETAIL_ANALYSIS_DETAIL_PB = "分析Tab-相对估值-市净率"

        /**
         * 大屏-预警
         */
        const val STOCK_DETAIL_STOCK_DETAIL_LARGE_SCREEN_ALARM = "大屏-预警"
        /**
         * 大屏-前复权
         */
        const val STOCK_DETAIL_STOCK_DETAIL_LARGE_SCREEN_BEFORE_RIGHT = "大屏-前复权"
        /**
         * 大屏-后复权
         */
        const val STOCK_DETAIL_STOCK_DETAIL_LARGE_SCREEN_AFTER_RIGHT = "大屏-后复权"
        //==================== 股票详情 END ====================

        //==================== 应用设置 START ====================
        /**
         * 通用设置页面曝光
         */
        const val SETTING_COMMON = "通用设置页面曝光"
        /**
         * 个性化开关-打开
         */
        const val SETTING_RECOMMEND_SWITCH_ON = "个性化开关-打开"

        /**
         * 个性化开关-关闭
         */
        const val SETTING_RECOMMEND_SWITCH_OFF = "个性化开关-关闭"

        /**
         * 个性化内容入口点击
         */
        const val SETTING_RECOMMEND_ENTER = "个性化内容入口点击"

        /**
         * 个性化弹窗-仍然关闭
         */
        const val SETTING_RECOMMEND_DIALOG_STILL_OFF = "个性化弹窗-仍然关闭"

        /**
         * 个性化弹窗-取消
         */
        const val SETTING_RECOMMEND_DIALOG_CANCEL = "个性化弹窗-取消"
        //==================== 应用设置 END ====================

        //==================== 关注相关 START ====================
        // 编辑分组/创建分组/添加到分组/移动到分组都算编辑动作，所以收藏中的「新增分组」也归类到编辑
        const val STOCK_FOLLOW_EDIT = "编辑"
        //==================== 关注相关 END ====================

        const val SEARCH_MERGE_TIGER_SELECTION = "老虎精选"
        const val SEARCH_MERGE_TIGER_HOT = "老虎热榜"

        /**
         * The tab-click names and the SEARCH_TYPE_ names below overlap. Stock, user, post and fund
         * use the same words in both sets, so SEARCH_STOCK_TAB_CLICK == SEARCH_TYPE_STOCK is true.
         * News differs: "资讯" here, "新闻" for SEARCH_TYPE_NEWS. From the string alone, a receiver
         * cannot tell a tab click from a result-type label.
         */
        const val SEARCH_MERGE_TAB_CLICK = "综合搜索"
        const val SEARCH_STOCK_TAB_CLICK = "股票"
        const val SEARCH_USER_TAB_CLICK = "用户"
        const val SEARCH_TWEET_TAB_CLICK = "帖子"
        const val SEARCH_NEWS_TAB_CLICK = "资讯"
        const val SEARCH_FUND_TAB_CLICK = "基金"

        /**
         * SEARCH_TYPE_WIKI_COMPANY and SEARCH_TYPE_WIKI_KNOWLEDGE repeat the text of
         * COMMUNITY_ACADEMY_WIKI_COMPANY and COMMUNITY_ACADEMY_WIKI_TERM. Switching a call site
         * between the search constants and the academy constants changes nothing that is sent.
         * Each value here is a single word with no hyphenated page path.
         */
        const val SEARCH_TYPE_STOCK = "股票"
        const val SEARCH_TYPE_NEWS = "新闻"
        const val SEARCH_TYPE_HELPER_CENTER = "帮助中心"
        const val SEARCH_TYPE_FUND = "基金"
        const val SEARCH_TYPE_TWEET = "帖子"
        const val SEARCH_TYPE_USER = "用户"
        const val SEARCH_TYPE_COLLEGE = "学院"
        const val SEARCH_TYPE_THEME = "主题"
        const val SEARCH_TYPE_STRATEGY = "委托"
        const val SEARCH_TYPE_WIKI_COMPANY = "公司百科"
        const val SEARCH_TYPE_WIKI_KNOWLEDGE = "知识百科"

        //==================== 席位追踪 ====================
        const val SEAT_TRACKING_CHANGE_SEAT = "席位切换"
        /**
         * These values start with "席位追踪-", and HK_BROKERS and Discovery.NAVIGATION_HK_BROKERS hold
         * the bare "席位追踪". A prefix match on "席位追踪" therefore catches all of those. It misses
         * SEAT_TRACKING_CHANGE_SEAT ("席位切换") and SEAT_TRACKING_SELECT_SEAT ("席位选择"), which start
         * differently.
         */
        const val SEAT_TRACKING_DYNAMICS = "席位追踪-动态"
        const val SEAT_TRACKING_FAVOURITE = "席位追踪-收藏"
        const val SEAT_TRACKING_HOLDING = "席位追踪-持仓"
        const val SEAT_TRACKING_POSITION_VALUE = "席位追踪-持股市值"
        const val SEAT_TRACKING_PURCHASE_VOLUME = "席位追踪-净买量"
        const val SEAT_TRACKING_SEAT = "席位追踪-挂单"
        const val SEAT_TRACKING_SELECT_SEAT = "席位选择"
        const val SEAT_TRACKING_STOCK = "席位追踪-个股"

        //美股ETF
        const val SMART_FILTER_ETF = "智能筛选-热门ETF-美股"
        const val SHORT_STATISTICS = "做空统计"

        //==================== 右侧 START ====================
        /**
         * 分享持仓-盈亏金额-xxx
         */
        const val SHARE_HOLDING_BY_PROFIT = "持仓分享-盈亏金额-"

        /**
         * 订单-分享-xxx
         */
        const val SHARE_HOLDING_BY_PROFIT_ORDER_LIST = "订单-分享-"

        /**
         * 个股盈亏-交易明细-分享-xxx
         */
        const val SHARE_HOLDING_BY_PROFIT_ANALYSIS = "个股盈亏-交易明细-分享-"
        //==================== 右侧 END ====================

        //==================== Follow 左侧行为 ====================

        /**
         * [OPEN|CLOSE] 盯盘页公司行动-$action，其中OPEN=打开，CLOSE=关闭
         */
        fun FOLLOW_COMPANY_ACTION_ACTION(type: String, action: String): String {
            // Joins type, a fixed middle word, action and a fixed last word with hyphens; with
            // type "A" and action "B" the result is "A-公司行动-B-打开". Neither argument is checked, so
            // an empty type still leaves the leading hyphen: "-公司行动-B-打开".
            return "$type-公司行动-$action-打开"
        }

        /**
         * 打开-公司行动$action页
         */
        fun FOLLOW_COMPANY_ACTION_DETAIL(action: String): String {
            // Puts action between the fixed parts with no hyphen of its own. Action "X" gives
            // "打开-公司行动X页", and an empty action gives "打开-公司行动页".
            return "打开-公司行动${action}页"
        }

        /**
         * [nn] 小组件展示-Watchlist
         */
        fun FOLLOW_WIDGET_EXPOSE(type: String = Key.WIDGET_MODE_NORMAL): String {
            // Returns Key.WIDGET_EXPOSE_WATCHLIST alone when type is empty, and otherwise appends
            // "-" and type. With no argument, type defaults to Key.WIDGET_MODE_NORMAL, giving
            // "小组件展示-Watchlist-渐次展示模式"; passing "" gives just "小组件展示-Watchlist". Java callers must
            // pass type explicitly, because the default is not exposed without @JvmOverloads.
            return if (type.isEmpty()) Key.WIDGET_EXPOSE_WATCHLIST else "${Key.WIDGET_EXPOSE_WATCHLIST}-${type}"
        }

        /**
         * [nn] 小组件切换-$Mode-Watchlist
         */
        fun FOLLOW_WIDGET_MODE_CHANGED(mode: String): String {
            // Places mode between two fixed parts, so
            // FOLLOW_WIDGET_MODE_CHANGED(Key.WIDGET_MODE_SCROLL) returns "小组件切换-滚动波动模式-Watchlist".
            // Here the mode word sits in the middle, but FOLLOW_WIDGET_EXPOSE puts it at the end.
            // The same mode therefore appears at different positions in the two event names.
            return "小组件切换-$mode-Watchlist"
        }

        /**
         * 进入大屏-$market
         */
        fun STOCK_DETAIL_LARGE_SCREEN(market: String): String {
            // This function shares its name with the const STOCK_DETAIL_LARGE_SCREEN ("大屏")
            // further down, because Kotlin keeps properties and functions apart. Without
            // parentheses the name is the constant; STOCK_DETAIL_LARGE_SCREEN("港股") calls this
            // function and returns "进入大屏-港股". From Java, the constant is a static field and this
            // function is reached through Name.INSTANCE.
            return "进入大屏-$market"
        }

        /**
         * 大屏交易btn-$action,其中action代表买入或者平仓
         */
        fun STOCK_DETAIL_LARGE_SCREEN_TRADE(action: String): String {
            // Prefixes action with "大屏交易btn-", so "买入" becomes "大屏交易btn-买入". The ordinary trade
            // buttons such as STOCK_DETAIL_BUY start with "交易btn-" instead, so a prefix match on
            // "交易btn" does not include these full-screen names.
            return "大屏交易btn-$action"
        }

        //  MY_REP_INFO 三级页面 我的页面上报逻辑

        fun MY_REP_INFO_BUY(action: String): String {
            // MY_REP_INFO_BUY, MY_REP_INFO_ROLL and MY_REP_INFO_SELL all produce "我的X订单-" plus
            // action and differ only in the middle word X. Action is appended after one hyphen
            // without checks, so an empty action leaves a trailing hyphen, as in "我的买入订单-".
            return "我的买入订单-$action"
        }

        fun MY_REP_INFO_ROLL(action: String): String {
            return "我的定投订单-$action"
        }

        fun MY_REP_INFO_SELL(action: String): String {
            return "我的卖出订单-$action"
        }

        fun MY_REP_FEATURE_ADV(action: String) = "功能区-$action"

        fun TRADE_UNLOCK_GUIDE(action: String) = "解锁弹窗-$action"

        const val DEEPLINK_NEW_ACTION_VIA_DLC = "Deeplink"

        //==================== 个股雷达 START ====================
        fun STOCK_DETAIL_DRAWING_TOOLS2(tool: String): String {
            // Prefixes the tool name with "图形-", so "趋势线" gives "图形-趋势线". The individual drawing
            // entries such as STOCK_DETAIL_TREND_LINE use the head "画线-" instead, while
            // STOCK_DETAIL_DRAWING_TOOLS and STOCK_DETAIL_DRAWING_TOOLS_STANDARD both hold the
            // bare "画线". The two naming schemes do not share a prefix.
            return "图形-$tool"
        }

        /**
         * [换手率2.7%-跳转到个股资金流向页面]
         */
        const val STOCK_JUMP_TO_STOCK_HOLDER_PAGE = "换手率-跳转到个股资金流向页面"

        /**
         * 图形-点击画线工具
         */
        const val STOCK_DETAIL_DRAWING_TOOLS_STANDARD = "画线"

        /**
         * Holds parameter keys and a few parameter values, nested inside Name; Java refers to it
         * as AppBehaviorCons.Name.Key. Several keys share text with event names: KEY_REGISTER
         * equals REGISTER_REGISTER, KEY_QUICK_EXPERIENCE equals REGISTER_TOURIST, and
         * KEY_STOCK_INFO_PRICE_REMIND equals STOCK_DETAIL_STOCK_PRICE_REMINDER. Where they
         * collide, only their role in the report, key versus name, tells them apart.
         */
        object Key {
            //==================== 通用 ====================
            /**
             * 区分点击btn
             */
            const val KEY_BTN = "btn"

            /**
             * 对应参数code
             */
            const val KEY_CODE = "code"

            //==================== 董秘 ====================
            /**
             * 相关代码
             */
            const val KEY_CORRELATION_SYMBOL = "相关代码"

            //==================== 基金 ====================
            /**
             * 基金类型
             */
            const val KEY_FUND_TYPE = "基金类型"
            /**
             * 挂单基金
             */
            const val KEY_ORDERED_FUND = "挂单基金"
            /**
             * 切换btn 主tab切换
             */
            const val KEY_MAIN_TAB_SWITCH = "主tab切换"

            /**
             * 是否点击过搜索
             */
            const val KEY_IS_SEARCH = "是否点击过搜索"

            //==================== 注册登录 ====================
            /**
             * 快速体验对应btn
             */
            const val KEY_QUICK_EXPERIENCE = "快速体验"

            /**
             * 注册
             */
            const val KEY_REGISTER = "注册"

            /**
             * 登录
             */
            const val KEY_LOGIN = "登录"

            /**
             * 跳转方式
             */
            const val KEY_JUMPWAY = "跳转方式"

            /**
             * 1分钟急速注册&登录
             */
            const val KEY_ONE_MINITE_FAST_REGISTER_AND_LOGIN = "1分钟急速注册&登录"

            /**
             * 更多注册/登录方式
             */
            const val KEY_MORE_REGISTER_LOGIN_TYPE = "更多注册_登录方式"

            /**
             * WIDGET_EXPOSE_WATCHLIST is the fixed head that FOLLOW_WIDGET_EXPOSE returns or
             * extends, so changing it renames every widget-exposure event at once.
             * FOLLOW_WIDGET_EXPOSE defaults to WIDGET_MODE_NORMAL, and either mode value below can
             * be passed to it or to FOLLOW_WIDGET_MODE_CHANGED.
             */
            const val WIDGET_EXPOSE_WATCHLIST = "小组件展示-Watchlist"

            const val WIDGET_MODE_NORMAL = "渐次展示模式"

            const val WIDGET_MODE_SCROLL = "滚动波动模式"

            //==================== 应用设置 ====================
            const val KEY_HOME_RECOMMEND_ON = "首页-个性化开关-打开"

            /**
             * The home switch pair differs from Name.SETTING_RECOMMEND_SWITCH_ON and _OFF only by
             * the leading "首页-". A substring search for the switch text therefore finds both the
             * settings-page and the home-page events, while exact matching separates them.
             */
            const val KEY_HOME_RECOMMEND_OFF = "首页-个性化开关-关闭"

            /**
             * Each personalization entry point comes as a SOURCE and an ENTER value. The source
             * puts the place after "个性化触点-" and the enter puts it before "-个性化", as in "个性化触点-头像"
             * and "头像-个性化". The watchlist pair is built differently: its source ends in the ASCII
             * word watchlist, while its enter starts with "编辑". The two cannot be paired by a
             * shared place word.
             */
            const val KEY_APP_RECOMMEND_SOURCE = "个性化触点-头像"

            const val KEY_APP_RECOMMEND_ENTER = "头像-个性化"

            const val KEY_WATCHLIST_RECOMMEND_SOURCE = "个性化触点-watchlist"

            const val KEY_WATCHLIST_RECOMMEND_ENTER = "编辑-个性化"

            const val KEY_FOLLOW_PAGE_RECOMMEND_SOURCE = "个性化触点-资讯"

            const val KEY_FOLLOW_RECOMMEND_ENTER = "资讯-个性化"

            const val KEY_TOPIC_RECOMMEND_SOURCE = "个性化触点-话题"

            const val KEY_TOPIC_RECOMMEND_ENTER = "话题-个性化"
            //==================== 关注相关 ====================
            // 关注相关
            const val KEY_STOCK_OPTION_SOURCE_TYPE = "sourceType"

            /**
             * sourceType and sourceTabIndex are the only camelCase ASCII keys in this group; the
             * neighbouring keys are Chinese words. Keys are plain strings, so any receiver
             * matching them exactly depends on this casing staying as written.
             */
            const val KEY_STOCK_OPTION_SOURCE_TAB_INDEX = "sourceTabIndex"

            const val KEY_ADD_STOCK_OPERATE = "操作"

            const val KEY_STOCK_INFO_PRICE_REMIND = "股价提醒"

            /**
             * KEY_EDIT_BGP_TYPE is the key, and the four KEY_WATCHLIST_BGP_TYPE_ constants after
             * it carry distinct texts. Any one of them can be sent under this key without being
             * confused with another. KEY_WATCHLIST_BGP_TYPE_FOLLOWING ("关注") equals
             * CONTENT_DETAIL_PAGE_FOLLOW and ACCOUNT_FOLLOW_COUNT.
             */
            const val KEY_EDIT_BGP_TYPE = "类型"

            const val KEY_WATCHLIST_BGP_TYPE_GROUP = "自定义"

            const val KEY_WATCHLIST_BGP_TYPE_REAL_HOLDING = "真实持仓"

            const val KEY_WATCHLIST_BGP_TYPE_SIMULATED_HOLDING = "模拟持仓"

            const val KEY_WATCHLIST_BGP_TYPE_FOLLOWING = "关注"
            //==================== 关注下拉相关 ====================
            // 关注下拉相关

            const val STOCK_PULL_ADD_STOCK = "下拉添加股票"

            /**
             * The three STOCK_AUTH_PULL_ values share the head "授权弹窗" and differ only in the final
             * word, so one prefix match collects every dialog outcome. STOCK_PULL_ADD_STOCK, on
             * the line before, falls outside that prefix.
             */
            const val STOCK_AUTH_PULL_SHOW = "授权弹窗显示"

            const val STOCK_AUTH_PULL_ALLOW = "授权弹窗允许"

            const val STOCK_AUTH_PULL_NOT_ALLOW = "授权弹窗拒绝"

            const val KEY_ADD_STOCK_RESULT = "结果"

            /**
             * Unlike the other keys, this one spells out its value convention in its own text: 1
             * for add, 2 for delete. Because the legend is part of the key string, changing the
             * codes means changing the key too, and a receiver keyed on the old text would then no
             * longer match.
             */
            const val KEY_ADD_STOCK_ADD_TYPE = "1添加 2删除"

            //==================== TopicSearchControl ====================
            // TopicSearchControl
            const val KEY_SEARCH_TYPE = "搜索类型"
            //==================== 话题 ====================
            // 话题相关
            const val KEY_TOPIC_CARD_TYPE = "卡片类型"

            /**
             * 三级页卡片点击
             */
            const val KEY_TOPIC_CARD = "卡片"
            const val KEY_TOPIC_PUBLISH_TIME = "是否是发布后编辑"
            const val KEY_TOPIC_SYMBOL_ADD = "是否新增"
            const val KEY_TOPIC_PUBLISH_SYMBOL_COUNT = "发布标的总数"

            //他人主页 - 社交币
            const val HOME_PAGE_SOCIAL_CIRCLE_ICON = "他人主页_社交币"
            /**
             * The three social-coin names nest: each extends the previous one with an underscore
             * part, first "_点击" and then "_详情". A prefix match on HOME_PAGE_SOCIAL_CIRCLE_ICON's
             * text returns all three, so only an exact match counts the plain icon event alone.
             */
            const val HOME_PAGE_SOCIAL_CIRCLE_ICON_CLICK = "他人主页_社交币_点击"
            const val HOME_PAGE_SOCIAL_CIRCLE_ICON_CLICK_DETAIL = "他人主页_社交币_点击_详情"
            //复制成功
            const val COPY_SUCCESS = "复制成功"
            const val OPEN_BOOK = "点击按钮页开通跟单"


            //分享
            const val ACTION_ACCOUNT_SHARE_POSTER = "我的账户分享海报"
            //风险金
            const val ACTION_ACCOUNT_SHARE_POSTER_RISK_FREE = "分享海报风险金"

        }
        /**
         * The three app-state names begin with "App", as does Type.APP_STATE. Passing
         * Type.APP_STATE to findModelAccordingToType yields Model.APP_COMMON, but these event
         * names are not map keys themselves and yield null.
         */
        const val APP_ON_RESUME = "App回到前台"
        const val APP_ON_STOP = "App进入后台"
        const val APP_ON_401 = "App踢出登录"
        const val ACCOUNT_SIGN_IN = "签到"
        const val ACCOUNT_FOLLOW = "加关注"
        const val ACCOUNT_SUBSCRIBE = "发帖提醒"
        const val ACCOUNT_UNSUBSCRIBE = "取消发帖提醒"
        /**
         * ACCOUNT_FOLLOW_COUNT equals CONTENT_DETAIL_PAGE_FOLLOW ("关注"). ACCOUNT_SEARCH equals
         * Type.MERGE_SEARCH ("搜索"), and ACCOUNT_USER_INFO equals Type.USER_PROFILE ("个人主页"). Those
         * last two texts are keys of the type-to-model map, so findModelAccordingToType returns
         * Model.APP_COMMON and Model.COMMUNITY for them.
         */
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
        /**
         * ACCOUNT_RISH_DETAIL_SHOW holds only "页面曝光", the same text as Trade.PAGE_SHOW, and names
         * no page. Type.ACCOUNT_RISH_DETAIL holds a page text, but it is not a key of the
         * type-to-model map, so findModelAccordingToType returns null for it.
         */
        const val ACCOUNT_RISH_DETAIL_SHOW = "页面曝光"
        const val ACCOUNT_CAPITAL_ACCOUNT = "资金账户"
        const val ACCOUNT_MEDAL = "勋章"
        const val ACCOUNT_BANNER_CLICK = "Banner位图片_点击"

        /**
         * CHANGE_QUOTE_GROUP_QUOTE has the same text as WATCH_LIST_PORTFOLIO_GROUP, declared much
         * later. The two constants send identical names.
         */
        const val CHANGE_QUOTE_GROUP_QUOTE = "自选分组"

        /**
         * Both values start with a hyphen, so they read as tails: "X" + BELONGED_INDUSTRY gives
         * "X-所属行业-行情". Used on their own, they leave a leading hyphen.
         */
        const val BELONGED_INDUSTRY = "-所属行业-行情"
        const val BELONGED_CONCEPT = "-所属概念-行情"

        const val CHINA_STOCKS = "中概股-美股"
        const val CN_KCB = "科创板-沪深"
        const val CN_CROSS_EXCHANGE = "A股通-沪深"
        const val CN_TAB_ADDITIONAL = "增发预案-沪深"
        /**
         * CN_TAB_CONCEPT_SUFFIX is CN_TAB_CONCEPT with a leading hyphen, so "X" +
         * CN_TAB_CONCEPT_SUFFIX gives "X-热门概念-沪深". The other entries in this run end with a market
         * word after their last hyphen ("-美股" or "-沪深"), which a receiver can split on.
         */
        const val CN_TAB_CONCEPT = "热门概念-沪深"
        const val CN_TAB_CONCEPT_SUFFIX = "-热门概念-沪深"

        const val AU_STOCK_MARKET_VIEW_MORE = "澳股L2查看更多"
        const val CANCEL_TRADE = "取消交易"
        const val CLASSIC_STOCK_PERIOD_SELECT = "形态选股btn"
        const val HOT_ETF = "热门ETF-美股"
        const val IMPORTANT_INDEX = "重要指数-美股"
        const val EARNINGS_RANK_ETF = "最佳收益-热门ETF-美股"
        /**
         * HOT_INDUSTRY_SUFFIX, CN_TAB_INDUSTRY_SUFFIX and UK_TAB_INDUSTRY_SUFFIX differ only in
         * their final market word. Each starts with a hyphen and follows an industry name.
         */
        const val HOT_INDUSTRY_SUFFIX = "-热门行业-美股"
        const val HK_ADR = "港股ADR-美股"
        /**
         * Appending FUTURE_SUFFIX adds "-期货". Its text is a hyphen followed by the value of
         * Trade.FUTURE and Trade.SEG_TYPE_FUT.
         */
        const val FUTURE_SUFFIX = "-期货"
        /**
         * HK_TAB_CLICK and its neighbours mark taps with a trailing "_点击", while IPO_CHECK_STAY
         * and IPO_CENTER_STAY end in "_页面停留". IPO_CENTER_STAY starts with the text of
         * Type.IPO_CENTER, a map key that resolves to Model.IPO.
         */
        const val HK_TAB_CLICK = "港股tab_点击"
        const val HK_SUB_NEW_STOCK_ENTRY = "港股发现次新_点击"
        const val HK_SUBSCRIPTION_FORECAST_CLICK = "港股中签预测_点击"
        const val HK_IPO_SIMULATOR_CLICK = "港股打新模拟_点击"
        const val IPO_CHECK_STAY = "新股盘点页_页面停留"
        const val IPO_CENTER_STAY = "IPO中心页_页面停留"
        /**
         * Board entries carry their market after a final hyphen ("-港股" here, "-沪深" in the CN
         * group). The index names HK_TAB_GQ_INDEX, HK_TAB_HC_INDEX, HK_TAB_HS_INDEX,
         * CN_TAB_SZ_INDEX, CN_TAB_CY_INDEX and CN_TAB_NZ_INDEX have no hyphen, so splitting on the
         * last hyphen recovers no market for them.
         */
        const val HK_TAB_MAIN = "主板-港股"
        const val HK_TAB_GQ_INDEX = "国企指数"
        const val HK_TAB_HC_INDEX = "红筹指数"
        const val HK_TAB_HS_INDEX = "恒生指数"
        const val HK_TAB_SGT = "深股通-港股"
        const val HK_TAB_HGT = "沪股通-港股"
        const val HK_TAB_GGT_S = "港股通(深)-港股"
        const val HK_TAB_GGT_H = "港股通(沪)-港股"
        const val HK_TAB_NTL = "港股通-港股"
        const val CN_TAB_SZ_INDEX = "上证指数"
        const val CN_TAB_CY_INDEX = "创业指数"
        const val CN_TAB_NZ_INDEX = "深证指数"
        const val CN_TAB_FINANCE_REPORT = "财报披露-沪深"
        const val CN_TAB_FALL = "跌家数-沪深"
        const val CN_TAB_RAISE = "涨家数-沪深"
        const val CN_TAB_RESUMPTION = "复牌-沪深"
        const val CN_TAB_SUSPENSION_TMP = "临时停牌-沪深"
        const val CN_TAB_SUSPENSION_GO_ON = "继续停牌-沪深"
        const val CN_TAB_DIVIDEND = "分红预案-沪深"
        const val CN_TAB_IPO = "新股申购-沪深"
        const val CN_TAB_INDUSTRY_SUFFIX = "-热门行业-沪深"
        /**
         * HOT_INDUSTRY_NAME and HOT_CONCEPT_NAME have hyphens on both sides and act as joiners
         * between a name and a market. "A" + HOT_INDUSTRY_NAME + "美股" gives "A-热门行业-美股", the same
         * as "A" + HOT_INDUSTRY_SUFFIX.
         */
        const val HOT_INDUSTRY_NAME = "-热门行业-"
        const val HOT_CONCEPT_NAME = "-热门概念-"
        const val HOT_SEARCH_STOCK_CLICK = "热搜股票"
        const val HOT_SEARCH_CONTENT_CLICK = "热搜内容"
        /**
         * CUSTOM_ADVISER_CLICK has the same text, "自定义选股", as
         * Discovery.NAVIGATION_CUSTOM_SELECTION.
         */
        const val CUSTOM_ADVISER_CLICK = "自定义选股"
        /**
         * The heat map appears under several texts: "行业板块-热力图" here, "热力图二级页btn" for HEAT_MAP,
         * "热力图Tab" for HEAT_MAP_TAB and "热力图" for EXPOSURE_HEAT_MAP. The industry and concept
         * groups follow the same split between button, tab and exposure. Only the substring "热力图"
         * is common to all the heat-map entries.
         */
        const val HEAT_MAP_CLICK = "行业板块-热力图"
        const val HEAT_MAP = "热力图二级页btn"
        const val HOT_CONCEPT = "热门概念二级页btn"
        const val HOT_INDUSTRY = "热门行业二级页btn"
        /**
         * The two drag names end in "_拖动" rather than "_点击", which keeps slider moves apart from
         * taps such as HANDLING_FEE_CLICK on the next line.
         */
        const val EST_LISTING_PRICE_DRAG = "预估上市价格_拖动"
        const val EST_LOTS_WON_DRAG = "预估中签手数_拖动"
        const val HANDLING_FEE_CLICK = "手续费情况_点击"
        const val HEAT_MAP_TAB = "热力图Tab"
        const val HOT_INDUSTRY_TAB = "热门行业Tab"
        const val HOT_CONCEPT_TAB = "热门概念Tab"
        /**
         * The CN tab variants start with "行业概念-" and end in "btn", while HOT_INDUSTRY_TAB and
         * HOT_CONCEPT_TAB end in "Tab". The two pairs differ in both head and ending, so no single
         * prefix or suffix covers all four.
         */
        const val HOT_INDUSTRY_TAB_CN = "行业概念-热门行业btn"
        const val HOT_CONCEPT_TAB_CN = "行业概念-热门概念btn"
        const val CONNECT_HK = "沪深港通-港股通"
        const val CONNECT_CN = "沪深港通-A股通"
        const val EXPOSURE_HOT_INDUSTRY = "热门行业"
        const val EXPOSURE_HOT_CONCEPT = "热门概念"
        const val EXPOSURE_HEAT_MAP = "热力图"
        const val GUIDE_NEXT = "下一步"
        const val GUIDE_SKIP = "跳过"
        const val GUIDE_STOCK_SELECT = "添加自选"
        /**
         * GUIDE_PORTFOLIO_WHEN_NEXT is GUIDE_NEXT followed directly by GUIDE_STOCK_SELECT, with no
         * hyphen: "下一步" + "添加自选" = "下一步添加自选". A prefix match on GUIDE_NEXT therefore also counts
         * this combined step.
         */
        const val GUIDE_PORTFOLIO_WHEN_NEXT = "下一步添加自选"
        const val COMMUNITY_TAB_COMMUNITY = "社区Tab"
        /**
         * COMMUNITY_TAB_RECOMMEND, COMMUNITY_TAB_FOLLOW, COMMUNITY_TAB_IMPORTANT_INFO and
         * COMMUNITY_TAB_NEWS hold the same texts as the Type constants of the same names. All four
         * texts are map keys resolving to Model.COMMUNITY. STOCK_DETAIL_NEW_TAB also holds
         * "资讯Tab", so it resolves to Model.COMMUNITY too if passed as a type.
         */
        const val COMMUNITY_TAB_RECOMMEND = "推荐Tab"
        const val COMMUNITY_TAB_RECOMMEND_SELECTION = "蓝鲸精选"
        const val COMMUNITY_TAB_RECOMMEND_THEME = "主题广场"
        const val COMMUNITY_TAB_RECOMMEND_HOT = "蓝鲸热榜"
        const val COMMUNITY_TAB_RECOMMEND_ACADEMY = "蓝鲸学院"
        const val COMMUNITY_TAB_RECOMMEND_SPACE = "空间站"
        const val COMMUNITY_TAB_RECOMMEND_LIVE_SQUARE = "直播广场"
        const val COMMUNITY_TAB_RECOMMEND_EXPAND = "向上展开"
        const val COMMUNITY_TAB_RECOMMEND_LOAD_MORE = "上滑加载"
        const val COMMUNITY_TAB_RECOMMEND_REFRESH = "下拉刷新"
        const val COMMUNITY_TAB_TRENDING = "热榜Tab"
        const val COMMUNITY_TAB_LIVE = "直播Tab"
        const val COMMUNITY_TAB_IMPORTANT_INFO = "要闻Tab"
        const val COMMUNITY_TAB_FOLLOW = "关注Tab"
        const val COMMUNITY_TAB_FOLLOW_MY_THEME = "我的主题"
        const val COMMUNITY_TAB_ACADEMY = "学院Tab"
        const val COMMUNITY_TAB_NEWS = "资讯Tab"
        const val COMMUNITY_TAB_TOPPOSTS = "主题Tab"
        const val COMMUNITY_TAB_FEATURED = "精选Tab"
        const val COMMUNITY_TAB_FINANCE_LIVE = "快讯Tab"
        const val COMMUNITY_TAB_STAR_INVESTOR = "交易分享Tab"
        const val COMMUNITY_REPOST_CONTENT = "被转发原内容"
        const val COMMUNITY_CONTENT_DETAIL_PAGE_STOCK_SELECT = "加自选-点击"
        const val COMMUNITY_MESSAGE_ENTRY = "社区助手"
        /**
         * The guide steps use a page head and a step word: "选择用户-", "设置昵称-" and "经验兴趣-", followed
         * by words such as "跳过" or "下一步". The skip and next words repeat across pages, so only the
         * head says which guide page an event came from.
         */
        const val COMMUNITY_GUIDE_SELECT_USER_CLICK_FOLLOW = "选择用户-点击关注"
        const val COMMUNITY_GUIDE_SELECT_USER_CLICK_OPEN = "选择用户-点击开启"
        const val COMMUNITY_GUIDE_SELECT_USER_CLICK_CANCEL_FOLLOW = "选择用户-取消关注"
        const val COMMUNITY_GUIDE_SET_NAME_SKIP = "设置昵称-跳过"
        const val COMMUNITY_GUIDE_SET_NAME_NEXT = "设置昵称-下一步"
        const val COMMUNITY_GUIDE_SET_NAME_INPUT = "设置昵称-输入"
        const val COMMUNITY_GUIDE_EXPERIENCE_INTEREST_SKIP = "经验兴趣-跳过"
        const val COMMUNITY_GUIDE_EXPERIENCE_INTEREST_NEXT = "经验兴趣-下一步"
        const val COMMUNITY_GUIDE_EXPERIENCE_INTEREST_SELECT = "经验兴趣-选择"
        const val GOOD_BAD_WARRANTS = "好仓淡仓比-港股"
        const val HSI_BULL_BEAR = "恒指牛熊比-港股"
        const val HK_BROKERS = "席位追踪"
        /**
         * The content-item names overlap with the detail-page and image names. CONTENT_ITEM_LIKE
         * equals CONTENT_DETAIL_PAGE_LIKE, CONTENT_ITEM_REPORT equals CONTENT_DETAIL_PAGE_REPORT,
         * and CONTENT_ITEM_COMMENT equals IMAGE_DETAIL_PAGE_COMMENT ("评论"). The pairs send
         * identical text, so the list, detail and image screens are indistinguishable by name
         * alone.
         */
        const val CONTENT_ITEM_LIKE = "点赞"
        const val CONTENT_ITEM_IMAGE = "查看图片"
        const val CONTENT_ITEM_FAVOR = "收藏"
        const val CONTENT_ITEM_COMMENT = "评论"
        const val CONTENT_ITEM_REPORT = "举报"
        const val CONTENT_ITEM_REPOST = "转发"
        const val CONTENT_ITEM_NOT_INTERESTED = "不感兴趣"
        const val CONTENT_ITEM_VIEW_NEWS = "查看新闻"
        const val CONTENT_ITEM_VIEW_TWEET = "查看帖子"
        const val CONTENT_ITEM_VIEW_WIKI = "查看百科"
        const val CONTENT_ITEM_VIEW_COURSE = "查看学院课程"
        const val CONTENT_ITEM_REPOST_CONTENT = "查看转发内容"
        const val CONTENT_DETAIL_PAGE_LIKE = "点赞"
        const val CONTENT_DETAIL_PAGE_FAVOR = "收藏"
        const val CONTENT_DETAIL_PAGE_TRANSLATE = "翻译"
        const val CONTENT_DETAIL_PAGE_SHARE = "分享"
        const val CONTENT_DETAIL_PAGE_COMMENT = "查看评论"
        const val CONTENT_DETAIL_PAGE_PUBLISH = "发表评论"
        /**
         * CONTENT_DETAIL_PAGE_AT, _TOPIC and _DOLLAR are lowercase ASCII words. String comparison
         * is case-sensitive, so "At" or "TOPIC" would not match them.
         */
        const val CONTENT_DETAIL_PAGE_AT = "at"
        const val CONTENT_DETAIL_PAGE_TOPIC = "topic"
        const val CONTENT_DETAIL_PAGE_DOLLAR = "dollar"
        const val CONTENT_DETAIL_PAGE_REPORT = "举报"
        const val CONTENT_DETAIL_PAGE_COMMENT_REPLY = "评论回复"
        const val CONTENT_DETAIL_PAGE_FOLLOW = "关注"
        const val CONTENT_DETAIL_PAGE_AUTHOR = "作者"
        const val CONTENT_DETAIL_PAGE_RECOMMEND = "相关推荐"
        /**
         * COMMENT_BTN ends in lowercase "btn" and COMMENT_ICON in "icon". Both differ from
         * CONTENT_DETAIL_PAGE_COMMENT ("查看评论") and CONTENT_DETAIL_PAGE_PUBLISH ("发表评论"), so the
         * four comment actions stay apart.
         */
        const val CONTENT_DETAIL_PAGE_COMMENT_BTN = "评论btn"
        const val CONTENT_DETAIL_PAGE_COMMENT_ICON = "评论icon"
        const val IMAGE_DETAIL_PAGE_VIEW = "查看"
        const val IMAGE_DETAIL_PAGE_COMMENT = "评论"
        const val IMAGE_DETAIL_PAGE_DOWNLOAD = "下载"
        /**
         * IPO_ANALYSIS and its two variants spell the tab with a lowercase "tab", while
         * IPO_DETAIL_IPO_ANALYSIS and the module names below use "Tab". A case-sensitive prefix
         * match on one spelling misses the other.
         */
        const val IPO_ANALYSIS_VALUATION_RANK = "新股分析tab-估值排名"
        const val IPO_ANALYSIS_MARGIN_COMPARE = "新股分析tab-孖展对比"
        const val IPO_ANALYSIS = "新股分析tab"
        const val IPO_DETAIL_IPO_ANALYSIS = "新股Tab-新股分析Tab"
        const val IPO_ANALYSIS_MARGIN_COMPARE_SELECT_DIALOG = "孖展对比页-筛选对比按钮"
        const val IPO_ANALYSIS_MARGIN_COMPARE_SELECT =  "孖展对比页-对比按钮"
        const val IPO_DETAIL_IPO_ALLOTMENT_RESULT = "新股Tab-配售结果Tab"
        /**
         * Each of these multi-line values starts with "新股Tab-新股分析Tab-", which is
         * IPO_DETAIL_IPO_ANALYSIS plus a hyphen. A prefix match on that constant collects every
         * module, sub-page and share name in this run. Keeping the value on the next line does not
         * change the string.
         */
        const val IPO_DETAIL_IPO_ANALYSIS_INDUSTRY_IPO_PERFORMANCE
                = "新股Tab-新股分析Tab-行业打新表现模块"
        const val IPO_DETAIL_IPO_ANALYSIS_NDUSTRY_MARGIN_COMPARE
                = "新股Tab-新股分析Tab-行业孖展对比模块"
        const val IPO_DETAIL_IPO_ANALYSIS_PE_COMPARISON
                = "新股Tab-新股分析Tab-估值排名对比模块"
        const val IPO_DETAIL_IPO_ANALYSIS_MARKET_CAP
                = "新股Tab-新股分析Tab-新股市值模块"
        const val IPO_DETAIL_IPO_ANALYSIS_MARKET_CAP_DETAIL
                = "新股Tab-新股分析Tab-新股市值-二级详情页"
        const val IPO_DETAIL_IPO_ANALYSIS_IPO_SPONSOR
                = "新股Tab-新股分析Tab-新股保荐人表现模块"
        const val IPO_DETAIL_IPO_ANALYSIS_INDUSTRY_AREA
                = "新股Tab-新股分析Tab-行业模块（行业+行业变动趋势）"
        const val IPO_DETAIL_IPO_ANALYSIS_FUND_RAISING_COMPARISON_MORE
                = "新股Tab-新股分析Tab-行业孖展对比-二级页按钮"
        const val IPO_DETAIL_IPO_ANALYSIS_FUND_RAISING_COMPARISON_SUBPAGE
                = "新股Tab-新股分析Tab-行业孖展对比-二级页-行业孖展对比模块"
        const val IPO_DETAIL_IPO_ANALYSIS_SHARE
                = "新股Tab-新股分析Tab-分享按钮"
        const val IPO_DETAIL_IPO_ANALYSIS_MARKET_CAP_RANKING
                = "新股Tab-新股分析Tab-市值排名对比模块"
        /**
         * The four exposure names start with "公司行动-曝光-". The company-action click names declared
         * earlier, such as STOCK_DETAIL_COMPANY_ACTION_ALL ("公司行动-全部"), also start with "公司行动-". A
         * prefix match on "公司行动-" therefore gathers both groups, while "公司行动-曝光-" gathers only
         * these.
         */
        const val COMPANY_ACTION_INCREASE_BNA_DIVIDEND = "公司行动-曝光-分红前后涨幅变化"
        const val COMPANY_ACTION_PRICE_CHAGE_BNA_REPORT = "公司行动-曝光-财报前后股价变化"
        const val COMPANY_ACTION_DIVIDEND_IN_TEN_YEARS = "公司行动-曝光-近10年分红"
        const val COMPANY_ACTION_INDUSTRY_COMPARISON = "公司行动-曝光-行业对比"
        const val COMMUNITY_ACADEMY_WIKI_TERM = "知识百科"
        const val COMMUNITY_ACADEMY_WIKI_COMPANY = "公司百科"
        /**
         * These values start with Type.COMPREHENSIVE_VALUATION plus a hyphen, and
         * Type.COMPREHENSIVE_VALUATION resolves to Model.MARKET. COMPREHENSIVE_VALUATION_STOCK
         * equals VALUATION_DETAIL_COMPREHENSIVE_VALUATION_ENTRY, so the two constants send the
         * same name.
         */
        const val COMPREHENSIVE_VALUATION_INDUSTRY = "综合估值分析-行业"
        const val COMPREHENSIVE_VALUATION_INDEX = "综合估值分析-指数"
        const val COMPREHENSIVE_VALUATION_STOCK = "综合估值分析-个股"
        const val FUND_ANALYSIS = "资金分析"
        const val RECOMMEND_USER_CARD_MORE_CLICK = "\u6a2a\u680f\u67e5\u770b\u66f4\u591a"
        const val RECOMMEND_USER_CARD_FOLLOW_CLICK = "\u6a2a\u680f\u5173\u6ce8\u6309\u94ae"
        const val RECOMMEND_USER_CARD_ITEM_CLICK = "\u6a2a\u680f\u5361\u7247\u70b9\u51fb"
        const val RECOMMEND_USER_CARD_CLOSE_CLICK = "\u6a2a\u680f\u5173\u95ed\u6309\u94ae"
        const val RECOMMEND_USER_LIST_FOLLOW_CLICK = "\u5217\u8868\u5173\u6ce8\u6309\u94ae"
        const val RECOMMEND_USER_LIST_ITEM_CLICK = "\u5217\u8868\u70b9\u51fb"

        /**
         * Inside the escapes, each bottom-bar name ends in the ASCII text "Tab", but the two
         * action-bar names after them do not. Their Type counterparts, MAIN_BOTTOM_BAR and
         * MAIN_ACTION_BAR, are map keys resolving to Model.APP_COMMON.
         */
        const val MAIN_BOTTOM_BAR_HOME = "\u9996\u9875Tab"
        const val MAIN_BOTTOM_BAR_MARKET = "\u884c\u60c5Tab"
        const val MAIN_BOTTOM_BAR_WEALTH = "\u8d22\u5bccTab"
        const val MAIN_BOTTOM_BAR_TRADE = "\u4ea4\u6613Tab"
        const val MAIN_BOTTOM_BAR_ACCOUNT = "\u6211\u7684Tab"
        const val MAIN_BOTTOM_BAR_COMMUNITY = "\u793e\u533aTab"
        const val MAIN_BOTTOM_BAR_DISCOVERY = "\u53d1\u73b0Tab"
        const val MAIN_ACTION_BAR_SEARCH = "\u641c\u7d22"
        const val MAIN_ACTION_BAR_REFRESH = "\u5237\u65b0"

        const val LOGIN_LOGIN = "\u767b\u5f55"
        const val LOGIN_CLOSE = "\u5173\u95ed"

        const val REGISTER_EMAIL_REGISTER_DONE = "\u90ae\u7bb1\u6ce8\u518c\u5b8c\u6210"

        const val MODULE_CLICK = "\u6a21\u5757\u70b9\u51fb"

        const val LIVE_SUBSCRIBE = "\u9884\u7ea6"

        const val MARKET_TIGER_EXPERIMENTAL = "\u8001\u864e\u5b9e\u9a8c\u5ba4"
        const val MARKET_ADVISOR = "\u5e02\u573a_\u9009\u80a1\u5668"
        const val MARKET_FUND_ANALYSIS = "\u5e02\u573a_\u8d44\u91d1\u5206\u6790"
        /**
         * MARKET_TODAY_ACTIVE and MARKET_EXPOSURE_TODAY_ACTIVE are spelled with identical escape
         * sequences, so they are the same string. Anything reported through either constant
         * arrives with one text.
         */
        const val MARKET_TODAY_ACTIVE = "\u5e02\u573a_\u4eca\u65e5\u5f02\u52a8"
        const val MARKET_EXPOSURE_TODAY_ACTIVE = "\u5e02\u573a_\u4eca\u65e5\u5f02\u52a8"
        const val MARKET_EXPOSURE_WI = "\u5e02\u573a_\u7a9d\u8f6e\u725b\u718a"

        const val MARKET_EXPOSURE_REALTIME_RANK = "\u5e02\u573a_\u5b9e\u65f6\u699c\u5355"
        const val MARKET_EXPOSURE_OPTION_RANK = "\u5e02\u573a_\u671f\u6743\u699c\u5355"
        const val MARKET_EXPOSURE_OTHER_RANK = "\u5e02\u573a_\u5176\u4ed6\u699c\u5355"
        const val MARKET_EXPOSURE_CONNECT = "\u5e02\u573a_\u6caa\u6df1\u6e2f\u901a"
        const val MARKET_IPO_CALENDAR = "\u5e02\u573a_\u6253\u65b0\u65e5\u5386"
        const val MARKET_IPO = "\u5e02\u573a_\u65b0\u80a1\u8ba4\u8d2d"
        const val MARKET_IPO_CALENDAR_SUBSCRIBE = "\u5e02\u573a_\u6253\u65b0\u65e5\u5386-\u8ba4\u8d2d\u4e2d"
        const val IPO_DETAIL_TIMELINE_GREY_OPENED = "\u6697\u76d8\u4ea4\u6613"
        const val IPO_DETAIL_TIMELINE_PROSPECTUS_OPENED = "\u516c\u5f00\u62db\u80a1"
        const val IPO_DETAIL_TIMELINE_PURCHASE_BEGAN = "\u5f00\u59cb\u7533\u8d2d"
        const val IPO_DETAIL_TIMELINE_PURCHASE_END = "\u7533\u8d2d\u622a\u6b62"
        const val IPO_DETAIL_TIMELINE_ALLOTMENTED = "\u516c\u5e03\u4e2d\u7b7e"
        const val IPO_DETAIL_TIMELINE_LISTED = "\u6302\u724c\u4e0a\u5e02"

        const val IPO_DETAIL_VIEW_BASIC = "\u65b0\u80a1Tab-\u67e5\u770b\u57fa\u672c\u4fe1\u606f"
        const val IPO_DETAIL_IPO_ISSUE_INFO = "\u65b0\u80a1Tab-\u53d1\u884c\u8d44\u6599Tab"
        const val IPO_DETAIL_IPO_ANALYSIS_SPONSOR_DETAIL =
            "\u65b0\u80a1Tab-\u65b0\u80a1\u5206\u6790Tab-\u65b0\u80a1\u4fdd\u8350\u4eba\u8868\u73b0-\u4e8c\u7ea7\u8be6\u60c5\u9875"
        const val IPO_DETAIL_IPO_ANALYSIS_VALUATION = "\u65b0\u80a1Tab-\u65b0\u80a1\u5206\u6790Tab-\u65b0\u80a1\u4f30\u503c\u6a21\u5757"

        const val IPO_DETAIL_IPO_APPLICATION_RECORD = "\u65b0\u80a1Tab-\u7533\u8d2d\u8bb0\u5f55Tab"
        const val IPO_DETAIL_IPO_PARTICIPANT = "\u65b0\u80a1Tab-\u878d\u8d44\u60c5\u51b5Tab"

        const val IPO_DETAIL_OPEN_PROSPECTUS = "\u65b0\u80a1Tab-\u67e5\u770b\u57fa\u672c\u4fe1\u606f-\u67e5\u770b\u62db\u80a1\u4e66"

        const val IPO_SIMULATOR_CLICK = "\u6253\u65b0\u6a21\u62df_\u70b9\u51fb"
        const val IPO_INTEL_STAY = "IPO\u8d44\u8baf\u901f\u9012_\u9875\u9762\u505c\u7559"
        const val IPO_RULE_STAY = "\u7533\u8d2d\u89c4\u5219\u9875_\u9875\u9762\u505c\u7559"
        const val IPO_SIMULAOTR_STAY = "\u6253\u65b0\u6a21\u62df\u9875_\u9875\u9762\u505c\u7559"

        const val MARKET_PRE_POST_MARKET = "\u76d8\u524d\u76d8\u540e\u699c"
        const val MARKET_SIMILAR_KLINE = "\u5e02\u573a_\u76f8\u4f3cK\u7ebf"
        const val MARKET_CLASSIC_FORM = "\u5e02\u573a_K\u7ebf\u5f62\u6001\u9009\u80a1"
        const val MARKET_VALUATION_ANALYSIS = "\u4f30\u503c\u5206\u6790"
        const val MARKET_SHORT_STATISTICS = "\u5e02\u573a_\u505a\u7a7a\u7edf\u8ba1"
        const val MARKET_REPORT_DIVIDEND = "\u5e02\u573a_\u8d22\u62a5/\u5206\u7ea2"
        const val MARKET_OPTION_RANK = "\u5e02\u573a_\u671f\u6743_\u8fdb\u5165\u671f\u6743\u9875\u9762"
        const val MARKET_HOT_ETF = "\u70ed\u95e8ETF-\u7f8e\u80a1"
        const val MARKET_SEAT_TRACKING = "\u5e02\u573a_\u5e2d\u4f4d\u8ffd\u8e2a"

        const val MER_NAME = "\u65e9\u665a\u62a5"
        const val MER_ADD_SYMBOL = "\u65e9\u665a\u62a5-\u6dfb\u52a0\u6807\u7684"
        const val MER_REMOVE_SYMBOL = "\u65e9\u665a\u62a5-\u79fb\u9664\u6807\u7684"
        const val MER_READ_ALL = "\u4e00\u952e\u5df2\u8bfb"

        const val POPULAR_STOCKS = "\u660e\u661f\u80a1-\u7f8e\u80a1"
        /**
         * PLATE_NAME is a format template; its %s, the only ASCII part of the escaped text, takes
         * one argument. String.format(PLATE_NAME, name) substitutes name there. Passing no
         * argument throws MissingFormatArgumentException, and extra arguments are ignored.
         */
        const val PLATE_NAME = "\u677f\u5757/\u6982\u5ff5-%s"

        const val MQTT_CONNECTING = "\u957f\u94fe\u63a5\u8fde\u63a5"
        const val MQTT_CONNECTED = "\u957f\u94fe\u63a5\u5df2\u8fde\u63a5"
        const val MQTT_CONNECT_ERROR = "\u957f\u94fe\u63a5\u8fde\u63a5\u51fa\u9519"
        const val MQTT_SUBSCRIBE_FAILURE = "\u957f\u94fe\u63a5\u8ba2\u9605\u5931\u8d25"

        const val POST_TWEET_SEND = "\u53d1\u8868\u5e16\u5b50"
        const val POST_TWEET_USER_PC = "\u7528\u7535\u8111\u5199"
        const val POST_TWEET_CANCEL = "\u53d6\u6d88\u53d1\u5e16"
        const val POST_TWEET_ADD_USER = "\u63d0\u53ca\u7528\u6237"
        const val POST_TWEET_ADD_THEME = "\u9009\u62e9\u4e3b\u9898"
        const val POST_TWEET_ADD_SYMBOL = "\u63d2\u5165\u6807\u7684"
        const val POST_TWEET_ADD_KSNAPSHOOT = "\u63d2\u5165\u56fe\u8868"
        const val POST_TWEET_ADD_VOTE = "\u63d2\u5165\u6295\u7968"
        const val POST_TWEET_ADD_IMAGE = "\u63d2\u5165\u56fe\u7247"
        const val POST_TWEET_ADD_EMOJI = "\u63d2\u5165\u8868\u60c5"
        const val POST_TWEET_STYLE_BOLD = "\u52a0\u7c97"
        const val POST_TWEET_STYLE_HEAD = "\u6807\u9898"
        const val POST_TWEET_STYLE_ITALIC = "\u659c\u4f53"

        const val POST_TWEET = "\u53d1\u5e16btn"
        const val OPTION_SELL = "\u671f\u6743\u5356\u51fabtn"
        const val OPTION_BUY = "\u671f\u6743\u4e70\u5165btn"
        /**
         * Visible without the escapes, the dialog value begins with the ASCII word "popup" and the
         * three answers begin with "btn". That leading word separates the dialog's display from
         * its button taps.
         */
        const val OPTION_COMBO_PERMISSION_NONE_SHOW = "popup\u5f00\u901a\u671f\u6743combo"
        const val OPTION_COMBO_PERMISSION_CANCEL = "btn\u4e0d\u5f00\u901acombo"
        const val OPTION_COMBO_PERMISSION_OK = "btn\u81ea\u52a8\u5f00\u901acombo"
        const val OPTION_COMBO_PERMISSION_APPLY = "btn\u53bb\u7533\u8bf7combo"

        const val OPTION_RANKING_GOTO_STOCK_DETAIL = "\u671f\u6743\u9996\u9875_\u70b9\u51fb\u8df3\u8f6c"
        const val OPTION_RANKING_GOTO_LIST = "\u671f\u6743\u699c\u5355"
        const val OPTION_CHAIN_LANDSCAPE = "\u671f\u6743\u94fe-\u6a2a\u5c4fbtn"

        const val OPTION_STRATEGY_ENTRY = "\u671f\u6743\u7b5b\u9009\u5668_\u5165\u53e3_\u70b9\u51fb"
        const val OPTION_STRATEGY_NEXT = "\u671f\u6743\u7b5b\u9009\u5668_\u4e0b\u4e00\u6b65_\u70b9\u51fb"
        const val OPTION_STRATEGY_PLACE_ORDER_DEMO = "\u671f\u6743\u7b5b\u9009\u5668_\u5355\u4e2a\u671f\u6743_\u6a21\u62df\u4e0b\u5355"
        const val OPTION_STRATEGY_PLACE_ORDER_LIVE = "\u671f\u6743\u7b5b\u9009\u5668_\u5355\u4e2a\u671f\u6743_\u5b9e\u76d8\u4e0b\u5355"

        /**
         * Every QUOTE_TAB_ value in this run except QUOTE_TAB_WATCH_LIST_LANDSCAPE ends in the
         * ASCII text "Tab" after its escapes. Within the group, a suffix match on "Tab" keeps the
         * tabs and drops the landscape switch.
         */
        const val QUOTE_TAB_US = "\u7f8e\u80a1Tab"
        const val QUOTE_TAB_HK = "\u6e2f\u80a1Tab"
        const val QUOTE_TAB_CN = "\u6caa\u6df1Tab"
        const val QUOTE_TAB_AU = "\u6fb3\u6d32Tab"
        const val QUOTE_TAB_NZ = "\u65b0\u897f\u5170Tab"
        const val QUOTE_TAB_SI = "\u65b0\u52a0\u5761Tab"
        const val QUOTE_TAB_UK = "\u4f26\u6566Tab"
        const val QUOTE_TAB_GLOBAL = "\u5168\u7403Tab"
        const val QUOTE_TAB_FUTURE = "\u671f\u8d27Tab"
        const val QUOTE_TAB_WATCH_LIST = "\u81ea\u9009Tab"
        const val QUOTE_TAB_WATCH_LIST_LANDSCAPE = "\u65cb\u8f6c\u5c4f\u5e55"

        const val PORTFOLIO_PAGE_STOCK_DETAIL = "\u6807\u7684\u8be6\u60c5\u9875"
        const val PORTFOLIO_PAGE_FUDN_DETAIL = "\u57fa\u91d1\u8be6\u60c5\u9875"
        const val PORTFOLIO_PAGE_SEARCH_STOCK_DETAIL = "\u641c\u7d22\uff08\u6807\u7684\u8be6\u60c5\u9875\uff09"
        const val PORTFOLIO_PAGE_SEARCH_MERGE = "\u641c\u7d22\uff08\u9876\u90e8\uff09"
        const val PORTFOLIO_PAGE_SEARCH_PORTFOLIO = "\u641c\u7d22\uff08\u6dfb\u52a0\u80a1\u7968\u5386\u53f2\u641c\u7d22\uff09"
        const val PORTFOLIO_PAGE_PLACE_ORDER = "\u4ea4\u6613"
        const val PORTFOLIO_PAGE_DISCOVERY_PERIODICAL_WINNER = "\u5468\u671f\u6da8\u8dcc\u699c\uff08\u53d1\u73b0\u673a\u4f1a\uff09"
        const val PORTFOLIO_PAGE_DISCOVERY_HOT_STOCK = "\u70ed\u8bae\u80a1\u7968\uff08\u53d1\u73b0\u70ed\u95e8\uff09"
        const val PORTFOLIO_PAGE_DISCOVERY_HOT_TAG = "\u70ed\u95e8\u6807\u7b7e\uff08\u53d1\u73b0\u673a\u4f1a\uff09"
        const val PORTFOLIO_EDIT_GROUP = "\u957f\u6309\u5206\u7ec4"
        const val PORTFOLIO_EDIT_TOP = "\u957f\u6309\u7f6e\u9876"
        const val PORTFOLIO_EDIT_BOTTOM = "\u957f\u6309\u7f6e\u5e95"
        const val PORTFOLIO_EDIT_BULK = "\u957f\u6309\u7f16\u8f91"
        const val PORTFOLIO_EDIT_DELETE = "\u957f\u6309\u5220\u9664"
        const val PORTFOLIO_EDIT_ALIAS = "\u957f\u6309\u5907\u6ce8"

        const val PORTFOLIO_PORTRAIT = "\u7ad6\u5c4f"
        const val PORTFOLIO_LANDSCAPE = "\u6a2a\u5c4f"
        const val PORTFOLIO_THUMB_CHART = "\u81ea\u9009\u5c0f\u5206\u65f6"
        const val PORTFOLIO_SWITCH_COLUMN = "\u70b9\u51fb\u7b2c\u4e09\u5217\u5207\u6362\u6570\u636e"
        const val PORTFOLIO_SETTING_GROUP = "\u81ea\u9009\u5206\u7ec4"
        const val PORTFOLIO_SETTING_ITEMS = "\u6570\u636e\u9879"
        const val PORTFOLIO_SETTING_ADD_ITEM = "\u6dfb\u52a0"
        const val PORTFOLIO_SETTING_REMOVE_ITEM = "\u5220\u9664"
        const val PORTFOLIO_SETTING_OTHER = "\u5176\u4ed6"
        const val PORTFOLIO_LONG_CLICK_WINDOW = "\u957f\u6309\u9009\u62e9\u6570\u636e"
        const val PORTFOLIO_CHANGE_GROUP = "\u81ea\u9009\u5206\u7ec4\u5207\u6362"
        const val PORTFOLIO_CHANGE_LANDSCAPE = "\u81ea\u9009\u6a2a\u7ad6\u5c4f\u5207\u6362"
        const val PORTFOLIO_FIND_MORE_CLICK = "\u53d1\u73b0\u66f4\u591a"
        const val PORTFOLIO_SETTING_CREATE_GROUP = "\u8bbe\u7f6e\u9875\u65b0\u5efa\u5206\u7ec4"
        const val PORTFOLIO_GROUP_SETTING = "\u81ea\u9009\u8bbe\u7f6e\u6309\u94ae"
        const val PORTFOLIO_CREATE_GROUP = "\u9009\u62e9\u5206\u7ec4\u9875\u65b0\u5efa\u5206\u7ec4"
        const val PORTFOLIO_MANAGE_GROUP = "\u9009\u62e9\u5206\u7ec4\u9875\u8bbe\u7f6e\u6309\u94ae"

        const val PORTFOLIO_RECOMMEND_MORE = "\u67e5\u770b\u66f4\u591a"
        const val PORTFOLIO_RECOMMEND_ENTER = "\u8fdb\u5165"
        const val PORTFOLIO_RECOMMEND_LIKE = "\u5173\u6ce8"
        const val PORTFOLIO_RECOMMEND_UNLIKE = "\u4e0d\u611f\u5174\u8da3"
        const val PORTFOLIO_RECOMMEND_EXIT = "\u8fd4\u56de"

        /**
         * Type.PROMOTION_BANNER is not a key of the type-to-model map, so
         * findModelAccordingToType(Type.PROMOTION_BANNER) returns null.
         */
        const val PROMOTION_BANNER_IMPORTANT_INFO = "\u8981\u95fbbanner"
        const val PROMOTION_BANNER_ACCOUNT = "\u6211\u7684Banner"
        const val PROMOTION_BANNER_TOP_POST = "\u4e3b\u9898banner"
        const val PROMOTION_BANNER_TIGER_ETF = "\u8001\u864eETF"
        const val PROMOTION_BANNER_OA = "\u5f00\u6237banner"

        const val LEVERAGE_FINANCING_RATE_CLICK = "\u878d\u8d44\u500d\u6570/\u5229\u7387_\u70b9\u51fb"

        const val OA_READY = "\u51c6\u5907\u597d\u4e86"
        const val OA_COUNTRY = "\u56fd\u5bb6\u5730\u533a"
        const val OA_ALBUM_SYSTEM = "\u70b9\u51fb\u7cfb\u7edf\u76f8\u518c"
        const val OA_UPLOAD_ID = "\u5730\u5740\u8bc1\u660e\u4e0a\u4f20"
        const val OA_BASIC_INFO = "\u4e2a\u4eba\u57fa\u7840\u4fe1\u606f"
        const val OA_ADDRESS_PROOF = "\u5730\u5740\u8bc1\u660e"
        const val OA_CAREER_INFO = "\u8be6\u7ec6\u804c\u4e1a"
        const val OA_USE_VIRTUAL = "\u4f53\u9a8c\u6a21\u62df\u76d8"
        const val OA_UPLOAD_CERTIFICATE = "\u8bc1\u4ef6\u4e0a\u4f20"
        const val OA_TAKE_CAPTURE_RECOMMEND = "\u70b9\u51fb\u62cd\u7167\uff08\u63a8\u8350\uff09"
        const val OA_TAKE_CAPTURE_SYSTEM = "\u70b9\u51fb\u62cd\u7167\uff08\u7cfb\u7edf\uff09"
        const val OA_TRANSFER_FROM_OTHER = "\u5176\u4ed6\u5238\u5546\u8f6c\u5165"
        /**
         * OA_CRS and OA_W8 are the only plain ASCII values among the OA_ names; the rest are
         * escaped. Type.OA is a map key, and findModelAccordingToType(Type.OA) returns
         * Model.APP_COMMON rather than Model.TRADE.
         */
        const val OA_CRS = "CRS"
        const val OA_INCOME_SOURCE = "\u6536\u5165\u6765\u6e90"
        const val OA_FINISHED = "\u5b8c\u6210\u5f00\u6237"
        const val OA_UPLOAD_PIC = "\u7167\u7247\u4e0a\u4f20"
        const val OA_ADDRESS_MARRY_CAREER = "\u5c45\u4f4f&\u5a5a\u59fb&\u804c\u4e1a"
        const val OA_ASSET_INFO = "\u8d44\u4ea7\u4fe1\u606f"
        const val OA_TAX_CODE = "\u7eb3\u7a0e\u8bc6\u522b\u53f7"
        const val OA_OTHER_INCOME = "\u5176\u4ed6\u6536\u5165\u6765\u6e90"
        const val OA_SWITCH_IB = "\u81ea\u4e3b\u5207\u4e3a\u73af\u7403"
        const val OA_LEGAL_CONFIRM = "\u5408\u89c4\u4fe1\u606f\u786e\u8ba4"
        const val OA_SWITCH_BS = "\u81ea\u4e3b\u5207\u4e3a\u7efc\u5408"
        const val OA_AGREEMENT = "\u534f\u8bae"
        const val OA_W8 = "W8"
        const val OA_SIGNATURE = "\u624b\u5199\u7b7e\u540d"
        const val OA_ACCOUNT_TYPE = "\u8d26\u6237\u7c7b\u578b"
        const val OA_INVESTMENT_PAGE = "\u6295\u8d44\u4fe1\u606f"

        /**
         * "公司Tab-财务Tab" is STOCK_DETAIL_COMPANY_TAB ("公司Tab") and STOCK_DETAIL_FINANCE_TAB
         * ("财务Tab") joined by a hyphen. A substring match on either short text also hits this one.
         */
        const val STOCK_DETAIL_COMPANY_FINANCE_TAB = "公司Tab-财务Tab"

        const val STOCK_DETAIL_COMPANY_FINANCE_MAIN_BUSINESS = "公司-财务-主营构成曝光"

        const val STOCK_DETAIL_COMPANY_MATERIAL_TAB = "公司Tab-资料Tab"

        const val STOCK_DETAIL_CONSTITUENT_TAB = "成份股Tab"

        const val STOCK_DETAIL_FUTURE_MATERIAL = "合约资料Tab"

        const val STOCK_DETAIL_COMPANY_TAB = "公司Tab"

        const val STOCK_DETAIL_INDEX_SETTING_PORTRAIT = "行情Tab-线图-添加指标-指标管理"

        const val STOCK_DETAIL_DRAW_LINE = "画线按钮"

        const val STOCK_DETAIL_INDEX_LARGE_SCREEN = "大屏-指标"

        const val STOCK_DETAIL_COMPARE_LARGE_SCREEN = "大屏-股票对比"

        const val STOCK_DETAIL_DRAW_LINE_LARGE_SCREEN = "大屏-画线"

        const val STOCK_DETAIL_HORIZONTAL_LINE = "画线-水平线"

        const val STOCK_DETAIL_FIB_TIME = "画线-斐波那契时间"

        const val STOCK_DETAIL_FINANCE_TAB = "财务Tab"

        /**
         * These two values spell "TAB" in capitals, while the company names around them use "Tab".
         * Case-sensitive matching on "资料Tab" or "资料TAB" therefore finds one group but not the
         * other.
         */
        const val STOCK_DETAIL_COMPANY_PROFILE_TAB_INTRO_EXPAND = "公司-资料TAB-公司简介展开"

        const val STOCK_DETAIL_COMPANY_PROFILE_TAB_INTRO_FOLD = "公司-资料TAB-公司简介收起"

        const val STOCK_DETAIL_COMPANY_PROFILE_COMPANY_PROFILE = "公司-资料-公司概况曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_SHAREHOLDER_STATISTICS_TRAND = "公司-资料-股东统计-持股趋势曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_SHAREHOLDER_STATISTICS_RATIO = "公司-资料-股东统计-持股比例曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_SHAREHOLDER_STATISTICS_CHANGES = "公司-资料-股东统计-股东数变化曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_MARKET_REVIEW_RETURN = "公司-资料-行情回顾-回报数据曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_MARKET_REVIEW_CHG = "公司-资料-行情回顾-涨跌统计曝光"

        /**
         * INSTITUTIONAL_HOLDINGS and INSTITUTION_HOLDINGS (further down) have nearly identical
         * names, but their texts differ in one character: "机构持股曝光" versus "机构持仓曝光". Picking the
         * wrong one sends a different event.
         */
        const val STOCK_DETAIL_COMPANY_PROFILE_INSTITUTIONAL_HOLDINGS = "公司-资料-机构持股曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_CORPORATE_ACTIONS_FINANCIAL = "公司-资料-公司行动-财报曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_CORPORATE_ACTIONS_DIVIDEND = "公司-资料-公司行动-分红派息曝光"

        /**
         * STOCK_DETAIL_COMPANY_PROFILE_CORPORATE_ACTIONS ends in "公司行动曝光". Its two sub-items put
         * "-财报" or "-分红派息" before "曝光". All three start with "公司-资料-公司行动", so that prefix counts
         * the parent and both sub-items together.
         */
        const val STOCK_DETAIL_COMPANY_PROFILE_CORPORATE_ACTIONS = "公司-资料-公司行动曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_RELATED_SECURITIES = "公司-资料-该公司下证券合约曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_SHAREHOLDER_RANKING = "公司-资料-股东持股排名曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_DIRECTORS = "公司-资料-董事高管曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_ISSUE_INFO = "公司-资料-发行资料曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_INSTITUTION_HOLDINGS = "公司-资料-机构持仓曝光"

        const val STOCK_DETAIL_DIRECTOR_EXECUTIVE_SEE_DATA = "资料Tab-切换查看成员资料"

        const val STOCK_DETAIL_DIRECTOR_EXECUTIVE_SEE_DETAIL = "资料Tab-董事高管点击查看详情"

        const val STOCK_DETAIL_DIRECTOR_EXECUTIVE_SHOW = "董事高管-曝光"

        const val STOCK_DETAIL_CONTENT_EXPOSURE_BAR = "行情Tab-社区导流栏"

        /**
         * STOCK_DETAIL_DISCUSS_BTN ends in "Btn" with a capital B, as does STOCK_DETAIL_QUOTE_BTN;
         * most button names here use lowercase "btn". A case-sensitive suffix match on "btn" skips
         * both.
         */
        const val STOCK_DETAIL_DISCUSS_BTN = "讨论Btn"

        /**
         * STOCK_DETAIL_DISCUSS_NEW and _OLD are the lowercase ASCII words "new" and "old". They
         * are unrelated to getNewOrOldMessageName, which marks new and old with full-width Chinese
         * brackets.
         */
        const val STOCK_DETAIL_DISCUSS_NEW = "new"

        const val STOCK_DETAIL_DISCUSS_OLD = "old"

        /**
         * "单期权页" is the head of STOCK_DETAIL_DETAIN_OPTION_CHAIN and of the single-option slider
         * and card names further down, such as STOCK_DETAIL_OPTION_PRICE_TOUCH and
         * OPTION_OPEN_INT_CARD_CLICK. A prefix match on it collects all of them;
         * IV_PRICE_CARD_BOTTOM ("单期权已拉到底") falls outside.
         */
        const val STOCK_DETAIL_DETAIN_OPTION = "单期权页"

        const val STOCK_DETAIL_DETAIN_OPTION_CHAIN = "单期权页-“查看期权链”btn"

        const val STOCK_DETAIL_DETAIN_OPTION_SETTING = "期权链设置"

        /**
         * The two period-edit names differ only in their first two characters, "个股" versus "期货". A
         * suffix match on "周期编辑顺序" counts stock and futures period edits together.
         */
        const val STOCK_DETAIL_EDIT_PERIOD = "个股周期编辑顺序"

        const val STOCK_DETAIL_EDIT_FUT_PERIOD = "期货周期编辑顺序"

        /**
         * These button names start with "公司Tab-财务-" and end in "btn", unlike the exposure names
         * earlier. The button set is wider than the exposure set: TURNOVER, GROWTH and DEBT appear
         * only here.
         */
        const val STOCK_DETAIL_FINANCE_ANALYSIS_BVPS = "公司Tab-财务-财务分析-每股净资产btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_ROE = "公司Tab-财务-财务分析-ROEbtn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_ROA = "公司Tab-财务-财务分析-ROAbtn"

        const val STOCK_DETAIL_FINANCE_CHART_PROFIT = "公司Tab-财务-利润表-营业利润btn"

        const val STOCK_DETAIL_FINANCE_CHART_INCOME = "公司Tab-财务-利润表-营业总收入btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_TURNOVER = "公司Tab-财务-财务分析-周转率btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_GROWTH = "公司Tab-财务-财务分析-增长率btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_NI_MARGIN = "公司Tab-财务-财务分析-净利率btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_EPS = "公司Tab-财务-财务分析-每股收益btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_DEBT = "公司Tab-财务-财务分析-偿债btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_GROSS_MARGIN = "公司Tab-财务-财务分析-毛利率btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_QUICK_RATIO = "公司Tab-财务-财务分析-速动比率btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_CURRENT_RATIO = "公司Tab-财务-财务分析-流动比率btn"

        /**
         * The exposure names here drop the "财务-" segment that the button names carry.
         * STOCK_DETAIL_FINANCE_TAB_BALANCE_EXPOSURE is "公司Tab-资产负债表", while
         * STOCK_DETAIL_FINANCE_TAB_BALANCE is "公司Tab-财务-资产负债表二级页btn". A "公司Tab-财务-" prefix
         * therefore collects the buttons but not these exposures.
         */
        const val STOCK_DETAIL_FINANCE_TAB_BALANCE_EXPOSURE = "公司Tab-资产负债表"

        const val STOCK_DETAIL_FINANCE_TAB_BALANCE = "公司Tab-财务-资产负债表二级页btn"

        const val STOCK_DETAIL_FINANCE_TAB_CASH = "公司Tab-财务-现金流量表二级页btn"

        const val STOCK_DETAIL_FINANCE_TAB_CASH_EXPOSURE = "公司Tab-现金流量表"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_EXPOSURE = "公司Tab-主营构成"

        /**
         * Most summary entries start with "公司Tab-财务-主营构成-". SWITCH_BUSINESS, SWITCH_LIST and
         * YAXIS_VALUE start with "公司-财务-主营构成-" instead, without "Tab". Grouping the summary page
         * by prefix needs both heads, or a match on "财务-主营构成-".
         */
        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_PERIOD = "公司Tab-财务-主营构成-切换财报期"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_REGION = "公司Tab-财务-主营构成-二级-切换地区"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_TYPE = "公司Tab-财务-主营构成-二级-切换报告类型"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_BUSINESS = "公司-财务-主营构成-二级-切换业务"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_CHART = "公司Tab-财务-主营构成-二级-切换图表视图"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_LIST = "公司-财务-主营构成-二级-切换列表视图"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_CLICK_ITEM = "公司Tab-财务-主营构成-点击突出业务"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_PAGER = "公司Tab-财务-主营构成-二级-滑动切换报告期"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_YOY_EXPAND = "公司Tab-财务-主营构成-二级-展开/折叠"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_YOY = "公司Tab-财务-主营构成-二级-列表模式展示同比"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_YOY_CHART = "公司Tab-财务-主营构成-二级-展示/隐藏同比增长率曲线"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_YAXIS_VALUE = "公司-财务-主营构成-二级-纵坐标切换数额"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_YAXIS_YOY = "公司Tab-财务-主营构成-二级-纵坐标切换同比增长率"

        const val STOCK_DETAIL_FINANCE_TAB_FUNDRAISING_CASH = "公司Tab-财务-筹资现金流btn"

        const val STOCK_DETAIL_FINANCE_TAB_INVESTMENT_CASH = "公司Tab-财务-投资现金流btn"

        const val STOCK_DETAIL_FINANCE_TAB_PROFIT = "公司Tab-财务-利润表二级页btn"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_BUSINESS = "公司Tab-财务-主营构成-业务btn"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_REGION = "公司Tab-财务-主营构成-地区btn"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_DETAIL = "公司Tab-财务-主营构成-查看详情"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_CHART_HOVER = "公司Tab-财务-主营构成-二级-hover"

        /**
         * Each share name ends in "分享" and carries no page head;
         * STOCK_DETAIL_FINANCE_SUMMARY_SHARE, for example, is "主营构成分享". The analysis share names
         * such as STOCK_DETAIL_ANALYSIS_FUNDAMENTAL_SHARE end the same way, so a suffix match on
         * "分享" gathers both groups and more.
         */
        const val STOCK_DETAIL_FINANCE_SUMMARY_SHARE = "主营构成分享"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_EXPOSURE = "公司Tab-财务分析"

        const val STOCK_DETAIL_FINANCE_ANALYSIS = "公司Tab-财务-财务分析二级页btn"

        const val STOCK_DETAIL_FINANCE_ANALYSIS_SHARE = "财务分析分享"

        const val STOCK_DETAIL_FINANCE_RETURN_RATE_SHARE = "行情回顾分享"

        const val STOCK_DETAIL_FINANCE_CASH_SHARE = "现金流量表分享"

        const val STOCK_DETAIL_FINANCE_BALANCE_SHARE = "资产负债表分享"

        const val STOCK_DETAIL_FINANCE_PROFIT_SHARE = "利润表分享"

        const val STOCK_DETAIL_FIVE_DAY_ORDER = "行情Tab-资金分析-5日大单btn"

        const val STOCK_DETAIL_HISTORIC_ORDER_BTN = "更多-历史订单"

        const val STOCK_DETAIL_FUNDAMENTAL_PROFILER = "基本面诊股"

        /**
         * "行情Tab-资金分析" is a prefix of STOCK_DETAIL_FIVE_DAY_ORDER and STOCK_DETAIL_FUND_FLOW_BTN.
         * STOCK_DETAIL_FUND_NET_INFLOW is a prefix of STOCK_DETAIL_FUND_ANALYSIS_INFLOW and of
         * both _LIST names. Despite their ANALYSIS wording, the INFLOW names do not start with the
         * fund-analysis text.
         */
        const val STOCK_DETAIL_FUND_ANALYSIS = "行情Tab-资金分析"

        const val STOCK_DETAIL_FUND_ANALYSIS_INFLOW = "行情Tab-资金净流入二级页btn"

        const val STOCK_DETAIL_FUND_ANALYSIS_INFLOW_LIST = "行情Tab-资金净流入-资金分析-资金榜单"

        const val STOCK_DETAIL_FUND_ANALYSIS_MAIN_LIST = "行情Tab-资金净流入-资金分析-主力榜单"

        const val STOCK_DETAIL_FUND_FLOW_BTN = "行情Tab-资金分析-资金流向btn"

        const val STOCK_DETAIL_FUND_NET_INFLOW = "行情Tab-资金净流入"

        /**
         * STOCK_DETAIL_HK_PE_RATIO_EXPOSURE ("行情Tab-平均市盈率") is a prefix of the button name
         * STOCK_DETAIL_HK_PE_RATIO. Counting exposures by prefix would also count button taps, so
         * only exact matching keeps them apart.
         */
        const val STOCK_DETAIL_HK_PE_RATIO = "行情Tab-平均市盈率-市盈占比btn"

        const val STOCK_DETAIL_HK_PE_RATIO_EXPOSURE = "行情Tab-平均市盈率"

        const val STOCK_DETAIL_HSI_GO_SHORT_RATIO = "恒指成份股做空占比"
        // 游客登录提示框关闭
        const val TOURIST_LOGIN_TIPS_CLOSE = "行情-登录引导横幅点击关闭"

        // 大屏
        const val STOCK_DETAIL_LARGE_SCREEN = "大屏"

        // 大屏-图层
        const val STOCK_DETAIL_LAYER_LARGE_SCREEN = "大屏-图层"

        // 大屏-不复权
        const val STOCK_DETAIL_NO_RIGHT_LARGE_SCREEN = "大屏-不复权"

        // 行情btn
        const val STOCK_DETAIL_QUOTE_BTN = "行情Btn"

        // 自选btn
        const val STOCK_DETAIL_WATCH_LIST = "自选btn"

        // 交易btn
        const val STOCK_DETAIL_TRADE = "交易btn"

        // 交易btn-卖出btn
        const val STOCK_DETAIL_SELL = "交易btn-卖出btn"

        // 交易-定投按钮
        const val STOCK_DETAIL_RI = "交易-定投按钮"

        // 分享btn
        const val STOCK_DETAIL_SHARE_TAB = "分享btn"

        // 快捷下单
        const val STOCK_DETAIL_QUICK_TRADE = "快捷下单"

        // 行情tab
        const val STOCK_DETAIL_QUOTE_TAB = "行情Tab"

        // 公司Tab
        const val STOCK_DETAIL_MATERIAL_TAB = "资料Tab"

        // 资讯Tab
        const val STOCK_DETAIL_NEW_TAB = "资讯Tab"

        // 新帖Tab
        const val STOCK_DETAIL_TWEET_TAB = "新帖Tab"

        // 新股Tab
        const val STOCK_DETAIL_IPO_TAB = "新股Tab"

        // 期权Tab
        const val STOCK_DETAIL_OPTION_TAB = "期权Tab"

        // 期权tab新手教程Tab
        const val STOCK_DETAIL_OPTION_TAB_GUIDE_TAB = "期权Tab-新手"

        // 期权tab展开说明
        const val STOCK_DETAIL_OPTION_TAB_EXPAND = "期权Tab-展开说明"

        // 期权tab开启预测
        const val STOCK_DETAIL_OPTION_TAB_OPEN_FORECAST = "期权Tab-开启预测"

        // 期权tab关闭预测
        const val STOCK_DETAIL_OPTION_TAB_CLOSE_FORECAST = "期权Tab-关闭预测"

        // 期权Tab-学院课程
        const val STOCK_DETAIL_OPTION_TAB_COLLEGE = "期权Tab-学院课程"

        // 窝轮牛熊栏
        const val STOCK_DETAIL_WIS = "窝轮牛熊栏"

        // 期货栏
        const val STOCK_DETAIL_RELATED_CONTRACT_VIEW_FUTURE = "期货栏"

        // 盘前盘后栏
        const val STOCK_DETAIL_PRE_POST_QUOTE = "盘前盘后栏"

        // 刷新页面
        const val STOCK_DETAIL_REFRESH = "刷新页面"

        // 个股盈亏分析
        const val STOCK_DETAIL_PNL_ANALYSIS = "个股盈亏"

        // 选股-箭头
        const val STOCK_DETAIL_STOCK_PROFILER = "基本面选股-箭头"

        // 坐标轴切换tab
        const val STOCK_DETAIL_STOCK_PROFILER_TAB = "坐标轴切换tab"

        // 技术面诊股
        const val STOCK_DETAIL_TECHNICAL_PROFILER = "技术面诊股"

        // 神奇九转
        const val STOCK_DETAIL_MAGIC_POINT = "神奇九转"

        // 策略助手
        const val STOCK_DETAIL_STRATEGY_ASSISTANT = "策略助手"

        // 分享面板-点击
        const val STOCK_DETAIL_SHARE_WECHAT_CLICK = "个股详情页-分享面板微信点击"

        // 分享面板-曝光
        const val STOCK_DETAIL_SHARE_SHOW = "个股详情页-分享面板曝光"

        // 发现更多标的
        const val STOCK_DETAIL_MORE_STOCK = "更多标的"

        // 基本面数据菜单
        const val STOCK_DETAIL_MORE_DATA = "行情Tab-基本面数据菜单btn"

        // 基本面信息模块曝光
        const val STOCK_DETAIL_STATS = "基本面信息模块曝光"

        // 筹码分布开关
        const val STOCK_DETAIL_STOCK_CHIP_CHART_TOGGLE = "筹码分布开关"

        // 盘中异动
        const val STOCK_DETAIL_TIME_ACTIVE = "行情Tab-盘中异动"

        // 多空对弈
        const val STOCK_DETAIL_LONG_SHORT = "行情Tab-多空对弈"

        // 主力大单
        const val STOCK_DETAIL_MAIN_BIG_ORDER = "行情Tab-主力大单"

        // 企业号
        const val STOCK_DETAIL_SYMBOL_MEDIA = "企业号"

        // 盘口数据
        const val STOCK_DETAIL_TRANSACTION_STATISTICS = "行情Tab-盘口数据"

        // 交易分享Tab
        const val STOCK_DETAIL_STAR_INVESTOR_TAB = "交易分享Tab"

        // 澳洲指数-添加自选
        const val STOCK_DETAIL_WATCH_LIST_AU_INDEX = "澳洲指数-添加自选按钮_点击"

        // 澳洲指数分享
        const val STOCK_DETAIL_SHARE_AU_INDEX = "澳洲指数分享按钮_点击"

        // 碎股展开点击
        const val STOCK_DETAIL_TIPS_FRACTIONAL_SHARE = "碎股权限说明弹窗链接_点击"

        // 详情页多地上市
        const val STOCK_DETAIL_RELATED_CONTRACT_VIEW = "行情Tab-多地上市栏"

        // 点击佣金tips
        const val STOCK_DETAIL_COMMISSION_TIPS = "点击佣金tips"

        // 创建个股追踪成功
        const val STOCK_DETAIL_ADD_TRACE = "创建个股追踪成功"

        // 美股期权
        const val STOCK_DETAIL_OPTIONS_US = "美股期权栏"

        // 港股期权
        const val STOCK_DETAIL_OPTIONS_HK = "港股期权栏"

        // 交易btn-美股期权btn
        const val STOCK_DETAIL_OPTIONS_US_INDEX = "交易btn-美股期权btn"

        // 期权模块分析
        const val STOCK_DETAIL_OPTION_ANALYSIS = "期权Tab-期权分析"

        // 期权异动点击
        const val STOCK_DETAIL_OPTION_ANALYSIS_UNUSUAL_CLICK = "期权Tab-异动期权"

        // 期权异动曝光
        const val STOCK_DETAIL_OPTION_ANALYSIS_UNUSUAL_EXPOSURE = "期权Tab-异动期权曝光"

        // 看涨情绪
        const val STOCK_DETAIL_OPTION_ANALYSIS_SENTIMENT_SWITCH = "期权Tab-看涨情绪切换"

        // 看涨情绪
        const val STOCK_DETAIL_OPTION_ANALYSIS_SENTIMENT_EXPOSURE = "期权Tab-看涨情绪曝光"

        // Call Put IV
        const val STOCK_DETAIL_OPTION_CALL_PUT_IV = "期权Tab-波动率曲线曝光"

        // 异动大单发现
        const val STOCK_DETAIL_OPTION_ANALYSIS_UNUSUAL_BULK_ORDER = "期权Tab-大单发现"

        // 成交量异动
        const val STOCK_DETAIL_OPTION_ANALYSIS_UNUSUAL_VOL = "期权Tab-成交量异动"

        // 成交统计曝光
        const val STOCK_DETAIL_OPTION_ANALYSIS_OPEN_RATIO_EXPOSURE = "期权Tab-成交统计曝光"

        // 期权tab大跌
        const val STOCK_DETAIL_OPTION_TAB_DOWN = "期权Tab-大跌"

        // 期权tab大涨
        const val STOCK_DETAIL_OPTION_TAB_RISE = "期权Tab-大涨"

        // 期权tab温和下跌
        const val STOCK_DETAIL_OPTION_TAB_DOWN_LITE = "期权Tab-温和下跌"

        // 期权tab温和上涨
        const val STOCK_DETAIL_OPTION_TAB_RISE_LITE = "期权Tab-温和上涨"

        // 单期权已拉到底
        const val IV_PRICE_CARD_BOTTOM = "单期权已拉到底"

        // iv-价格卡片滑动
        const val STOCK_DETAIL_OPTION_PRICE_TOUCH = "单期权页-价格滑块滑动"

        // 单期权拖动滑块
        const val STOCK_DETAIL_OPTION_VOLATILITY_TOUCH = "单期权页-波动率滑块滑动"

        // 单期权拖动滑块
        const val STOCK_DETAIL_OPTION_TIME_TOUCH = "单期权页-时间滑块滑动"

        // 点击
        const val OPTION_OPEN_INT_CARD_CLICK = "单期权页-未平仓数"

        // 放大点击
        const val OPTION_OPEN_INT_CARD_EXPANSION_CLICK = "单期权页-未平仓数放大"

        // 隐含波动率卡片-点击
        const val OPTION_OPEN_IV_CARD_CLICK = "单期权页-隐含波动率-点击"

        // 隐含波动率卡片-放大
        const val OPTION_OPEN_IV_CARD_EXPANSION_CLICK = "单期权页-隐含波动率-放大"

        // 资讯Tab-个股公告
        const val STOCK_DETAIL_NOTICE = "资讯Tab-个股公告"

        // 资讯Tab-个股公告-重要公告
        const val STOCK_DETAIL_NOTICE_IMPORTANT = "资讯Tab-个股公告-重要公告"

        // 公告Tab
        const val STOCK_DETAIL_NOTICE_TAB = "公告Tab"

        // 订单
        const val STOCK_DETAIL_ORDERS = "行情Tab-订单"

        // 持仓
        const val STOCK_DETAIL_POSITIONS = "行情Tab-持仓"

        // 回报数据
        const val STOCK_DETAIL_RETURN_DATA = "行情回顾-回报数据"

        // 发帖
        const val STOCK_DETAIL_POST_TWEET = "发帖btn"

        // 精选
        const val STOCK_DETAIL_TWEET_TOP = "新帖Tab-精选"

        // 推荐
        const val STOCK_DETAIL_TWEET_RECOMMEND = "新帖Tab-推荐"

        // 最新
        const val STOCK_DETAIL_TWEET_LATEST = "新帖Tab-最新"

        // 推广位
        const val STOCK_DETAIL_TWEET_POPULARIZE = "新帖Tab-推广位"

        // 投票
        const val STOCK_DETAIL_TWEET_VOTE = "新帖Tab-投票"

        // 公司概况tab
        const val STOCK_DETAIL_MATERIAL_COMPANY_PROFILE = "公司Tab-公司概况"

        // 公司行动
        const val STOCK_DETAIL_MATERIAL_COMPANY_ACTION = "公司Tab-公司行动"

        // 股东统计
        const val STOCK_DETAIL_MATERIAL_HOLDER_COUNT = "公司Tab-股东统计"

        // 机构持股
        const val STOCK_DETAIL_MATERIAL_INSTITUTION_HOLDER = "公司Tab-机构持股"

        // 机构仓位
        const val STOCK_DETAIL_MATERIAL_ORGANIZATION_HOLDER = "公司Tab-机构持仓"

        // 股东持股排名
        const val STOCK_DETAIL_MATERIAL_HOLDER_RANK = "公司Tab-股东持股排名"

        // 财报历史
        const val STOCK_DETAIL_MATERIAL_EARNING_HISTORY = "公司Tab-财报历史"

        // 所属板块
        const val STOCK_DETAIL_MATERIAL_BELONG_BLOCK = "公司Tab-所属板块"

        // 回报数据
        const val STOCK_DETAIL_MATERIAL_RETURN_DATA = "公司Tab-回报数据"

        // 资料Tab二级页
        const val STOCK_DETAIL_MATERIAL_TAB_ACTION = "公司Tab-资料Tab-公司行动二级页btn"
        /**
         * Each of these values, and STOCK_DETAIL_MATERIAL_TAB_ACTION above, starts with
         * STOCK_DETAIL_COMPANY_MATERIAL_TAB ("公司Tab-资料Tab") plus a hyphen. HOLDER_CHANGE and
         * HOLDER_TREND also share "股东统计-", so they can be grouped one level deeper.
         */
        const val STOCK_DETAIL_MATERIAL_TAB_HOLDER_CHANGE = "公司Tab-资料Tab-股东统计-股东数变化btn"
        const val STOCK_DETAIL_MATERIAL_TAB_HOLDER_RANK = "公司Tab-资料Tab-股东持股排名二级页btn"
        const val STOCK_DETAIL_MATERIAL_TAB_HOLDER_TREND = "公司Tab-资料Tab-股东统计-持股趋势btn"
        const val STOCK_DETAIL_MATERIAL_TAB_SUMMARY = "公司Tab-资料Tab-公司概况二级页btn"

        // 财报新闻
        const val STOCK_DETAIL_NEWS_TAB_EARNING = "资讯Tab-公司新闻-财报新闻"

        // 评级新闻
        const val STOCK_DETAIL_NEWS_TAB_RATE = "资讯Tab-公司新闻-评级新闻"

        // 相关行情
        const val STOCK_DETAIL_RELATIVE_QUOTE = "行情Tab-关联行情"

        // 权限图标
        const val STOCK_DETAIL_PRICE_HEADER_SMALL_ICON = "权限图标_点击"

        // 大图标
        const val STOCK_DETAIL_PRICE_HEADER_BIG_ICON = "气泡内权限图标_点击"

        // 添加 移除画线
        const val STOCK_DETAIL_ADD_LINE = "画线-添加标注"
        /**
         * The drawing entries use the head "画线-", so a prefix match on "画线-" collects them.
         * STOCK_DETAIL_DRAW_LINE ("画线按钮") and STOCK_DETAIL_DRAWING_TOOLS ("画线") share only "画线"
         * with no hyphen; matching on "画线" catches all of them, and "画线-" misses those two.
         */
        const val STOCK_DETAIL_REMOVE_LINE = "画线-移除绘图"

        // 趋势线 垂直线
        const val STOCK_DETAIL_TREND_LINE = "画线-趋势线"
        const val STOCK_DETAIL_VERTICAL_LINE = "画线-垂直线"

        // 主力大单-买卖净额
        const val STOCK_DETAIL_TRANSACTION_NET_SCALE = "行情Tab-主力大单-买卖净额btn"

        // 主力大单-吸货出货
        const val STOCK_DETAIL_TRANSACTION_SHIP = "行情Tab-主力大单-吸货出货btn"

        // 板块分享
        const val STOCK_DETAIL_PLATE_SHARE_TAB = "板块分享"

        // 板块自选
        const val STOCK_DETAIL_PLATE_PORTFOLIO_BUTTON = "板块-添加自选-标的详情页"

        // 图表设置点击
        const val STOCK_DETAIL_PAGE_SETTING = "图表-设置"

        // 图表设置点击
        const val STOCK_DETAIL_PAGE_SETTING_CHART = "行情Tab-线图-设置btn"

        // 次新股追踪二级页
        const val SUB_NEW_STOCK_TRACE_DETAIL = "次新股追踪二级页_点击"

        // 申购数量点击
        const val SUBSCRIPTION_VOLUME_CLICK = "申购数量_点击"

        // 中签预测点击
        const val SUBSCRIPTION_FORECAST_CLICK = "中签预测_点击"

        // 发现次新页
        const val SUB_NEW_STOCK_STAY = "发现次新页_页面停留"

        // 中签预测页
        const val SUBSCRIPTION_FORECAST_STAY = "中签预测页_页面停留"

        /**
         * SUB_NEW_STOCK_SHARE is "分享按钮_点击" and names no page. The page text sits in
         * Type.SUB_NEW_STOCK ("发现次新页"), which resolves to Model.IPO and is also the head of
         * SUB_NEW_STOCK_STAY.
         */
        const val SUB_NEW_STOCK_SHARE = "分享按钮_点击"

        // 期权排行榜item-曝光
        const val TAB_OPTION_RANKING_ENTRY_SHOW = "市场_期权_曝光"

        // 期权排行榜item-点击跳转标的详情页
        const val TAB_OPTION_RANKING_GOTO_STOCK_DETAIL = "期权榜单_点击跳转"

        // 行情页轮询刷新时长
        const val PAGE_REFRESH_DURATION = "页面刷新时长"

        //港股通二级页
        const val STOCK_DETAIL_MARKET_CONNECT = "行情Tab-港股通二级页btn"
        /**
         * "行情Tab-港股通" is a prefix of STOCK_DETAIL_MARKET_CONNECT and
         * STOCK_DETAIL_MARKET_CONNECT_SZ. Exposure counts by prefix would include both button
         * names.
         */
        const val STOCK_DETAIL_MARKET_CONNECT_EXPOSURE = "行情Tab-港股通"

        // 港股通（深）二级页
        const val STOCK_DETAIL_MARKET_CONNECT_SZ = "行情Tab-港股通（深）btn"

        // 大屏上滑
        const val STOCK_DETAIL_SCROLL_UP_LARGE_SCREEN = "上滑"

        // 大屏下滑
        const val STOCK_DETAIL_SCROLL_DOWN_LARGE_SCREEN = "下滑"

        // 区间统计
        const val STOCK_DETAIL_INTERVAL_STATISTICS = "画线-区间统计"

        // 估值分析
        const val STOCK_DETAIL_VALUATION_INDEX = "估值分析-指数"
        /**
         * STOCK_DETAIL_VALUATION_FILTER equals VALUATION_DETAIL_FILTER. The index and stock names
         * carry a hyphen after "估值分析", while NUMBER, SD, QUANTILE and FILTER follow it directly. A
         * prefix match on "估值分析" catches all six; "估值分析-" catches only the first two.
         */
        const val STOCK_DETAIL_VALUATION_STOCK = "估值分析-个股"
        const val STOCK_DETAIL_VALUATION_NUMBER = "估值分析数值"
        const val STOCK_DETAIL_VALUATION_SD = "估值分析标准差"
        const val STOCK_DETAIL_VALUATION_QUANTILE = "估值分析分位值"
        const val STOCK_DETAIL_VALUATION_FILTER = "估值分析筛选"

        // 交易btn-轮证btn
        const val STOCK_DETAIL_WARRANT = "交易btn-轮证btn"

        // 大单侦测点击
        const val STOCK_DETAIL_OPTION_MONITORS_CLICK = "期权链-大单侦测点击"

        // 未平仓数
        const val STOCK_DETAIL_OPTION_OPEN_INT = "单期权页-未平仓数"
        /**
         * These two repeat OPTION_OPEN_INT_CARD_CLICK and OPTION_OPEN_INT_CARD_EXPANSION_CLICK
         * word for word. STOCK_DETAIL_OPTION_OPEN_IV and _IV_EXPANDED likewise repeat the IV card
         * pair, so both name sets send identical events.
         */
        const val STOCK_DETAIL_OPTION_OPEN_INT_EXPANDED = "单期权页-未平仓数放大"

        // 隐含波动率
        const val STOCK_DETAIL_OPTION_OPEN_IV = "单期权页-隐含波动率-点击"
        const val STOCK_DETAIL_OPTION_OPEN_IV_EXPANDED = "单期权页-隐含波动率-放大"

        // 期权链-“新手入门课程”btn
        const val STOCK_DETAIL_OPTION_CHAIN_COLLEGE = "期权链-“新手入门课程”btn"

        // 老虎热门-热门ETF-美股
        const val TIGER_HOT_ETF = "老虎热门-热门ETF-美股"

        // 热门ETF-美股
        const val SUFFIX_HOT_ETF_US = "-热门ETF-美股"

        /**
         * STOCK_DETAIL_MONITORS_BUTTON ("更多-大单侦测点击") and STOCK_DETAIL_OPTION_MONITORS_CLICK
         * ("期权链-大单侦测点击") share their ending but not their head. STOCK_DETAIL_OPTION joins the
         * "交易btn-" family with STOCK_DETAIL_BUY, STOCK_DETAIL_SELL and STOCK_DETAIL_WARRANT.
         */
        const val STOCK_DETAIL_MONITORS_BUTTON = "更多-大单侦测点击"
        const val STOCK_DETAIL_FUND_BUTTON = "资金流向点击"
        const val STOCK_DETAIL_OPTION = "交易btn-期权btn"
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

        /**
         * This and the neighbouring tourist close names end in "-关闭" after a login-page name.
         * TOURIST_LOGIN_TIPS_CLOSE, declared earlier, ends in "点击关闭" with no hyphen, so a "-关闭"
         * suffix match misses it. Type.TOURIST ("游客") resolves to Model.SignIn.
         */
        const val TOURIST_PIN_CODE = "验证码登录页-关闭"

        const val TOURIST_PHONE_OVERSEA = "海外手机号登录页-关闭"

        const val TOURIST_ONE_KEY = "一键登录注册页-关闭"

        /**
         * 行情-登录引导横幅	行情-登录引导横幅	曝光次数
         */
        const val TOURIST_LOGIN_TIPS_SHOW = "行情-登录引导横幅曝光"

        /**
         * TOURIST_LOGIN_TIPS_SHOW, TOURIST_LOGIN_TIPS_LOGIN and TOURIST_LOGIN_TIPS_CLOSE share the
         * head "行情-登录引导横幅" and differ only in what follows: "曝光", "点击登录" or "点击关闭".
         */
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

        /**
         * The chart and comparison entries spell each state as its own complete text: line versus
         * area, with versus without total market value, checked versus unchecked. The state is
         * part of the name rather than a separate flag. All of these entries start with "估值分析-".
         */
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

        const val VALUATION_FACTOR_PBRATE = "市净率"
        const val VALUATION_FACTOR_PERATE = "市盈率TTM"
        const val VALUATION_FACTOR_PSRATE = "市销率TTM"

        /**
         * The five algorithm labels are bare method names with no "估值分析" head.
         * VALUATION_ALGORITHM_EQUALWEIGHT_AVERAGE's text is the tail of
         * VALUATION_ALGORITHM_POSITIVE_EQUALWEIGHT_AVERAGE's, so a suffix match on "等权平均" collects
         * both.
         */
        const val VALUATION_ALGORITHM_POSITIVE_EQUALWEIGHT_AVERAGE = "正数等权平均"

        const val VALUATION_ALGORITHM_MEDIAN = "中位数"

        const val VALUATION_ALGORITHM_ARITHMETIC_AVERAGE = "算数平均"

        const val VALUATION_ALGORITHM_EQUALWEIGHT_AVERAGE = "等权平均"

        const val VALUATION_ALGORITHM_WEIGHTED_AVERAGE = "加权平均"
        //////////////////////END VALUATION

        @JvmStatic
        fun getCommunityTabRecommendTop(index: Int): String {
            // Appends index as given, with no offset, so index 0 gives "推广bar-0".
            // getBannerPositionString in Discovery adds one before formatting, so the two helpers
            // number positions differently for the same zero-based input.
            return "推广bar-$index"
        }

        /**
         * Like the next helper, it writes index directly after "位置": index 3 gives "热门讨论-位置3".
         * getCommunityTabFollowMyTheme's output starts with COMMUNITY_TAB_FOLLOW_MY_THEME
         * ("我的主题"), so a prefix match on that constant includes every positional variant.
         */
        @JvmStatic
        fun getCommunityTabRecommendTheme(index: Int): String {
            return "热门讨论-位置$index"
        }

        @JvmStatic
        fun getCommunityTabFollowMyTheme(index: Int): String {
            return "我的主题-位置$index"
        }

        /**
         * name is nullable and inserted through a string template, which renders null as "null".
         * getAccountMsgName(null) therefore returns "消息中心-null", and getAccountPromotionName(null)
         * returns "推广位-null".
         */
        @JvmStatic
        fun getAccountMsgName(name: String?): String {
            return "消息中心-$name"
        }

        @JvmStatic
        fun getAccountPromotionName(name: String?): String {
            return "推广位-$name"
        }

        /**
         * Marks the name with full-width brackets: ("消息", true) gives "消息（新）" and ("消息", false)
         * gives "消息（旧）". An empty name leaves only the bracketed marker.
         */
        @JvmStatic
        fun getNewOrOldMessageName(name: String, isNew: Boolean): String {
            return if (isNew) "$name（新）" else "$name（旧）"
        }
    }

    /**
     * TOURIST_YES and TOURIST_NO are the strings "1" and "0", not ints, so they must be compared
     * as text; in Kotlin a String never equals the Int 1. ACCOUNT_TYPE and TOURIST are lowercase
     * snake-case ASCII keys.
     */
    class Super {
        companion object {
            const val ACCOUNT_TYPE = "account_type"
            const val TOURIST = "ab_test_tourist"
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

    /**
     * Model values are what findModelAccordingToType returns, except for one literal "我的Tab" in
     * the map. TRADE, IPO, COMMUNITY, MARKET, DISCOVERY, ME, SignIn, APP_COMMON and WHOLE all
     * appear as map values; SignIn is the result for Type.TOURIST. Model.WHOLE and Type.WHOLE
     * share "全局", which maps to itself.
     */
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

    /**
     * Type names pages and areas. Many of its values are keys of typeToModel, but several are not,
     * for example NZ_TAB, GLOBAL_TAB, OPTION_TAB, MY_PAGE, PORTFOLIO, OPTION_CHAIN,
     * PROMOTION_BANNER and LIVE, and findModelAccordingToType returns null for those. Adding a
     * Type constant does not add it to the map; the literal key must be added there too.
     */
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
             * COMPONENT_MODEL_NAME holds the ASCII camelCase word "modelName" rather than a page
             * text. It is not a map key, so it never resolves to a model.
             */
            const val COMPONENT_MODEL_NAME = "modelName"
            /**
             * Keys are literal texts, not references to the Type constants, so renaming a Type
             * value leaves the old text here. mapOf keeps the last value for a repeated key:
             * "新股详情页" appears first with Model.MARKET and later with Model.IPO, so it resolves to
             * Model.IPO. Keys include texts from other classes, such as Discovery.HOT_TYPE and
             * Trade.OMNIBUS_TYPE. The value for "积分商城入口" is the literal "我的Tab", not a Model
             * constant.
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
             * Looks the text up in typeToModel by exact, case-sensitive match. A null type, or any
             * text that is not a key, returns null, so callers must handle a missing model. A hit
             * can also return a value outside Model, as "积分商城入口" does.
             */
            @JvmStatic
            fun findModelAccordingToType(type: String?): String? {
                return typeToModel[type]
            }

            // Market tab name for the region; empty when the region is null or unmatched.
            @JvmStatic
            fun getTabByRegion(region: Region?): String {
                // tabType starts empty and is replaced at most once. Every text this method can
                // return is a map key resolving to Model.MARKET, so
                // findModelAccordingToType(getTabByRegion(r)) is Model.MARKET for a matched region
                // and null otherwise.
                var tabType = ""
                if (region != null) {
                    // The flags are checked in a fixed order (US, HK, CN, UK, SI, AU, future), and
                    // the first true flag wins. A region reporting both isUs and isFuture yields
                    // Type.US_TAB. Type.NZ_TAB and Type.GLOBAL_TAB are never returned from here.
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

    /**
     * OMNIBUS_LIMITED_FUND and OMNIBUS_LIMITED_CASH_PLUS repeat map keys, resolving to
     * Model.DISCOVERY and Model.ME; OMNIBUS_LIMITED_CASH_PLUS also equals CashPlus.CASH_PLUS.
     * OMNIBUS_LIMITED_FUT equals Trade.FUTURE, and OMNIBUS_LIMITED_HK_OPT equals Trade.OPTION_HK.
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
    class Discovery {
        companion object {
            const val DISCOVERY_PAGE = "发现页"
            const val WEALTH = "财富首页"
            const val INVESTMENT_CALENDAR = "公司行动日历"
            const val INVESTMENT_IPO = "新股日历"

            const val HOT_TYPE = "热门Tab"
            const val CALENDAR_TYPE = "日历Tab"
            const val OPPORTUNITY_TYPE = "机会Tab"

            const val NAVIGATION_STOCK_SELECT = "形态选股"
            const val NAVIGATION_STOCK_SELECT_TAB = "形态选股-K线形态选股tab"
            const val NAVIGATION_HK_BROKERS = "席位追踪"

            // 热门交易榜单
            const val NAVIGATION_TRADE_HOT = "热门交易榜"
            /**
             * Every HOT_TRADE_RANK_ value contains NAVIGATION_TRADE_HOT's text ("热门交易榜") at its
             * start, so a prefix match on that constant catches them all. A match on "热门交易榜单-"
             * misses HOT_TRADE_RANK_SWITCH_FUND_TAB, whose text continues "热门交易榜-".
             */
            const val HOT_TRADE_RANK_EXPOSURE_US = "热门交易榜单-美股"
            const val HOT_TRADE_RANK_EXPOSURE_HK = "热门交易榜单-港股"
            const val HOT_TRADE_RANK_EXPOSURE_FUND = "热门交易榜单-基金"
            const val HOT_TRADE_RANK_MORE = "热门交易榜单-点击查看更多"
            const val HOT_TRADE_RANK_SWITCH_HK_TAB = "热门交易榜单-点击切换港股"
            const val HOT_TRADE_RANK_SWITCH_US_TAB = "热门交易榜单-点击切换美股"
            const val HOT_TRADE_RANK_SHARE_HK = "热门交易榜单-港股榜单点击分享"
            const val HOT_TRADE_RANK_SHARE_US = "热门交易榜单-美股榜单点击分享"
            const val HOT_TRADE_RANK_SHARE_FUND = "热门交易榜单-基金榜单点击分享"
            const val HOT_TRADE_RANK_HK_STOCK_DETAIL = "热门交易榜单-港股榜单点击进入个股详情"
            const val HOT_TRADE_RANK_US_STOCK_DETAIL = "热门交易榜单-美股榜单点击进入个股详情"
            const val HOT_TRADE_RANK_FUND_STOCK_DETAIL = "热门交易榜单-港股榜单点击进入基金详情"
            const val HOT_TRADE_RANK_SWITCH_FUND_TAB = "热门交易榜-基金tab"
            const val HOT_TRADE_RANK_SLIDE = "热门交易榜单-触发榜单翻页"

            // 期权异动榜
            const val NAVIGATION_OPTION_EXCHANGE = "期权异动榜"
            const val NAVIGATION_OPTION_EXCHANGE_VOL = "成交量异动榜"
            const val NAVIGATION_OPTION_EXCHANGE_BULK_ORDER = "大单异动榜"
            const val NAVIGATION_OPTION_EXCHANGE_WATCHLIST_ONLY = "仅自选股"

            // 盘中异动
            const val NAVIGATION_ACTIVE_STOCK_CHECK_OUT = "盘中异动-查看更多"
            /**
             * The active-stock names share the head "盘中异动-". Name.STOCK_DETAIL_TIME_ACTIVE
             * ("行情Tab-盘中异动") ends with that word without the hyphen, so it falls outside the
             * prefix.
             */
            const val NAVIGATION_ACTIVE_STOCK_DETAIL = "盘中异动-个股异动信息"
            const val NAVIGATION_ACTIVE_STOCK_FILTER = "盘中异动-筛选按钮"
            const val NAVIGATION_ACTIVE_STOCK_FILTER_SET = "盘中异动-确定"
            const val NAVIGATION_ACTIVE_STOCK_MARKET = "盘中异动-市场切换tab"

            const val NAVIGATION_STOCK_EXCHANGE = "股票异动榜"
            const val NAVIGATION_STOCK_RISE_EXCHANGE = "周期涨幅榜"
            const val NAVIGATION_STOCK_DOWN_EXCHANGE = "周期跌幅榜"
            const val NAVIGATION_EXPLANATION = "右上角解释说明感叹号"
            const val NAVIGATION_STOCK_HOT = "股票热门榜"
            const val NAVIGATION_RESEARCH_REPORT = "老虎研选"
            const val NAVIGATION_EXPAND = "形态选股-暴涨股推荐-展开收起按钮"
            const val NAVIGATION_VIEW_DETAIL = "形态选股-暴涨股推荐-查看更多"
            const val NAVIGATION_SYMBOL = "形态选股-暴涨股推荐-股票名称"
            const val NAVIGATION_SKYROCKET_POP = "形态选股-暴涨股推荐-弹窗"
            const val NAVIGATION_PERIOD_SELECT = "形态选股-进入自定义选股页面"
            const val NAVIGATION_SEARCH = "形态选股-自定义形态选股-搜索框"
            const val NAVIGATION_SEARCH_TYPE = "形态选股-自定义形态页面-搜索范围"
            const val NAVIGATION_PRESS_SEARCH = "形态选股-自定义形态页面-点击搜索按钮"
            const val NAVIGATION_DETAIL_EXPAND = "形态选股-搜索结果页-展开收起按钮"
            const val NAVIGATION_POP = "形态选股-自定义形态选股-弹窗"
            const val NAVIGATION_CLASSIC_ENTRANCE = "经典形态选股-入口"
            /**
             * NAVIGATION_CLASSIC_MARKET, NAVIGATION_CLASSIC_FORM and NAVIGATION_CLASSIC_STOCK end
             * in a hyphen, so their text is complete only after a caller appends a segment. FORM
             * and STOCK are the same string, "形态选股-经典形态选股-", so the appended segment is the only
             * thing that separates them.
             */
            const val NAVIGATION_CLASSIC_MARKET = "经典形态选股-"
            const val NAVIGATION_CLASSIC_RECOMMENDATION = "经典形态选股-推荐形态"
            const val NAVIGATION_CLASSIC_EXPAND = "形态选股-经典形态选股-入选股票展开箭头"
            const val NAVIGATION_CLASSIC_CHECKOUT = "形态选股-经典形态选股-查看更多"
            const val NAVIGATION_CLASSIC_FORM = "形态选股-经典形态选股-"
            const val NAVIGATION_CLASSIC_STOCK = "形态选股-经典形态选股-"
            const val NAVIGATION_CLASSIC_HISTORICAL = "形态选股-经典形态选股-历史入选"
            const val NAVIGATION_HOT_TAG = "热门标签"
            const val NAVIGATION_DISCOVERY_BANNER = "发现Banner"
            /**
             * NAVIGATION_HOT_TAG_ADD_PORTFOLIO ends in a hyphen and reads as a prefix
             * ("热门标签详情页-X"). getHotTagString builds "热门标签-X" from a different head, so the two do
             * not share a prefix beyond "热门标签".
             */
            const val NAVIGATION_HOT_TAG_ADD_PORTFOLIO = "热门标签详情页-"

            const val NAVIGATION_DATA_VANE = "数据风向标"
            const val NAVIGATION_CUSTOM_SELECTION = "自定义选股"
            const val NAVIGATION_COMBINATION = "主题组合"
            const val NAVIGATION_ECONOMY_CALENDAR = "宏观经济日历"
            const val NAVIGATION_IPO_RADAR = "新股雷达"
            const val NAVIGATION_IPO_BUY = "新股申购"
            const val STAR_INVEST = "交易分享"
            const val SCREENER = "选股器"
            const val OPTION_SCREENER = "期权筛选器"
            const val QUANTITATIVE_SELECTION = "量化选股"


            const val FUND_MALL = "基金超市"

            // 相似K线
            const val NAVIGATION_STOCK_PREDICT = "相似K线"
            /**
             * NAVIGATION_STOCK_PREDICT_RECOMMENDATION ends in a hyphen, and VIEW_DETAIL and EXPAND
             * are that text plus a fixed word. RECOMMENDATION + "查看详情" equals
             * NAVIGATION_STOCK_PREDICT_VIEW_DETAIL, so an item named that way is indistinguishable
             * from the button.
             */
            const val NAVIGATION_STOCK_PREDICT_RECOMMENDATION = "相似K线-今日推荐关注-"
            const val NAVIGATION_STOCK_PREDICT_VIEW_DETAIL = "相似K线-今日推荐关注-查看详情"
            const val NAVIGATION_STOCK_PREDICT_EXPAND = "相似K线-今日推荐关注-展开收起按钮"
            const val NAVIGATION_STOCK_PREDICT_EXPLANATION = "相似K线-右上角解释说明感叹号"
            const val NAVIGATION_STOCK_PREDICT_SEARCH = "相似K线-自定义形态选股-搜索框"
            const val NAVIGATION_STOCK_PREDICT_CLICK_PORTFOLIO_ITEM = "相似K线-自选股相似K线-箭头"
            const val NAVIGATION_STOCK_PREDICT_RESULT = "相似K线-进入搜索结果页面"
            const val NAVIGATION_STOCK_PREDICT_SELECT_PERIOD = "相似K线-搜索结果页面-搜索时间"
            const val NAVIGATION_STOCK_PREDICT_CLICK_RESULT_ITEM = "相似K线-搜索结果页面-"
            const val NAVIGATION_DISCOVERY_NAVIGATION = "发现导航Tab"
            const val NAVIGATION_HOT_STOCK = "热议股票"
            const val NAVIGATION_TIGERS_WATCH = "虎友关注"

            // 老虎实验室
            const val NAVIGATION_TIGER_EXPERIMENTAL_LIST = "-首页"
            const val NAVIGATION_TIGER_EXPERIMENTAL_HOT = "-热门"
            const val NAVIGATION_TIGER_EXPERIMENTAL = "老虎实验室-箭头"
            const val NAVIGATION_TIGER_EXPERIMENTAL_PUSH = "老虎实验室推送"
            const val NAVIGATION_TIGER_EXPERIMENTAL_STRATEGY_HOLDING = "策略详情页-当前持仓-全部持仓"
            const val NAVIGATION_TIGER_EXPERIMENTAL_STRATEGY_BRIEF = "策略详情页-策略思想-更多"
            const val NAVIGATION_TIGER_EXPERIMENTAL_STRATEGY_CURVE = "策略详情页-策略表现-更多"
            const val NAVIGATION_TIGER_EXPERIMENTAL_RECENT_TRADE_CLICK = "个股-信号"
            const val NAVIGATION_TIGER_EXPERIMENTAL_RECENT_TRADE = "近10日信号"
            const val NAVIGATION_TIGER_EXPERIMENTAL_SELECTED_TRADE_CLICK = "个股-优选战绩"
            const val NAVIGATION_TIGER_EXPERIMENTAL_SELECTED_TRADE = "历史战绩"

            /**
             * Each of getHotTagString, getDataVaneString, getInvestmentCalendarString and
             * getQuantitativeSelection writes a fixed head, a hyphen and the argument. The heads
             * equal NAVIGATION_HOT_TAG, NAVIGATION_DATA_VANE, INVESTMENT_CALENDAR and
             * QUANTITATIVE_SELECTION, but are typed as literals, so changing a constant does not
             * change its helper.
             */
            @JvmStatic
            fun getHotTagString(string: String): String {
                return "热门标签-$string"
            }

            /**
             * The argument is nullable and goes through a string template, so
             * getDataVaneString(null) returns "数据风向标-null".
             */
            @JvmStatic
            fun getDataVaneString(string: String?): String {
                return "数据风向标-$string"
            }

            @JvmStatic
            fun getInvestmentCalendarString(string: String): String {
                return "公司行动日历-$string"
            }

            // Positions are reported one-based.
            @JvmStatic
            fun getBannerPositionString(pos: Int): String {
                // Adds one to pos before formatting, so position 0 is reported as "发现Banner-位置1".
                // The head equals NAVIGATION_DISCOVERY_BANNER plus "-位置". pos + 1 is Int
                // arithmetic and wraps for Int.MAX_VALUE to a negative number.
                return "发现Banner-位置${pos + 1}"
            }

            @JvmStatic
            fun getQuantitativeSelection(string: String): String {
                return "量化选股-$string"
            }
        }
    }

    /**
     * Quote.STOCK_DETAIL equals Type.STOCK_DETAIL, a map key resolving to Model.MARKET. The
     * position and order entries spell open and closed states as separate full texts.
     * POSITION_SHARE ("持仓分享") is the head of Name.SHARE_HOLDING_BY_PROFIT, so a prefix match on it
     * also collects those names.
     */
    class Quote {
        companion object {
            const val STOCK_DETAIL = "标的详情页"
            const val POSITION_SHARE = "持仓分享"
            const val POSITION_CLOSE = "持仓平仓"
            const val POSITION_EXPAND = "持仓展开"
            const val POSITION_COLLAPSE = "持仓收起"
            const val POSITION_PNL = "持仓盈亏"
            const val STOCK_COMPLEX_OPTION = "组合期权详情页"
            const val POSITION_EXPOSURE = "持仓曝光"
            const val POSITION_ORDER_EXPAND = "持仓订单展开"
            const val POSITION_ORDER_COLLAPSE = "持仓订单收起"
            const val ORDER_EXPAND = "已提交订单展开"
            const val ORDER_COLLPASE = "已提交订单收起"

            const val ORDER_DETAIL = "已提交订单详情"

            const val ORDER_MORE = "更多订单"
            const val ORDER_EXPOSURE = "已提交订单曝光"
            const val ORDER_MODIFY = "已提交订单修改"
            const val ORDER_UNDO = "已提交订单撤单"
            const val MODIFY_CANCEL = "快速改单取消"
            const val MODIFY_CONFIRM = "快速改单确定"
            /**
             * The three tab-position names and STOCK_DETAIL_REFRESH share the head "盘口二级页-", so
             * one prefix covers the whole second-level page. The text carries the tab title, not
             * the ordinal that appears in the constant name.
             */
            const val STOCK_DETAIL_TAB_POS_ONE = "盘口二级页-买卖档"
            const val STOCK_DETAIL_TAB_POS_TWO = "盘口二级页-明细"
            const val STOCK_DETAIL_TAB_POS_THREE = "盘口二级页-分价"
            const val PRICE_EDITOR_PLUS_MINUS = "限价订单价格加减"
            const val PRICE_EDITOR_CLICK = "限价订单价格点击"
            const val STOCK_DETAIL_SELECT_TIME = "成交明细时间选择"
            /**
             * Quote.STOCK_DETAIL_REFRESH and Name.STOCK_DETAIL_REFRESH share a name but not a
             * value: this one is "盘口二级页-刷新", the Name one "刷新页面". Switching an import between the
             * two classes changes what is sent.
             */
            const val STOCK_DETAIL_REFRESH = "盘口二级页-刷新"
        }
    }

    /**
     * Both page names start with "自选-", so a prefix match on it covers the list and settings pages
     * together.
     */
    class Watchlist {
        companion object {
            const val PAGE_LIST = "自选-列表页"
            const val PAGE_SETTING = "自选-设置页"
        }
    }

    class Asset {
        companion object {
            const val STOCK = "证券"
            const val ACCOUNT_CASH = "现金账户"
            const val ACCOUNT_MARGIN = "保证金账户"
            const val ASSET_BRIEF = "资产概况下字段"
            const val CASH = "现金下字段"
            const val BUYING_POWER = "购买力下字段"
            const val RISK_VALUE = "风控值下字段"
            const val RISK_DESCRIPTION = "字段解释浮层"
            const val RISK = "风控状态"
            const val FUTURE = "期货"

            const val ACCOUNT = "账户"

            // Joins as "middle-action", or just "action" when middle is empty
            fun getAction(middle: String = "", action: String = ""): String {
                // The hyphen is added whenever middle is non-empty, regardless of action.
                // getAction() returns "", and getAction("A", "b") returns "A-b". getAction(action
                // = "b") returns "b" with no hyphen, while getAction("A") returns "A-".
                var middleStr = ""
                if (middle.isNotEmpty()) {
                    middleStr = "$middle-"
                }
                return "${middleStr}$action"
            }
        }
    }

    object Trade {
        // 交易模块
        // tab切换
        const val TAB_SWITCH = "tab切换"
        // tab 载荷
        const val TAB_TODAY_ORDER = "今日订单"
        const val TAB_HOLDING = "持仓"

        // 今日订单
        const val POST_MARKET_KLINE_VIEW = "查看盘后行情"
        const val PRE_MARKET_KLINE_VIEW = "查看盘前行情"
        const val POSITION_TRANSFER = "仓位转移"

        // 持仓
        const val POSITION_ANALYSIS = "仓位分析"
        const val POSITION_STOCK = "持仓标的"
        const val POSITION_COST_TYPE_AVG = "平均成本"
        const val POSITION_COST_TYPE_DIMINISH = "摊薄成本"
        const val POSITION_COST_TYPE_FIFO = "FIFO"
        const val POSITION_COST_FIFO = "先进先出_点击"
        const val POSITION_COST_DIMINISH = "摊薄成本_点击"

        // 持仓中的交易/行情
        const val PO_REFRESH = "刷新"
        const val PO_SETTING = "交易设置"
        const val PO_HOLDING = "持仓股票"
        const val PO_HOLDING_CLICK = "持仓股票-点击"
        const val PO_ORDERS = "未成交订单"
        const val PO_ORDERS_CLICK = "未成交订单-点击"
        const val PO_MARKET_OPEN = "行情-打开"
        const val PO_MARKET_CLOSE = "行情-关闭"
        const val PO_MARKET_FILTER = "持仓信息-股票市场筛选"
        const val PO_POS_RATE = "仓位比-"

        // 账户设置
        const val SETTING = "设置"
        const val CHANGE_CURRENCY = "切换币种"
        const val RESET_VIRTUAL_ACCOUNT = "重置模拟账户"
        const val QUOTE_BTN = "行情按钮"
        const val RSP_BTN = "我的定投按钮"
        const val SYEP_BTN = "股票收益计划按钮"
        const val TRADE_BILL = "账户报表"
        const val STATEMENTS_BTN = "账单按钮"
        const val SI_STOCK = "新加坡"
        const val TIGER_VAULT_BTN = "老虎钱袋子按钮"
        const val TODAY_PNL_SHARE_BTN = "今日盈亏分享按钮"
        const val TODAY_ORDER_BTN = "今日订单按钮"

        // 下单页
        const val PLACE = "下单"
        const val PLACE_ORDER = "下单页"
        const val PLACE_ORDER_FULL = "全屏下单页"
        const val PLACE_ORDER_LITE = "lite版下单页"
        const val PLACE_ORDER_ENTER = "进入"
        const val PLACE_ORDER_PREVIEW = "订单预览图标_点击"
        const val PLACE_ORDER_TO_RTH = "switch_to_RTH_only"
        const val PLACE_ORDER_EDIT_AMOUNT = "edit_order_amount"
        const val PLACE_ORDER_EDIT_AMOUNT_CANCEL = "cancel"
        const val PLACE_ORDER_NUM_KEYBOARD_DOT =  "数量键盘小数点_点击"
        const val PLACE_ORDER_IN_QUANTITY = "按数量下单按钮_点击"
        const val PLACE_ORDER_IN_DOLLAR = "按金额下单按钮_点击"
        const val PLACE_ORDER_TOGGLE_QUANTITY_AMOUNT = "数量金额切换"

        // lite版交易
        const val PLACE_ORDER_LITE_ALLOC_CACL = "选择仓位"
        const val PLACE_ORDER_LITE_MODIFY_QUANTITY = "修改数量"
        const val PLACE_ORDER_LITE_MODIFY_PRICE = "修改价格"
        const val PLACE_ORDER_LITE_SUGGESTED_PRICE = "选择建议价"
        const val PLACE_ORDER_LITE_EDIT_STOP_PRICE = "编辑止损价"
        const val PLACE_ORDER_LITE_ORDER_ORIENTATION = "切换订单方向"
        const val PLACE_ORDER_LITE_ORDER_TYPE = "切换订单类型"
        const val PLACE_ORDER_LITE_ORDER_TYPE_CHART = "查看止损单内容"
        const val PLACE_ORDER_LITE_PREVIEW = "预览订单"
        const val PLACE_ORDER_LITE_PNL_CURVE_CHART = "打开盈亏图"
        const val PLACE_ORDER_LITE_PLACE_ORDER = "提交订单"
        const val PLACE_ORDER_LITE_CLOSE = "提交后关闭"
        const val PLACE_ORDER_LITE_VIEW_ORDER = "提交后查看订单"

        // 自定义价格快捷键相关
        const val PRICE_SHORTCUT = "价格快捷键"
        const val PRICE_SHORTCUT_KEY = "价格快捷键"
        const val PRICE_WITH_BID = "带入盘口买价"
        const val PRICE_WITH_ASK = "带入盘口卖价"

        // 自定义数量快捷键相关
        const val QUANTITY_SHORTCUT = "数量快捷键"
        const val QUANTITY_SHORTCUT_SETTING = "数量快捷键-设置"

        // 撤单
        const val TRADE_CANCEL = "撤单"
        const val QUICK_CANCEL_ORDER_ENTRY = "个股行情页-撤单入口"
        const val QUICK_CANCEL_ORDER_FULLSCREEN = "撤单-全局"
        const val QUICK_CANCEL_ORDER_CLOSE = "撤单-关闭"

        // 改单
        const val QUICK_MODIFY_ORDER_ENTRY = "个股行情页-改单入口"
        const val QUICK_MODIFY_ORDER_FULLSCREEN = "改单-全局"
        const val QUICK_MODIFY_ORDER_CLOSE= "改单-关闭"

        // 下单
        const val QUICK_ORDER_FULLSCREEN = "下单-全局"
        const val QUICK_ORDER_CLOSE = "下单-关闭"

        // 快速交易相关
        const val QUICK_TRADE = "快捷交易"
        // 快速交易载荷
        // 股票
        const val QUICK_TRADE_PAGE = "快捷下单页"
        const val QUICK_TRADE_FULL = "扩展下单页"
        const val QUICK_TRADE_BUY = "点击提交买入订单"
        const val QUICK_TRADE_SELL = "点击提交卖出订单"
        const val QUICK_TRADE_SWITCH_MARGIN = "切换现金融资"
        const val QUICK_TRADE_MODIFY_PRICE = "修改价格"
        const val QUICK_TRADE_MODIFY_QUANTITY = "修改数量"
        const val QUICK_TRADE_PRICE_SHORTCUT = "价格快捷键"
        const val QUICK_TRADE_PRICE_SUGGEST = "选择建议价"
        const val QUICK_TRADE_QUANTITY_SHORTCUT = "数量快捷键"
        const val QUICK_TRADE_POSITION_PERCENT = "选择仓位"
        const val QUICK_TRADE_QUANTITY_INC_REDUCE = "调整数量加减符号"
        const val QUICK_TRADE_PRICE_INC_REDUCE = "调整价格加减符号"
        const val QUICK_TRADE_CLOSE = "关闭"
        const val QUICK_TRADE_PREVIEW_PAGE = "快捷下单订单详情页"
        const val QUICK_TRADE_SKIP_PREVIEW = "点击跳过订单详情"
        const val QUICK_TRADE_VIEW_FEE = "查看佣金"
        // 期货
        const val QUICK_TRADE_PAGE_FUTURE = "期货快捷下单页"
        const val QUICK_TRADE_BUY_FUTURE = "期货提交买入订单"
        const val QUICK_TRADE_SELL_FUTURE = "期货提交卖出订单"

        // 价格输入框
        const val PRICE_INPUT = "价格输入"
        const val PRICE_INPUT_TRIGGER = "触发价输入"
        const val PRICE_CHANGE_PLUS = "调整价格加号"
        const val PRICE_CHANGE_MINUS = "调整价格减号"
        const val PRICE_CHANGE_PLUS_TRIGGER = "调整触发价加号"
        const val PRICE_CHANGE_MINUS_TRIGGER = "调整触发价减号"
        const val PRICE_TRIGGER_CLICK = "触发价输入框"
        const val PRICE_KEYBOARD = "价格键盘"

        // 盈亏
        const val PNL_TOTAL_DETAIL_CLICK = "盈亏明细展开按钮_点击"
        const val PNL_TRADE_DETAIL_CLICK = "交易记录展开按钮_点击"
        const val PNL = "个股盈亏_点击"
        const val PNL_SEARCH_CONTENT_CHANGE = "搜索框_输入"
        const val PNL_PAGE_ASSET_CLICK = "总资产货币图标_点击"
        const val PNL_ITEM_DETAIL_CLICK = "盈亏展开按钮_点击"
        const val PNL_JUMP_TO_STOCK = "前往标的详情页按钮_点击"
        const val PNL_PERIOD_CLICK = "时间维度_点击"
        const val PNL_GO_OPTION_LIST_CLICK = "展开按钮_点击"
        const val PNL_MARKET_CLICK = "市场类型tab_点击"
        const val PNL_PERIOD_TODAY = "1D按钮"
        const val PNL_PERIOD_YTD = "YTD按钮"
        const val PNL_PERIOD_5D = "近5日"
        const val PNL_PERIOD_ONE_YEAR = "近一年"
        const val PNL_PERIOD_1M = "1M按钮"
        const val PNL_PERIOD_3M = "3M按钮"
        const val PNL_PERIOD_6M = "6M按钮"
        const val PNL_PERIOD_1W = "1W按钮"
        const val PNL_PERIOD_ALL = "ALL按钮"
        const val PNL_PERIOD_CUSTOM = "自定义"
        const val PNL_PAGE = "盈亏分析页"
        const val STOCK_PNL_PAGE = "个股盈亏页"
        const val STOCK_PNL_TAB = "个股盈亏按钮"

        // 分段器
        const val SELECT_STOCK = "选择标的"
        const val SELL = "卖出方向"
        // 订单
        const val SWITCH_ORDER_ORIENTATION = "切换订单方向"
        const val SWITCH_ORDER_TYPE = "切换订单类型"
        const val SWITCH_ORDER_TYPE_DETAIL = "订单类型详情"

        // 搜索
        const val SEARCH_STOCK = "搜索标的"
        const val SEARCH_CLICK = "搜索_点击"

        // 切换现金/融资交易
        const val SWITCH_CASH_MARGIN = "切换现金融资"

        // 高杠杆弹框，隔夜提示弹框，臣剩提示弹框跳转按钮
        const val SHOW_COMMISSION_DETAIL = "查看佣金明细"
        const val PRECHECK_DIALOG_ACTION = "拦截弹窗跳转按钮_点击"

        // 最近浏览
        const val RECENT_QUERY = "最近浏览"
        // 标的盈亏
        const val TODAY_PNL_SHARE = "今日盈亏分享_点击"
        // 股票收益计划
        const val SYEP_IN = "syep-加入"
        const val SYEP_INFO = "syep-简介"
        const val SYEP_DETAIL = "syep-收益明细"
        const val SYEP_PAID = "syep-到账记录"
        const val SYEP_DETAIL_TIME_FILTER = "syep-收益明细-时间筛选"
        const val SYEP_DETAIL_SEARCH = "syep-收益明细-标的搜索"
        const val SYEP_PAID_TIME_FILTER = "syep-到账记录-时间筛选"
        const val SYEP_OUT = "syep-退出"
        const val SYEP_ENTRY = "更多-股票收益计划"

        const val COMMISSION_BTN = "佣金规则按钮"
        const val RISK_CONTROL = "风控页"
        const val TRADE_ACCOUNT_SETTING = "账户设置"
        const val FEE_RULE = "佣金规则页"

        // 仓位分析
        const val TRADE_BTN_PNL_DETAIL = "持仓-点击“个股盈亏”"
        const val TRADE_BTN_SORT = "持仓-个股盈亏/隐藏/排序"
        const val TRADE_CAPITAL_ACCOUNT = "资产相关数据"

        const val OVERNIGHT_EL = "隔夜剩余流动性"
        const val INTRADAY_EL = "当前剩余流动性"
        const val MAINTAIN_MARGIN = "维持保证金"
        const val INITIAL_MARGIN = "初始保证金"
        const val LEVERAGE = "杠杆"

        const val TRADE_CLICK_OVERNIGHT_EL = "点击隔夜剩余流动性字段"
        const val TRADE_CLICK_INTRADE_EL = "点击当前剩余流动性字段"
        const val TRADE_CLICK_OVERNIGHT_MARGIN = "点击隔夜保证金字段"
        const val TRADE_CLICK_HOLD_MARGIN = "点击维持保证金字段"
        const val TRADE_CLICK_INIT_MARGIN = "点击初始保证金字段"
        const val TRADE_CLICK_LEVERAGE = "点击杠杆字段"

        const val POSITION_SETTING = "持仓设置"
        const val RISE_FALL_RATIO = "涨跌比"
        const val REWARD_CARD = "奖励卡"

        const val PORTFOLIO_FUND_REFRESH = "持仓-基金-立即刷新"
        const val PORTFOLIO_SEC_REFRESH = "持仓-证券-立即刷新"
        const val PORTFOLIO_CURRENCY_REFRESH = "持仓-货币-立即刷新"
        const val PORTFOLIO_ORDER_REFRESH = "持仓-今日订单-立即刷新"
        const val PORTFOLIO_POSITION_REFRESH = "持仓-我的持仓-立即刷新"
        const val REWARD = "奖励"
        const val REWARD_GAME = "比赛"

        const val COPY_BTN = "复制按钮按钮"
        const val REPAYMENT = "一键还款"
        const val STATEMENT_INQUIRY = "账单查询"
        const val SHARES_TRANSFER_IN_BTN = "转入股票按钮"
        const val RETURN_MODIFY = "返回修改按钮_点击"

        const val INFORMATION = "资讯"
        const val NOTICE_SETTING = "提醒设置"

        const val FUND_RULE = "基金规则介绍"
        const val BOND_RULE = "债券规则介绍"
        const val RIGHT_ISSUE = "申请供股"

        const val SWITCH_MARKET= "持仓今日订单模块-切换证券类型"
        //盈亏sort
        const val SEG_TYPE_SEC = "证券"
        const val SEG_TYPE_FUT = "期货"
        const val SEG_TYPE_FUND = "基金"
        const val SEG_TYPE_DIGI = "数字货币"
        const val NAME_FORMAT = "%s-%s"

        const val ASSET_PANEL_SEC = "证券资产面板"
        const val ASSET_PANEL_FUND = "基金资产面板"
        const val OTHER_INFO = "其它信息"
        const val COLLEGE = "学院"
        const val FUND_BTN = "基金按钮"
        const val IPO_SUBSCRIPTION = "新股申购"

        const val MORE_BTN = "更多按钮"
        const val INCOME_DETAIL_BTN = "收益明细按钮"
        const val FUND_DETAILS_BTN = "资金明细按钮"
        const val BILL_STATEMENTS_BTN = "账单报表按钮"
        const val DEPOSIT_CASH_BTN = "存入资金按钮"
        const val CORPORATE_ACTIONS_BTN = "公司行动按钮"
        const val ACCRUED_INTEREST_BTN = "应计利息按钮"
        const val ACCRUED_INTEREST = "应计利息"
        const val MODIFY_TRADE_PWD_BTN = "修改交易密码按钮"
        const val COMPANY_ACTION = "公司行动"
        const val COMPANY_ACTION_PROMPT = "公司行动提醒"
        const val IOPT = "牛熊证"
        const val OPTION = "期权"
        const val FUTURE = "期货"
        const val FUND = "基金"
        const val BOND = "债券"
        const val OPTION_RANK = "期权榜单"
        const val OPTION_HK = "港股期权"
        const val OPTION_US = "美股期权"

        const val BUY = "买入方向"
        const val MAX_BP_BTN = "最大购买力按钮"
        const val PAGE_FULL = "全屏"
        const val PAGE_HALF = "半屏"

        const val ALL_ACCOUNT_BTN = "全部功能-账户按钮"
        const val ANALYSIS_BTN = "分析按钮"

        const val A_STOCK = "A股"
        // 公共行为
        const val HK_STOCK = "港股"
        const val AU_STOCK = "澳洲"
        const val FOREX = "汇率"

        const val IB_ND = "ND"
        const val IB_FD = "FD"

        // 期权行权
        const val ALLOW_OTM_DESC = "同意价外行权说明"
        const val ALLOW_OTM_SWITCH = "同意价外行权开关"

        const val MLEG = "MLEG"

        const val PANEL_SEC = "证券面板"

        const val PANEL_FUND = "资金面板"

        const val HANDICAP = "盘口"
        const val ASK_PRICE = "报价"

        const val HOLDING_QUOTE = "持仓个股-个股"
        const val HOLDING_SHARE = "持仓个股-分享"
        const val HOLDING_BUY = "持仓个股-买入"
        const val HOLDING_SELL = "持仓个股-卖出"
        const val HOLDING_CLOSE = "持仓个股-平仓"

        const val OMNIBUS_TYPE = "综合账户"
        const val OMNIBUS_SUFFIX = "综合"
        const val GLOBAL_TYPE = "环球账户"
        const val GLOBAL_SUFFIX = "环球"
        const val OMNIBUS_TYPE_FA = "综合账户FA"

        const val CLICK_RATIO_SHORTCUT = "点击涨跌比快捷键"
        const val AMOUNT_INPUT = "数量输入"
        const val INPUT_PRICE = "输入价格"
        const val INPUT_QUANTITY = "输入数量"
        const val EDIT_AMOUNT = "修改数量"
        const val EDIT_PRICE = "修改价格"

        const val HOLDING_SHARE_BTN = "持仓分享按钮"
        const val HOLDING_SHARE_SHOW = "持仓页-分享面板曝光"
        const val HOLDING_SHARE_WECHAT_CLICK = "持仓页-分享面板微信点击"

        const val COST_PRICE_DESC = "成本价说明"

        const val FILL_OUTSIDE_ALLOW = "盘前盘后-允许"

        const val FILL_OUTSIDE_UNALLOW = "盘前盘后-不允许"

        const val CHOOSE_OUTSIZE_ALLOW_OR_UNALLOW = "选择盘前盘后"

        const val CHOOSE_PERIOD_OF_VALIDITY = "选择有效期"

        const val OPTION_MVP_BANNER_CLICK = "optionMVP_banner_click"

        const val OPTION_MVP_BANNER_VIEW = "optionMVP_banner_view"

        const val ORDER_FILTER = "订单筛选"

        const val DOD_PNL_SHARE_BTN = "昨日收益分享按钮"

        const val ANALYSIS = "分析"

        const val ACCOUNT_PNL_CUSTOM_PAGE = "账户分析自定义页"
        const val ACCOUNT_PNL_PAGE = "账户分析页"

        const val CONTRA_TYPE = "Cash Boost账户"
        const val HOLDING_ITEM = "点击持仓个股"

        const val CLICK_LOAN = "借款提示"

        // 盘口价格带入
        const val ASK1_INPUT_SHORTCUT = "卖一带入快捷键"
        const val ASK1_KEY = "卖一带入键"

        const val BID1_INPUT_SHORTCUT = "买一带入快捷键"
        const val BID1_KEY = "买一带入键"

        const val LATEST_INPUT_SHORTCUT = "最新价带入快捷键"
        const val LATEST_KEY = "最新价带入键"

        const val CANCEL_STOCK_SELECT = "取消标的选择"

        // 批量撤单
        const val CANCEL_ORDERS_ENTER = "批量撤单入口"

        const val CANCEL_ORDERS_SELECT_ONE = "批量撤单-勾选单只股票"

        const val CANCEL_ORDERS_SELECT_ALL = "批量撤单-勾选全部"

        const val CANCEL_ORDERS_CANCEL = "批量撤单-点击取消"

        const val COST_PRICE_CLICK = "买入均价/持仓成本帮助图标_点击"

        const val ADDI_ORDER = "附加订单-点击打开"

        const val OTHER_INFO_HAS_ORDER = "未成交订单提示"

        const val AMOUNT_SHORTCUT_KEY = "数量快捷键"

        const val DURING_MARKET_KLINE_VIEW = "查看盘中行情"

        const val ODD_LOT_SELL = "新碎股卖出"

        const val ODD_LOT_ORDER_TYPE_MKT = "碎股市价单"

        const val ODD_LOT_ORDER_TYPE_LMT = "碎股限价单"

        const val ADJUST_PRICE_INCREASE_OR_REDUCE = "调整价格加减符号"

        const val ADJUST_AMOUNT_INCREASE_OR_REDUCE = "调整数量加减符号"

        const val AMOUNT_CHANGE_MINUS = "调整数量减号"

        const val AMOUNT_CHANGE_PLUS = "调整数量加号"

        const val BONUS_RECORD = "分红记录"

        const val MONEY_RECORD = "出入金记录"

        const val CHOOSE_RECOMMEND_PRICE = "选择建议价"

        const val PAGE_SHOW = "页面曝光"

        const val CHOOSE_POSITION_RATE = "选择仓位"

        const val ACTUAL_ACCOUNT = "实盘"

        const val JUNK_SELL = "碎股卖出"

        const val GO_DEPOSIT = "去入金"

        const val DEPOSIT = "存入资金"

        const val CURRENCY_EXCHANGE_BTN = "换汇按钮"

        const val CURRENCY_EXCHANGE = "货币兑换"

        const val EXCHANGE = "兑换"

        const val EXCHANGE_REQUEST = "兑换请求"

        const val CURRENCY_ICON_CLICK = "货币类型图标_点击"

        const val CURRENCY_SELECED_PAGE = "货币类型选择页"

        const val CURRENCY_SELECTED_PAGE_ITEM_CLICK = "各类货种图标_点击"

        const val BANK_ACCOUNT_BTN = "银行账户按钮"

        const val DEPOSIT_BTN = "入金按钮"
        const val ASSET_PANEL_FUT = "期货资产面板"

        const val DEPOSIT_GUIDE = "查看入金指引"

        const val ACCOUNT = "账户"
        const val ACCOUNT_BTN = "账户按钮"
        const val ACCOUNT_SETTING_BTN = "账户设置按钮"

        // 账户切换
        const val ACCOUNT_SWITCH = "账户切换"

        const val ACCOUNT_SWITCH_ARROW = "账户切换_箭头_点击"

        const val ACCOUNT_SWITCH_ARROW_TEXT = "账户切换_文字_点击"

        const val ACCOUNT_SWITCH_DROP_DOWN = "账户切换_下拉_点击"

        const val ACCOUNT_SWITCH_DRAWER = "账户切换_抽屉_点击"

        const val ACCOUNT_OPEN_VIRTUAL_CLICK = "激活模拟盘落地页_点击"

        const val ACCOUNT_VIRTUAL_INFO_CLICK = "模拟盘介绍图标_点击"

        const val ACCOUNT_SWITCH_CLICK_NORMAL = "实盘卡片_点击"

        const val ACCOUNT_SWITCH_CLICK_VIRTUAL = "模拟盘卡片_点击"

        const val BOND_YIELD = "国债收益率"

        const val OPTION_EXERCISE = "期权行权"

        const val ORDER_APPROVAL_BTN = "订单审批按钮"

        const val ORDER = "订单"

        const val ORDER_BTN = "订单按钮"

        const val ORDER_PREVIEW = "订单明细预览Tab_点击"

        // 订单详情
        const val ORDER_DETAIL_FEE_DETAIL = "费用明细图标_点击"
        const val ORDER_DETAIL_FOLD_COUNT_DETAIL = "交易-订单详情-收起成交数量"
        const val ORDER_DETAIL_FOLD_DETAIL = "交易-订单详情-收起订单详情"
        const val ORDER_DETAIL_FOLD_FEE_DETAIL = "交易-订单详情-收起费用明细"
        const val ORDER_DETAIL_FREE_COMMISION_CARD = "免佣卡使用按钮_点击"
        const val ORDER_DETAIL_UNFOLD_DETAIL = "交易-订单详情-展开订单详情"
        const val ORDER_DETAIL_UNFOLD_FEE_DETAIL = "交易-订单详情-展开费用明细"
        const val ORDER_DETAIL_USE_COMMISSION_CARD = "交易-订单详情-选择使用免佣卡"

        const val CANCEL_USE_COMMISSION_CARD = "交易-下单页-取消使用免佣卡"

        const val COMMON_QUANTITY = "常用数量"
        const val COMMON_QUANTITY_SETTING = "常用数量-设置"
        const val COMMON_STOCK_NAME = "正股"

        const val CANCEL = "取消"

        const val CONTINUE_SUBMIT = "仍然提交按钮_点击"

        const val CONTINUE_PLACING_ORDER = "继续下单"

        const val CLICK_SUBMIT = "点击提交订单"

        const val LONG_CLICK_TRADE = "长摁交易Tab"

        // 条件订单
        const val CONDITION_RADIO_DOWN_TO = "条件订单-趋势“跌至”"
        const val CONDITION_RADIO_UP_TO = "条件订单-趋势“涨至”"

        const val ENTRY = "入口"

        const val BANK_ACCOUNT = "银行账户"

        const val BANK_CARD = "银行卡"

        // 优惠券
        const val COUPON_USE_COMMEND_CLICK = "最优权益按钮_点击"
        const val COUPON_CLICK_OK = "确定按钮_点击"
        const val COUPON_ENTRY_CLICK = "优惠券入口_点击"
        const val COUPON_ENTRY_SHOW = "优惠券入口_曝光"
        const val COUPON_ITEM_SELECTED = "优惠券卡片_点击选中"
        const val COUPON_TAB_SELECT = "券类型tab_点击"
        const val VIRTUAL_SUFFIX = "模拟"
        const val TRADE_ENTRY = "账户页-交易入口"
        const val TRADE_PAGE = "股票交易页"
        const val TRADE_DEAL = "交易"
        const val TRADE_MY_HOLDINGS = "我的持仓"
        const val TRADE_TRANSFER_CAPITAL = "资金划转"
        const val TRADE_TRANSFER = "划转"
        const val TRADE_SETTING = "交易设置"
        const val TRADE_HOLDING = "持仓"

        const val TRADE_CONDITION_ORDER = "条件订单"
        const val TRADE_CONDITION_ORDER_ALL = "全部"
        const val TRADE_CONDITION_ORDER_PENDING = "待触发"
        const val TRADE_CONDITION_ORDER_ACTIVE = "待成交"
        const val TRADE_CONDITION_ORDER_FILLED = "已成交"
        const val TRADE_CONDITION_ORDER_CANCELLED = "已撤销"

        const val TRADE_FUND = "基金"
        const val TRADE_DEPOSIT = "入金"

        const val TRADE_PLEDGED_FINANCING = "质押融资"
        const val TRADE_WITHDRAW = "出金"
        const val TRANSFER_TO_PRIME = "转综合账户-ND"
        const val TRANSFER_ACCOUNT = "转入账户"

        // 交易-更多
        const val TRADE_TRADE_MORE = "交易-更多"
        const val TRADE_IPO = "IPO"
        const val TRADE_FUND_DETAIL_SELECT_TYPE = "资金明细-筛选资金类型"
        const val TRADE_FUND_DETAIL_ALL = "资金明细-全部"
        const val TRADE_FUND_DETAIL_WITHDRAWAL_DEPOSIT = "资金明细-出入金"
        const val TRADE_FUND_DETAIL_TRADE = "资金明细-交易"
        const val TRADE_FUND_DETAIL_TYPE_EXPENSES = "资金明细-费用"
        const val TRADE_FUND_DETAIL_CURRENCY_EXCHANGE = "资金明细-货币兑换"
        const val TRADE_FUND_DETAIL_FUND_TRANSFER = "资金明细-资金调拨"
        const val TRADE_FUND_DETAIL_IPO = "资金明细-IPO"
        const val TRADE_FUND_DETAIL_ACTIVITY = "资金明细-活动"
        const val TRADE_FUND_DETAIL_COMPANY_ACT = "资金明细-公司行动"
        const val TRADE_FUND_DETAIL_ONE_WEEK = "资金明细-近1周"
        const val TRADE_FUND_DETAIL_ONE_MONTH = "资金明细-近1月"
        const val TRADE_FUND_DETAIL_THREE_MONTH = "资金明细-近3月"
        const val TRADE_FUND_DETAIL_CUSTOM = "资金明细-自定义"
        const val TRADE_FUND_DETAIL_OTHER = "资金明细-其他"
        const val TRADE_FUND_DETAIL_ENTRY = "点击资金明细入口"

        const val TRADE_MORE = "更多"
        const val TRADE_MORE_MODIFY_PWD = "修改交易密码"

        const val TRADE_DAILY_ORDERS = "今日订单"
        const val TRADE_MODIFY = "改单"

        const val TRADE_EXCHANGE = "换汇"
        @JvmStatic
        fun getTradeTradeMoreAction(subAction: String) = getTradeAction("交易-更多", subAction)

        // 持仓
        const val TRADE_DETAIL = "详情"
        const val TRADE_FALL_DOWN_TO = "跌至"
        const val TRADE_RISE_UP_TO = "涨至"
        const val WIDTH_DRAW = "提取资金"
        const val WITHDRAW_CASH_BTN = "提取资金按钮"
        const val TRANSFER_HISTORY_BTN = "出入金记录按钮"
        const val TRADING_HISTORY_BTN = "交易记录按钮"
        @JvmStatic
        fun getTradeHoldingAction(subAction: String) = getTradeAction(TRADE_HOLDING, subAction)

        // 持仓设置
        const val TRADE_HOLDING_DAYS = "持仓-持仓天数"
        const val TRADE_SYMBOL_SORT = "持仓-名称代码排序"
        const val TRADE_OPTION_DELTA = "持仓-Delta"
        const val TRADE_OPTION_GAMMA = "持仓-Gamma"
        const val TRADE_OPTION_IV = "持仓-隐含波动率"
        const val TRADE_OPTION_RHO = "持仓-Rho"
        const val TRADE_OPTION_THETA = "持仓-Theta"
        const val TRADE_OPTION_VEGA = "持仓-Vega"
        const val TRADE_PNL_TODAY = "持仓-当日盈亏"
        const val TRADE_HOLDING_RATIO = "持仓-持仓占比"
        const val TRADE_MARGIN_AMOUNT = "持仓-保证金金额"
        const val TRADE_MARGIN_RATIO = "持仓-保证金占比"
        const val TRADE_SHOW_LIST_ITEM = "持仓-打开隐藏"
        const val TRADE_HIDE_LIST_ITEM = "持仓-关闭隐藏"
        const val TRADE_SORT_OPTION_DELTA = "持仓-排序-点击Delta"
        const val TRADE_SORT_OPTION_GAMMA = "持仓-排序-点击Gamma"
        const val TRADE_SORT_OPTION_IV = "持仓-排序-点击隐含波动率"
        const val TRADE_SORT_OPTION_RHO = "持仓-排序-点击Rho"
        const val TRADE_SORT_OPTION_THETA = "持仓-排序-点击Theta"
        const val TRADE_SORT_OPTION_VEGA = "持仓-排序-点击Vega"

        //下单页
        @JvmStatic
        fun getPlaceOrderAction(action: String?) = "下单页-$action"
        @JvmStatic
        fun getPlaceOrderAction(prefix: String?, action: String?) =
            prefix.let {
                if (it.isNullOrEmpty()) {
                    "下单页-$action"
                } else {
                    "下单页-$prefix-$action"
                }
            }
        @JvmStatic
        fun getPlaceOrderLiteAction(action: String?) = "lite版下单页-$action"

        //快捷交易入口
        @JvmStatic
        fun getQuickTradeAction(action: String?) = "快捷交易-$action"
        @JvmStatic
        fun getQuickTradeAction(prefix: String? = null, action: String?) =
            prefix.let {
                if (it.isNullOrEmpty()) {
                    "快捷交易-$action"
                } else {
                    "快捷交易-$prefix-$action"
                }
            }

        //有效期
        const val VALID_PERIOD_GTC = "有效期-撤销前"
        const val VALID_PERIOD_DAY = "有效期-当日"

        //公司行动提醒
        @JvmStatic
        fun getCompanyActionPrompt(action: String?, param: String?) =
            "公司行动提醒-$action-$param"

        //跟踪止损单
        const val TRAIL_TYPE = "跟踪止损单-跟踪类型"
        const val TRAIL_PRICE_EDIT = "跟踪止损单-修改价差"
        const val TRAIL_INCREASE_OR_REDUCE = "跟踪止损单-调整价差加减符号"
        const val TRAIL_DIFF_BTN_CLICK = "价差按钮-点击"
        const val TRAIL_PERCENT_BTN_CLICK = "百分比按钮-点击"
        const val TRAIL_DIFF_INPUT = "输入价差"
        const val TRAIL_PERCENT_INPUT = "输入百分比"
        const val TRAIL_DIFF_CLICK = "价差加减"
        const val TRAIL_PERCENT_CLICK = "百分比加减"

        //使用免佣卡
        const val USE_COMMISSION_CARD = "交易-下单页-选择使用免佣卡"

        //条件订单
        @JvmStatic
        fun getConditionOrderAction(action: String?) = "条件订单-$action"

        //持仓设置
        @JvmStatic
        fun getPositionSettingAction(action: String?) = "持仓设置-$action"

        // 账户
        @JvmStatic
        private fun getAccountAction(subAction: String) = "账户-$subAction"
        const val US_STOCK = "美股"
        const val VIRTUAL_TYPE = "模拟账户"
        const val CN_STOCK = "A股"
        const val A50 = "A50"
        const val DOW_JONES = "道琼斯"
        const val HSI = "恒生"
        const val NASDAQ = "纳斯达克"
        const val STANDARD = "标普"

        const val JPN_STOCK = "日股"
        const val UK_STOCK = "伦敦"
        const val SINGAPORE_STOCK = "新加坡"
        const val TEN_YEAR_NOTE = "十年期国债"
        const val DOLLAR_INDEX = "美元指数"
        const val CN_OPTION = "A股期权"
        const val WAR = "窝轮"
        const val TRADE_DOT = "小数点"
        const val TRADE_ENTER_COUNT = "输入数量"
        const val TRADE_ENTER_MONEY = "输入金额"
        @JvmStatic
        private fun getTradeAction(action: String, subAction: String) = "$action-$subAction"
    }

    // 基金
    class Fund {
        companion object {
            // 基金模块
            const val FUND_COMPOSED = "基金组合tab"
            const val FUND_THEME_INVEST = "主题投资tab"
            const val FUND_STABLE_CHOICE = "稳健之选tab"
            const val FUND_TOMORROW_STAR = "明日之星tab"
            const val FUND_POSITION = "我的持仓"
            const val FUND_RANK = "基金排行"
            const val FUND_NAV_RANK = "收益排行榜"
            const val FUND_WECHAT_CONSULT = "咨询我们按钮"
            const val FUND_RISK = "风险评测"
            const val FUND_RECOMMEND_ENTRY1 = "滑动入口1"
            const val FUND_RECOMMEND_ENTRY2 = "滑动入口2"
            const val BANNER = "banner"
            const val FUND_OPEN_ACCOUNT = "基金开户"
            const val FUND_DETAIL = "基金详情页"
            const val FUND_ICON_TIGER_CHOICE = "星辰心选icon"
            const val FUND_ICON_TRADE = "交易榜单icon"
            const val FUND_ICON_BOND = "债券型icon"
            const val FUND_ICON_STOCK = "股票型icon"
            const val FUND_ICON_MIXED = "混合型icon"
            const val FUND_ICON_HOUSE = "基金管理人icon"
            const val FUND_ICON_INDUSTRY = "行业主题icon"
            const val FUND_ICON_GEOGRAPHICAL = "地域主题icon"
            const val FUND_ICON_COMPARE = "基金对比icon"
            const val FUND_ICON_RSP_ZONE = "定投专区icon"
            const val FUND_ICON_TSP = "目标投icon"
            const val FUND_ICON_DIVIDEND = "分红榜单icon"
            const val FUND_ICON_ALL = "基金排行icon"
            const val FUND_ICON_STARTER_PACK = "基金快餐icon"
            const val FUND_HOUSE = "基金管理人"
            const val FUND_SUBSCRIBE = "基金详情-申购按钮"
            const val FUND_SUBSCRIBE_SUBMIT = "基金详情-提交申购按钮"
            const val FUND_SUBSCRIBE_SUCCESS = "基金详情-申购完成按钮-成功"
            const val FUND_SUBSCRIBE_FAIL = "基金详情-申购完成按钮-失败"
            const val FUND_RSP = "基金详情-定投按钮"
            const val FUND_RSP_SUBMIT = "基金详情-定投确定按钮"
            const val FUND_RSP_SUCCESS = "基金详情-定投完成按钮-成功"
            const val FUND_RSP_FAIL = "基金详情-定投完成按钮-失败"
            const val FUND_PORTFOLIO_SUBMIT = "基金组合-提交申购按钮"
            const val FUND_PORTFOLIO_SUCCESS = "基金组合-申购完成按钮-成功"
            const val FUND_PORTFOLIO_FAIL = "基金组合-申购完成按钮-失败"
            const val FUND_POSITION_HISTORY = "持仓-交易记录"
            const val FUND_POSITION_INCOME = "持仓-收益明细"
            const val FUND_POSITION_OA = "持仓-开户"
            const val FUND_PORTFOLIO = "基金组合-申购按钮"
            const val FUND_POSITION_MY_RSP = "持仓-我的定投"
            const val FUND_POSITION_TSP = "持仓-目标计划"
            const val FUND_POSITION_MALL = "持仓-基金超市"
            const val FUND_POSITION_GO_MALL = "持仓-去基金超市看看"
            const val FUND_BUY = "申购页面"
            const val FUND_BUY_NOW = "热门基金-立即上车按钮"
            const val FUND_BUY_SUCCESS = "申购成功"
        }
    }
    class Holding {
        companion object {
            const val HOLDING = "持仓页"
            @JvmStatic
            fun getPositionAction(action: String) = "持仓-${action}"
            const val ACCOUNT_RISK_STATUS = "风控状态"
            const val ACCOUNT_RISK_STATUS_ACCOUNT = "账户-风控状态"
        }
    }

    class StockRI {
        companion object {
            // Page
            const val PAGE_RI_HOME = "定投首页"
            const val PAGE_RI_RANK_LIST = "定投榜单页"
            const val PAGE_RI_DETAIL = "定投计划详情页"
            const val PAGE_RI_PLACE = "定投下单页"
            const val PAGE_RI_MODIFY = "修改定投下单页"
            const val PAGE_RI_CALCULATOR = "定投计算器页"

            // Position
            const val COMPONENT_COMMUNITY = "社区模块"
            const val COMPONENT_MY_RI_BUTTON = "我的定投按钮"
            const val COMPONENT_TRENDING_RI_STOCKS_MORE = "定投榜单更多按钮"
            const val COMPONENT_TRENDING_RI_STOCKS_CONTRACT_CLICK = "定投榜单标的按钮"
            const val COMPONENT_TRENDING_RI_STOCKS_TAG_CLICK = "定投榜单推荐标签按钮"
            const val COMPONENT_TRENDING_RI_STOCKS_CALCULATOR_CLICK = "定投榜单计算器按钮"
            const val COMPONENT_TRENDING_RI_STOCKS_PLACE_ORDER_CLICK = "定投榜单下单按钮"
            const val COMPONENT_TRENDING_RI_STOCKS_TAG_DRAGGING = "定投榜单推荐标签滑动"
            const val COMPONENT_GUIDE_OF_RI_CLICK = "社区文章点击按钮"
            const val COMPONENT_GUIDE_OF_RI_DRAGGING = "社区文章滑动"
            const val COMPONENT_RECOMMENDATION_CONTRACT_CLICK = "热门产品推荐标的按钮"
            const val COMPONENT_RECOMMENDATION_PLACE_ORDER_CLICK = "热门产品推荐下单按钮"
            const val COMPONENT_RECOMMENDATION_DRAGGING = "热门产品推荐滑动"
            const val COMPONENT_RI_MODIFY_COUPON = "修改优惠券按钮"
            const val COMPONENT_RI_VIEW_COUPON = "查看优惠券按钮"
            const val COMPONENT_RI_SELECT_COUPON = "编辑优惠券按钮"
            const val COMPONENT_RI_CALCULATOR_BUTTON = "定投计算器按钮"
            const val COMPONENT_RI_CALCULATOR_FREQUENCY_CLICK = "定投计算器频率按钮"
            const val COMPONENT_RI_CALCULATOR_PERIOD_CLICK = "定投计算器周期按钮"
            const val COMPONENT_RI_CALCULATOR_PLACE_ORDER_CLICK = "定投计算器周期下单按钮"
            const val COMPONENT_RI_CALCULATOR_SYMBOL_CLICK = "定投计算器筛选标的"
            const val COMPONENT_RI_CALCULATOR_AMOUNT_EDIT = "定投计算器编辑金额"
            const val COMPONENT_RI_CALCULATOR_LERN_MORE_CLICK = "定投计算器说明按钮"


        }
    }

    class CashPlus {
        companion object {
            const val CASH_PLUS = "闲钱管家"
            const val FUND_STATUS = "资金状态"
            const val DEPOSIT = "转入"
            const val WITHDRAWAL = "转出"
            const val FUND_RECORD = "资金记录"
            const val ACCOUNT = "闲钱管家账户"
        }
    }

    class IPO {
        companion object {
            const val INFORMATION = "IPO情报"
            const val SUBSCRIPTION = "申购"

            // click
            const val RADAR_HK = "港股申购_点击"
            const val RADAR_US = "美股申购_点击"
            const val RADAR_HK_GREY = "港股暗盘_点击"
            const val RADAR_MORE = "更多_点击"

            // home
            const val HOME_HK_OVERVIEW = "港股新股盘点_点击"

            // calendar
            const val RADAR_CALENDAR_HK = "打新日历港股Tab_点击"
            const val RADAR_CALENDAR_US = "打新日历美股Tab_点击"
            const val RADAR_CALENDAR_ITEM = "打新日历标的栏位_点击"
            const val RADAR_CALENDAR_EXPAND = "打新日历展开按钮_点击"
            const val RADAR_CALENDAR_FOLD = "打新日历收起按钮_点击"

            // type
            const val TYPE_IPO_HOME = "IPO中心页"
            const val TYPE_IPO_DETAIL = "新股详情页"
            const val TYPE_IPO_SUBSCRIPTION = "新股申购详情页"
            const val TYPE_IPO_EXPLAIN_I18N = "国际配售说明页"
            const val TYPE_IPO_SUBSCRIPTION_I18N = "国际配售申购详情页"
            const val TYPE_IPO_SIMULATOR = "打新模拟页"
            const val TYPE_IPO_RADAR = "发现-热门-新股雷达"
            const val TYPE_IPO_TURBO_INFO = "Turbo融资说明页"
            const val TYPE_SUBSCRIPTION_FORECAST = "中签预测页"

            // home
            const val TYPE_TO_LIST = "待上市"
            const val TYPE_APPLYING = "申购中"
            const val TYPE_APPLIED = "已递表"
            const val TYPE_LISTED = "已上市"

            // subscription
            const val ORDER_STATUS_EXPLAIN = "查看订单状态说明"
            const val CHANGE_SUBSCRIPTION_PLAN = "切换申购方案"
            const val VIEW_SUBSCRIPTION_DETAIL = "查看申购详情"
            const val SUBSCRIPTION_DETAIL = "查看申购详情"
            const val UNDER_WRITER = "查看保荐人"
            const val COUPON_LIST = "查看打新券列表"
            const val QUOTE = "当前行情"
            const val RULE = "申购规则"
            const val BROKERAGE_FEE_AND_OTHER_EXPLAIN = "查看中签经纪费及交易费解释"
            const val FINANCING_INTEREST_EXPLAIN = "查看预计融资利息解释"
            const val WINNING_RESULT = "查看中签结果说明"
            const val PROSPECTUS = "查看招股书"
            const val BASIC_INFORMATION = "基本资料"
            const val IPO_INFORMATION = "发行资料"
            const val FOLD_IPO_INFORMATION = "收起发行资料"
            const val UNFOLD_IPO_INFORMATION = "展开发行资料"
            const val MARGIN_INFO = "融资情况"
            const val MORE = "更多"
            const val REFRESH = "点击刷新"
            const val BACK = "返回"
            const val CLICK_CANCEL = "点击撤销"
            const val CLICK_MODIFY = "点击修改"
            const val CLICK_SHARE = "点击分享"
            const val SHARE = "分享"
            const val DETAIL_SHARE = "分享btn_点击"
            const val DETAIL_SUBSCRIPTION = "申购btn_点击"
            const val SUBSCRIPTION_NOW = "立即申购"
            const val SHOW_SUBSCRIPTION_DETAIL = "查看申购明细"
            const val SUBSCRIPTION_VOLUME = "选择申购数量"
            const val VOLUME_CHANGE = "数量加减"
            const val HALF = "半仓"
            const val ONE_THIRD = "1/3"
            const val QUARTER = "1/4"
            const val FULL = "全仓"
            const val CANCEL = "取消"
            const val CHANGE_SUBSCRIPTION_VOLUME = "切换申购数量"
            const val CONFIRM = "确认"
            const val BY_VOLUME = "按数量"
            const val BY_AMOUNT = "按金额"
            const val TYPE_REFRESH = "刷新"
            const val TYPE_SWITCH_ACCOUNT = "账户切换"
            const val SWITCH_ACCOUNT = "账户切换"
            const val UNFOLD = "点击展开"
            const val UNFOLD_DETAIL = "个股展开"


            // 发行资料扩展
            const val UNFOLD_LOCK_FUND = "展开冻结资金"
            const val UNFOLD_SUBSCRIPTION_FEE = "展开申购总费用"
            const val ISSUE_PRICE = "按发行价排序"


            // 申购类型
            const val TYPE_HEAD = "头部"
            const val TYPE_GENERAL = "通用"

            // 排序
            const val LATEST_PRICE = "按最新价排序"
            const val MULTIPLE = "按认购倍数排序"
            const val SORT_LATEST_PRICE = "按最新价排序"
            const val SORT_ALLOCATION_PRICE = "按发行价排序"
            const val SORT_FIRST_DAY_CHG = "按首日涨跌幅排序"
            const val SORT_FIRST_DAY_MAX_CHG = "按首日最高涨跌幅排序"
            const val SORT_FIRST_DAY_EARNINGS = "按首日盈亏排序"
            const val SORT_TOTAL_CHG = "按累计涨跌幅排序"

            const val TYPE_CONFIRM = "新股详情-订单确认"

            // 详情页
            const val TYPE_DETAIL = "申购详情"
            const val TYPE_DETAIL_HK = "港股"
            const val TYPE_DETAIL_US = "美股"

            const val TYPE_INFORMATION = "发行资料"

            const val TYPE_ALL ="全部"

            // 申购结果页
            const val TYPE_SUBMITTED = "提交成功页"

            // IPO 历史事件
            const val TYPE_HISTORY_HK = "港股"
            const val TYPE_HISTORY_US = "美股"
            const val TYPE_HISTORY_SI = "新加坡"

            const val HISTORY_ITEM ="点击记录"

            const val FIRST_DAY_MAX_CHG = "按首日最高涨跌幅排序"
            const val FIRST_DAY_CHG = "按首日涨跌幅排序"
            const val FIRST_DAY_PNL = "按首日盈亏排序"
            const val TOTAL_CHG = "按累计涨跌幅排序"

            const val SUBSCRIPTION_NOW_I18N = "认证按钮_点击"
            const val SUBSCRIPTION_PI = "PI认证按钮_点击"
            const val SUBSCRIPTION_TURBO = "Turbo按钮_点击"
            const val VISIT_SUBSCRIPTION_PLAN_I18N = "查看申购条件_点击"

            const val BANNER = "banner"
            const val GO_DETAIL = "点击名称跳转"
            const val GREY_CHG = "按暗盘涨跌额排序"
            const val GREY_CHG_RATIO = "按暗盘涨跌幅排序"
            const val FINANCING_OPENED = "额度补充提醒"

            // Turbo认证 方式1
            const val SUBSCRIPTION_TURBO_UNLOCK = "解锁Turbo高倍融资链接_点击"
            const val SUBSCRIPTION_TURBO_1_DEPOSIT = "方式一存入资金链接_点击"

            // Turbo认证 方式2
            const val SUBSCRIPTION_TURBO_2_DEPOSIT = "方式二存入资金链接_点击"
            const val SUBSCRIPTION_TURBO_2_CERTIFICATION = "方式二去认证按钮_点击"

            const val GREY_PRICE ="点击暗盘价格跳转"
        }
    }
}
