package com.quaroza.kernel.data.quote

/**
 * The states of a regular-investment order, named as the server sends them.
 */
enum class RIOrderStatus {
    PendingNew,
    New,
    Investing,
    Filled,
    Canceled,
    Rejected,
    Expired,
}
