/*
 * Shows an account's asset summary card and a line chart of its net liquidation value history, and
 * opens a currency exchange-rate popup from the total-assets label. `setData` sets the segment and
 * period first. `updateAssetHistory` then stores the data, fills the card from the latest server
 * record and builds the chart renderers. Chart highlight callbacks refill the card through
 * `updateAssetCard`. When no rate is cached, a click on the total-assets label requests one from
 * `PnlModel`. The result comes back through `onPnlExchangeRateComplete`, which caches it and opens
 * the popup. `changePeriod` clears both cached rates. A TODAY or FIVE_DAYS period switches chart
 * margins, axis labels and which rate cache is used.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.PnlPeriod
import base.stock.data.SegType
import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tiger.trade.data.PnlExchangeRate
import base.stock.tiger.trade.model.PnlModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.chart.renderer.additionRenderer.MaxMinValueRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightLineCircleRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.XLabelHighlightRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.data.trade.AssetHistory
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.pnl.BasePnlAccountAnalysisFragment
import com.quaroza.stock.pnl.R
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow
import com.quaroza.stock.ui.widget.RealtimeDotView

import java.math.RoundingMode
import java.util.Calendar

class PnlAnalysisAssetView(context: Context, attributeSet: AttributeSet? = null) :
        FrameLayout(context, attributeSet) {

    private val layoutAsset      by lazyFind<View>(R.id.layout_asset)
    private val vAssetTitle      by lazyFind<View>(R.id.asset_title)
    private val textDate         by lazyFind<TextView>(R.id.text_date)
    private val vAssetCard       by lazyFind<View>(R.id.asset_card)
    private val vAssetTotalKey   by lazyFind<TextView>(R.id.asset_total_key)
    private val vAssetTotal      by lazyFind<TextView>(R.id.asset_total)
    private val vAssetTotalTime  by lazyFind<TextView>(R.id.asset_total_time)
    private val vAssetCardDetail by lazyFind<View>(R.id.asset_card_detail)

    private val vAssetSecuritiesContainer  by lazyFind<View>(R.id.asset_securities_container)
    private val vAssetSecuritiesText       by lazyFind<TextView>(R.id.asset_securities_text)
    private val vAssetSecurities           by lazyFind<TextView>(R.id.asset_securities)
    private val vAssetCash                 by lazyFind<TextView>(R.id.asset_cash)
    private val vAssetDeposit              by lazyFind<TextView>(R.id.asset_deposit)
    private val vAssetWithdraw             by lazyFind<TextView>(R.id.asset_withdraw)

    private val vAssetChart      by lazyFind<Chart>(R.id.asset_chart)
    private val vRealtimeXlableLayout by lazyFind<View>(R.id.realtime_xlable)
    private val vRealtimeStartTime by lazyFind<TextView>(R.id.realtime_start_time)
    private val vRealtimeEndTime by lazyFind<TextView>(R.id.realtime_end_time)
    private val vRealtimeDot by lazyFind<RealtimeDotView>(R.id.realtime_dot_view)
    private val vLayoutOvernightTips by lazyFind<View>(R.id.layout_overnight_tips)

    /**
     * `segType` and `period` are set through `setData`/`changePeriod`; `period` alone decides
     * `isRealTime`.
     */
    private var segType             = SegType.SEC
    private var period:PnlPeriod? = null
    /**
     * Two rate caches: the settled one keyed by `settleTime`, and the real-time one used while in
     * real-time mode or while any record is pending settlement. `changePeriod` clears both.
     */
    private var pnlExchangeRate: PnlExchangeRate? = null
    private var realTimePnlExchangeRate: PnlExchangeRate? = null
    /**
     * The record currently shown on the card; null while the card shows "--". The click handler
     * only requests a rate when this is non-null.
     */
    private var assetHistorySelected: AssetHistory? = null
    private var pnlAnalysisData = PnlAnalysisData()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pnl_account_analysis_asset, this, true)
        // The static flag is checked again inside the listener, so a click does nothing once
        // currency switching becomes unsupported after inflation.
        if (BasePnlAccountAnalysisFragment.isCurrencySwitchSupported) {
            vAssetTotalKey.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(context, R.attr.explanationIcon), 0)
            vAssetTotalKey.setOnClickListener {
                if (!BasePnlAccountAnalysisFragment.isCurrencySwitchSupported) return@setOnClickListener

                // If a record is shown and the matching cache is empty, a request is sent and the
                // popup opens later from `onPnlExchangeRateComplete`. Otherwise the popup opens
                // now; with no cached rate, its conversions yield NaN.
                if (isRealTime || hasPendingSettleItem()) {
                    if (assetHistorySelected != null && realTimePnlExchangeRate == null) {
                        PnlModel.requestAnalyticsRealtimeExchangerate(
                                Event.PNL_EXCHANGE_RATE_REALTIME, settleTimestamp)
                    } else showAssetHistoryExchangeRate()
                } else {
                    if (assetHistorySelected != null && pnlExchangeRate == null) {
                        PnlModel.requestAnalyticsExchangerate(Event.PNL_EXCHANGE_RATE, settleTime)
                    } else showAssetHistoryExchangeRate()
                }
            }
            // The card detail row is shown only for omnibus accounts, and only when currency
            // switching is supported.
            vAssetCardDetail.visibleOrGone(TigerAccountModel.isUsingOmnibus())
        }
    }

    fun setData(segType: SegType, period:PnlPeriod?, useConsolidated: Boolean) {
        this.segType = segType
        this.period = period
        // The consolidated label is applied only for SEC; nothing here resets it when a later call
        // doesn't match.
        if (useConsolidated && segType == SegType.SEC)
            vAssetSecuritiesText.setText(R.string.mobile_comm_common_securities_funds_value)
        vAssetSecuritiesContainer.visibleOrGone(segType.isSec)
        updateOvernightTipsVisibility()
    }

    private fun hasPendingSettleItem(): Boolean {
        // True as soon as any history record is pending settlement; false for a null or empty
        // list.
        pnlAnalysisData.assetHistory?.firstOrNull { it.isPendingSettled }?.let { return true }
        return false
    }

    val lastServerReturn: AssetHistory?
        get() {
            // Scans from the end for the newest record not flagged `isAdded`. For [A, B, C(added)]
            // it returns B. It returns null when the list is null, empty or all added.
            pnlAnalysisData.assetHistory?.let {
                for (i in it.size - 1 downTo 0) {
                    if (!it[i].isAdded) return it[i]
                }
            }
            return null
        }

    private val settleTimestamp: Long
            get() {
                // A future date is clamped to the current hour with minutes, seconds and
                // milliseconds zeroed: now 14:37:12.500 gives 14:00:00.000 today. It is 0 when
                // there is no server record.
                return lastServerReturn?.date?.let {
                    if (it > System.currentTimeMillis()) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = System.currentTimeMillis()
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        calendar.timeInMillis
                    } else it
                } ?: 0L
            }

    /**
     * Compact date used both as the request argument and to match responses in
     * `onPnlExchangeRateComplete`, so both sides must use this same format.
     */
    private val settleTime: String
        get() = TimeUtil.toString(settleTimestamp, TimeUtil.PATTERN_DATE_GAPLESS)

    private val settleTimeForUI: String
        get() = TimeUtil.toString(settleTimestamp, TimeUtil.PATTERN_DATE)

    fun updateDateTv(date: String, withDes: Boolean, maxSettledDate: Long) {
        textDate.text = date
        if (withDes) {
            textDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawableFromAttr(textDate, R.attr.questionBigIcon), null)
            textDate.setOnClickListener {
                MessageDialogs.showMessage(
                        it.context,
                        String.format(ResourceUtil.getString(R.string.mobile_comm_common_last_settlement_date_real_data), TimeUtil.toString(maxSettledDate, TimeUtil.PATTERN_DATE)))
            }
        } else {
            textDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            textDate.setOnClickListener(null)
        }
    }

    /**
     * Unsuccessful responses are ignored. A real-time response is kept only while the view is
     * still in real-time or pending mode. A settled response is kept only if its extra string
     * equals the current `settleTime`, so a reply for another date is dropped. Each kept response
     * opens the popup.
     */
    fun onPnlExchangeRateComplete(intent: Intent, isRealtime: Boolean) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val time = IntentUtil.getExtraString(intent)
            if (isRealtime) {
                if (isRealTime || hasPendingSettleItem()) {
                    realTimePnlExchangeRate = PnlExchangeRate.fromJson(IntentUtil.extractMsg(intent))
                    // The display date is attached to the rate object so the popup header can show
                    // it.
                    realTimePnlExchangeRate?.settleTime = settleTimeForUI
                    showAssetHistoryExchangeRate()
                }
            } else {
                if (time == settleTime) {
                    pnlExchangeRate = PnlExchangeRate.fromJson(IntentUtil.extractMsg(intent))
                    pnlExchangeRate?.settleTime = settleTimeForUI
                    showAssetHistoryExchangeRate()
                }
            }
        }
    }

    private fun showAssetHistoryExchangeRate() {
        // Picks the same cache that the click handler checked, using the same condition.
        val exchangeRate = if (isRealTime || hasPendingSettleItem()) realTimePnlExchangeRate else pnlExchangeRate
        val builder = AssetExchangeWindow.AssetItemBuilder()
        builder.setExchange(object : AssetExchangeWindow.AssetItemBuilder.ExchangeRate {
            override fun exchange(orgCurrency: Currency, dstCurrency: Currency): Double {
                return exchangeRate?.exchange(orgCurrency, dstCurrency) ?: Double.NaN
            }
        })
        val currentCurrency = BasePnlAccountAnalysisFragment.getAssetCurrency(segType)
        val itemOfContent = builder.setSegType(segType).getAssetItem(currentCurrency)
        // A header row showing the rate's settle time, and a trailing note. In settled mode they
        // wrap the currency rows; in real-time or pending mode only the currency rows are shown.
        val itemForExchangeRate = AssetExchangeWindow.AssetItem(0, Currency.NULL, "").apply {
            text = ResourceUtil.getString(R.string.common_current_exchange_rate) + " " + (exchangeRate?.settleTime ?: "")
            isTextHighlight = true
        }
        val itemForNonRealtimeExchangeRate = AssetExchangeWindow.AssetItem(0, Currency.NULL, "").apply {
            text = ResourceUtil.getString(R.string.common_calculated_by_nonrealtime_exchange_rate)
        }

        val items = mutableListOf<AssetExchangeWindow.AssetItem>()
        if (!isRealTime && !hasPendingSettleItem()) items.add(itemForExchangeRate)
        items.addAll(itemOfContent)
        if (!isRealTime && !hasPendingSettleItem()) items.add(itemForNonRealtimeExchangeRate)
        // Preselects the row for the segment's current asset currency.
        val index = builder.getCurrentIndex(items, currentCurrency)
        AssetExchangeWindow(context).apply {
            setData(items, index)
            showAsDropDownNotCenter(vAssetTotalKey)
        }
        TrackUtils.onAppBehavior(AppBehaviorPropes("交易", "盈亏分析页", "总资产货币图标_点击"))
    }

    fun updateAssetHistory(pnlAnalysisData: PnlAnalysisData) {
        this.pnlAnalysisData = pnlAnalysisData
        val assetHistory = pnlAnalysisData.assetHistory
        // The card first shows the latest server record, even when the chart is not drawn.
        val latestData = lastServerReturn
        updateAssetCard(latestData)
        vRealtimeXlableLayout.visibleOrGone(isRealTime)
        val params = vAssetChart.layoutParams as MarginLayoutParams
        val xmargin = DensityUtil.dp2px(15f)
        // This reduces to size > 1: a chart needs at least two points, otherwise the else branch
        // resets it.
        if (assetHistory != null && assetHistory.isNotEmpty() && assetHistory.size > 1) {
            var needSetRealtimeData = false
            if (isRealTime) {
                // The live dot is drawn only when the newest point is a locally added one.
                needSetRealtimeData = assetHistory.lastOrNull()?.isAdded == true
            }
            val chartWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f)
            if (isRealTime) {
                // The share of the [since, to] span covered by data, kept at 0.25 or more, narrows
                // the chart from the right. With since=0, to=100 and a last date of 40, dis=0.4
                // and the right margin is 15dp + 0.6·chartWidth. A last date of 10 is raised to
                // 0.25, giving 0.75·chartWidth.
                var dis = (assetHistory.last().date - pnlAnalysisData.since).toDouble() / (pnlAnalysisData.to - pnlAnalysisData.since).toDouble()
                dis = Math.max(dis, 0.25)
                if (dis > 0.0) {
                    params.setMargins(xmargin, 0, xmargin + ((1.0 - dis) * chartWidth).toInt(), 0)
                }
            } else {
                params.setMargins(xmargin, 0, xmargin, 0)
            }

            // In real-time mode the first value includes year and time, and the second drops the
            // year for the highlight label. Otherwise both are the date only.
            val xVals = ArrayList<Pair<String, String>>() // (axis label, highlight label)
            val yVals = ArrayList<Entry>()
            for (i in assetHistory.indices) {
                val date = assetHistory[i]
                val xValTitle = if (isRealTime) TimeUtil.toString(date.date, "yyyy/MM/dd HH:mm") else TimeUtil.toString(date.date, "yyyy/MM/dd")
                val xVal = if (isRealTime) TimeUtil.toString(date.date, "MM/dd HH:mm") else TimeUtil.toString(date.date, "yyyy/MM/dd")
                xVals.add(Pair(xValTitle, xVal))

                // x is the list index, not the timestamp, so points are evenly spaced regardless
                // of time gaps. The label formatter and highlight listener map x back to an index.
                yVals.add(Entry(i, date.netLiq))
            }
            val color1 = ResourceUtil.getColor(R.color.blue_44)
            var set = DataSet(yVals, color1)
            val renderer: LineChartRenderer = object : LineChartRenderer(set) {
                override fun calcMinMax() {
                    super.calcMinMax()
                    // pad the y range by 10% on both ends
                    val space = (this.maxY - this.minY) * 0.1f
                    this.maxY += space
                    this.minY -= space
                }
            }
            // The renderer's own vertical spacing is zeroed; padding comes only from `calcMinMax`
            // above.
            renderer.setTopBottomSpace(0f)

            val gridRenderer = BgGridRenderer(0, 5)
            gridRenderer.setDashEffect(true)
            renderer.addBackGroundRenderer(gridRenderer)
            val xLabelRender: CustomXLabelRenderer
            if (isRealTime) {
                vRealtimeStartTime.text = TimeUtil.toString(pnlAnalysisData.since, "yyyy/MM/dd HH:mm")
                vRealtimeEndTime.text = TimeUtil.toString(pnlAnalysisData.to, "yyyy/MM/dd HH:mm")
                // In real-time mode the axis end labels are blank; start and end times are shown
                // in the separate text views instead.
                xLabelRender = CustomXLabelRenderer(floatArrayOf(0f, (xVals.size - 1).toFloat()), arrayOf("", ""))
            } else xLabelRender = CustomXLabelRenderer(floatArrayOf(0f, (xVals.size - 1).toFloat()), arrayOf(xVals[0].first, xVals[xVals.size - 1].first))
            renderer.addLabelRenderer(xLabelRender)

            val maxMinValueRenderer = MaxMinValueRenderer(true, true)
            maxMinValueRenderer.setWithLable(2)
            renderer.addAdditionRenderer(maxMinValueRenderer)

            renderer.closestEntryToHighlightAlgorithm = XClosestEntryToHighlightAlgorithm()
            val highlightLineCircleRenderer = HighlightLineCircleRenderer()
            highlightLineCircleRenderer.setCircleStyle(1)
            renderer.addHighlightRenderer(highlightLineCircleRenderer)

            val labelHighlightRenderer = XLabelHighlightRenderer()
            labelHighlightRenderer.setLabelFormatter(object : XLabelHighlightRenderer.ILabelFormatter {
                override fun format(renderer: XLabelHighlightRenderer, highlight: Highlight?, entry: IEntry?): String? {
                    // A null entry or an out-of-range index gives a null label.
                    return xVals.getOrNull(entry?.x?.toInt() ?: -1)?.second
                }
            })
            renderer.addHighlightRenderer(labelHighlightRenderer)

            renderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            vAssetChart.setHighlightChangedListener(object : ChartHighlightChangedListener {
                override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {
                    // The touch is mapped to the closest entry. An index outside the list makes
                    // `updateAssetCard` show "--".
                    val entry = renderer.getHighlightEntry(Highlight(x, y))
                    val selectPos = entry?.x?.toInt() ?: -1
                    updateAssetCard(assetHistory.getOrNull(selectPos))
                }

                override fun onHighlightClear(chart: Chart) {
                    // Clearing the highlight restores the latest server record, not the last
                    // touched one.
                    updateAssetCard(lastServerReturn)
                }
            })
            vAssetChart.setChartRenderer(renderer)
            vAssetChart.addRenderer(ShadowLineChartRenderer(renderer))

            // Real-time data is redrawn without the entry animation.
            if (isRealTime) {
                vAssetChart.invalidate()
            } else vAssetChart.animateXY()

            // The dot is placed 300 ms later at the renderer's last point position; otherwise any
            // existing dot is cleared.
            if (needSetRealtimeData)
                vAssetChart.postDelayed({ vRealtimeDot.setPosition(renderer.getLastPos()) }, 300)
            else vRealtimeDot.clear()
        } else {
            params.setMargins(xmargin, 0, xmargin, 0)
            vRealtimeDot.clear()
            // The listener is removed along with the reset, so old callbacks no longer refill the
            // card from the previous list.
            vAssetChart.setHighlightChangedListener(null)
            vAssetChart.reset()
        }
    }

    fun clearAnim() {
        vRealtimeDot.clear()
    }

    fun updateAssetCard(assetHistory: AssetHistory?) {
        // Stored before the null check, so a null selection also clears `assetHistorySelected` for
        // the click handler.
        assetHistorySelected = assetHistory
        assetHistory?.let {
            // The "estimated" label is used only for a pending-settled record outside real-time
            // mode. Net liquidation is rounded down, while the other figures use the formatter's
            // default rounding.
            vAssetTotalKey.text = context.getString(if (it.isPendingSettled && !isRealTime) R.string.mobile_comm_common_est_total_assets_s else R.string.common_total_assets_2)
            vAssetTotal.text = NumberUtil.formatNumber(it.netLiq, true, RoundingMode.FLOOR)
            vAssetSecurities.text = NumberUtil.formatNumber(it.grossPositionValue, true)
            vAssetCash.text = NumberUtil.formatNumber(it.cashBalance, true)
            vAssetDeposit.text = NumberUtil.formatNumber(it.deposit, true)
            vAssetWithdraw.text = NumberUtil.formatNumber(it.withdrawal, true)
        }
                ?: run {
                    vAssetTotal.text = "--"
                    vAssetSecurities.text = "--"
                    vAssetCash.text = "--"
                    vAssetDeposit.text = "--"
                    vAssetWithdraw.text = "--"
                }

    }

    fun changePeriod(period: PnlPeriod?){
        // A null period returns at once, before the caches are cleared.
        this.period = period?:return
        // Rates cached for the old period are dropped, so the next click requests fresh ones.
        pnlExchangeRate = null
        realTimePnlExchangeRate = null
        updateOvernightTipsVisibility()
    }

    private val isRealTime
        get() = period == PnlPeriod.TODAY||period==PnlPeriod.FIVE_DAYS
    private fun updateOvernightTipsVisibility(){
        // Tips appear only for real-time periods, and only when position calculation is supported.
        vLayoutOvernightTips.visibleOrGone((period == PnlPeriod.TODAY||period==PnlPeriod.FIVE_DAYS)  && PositionSettingsModel.isPositionCalculationSupported(null))
    }


}
