/*
 * Returns the latest-report date TextView found by id in the holder's item view, looking it up
 * again on each call.
 */
package com.quaroza.stockdetail.ui.fragment

import android.widget.TextView
import com.quaroza.stockdetail.R

/**
 * txtDate 自动查找器
 */
internal class LatestReportDateFinder(
    private val holder: CommonStockDetailFinanceFragment.LatestReportHolder2
): ()->TextView {
    override fun invoke(): TextView {
        return holder.itemView.findViewById(R.id.tv_latest_finance_date)
    }
}
