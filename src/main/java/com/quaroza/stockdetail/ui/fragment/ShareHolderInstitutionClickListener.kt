/*
 * Opens the shareholder ranking screen for the institution type that was tapped, using the
 * fragment's context and contract.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.data.quote.fundamental.ShareHolderCount
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stockdetail.ui.adapter.OnItemClickListener

class ShareHolderInstitutionClickListener(
    private val list: ArrayList<ShareHolderCount.DataBean.InstitutionClassifysBean>,
    private val fragment: USStockDetailMaterialFragment) : OnItemClickListener
{
    override fun onItemClick(position: Int) {

        // Only an empty list is skipped, so the position must lie within the list's bounds.
        if (list.isNotEmpty()) {
            Navigations.startShareHolderRankActivity(fragment.context, fragment.contract, list[position].institutionTypeId)
        }
    }
}
