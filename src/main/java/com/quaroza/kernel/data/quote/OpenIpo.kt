/*
 * Holds one IPO offering as parsed from JSON by Gson, plus derived values read by callers: whether
 * it is open, a price-range label and an IBContract made from symbol, company name and market.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.ipo.PlacingIpoInfo
import com.quaroza.tigerkernel.R

import java.lang.reflect.Type
import java.util.ArrayList

@Deprecated("使用 com.quaroza.kernel.data.ipo.OpenIpo，全部替换后此类可删除")
data class OpenIpo(
    val ipoName: String?,
    val companyName: String?,
    val symbol: String?,
    val currency: String?,
    val market: String?,
    val status: String?,
    val prospectusUrl: String?,
    val expectedOfferingSize: Long?,
    val minQty: Int?,

    val marginRate: Double?,
    val winningRate: Double?,
    val transactionRate: Double?,
    val minPrice: Double?,
    val maxPrice: Double?,

    val openingDate: Long?, //预计暗盘+预定开始日期
    val closingDate: Long?, //暗盘+预定结束 日期
    val commonClosingDate: Long?, //公开认购 结束 日期

    val placingIpoInfo: PlacingIpoInfo?,

    val allotmentDate: Long?,
    val listDate: Long?,
    val allocationPrice: Double?,

    @SerializedName(value = "subscribed", alternate = ["isSubscribed"])
    val subscribed: Boolean
) {

    /**
     * Exact, case-sensitive match; a null status gives false.
     */
    val isOpenStatus: Boolean get() = "OPEN" == status

    /**
     * The branches are checked in order, so the two zero cases take precedence over the general
     * inequality test.
     */
    val priceRangeString: String
        get() = when {
            minPrice == 0.0 && maxPrice == 0.0 -> ResourceUtil.getString(R.string.common_22)
            // For example, minPrice 0.0 and maxPrice 8.5 give the "<=" form: the formatted
            // maximum, then the currency.
            minPrice == 0.0 && maxPrice != 0.0 -> "<=${NumberUtil.formatNumber(maxPrice, true)} $currency"
            minPrice != maxPrice -> "${NumberUtil.formatNumber(minPrice, true)}-${NumberUtil.formatNumber(maxPrice, true)} $currency"
            // This branch is also taken when both prices are null, since neither zero test matches
            // them.
            minPrice == maxPrice -> "${NumberUtil.formatNumber(minPrice, true)} $currency"
            else -> ResourceUtil.getString(R.string.common_22)
        }

    fun toContract(): IBContract = IBContract(symbol, companyName, market)

    companion object {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop, so Gson builds OpenIpo items.
        val TYPE_TOKEN_LIST: Type = object : TypeToken<ArrayList<OpenIpo>>() {}.type

        @JvmStatic
        fun fromJsonArray(jsonArray: String): List<OpenIpo> {
            return GsonHelper.fromJson(jsonArray, TYPE_TOKEN_LIST)
        }
    }
}
