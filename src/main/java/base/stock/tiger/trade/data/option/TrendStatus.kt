/*
 * Lists three trend directions that select template lists, each with a localized label from string
 * resources.
 */
package base.stock.tiger.trade.data.option

import base.stock.tiger.trade.R
import base.stock.tools.ResourceUtil

enum class TrendStatus {
    GO_UP,
    GO_DOWN,
    STAY_NEUTRAL;

    fun getString() : String {
        return when(this) {
            GO_UP -> ResourceUtil.getString(R.string.common_rise_3)
            // STAY_NEUTRAL takes the else branch.
            GO_DOWN -> ResourceUtil.getString(R.string.common_fall_3)
            else -> ResourceUtil.getString(R.string.common_stay_neutral)
        }
    }
}
