package com.quaroza.common

import com.quaroza.kernel.data.IBContract

/**
 * Loads a page of a contract's trade ticks (from startIndex to endIndex; -1, -1 for the latest).
 * The result arrives by broadcast.
 */
fun interface TradeDetailReq {
    fun load(contract: IBContract?, startIndex: Int, endIndex: Int)
}
