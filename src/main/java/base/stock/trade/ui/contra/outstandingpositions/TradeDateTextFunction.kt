/*
 * Builds a trade date label from the localized trade date string, a colon and a space, then the
 * timestamp as formatted by TimeUtil.toDate.
 */
package base.stock.trade.ui.contra.outstandingpositions

import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.trade.ui.R

internal object TradeDateTextFunction : (Long) -> String {
    override fun invoke(tradeDate: Long): String {
        return ResourceUtil.getString(R.string.mobile_comm_common_trade_date) + ": " +
                TimeUtil.toDate(tradeDate)
    }
}
