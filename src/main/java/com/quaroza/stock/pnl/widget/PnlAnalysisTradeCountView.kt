/*
 * Shows a trade-count card for P&L analysis: the total, winning and losing counts as text, and a
 * win/lose/break-even pie chart with a legend list. The view inflates its own layout in init, then
 * wires the legend adapter, the share click and the chart's empty layout. Child views are looked
 * up lazily, so no lookup happens before inflation. Callers pick the title with setData, attach a
 * listener so share clicks are reported, and push data through updateTradeCount, which switches
 * between the chart container and an empty placeholder.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import base.stock.data.SegType
import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.stock.pnl.PnlAccountAnalysisRealtimeFragment
import com.quaroza.stock.pnl.PnlTradeCountAdapter
import com.quaroza.stock.pnl.R

class PnlAnalysisTradeCountView(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    private val layoutTradeCount by lazyFind<View>(R.id.layout_trade_count)
    private val vTradeCountTitle by lazyFind<TextView>(R.id.trade_count_title)
    private val vTradeCountCard by lazyFind<View>(R.id.trade_count_card)
    private val vTradeCount by lazyFind<TextView>(R.id.trade_count)
    private val vTradeCountProfit by lazyFind<TextView>(R.id.trade_count_profit)
    private val vTradeCountLoss by lazyFind<TextView>(R.id.trade_count_loss)
    private val vTradeCountChartContainer by lazyFind<View>(R.id.trade_count_chart_container)
    private val vTradeCountChart by lazyFind<Chart>(R.id.trade_count_chart)
    private val vTradeCountLegend by lazyFind<ListView>(R.id.trade_count_legend)
    private val vTradeCountEmpty by lazyFind<View>(R.id.trade_count_empty)
    private val vTradeCountShare by lazyFind<View>(R.id.trade_count_share)

    /**
     * Created once and attached to the legend in init; updateTradeCount only replaces its datas.
     */
    private val tradeCountAdapter = PnlTradeCountAdapter()
    /**
     * Stays null until setComponentListener is called, so share clicks before then do nothing.
     */
    private var componentListener: PnlAccountAnalysisRealtimeFragment.PnlComponentListener? = null

    init {
        // Must run before any lazyFind property is read. attachToRoot is true, so the inflated
        // layout becomes a child of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_pnl_account_analysis_trade_count, this, true)
        vTradeCountLegend.adapter = tradeCountAdapter
        vTradeCountShare.setOnClickListener {
            componentListener?.onShare("win_rate")
        }
        vTradeCountChart.emptyLayoutId = R.layout.chart_empty_view
    }

    /**
     * Only the SEC plus consolidated combination changes the title. Any other call leaves the
     * current title as it is, so a later call with useConsolidated false does not restore the
     * layout's default.
     */
    fun setData(segType: SegType, useConsolidated: Boolean) {
        if (segType == SegType.SEC && useConsolidated) {
            vTradeCountTitle.setText(R.string.mobile_comm_common_securities_funds_tranqty)
        }
    }


    fun setComponentListener(listener: PnlAccountAnalysisRealtimeFragment.PnlComponentListener) {
        componentListener = listener
    }

    fun updateTradeCount(pnlAnalysisData: PnlAnalysisData) {
        val winRatio = pnlAnalysisData.winRatio
        if (winRatio != null) {
            val tradeCount = winRatio.totalNum.toString()
            // The span below starts at tradeCount.length, so it relies on the formatted string
            // beginning with the number. If total is 12 and the string is "12" plus a suffix, the
            // span covers index 2 to the end and only the suffix is drawn at micro size.
            val tradeCountWithUnit = ResourceUtil.getString(R.string.common_s_8, tradeCount)
            val tradeCountWithUnitSpan = SpannableString(tradeCountWithUnit)
            tradeCountWithUnitSpan.setSpan(AbsoluteSizeSpan(ResourceUtil.getDimenPixelSize(R.dimen.text_size_micro)), tradeCount.length, tradeCountWithUnit.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            vTradeCount.text = tradeCountWithUnitSpan
            vTradeCountProfit.text = ResourceUtil.getString(R.string.common_s_8, winRatio.winNum.toString())
            vTradeCountLoss.text = ResourceUtil.getString(R.string.common_s_8, winRatio.loseNum.toString())
            // A zero total still shows "0" counts above but hides the chart in favour of the empty
            // view.
            if (winRatio.totalNum != 0) {
                vTradeCountChartContainer.visible()
                vTradeCountEmpty.gone()
                tradeCountAdapter.datas = winRatio.winRatioList
                val pieEntries = ArrayList<PieEntry>()
                // Slices go in the order win, lose, break-even, and each slice's value is the raw
                // count, such as 6, 3 and 1.
                pieEntries.add(PieEntry(ResourceUtil.getColor(R.color.chart_win), winRatio.winNum.toDouble()))
                pieEntries.add(PieEntry(ResourceUtil.getColor(R.color.chart_lose), winRatio.loseNum.toDouble()))
                pieEntries.add(PieEntry(ResourceUtil.getColor(R.color.chart_even), winRatio.breakEvenNum.toDouble()))

                val pieChartRenderer = PieChartRenderer(pieEntries)
                pieChartRenderer.setDrawValue(false)
                pieChartRenderer.setCenterTextSize(DensityUtil.dp2px(10f).toFloat())
                // The centre text has two lines: the winning-rate label, then winRatioString
                // exactly as supplied.
                pieChartRenderer.setCenterText(ResourceUtil.getString(R.string.common_winning_rate) + '\n' + winRatio.winRatioString)
                vTradeCountChart.chartRenderer = pieChartRenderer
            } else {
                vTradeCountChartContainer.gone()
                vTradeCountEmpty.visible()
            }
        } else {
            // With no winRatio, every count shows "--". The legend data and the chart renderer
            // from an earlier call are left unchanged.
            vTradeCount.text = "--"
            vTradeCountProfit.text = "--"
            vTradeCountLoss.text = "--"
            vTradeCountChartContainer.gone()
            vTradeCountEmpty.visible()
        }
    }
}
