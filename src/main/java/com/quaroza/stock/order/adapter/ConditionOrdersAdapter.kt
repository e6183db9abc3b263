/*
 * Shows condition orders in a RecyclerView, one row per Order with its direction, name and symbol,
 * status, a table of trigger details, an optional reason line and modify and cancel buttons.
 * Orders live in one internal list. setData replaces that list, and addDataWithDuplicateRemoval
 * extends it while remembering the order ids already added. onBindViewHolder hands each Order to
 * the holder's bind. Both actions first check the order's own permission, then run through
 * ITradeNavigations.verifyTrade, and a confirmed cancel ends in ElmeRioModel.cancelOrder. Because
 * holders are recycled, bind resets every listener, child row and label on each call.
 */
package com.quaroza.stock.order.adapter

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.toJson
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.quaroza.kernel.data.RebateStatus
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.trade.ConditionOrderCategory
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.order.OrderNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.utils.UIUtils

class ConditionOrdersAdapter(
        private val context: FragmentActivity,
        private val orderType: ConditionOrderCategory
) : RecyclerView.Adapter<ConditionOrdersAdapter.ConditionOrderViewHolder>() {
    /**
     * Backing list for every position; getItem, getItemCount and both data accessors read this
     * same instance.
     */
    private val mOrders: MutableList<Order> = mutableListOf()
    /**
     * Order ids already added through addDataWithDuplicateRemoval; setData changes only the list,
     * not this set.
     */
    private val orderIds = HashSet<Long>()

    fun setData(orders: List<Order>) {
        mOrders.clear()
        mOrders.addAll(orders)
        notifyDataSetChanged()
    }

    /**
     * Appends orders and redraws every row; when clear is true it first empties both the list and
     * the id set.
     */
    fun addDataWithDuplicateRemoval(orders: List<Order>, clear: Boolean) {
        if (clear) {
            mOrders.clear()
            orderIds.clear()
        }
        // HashSet.add returns false for an id already present, so the filter drops ids seen in
        // earlier calls and repeats inside this batch, keeping the first; with {1, 2} recorded, an
        // incoming [2, 3, 3] adds only the first 3.
        val filters = orders.filter { orderIds.add(it.orderId) }
        mOrders.addAll(filters)
        notifyDataSetChanged()
    }

    /**
     * Called only from the positive button of the confirmation sheet built in bind.
     */
    private fun cancel(order: Order) {
        ElmeRioModel.cancelOrder(order)
    }

    val isEmpty: Boolean
        get() = mOrders.isEmpty()

    /**
     * The JVM name is changed because this property's default getter getData() would clash with
     * the getData function below; this one hands out the list typed as read-only, while getData
     * returns the same list as mutable.
     */
    @get:JvmName("orderList")
    val data: List<Order>
        get() = mOrders

    fun getData(): MutableList<Order> = mOrders

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionOrderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_condition_order, parent, false)
        return ConditionOrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConditionOrderViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun getItem(position: Int): Order {
        return mOrders[position]
    }

    override fun getItemCount(): Int {
        return mOrders.size
    }

    inner class ConditionOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val orientation: TextView
        val nameAndSymbol: TextView
        val commissionLabel: TextView
        val status: TextView
        val reasonTV: TextView
        private val actionLayout: LinearLayout
        private val conditionsContainer: LinearLayout
        val modify: FrameLayout
        val cancel: FrameLayout

        init {
            orientation = view.findViewById(R.id.order_orientation)
            nameAndSymbol = view.findViewById(R.id.order_name_symbol)
            commissionLabel = view.findViewById(R.id.commission_label)
            status = view.findViewById(R.id.order_status)
            reasonTV = view.findViewById(R.id.order_reason)
            actionLayout = view.findViewById(R.id.order_action_layout)
            conditionsContainer = view.findViewById(R.id.order_conditions)
            modify = view.findViewById(R.id.order_modify_layout)
            cancel = view.findViewById(R.id.order_cancel_layout)
        }

        /**
         * Fills one row from the order; orientation and validTime are dereferenced with !!, so an
         * order missing either throws here.
         */
        fun bind(order: Order) {
            orientation.text = order.orientation!!.displayString
            nameAndSymbol.text = order.firstLineInfo + "(" + order.symbol + ")"
            status.text = order.statusString
            // Listeners are set on each bind so they capture the order now shown, not one from an
            // earlier use of this recycled holder; isFastClick gates repeated taps.
            itemView.setOnClickListener {
                if (ViewUtil.isFastClick()) return@setOnClickListener
                OrderNavigations.startOrderDetail(context, order)
                TrackUtils.onAppBehavior(Account.OMNIBUS,
                        AppBehaviorCons.Trade.getConditionOrderAction("详情"), false)
            }
            modify.setOnClickListener {
                if (ViewUtil.isFastClick()) return@setOnClickListener
                // canModify(true) chooses between opening the modify screen after trade
                // verification, with the order passed as JSON, and a toast explaining why not; the
                // tracking event below is sent in both cases.
                if (order.canModify(true)) {
                    ITradeNavigations.verifyTrade(context) { ITradeNavigations.startModifyOrder(context, order.toJson()) }
                } else {
                    Toasts.show(order.getDisableModifyText(true))
                }
                TrackUtils.onAppBehavior(Account.OMNIBUS,
                        AppBehaviorCons.Trade.getConditionOrderAction("改单"), false)
            }
            cancel.setOnClickListener {
                if (ViewUtil.isFastClick()) return@setOnClickListener
                if (order.canCancel(true)) {
                    ITradeNavigations.verifyTrade(context) {
                        // The confirmation sheet appears only after verification; its positive
                        // action cancels and dismisses, the negative one only dismisses, and
                        // this@ConditionOrdersAdapter selects the adapter's cancel function rather
                        // than the holder's cancel view property.
                        MessageBottomSheet.showMessage(context,
                                R.string.mobile_comm_common_alert_1,
                                R.string.common_confirm_to_cancel_the_orde,
                                R.string.mobile_comm_common_confirm,
                                R.string.mobile_comm_common_cancel,
                                { dialog: DialogInterface, _: Int ->
                                    this@ConditionOrdersAdapter.cancel(order)
                                    dialog.dismiss()
                                }, { dialog: DialogInterface, _: Int -> dialog.dismiss() })
                    }
                } else {
                    Toasts.show(order.getDisableCancelText(true))
                }
                TrackUtils.onAppBehavior(Account.OMNIBUS,
                        AppBehaviorCons.Trade.getConditionOrderAction("撤单"), false)
            }
            // Clears rows left from the previous order so condition rows do not pile up across
            // binds.
            conditionsContainer.removeAllViews()
            if (order.conditions.isEmpty().not()) {
                val conditions = mutableListOf<Triple<String, String, String>>()
                // Only the first condition's type is shown, even when the order holds several.
                val condition = order.conditions.first()
                // Each Triple is label, current value and a modified-value suffix; rows that have
                // no modified value use an empty third element.
                conditions.add(Triple(ResourceUtil.getString(R.string.common_trigger_type), ResourceUtil.getString(condition.conditionType.text()), ""))
                conditions.add(Triple(ResourceUtil.getString(R.string.common_trigger_condition), order.conditionPriceString, order.getConditionModifyPriceString(true)))
                conditions.add(Triple(ResourceUtil.getString(R.string.common_commissioned_price), order.priceAndTypeString, order.getModifyPriceString(true)))
                conditions.add(Triple(ResourceUtil.getString(R.string.common_commissioned_quantity), order.totalQuantityWithUnit, order.getModifyQuantityString(true)))
                conditions.add(Triple(ResourceUtil.getString(R.string.common_time_in_force), order.validTime!!.displayName, ""))

                conditions.forEach {
                    val item = LayoutInflater.from(context).inflate(R.layout.list_item_condition_order_item, conditionsContainer, false)
                    val titleView = item.findViewById<TextView>(R.id.condition_order_item_title)
                    val valueView = item.findViewById<TextView>(R.id.condition_order_item_value)
                    titleView.text = it.first
                    // The value is second with third appended directly; an empty second hides the
                    // value view, whatever third holds.
                    if (it.second.isNotEmpty()) {
                        if (it.third.isNotEmpty()) {
                            valueView.text = "" + it.second +
                                    it.third
                        } else {
                            valueView.text = it.second
                        }
                        visible(valueView)
                    } else {
                        gone(valueView)
                    }
                    conditionsContainer.addView(item)
                }
            }

            // The reason line takes the first match: a remark on a cancelled order, else the
            // message with its links opening in the in-app browser, else one of two Hong Kong
            // session notices chosen from the order timestamp, else hidden. The && stops before
            // status!! when the remark is empty.
            if (!TextUtils.isEmpty(order.remark) && order.status!!.isCanceled) {
                reasonTV.visibility = View.VISIBLE
                reasonTV.text = ResourceUtil.getString(R.string.common_reasons, order.remark)
            } else if (!TextUtils.isEmpty(order.message)) {
                reasonTV.visibility = View.VISIBLE
                val reason = UIUtils.parseLinks(order.message) { _: View?, link: String? -> Navigations.startInnerBrowser(this@ConditionOrdersAdapter.context, link) }
                reasonTV.text = reason
                // A transparent highlight keeps a tapped link from being tinted, and the link
                // movement method is what lets the parsed links respond to taps.
                reasonTV.highlightColor = Color.TRANSPARENT
                TextViewUtil.setLinkMovementMethod(reasonTV)
            } else if (order.isHk && TimeUtil.isHKPreRthLate2(order.timestamp)) {
                reasonTV.visibility = View.VISIBLE
                reasonTV.setText(R.string.common_from_to_the)
            } else if (order.isHk && TimeUtil.isHKPostRth(order.timestamp)) {
                reasonTV.visibility = View.VISIBLE
                reasonTV.setText(R.string.common_postmarket_trading_session_the_hong)
            } else {
                reasonTV.visibility = View.GONE
            }
            // The action bar shows if either action is allowed; a disabled button inside it still
            // answers with a toast.
            if (order.canModify(true) || order.canCancel(true)) {
                visible(actionLayout)
            } else {
                gone(actionLayout)
            }

            // The label and drawables are reset first so a rebate badge from the previously bound
            // order does not stay on a recycled row.
            commissionLabel.background = null
            commissionLabel.text = ""
            ViewUtil.setTextViewDrawable(nameAndSymbol, 0, 2)
            val orderStatus = order.status
            // The badge appears only for orders with a non-null, non-cancelled status whose rebate
            // status is not DEFAULT.
            if (orderStatus != null && !orderStatus.isCanceled) {
                val rebateStatus = order.omniCommissionRebateStatus
                if (rebateStatus !== RebateStatus.DEFAULT) {
                    commissionLabel.background = context.resources.getDrawable(R.drawable.bg_order_detail_commission_label)
                    commissionLabel.setText(rebateStatus!!.stringRes)
                }
            }
        }
    }

}
