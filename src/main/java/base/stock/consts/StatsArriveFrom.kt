/*
 * Holds the text labels recorded as the source a user arrived from. Page-level labels sit in the
 * companion object, and finer position labels sit in the nested Position class. @JvmField exposes
 * both sets to Java as plain static fields. A caller picks a page label and, if needed, a Position
 * label, and getArriveFrom joins them with a hyphen into one label. Several labels share the same
 * text, so once recorded they cannot be told apart; only the combined page-position string
 * separates them.
 */
package base.stock.consts

class StatsArriveFrom {
    /**
     * Companion fields are page-level labels and serve as the first argument to getArriveFrom.
     */
    companion object {
        @JvmField
        val START_UP =                "开屏"

        @JvmField
        val PUSH =                    "推送"

        /**
         * TOP_POSTS and THEME_DETAIL both hold "主题", so any text comparison or text-keyed map
         * treats them as the same source.
         */
        @JvmField
        val TOP_POSTS =               "主题"
        /**
         * 主题广场
         * 日历
         * 热门
         * 机会Tab
         * 发现-交易分享
         */
        @JvmField
        val THEME_SQUARE =            "主题广场"
        @JvmField
        val DISCOVERY_CALENDAR =      "日历"
        @JvmField
        val DISCOVERY_HOT =           "热门"
        @JvmField
        val DISCOVERY_OPPORTUNITY =   "机会Tab"
        @JvmField
        val DISCOVERY_STAR_INVESTOR = "发现-交易分享"
        @JvmField
        val THEME_DETAIL =            "主题"

        @JvmField
        val SEARCH =                  "搜索"
        /**
         * This label has no hyphen, so it never equals getArriveFrom(SEARCH,
         * Position.SEARCH_RECOMMEND), which yields "搜索-推荐".
         */
        @JvmField
        val SEARCH_RECOMMEND =        "搜索推荐"
        @JvmField
        val SEARCH_RESULT =           "搜索结果"

        @JvmField
        val MAIN_HOME =               "首页"
        @JvmField
        val MAIN_MINE =               "我的页"
        /**
         * The holdings-page labels below follow the same page-hyphen-section shape that
         * getArriveFrom builds, such as "持仓页-基金", but they are fixed strings and are not built by
         * it.
         */
        @JvmField
        val MAIN_PORTFOLIO =          "持仓页"
        @JvmField
        val MAIN_PORTFOLIO_DIGI =     "持仓页-数字货币"
        @JvmField
        val MAIN_PORTFOLIO_FUND =     "持仓页-基金"
        @JvmField
        val MAIN_PORTFOLIO_FUT =      "持仓页-期货"
        @JvmField
        val MAIN_PORTFOLIO_SEC =      "持仓页-证券"

        @JvmField
        val STOCK_DETAIL =            "个股"
        @JvmField
        val TWEET_DETAIL =            "帖子详情"

        @JvmField
        val NEWS_DETAIL =             "新闻"

        @JvmField
        val NEWS_PUSH =               "资讯-推送"
        @JvmField
        val IMPORTANT_INFO =          "资讯-要闻"
        @JvmField
        val NEWS_WATCH =              "资讯-自选"
        @JvmField
        val FINANCE_LIVE =            "资讯-快讯"

        @JvmField
        val HOT_DISCUSSION =          "推荐热榜"
        @JvmField
        val HOT_RANK =                "热榜"
        @JvmField
        val HOT_DAY =                 "热榜-日榜"
        @JvmField
        val HOT_WEEK =                "热榜-周榜"

        @JvmField
        val NOTICE =                  "重要公告"

        /**
         * Market tab labels end in "Tab" with a capital T. GLOBAL uses lowercase "tab", and
         * NZ_STOCK has no suffix, so exact-text lookups must use these spellings as written.
         */
        @JvmField
        val A_STOCK =                 "沪深Tab"
        @JvmField
        val AU_STOCK =                "澳洲Tab"
        @JvmField
        val HK_STOCK =                "港股Tab"
        @JvmField
        val UK_STOCK =                "伦敦Tab"
        @JvmField
        val US_STOCK =                "美股Tab"
        @JvmField
        val NZ_STOCK =                "新西兰"
        @JvmField
        val FUTURES =                 "期货Tab"
        @JvmField
        val DIGICCY =                 "数字货币Tab"
        @JvmField
        val SI_STOCK =                "新加坡Tab"
        /**
         * GLOBAL has the same text as ArriveFromPosition.GLOBAL, so values from either class
         * compare equal.
         */
        @JvmField
        val GLOBAL =                  "全球tab"

        @JvmField
        val PACKAGE_AUSTRALIA =       "澳概股Tab"
        @JvmField
        val PACKAGE_SINGAPORE =       "新概股Tab"

        @JvmField
        val FOLLOW_MOVEMENT_MORE_PAGE = "关注动态-查看更多"
        @JvmField
        val SUB_NEW_STOCK_TRACE =     "次新股追踪二级页"
        @JvmField
        val SUB_NEW_STOCK =           "发现次新页"
        @JvmField
        val FUND =                    "基金超市"
        @JvmField
        val FUND_DETAIL =             "基金详情"

        @JvmField
        val RISK_PAGE =               "风控页"
        @JvmField
        val RISK_PAGE_SEC =           "证券风控页"
        @JvmField
        val RISK_PAGE_FUT =           "期货风控页"

        @JvmField
        val COMMUNITY_LIVE_SQUARE =   "直播广场"
        @JvmField
        val COMMUNITY_LIVE_DETAIL =   "直播详情页"
        @JvmField
        val COMMUNITY_LIVE =          "社区直播Tab" // 社区直播Tab

        @JvmField
        val COMMUNITY_FEED_FOLLOW =   "社区-关注"

        @JvmField
        val COMMUNITY_WEEK_TRENDING = "社区-周榜"
        @JvmField
        val COMMUNITY_TRENDING =      "社区-热榜"
        @JvmField
        val COMMUNITY_RECOMMEND =     "社区-推荐"
        @JvmField
        val COMMUNITY_FEATURED =      "社区-精选"
        @JvmField
        val COMMUNITY_COLLEGE =       "社区学堂tab"
        @JvmField
        val COMMUNITY_COLLEGE_VIDEO = "学院视频"

        // 本周推荐虎友页
        @JvmField
        val COMMUNITY_SYMBOL_POP_TIGERS = "本周推荐虎友页"
        // 用户个股相关帖子页
        @JvmField
        val COMMUNITY_SYMBOL_POP_TIGER_DETAIL = "用户个股相关帖子页"

        // 社区新用户引导
        @JvmField
        val COMMUNITY_NEW_USER_GUIDE = "社区新用户引导"

        /**
         * ESSEN_LIST has the same text as COMMUNITY_FEATURED, so the two sources look identical
         * once recorded.
         */
        @JvmField
        val ESSEN_LIST = "社区-精选"

        @JvmField
        val WARM_UP_TASK =            "暖场任务"

        @JvmField
        val QUOTE_SETTING =           "行情设置"

        /**
         * FUND_HOLDINGS repeats the text of MAIN_PORTFOLIO, "持仓页".
         */
        @JvmField
        val FUND_HOLDINGS =           "持仓页"

        //自选
        @JvmField
        val PORTFOLIO =               "自选"

        /**
         * WATCHLIST differs from PORTFOLIO only by the "Tab" suffix, so the two compare as
         * separate labels.
         */
        @JvmField
        val WATCHLIST =               "自选Tab"
        //自选行情设置
        @JvmField
        val WATCHLIST_SETTING =       "自选行情设置"

        // 个人主页
        @JvmField
        val USER_INFO_PAGE =          "个人主页"

        // 所有功能页
        @JvmField
        val ACCOUNT_OPTIONS =         "全部功能页"
        // 创作者中心
        @JvmField
        val CREATE_CENTER =           "创作中心"

        // 账户资产页
        @JvmField
        val MULTI_ASSET =             "账户资产页"

        // Lite PRO设置页
        @JvmField
        val PORTFOLIO_PRO_LITE_SETTING_PAGE = "Pro/LIte持仓设置页"
        @JvmField
        val MAIN_PORTFOLIO_PRO =              "Pro持仓页"
        @JvmField
        val MAIN_PORTFOLIO_LITE =             "Lite持仓页"

        // 排行榜页和其他榜单
        // 实时榜单
        @JvmField
        val RANKING_REALTIME =        "实时榜单"
        // 期权榜单
        @JvmField
        val RANKING_OPTION =          "期权榜单"
        // 其他榜单
        @JvmField
        val RANKING_OTHER =           "其他榜单"

        // 更多功能页
        @JvmField
        val PORTFOLIO_LITE_MORE_FUNCTION_PAGE = "更多功能页"

        // 持仓字段自选页
        @JvmField
        val PORTFOLIO_LITE_SELECTE_HOLDING_ITEM_PAGE = "持仓字段自选页"

        // 关注>推荐
        @JvmField
        val FEED_FOLLOW_RECOMMEND = "推荐关注"

        // 社区 关注
        @JvmField
        val FEED_FOLLOW = "关注"

        // 社区 推荐
        @JvmField
        val FEED_RECOMMENDED = "推荐"

        @JvmStatic
        fun getArriveFrom(page: String?, position: String?): String? {
            // A null page gives null, and a null position returns the page unchanged. Otherwise
            // both are joined by one hyphen, so (NEWS_DETAIL, Position.NEWS_RELATED_STOCK) gives
            // "新闻-相关股票". An empty position is not treated as null, so ("个股", "") gives "个股-".
            return if (page == null) null else if (position == null) page else "$page-$position"
        }
    }
    /**
     * Position labels name a spot inside a page and are passed as the second argument of
     * getArriveFrom. Several repeat each other, so only the page prefix tells them apart.
     */
    class Position {
        companion object {
            @JvmField
            val SEARCH_RECOMMEND =                "推荐"
            @JvmField
            val SEARCH_RESULT =                   "结果"
            @JvmField
            val TWEET_MAIN =                      "正文"
            /**
             * NEWS_MAIN and TWEET_MAIN share "正文". Combined with NEWS_DETAIL or TWEET_DETAIL, they
             * give "新闻-正文" and "帖子详情-正文".
             */
            @JvmField
            val NEWS_MAIN =                       "正文"
            @JvmField
            val NEWS_RELATED_STOCK =              "相关股票"
            @JvmField
            val PUSH_INNER_APP =                  "应用内弹窗"
            @JvmField
            val HOT_ETF =                         "热门ETF"
            @JvmField
            val HOT_RANK =                        "热门交易榜"
            @JvmField
            val TRADE_HOLDING =                   "持仓"
            @JvmField
            val ACTIVE_TODAY =                    "今日异动"
            @JvmField
            val CONTENT_RECOMMEND =               "相关推荐"
            @JvmField
            val MER_NAME =                        "早晚报"
            @JvmField
            val ADVISOR =                         "选股器"
            @JvmField
            val FOLLOW_MOVEMENT_TWEET =           "关注动态-列表"
            @JvmField
            val OUTER_URL =                       "站外H5跳转"
            @JvmField
            val TIGER_EXPERIMENTAL =              "老虎实验室"

            // 个股详情页-推荐内容的曝光位
            @JvmField
            val STOCK_DETAIL_CONTENT_EXPOSURE =   "个股推广位"
            @JvmField
            val STOCK_DETAIL_DISCUSS_CONTENT_EXPOSURE =   "个股讨论推广位"
            @JvmField
            val STOCK_DETAIL_COMMUNITY_LATEST =   "最新"
            /**
             * This has the same text, "推荐", as SEARCH_RECOMMEND above, so it differs only after
             * joining, as in "个股-推荐" versus "搜索-推荐".
             */
            @JvmField
            val STOCK_DETAIL_COMMUNITY_RECOMMEND ="推荐"
        }
    }
}
