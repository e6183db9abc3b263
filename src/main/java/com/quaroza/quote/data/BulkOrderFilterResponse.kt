package com.quaroza.quote.data

import com.quaroza.kernel.data.quote.FilterIndex

/**
 * The filters offered for the option bulk orders.
 */
data class BulkOrderFilterResponse(
    val ret: Int? = null,
    val data: List<FilterIndex>? = null
)
