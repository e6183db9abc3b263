/*
 * Shows a short list of quantity labels and values for two kinds of sell orders, and hides itself
 * otherwise. The constructor reads the eqLiteMode attribute once, and that choice fixes the layout
 * manager and the row style. setData picks the rows that apply, hands them to the inner adapter
 * and sets visibility. The adapter checks the same isLite flag when it creates holders, so the
 * list layout and the holder type always match.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.format
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class EstimateQuantityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleRes) {
    /**
     * Read from XML in init and never changed afterwards, so a view cannot switch between lite and
     * grid style after it is inflated.
     */
    private val isLite: Boolean
    private val vList: RecyclerView
    private val adapter: Adapter

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_estimate_quantity, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EstimateQuantityView)
        isLite = typedArray.getBoolean(R.styleable.EstimateQuantityView_eqLiteMode, false)
        typedArray.recycle()

        // Only lite mode reveals the separator line; in grid mode the line keeps the visibility
        // set by the inflated layout.
        if (isLite) {
            findViewById<View>(R.id.estimate_quantity_line).visible()
        }

        vList = findViewById(R.id.estimate_quantity_list)
        // Lite mode shows one key/value row per item, while grid mode pairs items in two columns,
        // which ViewHolderPro relies on to align its text.
        vList.layoutManager = if (isLite) LinearLayoutManager(context) else GridLayoutManager(context, 2)
        adapter = Adapter()
        vList.adapter = adapter
    }

    /**
     * Each call either replaces the whole list or hides the view, so call it again whenever the
     * contract, side or quantity data changes.
     */
    fun setData(
        contract: IBContract?,
        contractInfo: ContractInfo?,
        orderSide: OrderSide,
        tradeQuantityData: TradeQuantityData?
    ) {
        // All four conditions must hold. A null contractInfo counts as false through orFalse, and
        // a null tradeQuantityData falls through to the last branch.
        if (TigerAccountModel.isUsingContra() && contractInfo?.canContraTrading.orFalse() && orderSide == OrderSide.SELL && tradeQuantityData != null) {
            // Quantities that isNullOrZero flags are dropped, so the list holds zero to three
            // items in the order settled, outstanding buy, outstanding sell.
            val list = listOfNotNull(
                if (!tradeQuantityData.isNullOrZero(tradeQuantityData.settledQty)) {
                    Item(ResourceUtil.getString(R.string.mobile_comm_common_contra_settled), tradeQuantityData.formatQtyString(tradeQuantityData.settledQty))
                } else null,
                if (!tradeQuantityData.isNullOrZero(tradeQuantityData.outstandingBuyQty)) {
                    Item(ResourceUtil.getString(R.string.mobile_comm_common_os_buy), tradeQuantityData.formatQtyString(tradeQuantityData.outstandingBuyQty))
                } else null,
                if (!tradeQuantityData.isNullOrZero(tradeQuantityData.outstandingSellQty)) {
                    Item(ResourceUtil.getString(R.string.mobile_comm_common_os_sell), tradeQuantityData.formatQtyString(tradeQuantityData.outstandingSellQty))
                } else null
            )
            adapter.setData(list)
            // If all three quantities are dropped, the view is hidden rather than shown empty.
            this.visibleOrGone(list.isNotEmpty())
        } else if (orderSide == OrderSide.CDP_SELL && tradeQuantityData != null) {
            // The available sell limit row is always added, with NaN shown as 0.0, so this list is
            // never empty and the view is always shown here. Pending and unsettled rows follow
            // only when their quantities are non-zero.
            val list = listOfNotNull(
                Item(ResourceUtil.getString(R.string.mobile_comm_common_avl_sell_limit), (if (tradeQuantityData.availableSellLimit.isNaN()) 0.0 else tradeQuantityData.availableSellLimit).format()),
                if (!tradeQuantityData.isNullOrZero(tradeQuantityData.pendingSellQty)) {
                    Item(ResourceUtil.getString(R.string.mobile_comm_common_pending_quantity), tradeQuantityData.formatQtyString(tradeQuantityData.pendingSellQty))
                } else null,
                if (!tradeQuantityData.isNullOrZero(tradeQuantityData.unsettledSellQty)) {
                    Item(ResourceUtil.getString(R.string.mobile_comm_common_unsettled_qty), tradeQuantityData.formatQtyString(tradeQuantityData.unsettledSellQty))
                } else null
            )
            adapter.setData(list)
            this.visibleOrGone(list.isNotEmpty())
        } else {
            // Covers every other order side, missing quantity data, and contra sells that fail the
            // account or contract check.
            this.gone()
        }
    }

    private data class Item(val key: String?, val value: String?)

    private inner class Adapter : RecyclerArrayAdapter<Item, Adapter.ViewHolder>() {
        abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            abstract fun bind(data: Item?, position: Int)
        }

        inner class ViewHolderLite(itemView: View) : ViewHolder(itemView) {
            val vKey = itemView.findViewById<TextView>(R.id.estimate_item_key)
            val vValue = itemView.findViewById<TextView>(R.id.estimate_item_value)
            override fun bind(data: Item?, position: Int) {
                data ?: return
                vKey.text = data.key
                vValue.text = data.value
            }
        }

        inner class ViewHolderPro(itemView: View) : ViewHolder(itemView) {
            val vText: TextView = itemView as TextView
            override fun bind(data: Item?, position: Int) {
                data ?: return
                vText.text = "${data.key} ${data.value}"
                // Even positions sit in the left grid column and odd ones in the right, so items
                // 0, 1 and 2 get START, END and START, which pushes each pair toward the outer
                // edges.
                vText.gravity = if (position % 2 == 0) Gravity.START else Gravity.END
            }
        }

        /**
         * The holder type comes from isLite rather than viewType, so every row in one view has the
         * same style.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return if (isLite) {
                ViewHolderLite(ViewUtil.newInstance(parent, R.layout.list_item_estimate_quantity_lite))
            } else {
                ViewHolderPro(ViewUtil.newInstance(parent, R.layout.list_item_estimate_quantity))
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position), position)
        }
    }
}
