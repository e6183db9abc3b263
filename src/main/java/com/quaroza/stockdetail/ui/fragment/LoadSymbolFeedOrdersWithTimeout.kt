/*
 * Runs loadSymbolFeedOrders with a 2000 ms limit, returning null on timeout.
 */
package com.quaroza.stockdetail.ui.fragment

import kotlinx.coroutines.withTimeoutOrNull

suspend fun loadSymbolFeedOrdersWithTimeout(fragment: StockDetailPortraitFragment) =
    withTimeoutOrNull(2000L) {
        loadSymbolFeedOrders(fragment)
    }
