/*
 * Builds the flow section's help as one ExplainText holding a title, a subtitle and the single
 * chart-legend entry made by the private helper.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.ExplainText
import com.quaroza.stockdetail.R

object PhotoExplain {
    /**
     * An expression body, so every call builds new objects. The nested capital-flow block in
     * extraExplain gets an empty explains list, so it carries only its title and subtitle.
     */
    fun getExplain_Photo() = ExplainText(title = R.string.common_flow,
            subTitle = R.string.common_this_section_is_designed_to,
            explains = getPhotoExplain(),
            extraExplain = mutableListOf(
                    ExplainText(title = R.string.common_capital_flow,
                            subTitle = R.string.common_each_execution_price_is_compared, explains = mutableListOf())
            ))

    private fun getPhotoExplain(): MutableList<Explain> {
        val photoExplain = mutableListOf<Explain>()
        photoExplain.add(Explain(title = Explain.Str(R.string.common_chart_legend),
                explain = Explain.Str(R.string.common_the_threshold_is_calculated_using)))
        return photoExplain
    }
}
