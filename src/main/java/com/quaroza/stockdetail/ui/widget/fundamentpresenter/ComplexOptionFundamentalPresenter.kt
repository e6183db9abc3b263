/*
 * Fills a quote-detail table for a multi-leg option position: each of two to four legs is priced
 * on its own, signed by its buy or sell direction, and summed into one combined result. fillData
 * writes the plain quote fields on every call, then at most once per 6000 ms runs showVolatility.
 * showVolatility needs an underlying quote; it prices each leg with OptionCalcUtils, merges the
 * legs in complexOptionCalculator and stores the formatted values in valueMap. It also builds a
 * strategy request from the legs' ask/bid data and starts an asynchronous combo calculation, whose
 * break-even and profit-probability results reach valueMap later; the listener is asked to redraw
 * only when that result's text changes. Every calendar field in the strategy request is taken in
 * the America/New_York time zone.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import base.stock.data.contract.OptRight
import base.stock.tools.FontScaleContext
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.format
import base.stock.tools.isNotNull
import base.stock.tools.orFalse

import com.google.android.material.bottomsheet.AddViewCustomBottomDialog
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionIndex
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.option.OptionCalcHelper
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stockdetail.R
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import com.elmerio.optionCalculation.StrategyOption

import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone

import java8.util.concurrent.CompletableFuture

import kotlin.math.min

/**
 * strategy is passed unchanged as currentStrategy to the combo calculation; being a non-null
 * String, it always passes that null check, so the underlying price and the leg prices decide
 * whether a request is built.
 */
class ComplexOptionFundamentalPresenter(contract: OptionDetail, context: Context, val strategy: String) : AbStockFundamentalPresenter<OptionDetail>(contract, context) {

    /**
     * Combined implied volatility as a fraction, rewritten on each showVolatility run; when the
     * merged value is unusable it comes from the contract's percentage text instead.
     */
    var impliedVolatility = 0.0
    /**
     * Text form of the last combo-strategy result, or "null" when a completion carried none; it is
     * compared on each completion so listener.updateUI runs only when that text changes.
     */
    var cacheOptionComboStrategyResult: String? = null

    /**
     * Epoch millis of the last showVolatility run; starting at 0 means the first fillData call
     * always computes, since the current time is far more than 6000 ms past the epoch.
     */
    var impliedVolatilityCalcTime: Long = 0L
    override fun onClickIndexExplain() {
        Navigations.startIndexExplainPage(context, contract, 5)
    }

    /**
     * The returned string ids are the same ids fillData and showVolatility use as keys when they
     * write into valueMap.
     */
    override fun getTableContentKey(isPro: Boolean): IntArray {
        return when {
            // The pro layout covers every value this class writes, Greeks and intrinsic value
            // included; the shorter layout below keeps eight labels and leaves out delta, gamma,
            // theta, vega, rho and intrinsic value.
            isPro -> {
                intArrayOf(
                        R.string.common_high, R.string.common_open,
                        R.string.mobile_comm_common_be,
                        R.string.common_low,
                        R.string.common_prev_close,
                        R.string.common_profit_margin,
                        R.string.common_delta,
                        R.string.common_gamma,
                        R.string.common_theta,
                        R.string.common_vega,
                        R.string.common_rho, R.string.common_lot_size_1, R.string.common_time_value, R.string.common_intrinsic_value, 0
                )
            }
            else -> {
                intArrayOf(
                        R.string.common_open,
                        R.string.mobile_comm_common_be,
                        R.string.common_prev_close,
                        R.string.common_profit_margin,
                        R.string.common_high,
                        R.string.common_time_value,
                        R.string.common_low,
                        R.string.common_lot_size_1
                )
            }
        }
    }


    /**
     * Quote fields are refreshed on every call, but leg pricing and the strategy request run only
     * after more than 6000 ms: with a last run at 10,000, a call at 15,000 keeps the old values
     * while a call at 16,001 recomputes.
     */
    override fun fillData(expand: Boolean, isPro: Boolean) {
        valueMap[R.string.common_high] = contract.getHighString()
        valueMap[R.string.common_low] = contract.getLowString()
        valueMap[R.string.common_open] = contract.openString
        valueMap[R.string.common_prev_close] = contract.preCloseString

        if (System.currentTimeMillis() - impliedVolatilityCalcTime > 6000) {
            showVolatility()
            // The timestamp is set even when showVolatility returned early for lack of an
            // underlying quote, so that case is also retried at most once per 6000 ms.
            impliedVolatilityCalcTime = System.currentTimeMillis()
        }
        // fill2Text sees whatever valueMap holds at this moment; the break-even and profit
        // probability are written later by the asynchronous strategy callback.
        fill2Text(isPro)
    }

    /**
     * Without an underlying quote it returns before touching valueMap, so Greeks, time value and
     * lot size keep their earlier values. Otherwise legs 0 and 1 are always priced, legs 2 and 3
     * only when originalQuotes has three or four entries, and the signed merge of the priced legs
     * fills the table before the strategy request starts.
     */
    private fun showVolatility() {
        var stockDetail: StockDetail? = QuoteModel.getStockDetail(contract.symbol)

        // For index options or old contracts that carry bundled stock quotes, the first bundled
        // quote replaces the QuoteModel lookup by symbol.
        if ((contract.isIndexOption || contract.isOld.orFalse()) && !CollectionUtil.isEmpty(contract.stockQuotes)) {
            stockDetail = contract.stockQuotes?.get(0)
        }

        if (stockDetail == null) {
            return
        }
        valueMap[R.string.common_lot_size_1] = NumberUtil.toSimpleString(contract.multiplier)
        valueMap[R.string.common_intrinsic_value] = OptionCalcUtils.calcInstrinicsComplex(contract, stockDetail.latestPrice)
        //波动率计算，时间价值计算
        val longTargetPrice: Double
        val shortTargetPrice: Double
        // Leg target prices come from ask and bid only when originalQuotes holds at least two
        // entries, with a missing ask or bid counted as 0.0; otherwise both target prices are 0.0,
        // while legs 0 and 1 are still priced from the rest of their ask/bid data.
        if (contract.originalQuotes?.size ?: 0 > 1) {
            longTargetPrice = OptionCalcUtils.calcTargetPrice(this.contract.getOriginalAskBidFromPosition(0)?.askPrice ?: 0.0, this.contract.getOriginalAskBidFromPosition(0)?.bidPrice ?: 0.0)
            shortTargetPrice = OptionCalcUtils.calcTargetPrice(this.contract.getOriginalAskBidFromPosition(1)?.askPrice ?: 0.0, this.contract.getOriginalAskBidFromPosition(1)?.bidPrice ?: 0.0)
        } else {
            longTargetPrice = 0.0
            shortTargetPrice = 0.0
        }

        //long
        val longOptionResult = OptionCalcUtils.calcOptionIndex(
                contract.isIndex || contract.isIndexOption,
                this.contract.getOpenAndCloseTimeList(),
                this.contract.getOriginalAskBidFromPosition(0)?.expiry ?: 0,
                this.contract.getRatesBonds(),
                stockDetail.latestPrice,
                longTargetPrice,
                stockDetail.dividendRate,
                NumberUtil.parseDouble(this.contract.getOriginalAskBidFromPosition(0)?.strike ?: ""),
                if (this.contract.getOriginalAskBidFromPosition(0)?.right?.lowercase() == "put") OptRight.PUT else OptRight.CALL,
                this.contract.region,
                this.contract.latestPrice)
        //short
        val shortOptionResult = OptionCalcUtils.calcOptionIndex(
                contract.isIndex || contract.isIndexOption,
                this.contract.getOpenAndCloseTimeList(),
                this.contract.getOriginalAskBidFromPosition(1)?.expiry ?: 0,
                this.contract.getRatesBonds(),
                stockDetail.latestPrice,
                shortTargetPrice,
                stockDetail.dividendRate,
                NumberUtil.parseDouble(this.contract.getOriginalAskBidFromPosition(1)?.strike ?: ""),
                if (this.contract.getOriginalAskBidFromPosition(1)?.right?.lowercase() == "put") OptRight.PUT else OptRight.CALL,
                this.contract.region,
                this.contract.latestPrice)
        // The size of originalQuotes decides how many legs are merged: 4 adds legs 2 and 3, 3 adds
        // leg 2, and any other size merges only legs 0 and 1. For every leg, the right counts as
        // PUT only when its text is "put" in any letter case; null or any other text prices it as
        // a CALL, a missing expiry becomes 0, and a missing strike is parsed from an empty string.
        val optionResult = when {
            this.contract.originalQuotes?.size ?: 0 == 4 -> {
                // Legs 2 and 3 are priced the same way as legs 0 and 1, from positions 2 and 3 of
                // the ask/bid data.
                val longTargetLogoPrice = OptionCalcUtils.calcTargetPrice(this.contract.getOriginalAskBidFromPosition(2)?.askPrice
                        ?: 0.0, this.contract.getOriginalAskBidFromPosition(2)?.bidPrice ?: 0.0)
                val shortTargetLogoPrice = OptionCalcUtils.calcTargetPrice(this.contract.getOriginalAskBidFromPosition(3)?.askPrice
                        ?: 0.0, this.contract.getOriginalAskBidFromPosition(3)?.bidPrice
                        ?: 0.0)
                val longLogoOptionResult = OptionCalcUtils.calcOptionIndex(
                        contract.isIndex || contract.isIndexOption,
                        this.contract.getOpenAndCloseTimeList(),
                        this.contract.getOriginalAskBidFromPosition(2)?.expiry
                                ?: 0,
                        this.contract.getRatesBonds(),
                        stockDetail.latestPrice,
                        longTargetLogoPrice,
                        stockDetail.dividendRate,
                        NumberUtil.parseDouble(this.contract.getOriginalAskBidFromPosition(2)?.strike
                                ?: ""),
                        if (this.contract.getOriginalAskBidFromPosition(2)?.right?.lowercase() == "put") OptRight.PUT else OptRight.CALL,
                        this.contract.region,
                        this.contract.latestPrice)
                val shortLogoOptionResult = OptionCalcUtils.calcOptionIndex(
                        contract.isIndex || contract.isIndexOption,
                        this.contract.getOpenAndCloseTimeList(),
                        this.contract.getOriginalAskBidFromPosition(3)?.expiry
                                ?: 0,
                        this.contract.getRatesBonds(),
                        stockDetail.latestPrice,
                        shortTargetLogoPrice,
                        stockDetail.dividendRate,
                        NumberUtil.parseDouble(this.contract.getOriginalAskBidFromPosition(3)?.strike
                                ?: ""),
                        if (this.contract.getOriginalAskBidFromPosition(3)?.right?.lowercase() == "put") OptRight.PUT else OptRight.CALL,
                        this.contract.region,
                        this.contract.latestPrice)
                complexOptionCalculator(longOptionResult, shortOptionResult, longLogoOptionResult, shortLogoOptionResult, this.contract)
            }
            this.contract.originalQuotes?.size ?: 0 == 3 -> {
                val longTargetLogoPrice = OptionCalcUtils.calcTargetPrice(this.contract.getOriginalAskBidFromPosition(2)?.askPrice
                        ?: 0.0, this.contract.getOriginalAskBidFromPosition(2)?.bidPrice ?: 0.0)
                val longLogoOptionResult = OptionCalcUtils.calcOptionIndex(
                        contract.isIndex || contract.isIndexOption,
                        this.contract.getOpenAndCloseTimeList(),
                        this.contract.getOriginalAskBidFromPosition(2)?.expiry
                                ?: 0,
                        this.contract.getRatesBonds(),
                        stockDetail.latestPrice,
                        longTargetLogoPrice,
                        stockDetail.dividendRate,
                        NumberUtil.parseDouble(this.contract.getOriginalAskBidFromPosition(2)?.strike
                                ?: ""),
                        if (this.contract.getOriginalAskBidFromPosition(2)?.right?.lowercase() == "put") OptRight.PUT else OptRight.CALL,
                        this.contract.region,
                        this.contract.latestPrice)
                // With three entries the fourth slot is null, so complexOptionCalculator skips it.
                complexOptionCalculator(longOptionResult, shortOptionResult, longLogoOptionResult, null, this.contract)
            }
            else -> complexOptionCalculator(longOptionResult, shortOptionResult, null, null, this.contract)
        }

        //执行了波动率计算
        impliedVolatility = when {
            // Falls back to the contract's quoted volatility when the merged value is NaN or
            // judged too small by isPriceChangeTooSmall: the "%" is stripped and the number
            // divided by 100, so "25.3%" gives 0.253.
            NumberUtil.isPriceChangeTooSmall(optionResult.impliedVolailty) || (optionResult.impliedVolailty.isNaN()) -> NumberUtil.parseDouble(contract.volatility.replace("%", "")) / 100.0
            else -> optionResult.impliedVolailty
        }
        // Time value is shown with 2 decimals and each Greek with 3, through the local format
        // helper.
        valueMap[R.string.common_time_value] = optionResult.getTimeValueString(2)
        valueMap[R.string.common_delta] = format(optionResult.index.delta, 3)
        valueMap[R.string.common_gamma] = format(optionResult.index.gamma, 3)
        valueMap[R.string.common_theta] = format(optionResult.index.theta, 3)
        valueMap[R.string.common_rho] = format(optionResult.index.rho, 3)
        valueMap[R.string.common_vega] = format(optionResult.index.vega, 3)

        // Only non-Chinese locales mark the break-even cell with a detail flag and attach a tap
        // handler; the tap opens a bottom dialog with the break-even title, its explanation and a
        // confirm button.
        if (LanguageUtil.isNonChinese()) {
            flagMap[R.string.mobile_comm_common_be] = R.attr.StockDetailMore
            // Assigning into the map replaces any earlier handler, so the cell keeps one listener
            // however often this runs.
            onClickMap[R.string.mobile_comm_common_be] = View.OnClickListener {
                AddViewCustomBottomDialog.newInstance {
                    val title = ResourceUtil.getString(R.string.mobile_comm_common_be)
                    setTitle(title)
                    val subTitle = ResourceUtil.getString(R.string.mobile_comm_common_be_info)
                    setSubTitle(subTitle)
                    val confirm = ResourceUtil.getString(R.string.mobile_comm_common_confirm)
                    setPositiveText(confirm)
                }.show(context.asAppCompatActivity().supportFragmentManager, "")
            }
        }

        //计算策略
        getOptionComboStrategy(optionDetail = this.contract, stockLatestPrice = stockDetail.latestPrice, currentStrategy = strategy)?.let {
            // The activity is resolved before scheduling; if the context is not an
            // AppCompatActivity the throw ends showVolatility here, after the table values above
            // have already been written.
            val activity = this.context.asAppCompatActivity()
            // The future is bound to the resumed activity. If it ends without a result, t is null:
            // break-even and profit probability both show "--". An exact 0.0 probability also
            // shows "--".
            it.scheduleUIResumed(activity)?.whenComplete { t, _ ->
                this.valueMap[R.string.mobile_comm_common_be] = getComplexBreakEvens(t?.breakEvens, 2)
                this.valueMap[R.string.common_profit_margin] = when (t?.profitProbability) {
                    0.0, null -> "--"
                    else -> NumberUtil.doubleToPercentageString(t?.profitProbability
                            ?: 0.0)
                }
                // A null result compares as the text "null", so repeated empty completions cause a
                // redraw only the first time.
                if (t.toString() != cacheOptionComboStrategyResult) {
                    cacheOptionComboStrategyResult = t.toString()
                    this.listener?.updateUI()
                }
            }
        }
    }

    // Unwraps the themed/font-scaled context; throws when the underlying context is not an AppCompatActivity
    private fun Context.asAppCompatActivity(): AppCompatActivity {
        // Removes only one wrapper layer: a font-scale or theme wrapper yields its originalContext
        // as it is, and any other context is tested directly.
        val activity = when (this) {
            is FontScaleContext -> this.originalContext
            is TigerThemeContext -> this.originalContext
            else -> this
        }
        if (activity !is AppCompatActivity) {
            throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
        }
        return activity
    }

    /**
     * Returns null when no request can be built; then no callback runs and the break-even and
     * profit-probability cells keep what they held before. Otherwise the calculation receives the
     * contract's session times and region along with the built parameters.
     */
    private fun getOptionComboStrategy(optionDetail: OptionDetail, stockLatestPrice: Double, currentStrategy: String?): CompletableFuture<CalcOptionComboStrategyResult>? {
        buildCalcOptionComboStrategyParam(optionDetail = optionDetail, stockLatestPrice = stockLatestPrice, currentStrategy = currentStrategy)?.let {
            return OptionCalcHelper.calcOptionComboStrategy(optionDetail.openAndCloseTimeList, contract.region, it)
        }
        return null
    }

    /**
     * Formats at most two break-even points: index 0 alone, index 1 appended after ", ", and any
     * later entries ignored. An array of three prices therefore shows only the first two, and a
     * null or empty array gives "--".
     */
    private fun getComplexBreakEvens(data: DoubleArray?, decimalCount: Int): String {
        var breakEvens = ""
        return when {
            data == null || data.isEmpty() -> "--"
            else -> {
                data.forEachIndexed { index, item ->
                    when (index) {
                        0 -> breakEvens += NumberUtil.formatNumber(item, decimalCount)
                        1 -> {
                            breakEvens += ", "
                            breakEvens += NumberUtil.formatNumber(item, decimalCount)
                        }
                        else -> {
                        }
                    }
                }
                breakEvens
            }
        }
    }

    /**
     * Builds the combo request only when a strategy is given and the underlying price is non-zero;
     * that check also keeps the dividend yield below, dividePrice divided by that price (2.0 /
     * 100.0 = 0.02), from dividing by zero. The leg count here comes from originalAskBids, not
     * originalQuotes as in showVolatility. It also returns null when leg 0 or 1 has no ask/bid
     * entry.
     */
    private fun buildCalcOptionComboStrategyParam(optionDetail: OptionDetail, stockLatestPrice: Double, currentStrategy: String?): CalcOptionComboStrategyParam? {
        if (currentStrategy != null && stockLatestPrice != 0.0) {
            val longTargetPrice = optionDetail.getOriginalAskBidFromPosition(0)?.let {
                OptionCalcUtils.calcTargetPrice(it.askPrice, it.bidPrice)
            }
            val shortTargetPrice = optionDetail.getOriginalAskBidFromPosition(1)?.let {
                OptionCalcUtils.calcTargetPrice(it.askPrice, it.bidPrice)
            }
            if (longTargetPrice == null || shortTargetPrice == null) {
                return null
            }
            var longLogoTargetPrice: Double? = null
            var shortLogoTargetPrice: Double? = null
            // A third entry without a target price ends the request here instead of sending a
            // partial combo.
            if (CollectionUtil.getCount(optionDetail.originalAskBids) >= 3) {
                longLogoTargetPrice = optionDetail.getOriginalAskBidFromPosition(2)?.let {
                    OptionCalcUtils.calcTargetPrice(it.askPrice, it.bidPrice)
                }
                if (longLogoTargetPrice == null) {
                    return null
                }
            }
            // The same rule for a fourth entry: a missing price returns null.
            if (CollectionUtil.getCount(optionDetail.originalAskBids) >= 4) {
                shortLogoTargetPrice = optionDetail.getOriginalAskBidFromPosition(3)?.let {
                    OptionCalcUtils.calcTargetPrice(it.askPrice, it.bidPrice)
                }
                if (shortLogoTargetPrice == null) {
                    return null
                }
            }
            //无风险利率
            val riskFreeRate = optionDetail.ratesBonds
            //股息率
            val dividendYield = optionDetail.dividePrice / stockLatestPrice
            //0-美式，2-欧式
            val exerciseType: Int = when {
                // Only index options get type 2; every other contract gets 0.
                optionDetail.isIndexOption -> 2
                else -> 0
            }
            //结算时间，取最早到期的那个
            var endTime = when {
                // Settlement is the earliest leg expiry, as computed by getPnlChartLastDateTime;
                // with two, three or four originalAskBids that many legs are compared, a missing
                // leg expiry enters as 0, and any other size, null included, passes the contract's
                // single expiryLong twice.
                optionDetail.originalAskBids != null && optionDetail.originalAskBids.size == 2 -> getPnlChartLastDateTime(optionDetail.getOriginalAskBidFromPosition(0)?.expiry ?: 0, optionDetail.getOriginalAskBidFromPosition(1)?.expiry ?: 0, null, null)
                optionDetail.originalAskBids != null && optionDetail.originalAskBids.size == 3 -> getPnlChartLastDateTime(optionDetail.getOriginalAskBidFromPosition(0)?.expiry ?: 0, optionDetail.getOriginalAskBidFromPosition(1)?.expiry ?: 0, optionDetail.getOriginalAskBidFromPosition(2)?.expiry ?: 0, null)
                optionDetail.originalAskBids != null && optionDetail.originalAskBids.size == 4 -> getPnlChartLastDateTime(optionDetail.getOriginalAskBidFromPosition(0)?.expiry ?: 0, optionDetail.getOriginalAskBidFromPosition(1)?.expiry ?: 0, optionDetail.getOriginalAskBidFromPosition(2)?.expiry
                        ?: 0, optionDetail.getOriginalAskBidFromPosition(3)?.expiry ?: 0)
                else -> getPnlChartLastDateTime(optionDetail.expiryLong, optionDetail.expiryLong, null, null)
            }
            // Calendar.MONTH counts from 0, so 1 is added, and a March date gives 3; the year,
            // month and day are read in New York time.
            val endTimeArray = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).let {
                it.timeInMillis = endTime
                intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
            }
            //期权合约  1-call,-1-put
            val option1Type = when (optionDetail.getOriginalAskBidFromPosition(0)?.right?.lowercase() == OptRight.CALL.value) {
                true -> 1
                else -> -1
            }
            //期权合约行权价
            val strike1 = NumberUtil.parseDouble(optionDetail.getOriginalAskBidFromPosition(0)?.strike ?: "")
            //期权合约到期时间
            val expiryDate1 = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).let {
                // A leg uses its own expiry only when expiryList has more entries than the leg's
                // index, here more than 1 for legs 0 and 1; otherwise the contract's expiry in New
                // York time is used, and a null result becomes 0.
                it.timeInMillis = when (optionDetail.expiryList != null && optionDetail.expiryList.size > 1) {
                    true -> optionDetail.getOriginalAskBidFromPosition(0)?.expiry
                    else -> optionDetail.getExpiryLong("America/New_York")
                } ?: 0L
                intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
            }
            // Quantity is the contract multiplier truncated to Int times the leg's size, with a
            // missing size counted as 1, so multiplier 100 and size 2 give 200. The next flag is 0
            // only when the direction is exactly "buy"; "sell", null or any other text give 1.
            val optionContract1 = StrategyOption(option1Type, strike1, expiryDate1, longTargetPrice, optionDetail.multiplier.toInt() * (optionDetail.getOriginalAskBidFromPosition(0)?.size
                    ?: 1), when (optionDetail.getOriginalAskBidFromPosition(0)?.direction != "buy") {
                true -> 1
                else -> 0
            }, stockLatestPrice)
            //期权合约2  1-call,-1-put
            val option2Type = when (optionDetail.getOriginalAskBidFromPosition(1)?.right?.lowercase() == OptRight.CALL.value) {
                true -> 1
                else -> -1
            }
            //期权合约行权价
            val strike2 = NumberUtil.parseDouble(optionDetail.getOriginalAskBidFromPosition(1)?.strike ?: "")
            //期权合约到期时间
            val expiryDate2 = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).let {
                it.timeInMillis = when (optionDetail.expiryList != null && optionDetail.expiryList.size > 1) {
                    true -> optionDetail.getOriginalAskBidFromPosition(1)?.expiry
                    else -> optionDetail.getExpiryLong("America/New_York")
                } ?: 0L
                intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
            }
            // Built like the first leg, from position 1 and the short target price.
            val optionContract2 = StrategyOption(option2Type, strike2, expiryDate2, shortTargetPrice, optionDetail.multiplier.toInt() * (optionDetail.getOriginalAskBidFromPosition(1)?.size
                    ?: 1), when (optionDetail.getOriginalAskBidFromPosition(1)?.direction != "buy") {
                true -> 1
                else -> 0
            }, stockLatestPrice)
            // Legs keep their position order, 0 up to 3, in the array sent to the calculator.
            val optionContractList = mutableListOf(optionContract1, optionContract2)
            if (CollectionUtil.getCount(optionDetail.originalAskBids) >= 3) {
                //期权合约  1-call,-1-put
                val option3Type = when (optionDetail.getOriginalAskBidFromPosition(2)?.right?.lowercase() == OptRight.CALL.value) {
                    true -> 1
                    else -> -1
                }
                //期权合约行权价
                val strike3 = NumberUtil.parseDouble(optionDetail.getOriginalAskBidFromPosition(2)?.strike ?: "")
                //期权合约到期时间
                val expiryDate3 = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).let {
                    // The third leg uses its own expiry only when expiryList has more than two
                    // entries.
                    it.timeInMillis = when (optionDetail.expiryList != null && optionDetail.expiryList.size > 2) {
                        true -> optionDetail.getOriginalAskBidFromPosition(2)?.expiry
                        else -> optionDetail.getExpiryLong("America/New_York")
                    } ?: 0L
                    intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
                }
                // The !! holds because a missing third-leg price already returned null under the
                // same count check.
                val optionContract3 = StrategyOption(option3Type, strike3, expiryDate3, longLogoTargetPrice!!, optionDetail.multiplier.toInt() * (optionDetail.getOriginalAskBidFromPosition(2)?.size
                        ?: 1), when (optionDetail.getOriginalAskBidFromPosition(2)?.direction != "buy") {
                    true -> 1
                    else -> 0
                }, stockLatestPrice)
                optionContractList.add(optionContract3)
            }
            if (CollectionUtil.getCount(optionDetail.originalAskBids) >= 4) {
                //期权合约  1-call,-1-put
                val option4Type = when (optionDetail.getOriginalAskBidFromPosition(3)?.right?.lowercase() == OptRight.CALL.value) {
                    true -> 1
                    else -> -1
                }
                //期权合约行权价
                val strike4 = NumberUtil.parseDouble(optionDetail.getOriginalAskBidFromPosition(3)?.strike
                        ?: "")
                //期权合约到期时间
                val expiryDate4 = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).let {
                    // The fourth leg uses its own expiry only when expiryList has more than three
                    // entries.
                    it.timeInMillis = when (optionDetail.expiryList != null && optionDetail.expiryList.size > 3) {
                        true -> optionDetail.getOriginalAskBidFromPosition(3)?.expiry
                        else -> optionDetail.getExpiryLong("America/New_York")
                    } ?: 0L
                    intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
                }
                // The !! holds because a missing fourth-leg price already returned null under the
                // same count check.
                val optionContract4 = StrategyOption(option4Type, strike4, expiryDate4, shortLogoTargetPrice!!, optionDetail.multiplier.toInt() * (optionDetail.getOriginalAskBidFromPosition(3)?.size
                        ?: 1), when (optionDetail.getOriginalAskBidFromPosition(3)?.direction != "buy") {
                    true -> 1
                    else -> 0
                }, stockLatestPrice)
                optionContractList.add(optionContract4)
            }
            // The reference time is the last value of the first entry in getOpenAndCloseTimeList,
            // or the current time when either lookup is null.
            val td = optionDetail.getOpenAndCloseTimeList()?.first()?.last()
                    ?: System.currentTimeMillis()
            //计算持仓天数
            val positionDays = TimeUtil.daysBetween(endTime, td, TimeZone.getTimeZone("America/New_York"))
            // The implied-volatility array is sent empty; the chain IV found for the settlement
            // time is passed as its own argument.
            val impliedVols = doubleArrayOf()
            val options = optionContractList.toTypedArray()
            //获取结算日对应的链IV
            val chainIV = getCurrentDateChainIV(optionDetail.chainIVs, endTime)
            // The day count sent is one more than TimeUtil.daysBetween gives for settlement and
            // the reference time, so a result of 5 is sent as 6; the arguments null, 0.0, 1 and
            // true are the same constants for every strategy.
            return CalcOptionComboStrategyParam(impliedVols, riskFreeRate, dividendYield, exerciseType, endTimeArray, options, null, 0.0, 1,
                    true, stockLatestPrice, chainIV, positionDays + 1)
        } else {
            return null
        }
    }

    /**
     * Each expiry is moved to midnight New York time, with hour, minute and second zeroed, before
     * the minimum is taken, so legs that expire on the same day compare equal whatever their time
     * of day; two legs at 16:00 one week apart give midnight of the earlier day. The fourth expiry
     * counts only when the third is also non-null, and a null third expiry leaves only the first
     * two.
     */
    private fun getPnlChartLastDateTime(option1Expiry: Long, option2Expiry: Long, option3Expiry: Long?, option4Expiry: Long?): Long {
        val option1ExpiryCalendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).apply {
            this.timeInMillis = option1Expiry
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val option2ExpiryCalendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).apply {
            this.timeInMillis = option2Expiry
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val option3ExpiryCalendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).apply {
            this.timeInMillis = option3Expiry ?: 0L
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val option4ExpiryCalendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).apply {
            this.timeInMillis = option4Expiry ?: 0L
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        return when {
            option3Expiry.isNotNull() && option4Expiry.isNotNull() -> min(min(min(option1ExpiryCalendar.timeInMillis, option2ExpiryCalendar.timeInMillis), option3ExpiryCalendar.timeInMillis), option4ExpiryCalendar.timeInMillis)
            option3Expiry.isNotNull() -> min(min(option1ExpiryCalendar.timeInMillis, option2ExpiryCalendar.timeInMillis), option3ExpiryCalendar.timeInMillis)
            else -> min(option1ExpiryCalendar.timeInMillis, option2ExpiryCalendar.timeInMillis)
        }
    }

    /**
     * Looks up the chain IV under the contract symbol, "_" and endTime in epoch millis, so endTime
     * must equal the settlement value computed above exactly. An empty map or a missing key gives
     * null.
     */
    private fun getCurrentDateChainIV(chainIVs: HashMap<String, Double>, endTime: Long): Double? {
        if (!CollectionUtil.isEmpty(chainIVs)) {
            val chainIV = chainIVs[contract.symbol + "_" + endTime]
            if (chainIV != null) {
                NumberUtil.doubleToPercentageString(chainIV)
            }
            return chainIV
        }
        return null
    }

    /**
     * Each leg's Greeks, time value, profit rate and premium rate are added when its direction
     * matches BUY and subtracted when it matches SELL; a leg with any other direction is left out
     * entirely. A bought call with delta 0.60 and a sold call with delta 0.40 give a combined
     * delta of 0.20. Rates are parsed from percent text, summed and formatted back to percentage
     * text.
     */
    private fun complexOptionCalculator(result1: OptionResult, result2: OptionResult, result3: OptionResult?, result4: OptionResult?, merge: OptionDetail): OptionResult {
        var theta = 0.0
        var delta = 0.0
        var gamma = 0.0
        var vega = 0.0
        var rho = 0.0
        var timeValue = 0.0
        var profitRateDouble = 0.0
        var premiumRateDouble = 0.0
        val mergeOptionResult = OptionResult()
        if (OptionChains.Direction.BUY.type == merge.getOriginalAskBidFromPosition(0)?.direction) {
            theta += result1.index.theta
            delta += result1.index.delta
            gamma += result1.index.gamma
            vega += result1.index.vega
            rho += result1.index.rho
            timeValue += result1.timeValue
            profitRateDouble += NumberUtil.parsePercent2Double(result1.profitRate)
            premiumRateDouble += NumberUtil.parsePercent2Double(result1.premiumRate)
        } else if (OptionChains.Direction.SELL.type == merge.getOriginalAskBidFromPosition(0)?.direction) {
            theta -= result1.index.theta
            delta -= result1.index.delta
            gamma -= result1.index.gamma
            vega -= result1.index.vega
            rho -= result1.index.rho
            timeValue -= result1.timeValue
            profitRateDouble -= NumberUtil.parsePercent2Double(result1.profitRate)
            premiumRateDouble -= NumberUtil.parsePercent2Double(result1.premiumRate)
        }

        if (OptionChains.Direction.BUY.type == merge.getOriginalAskBidFromPosition(1)?.direction) {
            theta += result2.index.theta
            delta += result2.index.delta
            gamma += result2.index.gamma
            vega += result2.index.vega
            rho += result2.index.rho
            timeValue += result2.timeValue
            profitRateDouble += NumberUtil.parsePercent2Double(result2.profitRate)
            premiumRateDouble += NumberUtil.parsePercent2Double(result2.premiumRate)
        } else if (OptionChains.Direction.SELL.type == merge.getOriginalAskBidFromPosition(1)?.direction) {
            theta -= result2.index.theta
            delta -= result2.index.delta
            gamma -= result2.index.gamma
            vega -= result2.index.vega
            rho -= result2.index.rho
            timeValue -= result2.timeValue
            profitRateDouble -= NumberUtil.parsePercent2Double(result2.profitRate)
            premiumRateDouble -= NumberUtil.parsePercent2Double(result2.premiumRate)
        }

        // Legs 2 and 3 count only when their results are passed; a null slot adds nothing.
        result3?.let {
            if (OptionChains.Direction.BUY.type == merge.getOriginalAskBidFromPosition(2)?.direction) {
                theta += result3.index.theta
                delta += result3.index.delta
                gamma += result3.index.gamma
                vega += result3.index.vega
                rho += result3.index.rho
                timeValue += result3.timeValue
                profitRateDouble += NumberUtil.parsePercent2Double(result3.profitRate)
                premiumRateDouble += NumberUtil.parsePercent2Double(result3.premiumRate)
            } else if (OptionChains.Direction.SELL.type == merge.getOriginalAskBidFromPosition(2)?.direction) {
                theta -= result3.index.theta
                delta -= result3.index.delta
                gamma -= result3.index.gamma
                vega -= result3.index.vega
                rho -= result3.index.rho
                timeValue -= result3.timeValue
                profitRateDouble -= NumberUtil.parsePercent2Double(result3.profitRate)
                premiumRateDouble -= NumberUtil.parsePercent2Double(result3.premiumRate)
            }
        }

        result4?.let {
            if (OptionChains.Direction.BUY.type == merge.getOriginalAskBidFromPosition(3)?.direction) {
                theta += result4.index.theta
                delta += result4.index.delta
                gamma += result4.index.gamma
                vega += result4.index.vega
                rho += result4.index.rho
                timeValue += result4.timeValue
                profitRateDouble += NumberUtil.parsePercent2Double(result4.profitRate)
                premiumRateDouble += NumberUtil.parsePercent2Double(result4.premiumRate)
            } else if (OptionChains.Direction.SELL.type == merge.getOriginalAskBidFromPosition(3)?.direction) {
                theta -= result4.index.theta
                delta -= result4.index.delta
                gamma -= result4.index.gamma
                vega -= result4.index.vega
                rho -= result4.index.rho
                timeValue -= result4.timeValue
                profitRateDouble -= NumberUtil.parsePercent2Double(result4.profitRate)
                premiumRateDouble -= NumberUtil.parsePercent2Double(result4.premiumRate)
            }
        }
        // Only index, timeValue, profitRate and premiumRate are set on the merged result; its
        // other fields keep the values a new OptionResult starts with.
        mergeOptionResult.index = OptionIndex(delta, gamma, theta, vega, rho)
        mergeOptionResult.timeValue = timeValue

        mergeOptionResult.profitRate = NumberUtil.doubleToPercentageString(profitRateDouble)
        mergeOptionResult.premiumRate = NumberUtil.doubleToPercentageString(premiumRateDouble)
        return mergeOptionResult
    }

    /**
     * Prints text to standard output one row per line, skipping row 0 and column 0; the column
     * count for every row is taken from row 0.
     */
    fun show() {
        for (r in 1 until text.size) {
            for (c in 1 until text[0].size) print(text[r][c])
            println()
        }
    }

    /** The value with [decimal] decimals, "--" for null. */
    private fun format(value: Double?, decimal: Int): String = value.format(decimal)
}
