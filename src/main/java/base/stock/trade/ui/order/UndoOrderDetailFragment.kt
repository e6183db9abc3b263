/*
 * Shows a read-only summary of an order about to be cancelled and lets the user confirm the
 * cancellation. When the view is created, the fragment reads the contract info from its arguments,
 * sets up a two-column grid, and observes the order held by the view model it shares with its
 * parent fragment. Each order it receives is turned by obtainOrderPreviewItems into triples of
 * label resource, value text and colour, and these replace the adapter's contents.
 * obtainOrderPreviewItems also stores the order in a field that the fractional-share and
 * quantity-scale helpers read, so those helpers only give answers once an order has arrived.
 * Pressing confirm either marks the cancellation ready in the view model or shows a toast with the
 * reason it can't be cancelled.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.app.BaseFragment
import base.stock.data.contract.SecType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.PriceDisplayHelper
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import base.stock.tools.lazyFind
import base.stock.tools.observe
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.quickLazy
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import base.stock.trade.ui.order.vm.UndoOrderViewModel
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.oauth.AccountKernelModel
import kotlin.math.pow
import kotlin.math.roundToLong

class UndoOrderDetailFragment : BaseFragment(R.layout.fragment_undo_order_detail), View.OnClickListener {

   companion object {
        /**
         * The bundle is passed through unchanged; onViewCreated looks in it for the contract JSON
         * under the "contract_info" key.
         */
        fun newInstance(args: Bundle?): UndoOrderDetailFragment {
            val undoOrderDetailFragment = UndoOrderDetailFragment()
            undoOrderDetailFragment.arguments = args
            return undoOrderDetailFragment
        }
    }

    private val recyclerView by lazyFind<RecyclerView>(R.id.order_preview_recycler_view)
    private val tvConfirm by lazyFind<TextView>(R.id.undo_order_confirm)
    private val adapter by quickLazy { OrderPreviewItemAdapter(requireContext()) }

    private var contractInfo: ContractInfo? = null
    private var order: Order? = null

    private val undoOrderViewModel by quickLazy {
        // The store comes from the parent fragment, so this fragment sees the same view model
        // instance as its parent, which supplies the order and receives the undo-ready flag.
        ViewModelProvider(requireParentFragment()).get(UndoOrderViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contractInfo = ContractInfo.fromJson(arguments?.getString("contract_info"))

        tvConfirm.setOnClickListener(this)
        // Two spans in a vertical grid, so consecutive label/value rows fill two columns side by
        // side.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        observe(undoOrderViewModel.order) {
            adapter.update(obtainOrderPreviewItems(it, contractInfo))
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.undo_order_confirm -> {
                // Cancellation goes ahead only when the view model approves it; setting undo-ready
                // true is how this fragment hands the confirmation back to the shared view model.
                if(undoOrderViewModel.isOrderCancellable(!TigerAccountModel.isUsingFdOrNd())){
                    undoOrderViewModel.updateUndoReady(true)
                }else{
                    Toasts.show(undoOrderViewModel.getOrderUncancelledText(!ElmeRioModel.isUsingFdOrNd()))
                }
            }
        }
    }

    /**
     * Reads the order field, so it returns a holding only after obtainOrderPreviewItems has stored
     * an order.
     */
    private fun getHolding(): Holding? = ElmeRioDataModel.getHolding(order)

    /**
     * All of these must hold: the order is a US stock, the account has the fractional-share
     * ability, fractional trading is enabled, and the order type supports fractions. After that,
     * it is enough that the contract supports fractional shares, or that the order is a sell while
     * the holding is not a whole number (for example, selling from 2.5 shares).
     */
    private fun isTradingFracShare(): Boolean {
        val order = order ?: return false
        if (!order.isUs || !order.isStock) return false
        if (!AccountAbilities.hasFracShareAbility()
                || !AccountKernelModel.isFracShareTradeEnable()) return false
        val orderType = order.getType()
        if (orderType == null || !orderType.isFractionalShareSupported()) return false
        if (contractInfo?.supportFractionalShare.orDefault(false)) return true
        if (!NumberUtil.isInteger(getHolding()?.scaledPosition ?: 0.0)
                && order.orientation == OrderOrientation.SELL) {
            return true
        }
        return false
    }

    private fun isTradingDigiccy() = order?.isDigiccy().orFalse()

    /**
     * Gives the number of decimal places the quantity is stored with: 5 for fractional shares, the
     * contract's lot-size scale when isTradingDigiccy holds (0 with no contract), otherwise 0. The
     * fractional check is made first, so it wins if both checks hold.
     */
    private fun getQuantityScale(): Int {
        return when {
            isTradingFracShare() -> {
                5
            }
            isTradingDigiccy() -> {
                contractInfo?.lotSizeScale ?: 0
            }
            else -> {
                0
            }
        }
    }

    private fun obtainOrderPreviewItems(order: Order, contractInfo: ContractInfo?): List<Triple<Int, CharSequence?, Int>> {
        // Stored before anything else, because getQuantityScale and isTradingFracShare read this
        // field while the quantity is estimated below.
        this.order = order
        if (order.isMonetaryOrder) {
            val price = if (order.getType()?.hasLimit().orFalse()) order.limitPrice else order.latestPrice
            // A zero price would make the division infinite, so in that case the order's quantity
            // fields are left as they were.
            if (price != 0.0) {
                val scale = getQuantityScale()
                // The quantity is kept as a scaled integer: cash 1000 at price 30 with scale 5
                // gives 1000/30 × 100000 = 3333333.33, which rounds to 3333333, meaning 33.33333
                // shares once the scale is applied.
                val quantity = (order.totalCashAmount / price * 10.0.pow(scale)).roundToLong()
                order.totalQuantity = quantity
                order.totalQuantityScale = scale
            }
        }
        val previewItems = ArrayList<Triple<Int, CharSequence?, Int>>()

        previewItems.add(Triple(R.string.common_trading_account, ElmeRioModel.getTradeAccountName(), Color.TRANSPARENT))

        // Multi-leg orders show the underlying symbol with the combo description, falling back to
        // the MLEG type name; options with a non-empty option name show that name; every other
        // order shows nameCN.
        val name = if (order.isMLEG) {
            "${order.underlyingSymbol} ${order.comboTypeDesc ?: SecType.MLEG.name}"
        } else if (order.isOption && !TextUtils.isEmpty(order.optionName)) {
            order.optionName!!
        } else {
            order.nameCN!!
        }
        previewItems.add(Triple(R.string.common_name_3, name, Color.TRANSPARENT))

        if (order.isMLEG) {//多腿订单
            val legText = SpannableStringBuilder()
            order.orderLegs?.let {
                for (index in 0 until it.size) {
                    val orderLeg = it[index]
                    // Only the direction word at the start of each leg line gets its display
                    // colour, because the span runs from 0 to the length of the direction text.
                    val orientation = OrderOrientation[orderLeg.action].displayName
                    val content = "$orientation ${orderLeg.symbol} ${orderLeg.expiry} ${orderLeg.strike} ${orderLeg.right}"
                    val spannableString = SpannableString(content)
                    spannableString.setSpan(
                            ForegroundColorSpan(OrderOrientation[orderLeg.action].displayColor),
                            0,
                            orientation.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Each leg after the first starts on a new line, so the text has no trailing
                    // newline.
                    if (index > 0) {
                        legText.append("\n")
                    }
                    legText.append(spannableString)
                }
            }
            previewItems.add(Triple(R.string.common_symbol, legText, Color.TRANSPARENT))
        } else {
            previewItems.add(Triple(R.string.common_symbol, order.fullSymbol, Color.TRANSPARENT))
        }

        // No single direction row is added for multi-leg orders, since each leg already shows its
        // own direction above.
        if (!order.isMLEG) {
            previewItems.add(Triple(R.string.common_trade_direction, order.orientation!!.displayStringInDialog, Color.TRANSPARENT))
        }
        //条件单触发类型+触发条件
        if (order.isCondition()) {
            // The trigger type is taken from the first condition only.
            previewItems.add(Triple(R.string.common_trigger_type, base.stock.tools.ResourceUtil.getString((order.conditions[0]!! as Condition).conditionType.text()), Color.TRANSPARENT))
            // When the currency is empty, only the raw input is shown; otherwise the currency is
            // appended, as in "12.5 USD". The limit and stop rows below follow the same rule.
            val conditionPrice = if (order.currency?.isEmpty().orFalse()) order.conditionPriceOriginInputText!! else {
                "${order.conditionPriceOriginInputText} ${order.currency}"
            }
            previewItems.add(Triple(R.string.common_trigger_condition, conditionPrice, Color.TRANSPARENT))
        }

        previewItems.add(Triple(R.string.common_order_type, order.typeShortText, Color.TRANSPARENT))
        previewItems.add(Triple(R.string.common_time_in_force, order.validTime!!.displayName, Color.TRANSPARENT))
        if (order.allowOutsideRth()) {
            previewItems.add(Triple(R.string.mobile_comm_common_trading_hours, order.tradingHourString, Color.TRANSPARENT))
        }
        if (order.hasLimitPrice()) {
            if (order.currency?.isEmpty().orFalse()) {
                previewItems.add(Triple(R.string.mobile_comm_common_lmt, order.limitPriceOriginInput!!, Color.TRANSPARENT))
            } else {
                previewItems.add(Triple(R.string.mobile_comm_common_lmt, "${order.limitPriceOriginInput} ${order.currency}", Color.TRANSPARENT))
            }
        }
        if (order.hasStopPrice()) {
            if (order.currency?.isEmpty().orFalse()) {
                previewItems.add(Triple(R.string.common_stoploss_price, order.stopPriceOriginInput!!, Color.TRANSPARENT))
            } else {
                previewItems.add(Triple(R.string.common_stoploss_price, "${order.stopPriceOriginInput} ${order.currency}", Color.TRANSPARENT))
            }
        }
        if (order.isTrail()) {
            // The label depends on how the trail is measured: a percentage label for
            // TRAIL_PERCENT, a spread label for other trailing types.
            previewItems.add(Triple(if (order.getType() == OrderType.TRAIL_PERCENT) R.string.common_trailing_ else R.string.common_tracking_spread, order.getTrailText(), Color.TRANSPARENT))
        }
        // Monetary orders show the cash amount and the estimated quantity that was written into
        // the order above.
        if (order.isMonetaryOrder) {
            previewItems.add(Triple(R.string.common_amount, order.totalCashAmountString, Color.TRANSPARENT))
            previewItems.add(Triple(R.string.common_quantitynestimated, order.totalQuantityWithUnit, Color.TRANSPARENT))
        } else {
            // Bonds label their quantity as nominal value rather than as a share count.
            val valueTitle = if (order.isBond) {
                R.string.mobile_comm_common_comm_nv
            } else {
                R.string.common_commissioned_quantity
            }
            previewItems.add(Triple(valueTitle, order.totalQuantityWithUnit, Color.TRANSPARENT))
            // Futures and multi-leg orders get no estimated total row; UK orders use a separate
            // formatter for their total.
            if (!order.isFuture && !order.isMLEG) {
                val value = if (order.isUk) {
                    PriceDisplayHelper.getUkTotalPriceText(order)
                } else {
                    PriceDisplayHelper.getTotalPriceTextInMainCurrency(order, false, contractInfo)
                }
                previewItems.add(Triple(R.string.common_total_price_estimated, value, Color.TRANSPARENT))
            }
        }
        // The last row is the last-modified time, formatted as year/month/day with 24-hour time
        // down to seconds.
        previewItems.add(Triple(R.string.mobile_comm_common_time, TimeUtil.toString(order.lastModifiedTime, "yyyy/MM/dd HH:mm:ss"), Color.TRANSPARENT))
        return previewItems
    }


    private class OrderPreviewItemAdapter(
            private val context: Context
    ) : RecyclerView.Adapter<OrderPreviewItemAdapter.OrderPreviewItemViewHolder>() {

        /**
         * Each triple holds the string resource for the title, the value text, and a text colour.
         */
        private val items = ArrayList<Triple<Int, CharSequence?, Int>>()

        /**
         * Replaces the whole list and redraws every row; it does not compare with the previous
         * items.
         */
        fun update(data: List<Triple<Int, CharSequence?, Int>>) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderPreviewItemViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_order_preview, parent, false)
            return OrderPreviewItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: OrderPreviewItemViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        class OrderPreviewItemViewHolder(
                view: View
        ) : RecyclerView.ViewHolder(view) {

            private val title = view.findViewById<AppCompatTextView>(R.id.order_preview_title)
            private val desc = view.findViewById<TextView>(R.id.order_preview_desc)

            fun bind(triple: Triple<Int, CharSequence?, Int>) {
                title.setText(triple.first)
                desc.text = triple.second
                // Zero means keep the layout's default colour. Color.TRANSPARENT is 0, so every
                // row built in this fragment keeps the default colour.
                if (triple.third != 0) desc.setTextColor(triple.third)
            }
        }
    }
}
