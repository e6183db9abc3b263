/*
 * Mutable display state for one pinned section header: region, icon and label resources, currency,
 * totals and the yesterday-PnL flag.
 */
package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R

class PinnedData(var region: Region, var drawableRes: Int, var regionTextRes: Int, var currency: Currency,  var marketValue: Double = 0.0, var pnl: Double = 0.0, var position: Double = 0.0, var showYesterdayPnl: Boolean = false) {

    /**
     * Returns an empty string for Currency.NULL. Otherwise it returns the currency name formatted
     * through common_s_10.
     */
    fun getCurrencyWithBracket(): String {
        return if (Currency.NULL == currency) {
            ""
        } else {
            ResourceUtil.getString(R.string.common_s_10, currency.name)
        }
    }
}
