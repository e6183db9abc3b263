/*
 * Hosts two child fragments behind a tab bar: position 0 shows a finance fragment and position 1 a
 * material fragment, each created lazily as a CN or non-CN variant depending on the contract. Tab
 * selection and refresh both go through setCurrentFragment, which swaps the chosen child into
 * sub_tab_container with commitNow and then refreshes it. The tab bar is resolved lazily, and its
 * cached value is cleared when the view is destroyed. Rendering and scrolling are delegated to
 * whichever child is current.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.ViewGroup

import base.stock.app.BaseFragment
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IAStockNavigations
import com.quaroza.stock.ui.widget.ScrollableContentFragment
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stockdetail.R

class StockDetailCompanyFragment : BaseStockDetailFragment(), ScrollableContentFragment {

    override val rootLayoutId: Int = R.layout.fragment_company_detail_container

    /**
     * Cleared on every view destruction, so the next access after the view is recreated resolves
     * the tab bar again instead of reusing a detached one.
     */
    private val tabBarType: TabBar by createTabBarLazy()

    /**
     * The contract is read only on first access, so the CN or non-CN choice is fixed for the life
     * of this instance.
     */
    private val financeFragment: BaseStockDetailFragment by lazy {
        if (contract.isCn) IAStockNavigations.getAStockDetailFinanceFragment()
        else CommonStockDetailFinanceFragment()
    }
    /**
     * Null until the first switch, and left unchanged for positions other than 0 and 1.
     */
    var currentFragment: BaseStockDetailFragment? = null

    private val materialFragment: BaseStockDetailFragment by lazy {
        if (contract.isCn) IAStockNavigations.getAStockDetailMaterialFragment()
        else USStockDetailMaterialFragment()
    }

    private fun createTabBarLazy(): Lazy<TabBar> {
        // This runs while the property is being initialised, so it falls back through the
        // alternatives when no activity is attached yet; the !! throws if all three are null.
        val context: Context = (this.activity ?: AndroidUtil.getCurrentActivity() ?: this.context)!!
        return ClearableUnsafeLazyImpl<TabBar>(
            { requireView().findViewById<TabBar>(R.id.tab_bar_headers) },
            { createTabBar(context) }
        ).also { clearable ->
            this.addOnDestroyViewListener(BaseFragment.OnDestroyViewListener { clearable.clear() })
        }
    }

    // Fallback when the view can't be found: builds a TabBar reflectively from its first constructor
    private fun createTabBar(context: Context): TabBar {
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Each constructor parameter whose type accepts the context receives the context, and
        // every other parameter gets a default value; for example, a (Context, AttributeSet)
        // constructor receives (context, default).
        return TabBar::class.java.constructors.first().let {
            it.newInstance(*it.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toTypedArray())
        } as TabBar
    }
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()

        // A null stockDetail counts as non-DLC, so the bar is shown and tab 0 is selected; DLC
        // hides the bar and starts on tab 1.
        val isDlc = stockDetail?.isDlc == true
        tabBarType.visibleOrGone(!isDlc)
        tabBarType.setMyLayoutMode(1)
        tabBarType.currentTab = if (isDlc) 1 else 0

        tabBarType.setTabSelectedListener { _, pos ->
            setCurrentFragment(pos)
            trackStockDetailSwitch()
            logAppBehavior(getAppStatsTabName())
        }
    }

    fun setTabPos(pos: Int) {
        tabBarType.selectTab(pos)
    }

    private fun setCurrentFragment(pos: Int) {
        when (pos) {
            0 -> currentFragment = financeFragment
            1 -> currentFragment = materialFragment
        }
        // These are reassigned on every switch, so a cached child always picks up the current
        // contract; commitNow attaches the child before refresh() is called.
        currentFragment?.contract = contract
        currentFragment?.isNestedScrollEnabled = true
        currentFragment?.let {
            this.childFragmentManager.beginTransaction()
                .replace(R.id.sub_tab_container, it).commitNow()
            it.refresh()
        }

    }

    override fun onRefresh() {
        // Re-runs the full switch for the selected tab, replacing and refreshing the child again.
        setCurrentFragment(tabBarType.currentSelectedPosition)
    }

    override fun onUIRender() {
        currentFragment?.onUIRender()
    }


    override fun getScrollableView(): ViewGroup? {
        // A child that is not a ScrollableContentFragment must have a non-null scrollView, or the
        // !! throws; with no child, the root view is returned.
        return if (currentFragment != null) {
            if (currentFragment is ScrollableContentFragment) {
                (currentFragment as ScrollableContentFragment).scrollableView
            } else {
                currentFragment!!.scrollView!!
            }
        } else {
            this.view as ViewGroup?
        }
    }

    override fun getAppStatsTabName(): String? {
        // Any position other than 0 or 1 yields null.
        return when (tabBarType.currentSelectedPosition) {
            0 -> "公司Tab-财务Tab"
            1 -> "公司Tab-资料Tab"
            else -> null
        }
    }
}
