/*
 * Feeds a paged details list, where a refresh replaces all rows and a later page appends to them.
 * A refresh with items puts a header sentinel in front of them, and an empty or null refresh
 * leaves a single empty sentinel. View types are chosen by reference identity against the two
 * sentinel objects, so a real item with identical fields still counts as content. Each view type
 * has its own holder, and only the content holder uses the bound item.
 */
package base.stock.trade.ui.syep

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.syep.SyepDetails
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class SyepDetailsAdapter : RecyclerArrayAdapter<SyepDetails.Item, SyepDetailsAdapter.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CONTENT = 1
        private const val VIEW_TYPE_EMPTY = 2

    }

    /**
     * These sentinel objects are compared by reference and never show their own fields.
     */
    private val dataHeader = SyepDetails.Item()
    private val dataEmpty = SyepDetails.Item()

    fun setItems(items: List<SyepDetails.Item>?, refresh: Boolean) {
        if (refresh) {
            // A refresh with null or no items gives exactly one empty row; one with 3 items gives
            // 4 rows, the header followed by the items.
            if (items == null || items.isEmpty()) {
                setData(listOf(dataEmpty))
            } else {
                setData(dataHeader, items)
            }
        } else {
            // Later pages are appended after the existing rows, and no header is added.
            addAll(items)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val d = this[position]
        return when {
            d === dataHeader -> VIEW_TYPE_HEADER
            d === dataEmpty -> VIEW_TYPE_EMPTY
            else -> VIEW_TYPE_CONTENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = ViewUtil.newInstance(parent, R.layout.list_item_syep_details_header)
                HeaderViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                val view = ViewUtil.newInstance(parent, R.layout.list_item_syep_empty)
                // The empty row uses the base holder, whose bind does nothing.
                ViewHolder(view)
            }
            else -> {
                val view = ViewUtil.newInstance(parent, R.layout.list_item_syep_details_content)
                ContentViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every holder is bound, but the header and empty holders ignore the item.
        holder.bind(this[position])
    }

    open class ViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        open fun bind(data: SyepDetails.Item?) {
        }
    }

    class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        private val vProfit: TextView = itemView.findViewById(R.id.txt_profit)

        /**
         * The header label is set once when the holder is created, chosen by isTradeUp.
         */
        init {
            vProfit.setText(
            if(KernelService.getAndroidService().isTradeUp()) ResourceUtil.getString(R.string.mobile_comm_common_revenue_cash_collateral) else
            ResourceUtil.getString(R.string.common_profit_1)
            );
        }
    }

    class ContentViewHolder(itemView: View) : ViewHolder(itemView) {
        private val vName: TextView = itemView.findViewById(R.id.name)
        private val vDate: TextView = itemView.findViewById(R.id.date)
        private val vQuantity: TextView = itemView.findViewById(R.id.quantity)
        private val vCurrency: TextView = itemView.findViewById(R.id.currency)
        private val vIncome: TextView = itemView.findViewById(R.id.income)
        private val vCashCollateral: TextView = itemView.findViewById(R.id.collateral)

        override fun bind(data: SyepDetails.Item?) {
            if (data != null) {
                // Null text fields are shown as empty strings.
                vName.text = data.nameCN ?: ""
                vDate.text = data.lendingDate ?: ""
                vQuantity.text = NumberUtil.formatNumber(data.quantity, 0, 4)
                vCurrency.text = data.currency ?: ""
                // The income color is chosen by ColorConfigs from the interest value.
                vIncome.setTextColor(ColorConfigs.getColor(data.interest))
                vIncome.text = data.interestString
                // Without isTradeUp the currency column is shown and the collateral hidden. With
                // it the collateral shows the amount, a space and the currency, and the separate
                // currency column is hidden.
                if(!KernelService.getAndroidService().isTradeUp()) {
                    visible(vCurrency)
                    gone(vCashCollateral)
                }else{
                    vCashCollateral.text = NumberUtil.formatPrice(data.collateralAmount) + " " + ( data.currency ?: "")
                    gone(vCurrency)
                }
            }
        }
    }
}
