/*
 * Yes/no checks that decide which chart periods and features apply to a contract, a stock detail
 * or a pair of chart datasets. Each check depends only on its arguments, except
 * useCurrentSelectPeriod, which also reads market hours through QuoteTime. The TimeData and
 * CandleData overloads of isSupportCompare take the regions and the current period from their data
 * and pass them to the region-based overload, which holds the comparison rules.
 */
package base.stock.chart.utils

import base.stock.data.ChartPeriod
import base.stock.data.IContract
import base.stock.data.Region

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.CandleData
import com.quaroza.kernel.data.chart.TimeData
import com.quaroza.kernel.data.quote.StockDetail

import kotlin.jvm.JvmStatic

object ChartConditionUtil {

    @JvmStatic
    fun useCurrentSelectPeriod(stockDetail: StockDetail?, period: ChartPeriod): Boolean {
        // During market hours only prePostHourMinute counts. Outside market hours every period
        // counts except overnight, and overnight counts only if the detail is null or supports it.
        return if (QuoteTime.isDuringMarket(stockDetail?.region)) {
            period === ChartPeriod.prePostHourMinute
        } else period !== ChartPeriod.overnight || stockDetail == null || stockDetail.overnightSupported
    }

    fun isForceHourMinPeriod(contract: IBContract?): Boolean {
        // A missing contract is treated as forced.
        if (null == contract) {
            return true
        }
        return contract.isIndex() || !contract.isUs() || contract.isBondYield() || contract.isForex() || contract.hasBKDetail() || contract.isFuture()
    }

    @JvmStatic
    fun isSupportDayMinHour(contract: IContract, period: ChartPeriod): Boolean {
        val isSupportMarket = contract.isHk || contract.isUs || contract.isCn
        val isSupportType = contract.isStock && !contract.isIndex
        // True only for dayK on non-index stocks in the HK, US or CN markets.
        return period === ChartPeriod.dayK && isSupportMarket && isSupportType
    }

    fun isSupportPriceAlert(contract: IContract, period: ChartPeriod): Boolean {
        // Returns false for every input.
        return false
    }

    @JvmStatic
    fun isSupportCompare(current: TimeData?, compare: TimeData?): Boolean {
        return isSupportCompare(current?.contract?.region, compare?.contract?.region, current?.chartPeriod)
    }

    @JvmStatic
    fun isSupportCompare(current: CandleData?, compare: CandleData?): Boolean {
        return isSupportCompare(current?.contract?.region, compare?.contract?.region, current?.chartPeriod)
    }

    fun isSupportTickExpand(contract: IBContract): Boolean {
        return !contract.isIndex() && !contract.isMLEG() && !contract.isDelisted()
    }

    @JvmStatic
    fun isSupportCompare(region1: Region?, region2: Region?, chartPeriod: ChartPeriod?): Boolean {
        // If either region or the period is missing, comparison is refused.
        if (region1 == null || region2 == null || chartPeriod == null) {
            return false
        }
        if (chartPeriod === ChartPeriod.fiveDays) {
            return false
        }
        // Pairs in the same region, or pairs where both are CN, are always allowed. Other
        // cross-region pairs are refused for real-time periods, ONE_MONTH and minute-K periods
        // other than ALL; for example, US against HK on ONE_MONTH gives false.
        return if (region1 !== region2 && (!region1.isCn || !region2.isCn)) {
            !(chartPeriod.isRealTime || chartPeriod === ChartPeriod.ONE_MONTH || (ChartPeriod.isMinuteK(chartPeriod) && chartPeriod !== ChartPeriod.ALL))
        } else true
    }

    @JvmStatic
    fun isTimeIndex(period: ChartPeriod?): Boolean {
        // && binds tighter than ||, so fiveDays is true on its own and null gives false.
        return period != null && period.isRealTime || period === ChartPeriod.fiveDays
    }

    @JvmStatic
    fun isSupportIndicatorSetting(contract: IContract): Boolean {
        return !contract.isOption() && !contract.isMLEG() && !contract.isWI() && !contract.isBond
    }

}
