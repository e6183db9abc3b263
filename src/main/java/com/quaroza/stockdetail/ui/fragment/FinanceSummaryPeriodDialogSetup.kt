/*
 * Prepares the period-selection dialog for the main-business summary. It fills the dialog with the
 * holder's period labels and current period. It then registers a FinanceSummaryPeriodPicked
 * callback that gets the same holder, income list, pie data, summary and renderer.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.kernel.data.IncomesBean
import com.quaroza.kernel.data.MainBusinessSummary
import com.quaroza.stock.ui.dialogs.PeriodSelectDialog

/**
 * 初始化显示时间段选择 dialog
 */
internal class FinanceSummaryPeriodDialogSetup(
    private val holder: CommonStockDetailFinanceFragment.FinanceSummaryViewHolder,
    private val incomeBeans: List<IncomesBean>?,
    private val pieData: MutableList<PieEntry>,
    private val item: MainBusinessSummary,
    private val pieChartRenderer: PieChartRenderer<PieEntry>
): (PeriodSelectDialog<String>)->Unit {
    override fun invoke(dialog: PeriodSelectDialog<String>) {
        dialog.init(holder.periodAdapterData, holder.curPeriod)
        // Each setup call builds a new callback bound to the data held by this object.
        dialog.onPeriodSelect(FinanceSummaryPeriodPicked(holder, incomeBeans, pieData, item, pieChartRenderer))
    }
}
