package com.quaroza.common

import com.quaroza.kernel.data.IBContract

/**
 * Loads a page of trade ticks of a contract, by tick index range; [isLocateTime] = the page is
 * loaded to reach a chosen time (the list then scrolls to it).
 */
fun interface TradeDetailReq2 {
    fun load(contract: IBContract?, startIndex: Int, endIndex: Int, isLocateTime: Boolean)
}
