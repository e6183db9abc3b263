package com.quaroza.quote.data

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * A watchlist service reply: the result code and messages, and the items (groups, group stocks
 * or the ids of created groups).
 */
class WatchlistResponse<T> : ResponseUtils() {
    val items: List<T>? = null
}
