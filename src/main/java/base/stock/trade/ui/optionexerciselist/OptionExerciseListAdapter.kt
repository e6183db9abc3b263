/*
 * Shows a list of option exercise and do-not-exercise requests in a RecyclerView, one row per
 * item. setData replaces the whole list, and onBindViewHolder passes each item and a last-row flag
 * to ViewHolder.bind. bind turns the raw type and status strings into localized labels and theme
 * colors. The hasNextPage callback is read when the last row is bound and decides its extra bottom
 * padding.
 */
package base.stock.trade.ui.optionexerciselist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.OptionExerciseItem
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R

/**
 * hasNextPage is called only while binding the last row, so the padding follows its value at bind
 * time.
 */
class OptionExerciseListAdapter(
    private val hasNextPage: () -> Boolean
) : RecyclerView.Adapter<OptionExerciseListAdapter.ViewHolder>() {

    /**
     * setData copies the caller's items into this list, so later changes to the caller's list
     * don't show until setData is called again.
     */
    private val dataList: MutableList<OptionExerciseItem> =
        mutableListOf()

    fun setData(dataList: List<OptionExerciseItem>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // Every row is rebound, which also updates the divider and padding of the row that used to
        // be last.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_option_exercise, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun getItem(position: Int): OptionExerciseItem {
        return dataList[position]
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isLast is true only for the final position; with 5 items, position 4 hides its divider
        // and may get the bottom padding.
        holder.bind(this.getItem(position), position == this.itemCount - 1)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup runs findViewById once on first use, and the result is reused when the
         * holder is recycled.
         */
        private val contractFirstLine: TextView by lazy { itemView.findViewById(R.id.contract_first_line) }
        private val contractSecondLine: TextView by lazy { itemView.findViewById(R.id.contract_second_line) }
        private val type: TextView by lazy { itemView.findViewById(R.id.type) }
        private val status: TextView by lazy { itemView.findViewById(R.id.status) }
        private val appliedQty: TextView by lazy { itemView.findViewById(R.id.applied_qty) }
        private val completedQty: TextView by lazy { itemView.findViewById(R.id.completed_qty) }
        private val date: TextView by lazy { itemView.findViewById(R.id.date) }
        private val reason: TextView by lazy { itemView.findViewById(R.id.reason) }
        private val dividerLine: View by lazy { itemView.findViewById(R.id.divider_line) }
        private val otmStatusTv: TextView by lazy { itemView.findViewById(R.id.otm_status_tv) }

        fun bind(data: OptionExerciseItem, isLast: Boolean) {
            dividerLine.visibleOrGone(!isLast)
            contractFirstLine.text = "${data.symbol ?: ""} ${data.callPut ?: ""}"
            contractSecondLine.text = "${data.expireDate ?: ""} ${data.strike}"
            // Only "Expire" and "Exercise" get labels; any other or null type, or a null string
            // from ResourceUtil, shows "--".
            type.text = when (data.type) {
                "Expire" -> ResourceUtil.getString(R.string.mobile_comm_common_do_not_exercise)
                "Exercise" -> ResourceUtil.getString(R.string.mobile_comm_common_early_exercise)
                else -> "--"
            } ?: "--"
            // A null quantity shows "--" instead of a formatted number.
            appliedQty.text = data.requestQuantity?.run { NumberUtil.formatNumber(this, 0, 2) } ?: "--"
            completedQty.text = data.quantity?.run { NumberUtil.formatNumber(this, 0, 2) } ?: "--"

            otmStatusTv.visibleOrGone(data.isForce == true)

            // The known statuses set the text color while choosing the label; for "Success" and
            // "Fail", a type other than the two known ones gives empty text.
            status.text = when (data.status) {
                "New" -> {
                    status.setTextColor(ResourceUtil.getColorFromTheme(status.context, R.attr.colorB16))
                    ResourceUtil.getString(R.string.mobile_comm_common_submit_pending)
                }
                "Cancel" -> {
                    status.setTextColor(ResourceUtil.getColorFromTheme(status.context, R.attr.colorB3))
                    ResourceUtil.getString(R.string.mobile_comm_common_cancelled)
                }
                "Success" -> {
                    status.setTextColor(ResourceUtil.getColorFromTheme(status.context, R.attr.colorB6))
                    when (data.type) {
                        "Expire" -> ResourceUtil.getString(R.string.mobile_comm_common_dne_succeed)
                        "Exercise" -> ResourceUtil.getString(R.string.mobile_comm_common_ee_succeed)
                        else -> ""
                    }
                }
                "Fail" -> {
                    status.setTextColor(ResourceUtil.getColorFromTheme(status.context, R.attr.colorB7))
                    when (data.type) {
                        "Expire" -> ResourceUtil.getString(R.string.mobile_comm_common_dne_failed)
                        "Exercise" -> ResourceUtil.getString(R.string.mobile_comm_common_ee_failed)
                        else -> ""
                    }
                }
                else -> ""
            }

            // The date row is shown only for "Exercise" items, but its text is filled for every
            // item.
            date.visibleOrGone(data.type == "Exercise")
            date.text =
                ResourceUtil.getString(R.string.mobile_comm_common_date) + ": " + (data.executingDate?.let {
                    // executingDate must be in yyyyMMdd form and is reformatted by TimeUtil; a
                    // null date shows "--" after the label.
                    TimeUtil.toDate(TimeUtil.fromString(it, "yyyyMMdd"))
                } ?: "--")

            // A null, empty or whitespace-only reason hides the row.
            if (data.reason.isNullOrBlank()) {
                reason.gone()
            } else {
                reason.visible()
                reason.text = data.reason
            }

            // The bottom padding is set on every bind, so a recycled holder loses the extra
            // padding unless it is again the last row with another page to load.
            itemView.setPadding(
                itemView.paddingLeft,
                itemView.paddingTop,
                itemView.paddingRight,
                if (isLast && hasNextPage()) DensityUtil.dp2px(40f) else 0
            )
        }
    }
}
