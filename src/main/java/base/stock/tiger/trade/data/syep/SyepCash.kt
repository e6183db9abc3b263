package base.stock.tiger.trade.data.syep

import base.stock.tools.NumberUtil

/**
 * Interest earned from lending the user's shares: received so far and accrued but not yet paid.
 */
class SyepCash {
    private var currency: String? = null
    var receivedInterest: Double = Double.NaN
    var accruedInterest: Double = Double.NaN

    fun getCurrency(): String? = currency

    val interestString: String
        get() = NumberUtil.formatPriceWithSign(receivedInterest)

    val accruedInterestString: String
        get() = NumberUtil.formatPriceWithSign(accruedInterest)
}
