/*
 * Bundles nullable call and put data with market, symbol, expiry and an optional underlying quote.
 */
package com.quaroza.kernel.data.quote

data class ZeroDayToExpireOptions(
    val underlyingQuote: UnderlyingQuote?,
    val market: String,
    val symbol: String,
    val expiry: Long,
    val call: CallPutData?,
    val put: CallPutData?
)
