/*
 * Shows a list of option holdings, one row per OptionExerciseItem, with symbol, call or put,
 * expiry, strike, position and available quantity. Callers push a new list through setData, which
 * replaces the adapter's own copy and redraws every row. Each bind reads the item at its position.
 * Tapping a row's edit area reports that item's contract id to the callback given in the
 * constructor. The last row hides its divider and shows the tips view, and other rows do the
 * reverse.
 */
package base.stock.trade.ui.optionexercise

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.data.OptionExerciseItem
import base.stock.tools.NumberUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.trade.ui.R

class HoldingRvAdapter(private val onEditClick: (contractId: Long) -> Unit) :
    RecyclerView.Adapter<HoldingRvAdapter.ViewHolder>() {

    /**
     * Adapter-owned list that setData fills by copying entries, so the caller's list object itself
     * is not kept.
     */
    private val dataList = mutableListOf<OptionExerciseItem>()

    fun setData(dataList: List<OptionExerciseItem>) {
        this.dataList.run {
            clear()
            addAll(dataList)
        }
        // Every row is rebound because the last-row flag depends on the list size, so after the
        // list grows the former last row must lose its tips view.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_option_exercise_holding, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    private fun getItem(position: Int) = dataList[position]

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 3 items only position 2 gets isLast true.
        holder.bind(getItem(position), position == itemCount - 1)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up on first use and then cached for the life of this holder.
         */
        private val nameSymbolFirstLine by lazy {
            itemView.findViewById<TextView>(R.id.name_symbol_first_line)
        }
        private val nameSymbolSecondLine by lazy {
            itemView.findViewById<TextView>(R.id.name_symbol_second_line)
        }
        private val positionQty by lazy {
            itemView.findViewById<TextView>(R.id.position_qty)
        }
        private val applicableQty by lazy {
            itemView.findViewById<TextView>(R.id.applicable_qty)
        }
        private val editContainer by lazy {
            itemView.findViewById<View>(R.id.edit_container)
        }
        private val dividerLine by lazy {
            itemView.findViewById<View>(R.id.divider_line)
        }
        private val tips by lazy {
            itemView.findViewById<View>(R.id.tips)
        }

        fun bind(data: OptionExerciseItem, isLast: Boolean) {
            // The listener is set again on every bind because holders are reused for other items,
            // and a null contractId makes the tap do nothing.
            editContainer.setOnClickListener {
                data.contractId?.let { onEditClick.invoke(it) }
            }
            // A null symbol or callPut becomes an empty string, so the text may start or end with
            // a space.
            nameSymbolFirstLine.text = "${data.symbol ?: ""} ${data.callPut ?: ""}"
            nameSymbolSecondLine.text = "${data.expireDate ?: ""} ${data.strike}"
            positionQty.text =
                data.position?.let { NumberUtil.formatNumber(it, 0, 2) } ?: "--"
            applicableQty.text =
                data.availableQuantity?.let { NumberUtil.formatNumber(it, 0, 2) } ?: "--"
            dividerLine.visibleOrInvisible(!isLast)
            tips.visibleOrGone(isLast)
        }
    }
}
