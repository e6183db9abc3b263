/*
 * Shows an options analysis tab for one underlying: a call/put sentiment line chart, a volume and
 * open-interest chart, an implied-volatility curve for one expiry, and header figures that arrive
 * by broadcast. onRefresh starts three independent loads: analysis, company actions and option
 * chains. Analysis and actions feed the two charts that onUIRender builds. Chains go through
 * loadChains into bindIVChart, which computes IV per strike asynchronously and redraws through
 * renderIVChart as results arrive. The fields analysis, actions, chains and currentDate are shared
 * by these callbacks, and ivRequest makes IV results from an older build drop out. The title
 * toggle switches call2put, which getRatio uses to invert sentiment values before the chart is
 * redrawn.
 */
package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.app.lazyFind
import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.format
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.chart.Chart
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.MinValueDotLineRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightLineCircleRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.BottomXArrowAxisLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYArrowAxisLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.config.BFFPersonalizeRuleItem
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainIV
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionCorporateActions
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.widget.CompanyActionRenderer
import com.quaroza.option.ui.widget.OptionDateChooser
import com.quaroza.quote.data.OptionAnalysis
import com.quaroza.quote.data.Sentiment
import com.quaroza.quote.data.VolumeAnalysis
import com.quaroza.quote.data.VolumeItem
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.OptionModel2
import com.quaroza.quote.option.OptionCalcHelper
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import java8.util.concurrent.CompletableFuture
import kotlin.math.abs

open class OptionAnalysisFragment : BaseStockDetailFragment() {

    private val textTitleSentiment: TextView by lazyFind(R.id.text_title_sentiment)
    private val textTitleTransactionRatio: TextView by lazyFind(R.id.text_title_transaction_ratio)
    private val chartCallPutRatio: Chart by lazyFind(R.id.chart_call_put_ratio)
    private val chartTransactionRatio: Chart by lazyFind(R.id.chart_transaction_ratio)
    private val chartCallPutIv: Chart by lazyFind(R.id.chart_iv_change)
    private val legendIV: HorizontalLegendView by lazyFind(R.id.legend_iv)
    private val optionChainChooser: OptionDateChooser by lazyFind(R.id.option_chain_chooser)
    private val legend: HorizontalLegendView by lazyFind(R.id.legend)
    private val textCallPutRatio: TextView by lazyFind(R.id.text_call_put_ratio)
    private val textSentimentExplain: TextView by lazyFind(R.id.text_sentiment_explain)

    private val textSkewness: TextView by lazyFind(R.id.text_skewness)
    private val textSkewnessExplain: TextView by lazyFind(R.id.text_skewness_explain)


    /**
     * Starting display mode comes from the personalized rule "PCRatioSettings". It is null when
     * that rule is missing or is not a String; then getCall2PutText gives an empty title and
     * getRatio takes its reciprocal branch.
     */
    private var call2put: String? =
        KernelService.getAndroidService().getPersonalizeRuleData("PCRatioSettings") as? String

    /**
     * Maps the two accepted call2put values to the title shown above the sentiment chart.
     */
    private val ratioMap = mapOf(
        "CPRatio" to "Call/Put ratio",
        "PCRatio" to "Put/Call ratio"
    )

    /**
     * These header views are found through backgroundView on first access and then cached by lazy.
     * Touching them before backgroundView exists makes the !! throw.
     */
    private val llIvContainer: LinearLayout by lazy { backgroundView!!.findViewById(R.id.ll_iv_container) }
    private val tvCpValue: TextView by lazy { backgroundView!!.findViewById(R.id.tv_cp_value) }
    private val tvIvValue: TextView by lazy { backgroundView!!.findViewById(R.id.tv_iv_value) }
    private val tvCpRatioValue: TextView by lazy { backgroundView!!.findViewById(R.id.tv_cp_ratio_value) }
    private val tvIvPercentValue: TextView by lazy { backgroundView!!.findViewById(R.id.tv_iv_percent_value) }
    private val tvCpIndexExplain: TextView by lazy { backgroundView!!.findViewById(R.id.tv_cp_index_explain) }
    private val scrollViewHeaderInfo: HorizontalScrollView by lazy { backgroundView!!.findViewById(R.id.scroll_container_header_info) }


    override val rootLayoutId: Int = R.layout.fragment_option_analysis

    /**
     * Wires the mode toggle, the explanation entries, the IV legend, the expiry chooser and
     * exposure tracking once the activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        textTitleSentiment.text = getCall2PutText()
        textTitleSentiment.setOnClickListener {
            // Flips the mode: "CPRatio" becomes "PCRatio", and null or "PCRatio" becomes
            // "CPRatio".
            call2put = if (call2put == "CPRatio") {
                "PCRatio"
            } else {
                "CPRatio"
            }
            textTitleSentiment.text = getCall2PutText()
            // Saves the new mode under the same rule key it was read from, so a later fragment
            // starts in it; the outcome of the save is ignored.
            val personalizeRuleList: MutableList<BFFPersonalizeRuleItem> = mutableListOf()
            personalizeRuleList.add(
                BFFPersonalizeRuleItem(
                    4,
                    "PCRatioSettings",
                    call2put ?: ""
                )
            )
            BFFModel.putConfigAll(ConfigAll(personalizeRuleList = personalizeRuleList))
                .whenComplete { _, _ -> }
            TrackUtils.onAppBehavior("标的详情页", "期权Tab-看涨情绪切换")
            // Redraws so the plotted points and the current value all pass through getRatio with
            // the new mode.
            onUIRender()
        }

        // If either condition holds, the three explanation entries are hidden instead of being
        // given click handlers.
        if (KernelService.getAndroidService()
                .isTradeUp || FeaturesConfigModel.isTrue("ExplanationEntryHide")
        ) {
            textSkewnessExplain.gone()
            textSentimentExplain.gone()
            view?.findViewById<View>(R.id.text_transaction_ratio_explain).gone()
        } else {
            textSentimentExplain.setOnClickListener(View.OnClickListener { v: View ->
                onClickSentimentExplain()
            })
            // The volume explanation opens from a tap on the transaction title itself.
            textTitleTransactionRatio.setOnClickListener(View.OnClickListener { v: View ->
                onClickVolumeExplain()
            })
            textSkewnessExplain.setOnClickListener {
                Navigations.startOptionSkewnessHelpPage(context)
            }
        }
        scrollViewHeaderInfo.visible()
        // Legend for the IV chart; its rise and down colors match the call and put DataSets built
        // in renderIVChart.
        legendIV.resetLegendElement()
        legendIV.addElement(FormEle(Shape.LINE, ColorConfigs.getRiseColor()))
        legendIV.addElement(LabelEle("Call"))
        legendIV.addElement(
            FormEle(
                Shape.LINE,
                ColorConfigs.getDownColor()
            )
        )

        legendIV.addElement(LabelEle("Put"))

        // Picking an expiry sets currentDate, so loadChains takes its single-chain branch for that
        // date.
        optionChainChooser.setOnChooseListener {
            currentDate = it
            loadChains()
        }
        // Registers each of the three charts for exposure tracking under fixed event names.
        KernelService.getAndroidService().addExposureTarget(
            chartCallPutIv, "行情", "标的详情页",
            "期权Tab-波动率曲线曝光"
        )
        KernelService.getAndroidService().addExposureTarget(
            chartCallPutRatio, "行情", "标的详情页",
            "期权Tab-看涨情绪曝光"
        )
        KernelService.getAndroidService().addExposureTarget(
            chartTransactionRatio, "行情", "标的详情页",
            "期权Tab-成交统计曝光"
        )
        llIvContainer.visible()
        // Read here and again in onPause before it is written back.
        unusualPrefsSetting = KernelPrefs.getUnusualOptionIndex()
    }

    /**
     * Holds the value last read from KernelPrefs.getUnusualOptionIndex.
     */
    private var unusualPrefsSetting: Int = 0

    override fun onPause() {
        super.onPause()
        // Persists the current stored value on every pause.
        unusualPrefsSetting = KernelPrefs.getUnusualOptionIndex()
        KernelPrefs.setUnusualOptionIndex(unusualPrefsSetting)
    }

    protected var dividend: OptionCorporateActions.DividendBean? = null
    /**
     * Expiry shown in the IV chart. While it is empty, loadChains fetches every chain instead of
     * one.
     */
    private var currentDate: String? = null
    /**
     * Raised by each bindIVChart. IV callbacks compare the value they captured against it and
     * return early when a newer build has started.
     */
    private var ivRequest = 0
    private var analysis: OptionAnalysis? = null
    /**
     * Chains keyed by expiry date; this class also reads dates (date to symbol), defaultDate and
     * openAndCloseTime from it.
     */
    private var chains: OptionChains? = null
    private var actions: List<CompanyAction>? = null

    /**
     * For example, "PCRatio" gives "Put/Call ratio", while null or any unknown value gives "".
     */
    fun getCall2PutText(): String {
        return ratioMap[call2put] ?: ""
    }

    /**
     * In "CPRatio" mode the stored ratio is returned unchanged, with null becoming 0.0. Otherwise
     * its reciprocal is returned, so 0.8 becomes 1.25, while null or 0.0 give 0.0 and no division
     * happens.
     */
    fun getRatio(ratio: Double?): Double {
        return if (call2put == "CPRatio") ratio ?: 0.0
        else if (ratio != null && ratio != 0.0) 1.div(ratio) else 0.0
    }

    /**
     * Opens a community post explaining sentiment; which post depends on Volatiles.isCHNRegion.
     */
    private fun onClickSentimentExplain() {
        if (Volatiles.isCHNRegion()) {
            ICommunityNavigations.startTweetDetailPage(requireContext(), 398605170L)
        } else {
            ICommunityNavigations.startTweetDetailPage(requireContext(), 9081467644L)
        }
    }

    /**
     * Same region-based choice, for the volume explanation post.
     */
    private fun onClickVolumeExplain() {
        if (Volatiles.isCHNRegion()) {
            ICommunityNavigations.startTweetDetailPage(requireContext(), 394997061L)
        } else {
            ICommunityNavigations.startTweetDetailPage(requireContext(), 9081468230L)
        }
    }


    /**
     * Starts three loads in parallel, each handled as it lands. For HK underlyings the analysis
     * uses "hkoption" and optionSymbol. A failed analysis load arrives as a null response and
     * clears the stored analysis.
     */
    override fun onRefresh() {
        OptionModel2.loadOptionAnalysis(
            if (stockDetail!!.isHk) "hkoption" else "option",
            if (stockDetail!!.isHk) stockDetail!!.optionSymbol else stockDetail!!.symbol
        ).scheduleUIResumed(this).whenComplete { response: OptionAnalysis?, _: Throwable? ->
            onLoadPageDataComplete(response)
        }
        // A failed load stores null actions, which both chart builders treat as an empty list.
        // renderUI is also called here so the charts can be rebuilt with the actions once they
        // arrive.
        FundamentalModel.loadStockCompanyAction(contract, -1).scheduleUIResumed(this)
            .whenComplete { t, _ ->
                actions = t
                renderUI()
            }
        loadChains()
    }

    /**
     * Does nothing until stockDetail is set. With no chosen date it fetches all chains at the
     * contract's latest price; with a date it fetches only that expiry.
     */
    private fun loadChains() {
        if (stockDetail == null) {
            return
        }
        if (TextUtils.isEmpty(currentDate)) {
            OptionModel.loadAllOptionChains(stockDetail!!, contract.latestPrice)
                .scheduleUIResumed(this)
                .whenComplete { allChains: OptionChains?, _: Throwable? ->
                    onLoadAllChainsComplete(allChains)
                }
        } else {
            // Copies stockDetail but sets its symbol to the one chains.dates lists for
            // currentDate; this copy is what the single-chain request receives.
            val newContract = StockDetail(stockDetail as IBContract)
            newContract.etf = stockDetail!!.etf
            newContract.setSymbolType(stockDetail!!.symbolType)
            newContract.symbol = chains?.dates?.get(currentDate)
            OptionModel.loadSingleOptionChain(
                newContract,
                currentDate
            ).scheduleUIResumed(this).whenComplete { singleChain: OptionChain?, _: Throwable? ->
                onLoadSingleChainComplete(singleChain)
            }
        }
    }

    /**
     * The option-index explanation opens a help page, and is hidden under the same two conditions
     * that hide the other explanations.
     */
    override fun onCreateView() {
        super.onCreateView()
        tvCpIndexExplain.setOnClickListener(View.OnClickListener { v: View? ->
            Navigations.startOptionTvCpHelpPage(context)
        })
        if (KernelService.getAndroidService()
                .isTradeUp || FeaturesConfigModel.isTrue("ExplanationEntryHide")
        ) {
            tvCpIndexExplain.visibleOrGone(false)
        }
    }

    /**
     * Header figures come as a JSON message on OPTION_CHAIN_IV rather than from this fragment's
     * own loads. If parsing yields null, the header is left unchanged.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.OPTION_CHAIN_IV, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val key: String? = intent.extractMsg()
                val opIV = GsonHelper.fromJson(key, OptionChainIV::class.java)
                if (opIV != null) {
                    tvCpValue.text = NumberUtil.formatNumber(opIV.callPutRatio, 2)
                    tvIvValue.text = NumberUtil.doubleToPercentageString(opIV.impliedVol30Days)
                    tvCpRatioValue.text = NumberUtil.formatNumber(opIV.ivHisVRatio, 2)
                    // percentile is a fraction, so 0.4567 displays as "45.67%".
                    tvIvPercentValue.text =
                        NumberUtil.formatNumber(opIV.percentile * 100, 2) + "%"
                }
            }
        })
    }

    /**
     * On every resume, header visibility follows the user preference, overriding the unconditional
     * visible() call in onActivityCreated.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        scrollViewHeaderInfo.visibleOrGone(StockDetailUIPrefs.isShowOptionChainStatistics())
    }

    /**
     * Requests analysis for one option symbol of the current expiry only to read its skewness. The
     * expiry comes from currentDate in the contract's time zone.
     */
    private fun loadIvData(symbol: String) {
        OptionModel2.loadOptionAnalysis(
            if (stockDetail!!.isHk) "hkoption" else "option",
            if (stockDetail!!.isHk) stockDetail!!.optionSymbol else stockDetail!!.symbol, symbol,
            false, false, false, false, false,
            expiry = IBContract.getExpiryLong(currentDate, contract.timeZone)
        ).scheduleUIResumed(this).whenComplete { response: OptionAnalysis?, _: Throwable? ->
            onLoadIvComplete(response)
        }
    }

    private fun onLoadIvComplete(response: OptionAnalysis?) {
        // Hides the skewness text when the response or its skewness is null. Otherwise it picks
        // one of two strings by sign, with zero using the second, and formats the value to three
        // decimals.
        var skewness = response?.skewness
        textSkewness.visibleOrGone(skewness != null)
        if (skewness != null) {
            if (skewness < 0) {
                textSkewness.text = ResourceUtil.getString(
                    R.string.common_the_skewness_is_s_iv,
                    skewness.format(3)
                )
            } else {
                textSkewness.text = ResourceUtil.getString(
                    R.string.common_the_skewness_is_s_iv_1,
                    skewness.format(3)
                )
            }
        }
    }

    /**
     * Stores the analysis for onUIRender; a null response replaces any earlier one.
     */
    private fun onLoadPageDataComplete(optionAnalysis: OptionAnalysis?) {
        analysis = optionAnalysis
        renderUI()
    }

    /**
     * Rebuilds each chart only when its section is present; a chart whose section is null keeps
     * what it showed before.
     */
    override fun onUIRender() {
        if (analysis != null) {
            if (analysis!!.sentiment != null) {
                bindSentimentData(analysis!!.sentiment)
            }
            if (analysis!!.volumeAnalysis != null) {
                bindVolumeAnalysisData(analysis!!.volumeAnalysis)
            }
        }
    }

    protected fun onLoadSingleChainComplete(chain: OptionChain?) {
        // A chain that arrives before the full list has no map to merge into and is dropped.
        if (chains == null) {
            return
        }
        chain?.let {
            // Stores the chain under its own date but draws only if that date is still selected,
            // so a late reply for an earlier choice is cached, not shown.
            chains!!.put(it.date, it)
            if (it.date == currentDate) {
                bindIVChart()
            }
        }
    }

    protected fun onLoadAllChainsComplete(chain: OptionChains?) {
        // Shows the loading layout while IV results come in. A null or empty result broadcasts
        // STOCK_DETAIL_OPTION_CHAIN_EMPTY and leaves chains and currentDate as they were.
        chartCallPutIv.setEmptyLayoutId(R.layout.layout_loading)
        chartCallPutIv.reset()
        if (chain?.chains.isNullOrEmpty()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPTION_CHAIN_EMPTY))
            return
        }
        chains = chain
        if (chains == null) {
            return
        }
        // Each full reload resets the selection to the server's defaultDate and refills the
        // chooser with every date.
        currentDate = chains!!.defaultDate
        optionChainChooser.setDates(chains!!.dates.keys, currentDate)
        if (chains != null && chains!![currentDate] != null) {
            bindIVChart()
        }
    }

    /**
     * Needs chains and chains[currentDate] to be non-null, or the !! throws. Starts a new build:
     * it captures a fresh ivRequest, fetches skewness for the first line, then starts a call and a
     * put IV calculation for each strike inside the range.
     */
    private fun bindIVChart() {
        chartCallPutIv.reset()
        val request = ++ivRequest
        val data: List<OptionChain.Line> = chains!![currentDate]!!.data
        val empty = data.isEmpty()
        if (!empty) {
            loadIvData(data[0].symbol)
        }
        val callList = ArrayList<CalcResult>()
        val putList = ArrayList<CalcResult>()
        val strike = ArrayList<Double>()
        // The first line, in data order, whose strike exceeds the underlying's last price.
        val targetOption = data.firstOrNull {
            it.strikePrice() > stockDetail!!.latestPrice
        }
        var limitMinPrice = 0.0
        var limitMaxPrice = 0.0
        // Strike range: three times the combined call and put mid price on each side of the first strike above the last price
        targetOption?.let {
            // Mid price of each leg is the plain average of bid and ask.
            val callAvgPrice = (it.call.bidPrice + it.call.askPrice) / 2.0
            val putAvgPrice = (it.put.bidPrice + it.put.askPrice) / 2.0
            // Example: strike 100 with call bid 2 and ask 3 and put bid 1 and ask 2 gives mids 2.5
            // and 1.5. The range is 100 ± 3 × 4, that is 88 to 112, and the filter below excludes
            // both ends.
            limitMinPrice = it.strikePrice() - 3.0 * (callAvgPrice + putAvgPrice)
            limitMaxPrice = it.strikePrice() + 3.0 * (callAvgPrice + putAvgPrice)
        }

        // Equal bounds occur when no strike is above the last price (both stay 0.0) or both mids
        // are zero; the chart then shows the empty layout.
        if (limitMaxPrice == limitMinPrice) {
            chartCallPutIv.setEmptyLayoutId(ChartConfig.EMPTY_VIEW_LAYOUT)
            chartCallPutIv.reset()
            return
        }
        if (data.isNotEmpty()) {
            // Each line in range gets one strike entry, plus one callList and one putList entry
            // when its calculations finish, errors included. The three sizes therefore match once
            // every result is in.
            data.forEach { line ->
                if (line.strikePrice() > limitMinPrice && line.strikePrice() < limitMaxPrice) {
                    line.call.apply {
                        // The option price used for the IV calculation comes from ask and bid
                        // through calcTargetPrice.
                        val targetPriceCall = OptionCalcUtils.calcTargetPrice(askPrice, bidPrice)
                        showVolatility(
                            stockDetail!!.isIndex,
                            targetPriceCall,
                            expiryLong,
                            this.strike,
                            ratesBonds,
                            OptRight.CALL,
                            stockDetail!!,
                            chains?.openAndCloseTime!!
                        ).scheduleUIResumed(this@OptionAnalysisFragment)
                            .whenComplete { result, error ->
                                if (request != ivRequest) return@whenComplete
                                // A failed or empty calculation still adds a NaN point, so the
                                // list length keeps pace with strike. NaN points are dropped when
                                // plotting.
                                if (error != null || result == null) {
                                    callList.add(CalcResult(line.strikePrice(), Double.NaN))
                                } else {
                                    // IVs flagged by isPriceChangeTooSmall also become NaN and are
                                    // left off the chart.
                                    if (NumberUtil.isPriceChangeTooSmall(result.impliedVolailty)) {
                                        result.impliedVolailty = Double.NaN
                                    }
                                    callList.add(CalcResult(result.strike, result.impliedVolailty))
                                }
                                // Called on every completion; renderIVChart draws only when the
                                // three list sizes match.
                                renderIVChart(
                                    strike,
                                    callList,
                                    putList,
                                    limitMinPrice,
                                    limitMaxPrice
                                )
                            }
                    }
                    line.put.apply {
                        val targetPricePut = OptionCalcUtils.calcTargetPrice(askPrice, bidPrice)
                        showVolatility(
                            stockDetail!!.isIndex,
                            targetPricePut,
                            expiryLong,
                            this.strike,
                            ratesBonds,
                            OptRight.PUT,
                            stockDetail!!,
                            chains?.openAndCloseTime!!
                        ).scheduleUIResumed(this@OptionAnalysisFragment)
                            .whenComplete { result, error ->
                                if (request != ivRequest) return@whenComplete
                                // Same handling as the call side, for the put leg.
                                if (error != null || result == null) {
                                    putList.add(CalcResult(line.strikePrice(), Double.NaN))
                                } else {
                                    if (NumberUtil.isPriceChangeTooSmall(
                                            result
                                                .impliedVolailty
                                        )
                                    ) {
                                        result.impliedVolailty = Double.NaN
                                    }
                                    putList.add(CalcResult(result.strike, result.impliedVolailty))
                                }
                                renderIVChart(
                                    strike,
                                    callList,
                                    putList,
                                    limitMinPrice,
                                    limitMaxPrice
                                )
                            }
                    }
                    // Added in the loop itself, while the call and put entries are added by the
                    // callbacks.
                    strike.add(NumberUtil.parseDouble(line.strike))
                }
            }
        }
    }

    /**
     * One IV point: the strike and its IV as a fraction, or NaN when no usable IV exists.
     */
    data class CalcResult(val strike: Double, val value: Double)

    private fun renderIVChart(
        strike: ArrayList<Double>,
        callList: ArrayList<CalcResult>,
        putList: ArrayList<CalcResult>,
        limitMinPrice: Double,
        limitMaxPrice: Double
    ) {
        /**
         * Any mismatch means some results are still pending, so nothing is drawn yet.
         */
        if (strike.size != callList.size || strike.size != putList.size || callList.size != putList.size) {
            return
        }
        /**
         * Results arrive in completion order, so points are sorted by strike before they become
         * entries.
         */
        val lineEntriesCall: MutableList<Entry> = callList
            .filter { !it.value.isNaN() }
            .sortedBy { it.strike }
            .map { Entry(it.strike.toFloat(), it.value) }
            .toMutableList()
        val lineEntriesPut: MutableList<Entry> = putList
            .filter { !it.value.isNaN() }
            .sortedBy { it.strike }
            .map { Entry(it.strike.toFloat(), it.value) }
            .toMutableList()

        val lineDataCall = Data(DataSet(lineEntriesCall, ColorConfigs.getRiseColor()))
        lineDataCall.add(DataSet(lineEntriesPut, ColorConfigs.getDownColor()))
        val lineRenderer = LineChartRenderer(lineDataCall)
        /**
         * The left axis shows IV as a percent with two decimals; 0.253 becomes "25.30%".
         */
        lineRenderer.addLabelRenderer(
            LeftYLabelRenderer(
                6,
                { number: Double ->
                    NumberUtil.formatNumber(
                        number * 100,
                        2,
                        2
                    ) + "%"
                })
        )
        lineRenderer.addLabelRenderer(LeftYArrowAxisLabelRenderer("IV%"))
        /**
         * Three x labels: the two range ends and the middle element of strike, which is in chain
         * order rather than sorted.
         */
        val xLabelRenderer = CustomXLabelRenderer(
            floatArrayOf(
                limitMinPrice.toFloat(),
                strike[strike.size / 2].toFloat(),
                limitMaxPrice.toFloat()
            ),
            arrayOf(
                NumberUtil.formatPrice(limitMinPrice),
                stockDetail!!.formatPrice(strike[strike.size / 2]),
                NumberUtil.formatPrice(limitMaxPrice)
            )
        )
        xLabelRenderer.setLabelMarginFromChart(DensityUtil.dp2px(8f))
        /**
         * The x range is pinned to the computed limits so the axis matches its labels whichever
         * strikes have a valid IV.
         */
        lineRenderer.setCustomMinX(limitMinPrice.toFloat())
        lineRenderer.setCustomMaxX(limitMaxPrice.toFloat())
        lineRenderer.setLimitRange(true)
        lineRenderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
        lineRenderer.addLabelRenderer(xLabelRenderer)
        lineRenderer.addLabelRenderer(BottomXArrowAxisLabelRenderer(ResourceUtil.getString(R.string.common_strike)))
        /**
         * Marks only the minimum of the curves, labeled with its IV as a percentage.
         */
        val maxMinValueArrowRenderer: MinValueDotLineRenderer = MinValueDotLineRenderer()
        maxMinValueArrowRenderer.setDrawMax(false)
        maxMinValueArrowRenderer.setIValueFormatter { value ->
            "IV " + NumberUtil.doubleToPercentageString(
                value
            )
        }

        lineRenderer.addAdditionRenderer(maxMinValueArrowRenderer)
        lineRenderer.addHighlightRenderer(FloatIndexVerticalHighlightLineRenderer())
        lineRenderer.addHighlightRenderer(
            IvMarkerRenderer(
                lineEntriesCall,
                lineEntriesPut,
                this,
                intArrayOf(
                    0,
                    ColorConfigs.getRiseColor(),
                    ColorConfigs.getDownColor()
                ),
                arrayOf(null, Shape.LINE, Shape.LINE)
            )
        )
        chartCallPutIv.chartRenderer = lineRenderer
        chartCallPutIv.animateXY()
    }

    /**
     * Volume bars and an open-interest line share an index axis, one position per item. A null
     * item or field is plotted as 0.
     */
    private fun bindVolumeAnalysisData(volumeAnalysis: VolumeAnalysis?) {
        chartTransactionRatio.reset()
        val entrySize = volumeAnalysis?.items?.size ?: 0
        val barEntries: MutableList<BarEntry> = ArrayList()
        val xLabel: MutableList<String> = ArrayList()
        val lineEntries: MutableList<Entry> = ArrayList()
        volumeAnalysis?.items?.forEachIndexed { index: Int, item: VolumeItem? ->
            lineEntries.add(
                Entry(
                    index.toFloat(),
                    item?.openInt?.toDouble() ?: 0.0
                )
            )
            barEntries.add(
                BarEntry(
                    index.toFloat(),
                    item?.volume?.toDouble() ?: 0.0
                )
            )
            // Only three dates get labels: first, middle and last. Five items label indices 0, 2
            // and 4; one item labels its single point.
            xLabel.add(
                if (index == 0 || index == entrySize / 2 || index == entrySize - 1) {
                    formatDate(item?.time)
                } else {
                    ""
                }
            )
        }
        val barRenderer: BarChartRenderer = BarChartRenderer(
            DataSet(
                barEntries,
                ResourceUtil.getColor(R.color.blue_44),
            )
        )

        barRenderer.setStartAtZero(true)
        barRenderer.setDrawValue(false)
        barRenderer.setFirstLastBarPadding(0)
        barRenderer.addLabelRenderer(
            RightYLabelRenderer(
                5,
                { number: Double ->
                    NumberUtil.doubleBigToStringWithUnit(
                        number,
                        true
                    )
                })
        )
        barRenderer.addLabelRenderer(XLabelRenderer(xLabel))
        barRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        barRenderer.addHighlightRenderer(
            VolumeMarkerRenderer(
                volumeAnalysis,
                this,
                intArrayOf(
                    0,
                    ResourceUtil.getColor(R.color.purple_84),
                    ResourceUtil.getColor(R.color.blue_44)
                ),
                arrayOf(null, Shape.LINE, Shape.RECT)
            )
        )
        // Overlays company-action marks by matching item times against actions; an item with no
        // time uses 0.
        barRenderer.addAdditionRenderer(
            CompanyActionRenderer.createIndexList(volumeAnalysis?.items
                ?: emptyList(), actions ?: emptyList(), { it?.time ?: 0L })
        )
        val lineRenderer = LineChartRenderer(
            DataSet(
                lineEntries,
                ResourceUtil.getColor(R.color.purple_84)
            )
        )
        lineRenderer.addLabelRenderer(
            LeftYLabelRenderer(
                5,
                { number: Double ->
                    NumberUtil.doubleBigToStringWithUnit(
                        number,
                        true
                    )
                })
        )
        // Null items and fields count as 0 when the extremes are chosen.
        val maxVol = volumeAnalysis?.items?.maxByOrNull { it?.volume ?: 0L }?.volume
        val maxOpen = volumeAnalysis?.items?.maxByOrNull { it?.openInt ?: 0L }?.openInt
        val minOpen = volumeAnalysis?.items?.minByOrNull { it?.openInt ?: 0L }?.openInt
        if (maxVol != null) {
            // The bar ceiling is three times the largest volume, so bars fill only the lower
            // third.
            barRenderer.setCustomMaxY(maxVol * 3f)
        }
        if (maxOpen != null && minOpen != null) {
            // Pads the open-interest range by its own span on both sides. Min 100 and max 300 give
            // -100 to 500, which keeps the line in the middle third. Equal values give no padding.
            lineRenderer.setCustomMinY(minOpen.toFloat() - abs(maxOpen - minOpen))
            lineRenderer.setCustomMaxY(maxOpen.toFloat() + abs(maxOpen - minOpen))
        }
        chartTransactionRatio.chartRenderer = barRenderer
        chartTransactionRatio.addRenderer(lineRenderer)
        chartTransactionRatio.addRenderer(ShadowLineChartRenderer(lineRenderer))
        // Binds the two renderers through RendererAlign. The bar renderer carries the right-axis
        // volume labels and the line renderer the left-axis open-interest labels.
        val yTaStrip = RendererAlign().bind(barRenderer, lineRenderer)
        chartTransactionRatio.addConnector(yTaStrip)
        chartTransactionRatio.animateXYOnce()

        // Legend colors match the line and bar DataSets built above.
        legend.resetLegendElement()
        legend.addElement(
            FormEle(
                Shape.LINE,
                ResourceUtil.getColor(R.color.purple_84)
            )
        )
        legend.addElement(LabelEle(ResourceUtil.getString(R.string.common_unclosed)))
        legend.addElement(
            FormEle(
                Shape.RECT,
                ResourceUtil.getColor(R.color.blue_44)
            )
        )
        legend.addElement(LabelEle(ResourceUtil.getString(R.string.common_vol)))
    }

    /**
     * Plots each item's ratio through getRatio against its index, so a mode toggle inverts every
     * point.
     */
    private fun bindSentimentData(sentiment: Sentiment?) {
        chartCallPutRatio.reset()
        val entries: MutableList<Entry> =
            ArrayList()
        val entrySize = sentiment?.items?.size ?: 0
        val xLabel: MutableList<String> = ArrayList()
        sentiment?.items?.forEachIndexed { index, item ->
            entries.add(Entry(index.toFloat(), getRatio(item.ratio)))
            xLabel.add(
                if (index == 0 || index == entrySize / 2 || index == entrySize - 1) {
                    formatDate(item.time)
                } else {
                    ""
                }
            )
        }
        val lineRenderer: LineChartRenderer = LineChartRenderer(
            DataSet(
                entries,
                ResourceUtil.getColor(R.color.orange_ff68)
            )
        )
        lineRenderer.addLabelRenderer(
            LeftYLabelRenderer(
                4,
                { number: Double ->
                    NumberUtil.formatNumber(
                        number,
                        2
                    )
                })
        )
        lineRenderer.addLabelRenderer(XLabelRenderer(xLabel))
        lineRenderer.addHighlightRenderer(HighlightLineCircleRenderer())
        lineRenderer.addHighlightRenderer(
            SentimentMarkerRenderer(
                sentiment,
                this,
                intArrayOf(0, ResourceUtil.getColor(R.color.yellow_9122)),
                arrayOf(
                    null, Shape.LINE
                )
            )
        )
        lineRenderer.addAdditionRenderer(
            CompanyActionRenderer.createIndexList(sentiment?.items
                ?: emptyList(), actions ?: emptyList(), { it.time ?: 0L })
        )
        // The current value is the last item's ratio through getRatio; with no items it shows 0.
        textCallPutRatio.text =
            ResourceUtil.getString(
                R.string.common_current_1
            ) + ": " + NumberUtil.formatNumber(getRatio(sentiment?.items?.lastOrNull()?.ratio), 2)
        chartCallPutRatio.chartRenderer = lineRenderer
        chartCallPutRatio.animateXYOnce()
    }

    /**
     * Uses toMonthAndDayHkt for HK contracts and toMonthAndDayEst otherwise; a null time is
     * formatted as 0.
     */
    fun formatDate(time: Long?): String {
        return if (contract.isHk) {
            TimeUtil.toMonthAndDayHkt(time ?: 0L)
        } else {
            TimeUtil.toMonthAndDayEst(time ?: 0L)
        }
    }

    /**
     * Passes one option to calcOptionIndex, taking the latest price, dividend rate and region from
     * stockDetail and parsing the strike string. list is the chains' openAndCloseTime.
     */
    private fun showVolatility(
        isIndex: Boolean,
        targetPrice: Double,
        expiryLong: Long,
        strike: String,
        ratesBonds: Double,
        right: OptRight,
        stockDetail: StockDetail,
        list: List<List<Long>>
    ): CompletableFuture<OptionResult> {
        return OptionCalcHelper.calcOptionIndex(
            isIndex, list, expiryLong, ratesBonds,
            stockDetail.latestPrice,
            targetPrice,
            stockDetail.dividendRate,
            NumberUtil.parseDouble(strike), right, stockDetail.region, targetPrice
        )
    }
}
