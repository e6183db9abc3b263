/*
 * Switches the holding-ratio and change-summary sections when the single-choice control changes.
 * Position 0 shows the ratio layout and position 1 shows the summary. When neither side has data,
 * the choice control, both layouts and the holder's column view are all hidden.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.View
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

class HKStockThroughHoldingChoiceListener(
    private val ratio: MaterialTabData.HKStockThroughHolding?,
    private val change: MaterialTabData.OrganizationHolding?,
    private val layoutHoldingRatio: View,
    private val layoutChangeSummary: View,
    private val singleChoice: SingleChoiceView,
    private val holder: StockDetailAnalysisFragment.HKStockThroughHoldingViewHolder) : SingleChoiceView.OnChoiceChangedListener {
    override fun onChoiceChanged(pos: Int, byUser: Boolean) {
        // Because && binds tighter than ||, gone is true only when ratio has no items and change
        // has no summary, for example when ratio is null and change.summary is empty.
        val gone: Boolean = !(ratio != null && !CollectionUtil.isEmpty(ratio.items)
                || change != null && !CollectionUtil.isEmpty(change.summary))
        ViewUtil.setVisibleOrGone(layoutHoldingRatio, !gone && pos == 0)
        ViewUtil.setVisibleOrGone(layoutChangeSummary, !gone && pos == 1)
        ViewUtil.setVisibleOrGone(singleChoice, !gone)
        ViewUtil.setVisibleOrGone(holder.itemView.findViewById<View>(R.id.column_hk_stock_through_holding), !gone)
    }

}
