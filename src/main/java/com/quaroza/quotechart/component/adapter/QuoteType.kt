package com.quaroza.quotechart.component.adapter

import com.quaroza.quote.data.UsLv2DataSource

/**
 * One data source the US order book can show (Arca, overnight, TotalView): whether the account
 * has the permission for it, and whether the device is limited to a reduced view of it (a limited
 * source is not offered in the switch).
 */
data class QuoteType @JvmOverloads constructor(
    val dataSource: UsLv2DataSource,
    val hasPermission: Boolean,
    val limited: Boolean = false,
) {
    /** Whether choosing this source shows quotes (the permission is there and it is not limited). */
    fun hasQuotePermission(): Boolean = hasPermission && !limited
}
