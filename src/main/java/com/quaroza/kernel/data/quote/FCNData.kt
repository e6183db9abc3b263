/*
 * Groups optional FCNItem entries with an effective time and coupon text.
 */
package com.quaroza.kernel.data.quote

data class FCNData(
    val structuredProducts: List<FCNItem>?,
    val effectiveTime: Long,
    val couponPercentageText: String
)
