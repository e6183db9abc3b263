/*
 * Shows a paged list of fund orders in an order tab, with a three-column header whose titles come
 * from the server response. reLoadData starts again from page 1 and onLoadMore asks for the next
 * page; both send requests through the shared view model. Results come back through the
 * fundOrderList LiveData observed in onActivityCreated. pageNum is shared by the requests and the
 * result handler, which clears the adapter only for page 1.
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
import androidx.lifecycle.Observer
import base.stock.consts.Event
import base.stock.tiger.trade.data.RequestOrdersParams
import base.stock.tools.data.CollectionUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.fund.FundOrderList
import com.quaroza.stock.order.R
import com.quaroza.stock.order.adapter.FundOrderAdapter
import com.quaroza.stock.order.viewmodel.FundOrderListViewModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.LoadMoreView

/**
 * 基金订单列表
 */


class FundOrderListFragment : OrderTabListFragment() {

    /**
     * Reset by reLoadData and raised by onLoadMore; the result handler reads it to choose between
     * replacing and appending, so it must match the page being handled.
     */
    private var pageNum = 1
    private var adapter: FundOrderAdapter? = null

    private val column1: TextView by lazyFind(R.id.text_order_list_header_column1)

    private val column2: TextView by lazyFind(R.id.text_order_list_header_column2)

    private val column3: TextView by lazyFind(R.id.text_order_list_header_column3)

    override fun getRootLayoutId(): Int = R.layout.fragment_fund_orders

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! assumes the base class always inflates a root view from getRootLayoutId.
        val rootView: View = super.onCreateView(inflater, container, savedInstanceState)!!
        LoadMoreView.setLoadMoreView(context, ptrController?.loadMoreListViewContainer)
        emptyView = rootView.findViewById(R.id.empty_view_trade_orders)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created before the observer is registered, so results that arrive find an adapter;
        // getAdapter also relies on this.
        adapter = FundOrderAdapter(activity as BaseStockActivity)
        listView.adapter = adapter
        (viewModel as FundOrderListViewModel).fundOrderList.observe(viewLifecycleOwner, Observer { onLoadOrderListComplete(it) })

    }

    override fun showNameSymbolHeader(): Boolean = false

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        reLoadData()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        pageNum += 1
        loadOrderList(pageNum)
    }

    override fun onPullToRefresh() {
        super.onPullToRefresh()
        loadDataOnVisible()
    }


    override fun reLoadData() {
        showProgressBar()
        pageNum = 1
        loadOrderList(pageNum)
    }

    private fun loadOrderList(pageNum: Int) {
        val params = RequestOrdersParams().apply {
            this.pageNum = pageNum
            portfolioId = getPortfolioId()
        }
        viewModel.loadOrderList(requireActivity(), params)
    }

    private fun onLoadOrderListComplete(data: FundOrderList?) {
        if (data != null) {
            adapter?.totalNum = data.total
            if (!CollectionUtil.isEmpty(data.title)) {
                setHeader(data.title!!)
            }
            // Only page 1 replaces the list; for example, a page-3 response appends its items
            // after those of pages 1 and 2.
            if (pageNum == 1) {
                adapter?.clear()
            }
            if (!CollectionUtil.isEmpty(data.items)) {
                adapter?.addAll(data.items!!)
            }
        }
        onLoadDataComplete(data != null)
        // A null response counts as an empty list with no more pages, which stops further
        // load-more requests.
        onLoadMoreFinish(adapter?.isEmpty ?: true, data?.hasMore() ?: false)
        // The list is hidden only when the adapter reports empty; a null adapter leaves it
        // visible.
        listView.visibleOrGone(adapter?.isEmpty != true)
    }

    private fun setHeader(headers: List<String>) {
        // A missing title blanks its column: headers [A, B] give A, B and empty text.
        column1.text = if (headers.lastIndex >= 0) headers[0] else ""
        column2.text = if (1 <= headers.lastIndex) headers[1] else ""
        column3.text = if (2 <= headers.lastIndex) headers[2] else ""
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.TAB_CONDITION_ORDERS_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts that arrive while the fragment is not resumed cause no reload.
                if (isResumed) {
                    loadDataOnVisible()
                }
            }
        })
    }

    /**
     * Throws if called before onActivityCreated has created the adapter.
     */
    override fun getAdapter(): Any = adapter!!

    override fun getRefreshableListResId(): Int {
        return R.id.prl_order_list
    }

    override fun getPtrChildViewId(): Int {
        return R.id.prl_portfolio
    }

    override fun getLoadMoreListView(): Int {
        return R.id.load_more_list_view_container
    }


}
