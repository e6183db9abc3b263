/*
 * Filters conditions by an optional predicate, then joins each one's format() text with " | ".
 */
@file:JvmName("ScreenerStrategyResponseKt")

package com.quaroza.kernel.data.discovery

fun List<Condition>.formatConditions(predicate: ((Condition) -> Boolean)? = null): String {
    return this.let { if (predicate == null) it else it.filter(predicate) }
        .joinToString(separator = " | ", transform = { it.format() })
}
