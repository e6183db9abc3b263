/*
 * Sets up an AbsFinanceHolder for the balance section when invoked on a holder. It gives the
 * holder index type 0, the view under R.id.layout_balance, the fragment and its stockDetail, and
 * the balance period saved in QuotePrefs. It then passes in the share, detail-click, chart, legend
 * and table handlers.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.quote.QuotePrefs
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.viewHolder.AbsFinanceHolder

class BalanceHolderSetup(private val fragment: CommonStockDetailFinanceFragment) :
    (AbsFinanceHolder) -> Unit {

    override fun invoke(holder: AbsFinanceHolder) {
        holder.indexType = 0
        // requireView throws if the fragment has no view yet, so this setup must run only after
        // the fragment's view exists.
        holder.itemView = fragment.requireView().findViewById(R.id.layout_balance)
        holder.frag = fragment

        holder.stockDetail = fragment.stockDetail

        holder.periodId = QuotePrefs.getBalancePeriodId()
        holder.onPeriodSelect = { QuotePrefs.setBalancePeriodId(it) }

        holder.onShare(BalanceHolderShareSheet)

        holder.onDetailClick(BalanceHolderSheetClick(fragment))

        holder.onUpdateChart(BalanceHolderChartHighlight(holder))

        holder.onUpdateLegend(BalanceHolderLegend(holder))

        holder.onUpdateTable(BalanceHolderTableQuarters(holder, fragment))
    }

}
