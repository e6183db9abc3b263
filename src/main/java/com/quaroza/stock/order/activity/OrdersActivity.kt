/*
 * Shows orders in a ViewPager2 backed by three prebuilt fragments (active, filled, canceled), with
 * swiping turned off, so pages change only through the filter view callbacks or code. The
 * companion reads and writes the intent extras callers use to pass segment, contract, security
 * type and a time range. onCreate works out the starting status from the "order_status" extra and
 * the shared view model, maps it to a page index, and posts the switch to that page. The view
 * model feeds both filter menus; when its security-type list changes, the selected type may be
 * reset and the visible fragment reloaded.
 */
package com.quaroza.stock.order.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.lazyFind
import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.order.fragment.OrderTabListFragment
import com.quaroza.stock.order.fragment.OrdersActiveFragment
import com.quaroza.stock.order.fragment.OrdersCanceledFragment
import com.quaroza.stock.order.fragment.OrdersFilledFragment
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel
import com.quaroza.stock.order.viewmodel.VirtualIBOrderListViewModel
import com.quaroza.stock.order.widget.OrderFilterView
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.BaseUltraPtrListFragment
import java.util.Date

class OrdersActivity: BaseStockActivity() {
    companion object {
        /**
         * Returns SEC when there is no activity or intent; otherwise parses the name that
         * addExtra(Intent, SegType) stored.
         */
        @JvmStatic
        fun getSegType(activity: Activity?): SegType =
             if (activity == null || activity.intent == null)
                 SegType.SEC
             else SegType.fromString(activity.intent.getStringExtra(EXTRA_FUTURE_ACCOUNT))

        fun isFutureAccount(activity: Activity?): Boolean =
            getSegType(activity).isFut

        /**
         * Null when there is no activity or intent, otherwise the raw tab_index extra, which may
         * itself be null.
         */
        fun getTabIndex(activity: Activity?): String? =
            if (activity == null || activity.intent == null)
                null else activity.intent.getStringExtra(EXTRA_TAB_INDEX)


        const val EXTRA_FUTURE_ACCOUNT = "future_account"
        const val EXTRA_TAB_SHOW_FILTER_VIEW = "show_filter_view" // 是否显示搜索 tab
        const val EXTRA_INIT_FILTER_CODE_TEXT = "initFilterCodeText" // 初始化搜索文本
        const val EXTRA_IS_FUZZY_SEARCH_FIRST_TIME = "isFuzzySearchFirstTime"

        const val EXTRA_TAB_INDEX = "tab_index"
        const val EXTRA_TAB_ALL = "all"
        const val EXTRA_TAB_ACTIVE = "active"
        const val EXTRA_TAB_ARCHIVE = "archive"
        const val EXTRA_TAB_CANCELED = "canceled"

        fun addExtra(intent: Intent, segType: SegType) {
            intent.putExtra(EXTRA_FUTURE_ACCOUNT, segType.name)
        }

        /**
         * The contract travels as a JSON string under the "contract" key, the same key
         * addOrdersExtra uses.
         */
        fun addExtra(intent: Intent, contract: IBContract?) {
            intent.putExtra("contract", GsonHelper.toJson(contract))
        }

        fun addExtra(intent: Intent, secType: SecType?) {
            intent.putExtra("sec_type", secType?.name)
        }

        /**
         * The contract is written only when non-null, but both dates are always written; the
         * presence of "start time" makes onCreate open the FILLED page.
         */
        fun addOrdersExtra(intent: Intent, contract: Contract?, startTime: Date, endTime: Date) {
            if (contract != null) {
                intent.putExtra("contract", GsonHelper.toJson(contract))
            }
            intent.putExtra("start time", startTime)
            intent.putExtra("end time", endTime)
        }
    }

    private val viewPager: ViewPager2 by lazyFind(R.id.vp_orders)
    private val orderFilterView: OrderFilterView by lazyFind(R.id.order_filter_view)
    private val adapter by lazy { OrdersPageAdapter(this) }
    private val viewModel: VirtualIBOrderListViewModel by viewModels()
    /**
     * Filled from the view model in onCreate; its size is the page count, and each status's index
     * picks the fragment at the same index in fragments.
     */
    private var statusList = listOf<String>()
    private var initStatusIndex = 0
    /**
     * This same list instance is handed to updateSecCodeList and to the second filter menu, and
     * the observer reads it after each update.
     */
    private val secTypeList: ArrayList<String> = arrayListOf()

    /**
     * Built once when the activity is constructed; createFragment hands out these instances
     * instead of new ones.
     */
    private val fragments = listOf(
            OrdersActiveFragment.newInstance(),
            OrdersFilledFragment.newInstance(),
            OrdersCanceledFragment.newInstance()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        if (ElmeRioModel.isUsingVirtual()){
            setTitle(R.string.common_demo_orders)
        }else{
            setTitle(R.string.common_orders)
        }
        setBackEnabled(true)
        setContentView(R.layout.activity_orders)
        statusList = viewModel.orderStatusList
        // Example: with no "order_status" extra, the view model's current status is kept; if that
        // status is not in statusList, FILLED is used and written back.
        val defaultStatus = intent?.getStringExtra("order_status")
        if (!defaultStatus.isNullOrEmpty()) {
            viewModel.orderStatus = defaultStatus
        }
        var orderStatus = viewModel.orderStatus
        if (!statusList.contains(orderStatus)) {
            orderStatus = BaseOrderListViewModel.OrderStatus.FILLED.name
            viewModel.orderStatus = orderStatus
        }
        initStatusIndex = statusList.indexOf(orderStatus)
        viewPager.adapter = adapter
        // With three fragments this keeps the two pages beside the current one alive.
        viewPager.offscreenPageLimit = fragments.size - 1
        viewPager.isUserInputEnabled = false

        // A time range overrides the page to FILLED but leaves viewModel.orderStatus unchanged.
        if (intent != null && intent.hasExtra("start time")) {
            initStatusIndex = statusList.indexOf(BaseOrderListViewModel.OrderStatus.FILLED.name)
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // For non-virtual accounts, search is enabled only on page 1.
                if (!TigerAccountModel.isUsingVirtual()){
                    orderFilterView.setSearchEnable(position == 1)
                }
            }
        })
        viewModel.updateSecCodeList(secTypeList)
        initFilterMenu()
        // Posted, so the jump runs after onCreate returns rather than while the pager is still
        // being set up.
        viewPager.post {
            setCurrentItem(initStatusIndex, false)
        }
        setNotificationPriority(4)
        // The emitted value is ignored; the list is refreshed through updateSecCodeList. Only when
        // there are two or more types and the selected one is missing does it switch to the first
        // type, go to page 0, relabel menu 2 and reload the fragment if it is attached.
        viewModel.secTypeList.observe(this) {
            viewModel.updateSecCodeList(secTypeList)
            if (secTypeList.size > 1 && !secTypeList.contains(viewModel.orderSecType)) {
                viewModel.orderSecType = secTypeList[0]
                setCurrentItem(0, false)
                orderFilterView.setMenu2ShowStr(viewModel.getSecShowStr(secTypeList[0]))
                // 触发加载数据
                val currentFragment = fragments[viewPager.currentItem]
                if (currentFragment.isAdded) {
                    currentFragment.reLoadData()
                }
            }
        }
        // Only virtual accounts request the security types here.
        if (TigerAccountModel.isUsingVirtual()){
            viewModel.loadSecTypes()
        }
    }

    /**
     * The lambdas give status labels, security-type labels, a reload action and a page switch by
     * index, in that order.
     */
    private fun initFilterMenu() {
        orderFilterView
            .setViewModel(viewModel)
            .setMenu1CodeList(R.string.mobile_comm_common_status, statusList)
            .setMenu2CodeList(R.string.mobile_comm_common_type, secTypeList)
            .initFilterMenu(getSegType(this),
                 { viewModel.getOrderStatusStr(it) },
                 { viewModel.getSecShowStr(it) },
                 {
                     reloadCurrentPageData()
                 },
                 { setCurrentItem(it, false) })
    }

    private fun reloadCurrentPageData() {
        // FragmentStateAdapter tags attached fragments "f" plus the item id, which by default
        // equals the position. That lets this find the live instance, which can differ from the
        // list entry after the fragments are recreated.
        val shown = supportFragmentManager.findFragmentByTag("f${viewPager.currentItem}") as? OrderTabListFragment
        (shown ?: fragments[viewPager.currentItem]).reLoadData()
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(item, smoothScroll)
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so the activity hands off and closes whenever omnibus mode is
        // active.
        if (ElmeRioModel.isUsingOmnibus()) {
            IOrderNavigations.startOrders(this)
            finish()
        }
    }

    private fun initFragment(c: Class<*>): BaseUltraPtrListFragment<*> {
        // The cast throws if the class is not a BaseUltraPtrListFragment.
        val fragment = Fragment.instantiate(getActivity(), c.getName())
        return fragment as BaseUltraPtrListFragment<*>
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.TAB_ORDERS_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast carries a page position; only the current page's result changes
                // the progress bar, shown on success and hidden otherwise.
                val position = NumberUtil.parseInt(IntentUtil.extractMsg(intent))
                if (position == viewPager.currentItem) {
                    if (IntentUtil.isSuccessWithoutError(intent)) {
                        showActionBarProgress()
                    } else {
                        hideActionBarProgress()
                    }
                }
            }
        })
    }

    private inner class OrdersPageAdapter(activity: FragmentActivity) :
            FragmentStateAdapter(activity) {

        override fun getItemCount() = statusList.size

        override fun createFragment(position: Int): OrderTabListFragment {
            return fragments[position]
        }
    }
}
