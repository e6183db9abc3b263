/*
 * Models index analysis responses read from JSON through GsonHelper: a PE summary with a series of
 * PE points, a long/short comparison series, and a long/short ranking list. Each item stores dates
 * as yyyy-MM-dd strings, and its date getter reformats them for display. A getter shows "--" when
 * TimeUtil.toString returns null. Number getters on the list items turn raw doubles into display
 * strings through NumberUtil.
 */
package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import com.google.gson.JsonElement

class HKIndexAnalysisData {


    class PE {
        var avgPeRate: Double = 0.toDouble()
        var eq: Int = 0
        var gt: Int = 0
        var items: ArrayList<PERate>? = null
        var lt: Int = 0
        var symbol = ""
        var date = "--"

        companion object {
            fun fromJson(element: JsonElement): PE {
                return GsonHelper.fromJson<PE>(element, PE::class.java)
            }
        }
    }

    class PERate {
        var avgPeRate: Double = 0.toDouble()
        var marketAvgPeRate: Double = 0.toDouble()
        var date = "--"
            get() = getYearMonth(field)

        private fun getYearMonth(date: String): String {
            val d = TimeUtil.fromString(date, "yyyy-MM-dd")

            return TimeUtil.toString(d, "yy/MM") ?: "--"
        }
    }


    class LongShortCompare {

        var items: ArrayList<LongShortCompareItem>? = null
        var symbol = "--"
        var date = "--"


        companion object {
            fun fromJson(element: JsonElement): LongShortCompare {
                return GsonHelper.fromJson<LongShortCompare>(element, LongShortCompare::class.java)
            }
        }
    }

    class LongShortCompareItem {
        var compare: Double = 0.toDouble()
        var income: Double = 0.toDouble()
        var price: Double = 0.toDouble()
        var date = "--"
            get() = getData(field)

        private fun getData(date: String): String {
            val d = TimeUtil.fromString(date, "yyyy-MM-dd")
            return TimeUtil.toString(d, "MM/dd") ?: "--"
        }
    }


    class LongShortList {
        var items: ArrayList<LongShortListItem>? = null
        var date = "--"


        companion object {

            /**
             * Unlike the other fromJson methods, this one takes a raw JSON string instead of a
             * parsed JsonElement.
             */
            fun fromJson(element: String): LongShortList {
                return GsonHelper.fromJson<LongShortList>(element, LongShortList::class.java)
            }
        }
    }

    class LongShortListItem {
        var gap: Double = 0.toDouble()
        var name = "--"
        var income: Double = 0.toDouble()
            /**
             * The setter is private, so outside code cannot assign income.
             */
            private set
        var latestPrice: Double = 0.toDouble()
        var symbol = "--"
        /**
         * NEGATIVE_INFINITY is the marker for "no weight given", and lastColumn checks for it by
         * exact equality.
         */
        var weight = Double.NEGATIVE_INFINITY

        var changeRate: Double = 0.toDouble()

        val changeRate_2: String
            get() = NumberUtil.doubleToSignPercentageString(changeRate)

        val price: String
            get() = NumberUtil.priceToString(latestPrice)

        // Without a weight the income is shown instead
        val lastColumn: String
            get() = if (weight == Double.NEGATIVE_INFINITY) {
                NumberUtil.doubleBigToStringWithUnit(income, false)
            } else {
                when {
                    // Weights of 1.0 or more are rounded to a whole number, so 12.6 shows as "13".
                    // Smaller weights go through NumberUtil.doubleToString, which keeps the
                    // fraction visible.
                    weight >= 1.0 -> Math.round(weight).toString()
                    else -> NumberUtil.doubleToString(weight)
                }

            }
    }

}
