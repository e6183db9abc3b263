/*
 * Supplies list rows for institutional holdings of a Hong Kong contract. Each row shows the
 * organisation name, its holding-rate string and a line chart of sharesHold across its trend
 * items. Row views are reused through a ViewHolder kept in the view tag. One click listener per
 * inflated view opens the organisation detail screen for whichever position was bound last. A
 * header view is created lazily or supplied through setHeaderView.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationHolding
import com.quaroza.stock.navigation.IHKBrokerNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R

class TrendAdapter(context: Context, val contract: Contract) : MyArrayAdapter<HKOrganizationHolding.ItemBean.ItemsBean>(context, 0) {
    /**
     * Returned by getHeaderView, which inflates it on first use unless setHeaderView supplied one.
     */
    internal var headerView: View? = null


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_analysis_tab_trend, parent, false)
            holder.bind(convertView!!)
            convertView.tag = holder
            // This listener is attached only when the view is inflated, so it reads
            // holder.position at click time rather than capturing this call's position.
            convertView.setOnClickListener { v ->
                val item = getItem(holder.position)
                val brokerId = item!!.orgId!!
                IHKBrokerNavigations.startOrgnizationDetailActivity(context, contract, brokerId, item.orgName, false)
            }
        } else {
            holder = convertView.tag as ViewHolder
        }
        val item = getItem(position)
        holder.name!!.text = item!!.orgName
        holder.percent!!.text = item.sharesHoldRateString
        // Updating position on every bind keeps the shared click listener pointing at the item a
        // recycled view currently shows.
        holder.position = position

        val xVals = ArrayList<String?>()
        val entries = ArrayList<Entry>()
        val trendItems = item.trendItems
        val size = trendItems!!.size
        // Each trend item becomes an Entry from its index i and its sharesHold as a float;
        // holdings 100, 120 and 90 give points 0→100, 1→120 and 2→90.
        for (i in 0..<size) {
            val trendItemsBean = trendItems[i]
            entries.add(Entry(i, trendItemsBean.sharesHold.toFloat()))
            xVals.add("")
        }
        val data = Data(DataSet(entries, ResourceUtil.getColor(R.color.orange_ff)))

        // The chart is reset before the renderer is added, so a recycled row does not keep the
        // previous item's line.
        holder.trend!!.reset()
        holder.trend!!.addRenderer(LineChartRenderer(data))

        return convertView
    }


    fun setHeaderView(headerView: View?) {
        this.headerView = headerView
    }

    /**
     * Later calls return the same instance.
     */
    fun getHeaderView(): View? {
        if (headerView == null) {
            headerView = ViewUtil.newInstance(context, R.layout.list_item_analysis_tab_trend_header)
        }
        return headerView
    }

    /**
     * Child views are looked up once per inflated row in bind and reused on every later getView.
     */
    inner class ViewHolder {
        var name: TextView? = null
        var percent: TextView? = null
        var trend: Chart? = null
        var position: Int = 0

        fun bind(convertView: View) {
            name = convertView.findViewById<TextView?>(R.id.tv_broker_name)
            percent = convertView.findViewById<TextView?>(R.id.tv_broker_percent)
            trend = convertView.findViewById<Chart?>(R.id.tv_broker_trend)
        }
    }
}
