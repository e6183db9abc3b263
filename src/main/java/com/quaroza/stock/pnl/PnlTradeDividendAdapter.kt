/*
 * Lists dividend records under one header row, and the header's date column lets the user sort by
 * updatedAt. setDatas stores the list as received in originDatas. setCompareOrder derives datas
 * from it, sorted or not, and refreshes the whole list. Row 0 is always the header, and content
 * rows read datas at position - 1. Clicking the header cycles the order and re-sorts. setDatas
 * reapplies the current order, so newly loaded data keeps the chosen sort.
 */
package com.quaroza.stock.pnl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.data.DividendV2
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations

class PnlTradeDividendAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The rows actually shown, in either sorted or received order.
     */
    private var datas: List<DividendV2>? = null
    /**
     * The list as received, kept so the unsorted order can be restored.
     */
    private var originDatas: List<DividendV2>? = null

    fun setDatas(list: List<DividendV2>?) {
        this.originDatas = list
        this.setCompareOrder(compareOrder)
    }

    /**
     * Holds null for unsorted, or "desc" or "asc", taken from the header's orders list.
     */
    private var compareOrder: String? = null

    private fun setCompareOrder(order: String?) {
        compareOrder = order
        // sortedWith returns a new list, so originDatas keeps its order and choosing null brings
        // it back.
        datas = if (order != null && !originDatas.isNullOrEmpty()) {
            originDatas?.sortedWith(DividendComparator(order))
        } else {
            originDatas
        }
        notifyDataSetChanged()
    }

    /**
     * Null entries compare as equal. Any order other than "asc" reverses the result: for updatedAt
     * 100 and 200 the raw result is -1, and "desc" makes it 1, putting 200 first.
     */
    class DividendComparator(val order: String) : Comparator<DividendV2?> {
        override fun compare(o1: DividendV2?, o2: DividendV2?): Int {
            return if (o1 != null && o2 != null) {
                val res = compare(o1.updatedAt, o2.updatedAt)
                if (order == "asc") res else -res
            } else 0
        }

        private fun compare(value1: Long, value2: Long): Int {
            return value1.compareTo(value2)
        }
    }

    // One extra row for the header when there is data
    override fun getItemCount(): Int {
        // For example, 3 dividends give 4 rows, while an empty or null list gives 0, so no header
        // is shown.
        return datas?.size?.let { if (it > 0) it + 1 else 0 } ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the header and type 2 a dividend row, matching onCreateViewHolder.
        return if (position == 0) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            HeaderViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_trade_dividend_header))
        } else {
            ContentViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_trade_dividend))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bindData()
            }
            is ContentViewHolder -> {
                // Subtracts one to skip the header. An index outside datas yields null, which
                // binds "--".
                holder.bindData(datas?.getOrNull(position - 1))
            }
        }
    }

    private inner class HeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val dateTv: TextView = itemView.findViewById(R.id.text_date)
        /**
         * Index-aligned with drawableIds, so each order shows its own sort icon.
         */
        val orders = listOf(null, "desc", "asc")
        val drawableIds = listOf(
                ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon),
                ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon),
                ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon)
        )

        init {
            dateTv.apply {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableIds[0], 0)
                // Cycle through unsorted, descending and ascending order
                setOnClickListener {
                    if (!datas.isNullOrEmpty()) {
                        // Clicks do nothing while there is no data. For example, null is at index
                        // 0, so the next order is "desc"; "asc" is at index 2, and (2 + 1) % 3 = 0
                        // wraps back to null.
                        val newOrder = orders[(orders.indexOf(compareOrder) + 1) % orders.size]
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableIds[orders.indexOf(newOrder)], 0)
                        setCompareOrder(newOrder)
                    }
                }
            }
        }

        fun bindData() {

        }
    }

    private inner class ContentViewHolder(view: View): RecyclerView.ViewHolder(view) {

        private var data: DividendV2? = null

        init {
            // Opens the dividend detail page for the bound record in the in-app browser, and does
            // nothing while no record is bound.
            itemView.setOnClickListener { view ->
                data?.let {
                    Navigations.startInnerBrowser(view.context, WebApi.getDividendDetailUrl(it.actionId, it.paid))
                }
            }
        }

        val vTextDate: TextView = itemView.findViewById(R.id.text_date)
        val vTextAmount: TextView = itemView.findViewById(R.id.text_amount)
        val vTextStatus: TextView = itemView.findViewById(R.id.text_status)

        fun bindData(data: DividendV2?) {
            this.data = data
            // With no record, every column shows "--".
            vTextDate.text = if (data != null) TimeUtil.toDate(data.updatedAt) else "--"
            vTextAmount.text = data?.run {
                NumberUtil.doubleToString(amount) + "(${currency})"
            } ?: "--"
            vTextStatus.text = if (data != null) {
                // A paid dividend shows the success text, and otherwise the current text.
                if(data.paid) ResourceUtil.getString(R.string.mobile_comm_common_div_success) else ResourceUtil.getString(R.string.mobile_comm_common_div_current)
            } else "--"
        }
    }

}
