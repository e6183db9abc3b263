/*
 * Shows an account's profit and loss as a card of figures above a line chart, with an optional
 * comparison against a market index or BTC/USD. The host wires it up with setComponentListener,
 * setData and setIsRealtime, then calls updatePnlCard and updatePnl; isRealtime must be set first
 * because both methods branch on it. updatePnl builds the chart, and its highlight listener feeds
 * the values at the touched index back into updatePnlCard, falling back to the last values when
 * the highlight clears. pnlAnalysisData is stored by updatePnlCard and read again by those
 * listeners at touch time. Picking another comparison contract in the dropdown updates its label
 * and asks the host, through the listener, to load that contract's data.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightLineCircleRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.XLabelHighlightRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PnlRatio
import com.quaroza.kernel.data.trade.AssetHistory
import com.quaroza.kernel.data.trade.PnlAnalysisBaseData
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.pnl.PnlAccountAnalysisRealtimeFragment
import com.quaroza.stock.pnl.R
import com.quaroza.stock.ui.widget.DropdownPopupWindow

/**
 * The attribute set defaults to null, so the view can be created from code as well as from XML.
 */
class PnlAnalysisPnlView constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    /**
     * These views are looked up in the layout that init inflates into this view, and init inflates
     * it before it touches any of them.
     */
    private val layoutPnl by lazyFind<View>(R.id.layout_pnl)
    private val vPnlTitle by lazyFind<TextView>(R.id.pnl_title)
    private val vPnlCard by lazyFind<View>(R.id.pnl_card)
    private val vPnlTotalTitleTv by lazyFind<TextView>(R.id.pnl_total_title)
    private val vPnlTotalTv by lazyFind<TextView>(R.id.pnl_total)
    private val vPnlEarningRateLayout by lazyFind<View>(R.id.pnl_text_earning_layout)
    private val vPnlTextEarningRate by lazyFind<TextView>(R.id.pnl_text_earing_rate)
    private val vPnlTextEarningRateExplain by lazyFind<ImageView>(R.id.pnl_text_earing_rate_explain)
    private val vPnlEarningRate by lazyFind<TextView>(R.id.pnl_earing_rate)
    private val vPnlEarningRateRealtimeLayout by lazyFind<View>(R.id.pnl_text_earning_realtime_layout)
    private val vPnlEarningRateRealtime by lazyFind<TextView>(R.id.pnl_earing_rate_realtime)
    private val vPnlTextEarningRateExplainRealtime by lazyFind<ImageView>(R.id.pnl_text_earing_rate_explain_realtime)
    private val vPnlTextEarningRateRealtime by lazyFind<TextView>(R.id.pnl_text_earing_rate_realtime)
    private val vPnlAnnualizedReturnTitle by lazyFind<TextView>(R.id.pnl_annualized_return_title)
    private val vPnlAnnualizedReturn by lazyFind<TextView>(R.id.pnl_annualized_return)
    private val vPnlTextOtherLayout by lazyFind<View>(R.id.pnl_text_other_layout)
    private val vPnlTextOther by lazyFind<TextView>(R.id.pnl_text_other)
    private val vPnlOther by lazyFind<TextView>(R.id.pnl_other)
    private val vPnlChart by lazyFind<Chart>(R.id.pnl_chart)
    private val vPnlShare by lazyFind<View>(R.id.pnl_share)
    /**
     * Stays null until setComponentListener is called; until then, share clicks and comparison
     * changes reach no host.
     */
    private var componentListener: PnlAccountAnalysisRealtimeFragment.PnlComponentListener? = null
    /**
     * Holds the SEC default until setData replaces it. The visibility check in init only ever sees
     * this default.
     */
    private var segType = SegType.SEC
    /**
     * The contract that the comparison row is labelled with. setData switches it to BTC_USD for
     * digital segments, and the dropdown or updatePnlCard can replace it.
     */
    private var pnlOtherContract = IBContract.IXIC_CONTRACT

    /**
     * Replaced on every updatePnlCard call. The chart listeners read it when an event fires, not
     * when the chart is built, so they always use the latest summary and asset history.
     */
    private var pnlAnalysisData = PnlAnalysisBaseData()

    /**
     * Chooses the single-series realtime chart in updatePnl and the timestamped title in
     * updatePnlCard.
     */
    private var isRealtime = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pnl_account_analysis_pnl, this, true)

        // Zero resource ids remove any compound drawables that the layout placed on both
        // return-rate labels.
        vPnlTextEarningRate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        vPnlTextEarningRateRealtime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        vPnlTextOther.setOnClickListener {
            showPnlOtherPopup(it)
        }
        vPnlShare.setOnClickListener {
            componentListener?.onShare("return_rate")
        }
        vPnlTextEarningRateExplain.setOnClickListener { Navigations.startInnerBrowser(context, WebApi.URL_PNLR_EXPLAIN_URL, false, false) }
        vPnlTextEarningRateExplainRealtime.setOnClickListener { Navigations.startInnerBrowser(context, WebApi.URL_PNLR_EXPLAIN_URL, false, false) }

        // Omnibus accounts, or virtual accounts on a securities segment, get the explain icons.
        // This runs once, in init, while segType still holds its SEC default.
        if ((TigerAccountModel.isUsingOmnibus() || (TigerAccountModel.isUsingVirtual() && segType.isSec))) {
            vPnlTextEarningRateExplain.visible()
            vPnlTextEarningRateExplainRealtime.visible()
        } else {
            vPnlTextEarningRateExplain.gone()
            vPnlTextEarningRateExplainRealtime.gone()
        }

        // Runs after the check above, so TradeUp or the ExplanationEntryHide flag hides the icons
        // even when that check showed them.
        if (KernelService.getAndroidService().isTradeUp || FeaturesConfigModel.isTrue("ExplanationEntryHide")) {
            vPnlTextEarningRateExplain.gone()
            vPnlTextEarningRateExplainRealtime.gone()
        }
    }

    fun setComponentListener(listener: PnlAccountAnalysisRealtimeFragment.PnlComponentListener) {
        componentListener = listener
    }

    /**
     * Only a digital segment changes the comparison contract. Any other segment keeps the current
     * one, and the label is refreshed either way.
     */
    fun setData(segType: SegType, useConsolidated: Boolean) {
        this.segType = segType
        if (segType.isDigi) {
            pnlOtherContract = IBContract.BTC_USD
        }
        vPnlTextOther.text = getPnlOtherText(pnlOtherContract)
    }


    /**
     * Realtime mode hides the annualized return, the comparison row and the regular return-rate
     * row, and shows the realtime return-rate row in their place.
     */
    fun setIsRealtime(isRealtime: Boolean) {
        this.isRealtime = isRealtime
        vPnlAnnualizedReturnTitle.visibleOrGone(!isRealtime)
        vPnlAnnualizedReturn.visibleOrGone(!isRealtime)
        vPnlTextOtherLayout.visibleOrGone(!isRealtime)
        vPnlEarningRateLayout.visibleOrGone(!isRealtime)
        vPnlEarningRateRealtimeLayout.visibleOrGone(isRealtime)
    }

    /**
     * Returns an empty string when the label has no text.
     */
    fun getPnlTextOther(): String {
        return vPnlTextOther.text?.toString() ?: ""
    }

    fun getOtherContract(): IBContract {
        return pnlOtherContract
    }

    /**
     * Digital segments offer only BTC/USD. TradeUp is checked before the omnibus case, so TradeUp
     * gets its three indices even on an omnibus account; non-omnibus accounts get five, and
     * omnibus accounts get eight.
     */
    private fun showPnlOtherPopup(v: View) {
        val contracts = if (segType.isDigi) {
            listOf(IBContract.BTC_USD)
        } else {
            when {
                KernelService.getAndroidService().isTradeUp -> {
                    listOf(
                        IBContract.IXIC_CONTRACT,
                        IBContract.INX_CONTRACT,
                        IBContract.HSI_CONTRACT)
                }
                !TigerAccountModel.isUsingOmnibus() -> {
                    listOf(IBContract.IXIC_CONTRACT,
                        IBContract.INX_CONTRACT,
                        IBContract.HSI_CONTRACT,
                        IBContract.SSE_CONTRACT,
                        IBContract.SZSE_CONTRACT)
                }
                else -> {
                    listOf(IBContract.IXIC_CONTRACT,
                        IBContract.INX_CONTRACT,
                        IBContract.HSI_CONTRACT,
                        IBContract.SSE_CONTRACT,
                        IBContract.SZSE_CONTRACT,
                        // 新加坡
                        IBContract.STI_CONTRACT,
                        // 澳大利亚
                        IBContract.A200_CONTRACT,
                        // 新西兰
                        IBContract.NZX50_CONTRACT)
                }
            }
        }
        // Labels are built in the same order as contracts, so a position in datas is also the
        // matching position in contracts.
        val datas = contracts.map {
            DropdownPopupWindow.ItemData(
                text = getPnlOtherText(it)
            )
        }
        // The popup is created on first use and reused after that, but its data and click listener
        // are set again each time it opens.
        if (pnlOtherPopup == null) {
            pnlOtherPopup = DropdownPopupWindow(context)
        }
        // Marks the current contract as selected. indexOf gives -1 when that contract is not in
        // this list.
        pnlOtherPopup?.setData(datas, contracts.indexOf(pnlOtherContract))
        // The lambda captures this call's contracts and datas. A click maps the chosen item back
        // to its contract by position, relabels the row, and asks the host to load that contract's
        // data.
        pnlOtherPopup?.setOnDropdownItemClickListener {
            pnlOtherContract = contracts[datas.indexOf(it)]
            updatePnlTextOther()
            componentListener?.onLoadOtherContractData()
        }
        pnlOtherPopup?.showAsDropDown(v)
    }

    /**
     * Outside realtime mode, the chart needs both lists to be non-empty and isFillWeekendData to
     * be true; otherwise it is cleared. Points are paired by index up to the shorter list. For
     * example, 30 own ratios and 28 index ratios give 28 points, dated from myRatio.
     */
    fun updatePnl(myRatio: List<PnlRatio>?, otherRatio: List<PnlRatio>?, isFillWeekendData: Boolean) {

        if (isRealtime) {
            updateRealtimePnl(myRatio)
            return
        }
        if (!myRatio.isNullOrEmpty() && !otherRatio.isNullOrEmpty() && isFillWeekendData) {
            val xVals = arrayListOf<String>()
            val myRatioVals = arrayListOf<Entry>()
            val otherRatioVals = arrayListOf<Entry>()
            for (i in 0 until minOf(myRatio.size, otherRatio.size)) {
                val my = myRatio[i]
                val other = otherRatio[i]
                xVals.add(TimeUtil.toString(my.date, "yyyy/MM/dd"))
                myRatioVals.add(Entry(i, my.pnlRatio))
                otherRatioVals.add(Entry(i, other.pnlRatio))
            }

            val myRatioColor = ResourceUtil.getColor(R.color.blue_44)
            val otherRatioColor = ResourceUtil.getColor(R.color.yellow_f8)
            val myDataSet = DataSet(myRatioVals, myRatioColor)
            val otherDataSet = DataSet(otherRatioVals, otherRatioColor)
            // The comparison series is passed before the account's own series.
            val data = Data(otherDataSet, myDataSet)

            val lineChartRenderer = LineChartRenderer(data)
            lineChartRenderer.addBackGroundRenderer(BgGridRenderer(0, 5).also { renderer -> renderer.dashEffect = true })

            // 线图X轴细节
            val fs = floatArrayOf(0f, xVals.size - 1f)
            // xVals has at least one element here, so both ends exist; with a single point, both
            // axis labels show the same date.
            val ss = arrayOf(xVals[0], xVals[xVals.size - 1])
            val xLabelRenderer = CustomXLabelRenderer(fs, ss)
            lineChartRenderer.addLabelRenderer(xLabelRenderer)

            // 线图交互
            lineChartRenderer.closestEntryToHighlightAlgorithm = XClosestEntryToHighlightAlgorithm()
            // The circle highlight, the date label and the vertical line all come from the nearest
            // entry by x, which XClosestEntryToHighlightAlgorithm chooses.
            lineChartRenderer.addHighlightRenderer(HighlightLineCircleRenderer().also { renderer ->
                renderer.setCircleStyle(1)
            })
            lineChartRenderer.addHighlightRenderer(XLabelHighlightRenderer().also {
                // An entry's x is its list index, so it indexes straight into xVals. A missing
                // entry becomes -1, which getOrNull turns into no label.
                it.labelFormatter = object : XLabelHighlightRenderer.ILabelFormatter {
                    override fun format(renderer: XLabelHighlightRenderer, highlight: Highlight?, entry: IEntry?): String? {
                        return xVals.getOrNull(entry?.x?.toInt() ?: -1)
                    }
                }
            })
            lineChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())

            // The same index selects the own ratio, the comparison ratio and the asset history
            // entry. Any that is missing is passed as null, and the card shows "--" for it.
            vPnlChart.highlightChangedListener = object : ChartHighlightChangedListener {
                override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {
                    val entry = lineChartRenderer.getHighlightEntry(Highlight(x, y))
                    val index = entry?.x?.toInt() ?: -1
                    updatePnlCard(pnlAnalysisData, myRatio.getOrNull(index), otherRatio.getOrNull(index), pnlAnalysisData.assetHistory?.getOrNull(index))
                }

                // With no highlight, the card shows the most recent values.
                override fun onHighlightClear(chart: Chart) {
                    updatePnlCard(pnlAnalysisData, myRatio.lastOrNull(), otherRatio.lastOrNull(), pnlAnalysisData.assetHistory?.lastOrNull())
                }
            }
            // The shadow renderer wraps this line renderer, so it must be built from the same
            // instance that becomes chartRenderer.
            vPnlChart.chartRenderer = lineChartRenderer
            vPnlChart.addRenderer(ShadowLineChartRenderer(lineChartRenderer))
            vPnlChart.animateXY()
        } else {
            // The listener is detached before the reset so that no listener built over an earlier
            // data set keeps updating the card.
            vPnlChart.highlightChangedListener = null
            vPnlChart.reset()
        }
    }

    /**
     * Clears the chart in the same way as the empty branch of updatePnl.
     */
    fun resetChart() {
        vPnlChart.highlightChangedListener = null
        vPnlChart.reset()
    }

    /**
     * Plots only the account's own series. Each point keeps two time formats: the one with the
     * year labels the axis ends, and the shorter one labels the highlight.
     */
    private fun updateRealtimePnl(myRatio: List<PnlRatio>?) {

        if (!myRatio.isNullOrEmpty()) {
            val xVals = arrayListOf<Pair<String, String>>()
            val myRatioVals = arrayListOf<Entry>()
            for (i in myRatio.indices) {
                val my = myRatio[i]
                xVals.add(Pair(TimeUtil.toString(my.date, "yyyy/MM/dd HH:mm"), TimeUtil.toString(my.date, "MM/dd HH:mm")))
                myRatioVals.add(Entry(i, my.pnlRatio))
            }

            val myRatioColor = ResourceUtil.getColor(R.color.blue_44)
            val myDataSet = DataSet(myRatioVals, myRatioColor)
            val data = Data(myDataSet)

            val lineChartRenderer = LineChartRenderer(data)
            lineChartRenderer.addBackGroundRenderer(BgGridRenderer(0, 5).also { renderer -> renderer.dashEffect = true })

            // 线图X轴细节
            val fs = floatArrayOf(0f, xVals.size - 1f)
            // The list is not empty here, so index 0 and the last index both exist.
            val ss = arrayOf(xVals[0].first, xVals[xVals.size - 1].first)
            val xLabelRenderer = CustomXLabelRenderer(fs, ss)
            lineChartRenderer.addLabelRenderer(xLabelRenderer)

            // 线图交互
            lineChartRenderer.closestEntryToHighlightAlgorithm = XClosestEntryToHighlightAlgorithm()
            lineChartRenderer.addHighlightRenderer(HighlightLineCircleRenderer().also { renderer ->
                renderer.setCircleStyle(1)
            })
            lineChartRenderer.addHighlightRenderer(XLabelHighlightRenderer().also {
                it.labelFormatter = object : XLabelHighlightRenderer.ILabelFormatter {
                    override fun format(renderer: XLabelHighlightRenderer, highlight: Highlight?, entry: IEntry?): String? {
                        return xVals.getOrNull(entry?.x?.toInt() ?: -1)?.second
                    }
                }
            })
            lineChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())

            vPnlChart.highlightChangedListener = object : ChartHighlightChangedListener {
                override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {
                    val entry = lineChartRenderer.getHighlightEntry(Highlight(x, y))
                    val index = entry?.x?.toInt() ?: -1
                    // There is no comparison value in realtime mode, so null is passed for it.
                    updatePnlCard(pnlAnalysisData, myRatio.getOrNull(index), null, pnlAnalysisData.assetHistory?.getOrNull(index))

                }

                override fun onHighlightClear(chart: Chart) {
                    updatePnlCard(pnlAnalysisData, myRatio.lastOrNull(), null, pnlAnalysisData.assetHistory?.lastOrNull())
                }
            }
            vPnlChart.chartRenderer = lineChartRenderer
            vPnlChart.addRenderer(ShadowLineChartRenderer(lineChartRenderer))
            // Unlike the daily chart, this one animates with animateXYOnce.
            vPnlChart.animateXYOnce()
        } else {
            vPnlChart.highlightChangedListener = null
            vPnlChart.reset()
        }
    }

    /**
     * Passes a null contract so the current comparison contract stays unchanged.
     */
    fun updatePnlCard(pnlAnalysisData: PnlAnalysisBaseData, myPnl: PnlRatio?, otherPnl: PnlRatio?, assetHistory: AssetHistory? = null) {
        updatePnlCard(pnlAnalysisData, myPnl, otherPnl, null, assetHistory)
    }

    /**
     * A non-null contract replaces the comparison contract before the label is refreshed further
     * down. The data passed in is stored for the chart listeners to use later.
     */
    fun updatePnlCard(pnlAnalysisData: PnlAnalysisBaseData, myPnl: PnlRatio?, otherPnl: PnlRatio?, pnlOtherContract: IBContract?, assetHistory: AssetHistory? = null) {
        if (pnlOtherContract != null)
            this.pnlOtherContract = pnlOtherContract
        this.pnlAnalysisData = pnlAnalysisData
        val summary: PnlAnalysisBaseData.Summary? = pnlAnalysisData.summary
        updateTextEaringRate()
        if (isRealtime) {
            // The realtime title ends with the point's minute-level time, and falls back to 0L
            // when there is no point.
            vPnlTotalTitleTv.text = context.getString(R.string.common_total_pl) + "(" + TimeUtil.toString(myPnl?.date ?: 0L, "yyyy/MM/dd HH:mm") + ")"
        } else {
            // Outside realtime mode, an asset history entry that is pending settlement switches
            // the title to the estimated wording. A null entry keeps the normal title.
            vPnlTotalTitleTv.text = if (assetHistory?.isPendingSettled() == true) {
                context.getString(R.string.mobile_comm_common_est_total_pnl)
            } else {
                context.getString(R.string.common_total_pl)
            }
            // Without a summary, the annualized return shows "--" in the colour for 0.0.
            if (summary != null) {
                vPnlAnnualizedReturn.text = NumberUtil.doubleToPercentageString(summary.annualizedReturn)
                vPnlAnnualizedReturn.setTextColor(ColorConfigs.getColor(summary.annualizedReturn))
            } else {
                vPnlAnnualizedReturn.text = "--"
                vPnlAnnualizedReturn.setTextColor(ColorConfigs.getColor(0.0))
            }
        }
        if (myPnl != null) {
            var pnl = myPnl.pnl
            // For accounts where isUsingFdOrNd is true and a summary exists, the total shows
            // summary.pnl instead of the point's pnl. The total then stays fixed while the return
            // rate follows the highlight.
            if (TigerAccountModel.isUsingFdOrNd() && summary != null) {
                pnl = summary.pnl
            }
            vPnlTotalTv.text = NumberUtil.formatNumber(pnl, true)
            vPnlTotalTv.setTextColor(ColorConfigs.getColor(pnl))
            // The regular row uses the signed percentage formatter and the realtime row uses
            // doubleToPercentageString, both for the same ratio.
            vPnlEarningRate.text = NumberUtil.doubleToSignPercentageString(myPnl.pnlRatio)
            vPnlEarningRate.setTextColor(ColorConfigs.getColor(myPnl.pnlRatio))

            vPnlEarningRateRealtime.text = NumberUtil.doubleToPercentageString(myPnl.pnlRatio)
            vPnlEarningRateRealtime.setTextColor(ColorConfigs.getColor(myPnl.pnlRatio))
        } else {
            // With no point, every own-value field shows "--" in the colour for 0.0.
            vPnlTotalTv.text = "--"
            vPnlTotalTv.setTextColor(ColorConfigs.getColor(0.0))
            vPnlEarningRate.text = "--"
            vPnlEarningRate.setTextColor(ColorConfigs.getColor(0.0))

            vPnlEarningRateRealtime.text = "--"
            vPnlEarningRateRealtime.setTextColor(ColorConfigs.getColor(0.0))
        }
        // Runs after a possible contract change above, so the label matches the contract whose
        // value is shown next.
        updatePnlTextOther()
        if (otherPnl != null) {
            vPnlOther.text = NumberUtil.doubleToSignPercentageString(otherPnl.pnlRatio)
            vPnlOther.setTextColor(ColorConfigs.getColor(otherPnl.pnlRatio))
        } else {
            vPnlOther.text = "--"
            vPnlOther.setTextColor(ColorConfigs.getColor(0.0))
        }

    }

    /**
     * Both return-rate labels get the same string.
     */
    private fun updateTextEaringRate() {
        vPnlTextEarningRate.text = ResourceUtil.getString(R.string.common_ror)
        vPnlTextEarningRateRealtime.text = ResourceUtil.getString(R.string.common_ror)
    }

    private fun updatePnlTextOther() {
        vPnlTextOther.text = getPnlOtherText(pnlOtherContract)
    }

    /**
     * Created on the first dropdown open and kept for the lifetime of the view.
     */
    private var pnlOtherPopup: DropdownPopupWindow? = null

    /**
     * Matches by equality against known contracts. BTC/USD uses a literal string, the others use
     * string resources, and any other contract gets an empty label.
     */
    private fun getPnlOtherText(contract: Contract): String {
        return when (contract) {
            IBContract.BTC_USD -> {
                "BTC/USD"
            }
            IBContract.IXIC_CONTRACT -> {
                ResourceUtil.getString(R.string.common_nasdaq)
            }
            IBContract.INX_CONTRACT -> {
                ResourceUtil.getString(R.string.common_spy)
            }
            IBContract.HSI_CONTRACT -> {
                ResourceUtil.getString(R.string.common_hsi_1)
            }
            IBContract.SSE_CONTRACT -> {
                ResourceUtil.getString(R.string.common_sse)
            }
            IBContract.SZSE_CONTRACT -> {
                ResourceUtil.getString(R.string.common_shenzhen_stock_index)
            }
            // 新加坡
            IBContract.STI_CONTRACT -> {
                ResourceUtil.getString(R.string.common_sgsti_1)
            }

            // 澳大利亚
            IBContract.A200_CONTRACT -> {
                ResourceUtil.getString(R.string.common_aua)
            }

            // 新西兰
            IBContract.NZX50_CONTRACT -> {
                ResourceUtil.getString(R.string.common_spnzx)
            }
            else -> ""
        }
    }
}
