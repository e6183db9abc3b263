/*
 * Shows the first industry a stock belongs to as a tappable row with its name, colored change
 * ratio and a small time chart. setData fills the text and click target, and makes the row visible
 * only when the list has entries. setThumbChart fills the chart on its own. setDefaultData resets
 * the texts and hides both the chart and the row.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrInvisible
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.IndustryAndConceptItem
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.ThumbTimeChart
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class StockBelongedIndustryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The three child views come from the inflated layout, so they are looked up only after
     * inflate has attached it to this view.
     */
    private val nameView: TextView
    private val changeRatioView: TextView
    private val thumbChartView: ThumbTimeChart

    init {
        View.inflate(context, R.layout.layout_stock_belonged_industry, this)
        nameView = findViewById(R.id.text_industry_name)
        changeRatioView = findViewById(R.id.text_industry_change_ratio)
        thumbChartView = findViewById(R.id.text_industry_image)
    }

    /**
     * Only the first list entry is used. A null or empty list returns at once, leaving visibility
     * and the old texts as they were, so a row hidden by setDefaultData stays gone.
     */
    fun setData(belongedIndustry: List<IndustryAndConceptItem>?,region:Region) {
        if (CollectionUtil.isEmpty(belongedIndustry)) return
        visibility = View.VISIBLE
        val data = belongedIndustry?.get(0)
        data?.let { d->
            nameView.text = d.name
            // A null change rate becomes NaN, so setRatioWithColor gets a Double in every case.
            UIUtils.setRatioWithColor(changeRatioView,d.changeRate?:Double.NaN)
            // Each call replaces the click listener, so a tap opens the detail page of the most
            // recently set industry and records a behavior event named after it.
            setOnClickListener {
                Navigations.startStockDetail(context, IBContract(d.bkCode, d.name,region))
                TrackUtils.onAppBehavior("标的详情页", "${d.name}-所属行业-行情")
            }
        }

    }

    fun setThumbChart(data: IndustryAndConceptItem?){
        // A null item or an empty board code leaves the chart untouched.
        if (data == null || TextUtils.isEmpty(data.bKCode)) return
        // The item's change color is passed twice: once as a color on its own, and once in an
        // array together with the theme's background color. setSymbol's result then decides the
        // chart's visibility.
        val success =thumbChartView.setSymbol(data.bKCode,data.changeColor, intArrayOf(data.changeColor,
                ResourceUtil.getColorFromTheme(context,android.R.attr.colorBackground)),0.0, false)
        visibleOrInvisible(thumbChartView, success)
    }

    /**
     * setData turns the row visible again, so calling it after this reverses the GONE state.
     */
    fun setDefaultData() {
        nameView.text = ResourceUtil.getString(R.string.common_22)
        changeRatioView.text = ResourceUtil.getString(R.string.common_22)
        visibleOrInvisible(thumbChartView, false)
        visibility = View.GONE
    }
}
