package com.quaroza.kernel.data.quote

/** Option data sent with a stock's detail: today's large option orders in the stock. */
class StockDetailOptionData {
    var bulkOrders: List<BulkOrder>? = null
}
