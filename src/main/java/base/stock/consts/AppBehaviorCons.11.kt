package base.stock.consts

/**
 * Namespace holder for analytics event labels; neither it nor its nested classes keep any state,
 * and callers reach the constants through the companions.
 */
class AppBehaviorCons {
    class Trade {
        companion object {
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
            /**
             * Repeats the text of TRADE_TRADE_MORE as a literal rather than referencing it, so
             * renaming that constant does not change this prefix. Example:
             * getTradeTradeMoreAction("IPO") gives "交易-更多-IPO".
             */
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
            /**
             * Example: getTradeHoldingAction(TRADE_DETAIL) gives "持仓-详情".
             */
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
            /**
             * A null or empty prefix drops the middle segment, so no empty "--" part is produced.
             * Example: (null, "买入") gives "下单页-买入", and ("美股", "买入") gives "下单页-美股-买入".
             */
            @JvmStatic
            fun getPlaceOrderAction(prefix: String?, action: String?) =
                prefix.let {
                    // it is the same value as prefix; a blank string of spaces is not empty and
                    // still becomes a segment.
                    if (it.isNullOrEmpty()) {
                        "下单页-$action"
                    } else {
                        "下单页-$prefix-$action"
                    }
                }
            /**
             * Any null action here, and in every other template in this class, is written as the
             * literal text "null", because Kotlin string templates render null that way.
             */
            @JvmStatic
            fun getPlaceOrderLiteAction(action: String?) = "lite版下单页-$action"

            //快捷交易入口
            @JvmStatic
            fun getQuickTradeAction(action: String?) = "快捷交易-$action"
            /**
             * Same rule as getPlaceOrderAction with two arguments. Because the defaulted prefix
             * comes before action, a single positional argument resolves to the one-argument
             * overload above. The default is only reached by passing action by name.
             */
            @JvmStatic
            fun getQuickTradeAction(prefix: String? = null, action: String?) =
                prefix.let {
                    // Null or empty prefix yields "快捷交易-<action>"; otherwise
                    // "快捷交易-<prefix>-<action>".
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

            // 公共行为
            const val HK_STOCK = "港股"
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
            /**
             * Joins the two parts with a single "-" and no trimming. A subAction that itself
             * contains "-" produces extra segments that cannot be told apart from the join.
             */
            @JvmStatic
            private fun getTradeAction(action: String, subAction: String) = "$action-$subAction"
        }
    }

    // 基金
    class Fund {
        /**
         * Unlike Trade, this companion holds only constants and has no builder functions. Every
         * label here must be passed as-is.
         */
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
}
