/*
 * Groups the sections of a crypto market response; every section is nullable and defaults to null.
 */
package com.quaroza.kernel.data.quote

data class CryptoMarketResponse(
    var tops: List<CryptoBriefData>? = null,
    var popular: CryptoDataResponse? = null,
    var exploreMore: List<ExploreMoreItem>? = null,
    var ranking: CryptoDataResponse? = null,
    var averageReturn: CryptoDataResponse? = null
)
