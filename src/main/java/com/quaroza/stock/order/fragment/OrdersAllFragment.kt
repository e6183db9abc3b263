/*
 * Shows the "all orders" tab: it loads pages of orders through the view model, feeds the results
 * into an OrderAllAdapter, and keeps the visible open orders current by polling. A load goes from
 * loadOrders, which builds RequestOrdersParams, to viewModel.loadOrderList, then back through the
 * orderListAll LiveData into onLoadOrderListComplete. That method merges the orders into the
 * adapter and stores the last orderId as the cursor for the next page. Polling goes from polling()
 * to pollingOrders, which fires ElmeRioModel.loadOrdersAll; its broadcast reaches
 * onPollingOrderListComplete, which swaps fresh orders into the list in place. The adapter is
 * created in onActivityCreated, so it must exist before any loading, polling or broadcast handling
 * touches it.
 */
package com.quaroza.stock.order.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import base.stock.consts.Event
import base.stock.tiger.trade.data.RequestOrdersParams
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.formatDayMonthDayInCN
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.stock.order.R
import com.quaroza.stock.order.activity.OrdersActivity
import com.quaroza.stock.order.adapter.OrderAllAdapter
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.LoadMoreView
import kotlin.math.max
import kotlin.math.min

class OrdersAllFragment : OrderTabListFragment() {

    /**
     * Default fuzzy-matching flag for this tab. It is sent as both of the first two boolean
     * request flags; pollingOrders always uses it, and loadOrders uses it unless the one-time
     * override is set.
     */
    private val isFuzzySearch: Boolean = true//全部tab 默认请求模糊匹配

    /**
     * Cleared and refilled on every successful polling response, keyed by orderId; if the response
     * repeats an orderId, the last entry wins.
     */
    private val pollingMap = HashMap<Long, Order>()//保留轮询结果的接口查询结果列表。方便后续根据orderId随机读取

    private lateinit var adapter: OrderAllAdapter
    /**
     * Paging cursor: the orderId of the last order in the latest load result, or null when that
     * result was empty.
     */
    private var mLastOrderId: Long? = null

    /**
     * Set by loadOrders before the request and read later in onLoadOrderListComplete, so if loads
     * overlap it reflects the most recent call.
     */
    private var isRefresh = true//记录加载更多 还是更新操作的标志位
    private var loadMoreView: LoadMoreView? = null
    /**
     * Filled from the activity intent by extraArgument; null means the default flag applies.
     */
    private var isFuzzySearchFirstTime: Boolean? = null//外部Activity传过来的模糊匹配状态参数

    override fun getAdapter(): MyArrayAdapter<*> = adapter

    override fun getRootLayoutId() = R.layout.fragment_orders_all

    override fun getRefreshableListResId() = R.id.prl_order_history

    override fun getPtrChildViewId() = R.id.prl_portfolio

    override fun getLoadMoreListView() = R.id.load_more_list_view_container

    override fun getPosition() = 1

    companion object {
        fun newInstance() = OrdersAllFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView: View = super.onCreateView(inflater, container, savedInstanceState)!!
        if (isOrderPageEnabled()) {
            // The load-more footer is created only when paging is enabled.
            loadMoreView = LoadMoreView.setLoadMoreView(context, ptrController?.loadMoreListViewContainer)
        }
        rootView.findViewById<View>(R.id.header_all).visible()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listView.setHeaderDividersEnabled(false)
        emptyView = view?.findViewById(R.id.empty_view_trade_orders)
        adapter = OrderAllAdapter(context)
        listView.adapter = adapter
        extraArgument()
        // Registered after the adapter is assigned, because onLoadOrderListComplete reads the
        // lateinit adapter.
        viewModel.orderListAll.observe(viewLifecycleOwner, Observer { onLoadOrderListComplete(it) })
    }

    override fun loadDataOnCreate() {
        doLoad()
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        polling()
    }

    override fun reLoadData() {
        doLoad()
    }

    private fun doLoad() {
        loadOrders(true)
    }

    override fun onLoadMore() {
        super.onLoadMore()
        loadOrders(false)
    }

    private fun loadOrders(refresh: Boolean) {
        // When paging is disabled, load-more requests are ignored; a refresh always proceeds.
        if (!refresh && !isOrderPageEnabled()) return

        showProgressBar()
        isRefresh = refresh

        val segType = OrdersActivity.getSegType(activity)
        // Pages hold 20 orders; onLoadOrderListComplete uses the same 20 to decide whether more
        // pages exist.
        val limit = if (isOrderPageEnabled()) 20 else null
        // A refresh starts from the top, while load-more continues after the last order already
        // loaded.
        val lastOrderId = if (refresh) null else mLastOrderId
        var isFuzzySearch = this.isFuzzySearch
        // 外部传入的首次模糊匹配状态只生效一次
        if (isFuzzySearchFirstTime != null) {
            isFuzzySearch = isFuzzySearchFirstTime!!
            isFuzzySearchFirstTime = null
        }

        val params = RequestOrdersParams(
                segType,
                isFuzzySearch,
                isFuzzySearch,
                false,
                limit = limit,
                lastOrderId = lastOrderId,
                portfolioId = getPortfolioId(),
                orderBy = "LATEST_CREATED"
        )
        viewModel.loadOrderList(requireActivity(), params)
        // The order count is requested only on a refresh, not on each further page.
        if (refresh) viewModel.loadOrderCount(params)
    }

    private fun pollingOrders(limit: Int, lastOrderId: Long?) {
        ElmeRioModel.loadOrdersAll(
                Event.ORDER_LIST_ALL_POLLING,
                RequestOrdersParams(
                        OrdersActivity.getSegType(activity),
                        isFuzzySearch,
                        isFuzzySearch,
                        false,
                        limit = limit,
                        lastOrderId = lastOrderId,
                        orderBy = "LATEST_CREATED",
                        startDate = viewModel.startDate.formatDayMonthDayInCN(),
                        endDate = viewModel.endDateParam.formatDayMonthDayInCN(),
                        contract = viewModel.searchContract
                )
        )
    }

    private fun polling() {
        if (adapter.list.isNotEmpty()) {
            // The scan window starts two rows above the first visible position, clamped to 0, and
            // ends at the last visible position, clamped to the list size. For example, first
            // visible 5, last visible 12 and 10 orders give the window 3..9.
            val fristVisblePosition = max(listView.firstVisiblePosition - 2, 0)
            val lastVisiblePostion = min(listView.lastVisiblePosition, adapter.list.size - 1)
            var needRefresh = false
            // Polling is needed only if some order in the window can still be modified or
            // cancelled; the first match stops the scan.
            for (i in fristVisblePosition..lastVisiblePostion) {
                if (adapter.list.getOrNull(i)?.canModify(!ElmeRioModel.isUsingFdOrNd()) == true) {
                    needRefresh = true
                    break
                } else if (adapter.list.getOrNull(i)?.canCancel(!ElmeRioModel.isUsingFdOrNd()) == true) {
                    needRefresh = true
                    break
                }
            }

            if (needRefresh) {
                // For the window 3..9 this gives a limit of 7.
                val limit = max(lastVisiblePostion - fristVisblePosition + 1, 1)//最多拉取页面上的数目，最小为1
                // The order just before the window serves as the cursor, the same way load-more
                // uses mLastOrderId. When the window starts at 0, getOrNull(-1) yields null and
                // the request starts from the top.
                pollingOrders(limit, adapter.list.getOrNull(fristVisblePosition - 1)?.orderId)
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_LIST_ALL_POLLING, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onPollingOrderListComplete(intent)
            }
        })
        registerEvent(Event.FUTURE_STORAGE_CONTRACT_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onUpdateFutureContractQuote(intent)
            }
        })
        registerEvent(Event.FUTURE_STORAGE_QUOTES_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onUpdateFutureContractQuote(intent)
            }
        })
        registerEvent(Event.TAB_ORDERS_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Outside refreshes only trigger polling while this fragment is resumed.
                if (isResumed) {
                    polling()
                }
            }
        })
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onCancelOrderComplete(intent)
                // After any cancel result, the list is reloaded from the top, whether the cancel
                // succeeded or not.
                loadOrders(true)
            }
        })
    }

    private fun onCancelOrderComplete(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            // Failures without a message are ignored silently.
            if (!TextUtils.isEmpty(msg)) {
                MessageBottomSheet.showMessage(context, msg)
            }
        }
    }

    private fun onUpdateOrderCount(count: Int) {
        adapter.setFilledOrderCount(count)
    }

    private fun onLoadOrderListComplete(orders: List<Order>?) {
        orders?.apply {
            mLastOrderId = orders.lastOrNull()?.orderId
            when (isRefresh) {
                true -> adapter.addOrdersWithDuplicateRemoval(this, true)
                false -> adapter.addOrdersWithDuplicateRemoval(this, false)
            }
            loadMoreView?.setShowNoMoreView(!adapter.isEmpty)

            if (isOrderPageEnabled()) {
                // More pages are assumed when this page held at least 20 orders. For example, 20
                // orders keep load-more open, while 13 close it.
                ptrController.loadMoreFinish(adapter.isEmpty, !(CollectionUtil.isEmpty(this) || size < 20))
            }
        }
        // A null result reports failure, but the shimmer is stopped and the disclosure check still
        // runs.
        onLoadDataComplete(orders != null)
        stopShimmer()
        addDisclosureIfNeeded()
    }

    private fun onPollingOrderListComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val stockOders = adapter.list
            // Polling results only update rows already shown, so an empty list skips them.
            if (stockOders.size > 0) {
                pollingMap.clear()
                Order.listFromJson(IntentUtil.extractMsg(intent))?.forEach {
                    pollingMap[it.orderId] = it
                }

                var isChanged = false
                stockOders.forEachIndexed { i, element ->
                    if (element.canModify(!ElmeRioModel.isUsingFdOrNd()) || element.canCancel(!ElmeRioModel.isUsingFdOrNd())) {
                        val newOrder = pollingMap[element.orderId]
                        if (newOrder != null) {
                            // The adapter's backing list is replaced in place, followed by a
                            // single notify if anything changed.
                            stockOders[i] = newOrder
                            isChanged = true
                        }
                    }
                }
                if (isChanged) {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onUpdateFutureContractQuote(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val filterList: Collection<Order?> = adapter.list
            val futureContractMap = KernelService.getQuoteService().futureContracts
            val futureQuoteMap = KernelService.getQuoteService().futureQuotes
            if (!CollectionUtil.isEmpty(filterList)) {
                for (item in filterList) {
                    if (item != null) {
                        // Each order's quote and contract are looked up by item.key in the quote
                        // service maps; a field is overwritten only when its key is present.
                        if (futureQuoteMap.containsKey(item.key)) {
                            item.futureQuote = futureQuoteMap[item.key]
                        }
                        if (futureContractMap.containsKey(item.key)) {
                            item.futureContract = futureContractMap[item.key]
                        }
                    }
                }
                // The list is redrawn whenever it is non-empty, even if no field changed.
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun extraArgument() {
        // Reads the extra only if the intent has it, so a missing extra leaves the override null.
        activity?.intent?.hasExtra("isFuzzySearchFirstTime")?.let { hasExtra ->
            if (hasExtra) {
                isFuzzySearchFirstTime = activity?.intent?.getBooleanExtra("isFuzzySearchFirstTime", false)
            }
        }
    }
}
