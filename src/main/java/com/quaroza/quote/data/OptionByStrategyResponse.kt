/*
 * Holds the result of an options strategy query; every field is nullable.
 */
package com.quaroza.quote.data

data class OptionByStrategyResponse(
    val ret: Int?,
    val serverTime: Long?,
    val currentOptionTrade: String?,
    val strategy: OptionByStrategy?,
    val netCredit: Double?,
    val target: OptionByStrategyTarget?
)
