package com.quaroza.kernel.data.account

/**
 * A trading authority of an account as the account server lists it: a product ("STK", "OPT",
 * ...) in a market ("US", "HK", ...), and whether long positions are allowed.
 * Field names follow the server's JSON.
 */
data class Authority(
    val trade_market: String = "",
    val trade_product: String = "",
    val long: Boolean = false,
    val short: Boolean = false,
)
