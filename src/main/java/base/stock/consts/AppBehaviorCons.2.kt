package base.stock.consts

// String constants that name the app's tabs, pages, buttons and other tracked behaviours.
class AppBehaviorCons {

    /**
     * Every value is a const val, so the compiler copies the string into each caller; after
     * changing a value, recompile every module that reads it. Values are not unique (see the
     * content item and detail page groups), so a recorded string alone does not say which constant
     * produced it.
     */
    object Name {
        const val HOT_ETF = "热门ETF-美股"
        const val IMPORTANT_INDEX = "重要指数-美股"
        const val EARNINGS_RANK_ETF = "最佳收益-热门ETF-美股"
        /**
         * The leading hyphen lets this be appended straight after another name. It equals
         * HOT_INDUSTRY_NAME followed by "美股", so HOT_INDUSTRY_NAME plus "美股" and this suffix give
         * the same text.
         */
        const val HOT_INDUSTRY_SUFFIX = "-热门行业-美股"
        const val HK_ADR = "港股ADR-美股"
        /**
         * Starts with a hyphen and has no market part, so whatever it is appended to supplies
         * everything before "-期货".
         */
        const val FUTURE_SUFFIX = "-期货"
        const val HK_TAB_CLICK = "港股tab_点击"
        const val HK_SUB_NEW_STOCK_ENTRY = "港股发现次新_点击"
        const val HK_SUBSCRIPTION_FORECAST_CLICK = "港股中签预测_点击"
        const val HK_IPO_SIMULATOR_CLICK = "港股打新模拟_点击"
        const val IPO_CHECK_STAY = "新股盘点页_页面停留"
        const val IPO_CENTER_STAY = "IPO中心页_页面停留"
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
        /**
         * Same shape as HOT_INDUSTRY_SUFFIX: HOT_INDUSTRY_NAME followed by "沪深" gives this exact
         * string.
         */
        const val CN_TAB_INDUSTRY_SUFFIX = "-热门行业-沪深"
        /**
         * Hyphen on both sides, so it goes between two parts rather than at the end. The
         * market-specific suffixes above carry the text after the second hyphen already filled in.
         */
        const val HOT_INDUSTRY_NAME = "-热门行业-"
        const val HOT_CONCEPT_NAME = "-热门概念-"
        const val HOT_SEARCH_STOCK_CLICK = "热搜股票"
        const val HOT_SEARCH_CONTENT_CLICK = "热搜内容"
        const val CUSTOM_ADVISER_CLICK = "自定义选股"
        const val HEAT_MAP_CLICK = "行业板块-热力图"
        const val HEAT_MAP = "热力图二级页btn"
        const val HOT_CONCEPT = "热门概念二级页btn"
        const val HOT_INDUSTRY = "热门行业二级页btn"
        const val EST_LISTING_PRICE_DRAG = "预估上市价格_拖动"
        const val EST_LOTS_WON_DRAG = "预估中签手数_拖动"
        const val HANDLING_FEE_CLICK = "手续费情况_点击"
        const val HEAT_MAP_TAB = "热力图Tab"
        const val HOT_INDUSTRY_TAB = "热门行业Tab"
        const val HOT_CONCEPT_TAB = "热门概念Tab"
        const val HOT_INDUSTRY_TAB_CN = "行业概念-热门行业btn"
        const val HOT_CONCEPT_TAB_CN = "行业概念-热门概念btn"
        const val CONNECT_HK = "沪深港通-港股通"
        const val CONNECT_CN = "沪深港通-A股通"
        /**
         * These three have no "Tab" or "btn" ending, so they differ from HOT_INDUSTRY_TAB and the
         * similar entries below even though the leading text matches.
         */
        const val EXPOSURE_HOT_INDUSTRY = "热门行业"
        const val EXPOSURE_HOT_CONCEPT = "热门概念"
        const val EXPOSURE_HEAT_MAP = "热力图"
        const val GUIDE_NEXT = "下一步"
        const val GUIDE_SKIP = "跳过"
        const val GUIDE_STOCK_SELECT = "添加自选"
        const val GUIDE_PORTFOLIO_WHEN_NEXT = "下一步添加自选"
        const val COMMUNITY_TAB_COMMUNITY = "社区Tab"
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
         * Same values as the CONTENT_DETAIL_PAGE_LIKE, _FAVOR and _REPORT entries below, and "评论"
         * is shared with IMAGE_DETAIL_PAGE_COMMENT. Keep them as separate constants so that one
         * group can change without touching the other.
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
         * These three are lowercase ASCII, unlike their Chinese neighbours. Anything that compares
         * against them must match the exact case.
         */
        const val CONTENT_DETAIL_PAGE_AT = "at"
        const val CONTENT_DETAIL_PAGE_TOPIC = "topic"
        const val CONTENT_DETAIL_PAGE_DOLLAR = "dollar"
        const val CONTENT_DETAIL_PAGE_REPORT = "举报"
        const val CONTENT_DETAIL_PAGE_COMMENT_REPLY = "评论回复"
        const val CONTENT_DETAIL_PAGE_FOLLOW = "关注"
        const val CONTENT_DETAIL_PAGE_AUTHOR = "作者"
        const val CONTENT_DETAIL_PAGE_RECOMMEND = "相关推荐"
        const val CONTENT_DETAIL_PAGE_COMMENT_BTN = "评论btn"
        const val CONTENT_DETAIL_PAGE_COMMENT_ICON = "评论icon"
        const val IMAGE_DETAIL_PAGE_VIEW = "查看"
        const val IMAGE_DETAIL_PAGE_COMMENT = "评论"
        const val IMAGE_DETAIL_PAGE_DOWNLOAD = "下载"
        const val IPO_ANALYSIS_VALUATION_RANK = "新股分析tab-估值排名"
        const val IPO_ANALYSIS_MARGIN_COMPARE = "新股分析tab-孖展对比"
        const val IPO_ANALYSIS = "新股分析tab"
        const val IPO_DETAIL_IPO_ANALYSIS = "新股Tab-新股分析Tab"
        const val IPO_ANALYSIS_MARGIN_COMPARE_SELECT_DIALOG = "孖展对比页-筛选对比按钮"
        const val IPO_ANALYSIS_MARGIN_COMPARE_SELECT =  "孖展对比页-对比按钮"
        const val IPO_DETAIL_IPO_ALLOTMENT_RESULT = "新股Tab-配售结果Tab"
        /**
         * Each value continues on the next line. The full string is "新股Tab-新股分析Tab-" followed by
         * the module or page part, the same way IPO_DETAIL_IPO_ANALYSIS starts.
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
        const val COMPANY_ACTION_INCREASE_BNA_DIVIDEND = "公司行动-曝光-分红前后涨幅变化"
        const val COMPANY_ACTION_PRICE_CHAGE_BNA_REPORT = "公司行动-曝光-财报前后股价变化"
        const val COMPANY_ACTION_DIVIDEND_IN_TEN_YEARS = "公司行动-曝光-近10年分红"
        const val COMPANY_ACTION_INDUSTRY_COMPARISON = "公司行动-曝光-行业对比"
        const val COMMUNITY_ACADEMY_WIKI_TERM = "知识百科"
        const val COMMUNITY_ACADEMY_WIKI_COMPANY = "公司百科"
        const val COMPREHENSIVE_VALUATION_INDUSTRY = "综合估值分析-行业"
        const val COMPREHENSIVE_VALUATION_INDEX = "综合估值分析-指数"
        const val COMPREHENSIVE_VALUATION_STOCK = "综合估值分析-个股"
        const val FUND_ANALYSIS = "资金分析"
    }
}
