/*
 * Lists cancelled condition orders for the segment read from the parent fragment, 20 per page.
 * Pages are requested through the view model when the fragment is created, pulled to refresh,
 * scrolled to the end or reloaded. They return through orderListInactive into
 * onCanceledOrderUpdateComplete, which drops non-condition orders and merges the rest into the
 * adapter.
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
import base.stock.tiger.trade.data.RequestOrdersParams
import com.quaroza.kernel.data.trade.ConditionOrderCategory
import com.quaroza.kernel.data.trade.Order

class ConditionOrderCancelledFragment : BaseConditionOrderFragment() {
    companion object {
        fun newInstance() = ConditionOrderCancelledFragment()
    }

    override fun getOrderCategory(): ConditionOrderCategory {
        return ConditionOrderCategory.CANCELLED
    }

    /**
     * Records whether the outstanding request was a refresh. loadOrders sets it, and the result
     * handler passes it to addDataWithDuplicateRemoval.
     */
    private var isFirstPage = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.orderListInactive.observe(viewLifecycleOwner, Observer { onCanceledOrderUpdateComplete(it) })
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadOrders(true)
    }

    private fun polling() {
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
        // A refresh sends no cursor, while each further page sends the id of the last loaded row.
        val lastOrder = if (refresh) null else adapter.getItem(adapter.itemCount - 1)
        val params = RequestOrdersParams(segType = ConditionOrdersFragment.getSegType(parentFragment), expired = true, limit = 20, lastOrderId = lastOrder?.orderId)
        viewModel.loadOrderList(requireActivity() as BasicActivity, params)
        // The order count is fetched only on a refresh, not for each further page.
        if (refresh) {
            viewModel.loadOrderCount(params)
        }
    }

    private fun onCanceledOrderUpdateComplete(orders: List<Order>?) {
        var hasMore = true
        if (orders != null) {
            // Because filtering happens after the request, a page can add fewer than 20 rows, or
            // none at all.
            val filterOrders = orders.filter { it.isCondition() }
            adapter.addDataWithDuplicateRemoval(filterOrders, isFirstPage)
            // There are more pages only when the reply held a full page of 20 orders before the
            // filter.
            hasMore = orders.size >= 20
        } else {
            // A null reply empties the list even when it answers a load-more request.
            adapter.setData(emptyList())
        }
        recyclerView.visibility = if (adapter.isEmpty) View.GONE else View.VISIBLE
        emptyView.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE
        refreshLayout.onRefreshComplete()
        // Ends the load-more state, passing whether the list is empty and whether another page may
        // exist.
        loadMoreContainer.loadMoreFinish(adapter.isEmpty, hasMore)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        //已取消，轮询
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                polling()
            }
        })
        registerEvent(Event.TAB_CONDITION_ORDERS_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (isResumed) {
                    polling()
                }
            }
        })
    }
}
