/*
 * Shows one order's details in a bottom-sheet dialog and, on confirm, asks ElmeRioModel to cancel
 * that order. showDialog runs TradeDialogs.verifyTrade first and only then builds the fragment,
 * setting the order field directly. The order is saved as JSON under "cancel order" and restored
 * in onCreate, so a recreated fragment still has it. onCreateView creates the empty adapter and
 * onActivityCreated fills it from getContent. Each label/value pair becomes one cell of a
 * two-column grid.
 */
package base.stock.trade.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tiger.trade.data.trade.TradeResult
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.toJson
import base.stock.tools.visibleOrGone

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaroza.kernel.data.trade.AdditionalOrderType
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.order.activity.OrderDetailActivity
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder

class QuickCancelOrderDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set either by showDialog or by onCreate from saved state; reading it before either has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var order: Order

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: Adapter

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate checks, so the order survives configuration changes and
        // process recreation.
        outState.putString("cancel order", order.toJson())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState?.containsKey("cancel order") == true) {
            // The key is absent on first creation, where showDialog has already set the order; if
            // the stored JSON fails to parse, the !! throws.
            order = Order.fromJson(savedInstanceState.getString("cancel order"))!!
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialogBuilder.newBottomSheet(requireContext(), null, R.style.BottomDialog, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_quick_cancel_order, container, false).apply {
                    // The fullscreen action in the shared layout is hidden for this dialog.
                    findViewById<View>(R.id.image_action_fullscreen).gone()

                    findViewById<View>(R.id.btn_confirm).setOnClickListener {
                        // The cancel request is sent and the dialog closes at once; the dialog
                        // never waits for or shows the trade result.
                        cancelOrder(order)

                        dismiss()
                    }

                    findViewById<View>(R.id.btn_cancel).setOnClickListener {
                        dismiss()
                        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "撤单-关闭", false)
                    }
                }

        recyclerView = view.findViewById(R.id.recycler_view)
        adapter = Adapter(requireContext())
        recyclerView.adapter = adapter
        // Two spans put consecutive pairs side by side, so even positions land in the left column
        // and odd positions in the right.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun cancelOrder(order: Order) {
        ElmeRioModel.cancelOrder(order)
    }

    private fun onCancelOrderComplete(result: TradeResult) {
        // The broadcast carries the success flag plus result.message when successful or
        // result.error when not.
        val intent = IntentUtil.makeIntent(Event.TRADE_ORDER_CANCEL, result.successful, if (result.successful) result.message else result.error)
        BroadcastUtil.sendBroadcast(intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so the adapter exists; addAll appends to the list created
        // empty with the adapter.
        adapter.data.addAll(getContent())
        adapter.notifyDataSetChanged()
    }

    private fun getContent(): List<Pair<CharSequence, CharSequence>> {
        val list = arrayListOf<Pair<CharSequence, CharSequence>>()
        // The !! throws if the order has no orientation.
        list.add(R.string.common_trade_direction, order.orientation!!.displayString)
        list.add(R.string.common_order_type, order.typeText)
        // A trigger-price row is added only for condition orders, before any price rows.
        if (order.isCondition()) {
            list.add(R.string.common_trigger_price, order.getConditionPriceStringWithNoOperator())
        }
        // For regular orders the price rows depend on the type: STP_LMT adds both stop and limit
        // rows, and types not listed add no price row.
        if (!order.isAdditional) {
            when (order.getType()) {
                OrderType.LMT,
                OrderType.LIMIT_GREY -> {
                    list.add(R.string.mobile_comm_common_lmt, order.getLimitPriceString())
                }
                OrderType.STP -> {
                    list.add(R.string.common_stoploss_price, order.getStopPriceText())
                }
                OrderType.STP_LMT -> {
                    list.add(R.string.common_stoploss_price, order.getStopPriceText())
                    list.add(R.string.mobile_comm_common_lmt, order.getLimitPriceString())
                }
                OrderType.TRAIL_PERCENT -> {
                    list.add(R.string.common_trailing_, order.getTrailText())
                }
                OrderType.TRAIL_DIFF -> {
                    list.add(R.string.common_diff_price, order.getTrailText())
                }
                else -> {}
            }
        } else {
            // For additional orders, PROFIT shows the limit price under the take-profit label and
            // LOSS shows the stop price; other kinds add nothing.
            when (order.addiOrderType) {
                AdditionalOrderType.PROFIT -> list.add(R.string.mobile_comm_common_take_profit, order.getLimitPriceString())
                AdditionalOrderType.LOSS -> list.add(R.string.common_stoploss_price, order.getStopPriceText())
                else -> {}
            }
        }
        // For a partially filled order the row shows remaining over total, for example total 100
        // and filled 30 give "70/100"; an unfilled order shows the total with its unit.
        if (order.filledQuantity != 0L) {
            list.add(R.string.common_cancellable_orders_commissioned_quantit, "${order.totalQuantity - order.filledQuantity}/${order.totalQuantity}")
        } else {
            list.add(R.string.common_commissioned_quantity, order.totalQuantityWithUnit)
        }
        list.add(R.string.common_commissioned_time, OrderDetailActivity.getOrderOpenTimeString(order.openTime, order.region))
        return list
    }

    /**
     * Resolves a string resource id into the label. Because value is a CharSequence rather than a
     * Pair, this call is not confused with ArrayList's index-based add.
     */
    private fun ArrayList<Pair<CharSequence, CharSequence>>.add(key: Int, value: CharSequence) {
        add(ResourceUtil.getString(key) to value)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val spaceLeft: Space = itemView.findViewById(R.id.space_left)
        private val spaceRight: Space = itemView.findViewById(R.id.space_right)
        private val textLeft: TextView = itemView.findViewById(R.id.text_left)
        private val textRight: TextView = itemView.findViewById(R.id.text_right)

        fun bind(data: Pair<CharSequence, CharSequence>, position: Int) {
            // Position parity picks the spacer: position 0 shows only the right spacer and
            // position 1 shows only the left, matching the two-column grid.
            spaceLeft.visibleOrGone(position % 2 != 0)
            spaceRight.visibleOrGone(position % 2 == 0)
            textLeft.text = data.first
            textRight.text = data.second
        }
    }

    class Adapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {

        /**
         * Filled from outside the adapter, so whoever changes it must call notifyDataSetChanged.
         */
        val data = arrayListOf<Pair<CharSequence, CharSequence>>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_quick_cancel_order, parent, false))
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(data[position], position)
        }
    }

    companion object {
        @JvmStatic
        fun showDialog(context: Activity, fragmentManager: FragmentManager, order: Order) {
            // The fragment is created and shown only inside the verifyTrade callback, so nothing
            // is displayed unless that check invokes it.
            TradeDialogs.verifyTrade(context) {
                QuickCancelOrderDialogFragment().apply {
                    // Assigned before show so the button listeners, getContent and
                    // onSaveInstanceState all find an initialised order.
                    this.order = order
                }.show(fragmentManager, "quick cancel dialog")
            }
        }
    }
}
