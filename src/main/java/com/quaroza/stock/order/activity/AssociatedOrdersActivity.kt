/*
 * Shows the orders associated with one order in a list. The order arrives as a JSON string extra
 * written by start, and it sets both the adapter's segment and the id that is queried. The screen
 * closes itself in onStart unless ElmeRioModel reports omnibus use. Every resume requests the
 * associated orders, and the result comes back through the ORDER_LIST_ASSOCIATED broadcast, which
 * refills the adapter. A cancel broadcast shows its message on success and reloads the list either
 * way.
 */
package com.quaroza.stock.order.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.component.IntentUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.Toasts
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.R
import com.quaroza.stock.order.adapter.OrdersAdapter
import com.quaroza.stock.ui.BaseStockActivity

class AssociatedOrdersActivity : BaseStockActivity() {
    private val listView: ListView by lazyFind(R.id.associated_orders)

    /**
     * Decoded once, on first access, from the string that start stores under KEY_ORDER; every
     * later use reads this same instance.
     */
    private val order: Order? by lazy {
        Order.fromJson(intent?.getStringExtra(KEY_ORDER))
    }
    /**
     * Built on first access from onCreate, with its segment taken from the order; the
     * associated-order action is forced hidden in these rows.
     */
    private val adapter: OrdersAdapter by lazy {
        OrdersAdapter(this@AssociatedOrdersActivity, SegType.fromContract(order)).apply {
            setUseNewOrderActionStyle(true)
            setForceHideAssociatedAction(true)
            setInactiveOrGone(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.common_all_associated_orders)
        setBackEnabled(true)
        setContentView(R.layout.activity_associated_orders)

        listView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Checked in onStart rather than onCreate, so the screen also closes when it becomes
        // visible again after omnibus use has ended.
        if (!ElmeRioModel.isUsingOmnibus()) {
            finish()
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadAssociatedOrders()
    }

    private fun loadAssociatedOrders() {
        order?.let {
            // An additional order queries by its parentId, so opening the screen from a child or
            // from its parent id P both load P's group.
            ElmeRioModel.loadAssociatedOrders(if (it.isAdditional) it.parentId else it.orderId)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_LIST_ASSOCIATED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    val msg = IntentUtil.extractMsg(intent)
                    val orders = Order.listFromJson(msg)
                    adapter.set(ElmeRioDataModel.sortOrders(orders, false))
                } else {
                    adapter.set(emptyList())
                }
            }
        })

        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    Toasts.showLong(IntentUtil.extractMsg(intent))
                }
                // Reloads after every cancel result, successful or not, so the rows reflect the
                // latest server state.
                loadAssociatedOrders()
            }
        })
    }

    companion object {
        private const val KEY_ORDER = "order"

        @JvmStatic
        fun start(context: Context, order: Order) {
            val starter = Intent(context, AssociatedOrdersActivity::class.java)
                    .putExtra(KEY_ORDER, Order.toString(order))
            context.startActivity(starter)
        }
    }
}
