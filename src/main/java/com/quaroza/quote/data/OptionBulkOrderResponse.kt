package com.quaroza.quote.data

/**
 * One page of the option bulk (block) orders.
 */
data class OptionBulkOrderResponse(
    val ret: Int? = null,
    val serverTime: Long? = null,
    val data: BulkOrderData
)
