package base.stock.consts

// String constants that name tracked user behaviours on the stock detail page and related screens.
object AppBehaviorCons {

    /**
     * Each value here is the event name that gets recorded, so renaming a constant is harmless but
     * editing its text changes what is logged. These are const vals, so callers inline the text
     * when compiled; a module built against an older copy keeps the old text until it is rebuilt.
     */
    object Name {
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
         * This entry and the others in this group start with "公司Tab-资料Tab-". Their parent,
         * STOCK_DETAIL_MATERIAL_TAB, is "资料Tab" on its own, so matching on a prefix catches only
         * one of the two spellings.
         */
        const val STOCK_DETAIL_MATERIAL_TAB_HOLDER_CHANGE = "公司Tab-资料Tab-股东统计-股东数变化btn"
        const val STOCK_DETAIL_MATERIAL_TAB_HOLDER_RANK = "公司Tab-资料Tab-股东持股排名二级页btn"
        /**
         * Both this entry and the holder-change entry carry the "股东统计" segment; only the last
         * segment tells the two buttons apart.
         */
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
         * Add and remove share the "画线-" prefix but differ in wording ("标注" against "绘图"), so they
         * are not a simple add/remove pair by text.
         */
        const val STOCK_DETAIL_REMOVE_LINE = "画线-移除绘图"

        // 趋势线 垂直线
        const val STOCK_DETAIL_TREND_LINE = "画线-趋势线"
        /**
         * This is the vertical-line counterpart of STOCK_DETAIL_TREND_LINE, under the same "画线-"
         * prefix.
         */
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
         * Unlike its neighbours, this value has no screen prefix, so it names only a share-button
         * click and not the screen it was on.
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
         * This exposure event is the click event's text minus the trailing "btn". Both names must
         * stay distinct for clicks and views to be counted apart.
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
         * This is the per-stock counterpart of STOCK_DETAIL_VALUATION_INDEX, and it differs only
         * in the segment after "估值分析-".
         */
        const val STOCK_DETAIL_VALUATION_STOCK = "估值分析-个股"
        /**
         * This and the next three run straight on from "估值分析" with no hyphen, unlike the index and
         * stock entries above.
         */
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
         * The value is identical to OPTION_OPEN_INT_CARD_EXPANSION_CLICK, just as
         * STOCK_DETAIL_OPTION_OPEN_INT equals OPTION_OPEN_INT_CARD_CLICK. Events sent through
         * either constant share one name, so they cannot be split by name alone.
         */
        const val STOCK_DETAIL_OPTION_OPEN_INT_EXPANDED = "单期权页-未平仓数放大"

        // 隐含波动率
        const val STOCK_DETAIL_OPTION_OPEN_IV = "单期权页-隐含波动率-点击"
        /**
         * The value is identical to OPTION_OPEN_IV_CARD_EXPANSION_CLICK, and
         * STOCK_DETAIL_OPTION_OPEN_IV equals OPTION_OPEN_IV_CARD_CLICK, so either constant records
         * the same event name.
         */
        const val STOCK_DETAIL_OPTION_OPEN_IV_EXPANDED = "单期权页-隐含波动率-放大"

        // 期权链-“新手入门课程”btn
        const val STOCK_DETAIL_OPTION_CHAIN_COLLEGE = "期权链-“新手入门课程”btn"

        // 老虎热门-热门ETF-美股
        const val TIGER_HOT_ETF = "老虎热门-热门ETF-美股"

        // 热门ETF-美股
        const val SUFFIX_HOT_ETF_US = "-热门ETF-美股"

        /**
         * Only the "更多-" prefix separates this from STOCK_DETAIL_OPTION_MONITORS_CLICK ("期权链-…").
         * Dropping the prefix would merge the two entry points.
         */
        const val STOCK_DETAIL_MONITORS_BUTTON = "更多-大单侦测点击"
        /**
         * This value has no screen prefix, so the event name does not record where the click
         * happened.
         */
        const val STOCK_DETAIL_FUND_BUTTON = "资金流向点击"
        /**
         * It follows the "交易btn-…btn" pattern of STOCK_DETAIL_SELL, STOCK_DETAIL_OPTIONS_US_INDEX
         * and STOCK_DETAIL_WARRANT, and the text stays distinct from each of them.
         */
        const val STOCK_DETAIL_OPTION = "交易btn-期权btn"
    }
}
