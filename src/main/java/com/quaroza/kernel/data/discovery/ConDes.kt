/*
 * Holds the display text of a screening condition, with its bounds kept as strings, and turns it
 * into one short label.
 */
package com.quaroza.kernel.data.discovery

import android.text.TextUtils

data class ConDes(
        var n: String? = null,
        val max: String?       = null,
        val min: String?       = null,
        val vs: List<String>? = null,
        val v: String?        = null,
        val bool: String?         = null,
        var pe: String?       = null
) {
    /** A description that is just a name (shown as n). */
    constructor(name: String?) : this(n = name)

    /**
     * Uses the first source that is set, in the order n, vs, v, then the bounds. For example, min
     * "1" with no max and separator ":" gives ":≥1". Returns "" with no separator when nothing is
     * set.
     */
    fun format(separator: String = ""): String {
        if (!TextUtils.isEmpty(n))  return "$separator$n"
        if (vs != null && vs.isNotEmpty()) return "$separator${vs.joinToString { it }}"
        if (!TextUtils.isEmpty(v)) return "$separator$v"
        if (min != null && max != null) return "$separator$min~$max"
        if (min == null && max != null) return "${separator}≤$max"
        if (max == null && min != null) return "${separator}≥$min"
        return ""
    }
    override fun toString(): String {
        return "ConDes(n=$n, max=$max, min=$min, vs=$vs, v=$v, bool=$bool, pe=$pe)"
    }
}
