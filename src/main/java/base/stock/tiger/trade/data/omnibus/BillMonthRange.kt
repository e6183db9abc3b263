/*
 * A titled group of bill date ranges whose display title can be swapped for a localised label.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tiger.trade.R
import base.stock.tools.ResourceUtil

import org.joda.time.LocalDate

class BillMonthRange(
        val title: String,
        val date: List<BillDateRange>
) {
    /**
     * A title that matches the device's current local year as text becomes "this year"; any other
     * title passes through unchanged.
     */
    fun getFormattedTitle(): String {
        return if (title == LocalDate.now().year.toString())
            ResourceUtil.getString(R.string.common_this_year_2)
        else
            title
    }
}
