package com.quaroza.kernel.data.trade

/**
 * The key an order list is sorted by: newest modification first, then the higher order id. Orders
 * of one bracket or OCA group share their group's key, so the group stays together.
 */
class OrderSortData {
    var lastModifiedTime: Long = 0
    var orderId: Long = 0
    var symbol: String? = null

    fun set(lastModifiedTime: Long, orderId: Long, symbol: String?): OrderSortData {
        this.lastModifiedTime = lastModifiedTime
        this.orderId = orderId
        this.symbol = symbol
        return this
    }

    /**
     * A scratch key per thread, for comparators.
     */
    class Local : ThreadLocal<OrderSortData>() {
        override fun initialValue(): OrderSortData = OrderSortData()
    }

    companion object {
        /**
         * The key of an order in no group; never changed.
         */
        @JvmField
        val NONE = OrderSortData()
    }
}
