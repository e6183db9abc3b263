package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.viewHolder.AbsFinanceHolder

/**
 * The question mark of the finance-analysis card: explains the indices it shows (EPS, book value
 * per share, current and quick ratio, ROE, ROA, gross and net margin).
 */
internal class FinanceAnalysisDescClick(private val holder: AbsFinanceHolder) : () -> Unit {
    override fun invoke() {
        MessageDialogs.showMessage(holder.itemView.context, R.string.common_financial_analysis,
            R.string.common_financial_analysis_indices_explained).show()
    }
}
