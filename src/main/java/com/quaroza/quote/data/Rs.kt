/*
 * Nullable resistance and support price levels; either may be absent.
 */
package com.quaroza.quote.data

data class Rs(
    val resistancePrice: Double?,
    val supportPrice: Double?
)
