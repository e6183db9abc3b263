/*
 * Shows the profit-and-loss card for a held option position, with a collapsible panel holding a
 * payoff chart and summary figures. init(DataFetcher) must run first: it stores the fetcher and
 * fills the header either as a multi-leg card with one row per leg or as a single-contract card,
 * plus the average-price and extreme-point figures. updatePnlAnalysis(price) then starts a
 * coroutine that reads the option multiplier into shares and builds StrategyOption parameters from
 * the holding or its legs. It has the quote service compute the strategy twice: a 5-point pass
 * supplies break-evens and max profit and loss, and a 301-point pass over a range set by those
 * break-evens supplies the chart line. The panel's expanded state is read from TradePrefs at
 * construction and written back only when the user taps the title bar.
 */
package com.quaroza.stock.pnl

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.kernel.utils.calholdingMlegRatio
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.network.OptionApi
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.pnl.widget.PnlCurrentPositionIndexItemView
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.Config
import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.IOptionComboAnalysisPNLChart
import com.quaroza.stock.utils.UIUtils
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import com.elmerio.optionCalculation.StrategyOption
import java.util.Calendar
import java.util.TimeZone
import java8.util.concurrent.CompletableFuture
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A FrameLayout that inflates its own layout in init, so it can be placed directly in XML; all
 * data comes through the DataFetcher passed to init().
 */
class PnlCurrentPositionPnlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Supplies the holding and contract the card describes; onCurrentPositionPnlClick is called
     * when either the single-contract or the multi-leg container is tapped.
     */
    interface DataFetcher {
        val currentPoContract: IBContract?
        val position: Holding?
        val fragmentManager: FragmentManager
        fun onCurrentPositionPnlClick()
    }

    /**
     * Stays null until init() runs, so clicks before that do nothing and updatePnlAnalysis returns
     * at once.
     */
    private var dataFetcher: DataFetcher? = null

    private val titleBar by lazyFind<View>(R.id.title_bar)
    private val titleArrow by lazyFind<ImageView>(R.id.title_arrow)
    private val contentView by lazyFind<View>(R.id.content)

    private val positionPnlLeftFirstLine by lazyFind<TextView>(R.id.position_pnl_left_first_line)
    private val positionPnlLeftSecondLine by lazyFind<TextView>(R.id.position_pnl_left_second_line)
    private val positionPnlRight by lazyFind<TextView>(R.id.position_pnl_right)
    private val positionPnlContainer by lazyFind<View>(R.id.position_pnl_container)
    private val positionPnlMlegContainer by lazyFind<ViewGroup>(R.id.position_pnl_mleg_container)
    private val positionPnlMlegMainLeftFirstLine by lazyFind<TextView>(R.id.position_pnl_mleg_main_left_first_line)
    private val positionPnlMlegMainLeftSecondLine by lazyFind<TextView>(R.id.position_pnl_mleg_main_left_second_line)
    private val positionPnlMlegMainRight by lazyFind<TextView>(R.id.position_pnl_mleg_main_right)
    private val positionPnlMleLegs by lazyFind<LinearLayout>(R.id.position_pnl_mleg_legs)
    private val positionPnlMlegLinkView by lazyFind<PnlHoldingLinkView>(R.id.position_pnl_mleg_link_view)
    private val positionPnlMlegMain by lazyFind<View>(R.id.position_pnl_mleg_main)
    /**
     * Set only by initPnlChart, and only when the view with id p_and_l_chart implements
     * IOptionComboAnalysisPNLChart; while null, updatePnlChart just toggles the no-data view.
     */
    private var pnlChart: IOptionComboAnalysisPNLChart? = null
    private val pnlChartNoData by lazyFind<View>(R.id.p_and_l_chart_no_data)
    private val indexBreakEvent by lazyFind<PnlCurrentPositionIndexItemView>(R.id.index_break_even)
    private val indexMaxProfitLossPoint by lazyFind<PnlCurrentPositionIndexItemView>(R.id.index_max_porfit_loss_point)
    private val indexMaxProfit by lazyFind<PnlCurrentPositionIndexItemView>(R.id.index_max_profit)
    private val indexMaxLoss by lazyFind<PnlCurrentPositionIndexItemView>(R.id.index_max_loss)
    private val indexAveragePrice by lazyFind<PnlCurrentPositionIndexItemView>(R.id.index_average_price)
    /**
     * Contract multiplier used as the per-ratio quantity in buildOptionComboStrategyParam; it
     * starts at 100 and is overwritten by updatePnlAnalysis once the option brief is fetched, and
     * keeps its last value if that fetch fails.
     */
    private var shares = 100
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pnl_current_position_pnl_view, this, true)
        titleBar.setOnClickListener { toggleContentView() }

        positionPnlContainer.background = RoundedRectColorDrawable(0, DensityUtil.dp2px(8f), ResourceUtil.getColorFromTheme(context, R.attr.colorA3), DensityUtil.dp2px(1f))
        positionPnlMlegContainer.background = RoundedRectColorDrawable(0, DensityUtil.dp2px(8f), ResourceUtil.getColorFromTheme(context, R.attr.colorA3), DensityUtil.dp2px(1f))
        // Both containers forward taps to the same callback, so whichever layout init() shows
        // behaves the same.
        positionPnlContainer.setOnClickListener { dataFetcher?.onCurrentPositionPnlClick() }
        positionPnlMlegContainer.setOnClickListener { dataFetcher?.onCurrentPositionPnlClick() }

        positionPnlMlegLinkView.bindMainAndLegs(positionPnlMlegLinkView.parent as View, positionPnlMlegMain, positionPnlMleLegs)

        // The saved state is applied with realHand false, so restoring it neither writes the
        // preference back nor sends a tracking event.
        val expand = TradePrefs.isPnlCurrentPositionPnlViewExpand()

        expandOrCollapseContentView(expand, false)
        initPnlChart()
    }

    private fun toggleContentView() {
        // A gone content view means the panel is collapsed, so the toggle expands it; any other
        // visibility collapses it.
        val expand = contentView.isGone()
        expandOrCollapseContentView(expand, true)
    }

    /**
     * Configures chart styling once at construction; the Config arguments are positional, so their
     * order must match the Config constructor.
     */
    private fun initPnlChart() {
        findViewById<View>(R.id.p_and_l_chart)?.let {
            if (it is IOptionComboAnalysisPNLChart) {
                pnlChart = it
                val pnlLinearGradientColorsGreen = intArrayOf(Color.parseColor("#4D27C77E"), Color.parseColor("#0D27C77E"))
                val pnlLinearGradientColorsRed = intArrayOf(Color.parseColor("#4DF25855"), Color.parseColor("#0DF25855"))

                pnlChart?.setConfig(
                    Config(
                        DensityUtil.dp2px(20f).toFloat(),
                        DensityUtil.dp2px(28f).toFloat(),
                        DensityUtil.dp2px(10f).toFloat(),
                        ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),

                        DensityUtil.sp2px(context, 16f).toFloat(),
                        5,
                        ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
                        { value -> NumberUtil.formatNumber(value.toDouble(), 2) },
                        DensityUtil.dp2px(2f).toFloat(),

                        DensityUtil.sp2px(context, 14f).toFloat(),
                        false,
                        ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
                        DensityUtil.dp2px(0.5f).toFloat(),
                        ResourceUtil.getColorFromTheme(context, R.attr.ttsdk_btnTextColor),
                        { value -> "$${NumberUtil.formatNumber(value.toDouble(), 2)}" },
                        { value -> "$${NumberUtil.formatNumber(value.toDouble(), 2)}" },
                        DensityUtil.sp2px(context, 0f).toFloat(),
                        ResourceUtil.getColorFromTheme(context, R.attr.colorB4),
                        DensityUtil.dp2px(2f).toFloat(),
                        DensityUtil.dp2px(4f).toFloat(),
                        ResourceUtil.getColorFromTheme(context, android.R.attr.listDivider),
                        DensityUtil.dp2px(1f).toFloat(),
                        ResourceUtil.getColor(
                            if (KernelPrefs.isRedDown()) R.color.color_b6_white else R.color.color_b7_white
                        ),
                        ResourceUtil.getColor(
                            if (KernelPrefs.isRedDown()) R.color.color_b7_white else R.color.color_b6_white
                        ),
                        if (KernelPrefs.isRedDown()) pnlLinearGradientColorsGreen else pnlLinearGradientColorsRed,
                        if (KernelPrefs.isRedDown()) pnlLinearGradientColorsRed else pnlLinearGradientColorsGreen,
                        DensityUtil.dp2px(1f).toFloat(),
                        ResourceUtil.getColorFromTheme(context, R.attr.colorB5),

                        DensityUtil.dp2px(1f).toFloat(),
                        ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
                        DensityUtil.dp2px(1f).toFloat(),

                        DensityUtil.dp2px(3f).toFloat(),
                        DensityUtil.dp2px(4f).toFloat(),

                        DensityUtil.dp2px(5f).toFloat(),
                        DensityUtil.dp2px(5f).toFloat()
                    )
                )
            }
        }
    }
    /**
     * Stores the fetcher before the null checks, so clicks and updatePnlAnalysis can use it even
     * when the position or contract is missing; with either missing, no view is filled.
     */
    fun init(dataFetcher: DataFetcher) {
        this.dataFetcher = dataFetcher
        val position = dataFetcher.position ?: return
        val contract = dataFetcher.currentPoContract ?: return
        val positionPnlStr = position.positionPnlString
        // MLEG contracts use the multi-leg card, hide the max-profit/loss-point figure and widen
        // the remaining figures; every other contract uses the single card with all five figures
        // at small width.
        if (contract.secType == SecType.MLEG){
            gone(positionPnlContainer)
            visible(positionPnlMlegContainer)

            val mainSymbol = position.firstLineInfo
            positionPnlMlegMainLeftFirstLine.text =  mainSymbol?:""

            var mlegContractCode = ""
            // Builds one "expiry strike right" segment per leg, joined by "/"; for example, legs
            // with expiries 20240621 and 20240719 give "0621 100C/0719 105C".
            position.legPositions?.forEachIndexed { index, holding ->
                if (index != 0) {
                    mlegContractCode +="/"
                }
                var expiry = holding.expiry?:""
                try {
                    // Drops the first four characters; a null expiry becomes "" and throws here,
                    // and the catch keeps the expiry text as it was, which is then empty.
                    expiry = expiry.substring(4)
                }catch (_: Throwable) {
                }
                val strike = holding.strike?:""
                val right = holding.right?.toSimpleString()?:""
                mlegContractCode += "$expiry $strike$right"
            }
            positionPnlMlegMainLeftSecondLine.text = mlegContractCode

            positionPnlMlegMainRight.text = positionPnlStr ?: ""
            // getDisplayColorDiff turns the text into -1, 0 or 1 so CommonPrefs picks the loss,
            // neutral or profit colour.
            positionPnlMlegMainRight.setTextColor(CommonPrefs.getDisplayColor(getDisplayColorDiff(positionPnlStr)))

            // 处理MLEG 腿持仓
            var indexAveragePriceStr = ""
            // Each leg gets an inflated row added to positionPnlMleLegs, and its average cost is
            // appended to the comma-joined average-price text.
            position.legPositions?.forEach {
                val subItemView = LayoutInflater.from(context).inflate(R.layout.layout_position_pnl_leg, positionPnlMlegContainer, false)
                val symbol = subItemView.findViewById<TextView>(R.id.symbol)
                val ratio = subItemView.findViewById<TextView>(R.id.ratio)
                val code = subItemView.findViewById<TextView>(R.id.code)
                val pnl = subItemView.findViewById<TextView>(R.id.pnl)
                symbol.text = if (it.isOption) it.getOptionNameString(12)  else it.firstLineInfo
                code.text = it.expiry+" "+it.strike
                it.positionPnlString.let { pnlStr ->
                    pnl.text = pnlStr ?: ""
                    pnl.setTextColor(CommonPrefs.getDisplayColor(getDisplayColorDiff(pnlStr)))
                }
                // The sign comes from the leg's own position, so a short leg with ratio 1 shows
                // "-1", and a zero position shows the bare ratio.
                val prefix = if (it.position > 0) "+" else if (it.position < 0) "-" else ""
                val tmpRatio = prefix+ calholdingMlegRatio(it, position)
                ratio.text = tmpRatio
                // Colours the ratio by its sign only: a "-" prefix gets the loss colour,
                // everything else the profit colour.
                ratio.setTextColor(CommonPrefs.getDisplayColor(if (tmpRatio.startsWith("-")) -1.0 else 1.0))

                positionPnlMleLegs.addView(subItemView)

                // Joins the per-leg averages with commas, e.g. two legs averaging 1.25 and 0.8
                // give "1.25,0.80" (assuming formatNumber pads to 2 decimals).
                if (indexAveragePriceStr.isNotEmpty()) {
                    indexAveragePriceStr +=","
                }
                val averagePriceStr = NumberUtil.formatNumber(it.getAverageCostPerShare(PositionCostType.AVERAGE), 2)
                indexAveragePriceStr += averagePriceStr

            }

            // The Flow lays out only the referenced ids, so leaving index_max_porfit_loss_point
            // out here together with hiding it removes that slot from the multi-leg layout.
            findViewById<androidx.constraintlayout.helper.widget.Flow>(R.id.index_items).setReferencedIds(
                intArrayOf(
                    R.id.index_break_even,
                    R.id.index_max_profit,
                    R.id.index_max_loss,
                    R.id.index_average_price
                )
            )

            gone(indexMaxProfitLossPoint)
            indexBreakEvent.setLargeWidth()
            indexMaxProfitLossPoint.setLargeWidth()
            indexMaxProfit.setLargeWidth()
            indexMaxLoss.setLargeWidth()
            indexAveragePrice.setLargeWidth()

            indexAveragePrice.content = indexAveragePriceStr
        } else {
            visible(positionPnlContainer)
            gone(positionPnlMlegContainer)

            // For a WI contract the symbol is put before the expiry and strike on the second line;
            // the region icon is drawn on that line too.
            var leftFirstLine = contract.getOptionNameString(30)
            positionPnlLeftFirstLine.text = leftFirstLine
            var leftSecondLine = if (contract.isWI) contract.symbol+" " else ""
            leftSecondLine += contract.expiry+" "+contract.strike
            positionPnlLeftSecondLine.text = leftSecondLine
            ViewUtil.setTextViewDrawable(positionPnlLeftSecondLine, UIUtils.getRegionImageRes(contract.region), 0)
            positionPnlRight.text = positionPnlStr ?: ""
            positionPnlRight.setTextColor(CommonPrefs.getDisplayColor(getDisplayColorDiff(positionPnlStr)))

            // The single-contract layout references all five figures, so the max-profit/loss-point
            // item must be made visible again below.
            findViewById<androidx.constraintlayout.helper.widget.Flow>(R.id.index_items).setReferencedIds(
                intArrayOf(
                    R.id.index_break_even,
                    R.id.index_max_porfit_loss_point,
                    R.id.index_max_profit,
                    R.id.index_max_loss,
                    R.id.index_average_price
                )
            )

            indexBreakEvent.setSmallWidth()
            indexMaxProfitLossPoint.setSmallWidth()
            indexMaxProfit.setSmallWidth()
            indexMaxLoss.setSmallWidth()
            indexAveragePrice.setSmallWidth()

            visible(indexMaxProfitLossPoint)
            // For a long or flat position this figure is titled max loss point, for a short one
            // max profit point; either way it shows the strike.
            indexMaxProfitLossPoint.title = ResourceUtil.getString(if(position.position >=0) R.string.common_max_loss_point else R.string.common_max_profit_point)
            indexMaxProfitLossPoint.content = NumberUtil.formatNumber(position.strikeDouble, 2)
            indexAveragePrice.content = NumberUtil.formatNumber(position.getAverageCostPerShare(PositionCostType.AVERAGE), 2)
        }
    }

    // 0 for an empty or "--" pnl string, otherwise -1 for a negative value and 1 for the rest
    private fun getDisplayColorDiff(pnlString: String?): Double {
        if (pnlString.isNullOrEmpty() || pnlString == "--") {
            return 0.0
        }
        return if (pnlString.startsWith("-")) -1.0 else 1.0
    }

    /**
     * realHand marks a user tap: only then is the new state saved to TradePrefs and a tracking
     * event sent.
     */
    private fun expandOrCollapseContentView(expand: Boolean, realHand: Boolean) {
        contentView.visibleOrGone(expand)
        titleArrow.setImageResource(ResourceUtil.getResourceIdFromTheme(context, if (expand) R.attr.arrowUpIcon else R.attr.arrowDownIcon))
        if (realHand) {
            TradePrefs.setPnlCurrentPositionPnlViewExpand(expand)
            TrackUtils.onActionClick("个股盈亏明细页", "展开收起", mapOf("stockpnlComp" to "当前持仓盈亏"))
        }
    }
    /**
     * Holds the running analysis so each new updatePnlAnalysis call cancels the previous one and
     * only the latest price drives the views.
     */
    private var updatePnlAnalysis : Job? = null

    /**
     * Runs on MainScope, so view updates happen on the main thread; does nothing until init() has
     * supplied a position.
     */
    fun updatePnlAnalysis(stockLatestPrice: Double) {
        val position = dataFetcher?.position ?: return
        updatePnlAnalysis?.cancel()
        updatePnlAnalysis = MainScope().launch {

            // 获取期权合约乘大小
            val currentPosition = dataFetcher?.position
            if (currentPosition != null) {
                val optionList = ArrayList<Holding>()
                // Only the first leg (or the single holding) is queried, and its multiplier is
                // applied to every leg.
                if (currentPosition.isMLEG) {
                    if (!currentPosition.legPositions.isNullOrEmpty()) {
                        optionList.addAll(currentPosition.legPositions!!)
                    }
                }else {
                    optionList.add(currentPosition)
                }
                optionList.firstOrNull()?.let { item ->
                    try {
                        val url =
                            OptionApi.getOptionBriefUrl(item.symbol, item.region)
                        val result = await(
                            UniversalQuoteModel.getOptionDetailBrief(
                                url,
                                item.symbol,
                                item.expiryLong,
                                item.strike,
                                item.rightString,
                                false
                            )
                        )
                        val optionQuote = OptionDetail.fromJson("${result.body()}", item.region)

                        // Must complete before buildOptionComboStrategyParam runs below, since
                        // that reads shares for each option's quantity; a failed fetch or parse is
                        // swallowed and the previous shares is kept.
                        shares = optionQuote.multiplier.toInt()

                    }catch (_: Throwable) {
                    }
                }
            }
            // The first pass uses 5 points around the latest price and no break-evens; e.g. price
            // 100 gives 95, 97.5, 100, 102.5 and 105, and only its summary figures are used.
            val underlyingList = buildPnlChartUnderlyingList(stockLatestPrice, 5, emptyList())
            // A null parameter (no fetcher, position or settlement date) ends the job without
            // touching the chart or the figures.
            val calendarStrategyComputeParam = buildOptionComboStrategyParam(underlyingList, stockLatestPrice) ?: return@launch
            var region = Region.getRegionBySymbol(position.symbol)
            val calcOptionComboStrategyResult = doCalcOptionComboStrategy(emptyList(), region, calendarStrategyComputeParam)


            // Non-finite or otherwise invalid break-evens are dropped; with none left, the latest
            // price stands in as the single centre of the chart range.
            val totalBreakEvens = calcOptionComboStrategyResult?.breakEvens
                ?.filter { !NumberUtil.invalid(it) }
                ?: emptyList()
            val realTotalBreakEvens =  if (totalBreakEvens.isNotEmpty()) {
                totalBreakEvens
            } else {
                listOf(stockLatestPrice)
            }

            // The second pass spans 301 points: with break-evens 90 and 110 the range is 70 to 130
            // in steps of 0.2; with only price 100 it is 95 to 105.
            val calendarStrategyComputeParam2 = buildOptionComboStrategyParam( underlyingList = buildPnlChartUnderlyingList(stockLatestPrice, 301, realTotalBreakEvens), stockLatestPrice = stockLatestPrice) ?: return@launch

            val calendarStrategyComputeResult2 = doCalcOptionComboStrategy(emptyList(), region, calendarStrategyComputeParam2)

            // Pairs each underlying price with the performance at the same index and drops points
            // with an infinite or NaN coordinate; a null result gives an empty list.
            val expPnlLineChartDataList = calendarStrategyComputeParam2.underlyingArray?.let {
                (calendarStrategyComputeResult2?.performances?.mapIndexed { index, performance ->
                    PointF(it[index].toFloat(), performance.pnl.toFloat())
                })?.filter { !it.x.isInfinite() && !it.x.isNaN() && !it.y.isInfinite() && !it.y.isNaN() }
            } ?: emptyList()
            // A single remaining point is treated as no data, so the chart is cleared and the
            // no-data view shown rather than drawing a lone point.
            val realExpPnlLineChartDataList = if (expPnlLineChartDataList.size == 1) {
                emptyList()
            } else {
                expPnlLineChartDataList
            }
            updatePnlChart(expPnlLineDataList = realExpPnlLineChartDataList)

            // Infinite extremes from the first pass are shown as signed infinity symbols; a null
            // result shows "--".
            val maxProfitStr = if (calcOptionComboStrategyResult != null) {
                when (val maxProfit = calcOptionComboStrategyResult.maxProfit) {
                    Double.NEGATIVE_INFINITY -> {
                        "-∞"
                    }
                    Double.POSITIVE_INFINITY -> {
                        "+∞"
                    }
                    else -> {
                        NumberUtil.formatPrice(maxProfit)
                    }
                }
            } else {
                "--"
            }

            val maxLossStr = if (calcOptionComboStrategyResult != null) {
                when (val maxLoss = calcOptionComboStrategyResult.maxLoss) {
                    Double.NEGATIVE_INFINITY -> {
                        "-∞"
                    }
                    Double.POSITIVE_INFINITY -> {
                        "+∞"
                    }
                    else -> {
                        NumberUtil.formatPrice(maxLoss)
                    }
                }
            } else {
                "--"
            }
            // Unlike the list used for the chart range, these break-evens are not filtered; an
            // empty list or a null result both display "--".
            val breakEventStr = if (calcOptionComboStrategyResult != null) {
                calcOptionComboStrategyResult.breakEvens.joinToString(separator = ",") {
                    when (it) {
                        Double.NEGATIVE_INFINITY -> {
                            "-∞"
                        }
                        Double.POSITIVE_INFINITY -> {
                            "+∞"
                        }
                        else -> {
                            NumberUtil.formatNumber(it, 2)
                        }
                    }
                }.takeIf { it.isNotEmpty() } ?: "--"
            } else {
                "--"
            }

            indexBreakEvent.content = breakEventStr
            indexMaxProfit.content = maxProfitStr
            indexMaxLoss.content = maxLossStr

        }
    }

    /**
     * Sends only the expiry P&L line; the other series are passed empty or null, and the no-data
     * view is shown exactly when the line is empty.
     */
    private fun updatePnlChart(expPnlLineDataList: List<PointF>) {
        pnlChart?.setData(
            expPnlLineDataList,
            emptyList(),
            null,
            null
        )
        pnlChartNoData.visibleOrGone(expPnlLineDataList.isEmpty())
    }

    /**
     * A count of 1 returns just the latest price. Otherwise the range is ±5% of the price (no
     * break-evens) or of the one break-even, or min−span to max+span for several, split into
     * count−1 equal steps built by repeated addition.
     */
    private fun buildPnlChartUnderlyingList(stockLatestPrice: Double, underLineDataCount: Int, validBreakEvents: List<Double>): MutableList<Double> {
        var underlyingList = mutableListOf<Double>()

        if (underLineDataCount == 1) {
            underlyingList.add(stockLatestPrice)
        } else {
            // 构造x轴坐标列表
            val start: Double
            val end: Double
            if (validBreakEvents.isEmpty()) {
                start = stockLatestPrice - (stockLatestPrice * 0.05)
                end = stockLatestPrice + (stockLatestPrice * 0.05)
            } else if (validBreakEvents.size == 1) {
                start = validBreakEvents[0] - (validBreakEvents[0] * 0.05)
                end = validBreakEvents[0] + (validBreakEvents[0] * 0.05)
            } else {
                val max = validBreakEvents.maxOrNull()!!
                val min = validBreakEvents.minOrNull()!!
                start = min - (max - min)
                end = max + (max - min)
            }
            val step = (end - start) / (underLineDataCount - 1)
            for (i in 0 until underLineDataCount) {
                if (i == 0) {
                    underlyingList.add(start)
                } else {
                    underlyingList.add(underlyingList[i - 1] + step)
                }
            }

            // 过滤所有<=0的值
            val count1 = underlyingList.size
            // Non-positive prices are removed, then if the removed count diff is not larger than
            // what remains, diff more points are cut from the top end. For 5 points from −30 to
            // 90: −30, 0, 30, 60, 90 becomes 30, 60, 90, then just 30.
            underlyingList = underlyingList.filter { it > 0f }.toMutableList()
            val count2 = underlyingList.size
            val diff = count1 - count2
            if (diff <= underlyingList.size) {
                underlyingList = underlyingList.subList(0, underlyingList.size - diff)
            }
        }

        return underlyingList
    }


    /**
     * Turns the quote service's CompletableFuture into a suspending call; params and region are
     * passed through unchanged.
     */
    private suspend fun doCalcOptionComboStrategy(
        params: List<List<Long>>,
        region: Region,
        phoenixCalendarStrategyComputeParam: CalcOptionComboStrategyParam,
    ) =
        suspendCancellableCoroutine<CalcOptionComboStrategyResult?> { continuation ->
            val future: CompletableFuture<CalcOptionComboStrategyResult> =
                KernelService.getQuoteService()
                    .calcOptionComboStrategy(
                        params,
                        region,
                        phoenixCalendarStrategyComputeParam
                    )
            // Theme and font-scale wrappers are unwrapped to reach the context underneath, which
            // must be an AppCompatActivity.
            val viewContext = context
            val activity = when (viewContext) {
                is FontScaleContext -> viewContext.originalContext
                is TigerThemeContext -> viewContext.originalContext
                else -> viewContext
            }
            // With any other context this throws before the computation is scheduled.
            if (!AppCompatActivity::class.java.isAssignableFrom(activity.javaClass)) {
                throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
            }
            // The error argument is ignored, so a failed computation resumes the caller with a
            // null result, which later shows as "--" or an empty chart.
            scheduleUIResumed(future, activity as AppCompatActivity).whenComplete { result, _ ->
                continuation.resume(result, null)
            }
        }

    /**
     * Returns null when there is no fetcher, no position or no settlement date; otherwise builds
     * one StrategyOption per leg, or one for a single holding.
     */
    private fun buildOptionComboStrategyParam(underlyingList: List<Double>, stockLatestPrice: Double): CalcOptionComboStrategyParam? {
        val dataFetcher = dataFetcher?: return null
        val position = dataFetcher.position ?: return null
        val settlementTimeMills = getSettlementTimeMills() ?: return null


        val optionList = ArrayList<StrategyOption>()
        val secTypeList = ArrayList<Holding>()
        if (position.isMLEG) {
            if (!position.legPositions.isNullOrEmpty()) {
                secTypeList.addAll(position.legPositions!!)
            }
        } else {
            secTypeList.add(position)
        }

        // Iterate through each 'position' in the list
        for (pos in secTypeList) {
            // Single holdings use ratio 1; legs use calholdingMlegRatio against the parent
            // position, so with shares 100 and ratio 2 the quantity is 200.
            val ratio = if (position.isMLEG) {
                calholdingMlegRatio(pos, position)
            }else {
                1
            }

            // Only CALL maps to 1; put or any other right maps to −1. Below, bs is 0 for long or
            // flat and 1 for short.
            val putCall = if (pos.right == OptRight.CALL) 1 else -1
            val strike = pos.strikeDouble
            val exp = IntArray(3)
            // Expiry year, month and day are read in the leg's own time zone; Calendar months
            // start at 0, hence the +1.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(pos.timeZone))
            calendar.timeInMillis = pos.expiryLong
            exp[0] = calendar.get(Calendar.YEAR)
            exp[1] = calendar[Calendar.MONTH] + 1
            exp[2] = calendar[Calendar.DAY_OF_MONTH]
            val cost_bsp = pos.getAverageCostPerShare(PositionCostType.AVERAGE)
            val qty = shares * ratio
            val bs = if (pos.position >=0 ) 0 else 1
            optionList.add(StrategyOption(putCall, strike, exp, cost_bsp, qty, bs, stockLatestPrice))
        }


        val cs = underlyingList.toDoubleArray()
        val ds = IntArray(3)
        // The settlement date, unlike the leg expiries, is split into fields in the
        // America/New_York time zone.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"))
        calendar.timeInMillis = settlementTimeMills
        ds[0] = calendar[Calendar.YEAR]
        ds[1] = calendar[Calendar.MONTH] + 1
        ds[2] = calendar[Calendar.DAY_OF_MONTH]
        val as1 = optionList.toTypedArray()

        return  CalcOptionComboStrategyParam(
            cs, 0.0, 0.0, 0, ds, as1, null, mlegAnalysis = true)
    }

    /**
     * A non-MLEG position returns its own expiry; an MLEG position returns null without legs,
     * otherwise the expiry of the leg whose normalised date is earliest.
     */
    private fun getSettlementTimeMills() : Long? {
        val dataFetcher = dataFetcher?: return null
        val position = dataFetcher.position ?: return null
        if (position.isMLEG) {
            // True when legPositions is null or empty.
            if (position.legPositions?.isEmpty() != false) {
                return null
            }
            // 当MLEG的结算日不一致时，取最近的一个结算日
            val expiryTimes = position.legPositions?.map { it.expiryLong  }
            // Normalises an expiry by clearing the hour, minute and second fields, using the first
            // leg's time zone for every leg.
            val calcSettlementDateTimeMill: (Long) -> Long = {  expiryTimeMill ->
                val scnner =  Calendar.getInstance(TimeZone.getTimeZone(position.legPositions?.first()?.timeZone))
                scnner.timeInMillis = expiryTimeMill
                scnner.set(Calendar.HOUR,0)
                scnner.set(Calendar.MINUTE, 0)
                scnner.set(Calendar.SECOND, 0)
                scnner.timeInMillis
            }
            // Compares legs by the normalised value but returns the leg's raw expiryLong, not the
            // normalised one.
            return expiryTimes?.minByOrNull { expiryTimeMill  ->
                calcSettlementDateTimeMill(expiryTimeMill)
            }
        }else {
            return position.expiryLong
        }
    }

}
