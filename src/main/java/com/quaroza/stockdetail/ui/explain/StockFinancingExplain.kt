/*
 * Builds six margin and short-rate explanation entries, ending with a risk alert and disclaimer,
 * and marks all of them opened before returning.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stockdetail.R

object StockFinancingExplain {
    fun getStockFinancingExplain(): MutableList<Explain> {
        val res = mutableListOf<Explain>()
        // Long initial and maintenance margins come first, then the short pair, then the short
        // reference rate.
        res.add(Explain(title = Explain.Str(R.string.common_long_initial_margin_1),
                explain = Explain.Str(R.string.common_if_you_have_a_margin_4)))
        res.add(Explain(title = Explain.Str(R.string.common_long_maintenance_margin_1),
                explain = Explain.Str(R.string.common_if_you_have_a_margin_1)))
        res.add(Explain(title = Explain.Str(R.string.common_short_initial_margin_1),
                explain = Explain.Str(R.string.common_if_you_have_a_margin_5)))
        res.add(Explain(title = Explain.Str(R.string.common_short_maintenance_margin_1),
                explain = Explain.Str(R.string.common_if_you_have_a_margin_2)))
        res.add(Explain(title = Explain.Str(R.string.common_short_ratereference),
                explain = Explain.Str(R.string.common_the_short_reference_rate_only)))
        res.add(Explain(title = Explain.Str(R.string.common_risk_alert_and_disclaimer),
                explain = Explain.Str(R.string.common_in_order_to_meet_the_1)))
        // Runs after all the adds, so every entry, the disclaimer included, gets opened set to
        // true. An entry added after this line would keep Explain's default.
        res.forEach { it.opened = true }
        return res
    }
}
