/*
 * Nullable detail for a named evaluation: Long dates, titles and IndicatorInfo entries.
 */
package com.quaroza.quote.data

data class CapabilityDetail(
    val dates: List<Long>?,
    val evaluation: String?,
    val indicatorInfos: List<IndicatorInfo>?,
    val name: String?,
    val title: List<String>?
)
