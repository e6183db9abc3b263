/*
 * One entry of PremiumsResponseData.results. Every field is nullable, and most values are kept as
 * strings.
 */
package com.quaroza.quote.model

data class PremiumsItem(
    val symbol: String?,
    val strike: String?,
    val right: String?,
    val expiry: String?,
    val leftDays: Int?,
    val premium: String?,
    val bxmProfitProbability: String?,
    val priceWithinProbability: Double?,
    val market: String?,
    val secType: String?
)
