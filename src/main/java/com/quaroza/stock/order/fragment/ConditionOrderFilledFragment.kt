/*
 * Shows filled condition orders as a paged list. loadOrders asks the view model for up to 20
 * orders per request, starting after the last shown row when paging, and also reloads the order
 * count on a refresh. The view model's filled-order live data feeds onLoadOrderListComplete, which
 * keeps condition orders, merges them into the adapter, switches between the list and empty views,
 * and ends the refresh and load-more states. isFirstPage is set by loadOrders before the request
 * and read in that callback, so each load must set it before its result arrives. Future quote and
 * contract broadcasts copy cached data onto the shown orders.
 */
package com.quaroza.stock.order.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import base.stock.app.BasicActivity
import base.stock.consts.Event
import base.stock.tiger.trade.data.RequestOrdersParams
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.ConditionOrderCategory
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel
import com.quaroza.stock.order.viewmodel.ConditionOrderListViewModel

class ConditionOrderFilledFragment : BaseConditionOrderFragment() {

    /**
     * Written by loadOrders from its isRefresh argument and read when the result arrives. A second
     * load started before the first result comes back overwrites it.
     */
    private var isFirstPage = true

    override fun getOrderCategory(): ConditionOrderCategory {
        return ConditionOrderCategory.FILLED
    }

    /**
     * The observer is bound to the view lifecycle, so it is removed when the view is destroyed and
     * added again for each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as ConditionOrderListViewModel).orderListFilled.observe(
            viewLifecycleOwner
        ) { orders: List<Order>? ->
            onLoadOrderListComplete(
                orders
            )
        }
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

    /**
     * isRefresh true starts from the top with no cursor. False pages on from the last adapter row;
     * for example, with 40 rows shown, item 39's orderId is sent and the next 20 follow it.
     */
    private fun loadOrders(isRefresh: Boolean) {
        isFirstPage = isRefresh
        val viewForStock = true
        val viewForFuture = true
        val viewForForex = true
        // A null item here gives a null cursor, the same as a refresh.
        val lastOrder = if (isRefresh) null else adapter.getItem(adapter.itemCount - 1)
        val params = RequestOrdersParams(
            ConditionOrdersFragment.getSegType(parentFragment),
            viewForStock,
            viewForFuture,
            viewForForex,
            20,
            lastOrder?.orderId
        )
        (viewModel as ConditionOrderListViewModel).loadOrderList(
            requireActivity() as BasicActivity,
            params
        )
        // The order count is reloaded only on a refresh, not for each further page.
        if (isRefresh) (viewModel as BaseOrderListViewModel).loadOrderCount(params)
    }

    /**
     * hasMore starts true, so a null result clears the adapter and still reports more to load. A
     * full page of 20 rows gives true, and 13 rows gives false.
     */
    private fun onLoadOrderListComplete(orders: List<Order>?) {
        var hasMore = true
        if (orders != null) {
            // Only condition orders are kept. The page-size check below counts the rows returned,
            // so a full page of 20 keeps hasMore true even when some are filtered out.
            val validData = orders.filter { o -> o.isCondition() }
            adapter.addDataWithDuplicateRemoval(validData, isFirstPage)
            hasMore = orders.size >= 20
        } else {
            adapter.setData(emptyList())
        }
        recyclerView.visibility =
            if (adapter.isEmpty) View.GONE else View.VISIBLE
        emptyView.visibility =
            if (adapter.isEmpty) View.VISIBLE else View.GONE
        // Both the refresh indicator and the load-more footer are finished on every result,
        // whichever action started the load.
        refreshLayout.onRefreshComplete()
        loadMoreContainer.loadMoreFinish(adapter.isEmpty, hasMore)
    }

    /**
     * Handles both contract and quote broadcasts. Only orders already in the adapter are touched,
     * and each is matched through its getKey() against the quote service's cached maps. Nothing
     * changes when the intent reports failure or an error.
     */
    private fun onUpdateFutureContractQuote(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val orders = adapter.data
            val contractMap = KernelService.getQuoteService().futureContracts
            val quoteMap = KernelService.getQuoteService().futureQuotes
            if (!CollectionUtil.isEmpty(orders))
                for (order in orders) {
                    if (order != null) {
                        // Set whenever the map holds one for the same key, also on an order
                        // loaded before its quote arrived; otherwise the order is left as is.
                        if (quoteMap.containsKey(order.getKey())) {
                            val futureQuote = quoteMap[order.getKey()]
                            order.futureQuote = futureQuote
                        }
                        // The contract follows the same rule.
                        if (contractMap.containsKey(order.getKey())) {
                            val futureContract = contractMap[order.getKey()]
                            order.futureContract = futureContract
                        }
                    }
                }
            // The whole list is redrawn, because any row may have received new data.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        /**
         * Cancel order with success
         */
        registerEvent(
            Event.TRADE_ORDER_CANCEL,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (IntentUtil.isSuccessWithoutError(intent)) {
                        polling()
                    }
                }
            })

        /**
         * Condition order tab refresh while resumed
         */
        registerEvent(
            Event.TAB_CONDITION_ORDERS_REFRESH,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (isResumed) {
                        polling()
                    }
                }
            })

        /**
         * UpdateFutureQuote with success
         */
        registerEvent(
            Event.FUTURE_STORAGE_CONTRACT_UPDATE,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onUpdateFutureContractQuote(
                        intent
                    )
                }
            })

        registerEvent(
            Event.FUTURE_STORAGE_QUOTES_UPDATE,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onUpdateFutureContractQuote(
                        intent
                    )
                }
            })


    }

    companion object {

        fun newInstance(): ConditionOrderFilledFragment {
            return ConditionOrderFilledFragment()
        }
    }
}
