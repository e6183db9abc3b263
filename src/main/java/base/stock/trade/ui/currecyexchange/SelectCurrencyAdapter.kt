/*
 * Lists currencies in a RecyclerView, marks the selected ones and reports taps through an optional
 * callback. setData replaces the whole list, and updateSelected changes each item's selected flag
 * in place; both redraw every row with notifyDataSetChanged. Each ViewHolder sets its two circle
 * backgrounds once when it is created, then sets the check mark, label and flag on every bind.
 * Tapping a row does not change the selection, so the caller must call updateSelected to move the
 * mark.
 */
package base.stock.trade.ui.currecyexchange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import base.stock.R.string
import base.stock.data.Currency
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrInvisible
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R

import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.utils.UIUtils

class SelectCurrencyAdapter(
    val onItemClickListener: ((Currency) -> Unit)? = null
) : RecyclerView.Adapter<SelectCurrencyAdapter.ViewHolder>() {

    data class DataItem(val currency: Currency, var selected: Boolean)
    /**
     * setData copies the items into this list, but the DataItem objects are shared with the
     * caller, so updateSelected changes the caller's items too.
     */
    private val data: MutableList<DataItem> = mutableListOf()
    fun setData(data: List<DataItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun updateSelected(currency: Currency) {
        data.forEach {
            // Items are matched by isSameName, not by equality. Every matching item becomes
            // selected and all others are cleared, so passing a currency that is not in the list
            // leaves nothing selected.
            it.selected = it.currency.isSameName(currency)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_select_currency,
            parent, false
        )

        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
        private val selectedIcon: View = itemView.findViewById(R.id.selected_icon)
        private val currencyName: AppCompatTextView = itemView.findViewById(R.id.currency_name)

        /**
         * The backgrounds do not depend on the item, so they are set once per holder and not on
         * every bind.
         */
        init {
            itemView.findViewById<AppCompatImageView>(R.id.selected_icon_circle1).setImageDrawable(RoundedRectColorDrawable(
                ResourceUtil.getColor(R.color.color_b4_white),
                DensityUtil.dp2px(20f)
            ))
            itemView.findViewById<AppCompatImageView>(R.id.selected_icon_circle2).setImageDrawable(RoundedRectColorDrawable(
                ResourceUtil.getColor(R.color.color_b1_white),
                DensityUtil.dp2px(20f)
            ))
        }

        fun bind(dataItem: DataItem) {
            // Invisible rather than gone, so the icon keeps its space and the rows line up whether
            // selected or not.
            selectedIcon.visibleOrInvisible(dataItem.selected)
            // CNH takes its description from a string resource; any other currency shows its name
            // followed by its longDetailName in parentheses.
            currencyName.text = dataItem.currency.name + " (${if (dataItem.currency == Currency.CNH) ResourceUtil.getString(string.common_cnh_convert) else dataItem.currency.longDetailName})"
            icon.setImageResource(UIUtils.getNationalFlag(dataItem.currency.region))
            // The listener is set again on each bind, so a recycled row reports the currency it
            // currently shows.
            itemView.setOnClickListener {
                onItemClickListener?.invoke(dataItem.currency)
            }
        }
    }
}
