package com.quaroza.quote.data

fun MarketConnectInflow?.isSuccess(): Boolean {
    // A null response counts as failure; only ret 0 means success.
    return this != null && this.ret == 0
}
