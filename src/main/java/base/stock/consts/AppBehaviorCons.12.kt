package base.stock.consts

// Nested holders of string constants for the cash-plus, holding, IPO and stock RI
// pages and their component events.
class AppBehaviorCons {
    /**
     * Each nested class keeps its strings as const val in a companion object. They are
     * compile-time constants copied into every use site, so callers must be recompiled to see a
     * changed value.
     */
    class Holding {
        companion object {
            const val HOLDING = "持仓页"
            @JvmStatic
            fun getPositionAction(action: String) = "持仓-${action}"
            const val ACCOUNT_RISK_STATUS = "风控状态"
            /**
             * Spells out "账户-" plus the text of ACCOUNT_RISK_STATUS as a separate literal. Editing
             * ACCOUNT_RISK_STATUS does not update it.
             */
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
            /**
             * Same value as VIEW_SUBSCRIPTION_DETAIL, so events sent under either name cannot be
             * told apart by the string alone.
             */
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
            /**
             * The fractions are stored as the plain text "1/3" and "1/4", unlike the worded HALF
             * and FULL.
             */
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
            /**
             * Same value as TYPE_SWITCH_ACCOUNT. Changing one without the other splits labels that
             * are currently identical.
             */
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
            /**
             * Identical to LATEST_PRICE, and SORT_ALLOCATION_PRICE below matches ISSUE_PRICE. Keep
             * each pair in step if a value changes.
             */
            const val SORT_LATEST_PRICE = "按最新价排序"
            const val SORT_ALLOCATION_PRICE = "按发行价排序"
            const val SORT_FIRST_DAY_CHG = "按首日涨跌幅排序"
            const val SORT_FIRST_DAY_MAX_CHG = "按首日最高涨跌幅排序"
            const val SORT_FIRST_DAY_EARNINGS = "按首日盈亏排序"
            const val SORT_TOTAL_CHG = "按累计涨跌幅排序"

            const val TYPE_CONFIRM = "新股详情-订单确认"

            // 详情页
            const val TYPE_DETAIL = "申购详情"
            /**
             * TYPE_HISTORY_HK and TYPE_HISTORY_US hold the same strings, so the market label alone
             * does not show whether a detail or a history event was sent.
             */
            const val TYPE_DETAIL_HK = "港股"
            const val TYPE_DETAIL_US = "美股"

            /**
             * Same text as IPO_INFORMATION.
             */
            const val TYPE_INFORMATION = "发行资料"

            const val TYPE_ALL ="全部"

            // 申购结果页
            const val TYPE_SUBMITTED = "提交成功页"

            // IPO 历史事件
            const val TYPE_HISTORY_HK = "港股"
            const val TYPE_HISTORY_US = "美股"
            const val TYPE_HISTORY_SI = "新加坡"

            const val HISTORY_ITEM ="点击记录"

            /**
             * These four repeat the values of the SORT_FIRST_DAY_* and SORT_TOTAL_CHG constants
             * above. FIRST_DAY_PNL pairs with SORT_FIRST_DAY_EARNINGS.
             */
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
