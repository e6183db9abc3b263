/*
 * Defines the order page tabs and each tab's title string resource; the companion returns the tab
 * list for a segment, which holds ORDER alone for every segType.
 */
package com.quaroza.stock.order

import androidx.annotation.StringRes
import base.stock.data.SegType

/**
 * 订单页面TAB
 */
internal enum class OrderFragmentType {
    ORDER,
    CONDITION_ORDER;

    @get:StringRes
    val textRes: Int
        get() = when (this) {
            ORDER -> R.string.common_orders
            CONDITION_ORDER -> R.string.common_conditional_order
        }

    companion object {
        fun getOrderFragmentTypes(segType: SegType): List<OrderFragmentType> {
            return listOf(ORDER)
        }
    }
}
