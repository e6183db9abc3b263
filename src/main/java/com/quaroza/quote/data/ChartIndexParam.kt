package com.quaroza.quote.data

/**
 * One parameter of an indicator as its setting screen edits it: its name, allowed range, current
 * value (tempValue the value being typed), whether its line is checked (1) and the value an
 * emptied field falls back to.
 */
data class ChartIndexParam(
    val name: String,
    val min: Int,
    val max: Int,
    var value: Int,
    var tempValue: Int,
    var checked: Int,
    val default: Int = value
)
