/*
 * Holds an optional page of detail rows, each keeping raw numbers and deriving display text when
 * read.
 */
package base.stock.tiger.trade.data.syep

import base.stock.tools.NumberUtil

class SyepDetails {
    var details: SyepPage<Item>? = null

    class Item {
        var symbol: String? = null
        var nameCN: String? = null
        var currency: String? = null
        /**
         * Each read turns every dash into a slash; the stored text keeps its dashes.
         */
        var lendingDate: String? = null
            get() = field?.replace("-", "/")
        /**
         * These stay NaN unless assigned.
         */
        var quantity: Double = Double.NaN
        var interest: Double = Double.NaN
        var collateralAmount: Double = Double.NaN

        /**
         * Recomputed from interest on every read, so it follows later changes.
         */
        val interestString: String
            get() = NumberUtil.formatPriceWithSign(interest)

    }

}
