/*
 * A RecyclerView adapter that shows one row per MarketUSIndex with the index name, a date, actual
 * and forecast values, a coloured change rate and a chart. The holder reads all of these from the
 * first entry of the index's items list, so each bound index must have at least one item or the
 * lookup throws. Tapping the title passes the index, serialized with toJson, to the detail screen
 * and records a behaviour event.
 */
package com.quaroza.quote.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.consts.AppBehaviorCons
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.data.quote.MarketUSIndex
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.quote.ui.widget.GlobalIndexChartLayout
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class USStockGlobalIndexAdapter : RecyclerArrayAdapter<MarketUSIndex, USStockGlobalIndexAdapter.GlobalIndexHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlobalIndexHolder {
        // Each row is inflated from the item layout using the parent's own context.
        return GlobalIndexHolder(ViewUtil.newInstance(parent, R.layout.list_item_usstock_global_index))
    }

    override fun onBindViewHolder(holder: GlobalIndexHolder, position: Int) {
        holder.bindData(get(position))
    }

    class GlobalIndexHolder(itemView: View) : SimpleViewHolder(itemView) {

        /**
         * The views are looked up once per holder and reused each time a recycled holder is bound
         * again.
         */
        var titleView: TextView = itemView.findViewById(R.id.title)
        var dateView: TextView = itemView.findViewById(R.id.date_tv)
        var actualView: TextView = itemView.findViewById(R.id.actual_tv)
        var forecastView: TextView = itemView.findViewById(R.id.forecast_tv)
        var changeView: TextView = itemView.findViewById(R.id.change_tv)
        var indexChart: GlobalIndexChartLayout = itemView.findViewById(R.id.global_chart)

        fun bindData(index: MarketUSIndex) {
            titleView.text = index.name
            dateView.text = index.items[0].slashDate
            // The actual and forecast strings go through parseFloatNaN, while the change rate
            // below uses parseFloat.
            actualView.text = NumberUtil.floatToStringWithUnit2(NumberUtil.parseFloatNaN(index.items[0].actual), 2, 2)
            forecastView.text = NumberUtil.floatToStringWithUnit2(NumberUtil.parseFloatNaN(index.items[0].forecast), 2, 2)
            changeView.text = NumberUtil.doubleToPercentageString(NumberUtil.parseFloat(index.items[0].changeRate))
            changeView.setTextColor(index.items[0].changeColor)
            // The listener is replaced on every bind, so a recycled row always opens the index it
            // is showing now.
            titleView.setOnClickListener {
                Navigations.startUSStockGlobalDetailIndex(it.context, index.toJson())
                TrackUtils.onAppBehavior("日历Tab", AppBehaviorCons.Discovery.getDataVaneString(index.name))
            }
            // The chart receives the whole index, not only the first item.
            indexChart.setData(index)
        }
    }
}
