/*
 * Keeps the chart period lists for stock, futures and A-share charts and for time ranges as shared
 * state in a companion object, so every caller sees the same lists. init() must run first: it
 * fills the empty working lists from QuotePrefs, or from the hard-coded defaults when nothing is
 * saved. save() replaces a list and writes it back to QuotePrefs. The top/non-top and landscape
 * getters read these lists and put an intraday period in front of them. The currently selected
 * periods are read from QuotePrefs when the companion is first used, and every assignment writes
 * them back.
 */
package com.quaroza.quotechart

import base.stock.chart.utils.ChartConditionUtil
import base.stock.data.ChartPeriod
import base.stock.data.contract.SecType
import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.QuotePrefs
import kotlin.jvm.JvmStatic

class EditPeriodHelper {
    companion object {
        /**
         * Returns the defaultPeriod instance itself rather than a copy, so a caller that changes
         * it also changes what initList and getLandStockPeriods use.
         */
        @JvmStatic
        fun getDefaultPeriod(): MutableList<ChartPeriod> = defaultPeriod

        /**
         * The property getter would also compile to getDefaultPeriod, clashing on the JVM with the
         * function above, so it is renamed.
         */
        @get:JvmName("readDefaultPeriod")
        val defaultPeriod: MutableList<ChartPeriod> = mutableListOf(
            ChartPeriod.fiveDays,
            ChartPeriod.dayK,
            ChartPeriod.weekK,
            ChartPeriod.monthK,
            ChartPeriod.seasonK,
            ChartPeriod.yearK,
            ChartPeriod.oneMinute,
            ChartPeriod.twoMinute,
            ChartPeriod.threeMinute,
            ChartPeriod.fiveMinutes,
            ChartPeriod.tenMinutes,
            ChartPeriod.fifteenMinutes,
            ChartPeriod.thirtyMinutes,
            ChartPeriod.sixtyMinutes,
            ChartPeriod.oneHundredTwentyMinutes,
            ChartPeriod.fourHours
        )

        @JvmStatic
        fun getDefaultTimePeriod(): MutableList<ChartPeriod> = defaultTimePeriod

        @get:JvmName("readDefaultTimePeriod")
        val defaultTimePeriod: MutableList<ChartPeriod> = mutableListOf(
            ChartPeriod.ONE_MONTH,
            ChartPeriod.THREE_MONTH,
            ChartPeriod.SIX_MONTH,
            ChartPeriod.FROM_START_OF_YEAR,
            ChartPeriod.ONE_YEAR,
            ChartPeriod.FIVE_YEAR,
            ChartPeriod.ALL
        )

        @JvmStatic
        fun getDefaultFutPeriod(): MutableList<ChartPeriod> = defaultFutPeriod

        @get:JvmName("readDefaultFutPeriod")
        val defaultFutPeriod: MutableList<ChartPeriod> = mutableListOf(
            ChartPeriod.FUTMin,
            ChartPeriod.FUTFiveMin,
            ChartPeriod.FUTHour,
            ChartPeriod.FUTDay,
            ChartPeriod.FUTThreeMin,
            ChartPeriod.FUTTenMin,
            ChartPeriod.FUTQuarterHour,
            ChartPeriod.FUTHalfHour,
            ChartPeriod.FUTThreeQuarterHour,
            ChartPeriod.FUTTwoHour,
            ChartPeriod.FUTThreeHour,
            ChartPeriod.FUTFourHour,
            ChartPeriod.FUTSixHour,
            ChartPeriod.FUTWeek,
            ChartPeriod.FUTMonth
        )

        @JvmStatic
        fun getDefaultAStockPeriod(): MutableList<ChartPeriod> = defaultAStockPeriod

        @get:JvmName("readDefaultAStockPeriod")
        val defaultAStockPeriod: MutableList<ChartPeriod> = mutableListOf(
            ChartPeriod.fiveDays,
            ChartPeriod.dayK,
            ChartPeriod.weekK,
            ChartPeriod.monthK,
            ChartPeriod.yearK,
            ChartPeriod.oneMinute,
            ChartPeriod.fiveMinutes,
            ChartPeriod.tenMinutes,
            ChartPeriod.fifteenMinutes,
            ChartPeriod.thirtyMinutes,
            ChartPeriod.sixtyMinutes,
            ChartPeriod.oneHundredTwentyMinutes,
            ChartPeriod.fourHours
        )

        /**
         * Stays empty until init() fills it; before that, getTopPeriods(0) returns only
         * hourMinute.
         */
        @get:JvmName("readStockPeriodList")
        val stockPeriodList: MutableList<ChartPeriod> = ArrayList()
        @JvmStatic
        fun getStockPeriodList(): MutableList<ChartPeriod> = stockPeriodList
        @JvmStatic
        @get:JvmName("readAStockPeriodList")
        val aStockPeriodList: MutableList<ChartPeriod> = ArrayList()
        @JvmStatic
        fun getAStockPeriodList(): MutableList<ChartPeriod> = aStockPeriodList
        @JvmStatic
        @get:JvmName("readFutPeriodList")
        val futPeriodList: MutableList<ChartPeriod> = ArrayList()
        @JvmStatic
        fun getFutPeriodList(): MutableList<ChartPeriod> = futPeriodList
        @JvmStatic
        @get:JvmName("readTimePeriodList")
        val timePeriodList: MutableList<ChartPeriod> = ArrayList()
        @JvmStatic
        fun getTimePeriodList(): MutableList<ChartPeriod> = timePeriodList

        // Period list types: 0 stock, 1 futures, 3 A-share, 4 time periods
        @JvmStatic
        fun init() {
            // Each list is filled only while it is empty, so a second init() keeps whatever save()
            // has put in it.
            initList(stockPeriodList, defaultPeriod, 0)
            initList(futPeriodList, defaultFutPeriod, 1)
            initList(aStockPeriodList, defaultAStockPeriod, 3)
            initList(timePeriodList, defaultTimePeriod, 4)
        }

        // Fills an empty list from the saved periods, falling back to the defaults
        private fun initList(targetList: MutableList<ChartPeriod>, initialList: List<ChartPeriod>, type: Int) {
            // Because of this guard, the clear() below always runs on a list that is already
            // empty.
            if (targetList.size == 0) {
                targetList.let {
                    targetList.clear()
                    val list = QuotePrefs.getPeriods(type)
                    // If QuotePrefs gives null or an empty list for type 0, stockPeriodList gets
                    // the 16 entries of defaultPeriod.
                    if (list == null || list.isEmpty()) {
                        targetList.addAll(initialList)
                    } else {
                        targetList.addAll(list)
                    }
                }
            }
        }

        fun save(type: Int, periodList: List<ChartPeriod>, timeList: List<ChartPeriod>? = null) {
            when (type) {
                1 -> {
                    futPeriodList.clear()
                    futPeriodList.addAll(periodList)
                }
                3 -> {
                    aStockPeriodList.clear()
                    aStockPeriodList.addAll(periodList)

                    timePeriodList.clear()
                    timePeriodList.addAll(timeList!!)
                    QuotePrefs.setPeriods(timeList, 4)
                }
                else -> {
                    stockPeriodList.clear()
                    stockPeriodList.addAll(periodList)

                    timePeriodList.clear()
                    timePeriodList.addAll(timeList!!)
                    QuotePrefs.setPeriods(timeList, 4)
                }
            }
            // Runs after the time list has been stored under type 4, and stores the period list
            // under the type code it was given.
            QuotePrefs.setPeriods(periodList, type)
        }

        @JvmStatic
        fun getTopPeriods(type: Int): List<ChartPeriod> {
            val list = mutableListOf<ChartPeriod>()
            // For example, 16 stock periods give hourMinute plus the first 6, so 7 entries;
            // getNonTopPeriods(0) returns the other 10.
            val topPeriodsCount = 6
            when (type) {
                1 -> {
                    list.add(ChartPeriod.FUThourMinute)
                    list.addAll(futPeriodList.take(topPeriodsCount))
                }
                3 -> {
                    list.add(ChartPeriod.hourMinute)
                    list.addAll(aStockPeriodList.take(topPeriodsCount))
                }
                else -> {
                    list.add(ChartPeriod.hourMinute)
                    list.addAll(stockPeriodList.take(topPeriodsCount))
                }
            }

            return list
        }

        @JvmStatic
        fun getNonTopPeriods(type: Int): List<ChartPeriod> {
            val topPeriodsCount = 6
            // Uses the same type mapping as getTopPeriods, so the two results split one list with
            // no overlap; a list of 6 or fewer entries gives an empty result.
            val list = when (type) {
                1 -> {
                    futPeriodList.drop(topPeriodsCount)
                }
                3 -> {
                    aStockPeriodList.drop(topPeriodsCount)
                }
                else -> {
                    stockPeriodList.drop(topPeriodsCount)
                }
            }
            return list
        }

        @JvmStatic
        fun getLandStockPeriods(ibContract: IBContract): List<ChartPeriod> {
            val list = mutableListOf<ChartPeriod>()
            // ChartConditionUtil decides between plain hourMinute and prePostHourMinute for this
            // contract.
            if (ChartConditionUtil.isForceHourMinPeriod(ibContract)) {
                list.add(ChartPeriod.hourMinute)
            } else {
                list.add(ChartPeriod.prePostHourMinute)
            }
            // Only the sizes are compared: if a saved list of 12 periods is in stockPeriodList,
            // the landscape chart shows all 16 defaults instead. A list of exactly 16 is used in
            // its saved order.
            if (defaultPeriod.size != stockPeriodList.size) {
                list.addAll(defaultPeriod)
            } else {
                list.addAll(stockPeriodList)
            }
            return list
        }

        @JvmStatic
        fun getLandFutStockPeriods(): List<ChartPeriod> {
            val list = mutableListOf<ChartPeriod>()
            // Unlike the stock version, this always uses the saved futures list, whatever its
            // size.
            list.add(ChartPeriod.FUThourMinute)
            list.addAll(futPeriodList)
            return list
        }

        @JvmStatic
        fun getLandAStockPeriods(): List<ChartPeriod> {
            val list = mutableListOf<ChartPeriod>()
            list.add(ChartPeriod.hourMinute)
            list.addAll(aStockPeriodList)
            return list
        }

        /**
         * Kept only in memory and never stored in QuotePrefs; it starts as hourMinute and changes
         * when a real-time period is assigned to currentPeriod.
         */
        @JvmStatic
        @get:JvmName("readCurrentStockHourMinPeriod")
        @set:JvmName("assignCurrentStockHourMinPeriod")
        var currentStockHourMinPeriod: ChartPeriod = ChartPeriod.hourMinute
        @JvmStatic
        fun setCurrentStockHourMinPeriod(value: ChartPeriod) {
            this.currentStockHourMinPeriod = value
        }
        @JvmStatic
        fun getCurrentStockHourMinPeriod(): ChartPeriod = currentStockHourMinPeriod

        @JvmStatic
        @get:JvmName("readCurrentPeriod")
        @set:JvmName("assignCurrentPeriod")
        var currentPeriod: ChartPeriod = QuotePrefs.getSelectedPeriod(null)
            set(value) {
                field = value
                // Runs for Kotlin assignment and for Java calls to assignCurrentPeriod or
                // setCurrentPeriod, so each change is written straight to QuotePrefs.
                QuotePrefs.setSelectedPeriod(field, null)
                // Real-time periods are copied into currentStockHourMinPeriod as well, so the
                // intraday view keeps the last one chosen.
                if (value.isRealTime()) {
                    currentStockHourMinPeriod=value
                }
            }
        @JvmStatic
        fun setCurrentPeriod(value: ChartPeriod) {
            this.currentPeriod = value
        }
        @JvmStatic
        fun getCurrentPeriod(): ChartPeriod = currentPeriod

        @JvmStatic
        @get:JvmName("readCurrentFutPeriod")
        @set:JvmName("assignCurrentFutPeriod")
        var currentFutPeriod: ChartPeriod = QuotePrefs.getSelectedPeriod(SecType.FUT)
            set(value) {
                field = value
                QuotePrefs.setSelectedPeriod(field, SecType.FUT)
            }
        @JvmStatic
        fun setCurrentFutPeriod(value: ChartPeriod) {
            this.currentFutPeriod = value
        }
        @JvmStatic
        fun getCurrentFutPeriod(): ChartPeriod = currentFutPeriod
        @JvmStatic
        var currentBondPeriod: ChartPeriod = QuotePrefs.getSelectedPeriod(SecType.BOND)
            set(value) {
                field = value
                QuotePrefs.setSelectedPeriod(field, SecType.BOND)
            }
        @JvmStatic
        var currentCryptoPeriod: ChartPeriod = QuotePrefs.getSelectedPeriod(SecType.CC)
            set(value) {
                field = value
                QuotePrefs.setSelectedPeriod(field, SecType.CC)
            }
    }
}
