package base.stock.tiger.trade.data.campaign

import base.stock.data.config.ColorConfigs

/**
 * Holds cashback amounts as strings and picks the color for the period amount from its sign.
 */
class DebitCardCashbackOverview {
    /** 返现总金额 */
    var total_cashback: String? = null
    /** 待赎回金额 */
    var to_be_redeemed: String? = null
    /** 周期返现金额 */
    var period_cashback: String? = null

    fun getPeriodColor(): Int {
        // Null or exactly "0" gives 0.0, a leading minus gives -1.0, and anything else gives 1.0,
        // so "0.00" counts as positive.
        return ColorConfigs.getColor(if (period_cashback == null || period_cashback == "0") {
            0.0
        } else {
            if (period_cashback!!.startsWith("-")) {
                -1.0
            } else {
                1.0
            }
        })
    }
}
