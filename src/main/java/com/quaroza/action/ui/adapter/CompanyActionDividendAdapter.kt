/*
 * Lists dividend figures per stock under a header row whose two columns work as sort toggles. A
 * row is treated as the header when it equals tableHeader, so the caller puts that instance into
 * the item list where the header should appear. The adapter holds the current rankingId and order.
 * A header click works out the next pair, redraws the sort icons and reports the pair through
 * OnRankingIdChangedListener, while a content row click reports its item through
 * OnItemSelectedListener. setRankingIdAndOrder changes the pair without any callback.
 */
package com.quaroza.action.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.quote.data.DividendIndustryData
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class CompanyActionDividendAdapter : RecyclerArrayAdapter<DividendIndustryData.Item, RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_CONTENT = 1
    }

    /**
     * Marker item: getItemViewType compares each item with it using ==, so putting this instance
     * into the data makes that position render as the header.
     */
    val tableHeader: DividendIndustryData.Item = DividendIndustryData.Item()

    var onItemSelectedListener: OnItemSelectedListener? = null
    var onRankingIdChangedListener: OnRankingIdChangedListener? = null

    var rankingId: String? = null
        private set

    var order: String? = null
        private set

    /**
     * Sets the state quietly, with no listener call and no rebind; the header icons show the new
     * values only the next time the header is rendered.
     */
    fun setRankingIdAndOrder(rankingId: String?, order: String?) {
        this.rankingId = rankingId
        this.order = order
    }

    private fun notifyRankingIdChanged(rankingId: String?, order: String?) {
        // The listener fires only on a real change, so a click that produces the same pair again
        // reports nothing.
        if (this.rankingId != rankingId || this.order != order) {
            this.rankingId = rankingId
            this.order = order
            onRankingIdChangedListener?.onRankingIdChanged(this, rankingId, order)
        }
    }


    override fun getItemViewType(position: Int): Int {
        return if (get(position) == tableHeader) VIEW_TYPE_HEADER else VIEW_TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER)
            HeaderViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_company_action_dividend_header))
        else
            ContentViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_company_action_dividend_content))
    }

    /**
     * The header ignores its item and draws only from the adapter's rankingId and order.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.render()
            is ContentViewHolder -> holder.render(get(position), position)
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(adapter: CompanyActionDividendAdapter, item: DividendIndustryData.Item?)
    }

    interface OnRankingIdChangedListener {
        fun onRankingIdChanged(adapter: CompanyActionDividendAdapter, rankingId: String?, order: String?)
    }

    /**
     * Declared inner so the click listener can reach the adapter's onItemSelectedListener.
     */
    private inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vName: TextView = itemView.findViewById(R.id.stock_name)
        val vRegion: ImageView = itemView.findViewById(R.id.image_region)
        val vSymbol: TextView = itemView.findViewById(R.id.stock_symbol)
        val vTotalDividend: TextView = itemView.findViewById(R.id.total_dividend)
        val vTotalDividendRatio: TextView = itemView.findViewById(R.id.total_dividend_ratio)

        fun render(data: DividendIndustryData.Item?, index: Int) {
            vName.text = data?.name ?: ""
            UIUtils.setRegionIcon(vRegion, Region.getRegionBySymbol(data?.symbol))
            vSymbol.text = data?.symbol ?: ""
            // Both number columns are formatted with doubleBigToStringWithUnit: the first from
            // dividendAmount, the second from marketCap.
            vTotalDividend.text = if (data != null) NumberUtil.doubleBigToStringWithUnit(data.dividendAmount, false) else ""
            vTotalDividendRatio.text = if (data != null) NumberUtil.doubleBigToStringWithUnit(data.marketCap, false) else ""
            // The listener captures the item bound at this moment; a null item is passed on as
            // null.
            itemView.setOnClickListener { this@CompanyActionDividendAdapter.onItemSelectedListener?.onItemSelected(this@CompanyActionDividendAdapter, data) }
        }
    }

    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context

        val vTotalDividend: TextView = itemView.findViewById(R.id.total_dividend)
        val vTotalDividendRatio: TextView = itemView.findViewById(R.id.total_dividend_ratio)
        val vColumns: List<TextView> = listOf(vTotalDividend, vTotalDividendRatio)
        /**
         * Index-aligned with vColumns: the first column ranks by "amount", the second by
         * "percent".
         */
        val rankingIds: List<String?> = listOf("amount", "percent")
        /**
         * Index-aligned with drawableIds: a null order shows the neutral up-down icon, "desc" the
         * down icon and "asc" the up icon.
         */
        val orders: List<String?> = listOf(null, "desc", "asc")
        val drawableIds: List<Int> = listOf(
                ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon),
                ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon),
                ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon))

        fun render() {
            // sel is -1 when rankingId is null or not in rankingIds, and then every column shows
            // the neutral icon. Example: rankingId "percent" with order "asc" gives sel 1, so the
            // second column gets drawableIds[2] and the first gets drawableIds[0].
            val sel = rankingIds.indexOf(this@CompanyActionDividendAdapter.rankingId)
            vColumns.forEachIndexed { i, column ->
                column.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        if (i == sel) drawableIds[orders.indexOf(this@CompanyActionDividendAdapter.order)] else drawableIds[0], 0)
            }
        }

        init {
            // Clicking a column cycles its sort order; other columns are reset
            val listener: View.OnClickListener = View.OnClickListener { view ->
                val rankingIdSel = rankingIds[vColumns.indexOf(view)]
                // Traced on the same column: "desc" is index 1, so the next is index 2, "asc";
                // "asc" is index 2, which wraps to 0, null, and the elvis turns that into "desc";
                // a null order moves to "desc". Repeated clicks therefore alternate between desc
                // and asc, and a newly chosen column always starts at desc.
                val orderSel = if (rankingIdSel == this@CompanyActionDividendAdapter.rankingId) {
                    orders[(orders.indexOf(this@CompanyActionDividendAdapter.order) + 1) % orders.size] ?: orders[1]
                } else {
                    orders[1]
                }
                // Icons are redrawn here directly rather than through a rebind, so the header
                // updates even when notifyRankingIdChanged finds nothing changed.
                vColumns.forEach { it.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            if (it == view) drawableIds[orders.indexOf(orderSel)] else drawableIds[0], 0) }
                // By the steps above orderSel is never null at this point, so the clicked column's
                // rankingId is always the one passed.
                this@CompanyActionDividendAdapter.notifyRankingIdChanged(if (orderSel != null) rankingIdSel else null, orderSel)
            }
            vColumns.forEach { it.setOnClickListener(listener) }
        }
    }
}
