package base.stock.consts

// Event names reported for user behavior in the discovery and quote screens.
object AppBehaviorCons {
    class Discovery {
        companion object {
            /**
             * The string value is the name that gets reported, so renaming the constant is
             * harmless but editing the text changes the event name.
             */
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
             * This value ends with a hyphen because it is a prefix; the caller appends the rest of
             * the event name. Used alone, it reports an unfinished name.
             */
            const val NAVIGATION_CLASSIC_MARKET = "经典形态选股-"
            const val NAVIGATION_CLASSIC_RECOMMENDATION = "经典形态选股-推荐形态"
            const val NAVIGATION_CLASSIC_EXPAND = "形态选股-经典形态选股-入选股票展开箭头"
            const val NAVIGATION_CLASSIC_CHECKOUT = "形态选股-经典形态选股-查看更多"
            const val NAVIGATION_CLASSIC_FORM = "形态选股-经典形态选股-"
            /**
             * This has the same text as NAVIGATION_CLASSIC_FORM. The two produce the same event
             * name unless different suffixes are appended.
             */
            const val NAVIGATION_CLASSIC_STOCK = "形态选股-经典形态选股-"
            const val NAVIGATION_CLASSIC_HISTORICAL = "形态选股-经典形态选股-历史入选"
            const val NAVIGATION_HOT_TAG = "热门标签"
            const val NAVIGATION_DISCOVERY_BANNER = "发现Banner"
            /**
             * This is a prefix ending in a hyphen. The caller appends the action taken on the tag
             * detail page.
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
             * This is a prefix ending in a hyphen. The caller completes it with the item that was
             * picked.
             */
            const val NAVIGATION_STOCK_PREDICT_RECOMMENDATION = "相似K线-今日推荐关注-"
            const val NAVIGATION_STOCK_PREDICT_VIEW_DETAIL = "相似K线-今日推荐关注-查看详情"
            const val NAVIGATION_STOCK_PREDICT_EXPAND = "相似K线-今日推荐关注-展开收起按钮"
            const val NAVIGATION_STOCK_PREDICT_EXPLANATION = "相似K线-右上角解释说明感叹号"
            const val NAVIGATION_STOCK_PREDICT_SEARCH = "相似K线-自定义形态选股-搜索框"
            const val NAVIGATION_STOCK_PREDICT_CLICK_PORTFOLIO_ITEM = "相似K线-自选股相似K线-箭头"
            const val NAVIGATION_STOCK_PREDICT_RESULT = "相似K线-进入搜索结果页面"
            const val NAVIGATION_STOCK_PREDICT_SELECT_PERIOD = "相似K线-搜索结果页面-搜索时间"
            /**
             * This is a prefix ending in a hyphen. The caller appends the chosen result item.
             */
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
             * This builds "热门标签-" followed by the argument. For example, "AI" gives "热门标签-AI". The
             * helpers below follow the same prefix-plus-hyphen pattern with their own section
             * names.
             */
            @JvmStatic
            fun getHotTagString(string: String): String {
                return "热门标签-$string"
            }

            @JvmStatic
            fun getDataVaneString(string: String): String {
                return "数据风向标-$string"
            }

            @JvmStatic
            fun getInvestmentCalendarString(string: String): String {
                return "公司行动日历-$string"
            }

            // Positions are reported one-based.
            @JvmStatic
            fun getBannerPositionString(pos: Int): String {
                // The caller passes a zero-based index, which is shifted by one. For example, pos
                // 0 gives "发现Banner-位置1" and pos 2 gives "发现Banner-位置3". Negative input is not
                // rejected, so -1 gives "位置0".
                return "发现Banner-位置${pos + 1}"
            }

            @JvmStatic
            fun getQuantitativeSelection(string: String): String {
                return "量化选股-$string"
            }
        }
    }

    /**
     * Quote follows the same layout as Discovery: const values in a companion object, visible to
     * Java as static fields.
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
             * These three names carry the tab's position in the constant name. Only the text is
             * reported, not the position.
             */
            const val STOCK_DETAIL_TAB_POS_ONE = "盘口二级页-买卖档"
            const val STOCK_DETAIL_TAB_POS_TWO = "盘口二级页-明细"
            const val STOCK_DETAIL_TAB_POS_THREE = "盘口二级页-分价"
            const val PRICE_EDITOR_PLUS_MINUS = "限价订单价格加减"
            const val PRICE_EDITOR_CLICK = "限价订单价格点击"
            const val STOCK_DETAIL_SELECT_TIME = "成交明细时间选择"
            const val STOCK_DETAIL_REFRESH = "盘口二级页-刷新"
        }
    }

}
