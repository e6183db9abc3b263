package base.stock.consts

// String constants that name trading, portfolio, price and quantity events for behaviour tracking.
class AppBehaviorCons {
    /**
     * Every member is a const val, so Kotlin copies each value into the code that uses it. A
     * changed value only reaches callers that are compiled again. Several members share one
     * string, so the string alone cannot show which constant produced it.
     */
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
        /**
         * This cost-type label is Latin "FIFO", while the click event for the same choice,
         * POSITION_COST_FIFO, uses the Chinese wording.
         */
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
        /**
         * This is a bare English word with no page or module prefix. Any context has to come from
         * the event it goes with.
         */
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
        /**
         * Same string as SWITCH_ORDER_ORIENTATION, so the lite page and the generic order switch
         * record identical values.
         */
        const val PLACE_ORDER_LITE_ORDER_ORIENTATION = "切换订单方向"
        /**
         * Same string as SWITCH_ORDER_TYPE.
         */
        const val PLACE_ORDER_LITE_ORDER_TYPE = "切换订单类型"
        const val PLACE_ORDER_LITE_ORDER_TYPE_CHART = "查看止损单内容"
        const val PLACE_ORDER_LITE_PREVIEW = "预览订单"
        const val PLACE_ORDER_LITE_PNL_CURVE_CHART = "打开盈亏图"
        const val PLACE_ORDER_LITE_PLACE_ORDER = "提交订单"
        const val PLACE_ORDER_LITE_CLOSE = "提交后关闭"
        const val PLACE_ORDER_LITE_VIEW_ORDER = "提交后查看订单"

        // 自定义价格快捷键相关
        const val PRICE_SHORTCUT = "价格快捷键"
        /**
         * Holds the same value as PRICE_SHORTCUT and QUICK_TRADE_PRICE_SHORTCUT.
         */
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
        /**
         * Same string as SWITCH_CASH_MARGIN.
         */
        const val QUICK_TRADE_SWITCH_MARGIN = "切换现金融资"
        /**
         * Same string as PLACE_ORDER_LITE_MODIFY_PRICE. Only the surrounding event tells quick
         * trade and lite order apart.
         */
        const val QUICK_TRADE_MODIFY_PRICE = "修改价格"
        /**
         * Same string as PLACE_ORDER_LITE_MODIFY_QUANTITY.
         */
        const val QUICK_TRADE_MODIFY_QUANTITY = "修改数量"
        const val QUICK_TRADE_PRICE_SHORTCUT = "价格快捷键"
        /**
         * Same string as PLACE_ORDER_LITE_SUGGESTED_PRICE.
         */
        const val QUICK_TRADE_PRICE_SUGGEST = "选择建议价"
        /**
         * Same string as QUANTITY_SHORTCUT.
         */
        const val QUICK_TRADE_QUANTITY_SHORTCUT = "数量快捷键"
        /**
         * Same string as PLACE_ORDER_LITE_ALLOC_CACL.
         */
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
        /**
         * The period labels use two styles: some are "<code>按钮" and others are Chinese phrases
         * such as "近5日". Each value has to be matched exactly as written here.
         */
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
    }
}
