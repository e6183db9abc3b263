/*
 * Holds a profit-and-loss total with its currency and a FundPnlList page, and parses that data
 * from JSON through GsonHelper.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil

data class FundAccumulatedPnl(
        val total: Double = Double.NaN,
        val currency: String? = "",
        val pageInfo: FundPnlList? = null
){
    companion object{
        @JvmStatic
        fun formJson(json: String?): FundAccumulatedPnl? = GsonHelper.fromJson(json, FundAccumulatedPnl::class.java)
    }

    /**
     * Formats total with a sign and two decimals; total defaults to NaN.
     */
    val totalValueString: String
        get() = NumberUtil.formatPriceWithSign(total, 2)
}
