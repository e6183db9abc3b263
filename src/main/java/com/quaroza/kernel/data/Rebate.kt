package com.quaroza.kernel.data

/**
 * A fee waiver on an order (Order.rebates, keyed by RebateType name): its state (a RebateStatus
 * name) and the amount waived.
 */
class Rebate {
    var status: String? = null
    var amount: Double = 0.0
}

/**
 * The kinds of fee waiver an order can carry.
 */
enum class RebateType {
    COMMISSION_FREE,
    ORDER_REBATE,
}
