package com.quaroza.kernel.data

/**
 * Revenue split of one reporting period in the main-business summary: the year and period
 * ("firstQuarter", "interim", "thirdQuarter", "annual", ...) and the segments (business lines or
 * regions) with their revenue and share.
 */
data class IncomesBean(
    val statementYear: Int = 0,
    val period: String = "",
    val currency: String? = null,
    val items: List<SegmentValuesBean>? = null,
) {
    /** Key of the period kept in prefs to reselect it later, e.g. "2023annual". */
    fun toYearPeriod(): String = "$statementYear$period"
}

/** One segment of a period's revenue: its name, revenue and share (0..1) of the total. */
data class SegmentValuesBean(
    val name: String? = null,
    val value: Double = 0.0,
    val percent: Double = 0.0,
)
