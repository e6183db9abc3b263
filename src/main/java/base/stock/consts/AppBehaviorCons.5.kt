package base.stock.consts

/**
 * The string values, not the constant names, are the event names. Because these are const val,
 * each value is copied into the code that uses it, so a changed value takes effect only where that
 * code is recompiled.
 */
class AppBehaviorCons {

    // Event names used for behavior tracking on the stock detail page
    object Name {

        /**
         * Values are hyphen-separated paths from page down to element. Prefixes are not uniform:
         * some start "公司Tab-" and others "公司-", as in
         * STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_BUSINESS. Keep them as written, because
         * normalising a prefix makes a different event name.
         */
        const val STOCK_DETAIL_COMPANY_FINANCE_TAB = "公司Tab-财务Tab"

        /**
         * Distinct from STOCK_DETAIL_FINANCE_TAB_SUMMARY_EXPOSURE even though both concern the
         * main-business section. They are two separate events.
         */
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

        const val STOCK_DETAIL_COMPANY_PROFILE_TAB_INTRO_EXPAND = "公司-资料TAB-公司简介展开"

        const val STOCK_DETAIL_COMPANY_PROFILE_TAB_INTRO_FOLD = "公司-资料TAB-公司简介收起"

        const val STOCK_DETAIL_COMPANY_PROFILE_COMPANY_PROFILE = "公司-资料-公司概况曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_SHAREHOLDER_STATISTICS_TRAND = "公司-资料-股东统计-持股趋势曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_SHAREHOLDER_STATISTICS_RATIO = "公司-资料-股东统计-持股比例曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_SHAREHOLDER_STATISTICS_CHANGES = "公司-资料-股东统计-股东数变化曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_MARKET_REVIEW_RETURN = "公司-资料-行情回顾-回报数据曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_MARKET_REVIEW_CHG = "公司-资料-行情回顾-涨跌统计曝光"

        /**
         * Differs by one character from STOCK_DETAIL_COMPANY_PROFILE_INSTITUTION_HOLDINGS (持股
         * versus 持仓), so the two are not interchangeable.
         */
        const val STOCK_DETAIL_COMPANY_PROFILE_INSTITUTIONAL_HOLDINGS = "公司-资料-机构持股曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_CORPORATE_ACTIONS_FINANCIAL = "公司-资料-公司行动-财报曝光"

        const val STOCK_DETAIL_COMPANY_PROFILE_CORPORATE_ACTIONS_DIVIDEND = "公司-资料-公司行动-分红派息曝光"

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

        const val STOCK_DETAIL_DISCUSS_BTN = "讨论Btn"

        /**
         * Unlike the other entries, this value and the next are bare words rather than page paths.
         */
        const val STOCK_DETAIL_DISCUSS_NEW = "new"

        const val STOCK_DETAIL_DISCUSS_OLD = "old"

        const val STOCK_DETAIL_DETAIN_OPTION = "单期权页"

        /**
         * The full-width quotation marks belong to the value. Swapping them for ASCII quotes
         * yields a different string.
         */
        const val STOCK_DETAIL_DETAIN_OPTION_CHAIN = "单期权页-“查看期权链”btn"

        const val STOCK_DETAIL_DETAIN_OPTION_SETTING = "期权链设置"

        const val STOCK_DETAIL_EDIT_PERIOD = "个股周期编辑顺序"

        const val STOCK_DETAIL_EDIT_FUT_PERIOD = "期货周期编辑顺序"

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
         * Exposure entries drop the "btn" suffix that the matching click entries carry, e.g.
         * STOCK_DETAIL_FINANCE_TAB_BALANCE. Exposure and click are tracked as separate names.
         */
        const val STOCK_DETAIL_FINANCE_TAB_BALANCE_EXPOSURE = "公司Tab-资产负债表"

        const val STOCK_DETAIL_FINANCE_TAB_BALANCE = "公司Tab-财务-资产负债表二级页btn"

        const val STOCK_DETAIL_FINANCE_TAB_CASH = "公司Tab-财务-现金流量表二级页btn"

        const val STOCK_DETAIL_FINANCE_TAB_CASH_EXPOSURE = "公司Tab-现金流量表"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_EXPOSURE = "公司Tab-主营构成"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_PERIOD = "公司Tab-财务-主营构成-切换财报期"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_REGION = "公司Tab-财务-主营构成-二级-切换地区"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_TYPE = "公司Tab-财务-主营构成-二级-切换报告类型"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_BUSINESS = "公司-财务-主营构成-二级-切换业务"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_CHART = "公司Tab-财务-主营构成-二级-切换图表视图"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_LIST = "公司-财务-主营构成-二级-切换列表视图"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_CLICK_ITEM = "公司Tab-财务-主营构成-点击突出业务"

        const val STOCK_DETAIL_FINANCE_TAB_SUMMARY_SWITCH_PAGER = "公司Tab-财务-主营构成-二级-滑动切换报告期"

        /**
         * The slash is part of the element name and is not a path separator like the hyphens.
         */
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

        const val STOCK_DETAIL_FUND_ANALYSIS = "行情Tab-资金分析"

        const val STOCK_DETAIL_FUND_ANALYSIS_INFLOW = "行情Tab-资金净流入二级页btn"

        const val STOCK_DETAIL_FUND_ANALYSIS_INFLOW_LIST = "行情Tab-资金净流入-资金分析-资金榜单"

        const val STOCK_DETAIL_FUND_ANALYSIS_MAIN_LIST = "行情Tab-资金净流入-资金分析-主力榜单"

        const val STOCK_DETAIL_FUND_FLOW_BTN = "行情Tab-资金分析-资金流向btn"

        const val STOCK_DETAIL_FUND_NET_INFLOW = "行情Tab-资金净流入"

        const val STOCK_DETAIL_HK_PE_RATIO = "行情Tab-平均市盈率-市盈占比btn"

        const val STOCK_DETAIL_HK_PE_RATIO_EXPOSURE = "行情Tab-平均市盈率"

        const val STOCK_DETAIL_HSI_GO_SHORT_RATIO = "恒指成份股做空占比"
    }

}
