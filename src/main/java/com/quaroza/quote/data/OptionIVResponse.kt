/*
 * Response wrapper whose fields, including the IVItem list, may all be null.
 */
package com.quaroza.quote.data

data class OptionIVResponse(
        val items: List<IVItem>?,
        val ret: Int?,
        val serverTime: Long?,
        val symbol: String?
)
