/*
 * Builds the request body for an industry valuation comparison: formParam wraps each code in its
 * own Item, keeping the caller's order and any duplicates.
 */
package com.quaroza.analysis.data

//行业估值对比
class IndustryCompareParam {
    class Item {
        var bkCode: String? = null
    }

    var items: List<Item>? = null

    companion object {
        @JvmStatic
        fun formParam(bkCodes: List<String>?): IndustryCompareParam {
            val param = IndustryCompareParam()
            // A null list leaves items null, while an empty list gives an empty items list.
            param.items = bkCodes?.map { bkCode ->
                Item().apply {
                    this.bkCode = bkCode
                }
            }
            return param
        }
    }
}
