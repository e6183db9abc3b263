/*
 * Runs option calculations off the caller's thread on a small shared thread pool and returns the
 * results as futures. Each public entry point wraps a call to OptionCalcUtils or
 * OptionCalculationUtils in completeAsync on the same executor. Before an index or combo
 * calculation is queued, updateSetting rebuilds the evaluation time string from the trading
 * sessions, the region and the server time. It sends that string to OptionCalculationUtils only
 * when no task is waiting and the string differs from the cached strCurrentTime. clearCalcTasks
 * drops work that is still waiting in the shared queue.
 */
package com.quaroza.quote.option

import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.tools.L
import base.stock.tools.Volatiles
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.OptionResult
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import com.elmerio.optionCalculation.OptionCalculationUtils
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java8.util.concurrent.CompletableFuture

class OptionCalcHelper {

    companion object {
        /**
         * Deque handed to BlockingStack as the pool's work queue. updateSetting checks it for
         * emptiness and clearCalcTasks clears it directly.
         */
        val queue = LinkedBlockingDeque<Runnable>()
        private val executor = buildExecutor()
        /**
         * Holds the last evaluation time string sent to OptionCalculationUtils.updateSetting, so
         * an unchanged value is not sent again.
         */
        var strCurrentTime = ""
        private fun buildExecutor(): ThreadPoolExecutor {
            val cpuCount = Runtime.getRuntime().availableProcessors()
            L.d("Number of cores: $cpuCount")

            val taskAvailableTimeout = 30L

            // use a quarter of the cores, at least one
            val poolSize = (cpuCount / 4).coerceAtLeast(1)

            // Core and maximum size are equal, so the pool has a fixed size: 8 cores give 2
            // threads, and 3 cores give 0, which is raised to 1. The 30 ms keep-alive only affects
            // threads above the core size, and this pool has none.
            return ThreadPoolExecutor(
                poolSize,
                poolSize,
                taskAvailableTimeout,
                TimeUnit.MILLISECONDS,
                BlockingStack(queue)
            )
        }
        @JvmStatic
        fun clearCalcTasks(){
            // This class does not complete the futures whose tasks are removed here.
            queue.clear()
        }

        /**
         * 美式期权价格计算（BAW），在计算线程池中异步执行
         *
         * @param S    标的资产的价格
         * @param strike   行权价格
         * @param r    利率
         * @param b    标的资产持有利率，b= r-q
         * @param sigma    波动率
         * @return  期权价值
         */
        @JvmStatic
        fun optionPriceAmericanBaw(isIndex: Boolean,type: OptRight?, S: Double, strike: Double, r: Double, b: Double, sigma: Double,expiryLong: Long,currentTime:String): CompletableFuture<Double> {
            val cf: CompletableFuture<Double> = CompletableFuture<Double>()
            // Unlike the other entry points, this one does not call updateSetting, because the
            // evaluation time comes in as currentTime. If the computation throws, the returned
            // future completes exceptionally.
            return cf.completeAsync({ OptionCalcUtils.optionPriceAmericanBaw(isIndex, type, S, strike, r, b, sigma,expiryLong,currentTime) }, executor)
        }


        /**
         * 复制交易时间列表后，在计算线程池中异步计算期权指标
         *
         * @return OptionResult
         */
        fun calcOptionIndex(
            isIndex: Boolean,
            openAndCloseTimeList: List<List<Long?>?>?,
            expiryLong: Long,
            ratesBonds: Double,
            latestPrice: Double,
            targetPrice: Double,
            dividendRate: Double,
            strike: Double,
            type: OptRight?,
            region: Region?,
            optionLatestPrice: Double
        ): CompletableFuture<OptionResult> {
            // Runs on the caller's thread before the task is queued, so it sees the queue as it is
            // at submission time.
            updateSetting(openAndCloseTimeList,region)
            // Copies both the outer and the inner lists, so changes the caller makes later do not
            // reach the worker thread.
            val copy = openAndCloseTimeList?.map { it?.toList() }
            val cf: CompletableFuture<OptionResult> = CompletableFuture<OptionResult>()
            return cf.completeAsync({
                OptionCalcUtils.calcOptionIndex(isIndex,copy,  expiryLong,ratesBonds, latestPrice, targetPrice,dividendRate,strike, type,region,optionLatestPrice)
            }, executor)
        }


        fun calcOptionComboStrategy(
            openAndCloseTimeList: List<List<Long?>?>?,
            region: Region?,
            param: CalcOptionComboStrategyParam,
        ): CompletableFuture<CalcOptionComboStrategyResult> {
            updateSetting(openAndCloseTimeList, region)
            val cf: CompletableFuture<CalcOptionComboStrategyResult> =
                CompletableFuture<CalcOptionComboStrategyResult>()
            return cf.completeAsync({
                // The second argument is true whenever Volatiles.isOnlineVersion() returns false.
                OptionCalculationUtils.calcOptionComboStrategy(param, !Volatiles.isOnlineVersion())
            }, executor)
        }

        private fun updateSetting(openAndCloseTimeList: List<List<Long?>?>?, region: Region?) {
            // The setting changes only while no task waits in the queue. When work is pending, the
            // previous string stays in effect and this call does nothing.
            if (queue.isEmpty()) {
                val strTime = OptionCalcUtils.getTimeParams(openAndCloseTimeList, region, BaseQuoteTime.serverTime)
                if (strTime == strCurrentTime) {
                    return
                }
                strCurrentTime = strTime
                L.d("option_calculation_jni", "updateSetting evaluationDate: $strTime")
                OptionCalculationUtils.updateSetting(strTime)
            }
        }
    }
}
