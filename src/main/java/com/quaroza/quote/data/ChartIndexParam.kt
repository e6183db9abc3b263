package com.quaroza.quote.data

/**
 * One parameter of an indicator as its setting screen edits it: its name, allowed range, current
 * value (tempValue the value being typed), whether its line is checked (1) and the value an
 * emptied field falls back to.
 */
data class ChartIndexParam(
    val name: String,
    val min: Int = 0,
    val max: Int = 0,
    var value: Int = 0,
    var tempValue: Int = value,
    /** 1 when the line of this parameter is shown (checked), 0 when hidden. */
    var checked: Int = 1,
    val default: Int = value,
    /** A section title row of the settings list rather than a parameter. */
    val isTitle: Boolean = false,
)
