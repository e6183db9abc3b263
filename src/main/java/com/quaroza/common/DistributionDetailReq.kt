package com.quaroza.common

import com.quaroza.kernel.data.IBContract

/**
 * Loads a page of a contract's trade distribution (volume by price). The result arrives by
 * broadcast.
 */
fun interface DistributionDetailReq {
    fun load(contract: IBContract?, page: Int)
}
