/*
 * Turns a finance comparison reply into chart points and ranked lists for one company against its
 * industry. data holds the raw histories and the latest company items. onUpdate rebuilds
 * reportYear, chartList, industryTopList and industryList from data in that order. During that
 * rebuild, getChartData merges the two histories by date and updateProgress sets each entry's
 * progress. The companion fixes the average marker, the ten-point chart cap and the Hong Kong zone
 * used for years and date strings.
 */
package com.quaroza.quote.data

import base.stock.tools.TimeUtil
import base.stock.tools.getYear
import com.quaroza.kernel.data.quote.Updatable
import com.quaroza.kernel.retrofit.ResponseUtils
import java.util.Calendar
import java.util.TimeZone

class FinanceCompareData : ResponseUtils(), Updatable {

    /**
     * Starts as FinanceCompareDataImpl.DEFAULT, so it is never null.
     */
    var data: FinanceCompareDataImpl = FinanceCompareDataImpl.DEFAULT
    var reportYear: Int = 0
    var chartList: ArrayList<FinanceCompareChartData> = ArrayList()
    /**
     * After onUpdate this holds the industry average entry first and, when any company item
     * exists, the first company item second.
     */
    var industryTopList: ArrayList<FinanceCompareStockInfo> = ArrayList()
    var industryList: List<FinanceCompareStockInfo> = emptyList()


    /**
     * Derives the fields below from [data]; FinanceCompareModel.getFinanceCompare calls it when the
     * reply arrives. Order matters: reportYear must be set before getChartData, which returns an empty list while
     * it is 0. Each early return leaves the remaining fields as they were.
     */
    override fun onUpdate() {
        // Derived anew on each call, so a second call gives the same lists.
        reportYear = 0
        chartList = ArrayList()
        industryTopList = ArrayList()
        industryList = emptyList()

        val listCurrent = data.currentHistory
        if (listCurrent.isEmpty()) return
        // 最新一期对比数据的财报年份
        reportYear = getYear(listCurrent.last().date)
        // 图表数据
        chartList = getChartData()
        if (chartList.isEmpty()) return
        // 行业平均
        val listForProgress: MutableList<FinanceCompareStockInfo> = java.util.ArrayList(data.latestCompanyItem)
        val averageInfo = FinanceCompareStockInfo().apply {
            // The marker symbol sets the synthetic average entry apart from real companies in
            // industryTopList.
            symbol = AVERAGE_SYMBOL
            value = chartList.last().avgValue
        }
        industryTopList.add(averageInfo)
        listForProgress.add(averageInfo)
        // 计算进度
        updateProgress(listForProgress)
        // 标的公司置顶
        if (data.latestCompanyItem.isEmpty()) return
        val current: FinanceCompareStockInfo = data.latestCompanyItem.first()
        industryTopList.add(current)

        // 同行业其他公司
        industryList = data.latestCompanyItem.subList(1, data.latestCompanyItem.size)

        // Keeps only the latest TOTAL_YEAR points. For example, with 13 points subList(3, 13)
        // leaves the last 10, and copying them into a new ArrayList matches chartList's type.
        if (chartList.size > TOTAL_YEAR) {
            chartList = ArrayList(chartList.subList(chartList.size - TOTAL_YEAR, chartList.size))
        }
    }

    private fun updateProgress(infoList: List<FinanceCompareStockInfo>) {
        // Guards the maxOrNull and minOrNull calls below, whose !! would throw on an empty list.
        if (infoList.isEmpty()) {
            return
        }
        val maxValue = infoList.map { it.value }.maxOrNull()!!
        val minValue = infoList.map { it.value }.minOrNull()!!
        val distance = maxValue - minValue

        // An entry gets 0.0 when its own value or the largest value is not positive. When all
        // values are equal and positive, distance is 0 and each entry gets 1.0.
        for (info in infoList) {
            info.progress =
                if (info.value > 0 && maxValue > 0) {
                    if (distance > 0) info.value / distance
                    else 1.0
                } else 0.0
        }
    }

    private fun getChartData(): ArrayList<FinanceCompareChartData> {
        // reportYear stays 0 until onUpdate finds a current history, so nothing is merged before
        // then.
        if (reportYear == 0) {
            return ArrayList()
        }
        val result: ArrayList<FinanceCompareChartData> = ArrayList()
        // 遍历并集取出值并按照日期升序
        var i = 0
        var j = 0
        // Two-pointer merge that takes both histories to be in ascending date order. The earlier
        // date is emitted first, and equal dates combine into one point with both values. For
        // example, current dates [1, 3] and industry dates [2, 3] give point 1 with the company
        // value only, point 2 with the average only and point 3 with both.
        while (i < data.currentHistory.size && j < data.industryHistory.size) {
            if (data.currentHistory[i].date < data.industryHistory[j].date) {
                result.add(FinanceCompareChartData(
                        data.currentHistory[i].value,
                        date = data.currentHistory[i].date))
                i++
            } else if (data.currentHistory[i].date > data.industryHistory[j].date) {
                result.add(FinanceCompareChartData(avgValue = data.industryHistory[j].value, date = data.industryHistory[j].date))
                j++
            } else {
                result.add(FinanceCompareChartData(data.currentHistory[i].value,
                        data.industryHistory[j].value,
                        data.industryHistory[j].date))
                i++
                j++
            }
        }
        // Once one history runs out, the rest of the other is appended as one-sided points.
        while (i < data.currentHistory.size) {
            result.add(FinanceCompareChartData(data.currentHistory[i].value, date = data.currentHistory[i].date))
            i++
        }
        while (j < data.industryHistory.size) {
            result.add(FinanceCompareChartData(avgValue = data.industryHistory[j].value, date = data.industryHistory[j].date))
            j++
        }
        return result
    }

    companion object {
        const val AVERAGE_SYMBOL = "##{AVERAGE}"
        const val TOTAL_YEAR = 10

        private fun getYear(timeMs: Long): Int {
            // Years are read in Hong Kong time, so a timestamp at 20:00 UTC on 31 December counts
            // toward the next year.
            val curTimeZone: TimeZone = TimeZone.getTimeZone("Asia/Hong_Kong")
            val calendar: Calendar = Calendar.getInstance(curTimeZone)
            calendar.timeInMillis = timeMs
            return calendar.getYear()
        }

        /**
         * Formats as year/month/day in the same Hong Kong zone that getYear uses.
         */
        fun getDateString(timeMs: Long): String {
            return  TimeUtil.toString(timeMs, "yyyy/MM/dd", "Asia/Hong_Kong")
        }
    }
}
