/*
 * Returns the period TextView found by id in the holder's item view. findViewById runs again on
 * every call.
 */
package com.quaroza.stockdetail.ui.fragment

import android.widget.TextView
import com.quaroza.stockdetail.R

/**
 * txt_period 自动查找器
 */
internal class EarningEstimateTxtPeriodFinder(
    private val holder: CommonStockDetailFinanceFragment.EarningEstimateHolder2
): ()->TextView {
    override fun invoke(): TextView {
        // If the id is absent, the null result fails Kotlin's non-null return check.
        return holder.itemView.findViewById(R.id.txt_period)
    }
}
