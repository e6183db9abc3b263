/*
 * Describes one fund-ranking filter header: type holds one of the companion keys, and items holds
 * its selectable options. The is checks compare case-insensitively, but getTypeString matches
 * exactly. So a type of "SCALE" passes isScaleType yet gets an empty label.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.ResourceUtil

import com.quaroza.tigerkernel.R

class RankHeader {
    var type: String = ""
    var value: String = ""
    var items: MutableList<RankType> = mutableListOf()

    fun isScaleType(): Boolean = SCALE.equals(type, true)
    fun isRatingType(): Boolean = STAR_RATING.equals(type, true)
    fun isClassifyType(): Boolean = CLASSIFY.equals(type, true)
    fun isSubType(): Boolean = SUB_TYPES.equals(type, true)
    fun isRiskType(): Boolean = RISK_RATING.equals(type, true)
    fun isDividendType(): Boolean = DIVIDEND.equals(type, true)

    /**
     * CLASSIFY and any unknown type have no branch here and yield "".
     */
    fun getTypeString(): String = when (type) {
        SUB_TYPES -> ResourceUtil.getString(R.string.mobile_comm_common_fund_type)
        SECTOR -> ResourceUtil.getString(R.string.common_sectors)
        STAR_RATING -> ResourceUtil.getString(R.string.common_rating_1)
        RISK_RATING -> ResourceUtil.getString(R.string.mobile_comm_common_risk_rating)
        FUND_HOUSE -> ResourceUtil.getString(R.string.common_fund_manager)
        SCALE -> ResourceUtil.getString(R.string.common_management_scale)
        CURRENCY -> ResourceUtil.getString(R.string.common_transaction_currency)
        GEOGRAPHICAL_ALLOCATION -> ResourceUtil.getString(R.string.common_geographical_allocation)
        DIVIDEND -> ResourceUtil.getString(R.string.mobile_comm_common_dividend_paying)
        else -> ""
    }

    companion object {
        const val STAR_RATING = "mstarRating"
        const val CLASSIFY = "classify"
        const val SUB_TYPES = "subTypes"
        const val SECTOR = "sector"
        const val RISK_RATING = "riskRating"
        const val FUND_HOUSE = "fundHouse"
        const val SCALE = "scale"
        const val CURRENCY = "currency"
        const val GEOGRAPHICAL_ALLOCATION = "geographicalAllocation"
        const val DIVIDEND = "dividendPaying"

        /**
         * Maps each label to lower and upper bounds, with null meaning no upper limit; 5e8 lies
         * between 1e8 and 1e9, the second entry. The labels are read once, when the companion
         * object is first initialized.
         */
        val SCALE_LIST: List<Pair<String, Pair<Double, Double?>>> = listOf(
            Pair(ResourceUtil.getString(R.string.common_less_than_million), Pair(0.0, 1e8)),
            Pair(ResourceUtil.getString(R.string.common_billion), Pair(1e8, 1e9)),
            Pair(ResourceUtil.getString(R.string.common_more_than_b), Pair(1e9, null))
        )
    }
}
