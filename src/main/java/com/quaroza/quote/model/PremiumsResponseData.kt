/*
 * One page of premium results with paging counts and hubs. Every field is nullable.
 */
package com.quaroza.quote.model

data class PremiumsResponseData(
    val page: Int?,
    val totalPage: Int?,
    val totalCount: Int?,
    val pageSize: Int?,
    val premiumHubs: List<PremiumHubsItem>?,
    val results: List<PremiumsItem>?
)
