package base.stock.tiger.trade.data.omnibus

import base.stock.tools.GsonHelper

/**
 * The statement periods the account can choose from: the presets and one range per month.
 */
class BillDateRangeSelector {
    var nearly1week: BillDateRange? = null
    var nearly3months: BillDateRange? = null
    var nearly1Year: BillDateRange? = null
    var sinceThisYear: BillDateRange? = null
    var monthsList: List<BillDateRange>? = null

    companion object {
        @JvmStatic
        fun fromJson(json: String?): BillDateRangeSelector? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, BillDateRangeSelector::class.java)
    }
}
