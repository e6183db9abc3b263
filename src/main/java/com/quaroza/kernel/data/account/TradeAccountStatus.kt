package com.quaroza.kernel.data.account

/**
 * Where a trade account stands: not opened yet, opened, or opened and funded.
 */
enum class TradeAccountStatus {
    UNACCOUNT,
    OPENED,
    FUNDED,
}
