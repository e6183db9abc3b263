/*
 * Adapts a combined time-sharing and candlestick stock chart to portrait layout. It adds
 * switchable index sub-charts, a bond yield-to-maturity (YTM) readout and listeners for option IV
 * and US level-2 tape broadcasts. Broadcasts arrive through the receivers set up in registerEvent
 * and are parsed into the extra charts of candleIndexChart or into timeIndexChart. updateConfig
 * wires indexChartViewHolder to both index charts and the data provider, then reapplies the
 * current period, which decides whether the index sub-charts show. Many members dereference
 * dataProvider and contract with !!, so they must run only after the base class has set them.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.chart.BaseStockChart
import base.stock.chart.data.ChartMode
import base.stock.chart.utils.ChartDataProvider
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.Right
import base.stock.data.config.ColorConfigs
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.RoundCornerDrawableWrapper
import base.stock.tools.TimeUtil
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.SafeBroadcastReceiver
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.garvidex.IndexType
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.CandleData
import com.quaroza.kernel.data.chart.CandleEntry
import com.quaroza.kernel.data.chart.Entry
import com.quaroza.kernel.data.chart.TimeEntry
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quote.data.OptionIVResponse
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.popup.ChartIndexSettingPopupMenus
import com.quaroza.stockdetail.ui.popup.ChartSettingPopupMenu
import com.quaroza.stockdetail.ui.popup.IndexSwitchPopupMenus

/**
 * Always reports portrait (isLandscape is false). It serves both as the chart provider for the
 * settings popup and as the multi-index chart host used by MultiIndexChartViewHolder.
 */
class TimeCandleChartComboPortrait : TimeCandleChartCombo, View.OnClickListener,
        ChartSettingPopupMenu.ChartProvider, MultiIndexChartViewHolder.ITimeCandleMultiIndexChart {

    constructor(context: Context?) : super(context)

    /**
     * Unlike the one-argument constructor, this one applies !! to context, so a null context
     * throws here instead of reaching the base class.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)


    /**
     * Stays unconfigured until updateConfig calls init on it. It is handed to
     * IndexSwitchPopupMenus and returned as chartProvider, so all of these share one set of
     * sub-charts.
     */
    val indexChartViewHolder = MultiIndexChartViewHolder()

    /**
     * Row holding the mid price, YTM and date texts, shown only for bond contracts.
     */
    private val ytmIndexLayout by lazyFind<LinearLayout>(R.id.layout_ytm_index)

    /**
     * If viewBroadCastHelper is null, neither receiver is registered and IV or tape data never
     * reaches the charts.
     */
    override fun registerEvent() {
        super.registerEvent()
        viewBroadCastHelper?.registerEvent(Event.OPTION_DETAIL_IV, object : SafeBroadcastReceiver(this@TimeCandleChartComboPortrait) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                onLoadOptionIVComplete(intent)
            }
        })
        viewBroadCastHelper?.registerEvent(Event.STOCK_DETAIL_US_LV2_ASK_BID_HIST, object : SafeBroadcastReceiver(this@TimeCandleChartComboPortrait) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                onLoadMarketUsLv2TapeComplete(intent)
            }
        })
    }

    /**
     * Binds the broadcast helper to the lifecycle after the base class has done its own binding.
     */
    override fun registerLifeCycle(lifecycle: Lifecycle) {
        super.registerLifeCycle(lifecycle)
        viewBroadCastHelper?.registerLifeCycle(lifecycle)
    }

    /**
     * After the base class applies the data, a bond fills the YTM row from the last visible point
     * instead of leaving it empty.
     */
    override fun setChartData(intent: Intent?, periodInfo: ChartPeriod, contract: IBContract, currentPeriod: ChartPeriod) {
        super.setChartData(intent, periodInfo, contract, currentPeriod)
        if (contract.isBond) {
            ytmIndexLayout.visible()
            updateYTMIndexData(true)
        }
    }

    /**
     * Does not call super; it only hides the YTM row.
     */
    override fun setChartNoData() {
        ytmIndexLayout.visibleOrGone(false)
    }

    /**
     * Failed intents, a JSON that does not parse, or a null askBidHist all leave the current tape
     * on timeIndexChart unchanged.
     */
    fun onLoadMarketUsLv2TapeComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            MarketAskBidUsLV2.fromJson(IntentUtil.extractMsg(intent))?.askBidHist?.let {
                timeIndexChart.setUsLv2MarketTapeData(it.ask, it.bid)
            }
        }
    }

    /**
     * The IV list goes to every extra chart whose presenter is an IVIndexChartPresenter. A
     * response with null items throws at the !!.
     */
    fun onLoadOptionIVComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val json = IntentUtil.extractMsg(intent)
            GsonHelper.fromJson(json, OptionIVResponse::class.java)?.let {
                candleIndexChart.extraCharts.forEach { chart ->
                    if (chart is NonCalIndexChart) {
                        val presenter = chart.nonCalIndexChartPresenter
                        if (presenter is IVIndexChartPresenter)
                            presenter.setIvList(it.items!!)
                    }
                }
            }
        }
    }


    /**
     * The holder must be initialised before switchPeriod, because onSwitchPeriod toggles the
     * holder's indexChartsParent.
     */
    override fun updateConfig() {
        super.updateConfig()
        indexChartViewHolder.init(findViewById<View>(R.id.layout_multi_index_chart) as LinearLayout, timeIndexChart, candleIndexChart, dataProvider!!, this)
        updateRightText()
        switchPeriod(dataProvider!!.getCurrentPeriod())
        ytmIndexLayout.visibleOrGone(dataProvider!!.ibContract.isBond)

        // The keys "time", "price" and "ytm" are read from the highlight map. An empty map is
        // ignored, and dismissing the highlight restores the last point's values after the 3000 ms
        // delay.
        if (contract?.isBond == true) {
            setShowHighlightListener(object : BaseStockChart.ShowHighlightListener {
                override fun onShowHighlightInfo(highlightInfoTexts: LinkedHashMap<String?, Pair<String?, Int?>?>?) {
                    if (CollectionUtil.isEmpty(highlightInfoTexts)) {
                        return
                    }
                    updateYTMIndexData(highlightInfoTexts?.get("time")?.first, highlightInfoTexts?.get("price")?.first, highlightInfoTexts?.get("ytm")?.first)
                }

                override fun onDismissHighlightInfo() {
                    updateYTMIndexData(true)
                }

                override fun getDelayDismissTime(): Long = 3000

            })
            // Top padding is 8 dp in the pro version and 0 otherwise.
            ViewUtil.setViewPadding(ytmIndexLayout, ViewUtil.DIRECTION.Top, (if (BaseUIPrefs.isProVersion()) DensityUtil.dp2px(8f) else 0))
        }
    }


    /**
     * The two index charts are painted separately so they match the container background.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        timeIndexChart.setBackgroundColor(color)
        candleIndexChart.setBackgroundColor(color)
    }

    /**
     * Both index-name listeners log the same tracking event and open the same switch popup on the
     * shared holder. Both need a non-null contract and dataProvider.
     */
    override fun init(context: Context?) {
        super.init(context)
        candleIndexChart.setOnIndexNameClickListener {
            ContractTrackUtils.onActionClick("标的详情页", "副指标图选择按钮", contract, HashMap())
            IndexSwitchPopupMenus(rootView.context, indexChartViewHolder, contract!!).show(dataProvider!!.supportFragmentManager)
        }

        timeIndexChart.onIndexNameClickListener = View.OnClickListener {
            ContractTrackUtils.onActionClick("标的详情页", "副指标图选择按钮", contract, HashMap())
            IndexSwitchPopupMenus(rootView.context, indexChartViewHolder, contract!!).show(dataProvider!!.supportFragmentManager)
        }
        updateRightText()

        // Legend swatches with 2 dp rounded corners, coloured like the min-hour line and the time
        // average line.
        findViewById<View>(R.id.mid_icon)?.background = RoundCornerDrawableWrapper(ColorDrawable(ChartDataProvider.getInstance().getMinHourLineColor(context)), DensityUtil.dp2px(2f))
        findViewById<View>(R.id.ytm_icon)?.background = RoundCornerDrawableWrapper(ColorDrawable(ResourceUtil.getColor(R.color.line_chart_time_avg)), DensityUtil.dp2px(2f))
    }

    /**
     * Gives every extra chart the same width as candleIndexChart. The width is only correct after
     * a layout pass has measured the candle chart.
     */
    private fun onCandleChartSizeChanged() {
        candleIndexChart.extraCharts.forEach { chart ->
            val layoutParams = chart.layoutParams
            layoutParams.width = candleIndexChart.measuredWidth
            chart.layoutParams = layoutParams
        }
    }

    override val isChipsEnabled: Boolean get() = ChartPrefs.isChipChartEnabled()

    private var chipsVisibilityUpdatedListener: OnChipsChartVisibilityUpdatedListener? = null

    fun setChipsVisibilityUpdatedListener(listener: OnChipsChartVisibilityUpdatedListener?) {
        chipsVisibilityUpdatedListener = listener
    }

    /**
     * The listener fires right away, but the width sync is posted so it runs after the chip
     * chart's visibility change has been laid out.
     */
    override fun updateChipsDistributionVisibility(initZoom: Boolean) {
        super.updateChipsDistributionVisibility(initZoom)
        chipsVisibilityUpdatedListener?.onUpdated()
        post {
            onCandleChartSizeChanged()
        }
    }


    override fun switchRight(right: Right) {
        super.switchRight(right)
        updateRightText()
    }

    override val isLandscape: Boolean
        get() = false

    override fun refreshChartData(resetKLine: Boolean, manualRefresh: Boolean) {
        super.refreshChartData(resetKLine, manualRefresh)
    }

    /**
     * Example: a stock in a K-line period shows the index sub-charts, while an option shows them
     * only for day/week/month periods. Bonds and digital currencies never show them. The level-2
     * chart appears only for the hourMinute period with the preference on.
     */
    override fun onSwitchPeriod() {
        super.onSwitchPeriod()
        val contract = this.contract!!
        val finalIsOptionDynamicMinHourLine = contract.isOption && dataProvider!!.currentPeriod.isDayWeekMonth
        val isStockDynamicMinHourLine = !contract.isOption && ChartPeriod.isKLine(dataProvider!!.currentPeriod)
        ViewUtil.setVisibleOrGone(indexChartViewHolder.indexChartsParent, (isStockDynamicMinHourLine || finalIsOptionDynamicMinHourLine) && !contract.isBond && !contract.isDigiccy)
        switchUsLv2ABChartShow(ChartPrefs.isShowUsLv2() && dataProvider!!.currentPeriod == ChartPeriod.hourMinute)
    }

    /**
     * Adds one IV point to each IV presenter. The date!! check runs only when such a presenter
     * exists.
     */
    fun setVolatility(date: String?, impliedVolatility: Double) {
        candleIndexChart.extraCharts.forEach { chart ->
            val presenter = (chart as? NonCalIndexChart)?.nonCalIndexChartPresenter
            if (presenter is IVIndexChartPresenter)
                presenter.addIV(date!!, impliedVolatility)
        }
    }

    /**
     * The holder resyncs its sub-charts after the base class has stored the new candles.
     */
    override fun setCandleData(candleData: CandleData?) {
        super.setCandleData(candleData)
        indexChartViewHolder.syncCandleData()
    }

    override val rootLayoutId: Int get() = R.layout.layout_time_candle_chart_combo_portrait

    /**
     * Advisor mode on the candle chart takes precedence over portrait mode. Any other mode keeps
     * its current height.
     */
    override fun onResume() {
        super.onResume()
        when {
            candleIndexChart.chartMode == ChartMode.AdviosMode -> setStockChartHeight(advisorModeStockChartHeight)
            chartMode == ChartMode.PortraitMode -> setStockChartHeight(ChartPrefs.getPortraitStockChartHeight())
        }

        indexChartViewHolder.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Does not call super; it clears only the two index charts.
     */
    override fun resetData() {
        candleIndexChart.resetData()
        timeIndexChart.resetData()
    }

    /**
     * Throws if onShowHighlightInfoListener is null.
     */
    fun setDefaultData() {
        resetData()
        onShowHighlightInfoListener!!.clear()
    }

    /**
     * A null list throws at the !!.
     */
    override fun initOptionIndexCharts(indexTypes: List<IndexType?>?) {
        indexChartViewHolder.initOptionIndexCharts(indexTypes!!)
    }

    override fun onIndexChanged() {

    }

    override val chartProvider: ChartIndexSettingPopupMenus.ChartProvider
        get() = indexChartViewHolder

    /**
     * Read from dataProvider on each access, so it reflects the currently loaded contract.
     */
    override val curContract: IBContract get() = dataProvider!!.ibContract

    /**
     * Passes explicit nulls, so without a last point the texts become empty rather than "--".
     */
    private fun updateYTMIndexData(showLastPointData: Boolean) {
        updateYTMIndexData(null, null, null, showLastPointData)
    }

    // With showLastPointData, the values come from the last point of the visible chart
    private fun updateYTMIndexData(_date: String? = "--", _price: String? = "--", _ytm: String? = "--", showLastPointData: Boolean = false) {
        // The YTM is divided by 100 before being formatted as a percentage with three fraction
        // digits. The colour comes from the raw value.
        var date: String? = _date
        var price: String? = _price
        var ytm = NumberUtil.doubleToPercentageString(NumberUtil.parseDouble(_ytm) / 100, 3, 3)
        var color = ColorConfigs.getColor(NumberUtil.parseDouble(_ytm))

        // When both charts are shown, the time chart wins. A time entry gives the date plus HH:mm,
        // while a candle entry gives the date plus weekday and uses its mid price.
        if (showLastPointData) {
            val timeZone = ChartDataProvider.getInstance().getTimeZone(dataProvider!!.ibContract)
            var entry: Entry? = null
            if (timeIndexChart.isShown) {
                // A null dataSet or a null or empty entries list leaves the passed values.
                entry = timeIndexChart.priceChart.dataSet?.entries?.lastOrNull() as? TimeEntry
                entry?.let {
                    date = String.format("%s %s",
                            TimeUtil.toString(it.time, TimeUtil.CURRENT_PATTERN_DATE, timeZone),
                            TimeUtil.toString(it.time, "HH:mm", timeZone))
                    price = NumberUtil.formatNumber(it.price, 5)
                    ytm = NumberUtil.doubleToPercentageString(it.ytm / 100, 3)
                    color = ColorConfigs.getColor(it.ytm)
                }
            } else if (candleIndexChart.isShown) {
                entry = candleIndexChart.priceChart.dataSet?.entries?.lastOrNull() as? CandleEntry
                entry?.let {
                    date = String.format("%s %s",
                            TimeUtil.toString(it.time, TimeUtil.CURRENT_PATTERN_DATE, timeZone),
                            TimeUtil.getWeekString(it.time, LanguageUtil.getAppLanguage(), timeZone))
                    price = NumberUtil.formatNumber(it.mid, 5)
                    ytm = NumberUtil.doubleToPercentageString(it.ytm / 100, 3)
                    color = ColorConfigs.getColor(it.ytm)
                }
            }
        }


        // A null value here leaves the TextView empty.
        findViewById<TextView>(R.id.mid_value).text = price
        findViewById<TextView>(R.id.ytm_value).text = ytm
        findViewById<TextView>(R.id.ytm_value).setTextColor(color)
        findViewById<TextView>(R.id.date).text = date
    }


    /**
     * Called on every chip visibility update, before the posted width sync runs.
     */
    fun interface OnChipsChartVisibilityUpdatedListener {
        fun onUpdated()
    }

}
