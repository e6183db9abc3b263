/*
 * Holds a weekly ranking as an optional list that is null when absent.
 */
package com.quaroza.kernel.data.fund

data class WeeklyRank(val items: List<RanksItem>? = null)
