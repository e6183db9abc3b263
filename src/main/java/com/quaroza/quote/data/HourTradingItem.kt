/*
 * Contract subclass carrying only a nullable latest-time string and a nullable tag.
 */
package com.quaroza.quote.data

import base.stock.data.contract.Contract

data class HourTradingItem(
    val latestTime: String?,
    val tag: String?
) : Contract()
