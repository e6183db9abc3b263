package com.quaroza.option.ui

import android.graphics.PointF
import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.tools.NumberUtil
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.option.OptionCalcHelper
import com.quaroza.stock.ui.BaseLoaderFragment
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import com.elmerio.optionCalculation.StrategyOption
import com.elmerio.optionCalculation.StrategyStock
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class OptionComboAnalysisFragment : BaseLoaderFragment() {

    private var stockLatestPrice: Double = 0.0

    /**
     * key : option_detail 标识
     * */
    private val legsOptionDetailMap: MutableMap<String, OptionDetail> = mutableMapOf()

    private lateinit var priceMode: PriceMode

    private var isSingleOptionAddStock: Boolean = false
    private var singleStockOrientation: OrderOrientation? = null

    /**
     * 策略数量
     * */
    private var comboQty: Int? = null

    /**
     * 策略点差率
     * */
    private var comboSpread: Double? = null

    private var lastGreekAlphabetParam: CalcOptionComboStrategyParam? = null
    private var lastGreekAlphabetResult: CalcOptionComboStrategyResult? = null

    private suspend fun calcGreekAlphabet() {
        // Only the first leg's detail is required here. If it is missing, the method returns
        // without updating the Greeks or the cached values. getLegs() must not be empty.
        val firstOptionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(getLegs()[0])] ?: return
        var greekAlphabetResult: CalcOptionComboStrategyResult? = null

        var greekAlphabetSettlementTime = firstOptionDetail.getExpiryLong()
        getLegs().forEach {
            greekAlphabetSettlementTime = minOf(greekAlphabetSettlementTime, it.getExpiryLong())
        }
        // 取今天和各腿中较近的日期，然后前推一天得到希腊字母的计算时间
        greekAlphabetSettlementTime = minOf(System.currentTimeMillis(), greekAlphabetSettlementTime)
        // Subtract one day from the earlier of now and the nearest leg expiry. For example, with
        // the nearest expiry tomorrow, the date used is today.
        greekAlphabetSettlementTime -= 24 * 60 * 60 * 1000

        val greekAlphabetParam = buildOptionComboStrategyParamOfExpPnlLine(
            greekAlphabetSettlementTime,
            buildPnlChartUnderlyingList(1, emptyList())
        )
        if (greekAlphabetParam != null) {
            greekAlphabetResult = doCalcOptionComboStrategy(
                firstOptionDetail.getOpenAndCloseTimeList(),
                Region.getRegionBySymbol(getLegs()[0].getSymbol()),
                greekAlphabetParam
            )
        }

        // The cache is written even when the param or result is null.
        setGreekAlphabet(greekAlphabetResult)
        lastGreekAlphabetParam = greekAlphabetParam
        lastGreekAlphabetResult = greekAlphabetResult
    }

    private fun buildPnlChartUnderlyingList(underLineDataCount: Int, validBreakEvents: List<Double>): List<Double> {
        var underlyingList: MutableList<Double> = mutableListOf()
        if (underLineDataCount == 1) {
            underlyingList.add(stockLatestPrice)
        } else {
            val underlyingFrom: Double
            val underlyingEnd: Double
            if (validBreakEvents.isEmpty()) {
                // With no break-evens, use ±5% of the latest price. For example, 100 gives 95 to
                // 105.
                underlyingFrom = stockLatestPrice - stockLatestPrice * 0.05
                underlyingEnd = stockLatestPrice + stockLatestPrice * 0.05
            } else if (validBreakEvents.size == 1) {
                underlyingFrom = validBreakEvents[0] - validBreakEvents[0] * 0.05
                underlyingEnd = validBreakEvents[0] + validBreakEvents[0] * 0.05
            } else {
                val max = validBreakEvents.maxOrNull()!!
                val min = validBreakEvents.minOrNull()!!
                // The break-even span is widened by its own width on each side. For example,
                // break-evens at 90 and 110 give a range of 70 to 130.
                underlyingFrom = min - (max - min)
                underlyingEnd = max + (max - min)
            }
            // A count of 1 is handled above, so this divisor is nonzero for counts of 2 or more.
            // For example, 95 to 105 with 11 points gives a step of 1.0.
            val underlyingStep = (underlyingEnd - underlyingFrom) / (underLineDataCount - 1)
            for (i in 0 until underLineDataCount) {
                if (i == 0) {
                    underlyingList.add(underlyingFrom)
                } else {
                    underlyingList.add(underlyingList[i - 1] + underlyingStep)
                }
            }
            // 过滤掉非正的价格，并从末尾去掉相同数量
            val countBefore = underlyingList.size
            underlyingList = underlyingList.filter { it > 0.0 }.toMutableList()
            val countEnd = underlyingList.size
            val diff = countBefore - countEnd
            // Drop as many points from the end as were filtered out, unless more were removed than
            // remain. For example, 5 points with 1 non-positive leaves 4, then trims to 3.
            if (diff <= underlyingList.size) {
                underlyingList = underlyingList.subList(0, underlyingList.size - diff)
            }
        }
        return underlyingList
    }

    suspend fun doCalcOptionComboStrategy(
        openAndCloseTimeList: List<List<Long>>,
        region: Region,
        param: CalcOptionComboStrategyParam
    ): CalcOptionComboStrategyResult? = suspendCancellableCoroutine { continuation ->
        param.spread = comboSpread ?: 0.0
        param.quantity = comboQty ?: 1
        OptionCalcHelper.calcOptionComboStrategy(openAndCloseTimeList, region, param)
            .scheduleUIResumed(this)
            .whenComplete { result, _ ->
                continuation.resume(result)
            }
    }

    fun buildOptionComboStrategyParamOfExpPnlLine(
        settlementTimeMills: Long,
        underlyingList: List<Double>
    ): CalcOptionComboStrategyParam? {
        // get risk free rate, dividendYield
        val firstLegOptionDetail =
            legsOptionDetailMap[getLegOptionDetailMapKey(getLegs()[0])] ?: return null
        // A zero price counts as missing. This check also keeps the dividend-yield division below
        // from dividing by zero.
        if (firstLegOptionDetail.getLatestPrice() == 0.0 || stockLatestPrice == 0.0) {
            return null
        }
        val riskFreeRate = firstLegOptionDetail.getRatesBonds()
        // For example, a dividend of 2 with a stock price of 100 gives 0.02.
        val dividendYield = firstLegOptionDetail.getDividePrice() / stockLatestPrice
        // These are the settlement type codes passed to the calculation library: 2 for index
        // options, 0 otherwise.
        val settlementType = if (firstLegOptionDetail.isIndexOption()) 2 else 0
        val settlementArray: IntArray = IntArray(3).apply {
            // Use the first leg's time zone so the year, month and day match that market's
            // calendar date.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(getFirstLegTimeZone()))
            calendar.timeInMillis = settlementTimeMills
            set(0, calendar.get(Calendar.YEAR))
            set(1, calendar.get(Calendar.MONTH) + 1)
            set(2, calendar.get(Calendar.DAY_OF_MONTH))
        }
        var retCalcOptionComboStrategyParam: CalcOptionComboStrategyParam? = null
        val optionContractParamList: MutableList<StrategyOption> = mutableListOf()
        fun buildStrategyOption(
            right: OptRight?,
            strike: Double,
            expiry: Long,
            quantity: Int,
            orientation: OrderOrientation?,
            price: Double
        ) {
            // CALL maps to 1; any other right, including null, maps to -1.
            val optionType: Int = if (right == OptRight.CALL)
                1 else -1

            val expiryArray: IntArray = IntArray(3).apply {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone(getFirstLegTimeZone()))
                calendar.timeInMillis = expiry
                set(0, calendar.get(Calendar.YEAR))
                set(1, calendar.get(Calendar.MONTH) + 1)
                set(2, calendar.get(Calendar.DAY_OF_MONTH))
            }
            // BUY maps to 0; SELL or a null orientation maps to 1.
            val positionSide: Int = if (orientation == OrderOrientation.BUY)
                0 else 1
            optionContractParamList.add(
                StrategyOption(
                    optionType,
                    strike,
                    expiryArray,
                    price,
                    quantity,
                    positionSide,
                    stockLatestPrice
                )
            )
        }
        // A single option uses only the first leg, with `shares` as its quantity. It may also
        // carry a stock position.
        if (isSingleOption()) { // 处理特殊传参
            val orientation = OrderOrientation.get(getLegs()[0].getDirection())
            val optionPrice = getPriceByMode(orientation, firstLegOptionDetail) ?: return null

            buildStrategyOption(
                getLegs()[0].getRight(),
                getLegs()[0].getStrikeDouble(),
                getLegs()[0].getExpiryLong(),
                shares,
                orientation,
                optionPrice
            )
            retCalcOptionComboStrategyParam = CalcOptionComboStrategyParam(
                underlyingList.toDoubleArray(),
                riskFreeRate,
                dividendYield,
                settlementType,
                settlementArray,
                optionContractParamList.toTypedArray(),
                if (isSingleOptionAddStock) {
                    StrategyStock(stockLatestPrice, shares, if (singleStockOrientation == OrderOrientation.BUY) 0 else 1)
                } else {
                    null
                }
            )
        } else {
            var isLoadOptionPriceSuccess = true
            if (!hasLoadAllLegsOptionDetail()) {
                return null
            }
            getLegs().forEach {
                // Legs without a loaded detail are skipped rather than failing the build.
                val optionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(it)]
                    ?: return@forEach
                val orientation = OrderOrientation.get(it.getDirection())
                val optionPrice = getPriceByMode(orientation, optionDetail)
                // One leg without a price invalidates the whole combo; the check after the loop
                // returns null.
                if (optionPrice == null) { // this leg price is invalid
                    isLoadOptionPriceSuccess = false
                    return@forEach
                }
                buildStrategyOption(
                    OptRight.get(optionDetail.getRightString()),
                    optionDetail.getStrikeDouble(),
                    optionDetail.getExpiryLong(),
                    shares * it.getSize(),
                    orientation,
                    optionPrice
                )
            }
            if (!isLoadOptionPriceSuccess) { // price is invalid, can not calculation
                return null
            }
            retCalcOptionComboStrategyParam = CalcOptionComboStrategyParam(
                underlyingList.toDoubleArray(),
                riskFreeRate,
                dividendYield,
                settlementType,
                settlementArray,
                optionContractParamList.toTypedArray(),
                null
            )
        }

        return retCalcOptionComboStrategyParam
    }

    private fun setPnlChart(
        expPnlLineDataList: List<PointF>,
        pnlLineDataList: List<PointF>,
        showStartPrice: Float,
        showEndPrice: Float
    ) {
        pAndLChart.setData(pnlLineDataList, expPnlLineDataList, showStartPrice, showEndPrice)
        // The no-data view is shown only when both lines are empty.
        pAndLChartNoData.visibleOrGone(pnlLineDataList.isEmpty() && expPnlLineDataList.isEmpty())
    }


    private fun setPNLCardData(
        expPnlLineResult: CalcOptionComboStrategyResult?
    ) {
        var maxProfitString = "--"
        var maxLossString = "--"
        var breakEvenPointString = "--"
        if (expPnlLineResult != null) {
            // Infinite profit or loss is shown as a signed infinity symbol instead of a price.
            maxProfitString = if (expPnlLineResult.maxProfit == Double.POSITIVE_INFINITY) "+\u221E"
            else if (expPnlLineResult.maxProfit == Double.NEGATIVE_INFINITY) "-\u221E"
            else formatPriceWithDollarSymbol(expPnlLineResult.maxProfit)
            maxLossString = if (expPnlLineResult.maxLoss == Double.POSITIVE_INFINITY) "+\u221E"
            else if (expPnlLineResult.maxLoss == Double.NEGATIVE_INFINITY) "-\u221E"
            else formatPriceWithDollarSymbol(expPnlLineResult.maxLoss)
            breakEvenPointString =
                expPnlLineResult.breakEvens.joinToString(",") { NumberUtil.formatNumber(it, 2) }
            // No break-evens gives an empty join, which is shown as "--".
            if (breakEvenPointString.isEmpty()) {
                breakEvenPointString = "--"
            }
        }
        strategyDetailItemMaxProfit.setContent(maxProfitString)
        strategyDetailItemMaxLoss.setContent(maxLossString)
        strategyDetailItemBreakEvenPoint.setContent(breakEvenPointString)
    }

    /**
     * 根据计算结果设置希腊字母
     */
    private fun setGreekAlphabet(
        lineResult: CalcOptionComboStrategyResult?
    ) {
        var deltaValueString = "--"
        var gammaValueString = "--"
        var thetaValueString = "--"
        var vegaValueString = "--"
        if (lineResult != null) {
            // This picks the middle performance entry. With the single underlying price built in
            // calcGreekAlphabet it is index 0; with 5 entries it is index 2.
            val underlyingPerformance = lineResult.performances[(lineResult.performances.size - 1) / 2]
            deltaValueString = NumberUtil.formatNumber(underlyingPerformance.delta, 3)
            gammaValueString = NumberUtil.formatNumber(underlyingPerformance.gamma, 3)
            thetaValueString = NumberUtil.formatNumber(underlyingPerformance.theta, 3)
            vegaValueString = NumberUtil.formatNumber(underlyingPerformance.vega, 3)
        }

        deltaValue.text = deltaValueString
        gammaValue.text = gammaValueString
        thetaValue.text = thetaValueString
        vegaValue.text = vegaValueString
    }

    // 买卖价无效时使用最新价
    private fun getPriceByMode(orientation: OrderOrientation?, optionDetail: OptionDetail): Double? {
        val ask = optionDetail.getAskPrice()
        val bid = optionDetail.getBidPrice()
        // This fallback applies in every price mode.
        if (ask == 0.0 || bid == 0.0) {
            return optionDetail.getLatestPrice()
        }

        when (priceMode) {
            PriceMode.MID -> {
                // For example, ask 1.10 and bid 1.00 give 1.05.
                return (ask + bid) / 2
            }
            else -> return if (orientation == OrderOrientation.BUY) {
                ask
            } else {
                bid
            }
        }
    }

}
