/*
 * Shows a five-day bar chart of capital inflow and outflow as a fragment. Assigning contract
 * starts FundamentalModel.loadFiveDayBigOrderViewFund, and the result comes back as an
 * Event.STOCK_FIVE_BIG_ORDER broadcast that is registered in onCreateEventHandler.
 * onLoadFiveDayBigOrderComplete parses that broadcast. setPositionChangeData then turns the
 * position-change items into exactly five labels, bar entries and colors, and setBarChartData
 * hands them to the chart. The chart, legend and unit views are only assigned in onCreateView, so
 * that has to run before a result is drawn.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.additionRenderer.DotZeroLineRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.data.StockFundMergeData
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stockdetail.R

class FiveDayBigOrderView : BaseLoaderFragment() {
    lateinit var barUnit: TextView
    lateinit var legendView: HorizontalLegendView
    lateinit var barChart: Chart
    /**
     * Every assignment triggers a new load, including null and setting the same contract again;
     * the setter draws nothing itself.
     */
    var contract: IBContract? = null
        set(value) {
            field = value
            FundamentalModel.loadFiveDayBigOrderViewFund(value)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_big_order_five_day, container, false)
        legendView = view.findViewById(R.id.bar_chart_legend)
        barUnit = view.findViewById(R.id.bar_chart_unit)
        barChart = view.findViewById(R.id.bar_chart_fund)
        // The legend takes ColorConfigs.getColor(true) for inflow and getColor(false) for outflow,
        // the same calls that color positive and negative bars below.
        legendView.addElement(FormEle(Shape.RECT, ColorConfigs.getColor(true)))
        legendView.addElement(LabelEle(ResourceUtil.getString(R.string.common_capital_inflows)))
        legendView.addElement(FormEle(Shape.RECT, ColorConfigs.getColor((false))))
        legendView.addElement(LabelEle(ResourceUtil.getString(R.string.common_capital_outflows)))

        return view
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.STOCK_FIVE_BIG_ORDER, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadFiveDayBigOrderComplete(intent)
            }
        })
    }

    private fun onLoadFiveDayBigOrderComplete(intent: Intent) {
        // Failed or error results are dropped without a message, so the chart keeps whatever it
        // showed before.
        if (intent.isSuccessWithoutError()) {
            val merge = StockFundMergeData.fromJson(intent.extractMsg())
            if (merge?.positionChange?.items != null) {
                setPositionChangeData(merge.positionChange)
            }
        }
    }

    private fun setPositionChangeData(positionChanged: StockFundMergeData.PositionChangeBean) {
        if (positionChanged.items != null) {
            val list = positionChanged.items as List<StockFundMergeData.PositionChangeBean.ItemsBeanXX>

            val nameList = mutableListOf<String>()
            val valueList = mutableListOf<BarEntry>()
            val colorList = mutableListOf<Int>()

            // Always five bars; missing days are filled with empty entries
            for (i in 0..4) {
                // Items after the fifth are ignored. With three items, indices 3 and 4 become zero
                // bars with blank labels in the text_change_none color.
                if (i < list.size) {
                    val item = list[i]
                    nameList.add(TimeUtil.toStandard(item.date))
                    valueList.add(BarEntry(i, item.change))
                    when {
                        // The zero test uses the truncated value, so a change of 0.4 or -0.7 gets
                        // the neutral color instead of the inflow or outflow one.
                        item.change.toInt() == 0 -> colorList.add(ColorConfigs.getColor(0.0))
                        item.change > 0 -> colorList.add(ColorConfigs.getColor((true)))
                        item.change < 0 -> colorList.add(ColorConfigs.getColor((false)))
                    }
                } else {
                    nameList.add("")
                    valueList.add(BarEntry(i, 0.0))
                    colorList.add(ResourceUtil.getColor(R.color.text_change_none))
                }
            }
            // A null unit is shown as an empty string.
            setBarChartData(positionChanged.unit.orEmpty(), nameList, valueList, colorList)
        } else {
            barChart.visibility = View.GONE
        }
    }

    private fun setBarChartData(fundEntity: String, nameList: List<String>, valueList: List<BarEntry>
                                , colorList: List<Int>) {
        barChart.visibility = View.VISIBLE
        barUnit.text = fundEntity
        val dataSet = DataSet(valueList)
        dataSet.setColors(colorList)

        // Each load resets the chart and then adds one new renderer built from these lists.
        barChart.reset()
        val renderer = BarChartRenderer(dataSet)
        val xRenderer = XLabelRenderer()
        // Padding and maximum bar width are given in dp and converted to pixels for the renderer.
        renderer.setFirstLastBarPadding(DensityUtil.dp2px(30f))
        renderer.setBarMaxWidthPixel(DensityUtil.dp2px(20f))
        // Bar x values run from 0 to 4, matching the indices of nameList, so the label for x is
        // read straight from the list. An x of 2 shows nameList[2].
        xRenderer.setValueFormatter { value -> nameList[value.toInt()] }
        xRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        renderer.addLabelRenderer(xRenderer)
        renderer.addAdditionRenderer(DotZeroLineRenderer())
        barChart.addRenderer(renderer)
    }
}
