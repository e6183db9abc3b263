/*
 * Shows a confirmation screen for cancelling a batch of orders that arrive as JSON in the launch
 * intent, and cancels them all at once after trade-password verification. The shared orders list
 * fills the preview adapter, sizes the tip text and title, and is sent to
 * ElmeRioModel.cancelOrders. A successful QUICK_CANCEL_ORDERS result sets a flag and, after 500
 * ms, reloads the order list. The following ORDER_LIST_UPDATE then closes the screen with
 * RESULT_OK. The flag keeps order-list updates that arrive before a successful cancel from closing
 * it.
 */
package com.quaroza.stock.order.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.OptRight
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.softenShadows
import base.stock.tools.visible
import base.stock.tools.visibleOrInvisible
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.OnOkCallback
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.TradeInfo
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.order.R
import com.quaroza.stock.order.utils.OrderUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.utils.VerifyTradeCompat

class QuickCancelOrderActivity : BaseStockActivity() {

    /**
     * Filled once in onCreate and read by the adapter, the main-order check, the verification and
     * the cancel request.
     */
    private val orders = ArrayList<Order>()
    /**
     * Set only by a successful cancel result, so that only the order-list refresh that follows it
     * finishes the activity.
     */
    private var isNeedUpdateOrderCacheBeforeFinish = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_cancel_order)

        // If listFromJson yields null, orders stays empty and the list, tip count and title all
        // show zero orders.
        val list = Order.listFromJson(intent?.getStringExtra(EXTRA_ORDERS))
        if (list != null) {
            orders.addAll(list)
        }
        progressBar = findViewById(R.id.progress_container_solid)

        val listView = findViewById<ListView>(R.id.list_view)
        val adapter = CancelOrderPreviewAdapter(this)
        adapter.set(orders)
        listView.adapter = adapter
        listView.divider = null
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val onOkCallback = OnOkCallback {
                // When any order is a main order, a second prompt has to be confirmed before
                // cancelling; otherwise the cancel starts right away.
                if (orders.any { it.isMainOrder() }) {
                    MessageDialogs.showMessage(context, R.string.common_prompt_1,
                            R.string.common_if_the_main_order_is,
                            R.string.mobile_comm_common_confirm,
                            R.string.mobile_comm_common_cancel,
                            { dialog, _ ->
                                cancelAllOrders()
                                dialog.dismiss()
                            },
                            { dialog, _ ->
                                dialog.dismiss()
                            })
                } else {
                    cancelAllOrders()
                }
            }
            // The trade info for password verification is built from the first order alone, and
            // onOkCallback is handed to the verification step.
            VerifyTradeCompat.verifyTradePwd(this, TradeInfo.createTradeInfo(orders[0]),
                    onOkCallback)
        }
        findViewById<TextView>(R.id.text_tips).text = ResourceUtil.getString(R.string.common_d_commissioned_orders_will_be, orders.size)
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            finish()
        }
        title = ResourceUtil.getString(R.string.common_cancel_alld, orders.size)
        setBackEnabled(true)
    }

    private fun cancelAllOrders() {
        // The progress bar stays up until either a failed cancel result or the order-list update
        // after a successful one.
        showProgressBar()
        ElmeRioModel.cancelOrders(Event.QUICK_CANCEL_ORDERS, orders)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.QUICK_CANCEL_ORDERS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (IntentUtil.isSuccess(intent)) {
                    isNeedUpdateOrderCacheBeforeFinish = true
                    // The 500 ms delay comes before the reload, and the segment is taken from the
                    // result's seg_type, falling back to SEC's name when it is absent.
                    handler.postDelayed({
                        val segType = SegType.fromString(intent?.getStringExtra("seg_type") ?: SegType.SEC.name)
                        ElmeRioModel.loadOrderList(segType)
                    }, 500)
                } else {
                    hideProgressBar()
                }
            }
        })
        registerEvent(Event.ORDER_LIST_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Ignores updates unless a cancel has already succeeded, so an unrelated refresh
                // never dismisses the screen early.
                if (isNeedUpdateOrderCacheBeforeFinish) {
                    hideProgressBar()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })
    }

    companion object {

        private const val EXTRA_ORDERS = "orders"
        private const val EXTRA_SEG_TYPE = "seg_type"

        /**
         * Stores the orders as JSON under the key that onCreate reads back with
         * Order.listFromJson, adds the segment's name, and returns the intent for chaining.
         */
        @JvmStatic
        fun addExtra(intent: Intent, order: List<Order>, segType: SegType): Intent {
            return intent.putExtra(EXTRA_ORDERS, GsonHelper.toJson(order))
                    .putExtra(EXTRA_SEG_TYPE, segType.name)
        }
    }

    /**
     * Builds one card per order, inflating a new row for every position.
     */
    class CancelOrderPreviewAdapter(context: Context) : MyArrayAdapter<Order>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = LayoutInflater.from(context).inflate(
                    R.layout.list_item_quick_cancel_order, parent, false)
            val cardView = view.findViewById<View>(R.id.layout_card)
            // Posted so that softenShadows runs after the row has been attached rather than during
            // inflation.
            cardView.post {
                cardView.softenShadows()
            }
            // Multi-leg orders are named with mlegsKey's expiry and strike text; other orders use
            // nameCN.
            val order = getItem(position)!!
            (view.findViewById<TextView>(R.id.text_name)).text = if (order.isMLEG) mlegsKey(order) else order.nameCN
            (view.findViewById<TextView>(R.id.trade_account_value)).text = ElmeRioModel.getTradeAccountName()
            val textViewOder = view.findViewById<TextView>(R.id.text_order_orientation_value)
            // Multi-leg orders have no single direction, so "--" is shown instead.
            val directionPosition = if (order.isMLEG) "--" else order.orientation!!.displayString
            textViewOder.text = directionPosition
            val orderType = view.findViewById<TextView>(R.id.text_order_type_value)
            orderType.text = order.typeShortText
            // Only one icon is shown, in this order of priority: condition order, then HK
            // grey-market limit, then HK odd lots; otherwise the drawable is cleared.
            if (order.isCondition()) {
                ViewUtil.setTextViewDrawable(orderType, R.drawable.ic_condition_order, 0)
            } else if (order.isHk && order.isGreyLimit) {
                ViewUtil.setTextViewDrawable(orderType, R.drawable.ic_grey_market_light, 0)
            } else if (order.isHKOddLots()) {
                ViewUtil.setTextViewDrawable(orderType, R.drawable.ic_hk_odd, 0)
            } else {
                ViewUtil.setTextViewDrawable(orderType, 0, 0)
            }
            val orderTypeMainOrAdditional = view.findViewById<ImageView>(R.id.quick_cancel_type)
            // A resource id of 0 means the order has no main or additional type icon, so the image
            // is hidden.
            OrderUtils.getOrderTypeIconRes(order).let { res ->
                if (res != 0) {
                    orderTypeMainOrAdditional.setImageResource(res)
                    orderTypeMainOrAdditional.visible()
                } else {
                    orderTypeMainOrAdditional.gone()
                }
            }
            (view.findViewById<TextView>(R.id.text_order_amount_value)).text = order.totalQuantityWithUnit
            val validTime = view.findViewById<TextView>(R.id.text_order_valid_value)
            // Validity comes from validTime when isUsingFdOrNd is true and from timeInForce
            // otherwise.
            validTime.text = (if (ElmeRioModel.isUsingFdOrNd()) order.validTime else order.timeInForce)!!.displayName
            val textViewHour = view.findViewById<TextView>(R.id.text_order_outside_rth_value)
            textViewHour.text = order.tradingHourString
            // For HK and CN orders the trading-hours value and its label become invisible but
            // still keep their space in the layout.
            textViewHour.visibleOrInvisible(!order.isHk && !order.isCn)
            view.findViewById<View>(R.id.text_order_outside_rth_key).visibleOrInvisible(!order.isHk && !order.isCn)

            return view
        }

        // Builds the display text of a multi-leg order from its legs' expiries and strikes.
        fun mlegsKey(order: Order?, withSymbol: Boolean = true): String {
            // Returns an empty string for a null order or one that is not multi-leg.
            return if (null == order || !order.isMLEG) ""
            else run mlegs@{
                // Legs come from mlegLegs first, otherwise they are mapped from each orderLeg's
                // contractLeg; no legs gives an empty string.
                val legs = order.mlegLegs ?: order.orderLegs?.map { it.contractLeg }
                if(null==legs || legs.isEmpty()) return@mlegs ""
                val first:ContractLeg? = legs.firstOrNull()
                // A first leg with no shortExpiryText also yields an empty string.
                val first8 = first?.shortExpiryText ?: return@mlegs ""
                // Stays true only if every leg has the same shortExpiryText as the first leg.
                var isAllSameExpGroup = true
                legs.forEach { leg->
                    if(leg.shortExpiryText != first8){
                        isAllSameExpGroup = false
                    }
                }
                // The current time is formatted as yyyyMMdd in the first leg's time zone, and
                // substring(2, 4) keeps its two-digit year.
                val nowNice = TimeUtil.toString(System.currentTimeMillis(),"yyyyMMdd",legs[0].timeZone)
                val year = nowNice.substring(2, 4)
                var nice = if(isAllSameExpGroup){
                    // A six-character expiry starting with the current two-digit year drops those
                    // two characters, so "YYMMDD" becomes "MMDD"; other lengths stay as they are.
                    val togetherTime =
                        if (first8.length == 6 && first8.startsWith(year)) first8.substring(2) else first8
                    // Each leg becomes its strike plus C for CALL or P for any other right; for
                    // example, strikes 100 CALL and 110 PUT give "100C/110P" after the shared
                    // expiry.
                    val rightStr = legs.joinToString("/") {
                        "${it.strike}${if(it.right == OptRight.CALL) "C" else "P"}"
                    }
                    "$togetherTime $rightStr"
                }else{
                    // When the expiries differ, only each leg's shortened expiry is joined with
                    // "/", and the strikes are left out.
                    legs.joinToString("/") { legItem ->
                        val date8 = legItem.shortExpiryText
                        if (date8.length == 6 && date8.startsWith(year)) date8.substring(2) else date8
                    }
                }
                // Prefixes the first leg's stock symbol and the combo description, falling back to
                // mlegName, giving "symbol combo text".
                if (withSymbol) {
                    val comboType = order.comboTypeDesc ?: order.mlegName
                    val symbol = legs.firstOrNull()?.stockSymbol
                    nice = "$symbol $comboType $nice"
                }
                nice
            }
        }
    }
}
