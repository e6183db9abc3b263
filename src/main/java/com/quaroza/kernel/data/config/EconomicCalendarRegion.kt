package com.quaroza.kernel.data.config

/**
 * A region of the economic-calendar filter (config "economicCalendarRegion"): its code (e.g.
 * "US", "CN"), display name, and whether it is selected by default.
 */
data class EconomicCalendarRegion(
    val code: String = "",
    val name: String? = null,
    val selected: Boolean = false,
)
