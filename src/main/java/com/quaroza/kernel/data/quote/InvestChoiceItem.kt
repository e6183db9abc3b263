package com.quaroza.kernel.data.quote

/** A choice of an invest filter: [n] the label shown, [v] the value sent ("ALL" = no filter). */
data class InvestChoiceItem(
    val n: String? = null,
    val v: String = "",
)
