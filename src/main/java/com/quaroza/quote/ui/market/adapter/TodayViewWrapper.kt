/*
 * Shows the "today" market data as a collapsible three-column grid inside a list row. getView
 * inflates list_item_market_today only when no recycled view is given. It keeps the
 * TodayViewWrapper in the view's tag and rebinds it on every call. pickDataAddItem adds a
 * TodayItem row only for Hong Kong regions that have today data. Tapping the expand control
 * toggles the CollapsingLayout and rotates the indicator to match its state.
 */
package com.quaroza.quote.ui.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Region
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.MarketTodayData
import com.quaroza.market.R
import com.quaroza.stock.ui.widget.CollapsedGridLayoutManager
import com.quaroza.stock.ui.widget.CollapsingLayout
import kotlin.math.ceil

class TodayViewWrapper(var layout: View?): View.OnClickListener {
    private val layoutToday: View
    private val todayAdapter: MarketTodayAdapter
    private val expandContent: CollapsingLayout
    private val title: TextView
    private val indicator: ImageView

    init {
        val context = layout!!.context
        layoutToday = layout!!.findViewById(R.id.layout_today)
        todayAdapter = MarketTodayAdapter(context)
        expandContent = layout!!.findViewById(R.id.expand_content)
        val recyclerView = layout!!.findViewById<RecyclerView>(R.id.market_today_rv)
        title = layout!!.findViewById(R.id.title)
        indicator = layout!!.findViewById(R.id.indicator)
        layout!!.findViewById<View>(R.id.expand_today).setOnClickListener(this)
        // Starts at one third until bound data sets a fraction from the actual row count.
        expandContent.setFraction(DEFAULT_F)
        expandContent.setDefaultCollapse(true)
        recyclerView.isNestedScrollingEnabled = false
        // Called after setDefaultCollapse so the indicator reflects the initial collapsed state.
        fixIndicator()
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = todayAdapter
        val layoutManager = CollapsedGridLayoutManager(context, SPAN_COUNT, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
    }

    /**
     * A null dataset changes nothing. Otherwise the today section is hidden when its data is null
     * or empty.
     */
    fun bindData(data: MarketDataset?, region: Region?) {
        if (data != null) {
            bindData(data.today, region)
            ViewUtil.setVisibleOrGone(layoutToday, data.today != null && !data.today.isEmpty())
        }
    }

    /**
     * A null value leaves the previous title, fraction and adapter contents in place.
     */
    fun bindData(today: MarketTodayData.Today?, region: Region?) {
        if (today != null) {
            title.text = today.name
            val count = if (today.items != null) today.items.size else 0
            if (count > 0) {
                // The fraction is the reciprocal of the grid row count. For example, 7 items give
                // ceil(7/3) = 3 rows and a fraction of 1/3, and 2 items give 1 row and a fraction
                // of 1. With zero items the fraction is left unchanged.
                expandContent.setFraction(1 / ceil(1.0f * count / SPAN_COUNT).toInt().toFloat())
            }
            todayAdapter.setData(today, region)
        }
    }

    private fun fixIndicator() {
        // The indicator is rotated 90° when collapsed and -90° when expanded.
        indicator.rotation = if (expandContent.isCollapsed) 90f else -90f
    }

    override fun onClick(v: View) {
        // Toggle must run first, because fixIndicator reads isCollapsed.
        expandContent.toggle()
        fixIndicator()
    }

    /**
     * Carries the region and today data as a list item of type 13, which getView later casts back
     * to read them.
     */
    class TodayItem(region: Region?, val today: MarketTodayData.Today) : MarketDataset.MarketBaseItem(region, 13)

    companion object {
        private const val DEFAULT_F = 1 / 3f
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun pickDataAddItem(marketListAdapter: MarketListAdapter, data: MarketDataset, clearOrigin: Boolean) {
            // Throws if the adapter's region is null; an item is added only when the region is
            // Hong Kong and today data exists.
            if (marketListAdapter.region!!.isHk && data.today != null) {
                marketListAdapter.add(TodayItem(marketListAdapter.region, data.today!!))
            }
        }

        @JvmStatic
        fun getView(parent: ViewGroup?, convertView: View?, context: Context?, item: MarketDataset.MarketBaseItem): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_market_today, parent, false)
                val holder = TodayViewWrapper(convertView)
                convertView.tag = holder
            }
            // Recycled views already hold their wrapper in the tag, so only the data is rebound.
            val holder = convertView!!.tag as TodayViewWrapper
            holder.bindData((item as TodayItem).today, item.region)
            return convertView
        }
    }
}
