/*
 * Records the selected pager fragment as the owner's current fragment and gives it the owner's
 * contractInfo; the cast throws for any other fragment type.
 */
package com.quaroza.stockdetail.ui.fragment

import androidx.fragment.app.Fragment

import com.quaroza.stock.interfaces.BaseStockDetailFragment

internal class ViewPagerFragmentSelected(
    private val owner: StockDetailPortraitFragment,
) : (Fragment) -> Unit {
    override fun invoke(it: Fragment) {
        owner.currentFragment = it as BaseStockDetailFragment
        it.contractInfo = owner.contractInfo
    }
}
