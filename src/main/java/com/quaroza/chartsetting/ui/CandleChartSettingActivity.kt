/*
 * Lets the user pick how candlestick charts are drawn from a single-choice list of four styles,
 * each row showing an icon resolved from the theme. Tapping a row swaps the demo picture and
 * stores the matching CandleStyle in ChartPrefs. On open, the stored style is read back and sent
 * through the same click handler, so the checked row and the picture start in sync.
 */
package com.quaroza.chartsetting.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.ListView

import base.stock.chart.data.CandleStyle
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R

class CandleChartSettingActivity : BaseStockActivity(), AdapterView.OnItemClickListener {

    private lateinit var listView: ListView
    private lateinit var demoImg: ImageView

    /**
     * Demo pictures indexed by list position; lazy, so the theme lookup for the line-style picture
     * first runs on the first click, after onCreate has finished.
     */
    private val demoChartImg by lazy {
        arrayOf(
                R.drawable.candle_chart_stroke_style,
                R.drawable.candle_chart_fill_style,
                R.drawable.candle_chart_american_style,
                ResourceUtil.getDrawableResId(context, R.attr.candleChartLineDemo)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_candle_chart_setting)
        listView = findViewById(R.id.list_default)
        demoImg = findViewById(R.id.candle_style_demo)
        setTitle(R.string.common_candlestick_chart)

        setBackEnabled(true)
        val data = arrayOf(getString(R.string.common_hollow_candle_pic),
                getString(R.string.common_solid_candlestick),
                getString(R.string.common_bar),
                getString(R.string.common_line_chart))
        // 实线空心蜡烛图, 实线实心蜡烛图, 美国线，线形图样式图片
        val iconList = arrayOf(R.attr.iconCandleStrokeStyle, R.attr.iconCandleFillStyle, R.attr.iconCandleAmericanStyle, R.attr.iconCandleLineStyle)
        // The base adapter supplies the CheckedTextView row; getView only adds the icon for the
        // same position, so data, iconList and demoChartImg must keep the same length and order.
        val adapter = object : MyArrayAdapter<String>(context, R.layout.list_item_candle_chart_setting, R.id.checked_text) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val v = super.getView(position, convertView, parent) as CheckedTextView
                ViewUtil.setTextViewDrawable(v, ResourceUtil.getDrawableResId(context, iconList[position]), 0)
                return v
            }
        }
        adapter.set(data.toList())
        listView.adapter = adapter
        listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        listView.onItemClickListener = this
        updateChoiceState()
    }


    /**
     * Finds the stored style's index in CandleStyle.values() and replays a click there, which also
     * writes the same style back. For example, a stored third constant checks row 2 and shows the
     * third demo picture. If nothing matches, no row is checked and the demo image stays as the
     * layout set it.
     */
    private fun updateChoiceState() {
        val candleChartStyle = ChartPrefs.getCandleChartStyle()
        CandleStyle.values().forEachIndexed { index, candleStyle ->
            if (candleStyle == candleChartStyle) {
                listView.setItemChecked(index, true)
                onItemClick(listView, listView, index, 0)
            }
        }
    }

    /**
     * Position maps straight onto CandleStyle.values(), so the list order must match the enum's
     * declaration order; view and id are ignored, which lets updateChoiceState pass placeholder
     * values.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        demoImg.setImageResource(demoChartImg[position])
        ChartPrefs.setCandleChartStyle(CandleStyle.values()[position])
    }

}
