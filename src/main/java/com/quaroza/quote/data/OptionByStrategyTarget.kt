/*
 * Option target whose strike, expiry and right stay reassignable after construction.
 */
package com.quaroza.quote.data

data class OptionByStrategyTarget(
        val symbol: String?,
        val trade: String?,
        var strike: Double?,
        var expireDate: Long?,
        var right: String?
)
