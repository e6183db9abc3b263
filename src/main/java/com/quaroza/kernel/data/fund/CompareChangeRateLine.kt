/*
 * Aligns several quote series onto one shared date axis for a comparison line chart.
 * complementLineData gathers and sorts every item's dates, then complementItem rebuilds each
 * item's quotes, carrying the previous quote forward into gaps.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.data.CollectionUtil

data class CompareChangeRateLine(var period: String = "", var items: List<CompareChangeRateLineItem>) {

    /**
     * 补齐折线图数据
     */
    fun complementLineData() {
        if (CollectionUtil.isEmpty(items)) return

        // The set keeps each date once even when several items share it.
        var datas = LinkedHashSet<Long>()
        for (item: CompareChangeRateLineItem in items) {
            if (!CollectionUtil.isEmpty(item.quotes)) {
                for (ld: LineQuote in item.quotes) {
                    datas.add(ld.date)
                }
            }
        }

        var sortedDates = datas.toList().sortedBy { it }
        for (item: CompareChangeRateLineItem in items) {
            complementItem(item, sortedDates)
        }

    }

    private fun complementItem(item: CompareChangeRateLineItem, dates: List<Long>) {
        if (CollectionUtil.isEmpty(item.quotes)) return
        var newQuotes: ArrayList<LineQuote> = ArrayList()

        // The first quote's date is always in dates, since dates come from every item; axis dates
        // before it are not filled. With axis 1,2,3,4 and quotes at 2 and 4, the result is 2, a
        // copy of 2 dated 3, and 4.
        var index = dates.indexOf(element = item.quotes[0].date)

        var map = item.quotes.associate { it.date to it }
        var lastQuote = item.quotes[0]
        for (d in index until dates.size) {
            var dd = dates[d]
            var dataItem = map.get(key = dd)
            if (dataItem != null) {
                newQuotes.add(dataItem)
                lastQuote = dataItem
            } else {
                // Missing date: repeat the last known quote at this date
                var lastItem = lastQuote.copy(date = dd)
                newQuotes.add(lastItem)
            }
        }

        item.quotes = newQuotes
    }
}
