/*
 * Turns unusual-option contracts into one flat list, with a header item for each day placed before
 * that day's contracts.
 */
@file:JvmName("OptionAnalysisKt")

package com.quaroza.quote.data

import base.stock.tools.TimeUtil

fun List<UnusualOptionContract>?.toAdapterList(): List<UnusualOptionContract> {
    val adapterList = ArrayList<UnusualOptionContract>()
    // Groups by the MM/dd date in each contract's own time zone and keeps days in first-seen
    // order; a null receiver gives an empty list.
    this?.groupBy { TimeUtil.toString(it.timestamp, "MM/dd", it.timeZone) }?.forEach { (key, value) ->
        adapterList.add(UnusualOptionContract.newGroupItem(key))
        adapterList.addAll(value)
    }
    return adapterList
}
