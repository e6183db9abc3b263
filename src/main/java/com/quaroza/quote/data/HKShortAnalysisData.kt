/*
 * Models the Hong Kong short-selling analysis responses. Each ResponseUtils subclass carries
 * either an item list or one nested data object. Their fields start at zero, empty lists or the
 * "--" placeholder, so an incomplete payload still leaves readable values. The companion supplies
 * sort-direction and sort-field strings, plus a formatter for the yyyy-MM-dd date strings these
 * models hold.
 */
package com.quaroza.quote.data

import base.stock.tools.TimeUtil

import com.quaroza.kernel.retrofit.ResponseUtils

class HKShortAnalysisData {

    companion object {
        /**
         * Sort direction values, paired with the sort field keys below.
         */
        const val SORT_DIR_ASC = "asc"
        const val SORT_DIR_DESC = "desc"
        const val SORT_AMOUNT = "shortAmount"
        const val SORT_AVG_PRICE = "shortAvgPrice"
        const val SORT_ERCENT = "shortPercent"
        const val SORT_VOLUME = "shortVolume"

        const val ERROR_EMPTY_DATA = 30001

        @JvmStatic
        fun formatTime(strTime: String, showYear: Boolean = false): String {
            val time = TimeUtil.fromString(strTime, "yyyy-MM-dd")
            return if (showYear) TimeUtil.toString(time, "yyyy/MM/dd")
                ?: "--" else TimeUtil.toString(time, "MM/dd")
                ?: "--"
        }
    }

    /**
     * 卖空报告数据
     */
    class ShortInterest : ResponseUtils() {
        var items: List<ShortInterestItem> = listOf()
        var updateDate: String = "--"
    }

    class ShortInterestItem {
        var avgPrice: Double = 0.0
        var close: Double = 0.0
        var percentOfFloat: Double = 0.0
        var shortAvgPrice: Double = 0.0
        var shortInterest: Long = 0
        var settlementDate: String = "--"
    }

    /**
     * 报告期内可报告卖空量
     */
    class ReportablePosition : ResponseUtils() {
        /**
         * Starts as the shared EMPTY instance, so its fields must not be written in place, or
         * every other holder of the default would see the change.
         */
        var item: ReportablePositionData = ReportablePositionData.EMPTY

        /**
         * Reads through item, so it returns "--" until item is replaced by another object.
         */
        fun getUpdateDate() = item.updateDate
    }

    class ReportablePositionData {
        companion object {
            @JvmStatic
            val EMPTY = ReportablePositionData()
        }

        var volume: Long = 0
        var amount: Double = 0.0
        var shortAvgPrice: Double = 0.0
        var shortProfit: Double = 0.0
        var updateDate: String = "--"
        var items: List<ReportablePositionItem> = listOf()
    }

    class ReportablePositionItem {
        var avgPrice: Double = 0.0
        var volume: Long = 0
        var date: String = "--"
    }

    /**
     * 单个股票卖空历史数据
     */
    class StockDetail : ResponseUtils() {
        var items: List<StockDetailItem> = listOf()
    }

    class StockDetailItem {
        var percentOfFloat: Double = 0.0
        var reportableAmount: Double = 0.0
        var reportableVloume: Long = 0
        var shortAmount: Double = 0.0
        var shortAvgPrice: Double = 0.0
        var shortInterest: Long = 0
        var date: String = "--"
    }

    /**
     * 全部港股卖空明细（分页）
     */
    class AllDetail : ResponseUtils() {
        /**
         * Page counters, both 0 until set.
         */
        var page: Int = 0
        var totalPage: Int = 0
        var items: List<AllDetailItem> = listOf()
    }

    class AllDetailItem {
        var percentOfFloat: Double = 0.0
        var shortAmount: Double = 0.0
        var shortAvgPrice: Double = 0.0
        var shortInterest: Long = 0
        var symbol: String = "--"
        var name: String = "--"
    }

    /**
     * 全部港股最新卖空情况和区间
     */
    class AllInterest : ResponseUtils() {
        /**
         * The same shared-default rule as ReportablePosition.item applies to EMPTY here.
         */
        var data: AllInterestData = AllInterestData.EMPTY
    }

    class AllInterestData {
        companion object {
            @JvmStatic
            val EMPTY = AllInterestData()
        }

        var shortPercentRange: List<AllInterestDataRange> = listOf()
        var hsiShortPercent: List<AllInterestHSIShortPercent> = listOf()
        var shortPercentRank: List<AllInterestPercentRank> = listOf()
    }

    class AllInterestDataRange {
        var count: Int = 0
        var section: String = "--"
    }

    class AllInterestHSIShortPercent {
        var close: Double = 0.0
        var percentOfFloat: Double = 0.0
        var settlementDate: String = "--"
    }

    class AllInterestPercentRank {
        var percent: Double = 0.0
        var symbol: String = "--"
        var name: String = "--"
    }

}
