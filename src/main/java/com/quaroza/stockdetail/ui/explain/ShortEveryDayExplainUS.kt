/*
 * Returns three entries for US daily short selling, in this order: daily short volume, open short
 * interest and a closing description entry.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stockdetail.R

object ShortEveryDayExplainUS {
    /**
     * 美股代码
     */
    fun getUShortSellingExplain(): MutableList<Explain> {
        // Built fresh per call, so callers may modify the returned list freely.
        val explains = mutableListOf<Explain>()
        explains.add(Explain(title = Explain.Str(R.string.common_daily_short_vol),
                explain = Explain.Str(R.string.common_total_shares_sold_short)))
        explains.add(Explain(title = Explain.Str(R.string.common_open_short_interest),
                explain = Explain.Str(R.string.common_open_short_position_short)))
        explains.add(Explain(title = Explain.Str(R.string.common_description_1),
                explain = Explain.Str(R.string.common_a_larger_number_of_short)))
        return explains
    }
}
