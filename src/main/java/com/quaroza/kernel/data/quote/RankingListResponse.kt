package com.quaroza.kernel.data.quote

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * A ranking table reply (e.g. unusual movers): column titles and keys, and one row per stock as
 * column key to value, in ranking order.
 */
class RankingListResponse : ResponseUtils() {
    var headers: List<String>? = null
    var keys: List<String>? = null
    var items: List<Map<String, Any?>>? = null
    var hasMore: Boolean = false
}
