/*
 * Shows filled orders as a pull-to-refresh list. Pages of orders are requested through the shared
 * view model and merged into an OrderHistoryAdapter. A refresh clears the adapter's permission
 * cache, requests from the start and also requests the order count. Load-more sends the same
 * request with the last seen order id as a cursor. The observer set up in onActivityCreated merges
 * each result and uses the page size to decide whether more pages exist. Broadcasts push future
 * contract and quote updates into the listed orders. An order-refresh broadcast caught between
 * onStart and onStop is stored and applied on the next onResume.
 */
package com.quaroza.stock.order.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.stock.consts.Event
import base.stock.tiger.trade.data.RequestOrdersParams
import base.stock.tools.visible
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.R
import com.quaroza.stock.order.activity.OrdersActivity
import com.quaroza.stock.order.adapter.OrderHistoryAdapter
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.LoadMoreView

class OrdersFilledFragment : OrderTabListFragment() {

    /**
     * Cursor for the next page. It holds the id of the last order in the most recent result, and
     * becomes null when a result comes back empty.
     */
    private var mLastOrderId: Long? = null
    private lateinit var adapter: OrderHistoryAdapter

    private var loadMoreView: LoadMoreView? = null
    /**
     * Remembers whether the pending request was a refresh. onLoadOrderListComplete passes this to
     * the adapter's merge call, so it is set before the request goes out.
     */
    private var isRefresh = true

    /**
     * Order parsed from the latest ORDER_ITEM_REFRESH broadcast, held until onResume applies it to
     * the adapter and clears it.
     */
    private var waitUpdateOrder: Order? = null
    private var updateOrderReceiver: BroadcastReceiver? = null

    override fun getAdapter(): MyArrayAdapter<*>? {
        return adapter
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_orders_all
    }

    override fun getRefreshableListResId(): Int {
        return R.id.prl_order_history
    }

    override fun getPtrChildViewId(): Int {
        return R.id.prl_portfolio
    }

    override fun getLoadMoreListView(): Int {
        return R.id.load_more_list_view_container
    }

    override fun getPosition(): Int {
        return 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = super.onCreateView(inflater, container, savedInstanceState)!!
        if (isOrderPageEnabled()) {
            // The footer exists only when paging is on; later uses go through null-safe calls, so
            // they are skipped otherwise.
            loadMoreView = LoadMoreView.setLoadMoreView(context, ptrController?.loadMoreListViewContainer)
        }
        rootView.findViewById<View>(R.id.header_history).visible()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listView.setHeaderDividersEnabled(false)
        emptyView = requireView().findViewById(R.id.empty_view_trade_orders)
        adapter = OrderHistoryAdapter(context, true)
        listView.adapter = adapter
        viewModel.orderListFilled.observe(viewLifecycleOwner) { this.onLoadOrderListComplete(it) }
    }

    override fun loadDataOnCreate() {
        doLoad()
    }

    private fun doLoad() {
        // The adapter is created in onActivityCreated, so a load requested before then returns
        // without doing anything.
        if (!::adapter.isInitialized) {
            return
        }
        adapter.clearOrderPermissionCache()
        loadOrders(true)
    }

    override fun onLoadMore() {
        super.onLoadMore()
        loadOrders(false)
    }

    override fun reLoadData() {
        doLoad()
    }

    private fun loadOrders(refresh: Boolean) {
        // Without paging the whole list arrives in one request, so load-more requests are dropped.
        if (!refresh && !isOrderPageEnabled()) {
            return
        }
        showProgressBar()
        isRefresh = refresh
        val orderSegType = OrdersActivity.getSegType(activity)
        // This size must match the 20 checked in onLoadOrderListComplete, where a shorter page
        // means there is no more data. Null is sent when paging is off.
        val pageSize = if (isOrderPageEnabled()) 20 else null
        // A refresh sends null. If the last page ended with order id 5000, the next load-more
        // sends 5000.
        val lastOrderId = if (refresh) null else mLastOrderId
        val params = RequestOrdersParams(orderSegType, true, true, false, pageSize, lastOrderId, null,
                getPortfolioId(), null, null, null, null, null, null, null )
        viewModel.loadOrderList(requireActivity(), params)
        // The order count is reloaded only with the first page, not with each extra page.
        if (refresh) {
            viewModel.loadOrderCount(params)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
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
    }

    override fun onResume() {
        super.onResume()
        if (waitUpdateOrder != null) {
            adapter.updateOrderItem(waitUpdateOrder)
            waitUpdateOrder = null
        }
    }

    override fun onStart() {
        super.onStart()

        registerUpdateOrderReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val data = intent.getStringExtra("error_msg")
                // The order JSON is read from the "error_msg" extra. A missing extra clears any
                // pending update.
                waitUpdateOrder = if (data == null) null else Order.fromJson(data)
            }
        })
    }

    private fun registerUpdateOrderReceiver(receiver: BroadcastReceiver?) {
        updateOrderReceiver = receiver
        receiver?.let { BroadcastUtil.registerReceiver(Event.ORDER_ITEM_REFRESH, it) }
    }

    override fun onStop() {
        super.onStop()

        // Pairs with the registration in onStart, so each start registers a fresh receiver and
        // each stop removes it.
        updateOrderReceiver?.let { BroadcastUtil.unregisterReceiver(it) }
    }

    private fun onLoadOrderListComplete(orders: List<Order>?) {
        if (orders != null) {
            val lastOrder = orders.lastOrNull()
            mLastOrderId = lastOrder?.orderId
            if (isRefresh) {
                adapter.addOrdersWithDuplicateRemoval(orders, true)
            } else {
                adapter.addOrdersWithDuplicateRemoval(orders, false)
            }
            // The "no more" footer is shown only when the list holds at least one order.
            loadMoreView?.setShowNoMoreView(!adapter.isEmpty)
            if (isOrderPageEnabled()) {
                // A page of 20 orders keeps load-more enabled, while a page of 13 or 0 orders ends
                // paging.
                val isNoMoreData = CollectionUtil.isEmpty(orders) || orders.size < 20
                ptrController.loadMoreFinish(adapter.isEmpty, !isNoMoreData)
            }
        }
        // Runs for a null result too, passing false, so completion is reported whether or not the
        // load succeeded.
        onLoadDataComplete(orders != null)
        stopShimmer()
        addDisclosureIfNeeded()
    }

    /**
     * Copies the quote service's current future quotes and contracts onto each listed order whose
     * key appears in those maps, then redraws the list once. A failed broadcast or an empty list
     * leaves the adapter untouched.
     */
    private fun onUpdateFutureContractQuote(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val orders = adapter.list
            val contracts = KernelService.getQuoteService().futureContracts
            val quotes = KernelService.getQuoteService().futureQuotes
            if (!CollectionUtil.isEmpty(orders)) {
                for (order in orders) {
                    if (order != null) {
                        if (quotes.containsKey(order.key)) {
                            order.setFutureQuote(quotes[order.key])
                        }
                        if (contracts.containsKey(order.key)) {
                            order.setFutureContract(contracts[order.key])
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun onUpdateOrderCount(count: Int) {
        adapter.setFilledOrderCount(count)
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): OrdersFilledFragment {
            val fragment = OrdersFilledFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
