/*
 * Builds the fragment for one tab type on demand: asks the owner to create it, then copies the
 * owner's contractInfo into it.
 */
package com.quaroza.stockdetail.ui.fragment

import android.app.Activity

import base.stock.app.BaseFragment

import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar

internal class TabSelectionFragmentFactory(
    private val owner: StockDetailPortraitFragment,
    private val type: StockInfoTabBar.TabType,
) : (Activity) -> BaseFragment? {

    override fun invoke(activity: Activity): BaseFragment? =
        (owner.initFragmentByTab(type) as? BaseStockDetailFragment)?.apply {
            contractInfo = owner.contractInfo
        } as BaseFragment?
}
