/*
 * Shows a stock's money flow for the day as a pie chart and two tables of rows, one for inflow and
 * one for outflow. onCreateView must run before any public method, because the lateinit view
 * fields throw if they are read before they are set. bindMoneyFlowData first refreshes the shared
 * color map and then uses it for both the row swatches and the pie slices. setPieChartNoDataState
 * and bindMoneyFlowData both draw through setData.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.kernel.KernelPrefs
import com.quaroza.quote.data.StockFundMergeData
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stockdetail.R

class TodayFundView : BaseLoaderFragment() {

    private lateinit var pieChart: Chart
    private lateinit var moneyFlowTableInflow: ViewGroup
    private lateinit var moneyFlowTableOutflow: ViewGroup
    private lateinit var tvInflow: TextView
    private lateinit var tvOutflow: TextView

    /**
     * Maps each cash flow id to a hex color string. It is filled by updateColor and read through
     * the ids in bindMoneyFlowData.
     */
    private val map = hashMapOf<String, String>()

    /**
     * Fills the same six keys in both branches. The only difference is that the inflow and outflow
     * palettes swap places when KernelPrefs.isRedDown() is true.
     */
    private fun updateColor() {
        if (!KernelPrefs.isRedDown()) {
            map["bigInflow"] = "#EB0409"
            map["medianInflow"] = "#FF393D"
            map["smallInflow"] = "#FE6264"
            map["bigOutflow"] = "#268364"
            map["medianOutflow"] = "#00AD5D"
            map["smallOutflow"] = "#02CC84"
        } else {
            map["bigInflow"] = "#268364"
            map["medianInflow"] = "#00AD5D"
            map["smallInflow"] = "#02CC84"
            map["bigOutflow"] = "#EB0409"
            map["medianOutflow"] = "#FF393D"
            map["smallOutflow"] = "#FE6264"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_today_fund, container, false)
        pieChart = view.findViewById(R.id.pie_chart_fund)
        moneyFlowTableInflow = view.findViewById(R.id.money_flow_table_inflow)
        moneyFlowTableOutflow = view.findViewById(R.id.money_flow_table_outflow)
        tvInflow = view.findViewById(R.id.tv_inflow_value)
        tvOutflow = view.findViewById(R.id.tv_outflow_value)
        return view
    }

    /**
     * Each item id must be one of the six keys set by updateColor, because map[it.id] is passed
     * straight to Color.parseColor.
     */
    fun bindMoneyFlowData(cashFlowList: List<StockFundMergeData.PublicityFundBean.CashFlowListBean>) {
        updateColor()

        // Clears both tables first, so calling this again replaces the rows instead of adding to
        // them.
        moneyFlowTableInflow.removeAllViews()
        moneyFlowTableOutflow.removeAllViews()

        // The ids are strings, so the rows are sorted alphabetically, for example "bigInflow"
        // before "medianInflow" before "smallInflow". isInflow decides which table each row goes
        // into.
        cashFlowList.sortedBy { it.id }.forEach {
            val item = ViewUtil.newInstance(moneyFlowTableInflow.context, R.layout.item_stock_today_money_flow)
            val form = item.findViewById<View>(R.id.form)
            form.background = createDrawable(item.context, Color.parseColor(map[it.id]), floatArrayOf(3f, 3f, 3f, 3f))

            val moneyType: TextView = item.findViewById(R.id.text_money_type)
            val moneyAmount: TextView = item.findViewById(R.id.text_money_amount)
            // The words "Inflow" and "Outflow" are removed from the label because the table
            // already shows the direction.
            moneyType.text = it.name.replace("Inflow", "").replace("Outflow", "")
            moneyAmount.text = it.count
            if (it.isInflow) {
                moneyFlowTableInflow.addView(item)
            } else {
                moneyFlowTableOutflow.addView(item)
            }
        }

        val pieValue = arrayListOf<PieEntry>()
        // The slices follow the reversed input order, not the sorted table order. Each slice is
        // weighted by percent.
        cashFlowList.reversed().forEach {
            val pieEntry = PieEntry(
                Color.parseColor(map[it.id]),
                it.percent
            )
            pieValue.add(pieEntry)
        }
        pieChart.visibility = View.VISIBLE
        setData(ResourceUtil.getString(R.string.common_flow), pieValue)
    }

    private fun createDrawable(context: Context, strokeColor: Int, cornerRadii: FloatArray): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        // Expands the four per-corner radii into the eight x/y values that GradientDrawable
        // expects. For example, index 0 and index 1 both take cornerRadii[0], and index 2 and
        // index 3 both take cornerRadii[1]. A zero radius is kept as 0 instead of being converted
        // from dp.
        val radius = FloatArray(8)
        var index = 0
        while (index < radius.size) {
            radius[index] = if (cornerRadii[index / 2] == 0f) 0f else DensityUtil.dp2px(cornerRadii[index / 2]).toFloat()
            radius[index + 1] = radius[index]
            index += 2
        }
        gradientDrawable.cornerRadii = radius
        gradientDrawable.intrinsicWidth
        gradientDrawable.setColor(strokeColor)
        // Adds a 0.25dp border in the theme's RadioTabBtnBorderColor around the fill color.
        gradientDrawable.setStroke(
            DensityUtil.dp2px(0.25f),
            ResourceUtil.getColorFromTheme(context, R.attr.RadioTabBtnBorderColor)
        )
        return gradientDrawable
    }

    fun setPieChartNoDataState() {
        val valueList = arrayListOf<PieEntry>()
        // 0..3 is inclusive, so this draws four equal grey slices of 1.0 each.
        for (i in 0..3) {
            valueList.add(PieEntry(ResourceUtil.getColor(R.color.grey_8), 1.0))
        }
        setData(ResourceUtil.getString(R.string.common_no_data_1), valueList)
    }

    private fun setData(centerText: String, valueList: List<PieEntry>) {
        val set = DataSet(valueList)
        // Slice values are shown with two decimals and a "%" suffix, which matches the percent
        // values that bindMoneyFlowData passes in.
        set.setValueFormatter { value ->
            NumberUtil.formatNumber(value, 2) + "%"
        }
        val dataSets = Data(set)
        val renderer = PieChartRenderer(dataSets)
        renderer.setCenterText(centerText)
        // The chart is reset before the new renderer is added, and the animation runs after that.
        pieChart.reset()
        pieChart.addRenderer(renderer)
        pieChart.animateXYOnce()
    }

    /**
     * Inflow is always colored with ColorConfigs.getColor(true) and outflow with
     * ColorConfigs.getColor(false).
     */
    fun setMoneyFlowBarChartData(cashFlowStatBean: StockFundMergeData.PublicityFundBean.CashFlowStatBean) {
        tvInflow.text = NumberUtil.doubleBigToStringWithUnit(cashFlowStatBean.inflow, true)
        tvOutflow.text = NumberUtil.doubleBigToStringWithUnit(cashFlowStatBean.outflow, true)
        tvInflow.setTextColor(ColorConfigs.getColor(true))
        tvOutflow.setTextColor(ColorConfigs.getColor(false))
    }
}
