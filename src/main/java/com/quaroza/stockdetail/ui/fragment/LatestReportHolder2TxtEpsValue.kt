/*
 * Each call looks up the TextView with id tv_latest_finance_eps_value in the holder's item view,
 * with no caching.
 */
package com.quaroza.stockdetail.ui.fragment

import android.widget.TextView
import com.quaroza.stockdetail.R

internal class LatestReportHolder2TxtEpsValue(private val holder: CommonStockDetailFinanceFragment.LatestReportHolder2) : () -> TextView {
    override fun invoke(): TextView {
        return holder.itemView.findViewById(R.id.tv_latest_finance_eps_value)
    }
}
