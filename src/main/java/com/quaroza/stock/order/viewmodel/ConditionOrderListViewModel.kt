package com.quaroza.stock.order.viewmodel

import base.stock.tiger.trade.data.RequestOrdersParams

/**
 * The conditional orders of an omnibus account: the order list asked for conditional orders only,
 * with their extra status "waiting for the trigger".
 */
class ConditionOrderListViewModel : BaseOrderListViewModel() {

    override val orderStatusList = listOf(
        OrderStatus.ALL.name,
        OrderStatus.PENDING_TRIGGER.name,
        OrderStatus.ACTIVE.name,
        OrderStatus.FILLED.name,
        OrderStatus.INACTIVE.name
    )

    override fun addCommonParams(params: RequestOrdersParams) {
        super.addCommonParams(params)
        params.isConditionalOrder = true
    }
}
