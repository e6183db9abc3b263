/*
 * Wraps a return code, a server time and a nullable list of AllOptionsItem entries.
 */
package com.quaroza.quote.data

data class AllOptionsResponse(
        val ret: Int?,
        val serverTime: Long?,
        val items: List<AllOptionsItem>?
)
