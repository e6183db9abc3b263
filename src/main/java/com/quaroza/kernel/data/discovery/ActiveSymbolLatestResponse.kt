package com.quaroza.kernel.data.discovery

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * The latest "active moments" (异动) of a stock today: the day's time stamp and the moves, newest
 * first.
 */
class ActiveSymbolLatestResponse : ResponseUtils() {
    var data: ActiveSymbolLatestData? = null
}

class ActiveSymbolLatestData {
    /** The trading day (ms); 0 = no data for today. */
    var timeStamp: Long = 0
    var items: List<ActiveSymbolLatest> = emptyList()
}

/**
 * One move of a stock: when, its name (e.g. "快速拉升"), direction, a short explanation, and a
 * related news article if any.
 */
class ActiveSymbolLatest {
    var timeStamp: Long = 0
    var activeName: String? = null
    /** "LONG", "SHORT" or "NEUTRAL". */
    var direction: String? = null
    var brief: String? = null
    var articleItemData: ArticleItemData? = null

    val isShort: Boolean get() = direction.equals("SHORT", true)
    val isNeutral: Boolean get() = direction.equals("NEUTRAL", true)
    val isLong: Boolean get() = direction.equals("LONG", true)
}
