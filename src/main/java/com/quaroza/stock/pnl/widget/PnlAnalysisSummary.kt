/*
 * Inflates the trade-summary card and fills it from one PnlAnalysisData: the period label, the
 * return rate, the trade value (converted from USD when a rate is available), the trade count, the
 * first profitRank entry and a ring chart built from overUserPercentage. Call setData before
 * updateSummary, because updateSummary reads the stored segType to pick the asset currency, and
 * segType stays SegType.SEC until setData is called. A null data object swaps the content for the
 * empty view. The share button reports a click through TrackUtils either way, but it only calls
 * onShare once setComponentListener has been called.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.graphics.SweepGradient
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.data.Currency
import base.stock.data.ExchangeType
import base.stock.data.PnlPeriod
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tools.ColorUtil
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.formatPercent
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.view.TextViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.RingChartRenderer
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.pnl.BasePnlAccountAnalysisFragment
import com.quaroza.stock.pnl.PnlAccountAnalysisRealtimeFragment
import com.quaroza.stock.pnl.R
import com.quaroza.stock.ui.widget.UpDownTextView

class PnlAnalysisSummary constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    private val vSummaryContent:View by lazyFind(R.id.pnl_summary_content)
    private val vSummaryTitle: TextView by lazyFind(R.id.summary_title)
    private val vSummaryShare: View by lazyFind(R.id.summary_share)
    private val vSummaryPeriod: TextView by lazyFind(R.id.date_period)
    private val vRateOfReturn: UpDownTextView by lazyFind(R.id.rate_of_return)
    private val vBetterThanContent: View by lazyFind(R.id.better_than_layout)
    private val vBetterPercentTitle: TextView by lazyFind(R.id.better_percent_title)
    private val vBetterPercent: TextView by lazyFind(R.id.better_percent)
    private val vBetterChartBg: Chart by lazyFind(R.id.better_than_chart_bg)
    private val vBetterChart: Chart by lazyFind(R.id.better_than_chart)
    private val vTradeValue: UpDownTextView by lazyFind(R.id.total_trade_value)
    private val vTradeCount: UpDownTextView by lazyFind(R.id.total_transaction_count)
    private val vMostProfitContent : View by lazyFind(R.id.most_profit_content)
    private val vMostProfitStock: UpDownTextView by lazyFind(R.id.most_profit_stock)
    private val vMostProfit: UpDownTextView by lazyFind(R.id.most_profit_stock_profit)
    private val vSummaryTips: TextView by lazyFind(R.id.pnl_summary_tips)
    private val vSummaryEmpty: View by lazyFind(R.id.summary_empty)
    /**
     * Written by setData and read only in updateSummary, where it picks the asset currency for the
     * trade-value conversion.
     */
    private var segType = SegType.SEC
    init {
        // Inflation has to come first, because every view used below is looked up from this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.layout_pnl_account_analysis_summary_new, this, true)
        vSummaryShare.setOnClickListener {
            componentListener?.onShare("win_rate")
            TrackUtils.onActionClick(
                    "账户分析页",
                    "交易小结分享按钮"
            )
        }
        TextViewUtil.setTextBold(vRateOfReturn.textDown, true)
        TextViewUtil.setTextBold(vTradeValue.textDown, true)
        TextViewUtil.setTextBold(vTradeCount.textDown, true)
        TextViewUtil.setTextBold(vMostProfitStock.textDown, true)
        TextViewUtil.setTextBold(vMostProfit.textDown, true)
        // The background ring holds a single entry with weight 1.0, so it fills the whole circle
        // in the theme colour. The value ring is a separate chart that updateBetterChart builds.
        vBetterChartBg.setChartRenderer(RingChartRenderer(arrayListOf<PieEntry>().apply { add(PieEntry(ResourceUtil.getColorFromTheme(context, R.attr.colorA3),1.0))}))
        vBetterChartBg.invalidate()
    }
   private var componentListener : PnlAccountAnalysisRealtimeFragment.PnlComponentListener? = null
   fun setComponentListener(listener: PnlAccountAnalysisRealtimeFragment.PnlComponentListener){
        componentListener = listener
    }
    fun setData(segType: SegType,useConsolidated:Boolean){
        this.segType = segType
        // The title changes only for the SEC segment with consolidation, and nothing resets it if
        // a later call passes other values.
        if(segType == SegType.SEC&&useConsolidated){
            vSummaryTitle.setText(R.string.mobile_comm_common_securities_transum)
        }
    }
    fun updateSummary(pnlAnalysisData:PnlAnalysisData?,currentPeriod:PnlPeriod,startTime:Long,endTime:Long){
        // With no data, only the empty view is shown, and every other field keeps whatever it held
        // before.
        if(pnlAnalysisData==null){
            vSummaryContent.gone()
            vSummaryEmpty.visible()
            return
        }
        vSummaryContent.visible()
        vSummaryEmpty.gone()
       // TODAY shows only the start date. Every other period shows a start–end range, with both
       // dates in yyyy/MM/dd.
       vSummaryPeriod.text = if(PnlPeriod.TODAY == currentPeriod){
           TimeUtil.toString(startTime,"yyyy/MM/dd")
       }else String.format("%s - %s",TimeUtil.toString(startTime,"yyyy/MM/dd"),TimeUtil.toString(endTime,"yyyy/MM/dd"))
        pnlAnalysisData.apply {
            // NaN marks a missing amount. It skips the conversion, so the amount stays labelled
            // USD.
            var tradeValue = winRatio?.tradeAmount?:Double.NaN
            var tradeValueCurrency = Currency.USD
            if(!tradeValue.isNaN()){
                val assetCurrency = BasePnlAccountAnalysisFragment.getAssetCurrency(this@PnlAnalysisSummary.segType)
                // The USD-to-asset rate can come back NaN, and then the value stays in USD instead
                // of turning into NaN. For example, 1,000 USD at a rate of 7.2 becomes 7,200 in
                // the asset currency.
                val exchangeRate = ExchangeModel.getRateByExchangeType(ExchangeType(Currency.USD,assetCurrency),false)
                if(!exchangeRate.isNaN()){
                    tradeValue *=  exchangeRate
                    tradeValueCurrency = assetCurrency
                }
            }
            // Non-Chinese locales show the currency's getName(), and other locales show its
            // toString().
            val tradeValueCurrencyStr = if(LanguageUtil.isNonChinese()) tradeValueCurrency.getName() else tradeValueCurrency.toString()
            this@PnlAnalysisSummary.vTradeValue.textDown.text = NumberUtil.doubleBigToStringWithUnit(tradeValue, false) + " " +tradeValueCurrencyStr
            this@PnlAnalysisSummary.vTradeCount.textDown.text = winRatio?.totalNum?.toString()?:"--"
            // Only the first item of profitRank is shown. If the rank or its items are null, or
            // the list is empty, the block is hidden and a tip text takes its place.
            profitRank?.items?.firstOrNull()?.apply {
                vMostProfitContent.visible()
                vSummaryTips.gone()
                vMostProfitStock.textDown.text = nameCn
                // The colour span covers only the formatted number and ends at that number's
                // length, so the space and the currency name keep the default colour. For example,
                // if the number renders as 12.50, characters 0–5 get the colour from ColorConfigs.
                vMostProfit.textDown.text = SpannableString(NumberUtil.doubleToString(realizedPnl) + " " + Currency.getCurrencyByName(currency)).apply {
                    setSpan(ForegroundColorSpan(ColorConfigs.getColor(realizedPnl)), 0, NumberUtil.doubleToString(realizedPnl).toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } }?: kotlin.run {
                vMostProfitContent.gone()
                vSummaryTips.visible()
                vSummaryTips.text = ResourceUtil.getString(R.string.mobile_comm_common_invest_not_st_but_lt)
           }
            val rateOfReturn = summary?.pnlRatio?: Double.NaN
            vRateOfReturn.textDown.text = formatPercent(rateOfReturn)
            val overRetio = summary?.annualizedReturn?:Double.NaN
            // The comparison ring appears only when annualizedReturn is at least 0.0004. NaN fails
            // this comparison, so a missing summary or ratio hides the ring.
            if(overRetio >= 0.0004){
                vBetterThanContent.visible()
                // A missing percentage falls back to 0.0, which gives the value slice no share of
                // the ring.
                val betterPercent = summary?.overUserPercentage?:   0.0
                // Posted so the chart is built after layout, when vBetterThanContent has the
                // measured width and height that updateBetterChart uses for the gradient centre.
                vBetterThanContent.post {
                    updateBetterChart(betterPercent)
                }
                vBetterPercent.text = NumberUtil.doubleToPercentageString(betterPercent,0)
                vBetterPercentTitle.text = String.format(context.getString(R.string.mobile_comm_common_better_than),NumberUtil.doubleToPercentageString(betterPercent,0))
            }
            else  vBetterThanContent.gone()
        }
    }
    /**
     * Builds a two-slice ring: a value slice weighted by percent and a transparent slice weighted
     * by 1 - percent. The weights add up to 1, so 0.65 gives a 65% value arc and a 35% transparent
     * remainder. A new renderer is created on every call.
     */
    private fun updateBetterChart(percent: Double) {
        val entries = ArrayList<PieEntry>()
        val render = RingChartRenderer(entries)
        entries.add(PieEntry(ColorUtil.parseColor("#FCD600"), percent))
        // Above 0.3, the value arc uses a sweep gradient centred at the container's horizontal
        // middle and bottom edge. At 0.3 or below, the shader is cleared. With null positions, the
        // six colours are spaced evenly, and the first four are the same value, so the blend only
        // starts past 3/5 of the sweep.
        if (percent > 0.3)
            render.setPaintShader(SweepGradient(vBetterThanContent.width.toFloat() / 2, vBetterThanContent.height.toFloat(),
                intArrayOf(
                    ColorUtil.parseColor("#FCD600"),
                    ColorUtil.parseColor("#FCD600"),
                    ColorUtil.parseColor("#FCD600"),
                    ColorUtil.parseColor("#FCD600"),
                    ColorUtil.parseColor("#FAAB00"),
                    ColorUtil.parseColor("#F87D00")
                ), null
            ))
        else
            render.setPaintShader(null)

        entries.add(PieEntry(ResourceUtil.getColor(context, R.color.transparent), 1 - percent))
        vBetterChart.setChartRenderer(render)
        vBetterChart.animateXYOnce()
    }
}
