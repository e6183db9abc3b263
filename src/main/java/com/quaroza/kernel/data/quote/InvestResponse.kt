/*
 * Screening response whose filter list, read from the JSON key item, is exposed as a non-null
 * list.
 */
package com.quaroza.kernel.data.quote

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.retrofit.ITigerResponse

/**
 * 筛选返回信息类
 */
data class InvestResponse constructor(
        val ret: Int,
        val serverTime: Long,
        @SerializedName("item") val item_: List<InvestFilter>?
) : ITigerResponse {
    val item: List<InvestFilter>
        get() = item_ ?: emptyList()

    /**
     * Reports success regardless of ret.
     */
    override fun isApiSuccess(): Boolean = true
}
