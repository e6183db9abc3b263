package com.quaroza.kernel.data.fund

/** A point of a fund's net-asset-value history (for the small NAV line of a fund card): day (ms) and NAV. */
data class NavItem(
    val date: Long = 0L,
    val nav: Double = 0.0,
)
