/*
 * Holds an optional page of paid records, each with currency, date and interest amount.
 */
package base.stock.tiger.trade.data.syep

import base.stock.tools.NumberUtil

class SyepPaid {
    var records: SyepPage<Item>? = null

    class Item {
        var currency: String? = null
        /**
         * Each read turns every dash into a slash; the stored text is unchanged.
         */
        var paidDate: String? = null
            get() = field?.replace("-", "/")
        /**
         * Stays NaN unless assigned; interestString formats it with a sign on each read.
         */
        var interest: Double = Double.NaN

        val interestString: String
            get() = NumberUtil.formatPriceWithSign(interest)

    }
}
