/*
 * Shows the active condition orders as one unpaged list. Each resume, reload or TRADE_ORDER_CANCEL
 * broadcast asks the shared view model for the full list and the order count. The results come
 * back through orderListActive into onLoadOrderComplete. The segment type is read from the parent
 * fragment. A tab refresh broadcast only reloads while the fragment is resumed.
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

class ConditionOrderActiveFragment : BaseConditionOrderFragment() {
    companion object {
        fun newInstance() = ConditionOrderActiveFragment()
    }

    override fun getOrderCategory(): ConditionOrderCategory {
        return ConditionOrderCategory.ACTIVE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is bound to the view lifecycle, so results that arrive after the view is destroyed
        // never reach the old views.
        viewModel.orderListActive.observe(viewLifecycleOwner, Observer { onLoadOrderComplete(it) })
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        load()
    }

    override fun reLoadData() {
        load()
    }

    private fun load() {
        val segType = ConditionOrdersFragment.getSegType(parentFragment)
        val params = RequestOrdersParams(segType, expired = true)
        viewModel.loadOrderList(requireActivity() as BasicActivity, params)
        viewModel.loadOrderCount(params)
    }

    private fun onLoadOrderComplete(orders: List<Order>?) {
        // Each reply replaces the whole list. A null reply clears it, which hides the list and
        // shows the empty view.
        if (orders != null) {
            adapter.setData(orders)
        } else {
            adapter.setData(emptyList())
        }
        recyclerView.visibility = if (adapter.isEmpty) View.GONE else View.VISIBLE
        emptyView.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE
        refreshLayout.onRefreshComplete()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        //主动单有取消的，出现变化，立即刷新
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                load()
            }

        })
        registerEvent(Event.TAB_CONDITION_ORDERS_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A paused fragment skips this broadcast, because loadDataOnResume reloads anyway
                // when the fragment comes back.
                if (isResumed) {
                    load()
                }
            }
        })
    }
}
