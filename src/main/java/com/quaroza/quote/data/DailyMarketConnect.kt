@file:OptIn(ExperimentalContracts::class)

package com.quaroza.quote.data

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * The connect quota figures of a market: the same reply as MarketConnect, read for its minute and
 * daily quota balance.
 */
typealias DailyMarketConnect = MarketConnect

/**
 * A null receiver counts as failure; only a ret of exactly 0 counts as success.
 */
fun DailyMarketConnect?.isSuccess(): Boolean {
    contract { returns(true) implies (this@isSuccess != null) }
    return this != null && ret == 0
}
