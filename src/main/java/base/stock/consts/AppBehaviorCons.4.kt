package base.stock.consts

/**
 * Behaviour type codes 1, 2 and 3 stand for entering a page, a click and leaving a page. Kotlin
 * inlines const vals into their callers, so a changed value only takes effect in modules that are
 * recompiled.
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

    /**
     * Event name texts. Most are fixed strings. The functions below build a name from
     * caller-supplied parts, inserting those parts verbatim with no trimming or escaping.
     */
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
         * The registration flow names. Each is a plain step label without a prefix.
         */
        const val REGISTER_REGISTER = "注册"

        const val REGISTER_REGISTER_CONFIRM = "确认注册"

        const val REGISTER_REGISTER_DONE = "完成注册"

        const val SIMILAR_STOCK_BTN = "相似K线btn"

        const val COLLECTION_VIEW = "收藏"

        const val PRE_LIST = "涨跌预警btn"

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
         * The financial exposure names below all share the "公司-财务-" prefix and end in "曝光". The
         * analysis ones add "财务分析-".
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
        /**
         * The income statement names share "公司-财务-利润表-".
         */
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
         * These analysis tab names share the "分析Tab-" prefix with the side buttons above.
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
        /**
         * Sits beside SEARCH_MERGE_TIGER_SELECTION as a merged search entry.
         */
        const val SEARCH_MERGE_TIGER_HOT = "老虎热榜"

        /**
         * Tab click names reuse the same text as some SEARCH_TYPE_* values. For example, "股票" and
         * "基金" appear in both groups, so the text alone does not tell a tab click from a result
         * type.
         */
        const val SEARCH_MERGE_TAB_CLICK = "综合搜索"
        const val SEARCH_STOCK_TAB_CLICK = "股票"
        const val SEARCH_USER_TAB_CLICK = "用户"
        const val SEARCH_TWEET_TAB_CLICK = "帖子"
        const val SEARCH_NEWS_TAB_CLICK = "资讯"
        const val SEARCH_FUND_TAB_CLICK = "基金"

        /**
         * The news type is "新闻", while the news tab is "资讯". The two are not interchangeable.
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
         * The seat tracking names share "席位追踪-". SEAT_TRACKING_CHANGE_SEAT and
         * SEAT_TRACKING_SELECT_SEAT do not carry the prefix.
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
        /**
         * Plain name without a section prefix.
         */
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
            // The result always ends in "-打开", whatever type is passed. For example, type "OPEN"
            // and action "分红" give "OPEN-公司行动-分红-打开".
            return "$type-公司行动-$action-打开"
        }

        /**
         * 打开-公司行动$action页
         */
        fun FOLLOW_COMPANY_ACTION_DETAIL(action: String): String {
            // There is no separator before the action. For example, action "财报" gives
            // "打开-公司行动财报页".
            return "打开-公司行动${action}页"
        }

        /**
         * [nn] 小组件展示-Watchlist
         */
        fun FOLLOW_WIDGET_EXPOSE(type: String = Key.WIDGET_MODE_NORMAL): String {
            // With no argument, the default mode is appended, giving "小组件展示-Watchlist-渐次展示模式".
            // Only an explicitly empty type yields the bare WIDGET_EXPOSE_WATCHLIST text.
            return if (type.isEmpty()) Key.WIDGET_EXPOSE_WATCHLIST else "${Key.WIDGET_EXPOSE_WATCHLIST}-${type}"
        }

        /**
         * [nn] 小组件切换-$Mode-Watchlist
         */
        fun FOLLOW_WIDGET_MODE_CHANGED(mode: String): String {
            // Here the mode sits in the middle, while FOLLOW_WIDGET_EXPOSE appends it at the end.
            // For example, "滚动波动模式" gives "小组件切换-滚动波动模式-Watchlist".
            return "小组件切换-$mode-Watchlist"
        }

        /**
         * 进入大屏-$market
         */
        fun STOCK_DETAIL_LARGE_SCREEN(market: String): String {
            // The market text is appended after "进入大屏-" unchanged.
            return "进入大屏-$market"
        }

        /**
         * 大屏交易btn-$action,其中action代表买入或者平仓
         */
        fun STOCK_DETAIL_LARGE_SCREEN_TRADE(action: String): String {
            // The existing comment gives the action as either buying or closing a position. For
            // example, "买入" gives "大屏交易btn-买入".
            return "大屏交易btn-$action"
        }

        //  MY_REP_INFO 三级页面 我的页面上报逻辑

        fun MY_REP_INFO_BUY(action: String): String {
            // Prefix for buy order actions on the "my" page. For example, action "撤单" gives
            // "我的买入订单-撤单".
            return "我的买入订单-$action"
        }

        fun MY_REP_INFO_ROLL(action: String): String {
            // Same pattern as MY_REP_INFO_BUY, for regular investment orders.
            return "我的定投订单-$action"
        }

        fun MY_REP_INFO_SELL(action: String): String {
            // Same pattern as MY_REP_INFO_BUY, for sell orders.
            return "我的卖出订单-$action"
        }

        /**
         * Feature area action name, built as "功能区-" followed by the action.
         */
        fun MY_REP_FEATURE_ADV(action: String) = "功能区-$action"

        /**
         * Unlock dialog action name, built as "解锁弹窗-" followed by the action.
         */
        fun TRADE_UNLOCK_GUIDE(action: String) = "解锁弹窗-$action"


        /**
         * ASCII text, unlike most names in this object.
         */
        const val DEEPLINK_NEW_ACTION_VIA_DLC = "Deeplink"

        //==================== 个股雷达 START ====================
        fun STOCK_DETAIL_DRAWING_TOOLS2(tool: String): String {
            // Prefixes "图形-" to the tool text. STOCK_DETAIL_DRAWING_TOOLS, by contrast, is the
            // bare "画线". For example, tool "画线" gives "图形-画线".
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
         * Parameter keys and some parameter values sent with the events above. Several entries,
         * such as the WIDGET_MODE_* and KEY_WATCHLIST_BGP_TYPE_* constants, are values rather than
         * keys.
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
             * Base text for FOLLOW_WIDGET_EXPOSE. Changing it changes every widget exposure name,
             * with or without a mode suffix.
             */
            const val WIDGET_EXPOSE_WATCHLIST = "小组件展示-Watchlist"

            /**
             * Default mode argument of FOLLOW_WIDGET_EXPOSE.
             */
            const val WIDGET_MODE_NORMAL = "渐次展示模式"

            const val WIDGET_MODE_SCROLL = "滚动波动模式"

            //==================== 应用设置 ====================
            const val KEY_HOME_RECOMMEND_ON = "首页-个性化开关-打开"

            /**
             * The on and off values form a pair for the home page switch.
             */
            const val KEY_HOME_RECOMMEND_OFF = "首页-个性化开关-关闭"

            /**
             * Each *_SOURCE value names a touch point, and the matching *_ENTER value names the
             * entry clicked from it.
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
             * Like KEY_STOCK_OPTION_SOURCE_TYPE, this key is ASCII, while most keys here are
             * Chinese text.
             */
            const val KEY_STOCK_OPTION_SOURCE_TAB_INDEX = "sourceTabIndex"

            /**
             * Key for the add-stock operation. KEY_ADD_STOCK_RESULT and KEY_ADD_STOCK_ADD_TYPE
             * below describe the same action.
             */
            const val KEY_ADD_STOCK_OPERATE = "操作"

            const val KEY_STOCK_INFO_PRICE_REMIND = "股价提醒"

            /**
             * Key whose values are the KEY_WATCHLIST_BGP_TYPE_* constants that follow.
             */
            const val KEY_EDIT_BGP_TYPE = "类型"

            /**
             * Value for a custom group under KEY_EDIT_BGP_TYPE.
             */
            const val KEY_WATCHLIST_BGP_TYPE_GROUP = "自定义"

            const val KEY_WATCHLIST_BGP_TYPE_REAL_HOLDING = "真实持仓"

            const val KEY_WATCHLIST_BGP_TYPE_SIMULATED_HOLDING = "模拟持仓"

            const val KEY_WATCHLIST_BGP_TYPE_FOLLOWING = "关注"
            //==================== 关注下拉相关 ====================
            // 关注下拉相关

            const val STOCK_PULL_ADD_STOCK = "下拉添加股票"

            /**
             * The authorisation dialog names cover show, allow and deny. One of the three is
             * expected for each display.
             */
            const val STOCK_AUTH_PULL_SHOW = "授权弹窗显示"

            const val STOCK_AUTH_PULL_ALLOW = "授权弹窗允许"

            const val STOCK_AUTH_PULL_NOT_ALLOW = "授权弹窗拒绝"

            const val KEY_ADD_STOCK_RESULT = "结果"

            /**
             * This is a key name, not a value. Its text records that 1 means add and 2 means
             * delete.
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
            /**
             * Topic edit keys: whether the edit happens after publishing, whether a symbol is new,
             * and the total number of published symbols.
             */
            const val KEY_TOPIC_PUBLISH_TIME = "是否是发布后编辑"
            const val KEY_TOPIC_SYMBOL_ADD = "是否新增"
            const val KEY_TOPIC_PUBLISH_SYMBOL_COUNT = "发布标的总数"

            //他人主页 - 社交币
            const val HOME_PAGE_SOCIAL_CIRCLE_ICON = "他人主页_社交币"
            /**
             * The social coin names extend HOME_PAGE_SOCIAL_CIRCLE_ICON with "_点击" and then "_详情".
             */
            const val HOME_PAGE_SOCIAL_CIRCLE_ICON_CLICK = "他人主页_社交币_点击"
            const val HOME_PAGE_SOCIAL_CIRCLE_ICON_CLICK_DETAIL = "他人主页_社交币_点击_详情"
            //复制成功
            const val COPY_SUCCESS = "复制成功"
            /**
             * Button page action for opening copy trading.
             */
            const val OPEN_BOOK = "点击按钮页开通跟单"


            //分享
            const val ACTION_ACCOUNT_SHARE_POSTER = "我的账户分享海报"
            //风险金
            const val ACTION_ACCOUNT_SHARE_POSTER_RISK_FREE = "分享海报风险金"

        }
    }
}
