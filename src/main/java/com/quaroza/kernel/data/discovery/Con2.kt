package com.quaroza.kernel.data.discovery

import android.text.TextUtils

/**
 * Display and matching helpers for one condition value, holding numeric bounds or text values.
 */
data class Con2(
        var n: String? = null,
        val max: Double?       = null,
        val min: Double?       = null,
        val vs: List<String>? = null,
        val v: String?        = null,
        var bool: Boolean?        = null,
        val cl: String?     = null,
        var pe: String? = null,
        var pes: String? = null
) {

    /** A condition on a single value, e.g. the screener type or market (sent as v). */
    constructor(type: String?) : this(v = type)

    /** A condition matching any of the values (sent as vs). */
    constructor(valueList: List<String>?) : this(vs = valueList)

    /** A yes / no condition (sent as bool), e.g. "only my watch list". */
    constructor(watchlist: Boolean?) : this(bool = watchlist)

    /**
     * Shows the vs list when it has items, otherwise the bool text, which prints "null" when
     * unset.
     */
    override fun toString(): String {
        if (vs != null && vs.isNotEmpty()) return vs.toString()
        return "${bool}"
    }

    /**
     * The first filled field wins in the order n, vs, v, then bounds. E.g. min=1.0, max=5.0 gives
     * "1.0~5.0"; max=5.0 alone gives "≤5.0".
     */
    fun format(separator: String = ""): String {
        if(!TextUtils.isEmpty(n)) return "$separator$n"
        if (vs != null && vs.isNotEmpty()) return "$separator${vs.joinToString { it }}"
        if (!TextUtils.isEmpty(v)) return "$separator$v"
        if (min != null && max != null) return "$separator$min~$max"
        if (min == null && max != null) return "${separator}≤$max"
        if (max == null && min != null) return "${separator}≥$min"
        return ""
    }

    /**
     * Matches on full equality, on equal non-null v, or on matching min/max
     * bounds.
     */
    fun equals2(other: Con2): Boolean {
        return if (this == other) true
        else if (v != null && v == other.v) true
        else max == null && other.max == null && min == other.min
                || min == null && other.min == null && max == other.max
                || min == other.min && max == other.max
    }
}
