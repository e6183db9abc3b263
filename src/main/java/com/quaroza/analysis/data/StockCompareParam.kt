/*
 * Builds the request body for a stock valuation comparison: formParam wraps each symbol in its own
 * Item, keeping input order and duplicates.
 */
package com.quaroza.analysis.data

class StockCompareParam {
    class Item {
        var symbol: String? = null
    }

    var items: List<Item>? = null

    companion object {
        @JvmStatic
        fun formParam(symbols: List<String>?): StockCompareParam {
            val param = StockCompareParam()
            // A null list leaves items null, while an empty list gives an empty one.
            param.items = symbols?.map { symbol ->
                Item().apply {
                    this.symbol = symbol
                }
            }
            return param
        }
    }
}
