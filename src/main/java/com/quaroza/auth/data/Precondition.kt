/*
 * Describes one server-side precondition: title, business id, action, check and pass state.
 */
package com.quaroza.auth.data

import com.google.gson.annotations.SerializedName

data class Precondition(
    val title: String?,
    private val passed: Boolean?,
    @SerializedName("biz_id")
    val bizId: String?,
    val action: Action?,
    val check: Check?
    ) {
    companion object {
        /**
         * 交易权限检查
         */
        const val BIZ_ID_TRADE_PERMISSION = "trade_permission"
        /**
         * 风险测评检查
         */
        const val BIZ_ID_RISK_ASSESSMENT = "risk_assessment"
    }

    /**
     * Only an explicit false fails; a missing passed value counts as passed.
     */
    fun isPassed() = passed == null || passed == true
}
