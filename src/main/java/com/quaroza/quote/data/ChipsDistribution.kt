/*
 * Parsed by GsonHelper from JSON like the sample below, it holds support, pressure, average price
 * and a list of price/lot entries. Setters are private, so fields are filled only by
 * deserialization. getProfitChipRatio sums lots to give the share at or below a price.
 */
package com.quaroza.quote.data

import base.stock.tools.GsonHelper

// {"support":15.41,"pressure":15.76,"avgPrice":15.59,
// "cumPdfList":[{"price":15.30,"lot":4222982},{"price":15.31,"lot":158200},{"price":5.310,"lot":158200}]}
class ChipsDistribution {
    var support: Double = 0.0
        private set
    var pressure: Double = 0.0
        private set
    var avgPrice: Double = 0.0
        private set
    var symbol: String? = null
        private set
    var date: String? = null
        private set
    var cumPdfList: List<CumPdfListBean>? = null
        private set

    /**
     * 价格不高于 [currentPrice] 的筹码占总筹码的比例
     */
    fun getProfitChipRatio(currentPrice: Double): Double {
        var count = 0.0f
        var currentCount = 0.0f
        cumPdfList?.forEachIndexed { _, cumPdfListBean ->
            if (cumPdfListBean.price <= currentPrice) {
                currentCount += cumPdfListBean.lot.toFloat()
            }
            count += cumPdfListBean.lot.toFloat()
        }
        // Example: lots 4222982 at 15.30 and 158200 at 15.31 with currentPrice 15.305 give
        // 4222982/4381182 ≈ 0.964. A null or empty list gives 0/0, which is NaN.
        return (currentCount / count).toDouble()
    }

    class CumPdfListBean {
        var price: Double = 0.toDouble()
            private set
        var lot: Long = 0
            private set

        companion object {

            fun fromJson(json: String): ChipsDistribution.CumPdfListBean {
                return GsonHelper.fromJson(json, ChipsDistribution.CumPdfListBean::class.java)
            }
        }
    }

    companion object {

        fun fromJson(json: String): ChipsDistribution {
            return GsonHelper.fromJson(json, ChipsDistribution::class.java)
        }
    }
}
