/*
 * Each call looks up the TextView with id tv_latest_finance_eps in the holder's item view, and
 * nothing is cached.
 */
package com.quaroza.stockdetail.ui.fragment

import android.widget.TextView
import com.quaroza.stockdetail.R

internal class LatestReportHolder2TxtEpsTitle(private val holder: CommonStockDetailFinanceFragment.LatestReportHolder2) : () -> TextView {
    override fun invoke(): TextView {
        return holder.itemView.findViewById(R.id.tv_latest_finance_eps)
    }
}
