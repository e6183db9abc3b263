package base.stock.consts

// Tracking names for the watchlist, asset and trade pages, with a helper that joins
// a middle name and an action name.
class AppBehaviorCons {

    /**
     * These are const vals, so their text is inlined into every caller at compile time. Callers
     * only see a changed value after they are recompiled.
     */
    class Watchlist {
        companion object {
            const val PAGE_LIST = "自选-列表页"
            const val PAGE_SETTING = "自选-设置页"
        }
    }

    /**
     * Members sit in a companion object, so callers write AppBehaviorCons.Asset.STOCK, the same
     * form as the Trade object below.
     */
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
            /**
             * Holds the same text as Trade.FUTURE, so the two cannot be told apart once emitted.
             */
            const val FUTURE = "期货"

            /**
             * Holds the same text as Trade.ACCOUNT.
             */
            const val ACCOUNT = "账户"

            // Joins as "middle-action", or just "action" when middle is empty
            fun getAction(middle: String = "", action: String = ""): String {
                // A non-empty middle gains a trailing hyphen, so ("证券", "账户") gives "证券-账户". An
                // empty middle gives just "账户". An empty action with a non-empty middle still
                // keeps the hyphen and gives "证券-". Both defaults give "".
                var middleStr = ""
                if (middle.isNotEmpty()) {
                    middleStr = "$middle-"
                }
                // Plain concatenation, so a middle that already ends in "-" yields a double
                // hyphen.
                return "${middleStr}$action"
            }
        }
    }

    object Trade {
        /**
         * For use with String.format and exactly two arguments, so ("证券资产面板", "更多按钮") gives
         * "证券资产面板-更多按钮". Unlike Asset.getAction, an empty first argument still leaves a leading
         * "-", and a null argument is written as "null".
         */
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

        /**
         * These values already contain a hyphen-joined pair. Joining one again through getAction
         * or NAME_FORMAT gives three hyphen-separated parts.
         */
        const val HOLDING_QUOTE = "持仓个股-个股"
        const val HOLDING_SHARE = "持仓个股-分享"
        const val HOLDING_BUY = "持仓个股-买入"
        const val HOLDING_SELL = "持仓个股-卖出"
        const val HOLDING_CLOSE = "持仓个股-平仓"

        /**
         * The suffix values are the shorter forms of the type values above them, and the two are
         * not interchangeable.
         */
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

        /**
         * Unlike the other names here, these are ASCII with underscores, so any matching against
         * them must use this exact text.
         */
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
        /**
         * Names in this group carry their full page path with "-", while the fee and
         * commission-card click names use a "_点击" suffix. Keep the same form when adding a
         * sibling.
         */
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

    }

}
