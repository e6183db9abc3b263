/*
 * Models trading sessions as lists of time values: overnight, pre-market, regular (which may hold
 * several ranges) and after-hours. Parallel *DataTime lists sit beside them, along with an
 * optional list of nested per-day entries. getTradeTimeList and getMultiTradeTimeList flatten the
 * sessions in that fixed order. The Start*Count methods turn segment lengths from
 * StockMarket.OpenAndCloseTime into cumulative (start, end) minute offsets, each starting at the
 * previous segment's end. The plain variants measure the *DataTime lists and the Full variants
 * measure the schedule lists, while update merges a newer response into the nested list.
 */
package com.quaroza.kernel.data.quote

import com.quaroza.kernel.data.quote.StockMarket.OpenAndCloseTime

class HourMinOpenCloseStatus {
    var multiHourMinOpenCloseStatus = ArrayList<HourMinOpenCloseStatus>()
    var overnight = ArrayList<Long>()
    var preMarket = ArrayList<Long>()
    var duringMarket: List<List<Long>> = ArrayList()
    var afterHours = ArrayList<Long>()

    var overnightDataTime = ArrayList<Long>()
    var preMarketDataTime = ArrayList<Long>()
    var duringMarketDataTime: List<List<Long>> = ArrayList()
    var afterHoursDataTime = ArrayList<Long>()

    /**
     * Walks the nested entries in order and, within each, adds the non-empty segments as
     * overnight, pre-market, every regular range, then after-hours. This object's own top-level
     * lists are not included.
     */
    fun getMultiTradeTimeList(): ArrayList<List<Long>> {
        val openAndCloseTimeArray = ArrayList<List<Long>>()
        multiHourMinOpenCloseStatus.forEach {
            if (it.overnight.isNotEmpty()) {
                openAndCloseTimeArray.add(it.overnight)
            }
            if (it.preMarket.isNotEmpty()) {
                openAndCloseTimeArray.add(it.preMarket)
            }
            if (it.duringMarket.isNotEmpty()) {
                openAndCloseTimeArray.addAll(it.duringMarket)
            }
            if (it.afterHours.isNotEmpty()) {
                openAndCloseTimeArray.add(it.afterHours)
            }
        }
        return openAndCloseTimeArray
    }
    /**
     * The largest minute count among the nested entries' own trade time lists, or 0 when there are
     * no nested entries.
     */
    fun getMultiTradeTimeListMaxItem():Int{
       return multiHourMinOpenCloseStatus.map { StockMarket.OpenAndCloseTime.getMinutesCount(it.getTradeTimeList()) }.maxOrNull() ?: 0
    }

    fun getTradeTimeList(): ArrayList<List<Long>> {
        val openAndCloseTimeArray = ArrayList<List<Long>>()
        if (overnight.isNotEmpty()) {
            openAndCloseTimeArray.add(overnight)
        }
        if (preMarket.isNotEmpty()) {
            openAndCloseTimeArray.add(preMarket)
        }
        if (duringMarket.isNotEmpty()) {
            openAndCloseTimeArray.addAll(duringMarket)
        }
        if (afterHours.isNotEmpty()) {
            openAndCloseTimeArray.add(afterHours)
        }
        return openAndCloseTimeArray
    }
    /**
     * Takes the last value of the last range from both the flat and the nested lists and returns
     * the larger, with an empty list counting as 0.
     */
    fun getLastTime():Long{
        val lastTradeTime = getTradeTimeList().lastOrNull()?.lastOrNull()
        val lastMultiTradeTime = getMultiTradeTimeList().lastOrNull()?.lastOrNull()
        return maxOf(lastMultiTradeTime?: 0L,lastTradeTime?: 0L)
    }

    fun getOvernightStartCount(): Pair<Int, Int> {
        return Pair(0, OpenAndCloseTime.getOneSliceMinutesCount(overnightDataTime))
    }

    fun getOvernightStartFullCount(): Pair<Int, Int> {
        return Pair(0, OpenAndCloseTime.getOneSliceMinutesCount(overnight))
    }

    /**
     * Starts where the overnight segment ends. For example, 60 overnight and 30 pre-market minutes
     * give (60, 90), and an empty pre-market gives (0, 0).
     */
    fun getPreMarketStartCount(): Pair<Int, Int> {
        val overnightPoint = getOvernightStartCount().second
        val preMarketCount = OpenAndCloseTime.getOneSliceMinutesCount(preMarketDataTime)
        return if (preMarketCount == 0) Pair(0, 0) else Pair(overnightPoint, overnightPoint + preMarketCount)
    }

    fun getPreMarketStartFullCount(): Pair<Int, Int> {
        val overnightPoint = getOvernightStartFullCount().second
        val preMarketCount = OpenAndCloseTime.getOneSliceMinutesCount(preMarket)
        return if (preMarketCount == 0) Pair(0, 0) else Pair(overnightPoint, overnightPoint + preMarketCount)
    }

    /**
     * Chains from the pre-market end so the regular span follows it, using getMinutesCount because
     * regular trading may cover several ranges.
     */
    fun getDuringMarketStartCount(): Pair<Int, Int> {
        val point = getPreMarketStartCount().second
        val duringMarketCount = OpenAndCloseTime.getMinutesCount(duringMarketDataTime)
        return if (duringMarketCount == 0) Pair(0, 0) else Pair(point, point + OpenAndCloseTime.getMinutesCount(duringMarketDataTime))
    }

    fun getDuringMarketStartFullCount(): Pair<Int, Int> {
        val point = getPreMarketStartFullCount().second
        val duringMarketCount = OpenAndCloseTime.getMinutesCount(duringMarket)
        return if (duringMarketCount == 0) {
            Pair(0, 0)
        } else {
            Pair(point, point + OpenAndCloseTime.getMinutesCount(duringMarket))
        }
    }

    fun getAfterHoursStartCount(): Pair<Int, Int> {
        val point = getDuringMarketStartCount().second
        val afterHoursCount = OpenAndCloseTime.getOneSliceMinutesCount(afterHoursDataTime)
        return if (afterHoursCount == 0) {
            Pair(0, 0)
        } else {
            Pair(point, point + OpenAndCloseTime.getOneSliceMinutesCount(afterHoursDataTime))
        }
    }

    fun getAfterHoursStartFullCount(): Pair<Int, Int> {
        val point = getDuringMarketStartFullCount().second
        val afterHoursCount = OpenAndCloseTime.getOneSliceMinutesCount(afterHours)
        return if (afterHoursCount == 0) {
            Pair(0, 0)
        } else {
            Pair(point, point + OpenAndCloseTime.getOneSliceMinutesCount(afterHours))
        }
    }

    /**
     * When nothing is stored yet, copies the incoming entries. Otherwise it drops the last stored
     * entry and appends all incoming ones, so an empty incoming list just removes the last entry.
     */
    fun update(hourMinOpenCloseStatus: HourMinOpenCloseStatus) {
        if (multiHourMinOpenCloseStatus.isEmpty()) {
            multiHourMinOpenCloseStatus.addAll(hourMinOpenCloseStatus.multiHourMinOpenCloseStatus)
            return
        }
        // Replace the last entry with the incoming ones
        multiHourMinOpenCloseStatus.remove(multiHourMinOpenCloseStatus.last())
        multiHourMinOpenCloseStatus.addAll(hourMinOpenCloseStatus.multiHourMinOpenCloseStatus)
    }
}
