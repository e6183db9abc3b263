package com.quaroza.kernel.data.quote

/**
 * A frequency a stock regular-investment plan may run at ("DAY", "WEEK", "WEEK2", "MONTH") and the
 * days it may run on (weekdays 1..5 for weekly plans, 1..28 for monthly ones).
 */
data class Frequency(
    val freq: String = "",
    val days: List<Int>? = null,
    val defaultDay: Int? = null,
)

/**
 * The back-tested return shown on the plan page: investing [amount] every [freq] for [years]
 * years would have returned [returnRate].
 */
data class DisplayReturn(
    val amount: Double? = null,
    val freq: String? = null,
    val years: Int? = null,
    val returnRate: Double? = null,
    val totalInvested: Double? = null,
    val totalValue: Double? = null,
    val currency: String? = null,
)

/** The agreement the user signs for stock regular investment: its id, link and text. */
data class Protocol(
    val protocolId: Long = 0,
    val link: String? = "",
    val description: String? = "",
)
