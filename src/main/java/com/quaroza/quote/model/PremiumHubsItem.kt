/*
 * A nullable code and id pair, used in PremiumsResponseData.premiumHubs.
 */
package com.quaroza.quote.model

data class PremiumHubsItem(
    val code: String?,
    val id: Int?
)
