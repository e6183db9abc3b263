/*
 * Prepares a finance holder for the analysis section. It sets index type 1, binds the holder to
 * the analysis layout and lists eight index labels. The saved period is read from QuotePrefs and
 * written back through onPeriodSelect. Click, share and index handlers come from separate action
 * objects that hold the fragment or the holder.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.quote.QuotePrefs
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.viewHolder.AbsFinanceHolder

internal class FinanceAnalysisHolderSetup(private val fragment: CommonStockDetailFinanceFragment) :
        (AbsFinanceHolder) -> Unit {
    override fun invoke(holder: AbsFinanceHolder) {
        with(holder) {
            indexType = 1
            // requireView throws if the fragment has no view yet or its view is destroyed, so this
            // setup must run while the view exists.
            itemView = fragment.requireView().findViewById(R.id.layout_analysis)

            frag = fragment
            stockDetail = fragment.stockDetail

            indexes = listOf(R.string.mobile_comm_common_eps, R.string.common_bvps,
                    R.string.common_current_ratio, R.string.common_quick_ratio,
                    R.string.common_roe, R.string.common_roa, R.string.common_gross_margin,
                    R.string.common_ni_margin)

            periodId = QuotePrefs.getFinanceAnalysisPeriodId()
            // The setter reference stores each period the user picks, so the next setup starts
            // from the last choice.
            onPeriodSelect = QuotePrefs::setFinanceAnalysisPeriodId

            onDescClick(FinanceAnalysisDescClick(this))
            onDetailClick(FinanceAnalysisDetailClickAction(fragment))
            onShare(FinanceAnalysisShareAction)
            onIndexClick(FinanceAnalysisTabSelectAction(fragment))
        }
    }
}
