/*
 * Holds the period-by-period return figures of several funds and orders them for display.
 * setItemIndex stamps each item's position so that sortByDefault can restore that order after
 * sortBy has reordered the list by one period column. calculateBest builds a separate item holding
 * the largest value of each numeric column across all items. index values are only meaningful
 * after setItemIndex has run on the list in its starting order.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.tigerkernel.R
import java.util.Collections

class CompareChangeRate {

    var best: CompareChangeRateItem? = null

    var headers: List<String> = emptyList()

    var keys: List<String> = emptyList()

    var items: List<CompareChangeRateItem> = emptyList()


    /**
     * Call this before the first sortBy, while the list is still in its starting order, because
     * sortByDefault sorts on these stored positions.
     */
    fun setItemIndex() {
        for ((i, item) in items.withIndex()) {
            item.index = i
        }
    }

    /**
     * Each numeric column starts at negative infinity and keeps the largest value seen, so with no
     * items every column stays negative infinity. For example, week1 values of 2.0, NaN and 5.0
     * give 5.0.
     */
    fun calculateBest(): CompareChangeRateItem {
        val best = CompareChangeRateItem("",
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            "",
            "",
            "")

        // Math.max returns NaN when either argument is NaN, so each NaN is swapped for negative
        // infinity first; otherwise one NaN would make that column's maximum NaN.
        for (item in items) {
            best.week1 = Math.max(best.week1, if (item.week1.isNaN()) Double.NEGATIVE_INFINITY else item.week1)
            best.month1 = Math.max(best.month1, if (item.month1.isNaN()) Double.NEGATIVE_INFINITY else item.month1)
            best.month3 = Math.max(best.month3, if (item.month3.isNaN()) Double.NEGATIVE_INFINITY else item.month3)
            best.month6 = Math.max(best.month6, if (item.month6.isNaN()) Double.NEGATIVE_INFINITY else item.month6)
            best.year1 = Math.max(best.year1, if (item.year1.isNaN()) Double.NEGATIVE_INFINITY else item.year1)
            best.year3 = Math.max(best.year3, if (item.year3.isNaN()) Double.NEGATIVE_INFINITY else item.year3)
            best.year5 = Math.max(best.year5, if (item.year5.isNaN()) Double.NEGATIVE_INFINITY else item.year5)
            best.year10 = Math.max(best.year10, if (item.year10.isNaN()) Double.NEGATIVE_INFINITY else item.year10)
            best.ytd = Math.max(best.ytd, if (item.ytd.isNaN()) Double.NEGATIVE_INFINITY else item.ytd)
            best.inception = Math.max(best.inception, if (item.inception.isNaN()) Double.NEGATIVE_INFINITY else item.inception)
            best.fundSize = Math.max(best.fundSize, if (item.fundSize.isNaN()) Double.NEGATIVE_INFINITY else item.fundSize)
        }
        // The result is only returned; the best property is not assigned here.
        return best
    }

    fun sortByDefault() {
        if (!CollectionUtil.isEmpty(items)) {
            // Sorts ascending on the stored index, bringing back the order that setItemIndex
            // recorded.
            Collections.sort(items, Comparator<CompareChangeRateItem> { lhs, rhs -> if (lhs.index < rhs.index) -1 else 1 })
        }
    }

    fun sortBy(column: String, down: Boolean) {
        if (!CollectionUtil.isEmpty(items)) {
            // The column label is matched against localized resource strings, which are looked up
            // again on every comparison. A label that matches none of them falls back to sorting
            // by week1.
            Collections.sort(items, Comparator<CompareChangeRateItem> { lhs, rhs ->
                if (column == ResourceUtil.getString(R.string.mobile_comm_common_period_1w)) {
                    compare(lhs.week1, rhs.week1, down)
                } else if (column == ResourceUtil.getString(R.string.mobile_comm_common_period_1m)) {
                    compare(lhs.month1, rhs.month1, down)
                } else if (column == ResourceUtil.getString(R.string.mobile_comm_common_period_3m)) {
                    compare(lhs.month3, rhs.month3, down)
                } else if (column == ResourceUtil.getString(R.string.mobile_comm_common_period_6m)) {
                    compare(lhs.month6, rhs.month6, down)
                } else if (column == ResourceUtil.getString(R.string.mobile_comm_common_ytd)) {
                    compare(lhs.ytd, rhs.ytd, down)
                } else if (column == ResourceUtil.getString(R.string.mobile_comm_common_period_1y)) {
                    compare(lhs.year1, rhs.year1, down)
                } else if (column == ResourceUtil.getString(R.string.mobile_comm_common_period_3y)) {
                    compare(lhs.year3, rhs.year3, down)
                } else if (column == ResourceUtil.getString(R.string.mobile_comm_common_period_5y)) {
                    compare(lhs.year5, rhs.year5, down)
                } else if (column == ResourceUtil.getString(R.string.mobile_comm_common_period_10y)) {
                    compare(lhs.year10, rhs.year10, down)
                } else if (column == ResourceUtil.getString(R.string.mobile_comm_common_since_inception)) {
                    compare(lhs.inception, rhs.inception, down)
                } else {
                    compare(lhs.week1, rhs.week1, down)
                }
            })
        }
    }

    // NaN values always sort to the end, whatever the direction
    private fun compare(lhs: Double, rhs: Double, down: Boolean): Int {
        if ((lhs.isNaN() && rhs.isNaN())) {
            return 0
        }
        if (lhs.isNaN()) {
            return 1
        }
        if (rhs.isNaN()) {
            return -1
        }
        // The NaN checks above return before this line, so NaN stays last whichever way the list
        // is sorted. down flips the sign to give descending order: for example, lhs 3.0, rhs 1.0
        // and down true give 1 * -1 = -1, so 3.0 comes first.
        return (if (lhs < rhs) -1 else if (lhs > rhs) 1 else 0) * (if (down) -1 else 1)
    }
}
