package base.stock.consts

// The nested Name object holds the string constants that label tracked user-behaviour events.
object AppBehaviorCons {

    /**
     * Every value here is the exact label an event is recorded under. Any edit, even whitespace or
     * changing the separator, makes the label different from the one recorded so far. Because
     * these are const vals, callers copy the value in when they are compiled, so an edited value
     * only reaches callers once they are recompiled.
     */
    object Name {
        /**
         * The four RECOMMEND_USER_CARD_* labels share one two-character prefix, and the two
         * RECOMMEND_USER_LIST_* labels share a different one.
         */
        const val RECOMMEND_USER_CARD_MORE_CLICK = "\u6a2a\u680f\u67e5\u770b\u66f4\u591a"
        const val RECOMMEND_USER_CARD_FOLLOW_CLICK = "\u6a2a\u680f\u5173\u6ce8\u6309\u94ae"
        const val RECOMMEND_USER_CARD_ITEM_CLICK = "\u6a2a\u680f\u5361\u7247\u70b9\u51fb"
        const val RECOMMEND_USER_CARD_CLOSE_CLICK = "\u6a2a\u680f\u5173\u95ed\u6309\u94ae"
        const val RECOMMEND_USER_LIST_FOLLOW_CLICK = "\u5217\u8868\u5173\u6ce8\u6309\u94ae"
        const val RECOMMEND_USER_LIST_ITEM_CLICK = "\u5217\u8868\u70b9\u51fb"

        /**
         * Every MAIN_BOTTOM_BAR_* label ends in ASCII "Tab", as do the QUOTE_TAB_* labels except
         * QUOTE_TAB_WATCH_LIST_LANDSCAPE.
         */
        const val MAIN_BOTTOM_BAR_HOME = "\u9996\u9875Tab"
        const val MAIN_BOTTOM_BAR_MARKET = "\u884c\u60c5Tab"
        const val MAIN_BOTTOM_BAR_WEALTH = "\u8d22\u5bccTab"
        const val MAIN_BOTTOM_BAR_TRADE = "\u4ea4\u6613Tab"
        const val MAIN_BOTTOM_BAR_ACCOUNT = "\u6211\u7684Tab"
        const val MAIN_BOTTOM_BAR_COMMUNITY = "\u793e\u533aTab"
        const val MAIN_BOTTOM_BAR_DISCOVERY = "\u53d1\u73b0Tab"
        const val MAIN_ACTION_BAR_SEARCH = "\u641c\u7d22"
        const val MAIN_ACTION_BAR_REFRESH = "\u5237\u65b0"

        const val LOGIN_LOGIN = "\u767b\u5f55"
        const val LOGIN_CLOSE = "\u5173\u95ed"

        const val REGISTER_EMAIL_REGISTER_DONE = "\u90ae\u7bb1\u6ce8\u518c\u5b8c\u6210"

        const val MODULE_CLICK = "\u6a21\u5757\u70b9\u51fb"

        const val LIVE_SUBSCRIBE = "\u9884\u7ea6"

        const val MARKET_TIGER_EXPERIMENTAL = "\u8001\u864e\u5b9e\u9a8c\u5ba4"
        /**
         * MARKET_* labels mostly begin with the same escaped segment followed by "_".
         * MARKET_TIGER_EXPERIMENTAL, MARKET_PRE_POST_MARKET, MARKET_VALUATION_ANALYSIS and
         * MARKET_HOT_ETF do not, so prefix matching does not group them with the rest.
         */
        const val MARKET_ADVISOR = "\u5e02\u573a_\u9009\u80a1\u5668"
        const val MARKET_FUND_ANALYSIS = "\u5e02\u573a_\u8d44\u91d1\u5206\u6790"
        const val MARKET_TODAY_ACTIVE = "\u5e02\u573a_\u4eca\u65e5\u5f02\u52a8"
        /**
         * This holds the same string as MARKET_TODAY_ACTIVE, so events sent under either name
         * carry the same label and cannot be told apart by label.
         */
        const val MARKET_EXPOSURE_TODAY_ACTIVE = "\u5e02\u573a_\u4eca\u65e5\u5f02\u52a8"
        const val MARKET_EXPOSURE_WI = "\u5e02\u573a_\u7a9d\u8f6e\u725b\u718a"

        const val MARKET_EXPOSURE_REALTIME_RANK = "\u5e02\u573a_\u5b9e\u65f6\u699c\u5355"
        /**
         * MARKET_EXPOSURE_OPTION_RANK and OPTION_RANKING_GOTO_LIST end in the same characters. The
         * second one has no prefix before them, so the two are separate labels.
         */
        const val MARKET_EXPOSURE_OPTION_RANK = "\u5e02\u573a_\u671f\u6743\u699c\u5355"
        const val MARKET_EXPOSURE_OTHER_RANK = "\u5e02\u573a_\u5176\u4ed6\u699c\u5355"
        const val MARKET_EXPOSURE_CONNECT = "\u5e02\u573a_\u6caa\u6df1\u6e2f\u901a"
        const val MARKET_IPO_CALENDAR = "\u5e02\u573a_\u6253\u65b0\u65e5\u5386"
        const val MARKET_IPO = "\u5e02\u573a_\u65b0\u80a1\u8ba4\u8d2d"
        /**
         * The value is MARKET_IPO_CALENDAR's string plus a "-" suffix. Grouping by prefix
         * therefore puts the two together, and changing the base label in one place but not the
         * other breaks that link.
         */
        const val MARKET_IPO_CALENDAR_SUBSCRIBE = "\u5e02\u573a_\u6253\u65b0\u65e5\u5386-\u8ba4\u8d2d\u4e2d"
        const val IPO_DETAIL_TIMELINE_GREY_OPENED = "\u6697\u76d8\u4ea4\u6613"
        const val IPO_DETAIL_TIMELINE_PROSPECTUS_OPENED = "\u516c\u5f00\u62db\u80a1"
        const val IPO_DETAIL_TIMELINE_PURCHASE_BEGAN = "\u5f00\u59cb\u7533\u8d2d"
        const val IPO_DETAIL_TIMELINE_PURCHASE_END = "\u7533\u8d2d\u622a\u6b62"
        const val IPO_DETAIL_TIMELINE_ALLOTMENTED = "\u516c\u5e03\u4e2d\u7b7e"
        const val IPO_DETAIL_TIMELINE_LISTED = "\u6302\u724c\u4e0a\u5e02"

        /**
         * The IPO_DETAIL_* labels below are "-"-separated paths that share a leading segment.
         * Later entries repeat earlier segments word for word, so a renamed segment has to be
         * changed in every label that contains it.
         */
        const val IPO_DETAIL_VIEW_BASIC = "\u65b0\u80a1Tab-\u67e5\u770b\u57fa\u672c\u4fe1\u606f"
        const val IPO_DETAIL_IPO_ISSUE_INFO = "\u65b0\u80a1Tab-\u53d1\u884c\u8d44\u6599Tab"
        /**
         * The value is split onto its own line only for length. It is still a single compile-time
         * string, and it shares its first two segments with IPO_DETAIL_IPO_ANALYSIS_VALUATION.
         */
        const val IPO_DETAIL_IPO_ANALYSIS_SPONSOR_DETAIL =
            "\u65b0\u80a1Tab-\u65b0\u80a1\u5206\u6790Tab-\u65b0\u80a1\u4fdd\u8350\u4eba\u8868\u73b0-\u4e8c\u7ea7\u8be6\u60c5\u9875"
        const val IPO_DETAIL_IPO_ANALYSIS_VALUATION = "\u65b0\u80a1Tab-\u65b0\u80a1\u5206\u6790Tab-\u65b0\u80a1\u4f30\u503c\u6a21\u5757"

        const val IPO_DETAIL_IPO_APPLICATION_RECORD = "\u65b0\u80a1Tab-\u7533\u8d2d\u8bb0\u5f55Tab"
        const val IPO_DETAIL_IPO_PARTICIPANT = "\u65b0\u80a1Tab-\u878d\u8d44\u60c5\u51b5Tab"

        /**
         * The value is IPO_DETAIL_VIEW_BASIC's string with one more "-" segment appended.
         */
        const val IPO_DETAIL_OPEN_PROSPECTUS = "\u65b0\u80a1Tab-\u67e5\u770b\u57fa\u672c\u4fe1\u606f-\u67e5\u770b\u62db\u80a1\u4e66"


        /**
         * The first segment before "_" is shared with IPO_SIMULAOTR_STAY. The three *_STAY labels
         * also end in the same "_" suffix, so a suffix change has to be made in all three.
         */
        const val IPO_SIMULATOR_CLICK = "\u6253\u65b0\u6a21\u62df_\u70b9\u51fb"
        const val IPO_INTEL_STAY = "IPO\u8d44\u8baf\u901f\u9012_\u9875\u9762\u505c\u7559"
        const val IPO_RULE_STAY = "\u7533\u8d2d\u89c4\u5219\u9875_\u9875\u9762\u505c\u7559"
        const val IPO_SIMULAOTR_STAY = "\u6253\u65b0\u6a21\u62df\u9875_\u9875\u9762\u505c\u7559"

        const val MARKET_PRE_POST_MARKET = "\u76d8\u524d\u76d8\u540e\u699c"
        const val MARKET_SIMILAR_KLINE = "\u5e02\u573a_\u76f8\u4f3cK\u7ebf"
        const val MARKET_CLASSIC_FORM = "\u5e02\u573a_K\u7ebf\u5f62\u6001\u9009\u80a1"
        const val MARKET_VALUATION_ANALYSIS = "\u4f30\u503c\u5206\u6790"
        const val MARKET_SHORT_STATISTICS = "\u5e02\u573a_\u505a\u7a7a\u7edf\u8ba1"
        const val MARKET_REPORT_DIVIDEND = "\u5e02\u573a_\u8d22\u62a5/\u5206\u7ea2"
        const val MARKET_OPTION_RANK = "\u5e02\u573a_\u671f\u6743_\u8fdb\u5165\u671f\u6743\u9875\u9762"
        const val MARKET_HOT_ETF = "\u70ed\u95e8ETF-\u7f8e\u80a1"
        const val MARKET_SEAT_TRACKING = "\u5e02\u573a_\u5e2d\u4f4d\u8ffd\u8e2a"

        const val MER_NAME = "\u65e9\u665a\u62a5"
        const val MER_ADD_SYMBOL = "\u65e9\u665a\u62a5-\u6dfb\u52a0\u6807\u7684"
        const val MER_REMOVE_SYMBOL = "\u65e9\u665a\u62a5-\u79fb\u9664\u6807\u7684"
        const val MER_READ_ALL = "\u4e00\u952e\u5df2\u8bfb"

        const val POPULAR_STOCKS = "\u660e\u661f\u80a1-\u7f8e\u80a1"
        /**
         * This is a format pattern, not a finished label. It has one %s slot, so it needs exactly
         * one argument, for example String.format(PLATE_NAME, name). If it is sent without
         * formatting, the literal %s is recorded.
         */
        const val PLATE_NAME = "\u677f\u5757/\u6982\u5ff5-%s"

        const val MQTT_CONNECTING = "\u957f\u94fe\u63a5\u8fde\u63a5"
        const val MQTT_CONNECTED = "\u957f\u94fe\u63a5\u5df2\u8fde\u63a5"
        const val MQTT_CONNECT_ERROR = "\u957f\u94fe\u63a5\u8fde\u63a5\u51fa\u9519"
        const val MQTT_SUBSCRIBE_FAILURE = "\u957f\u94fe\u63a5\u8ba2\u9605\u5931\u8d25"

        const val POST_TWEET_SEND = "\u53d1\u8868\u5e16\u5b50"
        const val POST_TWEET_USER_PC = "\u7528\u7535\u8111\u5199"
        const val POST_TWEET_CANCEL = "\u53d6\u6d88\u53d1\u5e16"
        const val POST_TWEET_ADD_USER = "\u63d0\u53ca\u7528\u6237"
        const val POST_TWEET_ADD_THEME = "\u9009\u62e9\u4e3b\u9898"
        const val POST_TWEET_ADD_SYMBOL = "\u63d2\u5165\u6807\u7684"
        const val POST_TWEET_ADD_KSNAPSHOOT = "\u63d2\u5165\u56fe\u8868"
        const val POST_TWEET_ADD_VOTE = "\u63d2\u5165\u6295\u7968"
        const val POST_TWEET_ADD_IMAGE = "\u63d2\u5165\u56fe\u7247"
        const val POST_TWEET_ADD_EMOJI = "\u63d2\u5165\u8868\u60c5"
        const val POST_TWEET_STYLE_BOLD = "\u52a0\u7c97"
        const val POST_TWEET_STYLE_HEAD = "\u6807\u9898"
        const val POST_TWEET_STYLE_ITALIC = "\u659c\u4f53"

        const val POST_TWEET = "\u53d1\u5e16btn"
        /**
         * These labels mix ASCII words ("btn", "popup", "combo") with the escaped text. The ASCII
         * parts are part of the label, and so is their position (leading or trailing).
         */
        const val OPTION_SELL = "\u671f\u6743\u5356\u51fabtn"
        const val OPTION_BUY = "\u671f\u6743\u4e70\u5165btn"
        const val OPTION_COMBO_PERMISSION_NONE_SHOW = "popup\u5f00\u901a\u671f\u6743combo"
        const val OPTION_COMBO_PERMISSION_CANCEL = "btn\u4e0d\u5f00\u901acombo"
        const val OPTION_COMBO_PERMISSION_OK = "btn\u81ea\u52a8\u5f00\u901acombo"
        const val OPTION_COMBO_PERMISSION_APPLY = "btn\u53bb\u7533\u8bf7combo"

        const val OPTION_RANKING_GOTO_STOCK_DETAIL = "\u671f\u6743\u9996\u9875_\u70b9\u51fb\u8df3\u8f6c"
        const val OPTION_RANKING_GOTO_LIST = "\u671f\u6743\u699c\u5355"
        const val OPTION_CHAIN_LANDSCAPE = "\u671f\u6743\u94fe-\u6a2a\u5c4fbtn"

        /**
         * All four OPTION_STRATEGY_* labels share their first segment. PLACE_ORDER_DEMO and
         * PLACE_ORDER_LIVE differ only in the final "_" segment.
         */
        const val OPTION_STRATEGY_ENTRY = "\u671f\u6743\u7b5b\u9009\u5668_\u5165\u53e3_\u70b9\u51fb"
        const val OPTION_STRATEGY_NEXT = "\u671f\u6743\u7b5b\u9009\u5668_\u4e0b\u4e00\u6b65_\u70b9\u51fb"
        const val OPTION_STRATEGY_PLACE_ORDER_DEMO = "\u671f\u6743\u7b5b\u9009\u5668_\u5355\u4e2a\u671f\u6743_\u6a21\u62df\u4e0b\u5355"
        const val OPTION_STRATEGY_PLACE_ORDER_LIVE = "\u671f\u6743\u7b5b\u9009\u5668_\u5355\u4e2a\u671f\u6743_\u5b9e\u76d8\u4e0b\u5355"

        const val QUOTE_TAB_US = "\u7f8e\u80a1Tab"
        const val QUOTE_TAB_HK = "\u6e2f\u80a1Tab"
        const val QUOTE_TAB_CN = "\u6caa\u6df1Tab"
        const val QUOTE_TAB_AU = "\u6fb3\u6d32Tab"
        const val QUOTE_TAB_NZ = "\u65b0\u897f\u5170Tab"
        const val QUOTE_TAB_SI = "\u65b0\u52a0\u5761Tab"
        const val QUOTE_TAB_UK = "\u4f26\u6566Tab"
        const val QUOTE_TAB_GLOBAL = "\u5168\u7403Tab"
        const val QUOTE_TAB_FUTURE = "\u671f\u8d27Tab"
        const val QUOTE_TAB_WATCH_LIST = "\u81ea\u9009Tab"
        const val QUOTE_TAB_WATCH_LIST_LANDSCAPE = "\u65cb\u8f6c\u5c4f\u5e55"


        const val PORTFOLIO_PAGE_STOCK_DETAIL = "\u6807\u7684\u8be6\u60c5\u9875"
        const val PORTFOLIO_PAGE_FUDN_DETAIL = "\u57fa\u91d1\u8be6\u60c5\u9875"
        const val PORTFOLIO_PAGE_SEARCH_STOCK_DETAIL = "\u641c\u7d22\uff08\u6807\u7684\u8be6\u60c5\u9875\uff09"
        const val PORTFOLIO_PAGE_SEARCH_MERGE = "\u641c\u7d22\uff08\u9876\u90e8\uff09"
        const val PORTFOLIO_PAGE_SEARCH_PORTFOLIO = "\u641c\u7d22\uff08\u6dfb\u52a0\u80a1\u7968\u5386\u53f2\u641c\u7d22\uff09"
        const val PORTFOLIO_PAGE_PLACE_ORDER = "\u4ea4\u6613"
        const val PORTFOLIO_PAGE_DISCOVERY_PERIODICAL_WINNER = "\u5468\u671f\u6da8\u8dcc\u699c\uff08\u53d1\u73b0\u673a\u4f1a\uff09"
        const val PORTFOLIO_PAGE_DISCOVERY_HOT_STOCK = "\u70ed\u8bae\u80a1\u7968\uff08\u53d1\u73b0\u70ed\u95e8\uff09"
        const val PORTFOLIO_PAGE_DISCOVERY_HOT_TAG = "\u70ed\u95e8\u6807\u7b7e\uff08\u53d1\u73b0\u673a\u4f1a\uff09"
        /**
         * PORTFOLIO_EDIT_* and PORTFOLIO_LONG_CLICK_WINDOW share the same two leading characters.
         * PORTFOLIO_EDIT_DELETE is PORTFOLIO_SETTING_REMOVE_ITEM's string with that prefix added.
         */
        const val PORTFOLIO_EDIT_GROUP = "\u957f\u6309\u5206\u7ec4"
        const val PORTFOLIO_EDIT_TOP = "\u957f\u6309\u7f6e\u9876"
        const val PORTFOLIO_EDIT_BOTTOM = "\u957f\u6309\u7f6e\u5e95"
        const val PORTFOLIO_EDIT_BULK = "\u957f\u6309\u7f16\u8f91"
        const val PORTFOLIO_EDIT_DELETE = "\u957f\u6309\u5220\u9664"
        const val PORTFOLIO_EDIT_ALIAS = "\u957f\u6309\u5907\u6ce8"


        const val PORTFOLIO_PORTRAIT = "\u7ad6\u5c4f"
        const val PORTFOLIO_LANDSCAPE = "\u6a2a\u5c4f"
        const val PORTFOLIO_THUMB_CHART = "\u81ea\u9009\u5c0f\u5206\u65f6"
        const val PORTFOLIO_SWITCH_COLUMN = "\u70b9\u51fb\u7b2c\u4e09\u5217\u5207\u6362\u6570\u636e"
        const val PORTFOLIO_SETTING_GROUP = "\u81ea\u9009\u5206\u7ec4"
        const val PORTFOLIO_SETTING_ITEMS = "\u6570\u636e\u9879"
        const val PORTFOLIO_SETTING_ADD_ITEM = "\u6dfb\u52a0"
        const val PORTFOLIO_SETTING_REMOVE_ITEM = "\u5220\u9664"
        const val PORTFOLIO_SETTING_OTHER = "\u5176\u4ed6"
        const val PORTFOLIO_LONG_CLICK_WINDOW = "\u957f\u6309\u9009\u62e9\u6570\u636e"
        const val PORTFOLIO_CHANGE_GROUP = "\u81ea\u9009\u5206\u7ec4\u5207\u6362"
        const val PORTFOLIO_CHANGE_LANDSCAPE = "\u81ea\u9009\u6a2a\u7ad6\u5c4f\u5207\u6362"
        const val PORTFOLIO_FIND_MORE_CLICK = "\u53d1\u73b0\u66f4\u591a"
        const val PORTFOLIO_SETTING_CREATE_GROUP = "\u8bbe\u7f6e\u9875\u65b0\u5efa\u5206\u7ec4"
        const val PORTFOLIO_GROUP_SETTING = "\u81ea\u9009\u8bbe\u7f6e\u6309\u94ae"
        const val PORTFOLIO_CREATE_GROUP = "\u9009\u62e9\u5206\u7ec4\u9875\u65b0\u5efa\u5206\u7ec4"
        const val PORTFOLIO_MANAGE_GROUP = "\u9009\u62e9\u5206\u7ec4\u9875\u8bbe\u7f6e\u6309\u94ae"

        const val PORTFOLIO_RECOMMEND_MORE = "\u67e5\u770b\u66f4\u591a"
        const val PORTFOLIO_RECOMMEND_ENTER = "\u8fdb\u5165"
        const val PORTFOLIO_RECOMMEND_LIKE = "\u5173\u6ce8"
        const val PORTFOLIO_RECOMMEND_UNLIKE = "\u4e0d\u611f\u5174\u8da3"
        const val PORTFOLIO_RECOMMEND_EXIT = "\u8fd4\u56de"

        const val PROMOTION_BANNER_IMPORTANT_INFO = "\u8981\u95fbbanner"
        const val PROMOTION_BANNER_ACCOUNT = "\u6211\u7684Banner"
        const val PROMOTION_BANNER_TOP_POST = "\u4e3b\u9898banner"
        const val PROMOTION_BANNER_TIGER_ETF = "\u8001\u864eETF"
        const val PROMOTION_BANNER_OA = "\u5f00\u6237banner"

        const val LEVERAGE_FINANCING_RATE_CLICK = "\u878d\u8d44\u500d\u6570/\u5229\u7387_\u70b9\u51fb"


        const val OA_READY = "\u51c6\u5907\u597d\u4e86"
        const val OA_COUNTRY = "\u56fd\u5bb6\u5730\u533a"
        const val OA_ALBUM_SYSTEM = "\u70b9\u51fb\u7cfb\u7edf\u76f8\u518c"
        /**
         * OA_UPLOAD_ID starts with the whole of OA_ADDRESS_PROOF's string, so a prefix match on
         * the latter also matches the former.
         */
        const val OA_UPLOAD_ID = "\u5730\u5740\u8bc1\u660e\u4e0a\u4f20"
        const val OA_BASIC_INFO = "\u4e2a\u4eba\u57fa\u7840\u4fe1\u606f"
        const val OA_ADDRESS_PROOF = "\u5730\u5740\u8bc1\u660e"
        const val OA_CAREER_INFO = "\u8be6\u7ec6\u804c\u4e1a"
        const val OA_USE_VIRTUAL = "\u4f53\u9a8c\u6a21\u62df\u76d8"
        const val OA_UPLOAD_CERTIFICATE = "\u8bc1\u4ef6\u4e0a\u4f20"
        const val OA_TAKE_CAPTURE_RECOMMEND = "\u70b9\u51fb\u62cd\u7167\uff08\u63a8\u8350\uff09"
        const val OA_TAKE_CAPTURE_SYSTEM = "\u70b9\u51fb\u62cd\u7167\uff08\u7cfb\u7edf\uff09"
        const val OA_TRANSFER_FROM_OTHER = "\u5176\u4ed6\u5238\u5546\u8f6c\u5165"
        const val OA_CRS = "CRS"
        const val OA_INCOME_SOURCE = "\u6536\u5165\u6765\u6e90"
        const val OA_FINISHED = "\u5b8c\u6210\u5f00\u6237"
        const val OA_UPLOAD_PIC = "\u7167\u7247\u4e0a\u4f20"
        const val OA_ADDRESS_MARRY_CAREER = "\u5c45\u4f4f&\u5a5a\u59fb&\u804c\u4e1a"
        const val OA_ASSET_INFO = "\u8d44\u4ea7\u4fe1\u606f"
        const val OA_TAX_CODE = "\u7eb3\u7a0e\u8bc6\u522b\u53f7"
        const val OA_OTHER_INCOME = "\u5176\u4ed6\u6536\u5165\u6765\u6e90"
        const val OA_SWITCH_IB = "\u81ea\u4e3b\u5207\u4e3a\u73af\u7403"
        const val OA_LEGAL_CONFIRM = "\u5408\u89c4\u4fe1\u606f\u786e\u8ba4"
        const val OA_SWITCH_BS = "\u81ea\u4e3b\u5207\u4e3a\u7efc\u5408"
        const val OA_AGREEMENT = "\u534f\u8bae"
        const val OA_W8 = "W8"
        const val OA_SIGNATURE = "\u624b\u5199\u7b7e\u540d"
        const val OA_ACCOUNT_TYPE = "\u8d26\u6237\u7c7b\u578b"
        const val OA_INVESTMENT_PAGE = "\u6295\u8d44\u4fe1\u606f"
    }
}
