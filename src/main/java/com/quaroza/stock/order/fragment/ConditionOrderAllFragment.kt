/*
 * Lists all condition orders for the segment taken from OrdersActivity, 20 per page, newest
 * created first, and keeps the visible rows fresh by polling. Pages are requested through the view
 * model and return through orderListAll into onLoadOrderListComplete, which drops non-condition
 * orders and merges the rest into the adapter. Polling goes directly to ElmeRioModel and returns
 * as an ORDER_LIST_ALL_CONDITION_POLLING broadcast. That reply replaces, in place, only the rows
 * that can still be modified or cancelled. Future quote and contract broadcasts update the loaded
 * orders without reloading them.
 */
package com.quaroza.stock.order.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import base.stock.app.BasicActivity
import base.stock.consts.Event
import base.stock.data.contract.Contract
import base.stock.tiger.trade.data.RequestOrdersParams
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.formatDayMonthDayInCN
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.ConditionOrderCategory
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.activity.OrdersActivity
import java.util.Calendar

class ConditionOrderAllFragment : BaseConditionOrderFragment() {
    companion object {
        fun newInstance() = ConditionOrderAllFragment()
    }

    /**
     * No code in this class assigns it, so it stays null. It is only passed to the polling request
     * as its contract argument.
     */
    private var contract: Contract? = null
    /**
     * The start date is one year before this fragment instance was built. Polling never moves it.
     */
    private var startTime = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
    private var endTime = Calendar.getInstance()
    private var isFirstPage = true
    /**
     * Rebuilt on every polling reply, mapping each order id to the freshly polled order.
     */
    private val pollingMap = hashMapOf<Long, Order>()

    override fun getOrderCategory(): ConditionOrderCategory {
        return ConditionOrderCategory.ALL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.orderListAll.observe(viewLifecycleOwner, Observer { onLoadOrderListComplete(it) })
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadOrders(true)
    }

    override fun onVisible() {
        super.onVisible()
        polling()
    }

    override fun onRefresh() {
        super.onRefresh()
        loadOrders(true)
    }

    override fun onLoadMore() {
        super.onLoadMore()
        loadOrders(false)
    }

    override fun reLoadData() {
        loadOrders(true)
    }

    private fun loadOrders(refresh: Boolean) {
        isFirstPage = refresh
        val segType = OrdersActivity.getSegType(activity)
        val isFuzzySearch = true
        val limit = 20
        // This is the paging cursor, the id of the last loaded row. A refresh sends none and
        // starts again from the newest order.
        val lastOrderId = if (refresh) null else adapter.getItem(adapter.itemCount - 1).orderId
        //按创建时间降序
        val params = RequestOrdersParams(segType, isFuzzySearch, isFuzzySearch, true, limit, lastOrderId, orderBy = "LATEST_CREATED")
        viewModel.loadOrderList(requireActivity() as BasicActivity, params)
        // The total count is fetched only on a refresh, not for each appended page.
        if (refresh) {
            viewModel.loadOrderCount(params)
        }
    }

    //去掉返回非条件单
    private fun List<Order>.getFilterOrders(): List<Order> {
        return this.filter { it.isCondition() }
    }

    private fun pollingOrders(limit: Int, lastOrderId: Long?) {
        val segType = OrdersActivity.getSegType(activity)
        val isFuzzySearch = true
        val startTime = this.startTime.formatDayMonthDayInCN()
        // The end date is moved one day forward only to format it, then moved straight back, so
        // every poll sends the day after endTime and the field does not drift. For example, an
        // endTime on the 10th always sends the 11th.
        this.endTime.add(Calendar.DAY_OF_MONTH, 1)
        val endTime = this.endTime.formatDayMonthDayInCN()
        this.endTime.add(Calendar.DAY_OF_MONTH, -1)
        //按创建时间降序
        val params = RequestOrdersParams(segType, isFuzzySearch, isFuzzySearch, true, limit, lastOrderId, orderBy = "LATEST_CREATED", startDate = startTime, endDate = endTime, contract = contract)
        ElmeRioModel.loadOrdersAll(Event.ORDER_LIST_ALL_CONDITION_POLLING, params)
    }

    private fun polling() {
        val data = adapter.getData()
        if (data.size > 0) {
            val firstVisibleItem = recyclerView.findFirstVisibleItem()
            val lastVisibleItem = recyclerView.findLastVisibleItem()

            // The window covers the visible rows plus one row above them, clamped to the list. For
            // example, rows 5 to 12 visible in 30 orders give start 4 and end 12.
            val start = Math.max(firstVisibleItem - 1, 0)
            val end = Math.min(lastVisibleItem, data.size - 1)
            var needRefresh = false
            // A request is sent only if some row in the window can still be modified or cancelled.
            for (i in start..end) {
                if (data.getOrNull(i)?.canModify(!ElmeRioModel.isUsingFdOrNd()) == true || data.getOrNull(i)?.canCancel(!ElmeRioModel.isUsingFdOrNd()) == true) {
                    needRefresh = true
                    break
                }
            }
            if (needRefresh) {
                // The limit equals the window length: 9 in the example, and never below 1.
                val size = Math.max(end - start + 1, 1)
                // The cursor is the order just above the window, row 3 in the example. With start
                // 0, getOrNull(-1) is null, so the poll begins at the newest order.
                val lastOrderId = data.getOrNull(start - 1)?.orderId
                pollingOrders(size, lastOrderId)
            }
        }
    }

    private fun onLoadOrderListComplete(orders: List<Order>?) {
        var hasMore = true
        if (orders != null) {
            // Filtering happens after the request, so a page may add fewer than 20 rows.
            val filterOrders = orders.getFilterOrders()
            adapter.addDataWithDuplicateRemoval(filterOrders, isFirstPage)
            // There are more pages only when the server returned a full page of 20 orders,
            // counted before the filter.
            hasMore = orders.size >= 20
        } else {
            adapter.setData(emptyList())
        }
        recyclerView.visibility = if (adapter.isEmpty) View.GONE else View.VISIBLE
        emptyView.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE
        refreshLayout.onRefreshComplete()
        loadMoreContainer.loadMoreFinish(adapter.isEmpty, hasMore)
    }

    private fun onPollingOrderListComplete(intent: Intent) {
        val isSuccess = IntentUtil.isSuccessWithoutError(intent)
        // If the poll fails, the rows stay as they were.
        if (!isSuccess) {
            return
        }
        val stockOrders = adapter.getData()
        if (stockOrders.isNotEmpty()) {
            // The map is cleared first so orders from an earlier reply are never written back.
            pollingMap.clear()
            val orders = Order.listFromJson(IntentUtil.extractMsg(intent))
            orders?.forEach {
                pollingMap[it.orderId] = it
            }
            val size = stockOrders.size
            var isChanged = false
            for (i in 0 until size) {
                val order = stockOrders[i]
                // Only rows that are still modifiable or cancellable get replaced, and the new
                // order is written into the adapter's own list. A row missing from the reply, or a
                // reply that parses to null, keeps its old value.
                if (order.canModify(!ElmeRioModel.isUsingFdOrNd()) || order.canCancel(!ElmeRioModel.isUsingFdOrNd())) {
                    val newOrder = pollingMap[order.orderId]
                    if (newOrder != null) {
                        stockOrders[i] = newOrder
                        isChanged = true
                    }
                }
            }
            if (isChanged) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Both the contract broadcast and the quote broadcast land here. Each order is matched by its
     * key against the quote service's future maps. The list is redrawn whenever it is non-empty,
     * even if nothing matched.
     */
    private fun onUpdateFutureContractQuote(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val orders = adapter.getData()
            val contractMap = KernelService.quoteService.getFutureContracts()
            val quoteMap = KernelService.quoteService.getFutureQuotes()
            if (!CollectionUtil.isEmpty(orders)) {
                orders.forEach {
                    if (it != null) {
                        // Orders loaded before their quote or contract arrived get it too.
                        if (quoteMap.containsKey(it.key)) {
                            it.futureQuote = quoteMap[it.key]
                        }
                        if (contractMap.containsKey(it.key)) {
                            it.futureContract = contractMap[it.key]
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun onUpdateOrderCount(count: Int) {
        setOrderCount(count)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_LIST_ALL_CONDITION_POLLING, object : BroadcastReceiver() {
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
        registerEvent(Event.TAB_CONDITION_ORDERS_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A tab refresh is ignored while the fragment is paused, and onVisible polls again
                // when it is shown.
                if (isResumed) {
                    polling()
                }
            }
        })
    }
}
