/*
 * Returns the EPS gap value TextView found by id in the holder's item view. Each call does a new
 * findViewById.
 */
package com.quaroza.stockdetail.ui.fragment

import android.widget.TextView
import com.quaroza.stockdetail.R

/**
 * txtEpsGapValue 自动查找器
 */
internal class LatestReportEpsGapValueFinder(
    private val holder: CommonStockDetailFinanceFragment.LatestReportHolder2
): ()->TextView {
    override fun invoke(): TextView {
        return holder.itemView.findViewById(R.id.tv_latest_finance_eps_gap_value)
    }
}
