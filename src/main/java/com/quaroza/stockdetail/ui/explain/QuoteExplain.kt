/*
 * Provides two help blocks for the instantaneous market-data section, one for CN quotes and one
 * for US/HK quotes. Both use the same title and subtitle resources and differ only in their entry
 * lists. Each builder calls its public list function, which returns a new list per call.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.ExplainText
import com.quaroza.stockdetail.R

object QuoteExplain {
    fun getQuoteExplain_CN(): ExplainText {
        return ExplainText(
                title = R.string.common_market_data_change_info,
                subTitle = R.string.common_the_section_is_instantaneous_information,
                explains = getCNPortraitExplain())
    }

    fun getQuoteExplain_USHK(): ExplainText {
        return ExplainText(
                title = R.string.common_market_data_change_info,
                subTitle = R.string.common_the_section_is_instantaneous_information,
                explains = getUSHKPortraitExplain())
    }

    /**
     * Holds only the turnover-rate entry, with no chart legend.
     */
    fun getCNPortraitExplain(): MutableList<Explain> {
        val res = mutableListOf<Explain>()
        res.add(Explain(title = Explain.Str(R.string.common_to_rate),
                explain = Explain.Str(R.string.common_the_to_rate_inventory_turnover_1)))
        return res
    }

    /**
     * Chart legend first, then the same turnover-rate entry the CN list uses, so a change to that
     * string resource shows in both blocks.
     */
    fun getUSHKPortraitExplain(): MutableList<Explain> {
        val res = mutableListOf<Explain>()
        res.add(Explain(title = Explain.Str(R.string.common_chart_legend),
                explain = Explain.Str(R.string.common_the_two_ends_of_the)))
        res.add(Explain(title = Explain.Str(R.string.common_to_rate),
                explain = Explain.Str(R.string.common_the_to_rate_inventory_turnover_1)))
        return res
    }
}
