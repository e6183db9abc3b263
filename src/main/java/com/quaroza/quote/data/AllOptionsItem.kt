/*
 * Immutable record of one option symbol with its strikes and expiry, where every field may be
 * null.
 */
package com.quaroza.quote.data

data class AllOptionsItem(
        val symbol: String?,
        val strikes: List<String>?,
        val isMonth: Boolean?,
        val expiry: Long?
)
