/*
 * Shows CDP order history in a list with pull-to-refresh and load-more, fed by an activity-scoped
 * CDPOrderListViewModel. Resume, reload and successful cancel broadcasts start a refresh that
 * clears the cursor. Load-more passes the last order id seen. Results come back through a LiveData
 * observer into onLoadOrderListComplete, which fills the adapter, moves the cursor and updates the
 * load-more state. isRefresh holds the mode of the latest request so the handler can tell a
 * refresh from an append.
 */
package com.quaroza.stock.order.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import base.stock.consts.Event
import base.stock.tools.component.IntentUtil
import base.stock.tools.lazyFind

import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.R
import com.quaroza.stock.order.adapter.OrderAllAdapter
import com.quaroza.stock.order.viewmodel.CDPOrderListViewModel
import com.quaroza.stock.ui.widget.LoadMoreView

class CDPOrderListFragment : OrderTabListFragment() {
    private lateinit var adapter: OrderAllAdapter

    private val headerQtyAmtTv by lazyFind<TextView>(R.id.text_order_list_header_column3)

    /**
     * The adapter is lateinit, so calling this before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun getAdapter(): Any {
        return adapter
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_cdp_orderlist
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

    private val cdpViewModel: CDPOrderListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! turns a null view from the base class into a NullPointerException.
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The third column header reads as the quantity label and the amount label joined by "|".
        headerQtyAmtTv.text =
                "${getString(R.string.mobile_comm_common_qty)}|${getString(R.string.mobile_comm_common_amt)}"
        loadMoreView = LoadMoreView.setLoadMoreView(context, ptrController?.loadMoreListViewContainer)
        listView.setHeaderDividersEnabled(false)
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_trade_orders, listView, false)
        listView.addFooterView(emptyView)
        // The adapter must exist before the observer below is registered, because the completion
        // handler uses it.
        adapter = OrderAllAdapter(context)
        adapter.setIsCDPOrder(true)
        listView.adapter = adapter
        // The view model is scoped to the activity, while this observer is bound to the fragment's
        // view lifecycle.
        cdpViewModel.orderList.observe(viewLifecycleOwner, Observer { onLoadOrderListComplete(it) })
    }

    private var loadMoreView: LoadMoreView? = null

    override fun onLoadMore() {
        super.onLoadMore()
        loadData(false)
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadData(true)
    }

    override fun reLoadData() {
        super.reLoadData()
        loadData(true)
    }

    /**
     * Cursor for paging: the orderId of the last order in the most recent batch, with null meaning
     * start from the first page.
     */
    private var mLastOrderId: Long? = null
    private var isRefresh: Boolean = true
    private fun loadData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            mLastOrderId = null
        }
        // requireActivity throws IllegalStateException if the fragment is not attached.
        cdpViewModel.loadOrderList(requireActivity(), mLastOrderId)
    }

    private fun onLoadOrderListComplete(orders: List<Order>?) {
        // A null list signals a failed load, so the cursor and adapter are left as they were.
        if (orders == null) {
            onLoadDataComplete(false)
            return
        }
        // An empty batch sets the cursor back to null.
        mLastOrderId = orders.lastOrNull()?.orderId
        if (isRefresh) {
            // The flag passed to the adapter is the refresh mode: true after a refresh and false
            // after load-more.
            adapter.addOrdersWithDuplicateRemoval(orders, true)
        } else {
            adapter.addOrdersWithDuplicateRemoval(orders, false)
        }
        loadMoreView?.setShowNoMoreView(!adapter.isEmpty)
        // A full batch of 20 is taken to mean more pages may exist. For example, 20 orders keep
        // load-more enabled, while 13 orders end it.
        ptrController.loadMoreFinish(adapter.isEmpty, orders.size == 20)
        onLoadDataComplete(true)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Only a successful cancel triggers a reload, which resets the cursor and fetches from the
        // first page.
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val success = IntentUtil.isSuccess(intent)
                if (success) {
                    this@CDPOrderListFragment.reLoadData()
                }
            }
        })
    }

}
