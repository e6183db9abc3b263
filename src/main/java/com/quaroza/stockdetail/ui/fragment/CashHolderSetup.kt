/*
 * Sets up an AbsFinanceHolder for the cash-flow section with index type 2 and the view under
 * R.id.layout_cash. It also gives the holder the fragment, its stockDetail, three index labels,
 * the cash period saved in QuotePrefs, and the detail, share and index-click actions.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.quote.QuotePrefs
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.viewHolder.AbsFinanceHolder

class CashHolderSetup(private val fragment: CommonStockDetailFinanceFragment) :
    (AbsFinanceHolder) -> Unit {

    override fun invoke(holder: AbsFinanceHolder) {
        holder.indexType = 2
        holder.itemView = fragment.requireView().findViewById(R.id.layout_cash)
        holder.frag = fragment

        holder.stockDetail = fragment.stockDetail

        holder.indexes = listOf(R.string.common_cfo, R.string.common_cfi, R.string.common_cff)

        holder.periodId = QuotePrefs.getCashPeriodId()
        // Saves the chosen period back to QuotePrefs so the next setup restores it.
        holder.onPeriodSelect = { QuotePrefs.setCashPeriodId(it) }

        holder.onDetailClick(CashDetailClickAction(fragment))

        holder.onShare(CashShareAction)

        holder.onIndexClick(CashIndexClickAction)
    }

}
