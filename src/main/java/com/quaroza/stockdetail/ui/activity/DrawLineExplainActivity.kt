/*
 * Shows a fixed help list of chart drawing tools, each row pairing a theme-resolved icon with a
 * name and an explanation string. `onCreate` fills a `LineExplainAdapter` with six `DataItem`
 * entries before attaching it to the list view. `getView` then maps each entry's resource ids onto
 * one inflated row.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R

class DrawLineExplainActivity : BaseStockActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setContentView(R.layout.activity_list)
        setTitle(R.string.common_drawing_instructions)

        val listView = findViewById<ListView>(R.id.list_default)
        val adapter = LineExplainAdapter(context)
        // Icons are resolved through theme attributes rather than fixed drawables, so the same
        // attribute can yield a different drawable id under each theme. The order of the `add`
        // calls is the order the rows appear.
        adapter.add(DataItem(ResourceUtil.getDrawableResId(context, R.attr.icDrawLineTrendLine), R.string.common_straight_line, R.string.common_line_tool_as_the_trend))
        adapter.add(DataItem(ResourceUtil.getDrawableResId(context, R.attr.icDrawLineHorizontalLine), R.string.common_horizontal_line, R.string.common_horizontal_line_tool_the_price))
        adapter.add(DataItem(ResourceUtil.getDrawableResId(context, R.attr.icDrawLineVerticalLine), R.string.common_vertical_line, R.string.common_vertical_line_tool_the_time))
        adapter.add(DataItem(ResourceUtil.getDrawableResId(context, R.attr.icDrawLineInterval), R.string.common_interval_statistics, R.string.common_interval_statistics_tool_the_range))
        adapter.add(DataItem(ResourceUtil.getDrawableResId(context, R.attr.icDrawLineFabLine), R.string.common_fibonacci_time, R.string.common_fibonacci_tools_fibonacci_time_line))
        adapter.add(DataItem(ResourceUtil.getDrawableResId(context, R.attr.icDrawLineChannelLine), R.string.common_channel_line, R.string.common_channel_line_tool_for_analysts))
        listView.adapter = adapter
    }

    /**
     * The layout id passed to the base adapter is 0 because `getView` inflates
     * `list_item_line_explain` itself and never relies on the base class's own row layout.
     */
    class LineExplainAdapter(context: Context) : MyArrayAdapter<DataItem>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A fresh row is inflated on every call, and `convertView` is not read, so nothing
            // from a previous row carries over.
            val view = ViewUtil.newInstance(context, parent, R.layout.list_item_line_explain)
            val icLineType = view.findViewById<ImageView>(R.id.ic_line_type)
            val tvLineName = view.findViewById<TextView>(R.id.tv_line_name)
            val tvLineExplain = view.findViewById<TextView>(R.id.tv_line_explain)
            val item = getItem(position)
            // The three `DataItem` fields are resource ids, so `setImageResource` and the `Int`
            // overload of `setText` resolve them against the current resources at bind time.
            icLineType.setImageResource(item.icon)
            tvLineName.setText(item.name)
            tvLineExplain.setText(item.explain)
            return view
        }
    }

    /**
     * All three fields hold Android resource ids, not literal text or images: a drawable id for
     * `icon` and string ids for `name` and `explain`.
     */
    data class DataItem(var icon: Int, var name: Int, var explain: Int)

}
