/*
 * Shows a single fund order list page in a ViewPager2, with a filter view above it whose status
 * and side menus come from an activity-scoped view model. newInstance stores an optional tab index
 * and symbol in the arguments. onViewCreated fills the page list, applies the symbol as a search,
 * and then keeps statusList and sideList in step with the view model's live data. A filter change
 * reloads the page that is currently shown.
 */
package com.quaroza.stock.order.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.lazyFind
import com.quaroza.stock.order.R
import com.quaroza.stock.order.viewmodel.FundOrderListViewModel
import com.quaroza.stock.order.widget.OrderFilterView
import com.quaroza.stock.ui.BaseLoaderFragment

class FundOrdersFragment : BaseLoaderFragment() {

    private val viewPager: ViewPager2 by lazyFind(R.id.vp_orders)
    private val orderFilterView: OrderFilterView by lazyFind(R.id.order_filter_view)

    private val adapter: OrdersPageAdapter by lazy { OrdersPageAdapter(requireActivity()) }
    private val viewModel: FundOrderListViewModel by activityViewModels()
    private val statusList = ArrayList<String>()
    private val sideList = ArrayList<String>()
    private val fragments = ArrayList<OrderTabListFragment>()


    companion object {

        const val TAB_INDEX_ALL = 0

        // Each value is written only when it is usable, so newInstance(null, "") or the default -1
        // leaves the bundle empty.
        fun newInstance(tabIndex: Int? = -1, symbol: String? = null): FundOrdersFragment {
            val instance = FundOrdersFragment()
            val bundle = Bundle()
            instance.arguments = bundle
            if (tabIndex != null && tabIndex >= 0) {
                bundle.putInt("position", tabIndex)
            }
            if (!symbol.isNullOrEmpty()) {
                bundle.putString("symbol", symbol)
            }
            return instance
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fund_orders_mixed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list must be filled before the pager asks for page 0, because createFragment returns
        // fragments[position] directly.
        fragments.add(FundOrderListFragment())

        viewPager.adapter = adapter
        // A missing symbol becomes "", so no search text or contract is set.
        val symbol = arguments?.getString("symbol") ?: ""
        if (symbol.isNotEmpty()) {
            orderFilterView.setSearchText(symbol)
            viewModel.searchContract = Contract(symbol, "")
        }
        // The change is posted so it runs after the current pass. With swiping turned off, only
        // code can change the page.
        viewPager.post { viewPager.currentItem = TAB_INDEX_ALL }
        viewPager.isUserInputEnabled = false

        //初始化过滤
        viewModel.updateFilterCodeList(statusList, viewModel.fundStatusList.value)
        viewModel.updateFilterCodeList(sideList, viewModel.fundSideList.value)
        viewModel.fundStatusList.observe(viewLifecycleOwner, Observer {
            viewModel.updateFilterCodeList(statusList, viewModel.fundStatusList.value)
            // If the chosen status is no longer offered, the first entry is chosen, the page is
            // reloaded if it is attached, and the choice is saved. This needs a non-empty
            // statusList.
            if (!statusList.contains(viewModel.orderStatus)) {
                viewModel.orderStatus = statusList[0]
                if (fragments[TAB_INDEX_ALL].isAdded) {
                    fragments[TAB_INDEX_ALL].reLoadData()
                }
                TradePrefs.setFundOrderListSelectedStatus(statusList[0])
            }
            initFilterMenu()
        })
        // Side changes only refresh sideList and do not rebuild the menu. The !! throws if the
        // live data holds null.
        viewModel.fundSideList.observe(viewLifecycleOwner, Observer { viewModel.updateFilterCodeList(sideList, viewModel.fundSideList.value!!) })
        // This first build uses the lists filled above, before either observer delivers a value.
        initFilterMenu()
    }

    /**
     * Menu codes are turned into labels through the view model, and any filter change calls
     * reloadCurrentPageData.
     */
    private fun initFilterMenu() {
        orderFilterView
            .setViewModel(viewModel)
            .setMenu1CodeList(R.string.mobile_comm_common_status, statusList)
            .setMenu2CodeList(R.string.mobile_comm_common_side, sideList)
            .initFilterMenu(
                segType = SegType.FUND,
                getMenu1ShowStr = { viewModel.getStatusShowValue(it) },
                getMenu2ShowStr = { viewModel.getSideShowValue(it) },
                reloadListener = { reloadCurrentPageData() }
            )
    }

    private fun reloadCurrentPageData() {
        // The current page index is used directly as an index into fragments, so the page count
        // and the list size must stay equal. After a restore the pager re-adds its saved page
        // without createFragment, so the shown page is found by its tag.
        val page = childFragmentManager.findFragmentByTag("f${viewPager.currentItem}") as? OrderTabListFragment
        (page ?: fragments[viewPager.currentItem]).reLoadData()
    }

    /**
     * Pages are owned by childFragmentManager and tied to this fragment's lifecycle, not the
     * activity's.
     */
    private inner class OrdersPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(childFragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            // This must match the single entry added to fragments, which sits at TAB_INDEX_ALL.
            return 1
        }

        override fun createFragment(position: Int): OrderTabListFragment {
            return fragments[position]
        }
    }
}
