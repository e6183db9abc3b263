/*
 * Holds one placing IPO offering as an immutable data class, with derived checks for whether
 * ordering has closed, measured against the server clock rather than the device clock, whether
 * subscription is open, and whether PI certification succeeded. The object round-trips through
 * JSON via GsonHelper, so toJsonString and fromJsonString share one field layout.
 */
package com.quaroza.kernel.data.ipo

import base.stock.tools.GsonHelper
import com.quaroza.kernel.data.quote.BaseQuoteTime

/**
 * 配售新股信息
 */
data class PlacingIpoInfo(val prospectusUrl: String,     // 招股书链接
                          val closingDate: Long,           // 截单日期
                          val financingInfos: List<FinancingInfo>, // 兑换比例等
                          val id: Int,                       // 配售新股ID
                          val ipoName: String,    // 新股名称
                          val companyNameEn: String,    // 公司英文名称
                          val minSubscribeAmount: Double,          // 最小认购额
                          val placingIPOLatestPrice: Double,          // ipo最新价格
                          val openingDate: Long,           // 开盘日期
                          val piStatus: String? = null,      // PI认证状态
                          val aiStatus: String? = null,      // AI认证状态
                          val status: String,                // 认购状态: OPEN 认购中
                          val subscriptionLetterType: String, // 认购资料 PDF 等
                          val subscriptionMethods: List<SubscriptionMethod>,//配售的认购方式
                          val fastVerifyStatus: Int,  // 快速认证状态
                          val type: String                   // 新股类型
) {

    // 是否已经截单
    val isClosed: Boolean
        get() = closingDate <= BaseQuoteTime.serverTime

    /**
     * The match ignores case, so "open" or "Open" also count, while any other status such as
     * "CLOSED" gives false.
     */
    fun isSubscribeOpened(): Boolean {
        return "OPEN".equals(status, ignoreCase = true)
    }

    /**
     * Exact, case-sensitive match; a null piStatus, the default, gives false rather than throwing.
     */
    fun isPiCertification(): Boolean {
        return "SUCCESS" == piStatus
    }

    fun toJsonString(): String {
        return GsonHelper.toJson(this)
    }

    companion object {

        /**
         * JvmStatic lets Java callers write PlacingIpoInfo.fromJsonString without going through
         * Companion.
         */
        @JvmStatic
        fun fromJsonString(jsonString: String?): PlacingIpoInfo? {
            return GsonHelper.fromJson(jsonString, PlacingIpoInfo::class.java)
        }
    }
}
