/*
 * Wraps short-selling entry lists into ExplainText blocks for Hong Kong and US stocks, each public
 * builder pairing a title and a second resource with its private list helper. Arguments are passed
 * positionally, so they bind in the order ExplainText declares its parameters.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.ExplainText
import com.quaroza.stockdetail.R

object ShortExplain {

    fun getExplain_HK(): ExplainText {
        return ExplainText(R.string.common_short_date,
        R.string.common_the_section_is_often_used,
        getHKShortSellingExplain())
    }

    fun getExplain_US(): ExplainText {
        // Passes R.string.empty in the second slot, where the Hong Kong block passes its section
        // description.
        return ExplainText(R.string.common_short_data_indicators, R.string.empty,
        getUShortSellingExplain())
    }

    /**
     * 恒生代码
     */
    private fun getHKShortSellingExplain(): MutableList<Explain> {
        val explains = mutableListOf<Explain>()
        explains.add(Explain(title = Explain.Str(R.string.common_short_volume_ratio),
                explain = Explain.Str(R.string.common_formulashort_volume_ratio_the_short)))
        return explains
    }

    /**
     * 美股代码
     */
    private fun getUShortSellingExplain(): MutableList<Explain> {
        // Shares its name with the public list in ShortEveryDayExplainUS but holds different
        // entries: days to cover and short interest. Being private, it does not clash with that
        // function.
        val explains = mutableListOf<Explain>()
        explains.add(Explain(title = Explain.Str(R.string.common_days_to_cover),
                explain = Explain.Str(R.string.common_days_to_cover_current)))
        explains.add(Explain(title = Explain.Str(R.string.common_short_interest),
                explain = Explain.Str(R.string.common_calculation_the_number_of_open)))
        return explains
    }

}
