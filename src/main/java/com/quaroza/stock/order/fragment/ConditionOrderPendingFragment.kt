/*
 * Shows pending condition orders as one list that replaces the adapter contents on each result.
 * load asks the view model for the list and the order count for the parent's segment type. It runs
 * on every resume, on reLoadData, on each cancel broadcast, and on a tab refresh broadcast while
 * the fragment is resumed. The pending-order live data feeds onLoadOrderComplete, which switches
 * between the list and empty views.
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

import com.quaroza.kernel.data.trade.ConditionOrderCategory
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel
import com.quaroza.stock.order.viewmodel.ConditionOrderListViewModel

class ConditionOrderPendingFragment : BaseConditionOrderFragment() {

    override fun getOrderCategory(): ConditionOrderCategory {
        return ConditionOrderCategory.PENDING
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as ConditionOrderListViewModel).orderListPending.observe(
            viewLifecycleOwner
        ) { orders: List<Order>? ->
            onLoadOrderComplete(
                orders
            )
        }
    }

    /**
     * Reloads every time the fragment resumes, so the list is fetched again after the user returns
     * to it.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        load()
    }

    override fun reLoadData() {
        load()
    }

    private fun load() {
        val segType = ConditionOrdersFragment.getSegType(parentFragment)
        // Unlike the filled tab, no page size or last orderId is passed here.
        val params = RequestOrdersParams(segType, null, null, true)

        (viewModel as ConditionOrderListViewModel).loadOrderList(
            requireActivity() as BasicActivity,
            params
        )
        (viewModel as BaseOrderListViewModel).loadOrderCount(params)
    }

    private fun onLoadOrderComplete(orders: List<Order>?) {
        refreshLayout.onRefreshComplete()
        // A null result is shown as an empty list, so the empty view appears.
        if (orders != null) adapter.setData(orders) else adapter.setData(emptyList())
        recyclerView.visibility =
            if (adapter.isEmpty) View.GONE else View.VISIBLE
        emptyView.visibility =
            if (adapter.isEmpty) View.VISIBLE else View.GONE
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        /**
         * Cancel order
         */
        registerEvent(
            Event.TRADE_ORDER_CANCEL,
            object : BroadcastReceiver() {
                // Reloads on every cancel broadcast, without checking whether the intent reports
                // success.
                override fun onReceive(context: Context, intent: Intent) {
                    load()
                }
            })
        registerEvent(
            Event.TAB_CONDITION_ORDERS_REFRESH,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Broadcasts that arrive while the fragment is not resumed are skipped.
                    // loadDataOnResume reloads the list on the next resume in any case.
                    if (isResumed) {
                        load()
                    }
                }
            })
    }

    companion object {

        fun newInstance(): ConditionOrderPendingFragment {
            return ConditionOrderPendingFragment()
        }
    }
}
