/*
 * Returns the two analyst-rating explanation entries, methodology then star rating, in a new list
 * with both marked opened.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stockdetail.R

object TipranksAnalystGradeExplain {
    fun getTipranksAnalystGradeExplain(): MutableList<Explain> {
        val res = mutableListOf<Explain>()
        res.add(Explain(title = Explain.Str(R.string.common_analyst_rating_methodology),
                explain = Explain.Str(R.string.common_the_consensus_is_calculated_with)))
        res.add(Explain(title = Explain.Str(R.string.common_analyst_star_rating),
                explain = Explain.Str(R.string.common_each_analyst_will_be_ranked)))
        // Set after both adds, so an entry appended later would not be opened.
        res.forEach { it.opened = true }
        return res
    }
}
