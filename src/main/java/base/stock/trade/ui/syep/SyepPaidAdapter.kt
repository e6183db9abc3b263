/*
 * Adapts SYEP paid-interest items to a recycler list with three row kinds: header, content and a
 * single empty placeholder. setItems decides the rows. getItemViewType picks the kind by comparing
 * against two private sentinel items by identity, and onCreateViewHolder inflates the matching
 * layout. Only content rows bind data.
 */
package base.stock.trade.ui.syep

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.syep.SyepPaid
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class SyepPaidAdapter : RecyclerArrayAdapter<SyepPaid.Item, SyepPaidAdapter.ViewHolder>() {

    /**
     * Sentinels are matched with ===, so they are never confused with real items, even ones with
     * equal fields.
     */
    private val dataHeader = SyepPaid.Item()
    private val dataEmpty = SyepPaid.Item()

    /**
     * A refresh with items puts the header in front of them. A refresh with null or no items shows
     * only the empty row. A non-refresh appends with no header.
     */
    fun setItems(items: List<SyepPaid.Item>?, refresh: Boolean) {
        if (refresh) {
            if (items != null && items.isNotEmpty()) {
                setData(dataHeader, items)
            } else {
                setData(listOf(dataEmpty))
            }
        } else {
            addAll(items)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val d = get(position)
        return when {
            d === dataHeader -> VIEW_TYPE_HEADER
            d === dataEmpty -> VIEW_TYPE_EMPTY
            else -> VIEW_TYPE_CONTENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_syep_paid_header))
            VIEW_TYPE_EMPTY -> ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_syep_empty))
            else -> ContentViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_syep_paid_content))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(get(position))
    }

    open class ViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        open fun bind(data: SyepPaid.Item?) {
        }
    }

    class ContentViewHolder(itemView: View) : ViewHolder(itemView) {
        private val vDate: TextView = itemView.findViewById(R.id.date)
        private val vCurrency: TextView = itemView.findViewById(R.id.currency)
        private val vIncome: TextView = itemView.findViewById(R.id.income)

        override
        fun bind(data: SyepPaid.Item?) {
            if (data == null) {
                return
            }
            vDate.text = data.paidDate.orEmpty()
            vCurrency.text = data.currency.orEmpty()
            // Color comes from ColorConfigs for the interest value, while the text uses the
            // preformatted interestString.
            vIncome.setTextColor(ColorConfigs.getColor(data.interest))
            vIncome.text = data.interestString
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CONTENT = 1
        private const val VIEW_TYPE_EMPTY = 2
    }
}
