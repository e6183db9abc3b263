/*
 * Shows a fixed, read-only list of four chart overlay examples, each with a title, an explanation
 * and a sample image. Three lazy arrays hold the data and share positions, and an inline adapter
 * reads them by row position.
 */
package com.quaroza.chartsetting.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import base.stock.tools.view.ViewUtil

import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R

class CandleChartExampleActivity: BaseStockActivity() {
    private lateinit var listView: ListView

    /**
     * Entry order must match title and explainText, since getView uses one position for all three
     * arrays.
     */
    private val demoChartImg by lazy { arrayOf(
        R.drawable.chart_example_corporate_actions,
        R.drawable.chart_example_trading_marking,
        R.drawable.chart_example_gap,
        R.drawable.chart_example_holding_cost
    ) }
    val title by lazy { arrayOf(
        getString(R.string.common_corporate_actions),
        getString(R.string.common_trading_marking),
        getString(R.string.common_gap),
        getString(R.string.common_holding_cost)
    ) }

    val explainText by lazy { arrayOf(
        getString(R.string.common_after_the_corporate_action_reminder),
        getString(R.string.common_when_trading_marking_is_turned),
        getString(R.string.common_when_price_gap_notice_is),
        getString(R.string.common_when_holding_cost_notice_is)
    ) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        listView = findViewById(R.id.list_default)
        setTitle(R.string.common_layer_display)
        setBackEnabled(true)

        val adapter = object: MyArrayAdapter<String>(context, 0) {
            // Each call inflates a fresh row and ignores convertView, which is fine for a list
            // this short.
            override fun getView(p: Int, convertView: View?, parent: ViewGroup?): View {
                val view = ViewUtil.newInstance(context, R.layout.list_item_candle_chart_example)
                view.findViewById<TextView>(R.id.tv_title).text = title[p]
                view.findViewById<TextView>(R.id.tv_explain).text = explainText[p]
                view.findViewById<ImageView>(R.id.image_example).setImageResource(demoChartImg[p])
                return view
            }
        }
        // The titles only set the row count; getView reads the arrays directly instead of the
        // adapter item.
        adapter.set(title.toList())
        listView.adapter = adapter
    }


}
