@file:OptIn(ExperimentalContracts::class)

package com.quaroza.quote.data

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

fun MarketConnectInflow?.isSuccess(): Boolean {
    contract { returns(true) implies (this@isSuccess != null) }
    // A null response counts as failure; only ret 0 means success.
    return this != null && this.ret == 0
}

/**
 * The net inflow through a connect over a period, with the index level beside it.
 */
data class MarketConnectInflow(
    val ret: Int = -1,
    val quotaInflow: QuotaInflowBean? = null
) {
    /**
     * One connect (name), the time of its latest update (datetime) and one point per minute or day:
     * the net money flow and the index level (0 when none).
     */
    data class QuotaInflowBean(
        val name: String? = null,
        val datetime: Long = 0L,
        val data: List<DataBean>? = null
    ) {
        data class DataBean(
            val time: Long = 0L,
            val moneyFlow: Double = 0.0,
            val indicesPrice: Double = 0.0
        )
    }
}
