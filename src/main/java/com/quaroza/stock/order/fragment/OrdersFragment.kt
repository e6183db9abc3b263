/*
 * Shows an order list split into four pages (all, active, filled, canceled) in a ViewPager2 that
 * the user cannot swipe. The pages are driven by a filter view whose menus pick the status, the
 * security type and the dates. Fragment arguments, or else the host activity's intent, seed an
 * activity-scoped order-list view model in extraArgument before the pages and filter menu are
 * built. Each public setter changes the filter view or the view model, then asks only the page now
 * shown to reload.
 */
package com.quaroza.stock.order.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.stock.order.R
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel.OrderStatus
import com.quaroza.stock.order.viewmodel.OmniOrderListViewModel
import com.quaroza.stock.order.viewmodel.VirtualIBOrderListViewModel
import com.quaroza.stock.order.widget.OrderFilterView
import com.quaroza.stock.ui.BaseLoaderFragment
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class OrdersFragment : BaseLoaderFragment() {

    private val viewPager: ViewPager2 by lazyFind(R.id.vp_orders)
    private val orderFilterView: OrderFilterView by lazyFind(R.id.order_filter_view)

    private val adapter: OrdersPageAdapter by lazy { OrdersPageAdapter(requireActivity()) }

    private val omniViewModel: OmniOrderListViewModel by activityViewModels()
    private val virtualIBViewModel: VirtualIBOrderListViewModel by activityViewModels()

    /**
     * Not cached: each access reads the trade service's omnibus flag and returns whichever
     * activity-scoped model matches, so sibling fragments of the same activity see the same state.
     */
    private val viewModel: BaseOrderListViewModel
        get() = if (KernelService.getTradeService().isUsingOmnibus) omniViewModel else virtualIBViewModel
    /**
     * Assigned in onViewCreated, so it is unset before then. Pager position i is both fragments[i]
     * and statusList[i], which is what lets a status string be turned into a page index.
     */
    private lateinit var fragments: List<OrderTabListFragment>
    /**
     * Stays empty until onViewCreated, so setOrderStatus called earlier finds no index and does
     * nothing.
     */
    var statusList: List<String> = ArrayList()
        private set
    /**
     * This same list instance goes to the view model's updateSecCodeList and to the second filter
     * menu, so both work on one shared list.
     */
    val secTypeList = arrayListOf<String>()
    private var initStatusIndex: Int = 0

    /**
     * A status that is not in statusList is ignored. If FILLED sits at index 2, menu 1 shows it,
     * the pager jumps to page 2 without animation, and that page reloads.
     */
    fun setOrderStatus(orderStatus: String) {
        val index = statusList.indexOf(orderStatus)
        if (index != -1) {
            orderFilterView.setMenu1SelectItem(orderStatus, orderStatus, false)
            setCurrentItem(index, false)
            reloadCurrentPageData()
        }
    }

    fun setSecType(secType: String) {
        orderFilterView.setMenu2SelectItem(secType, secType, false)
        reloadCurrentPageData()
    }

    /**
     * sinceDate must be epoch milliseconds as a decimal string, because toLong throws
     * NumberFormatException on anything else. The current end date is kept.
     */
    fun setSinceDate(sinceDate: String) {
        viewModel.setDatePeriod(Calendar.getInstance().apply { timeInMillis = sinceDate.toLong() }, viewModel.endDate)
        reloadCurrentPageData()
    }

    fun setEndDate(endDate: String) {
        viewModel.setDatePeriod(viewModel.startDate, Calendar.getInstance().apply { timeInMillis = endDate.toLong() })
        reloadCurrentPageData()
    }

    fun setDatePeriod(sinceDate: String, endDate: String) {
        viewModel.setDatePeriod(
            Calendar.getInstance().apply { timeInMillis = sinceDate.toLong() },
            Calendar.getInstance().apply { timeInMillis = endDate.toLong() }
        )
        reloadCurrentPageData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: it sets searchContract, orderStatus and orderSecType, which the status
        // choice below reads.
        extraArgument()
        fragments = listOf(
            OrdersAllFragment.newInstance(),
            OrdersActiveFragment.newInstance(),
            OrdersFilledFragment.newInstance(),
            OrdersCanceledFragment.newInstance()
        )
        viewPager.adapter = adapter
        // Keeps one page on each side of the current page alive next to it.
        viewPager.offscreenPageLimit = 1
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                hideKeyboard()    //切换界面时隐藏键盘
            }
        })
        statusList = viewModel.orderStatusList
        // When a contract search is active, the status is forced to ALL so orders of every status
        // for that contract are listed.
        var firstFilterStatus: String = if (viewModel.searchContract.tradeKey.isNullOrEmpty()) {
            viewModel.orderStatus
        } else {
            viewModel.orderStatus = OrderStatus.ALL.name
            OrderStatus.ALL.name
        }
        // A stored status that this model does not offer falls back to FILLED, and the model is
        // updated to match.
        if (!statusList.contains(firstFilterStatus)) {
            firstFilterStatus = OrderStatus.FILLED.name
            viewModel.orderStatus = firstFilterStatus
        }
        val initStatus = requireArguments().getString("tab_index", firstFilterStatus)
        // A tab_index argument wins when it is in statusList. If it is missing or unknown, indexOf
        // gives -1 and the page of firstFilterStatus is used.
        initStatusIndex = statusList.indexOf(initStatus).takeIf { it >= 0 } ?: statusList.indexOf(firstFilterStatus)
        viewModel.updateSecCodeList(secTypeList)
        initFilterMenu()
        // Posted so the adapter is attached before the page is set. Swiping is then turned off, so
        // pages change only through the filter menu or setCurrentItem.
        viewPager.post {
            setCurrentItem(initStatusIndex, false)
            viewPager.isUserInputEnabled = false
        }

        // Refreshes the shared list each time the security types change. Only when there is more
        // than one type and the current choice is gone does it select the first type, update menu
        // 2 and reload the page now shown.
        viewModel.secTypeList.observe(viewLifecycleOwner) {
            viewModel.updateSecCodeList(secTypeList)
            if (secTypeList.size > 1 && !secTypeList.contains(viewModel.orderSecType)) {
                viewModel.orderSecType = secTypeList[0]
                orderFilterView.setMenu2ShowStr(viewModel.getSecShowStr(secTypeList[0]))
                val fragment = fragments[viewPager.currentItem]
                if (fragment.isAdded) {
                    fragment.reLoadData()
                }
            }
        }
        // Defaults to true; the date-based newInstance stores false, which hides the filter view.
        val showFilterView = requireArguments().getBoolean("show_filter_view", true)
        orderFilterView.visibleOrGone(showFilterView)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // The loaded types arrive through the secTypeList LiveData observed in onViewCreated.
        viewModel.loadSecTypes()
    }

    /**
     * Dates, sec_type and order_status come from the fragment arguments first and the activity
     * intent second. The contract and the initial search text come only from the intent.
     */
    private fun extraArgument() {
        val startTime = (arguments?.getSerializable("start time") as Date?)
            ?: (activity?.intent?.getSerializableExtra("start time") as Date?)
        val endTime = (arguments?.getSerializable("end time") as Date?)
            ?: (activity?.intent?.getSerializableExtra("end time") as Date?)
        val contract = (Contract.fromString(activity?.intent?.getStringExtra("contract")))
        val initFilterCodeText = activity?.intent?.getStringExtra("initFilterCodeText")
        val secType = arguments?.getString("sec_type") ?: activity?.intent?.getStringExtra("sec_type")
        val orderStatus = arguments?.getString("order_status") ?: activity?.intent?.getStringExtra("order_status")
        // When no date is given, the filter view's default start or end date is used.
        viewModel.setDatePeriod(
            startTime?.let { Calendar.getInstance().apply { time = it } } ?: orderFilterView.defaultStartDate,
            endTime?.let { Calendar.getInstance().apply { time = it } } ?: orderFilterView.defaultEndDate
        )
        viewModel.searchContract = contract ?: Contract("", "")

        // With a contract, the search box shows initFilterCodeText, falling back to the contract's
        // tradeKey, and the type follows the contract. Without one, the saved preference is used.
        if (viewModel.searchContract.tradeKey.isNullOrEmpty().not()) {
            val tradeKey = initFilterCodeText ?: contract?.tradeKey.orEmpty()
            orderFilterView.setSearchText(tradeKey)
            viewModel.orderSecType = contract!!.secTypeString
        } else {
            viewModel.orderSecType = TradePrefs.getOrderListSelectedType()
        }

        // An explicit sec_type or order_status replaces whatever was chosen above.
        if (secType.isNullOrEmpty().not()) {
            viewModel.orderSecType = secType!!
        }
        if (orderStatus.isNullOrEmpty().not()) {
            viewModel.orderStatus = orderStatus!!
        }
    }

    private fun initFilterMenu() {
        // The seg type comes from the future_account argument, else from the intent. The callbacks
        // supply the status and type labels, reload the current page when the filter changes, and
        // move the pager without animation when a status index is picked.
        orderFilterView.setViewModel(viewModel)
            .setMenu1CodeList(R.string.mobile_comm_common_status, statusList)
            .setMenu2CodeList(R.string.mobile_comm_common_type, secTypeList)
            .initFilterMenu(
                arguments?.getString("future_account")?.let { SegType.fromString(it) } ?: getSegType(requireActivity()),
                { viewModel.getOrderStatusStr(it) },
                { viewModel.getSecShowStr(it) },
                { reloadCurrentPageData() },
                { index ->
                    setCurrentItem(index, false)
                }
            )
    }

    /**
     * Pages not yet added are skipped, since only an attached page can reload. After a restore the
     * pager re-adds its saved pages without createFragment, so the shown page is found by its tag.
     */
    private fun reloadCurrentPageData() {
        // Default item ids equal positions, so the tag f2 names the page at index 2.
        val fragment = childFragmentManager.findFragmentByTag("f${viewPager.currentItem}") as? OrderTabListFragment
            ?: fragments[viewPager.currentItem]
        if (fragment.isAdded) {
            fragment.reLoadData()
        }
    }

    /**
     * Uses the child fragment manager and this fragment's lifecycle, so the pages belong to this
     * fragment rather than to the activity.
     */
    private inner class OrdersPageAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(childFragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            // The page count follows statusList, while createFragment indexes the four prebuilt
            // fragments by the same position.
            return statusList.size
        }

        override fun createFragment(position: Int): OrderTabListFragment {
            return fragments[position]
        }
    }

    private fun hideKeyboard() {
        // Hiding is delayed by 300 ms after a page change.
        viewPager.postDelayed({
            ViewUtil.hideKeyboard(viewPager)
        }, 300)
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(item, smoothScroll)
    }

    companion object {
        fun getSegType(activity: Activity?): SegType {
            // Falls back to SEC only when there is no activity or no intent. Otherwise the
            // future_account extra is parsed as given.
            return if (activity != null && activity.intent != null) {
                SegType.fromString(activity.intent.getStringExtra("future_account"))
            } else {
                SegType.SEC
            }
        }

        /**
         * The dates are epoch-millisecond strings stored as Date values, and the filter view is
         * hidden. A null secType or orderStatus is stored as null, so extraArgument falls back to
         * the intent for it.
         */
        fun newInstance(
            orderStatus: String? = null, secType: String? = null,
            sinceDate: String? = null, toDate: String? = null
        ): OrdersFragment {
            val args = Bundle()
            if (sinceDate != null) {
                args.putSerializable("start time", Date(sinceDate.toLong()))
            }
            if (toDate != null) {
                args.putSerializable("end time", Date(toDate.toLong()))
            }
            args.putString("sec_type", secType)
            args.putString("order_status", orderStatus)
            args.putBoolean("show_filter_view", false)
            val fragment = OrdersFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores the seg type by name for initFilterMenu, and the initial page's status string as
         * tab_index.
         */
        fun newInstance(segType: SegType, tabIndex: String?, showFilterView: Boolean = true): OrdersFragment {
            val args = Bundle().apply {
                putString("future_account", segType.name)
                putString("tab_index", tabIndex)
                putBoolean("show_filter_view", showFilterView)
            }
            val fragment = OrdersFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
