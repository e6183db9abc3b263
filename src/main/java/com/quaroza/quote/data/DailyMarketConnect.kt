package com.quaroza.quote.data

/**
 * A null receiver counts as failure; only a ret of exactly 0 counts as success.
 */
fun DailyMarketConnect?.isSuccess(): Boolean = this != null && ret == 0
