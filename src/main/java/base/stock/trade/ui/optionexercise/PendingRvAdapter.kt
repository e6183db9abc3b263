/*
 * Shows pending option exercise requests as rounded cards, each with the symbol's logo, contract
 * details, requested quantity, an execution date and a cancel button. The adapter keeps its own
 * copy of the items, which setData replaces as a whole. It tells each holder whether its row is
 * first so spacing is only added between cards. Tapping cancel passes the item's id to the
 * callback given at construction.
 */
package base.stock.trade.ui.optionexercise

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.contract.Contract
import base.stock.tiger.trade.data.OptionExerciseItem
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.utils.StockLogoHelper

class PendingRvAdapter(private val onCancelClick: (Long) -> Unit) :
    RecyclerView.Adapter<PendingRvAdapter.ViewHolder>() {

    /**
     * Owned copy: later changes to the caller's list don't reach the adapter until setData is
     * called again.
     */
    private val dataList: MutableList<OptionExerciseItem> = mutableListOf()

    fun setData(dataList: List<OptionExerciseItem>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // A full refresh is used because the whole list is swapped at once, with no per-item
        // diffing.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_option_exercise_pending, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    private fun getItem(position: Int): OptionExerciseItem = dataList[position]

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Position 0 gets a top margin of 0 and every other row gets 8dp.
        holder.bind(item, position == 0)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon by lazy { itemView.findViewById<ImageView>(R.id.icon) }
        private val cancelBtn by lazy { itemView.findViewById<TextView>(R.id.cancel_btn) }
        private val infoFirstLine by lazy { itemView.findViewById<TextView>(R.id.info_first_line) }
        private val infoSecondLine by lazy { itemView.findViewById<TextView>(R.id.info_second_line) }
        private val qty by lazy { itemView.findViewById<TextView>(R.id.qty) }
        private val date by lazy { itemView.findViewById<TextView>(R.id.date) }

        /**
         * Backgrounds don't depend on item data, so they are built once per holder rather than on
         * every bind.
         */
        init {
            itemView.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorA5),
                DensityUtil.dp2px(8f)
            )
            cancelBtn.background = RoundedRectColorDrawable(
                Color.TRANSPARENT,
                DensityUtil.dp2px(4f),
                ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorTertiary),
                DensityUtil.dp2px(0.5f)
            )
        }

        fun bind(data: OptionExerciseItem, isFirst: Boolean) {
            ViewUtil.setMarginTopPixel(itemView, DensityUtil.dp2px(if (isFirst) 0f else 8f))
            // The contract is built only to look up the logo, so only the symbol is filled in.
            val contract: Contract = IBContract(data.symbol, "")
            StockLogoHelper.displayLogo(contract, icon)
            infoFirstLine.text = "${data.symbol ?: ""} ${data.callPut ?: ""}"
            infoSecondLine.text = "${data.expireDate ?: ""} ${data.strike}"
            qty.text = "${ResourceUtil.getString(R.string.mobile_comm_common_pending_qty)}: ${data.requestQuantity?.let { NumberUtil.formatNumber(it, 0, 2) } ?: "--"}"
            // The date row is shown only for the "Exercise" type, but its text is still set for
            // every item.
            date.visibleOrGone(data.type == "Exercise")
            // executingDate is parsed with the yyyyMMdd pattern and then reformatted, and a null
            // value shows "--".
            date.text = "${ResourceUtil.getString(R.string.mobile_comm_common_date)}: ${data.executingDate?.let { TimeUtil.toDate(TimeUtil.fromString(it, "yyyyMMdd")) } ?: "--"}"
            // The listener is replaced on each bind so a recycled holder cancels the item it
            // currently shows. A null id makes the tap do nothing.
            cancelBtn.setOnClickListener { data.id?.let { onCancelClick(it) } }
        }
    }
}
