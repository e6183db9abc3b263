/*
 * Prices a multi-leg option contract locally. It gathers each leg's OptionDetail from OptionModel
 * and the underlying's latest price, then converts dates, prices and directions into
 * StrategyOption inputs. These go to OptionCalcHelper as a CalcOptionComboStrategyParam. The
 * returned future completes with an OptionResult carrying the Greeks of the middle performance
 * entry, or with null. Null is returned at once when the contract is not MLEG, has no legs, lacks
 * a cached detail for any leg, or the underlying price is 0.
 */
package com.quaroza.quote.option

import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionIndex
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.StrategyOption
import java.util.Calendar
import java.util.TimeZone
import java8.util.concurrent.CompletableFuture
import java8.util.function.BiFunction

class MlegCalcUtils {
    companion object {
        private const val SHARES = 100

        /**
         * 根据合约组，计算期权组合策略的结果
         */
        fun calcOptionComboStrategy(contract: Contract?, stockMarket: StockMarket?): CompletableFuture<OptionResult?>? {
            contract?.let {
                if (!it.isMLEG) {
                    return null
                }
                val legs = it.mlegLegs
                if (legs.isNullOrEmpty()) {
                    return null
                }

                val options = mutableListOf<OptionDetail>()
                for (leg in legs) {
                    // The elvis return aborts on the first leg without a cached detail, so a
                    // partial set of legs is never priced.
                    options += OptionModel.getOptionDetail(leg.key)
                            ?: return null //如果期权行情还未加载到，本地暂时无法计算结果
                }

                val option = options[0]
                // The first leg supplies the underlying symbol, rate, dividend and trading hours
                // for the whole combo; a passed-in stockMarket takes precedence over the cached
                // detail.
                val quote = stockMarket ?: QuoteModel.getStockDetail(option.stockSymbol) as StockMarket?

                val stockQuote = if (option.isIndexOption && !option.stockQuotes.isNullOrEmpty()) {
                    // Index options take the underlying quote from the option's own stockQuotes
                    // list instead.
                    option.stockQuotes[0] as StockMarket
                } else quote

                stockQuote?.let {
                    val underlyingPrice = it.latestPrice
                    if (underlyingPrice == 0.0) {
                        return null;//如果股票行情还未加载到，本地暂时无法计算结果
                    }
                    // Takes the earlier of the nearest leg expiry and server time, minus one day
                    // (86,400,000 ms); an expiry on Friday with server time on the Monday before
                    // gives the Sunday before that Monday.
                    val rateTime = Math.min(options.minOf { it.expiryLong }, QuoteTime.serverTime) - 24 * 60 * 60 * 1000
                    val interestRate = option.ratesBonds
                    // Dividend becomes a yield by dividing by the spot price, e.g. 1.2 / 60.0 =
                    // 0.02; the zero check above keeps this division from using 0.
                    val dividendYield = option.dividePrice / underlyingPrice
                    val type = if (option.isIndexOption) 2 else 0

                    // Dates are split into year, 1-based month and day in New York time, so the
                    // same instant can fall on a different calendar day than in local time.
                    val rateCalendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"))
                    rateCalendar.setTimeInMillis(rateTime)
                    val rateTimeArr = IntArray(3)
                    rateTimeArr[0] = rateCalendar.get(Calendar.YEAR)
                    rateTimeArr[1] = rateCalendar.get(Calendar.MONTH) + 1 //0到11的整数，加一使其符合正常逻辑
                    rateTimeArr[2] = rateCalendar.get(Calendar.DATE)

                    val optionContractList = mutableListOf<StrategyOption>()
                    // index pairs each option with legs[index], which holds because options was
                    // filled in leg order.
                    options.forEachIndexed { index, detail ->
                        val right = if (detail.right == OptRight.CALL) 1 else -1
                        val strike = detail.strikeDouble

                        val endCalendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"))
                        endCalendar.timeInMillis = detail.expiryLong
                        val endTimeArr = IntArray(3)
                        endTimeArr[0] = endCalendar.get(Calendar.YEAR)
                        endTimeArr[1] = endCalendar.get(Calendar.MONTH) + 1 //0到11的整数，加一使其符合正常逻辑
                        endTimeArr[2] = endCalendar.get(Calendar.DATE)
                        val optionPrice = OptionCalcUtils.calcTargetPrice(detail.askPrice, detail.bidPrice)

                        // Only BUY maps to 0; every other orientation maps to 1.
                        val direction = if (OrderOrientation.get(legs[index].direction) == OrderOrientation.BUY) 0 else 1
                        optionContractList.add(StrategyOption(right, strike, endTimeArr, optionPrice, SHARES, direction, underlyingPrice))
                    }

                    // Only one underlying price, the current one, is evaluated.
                    val stockPrices = doubleArrayOf(underlyingPrice)

                    val param = CalcOptionComboStrategyParam(
                            stockPrices,
                            interestRate,
                            dividendYield,
                            type,
                            rateTimeArr,
                            optionContractList.toTypedArray(),
                            null,
                            0.0,
                            1,
                            needDetail = false
                    )

                    // The callback never reads the exception argument u, so both a failed
                    // calculation and a null result complete the future with null instead of
                    // exceptionally.
                    return OptionCalcHelper.calcOptionComboStrategy(option.openAndCloseTimeList, option.region, param).handle(BiFunction { t, u ->
                        t?.let {
                            //取性能列表中间一项的希腊值
                            val data = it.performances[(it.performances.size - 1) / 2]
                            // The middle entry sits at (size - 1) / 2, e.g. index 2 of 5 entries
                            // or index 1 of 4.
                            val optionIndex = OptionIndex(data.delta, data.gamma, data.theta, data.vega, data.rho)
                            val result = OptionResult()
                            result.index = optionIndex
                            return@BiFunction result
                        }
                        return@BiFunction null
                    })
                }
            }
            // Reached when contract is null or no underlying quote could be found.
            return null
        }
    }
}
