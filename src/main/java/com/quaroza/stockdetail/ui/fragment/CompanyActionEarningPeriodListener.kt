/*
 * Hands a period chosen in the earnings view to the fragment and reloads its finance close-change
 * data.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.action.ui.fragment.CompanyActionEarningFragment

class CompanyActionEarningPeriodListener(private val fragment: USStockDetailMaterialFragment)
    : CompanyActionEarningFragment.EarningViewHolder.OnPeriodChangedListener
{
    override fun onPeriodChanged(viewHolder: CompanyActionEarningFragment.EarningViewHolder, period: String?) {
        // The period is stored first because the load that follows reads it from the fragment.
        fragment.financeCloseChangePeriod = period
        fragment.loadFinanceCloseChange()
    }
}
