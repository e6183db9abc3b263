/*
 * Hosts a single child, ETFMaterialFragment, inside sub_tab_container and hides the sub-tab
 * chooser. onResume installs the child with the current contract, and onRefresh and onUIRender are
 * forwarded to it. Before the first onResume, currentFragment is null, so refresh and render do
 * nothing.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.gone
import base.stock.tools.lazyFind

import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

class StockDetailAboutFragment: BaseStockDetailFragment() {

    override val rootLayoutId: Int = R.layout.fragment_detail_sub_tab_container
    private val singleChoiceView: SingleChoiceView by lazyFind(R.id.single_choice_sub_tab)
    private val detailMaterialFragment: ETFMaterialFragment by lazy { ETFMaterialFragment() }
    var currentFragment: BaseStockDetailFragment? = null

    override fun onResume() {
        super.onResume()
        gone(singleChoiceView)

        // The same lazily created instance is reused on every resume. The contract is copied
        // before the swap, and commitNow attaches the child synchronously before onResume returns.
        currentFragment = detailMaterialFragment
        currentFragment?.contract = contract
        currentFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.sub_tab_container, it)
                .commitNow()
        }
    }

    override fun onRefresh() {
        currentFragment?.run {
            // The latest contract is passed on before each refresh, so the child never refreshes
            // with a stale contract.
            contract = this@StockDetailAboutFragment.contract
            refresh()
        }
    }

    override fun onUIRender() {
        currentFragment?.onUIRender()
    }
}
