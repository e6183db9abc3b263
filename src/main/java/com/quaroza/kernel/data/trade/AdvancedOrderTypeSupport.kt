package com.quaroza.kernel.data.trade

/**
 * Both getters recompute on each read; supported needs at least one recognised order type.
 */
class AdvancedOrderTypeSupport {
    // 有效的订单类型字符串
    var availableOrderTypes: List<String>? = null
        get() = field?.filter { OrderType.fromName(it, null) != null }

    // 是否支持高级订单类型
    var supported = false
        get() = field && !availableOrderTypes.isNullOrEmpty()
}

/**
 * The kinds of advanced order a contract may support, the keys of
 * ContractInfo.advancedOrderTypeSupports.
 */
enum class AdvancedOrderTypeSupportKey {
    CONDITIONAL,
    ATTACHED,
    OCA,
    ATTACHED_OCA,
}
