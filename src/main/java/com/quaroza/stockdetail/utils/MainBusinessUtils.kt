/*
 * Turns financial-report period keys into display text and flattens a Value of main-business
 * figures into one row list for an adapter. toAdapterList builds the revenue, sales cost and gross
 * profit sections in that order. It orders each section with fillData, or uses getNonEmptyList
 * when a section has no data.
 */
package com.quaroza.stockdetail.utils

import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.Names
import com.quaroza.kernel.data.Revenue
import com.quaroza.kernel.data.Value
import com.quaroza.stockdetail.R

class MainBusinessUtils {
    companion object{
        @JvmStatic
        fun periodToText(period: String): String {
            // A key that is not listed, including an empty string, yields the "all" label.
            return when(period) {
                "firstQuarter" -> ResourceUtil.getString(R.string.mobile_comm_common_period_q1)
                "secondQuarter" -> ResourceUtil.getString(R.string.common_q_2)
                "thirdQuarter" -> ResourceUtil.getString(R.string.common_q_1)
                "fourthQuarter" -> ResourceUtil.getString(R.string.common_q_3)
                "annual" -> ResourceUtil.getString(R.string.common_annual_report)
                "half"-> ResourceUtil.getString(R.string.common_h_9)
                "firstHalf"-> ResourceUtil.getString(R.string.common_h_8)
                "secondHalf"-> ResourceUtil.getString(R.string.common_h_10)
                else -> ResourceUtil.getString(R.string.mobile_comm_common_all)
            }

        }

        /**
         * Keys that are not listed come back unchanged, so "firstHalf" returns "firstHalf" rather
         * than a short code.
         */
        fun periodToEnText(period: String): String{
            return when(period) {
                "firstQuarter" -> "Q1"
                "secondQuarter" -> "Q2"
                "thirdQuarter" -> "Q3"
                "fourthQuarter" -> "Q4"
                "annual" -> "FY"
                "half"-> "H1"
                else -> period
            }

        }

        private fun getNonEmptyList(names: Names) : List<Revenue> {
            val result = ArrayList<Revenue>()
            // Takes the first non-empty list among revenue, salesCost and grossProfit, in that
            // order. If all three are null or empty, the result is an empty list.
            val nonNullList = if (!names.revenue.isNullOrEmpty()) names.revenue else if(!names.salesCost.isNullOrEmpty())names.salesCost else names.grossProfit
            nonNullList?.forEach {
                result.add(Revenue(name = it))
            }
            return result
        }

        /**
         * Each section adds a type 2 row, a type 1 title row, its body rows and a total row, so
         * there are always 12 fixed rows. For example, if all three lists are empty and
         * names.revenue holds three names, each section repeats those names, giving 21 rows.
         */
        fun toAdapterList(value: Value, names: Names): List<Revenue> = with(value) {
            val result = ArrayList<Revenue>()
            result.add(Revenue(type = 2))
            result.add(Revenue(type = 1, name = ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_operating_income)))
            if (revenueList.isNullOrEmpty()) {
                result.addAll(getNonEmptyList(names))
            } else {
                // If the list has data but the name list at this index is null or empty, fillData
                // adds nothing, and the section shows only its title and total.
                fillData(result, revenueList!!, names.getNameList(0))
            }
            // A missing total becomes a name-only row with the generic total label.
            result.add(revenueTotal ?: Revenue(name = ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_total_1)))
            result.add(Revenue(type = 2))
            result.add(Revenue(type = 1, name = ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_cost)))
            if (salesCostList.isNullOrEmpty()) {
                result.addAll(getNonEmptyList(names))
            } else {
                fillData(result, salesCostList!!, names.getNameList(1))
            }
            result.add(salesCostTotal ?: Revenue(name = ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_total_1)))
            result.add(Revenue(type = 2))
            result.add(Revenue(type = 1, name = ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_gross_profit_1)))
            if (grossProfitList.isNullOrEmpty()) {
                result.addAll(getNonEmptyList(names))
            } else {
                fillData(result, grossProfitList!!, names.getNameList(2))
            }
            result.add(grossProfitTotal ?: Revenue(name = ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_total_1)))

            result
        }

        /**
         * For each name, appends the first src row with that name, or else a row holding only the
         * name. dst follows nameList order, and src rows with unlisted names are dropped. Example:
         * nameList [A, B] with src holding only B adds a placeholder A, then src's B.
         */
        fun fillData(dst: MutableList<Revenue>, src: List<Revenue>, nameList: List<String>?) {
            if(nameList.isNullOrEmpty()) return
            nameList.forEach {
                dst.add(src.firstOrNull{it2 -> it2.name == it} ?: Revenue(name = it))
            }
        }
    }
}
