/*
 * Returns the unit TextView found by id in the holder's item view. The lookup runs again on every
 * call.
 */
package com.quaroza.stockdetail.ui.fragment

import android.widget.TextView
import com.quaroza.stockdetail.R

/**
 * txt_unit 自动查找器
 */
internal class EarningEstimateTxtUnitFinder(
    private val holder: CommonStockDetailFinanceFragment.EarningEstimateHolder2
): ()->TextView {
    override fun invoke(): TextView {
        return holder.itemView.findViewById(R.id.txt_unit)
    }
}
