/*
 * Applies a period chosen in the dialog. It updates the holder's current period, index and label,
 * and stores the matching income entry's year period both on the holder and in preferences. It
 * then recomputes the chart data and closes the popup.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.kernel.data.IncomesBean
import com.quaroza.kernel.data.MainBusinessSummary
import com.quaroza.quote.QuotePrefs

/**
 * 主营构成选择时间段后的回调
 */
internal class FinanceSummaryPeriodPicked(
    private val holder: CommonStockDetailFinanceFragment.FinanceSummaryViewHolder,
    private val incomeBeans: List<IncomesBean>?,
    private val pieData: MutableList<PieEntry>,
    private val item: MainBusinessSummary,
    private val pieChartRenderer: PieChartRenderer<PieEntry>
) : (Int, String) -> Unit {
    override fun invoke(position: Int, t: String) {
        holder.curPeriod = t
        // The index is looked up by label, not taken from position, and is -1 if periodAdapterData
        // lacks the label.
        holder.curPeriodIndex = holder.periodAdapterData.indexOf(holder.curPeriod)
        holder.txtPeriod.text = holder.curPeriod
        // position indexes incomeBeans, so both lists must line up. A null incomeBeans makes
        // savedPeriod null and passes null to preferences.
        holder.savedPeriod = incomeBeans?.get(position)?.toYearPeriod()
        QuotePrefs.setMainBusinessPeriod(incomeBeans?.get(position)?.toYearPeriod())
        // The returned sum is discarded here, unlike in FinanceSummaryChoiceListener.
        holder.updateChartData(pieData, item, pieChartRenderer)
        holder.periodPop?.dismiss()
    }
}
