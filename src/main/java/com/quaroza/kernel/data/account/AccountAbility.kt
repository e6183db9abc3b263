package com.quaroza.kernel.data.account

/** One ability of the current account (e.g. SYEP, fractional shares, combo orders) and whether it has it. */
data class AccountAbility(
    val type: String = "",
    val ability: Boolean = false,
)
