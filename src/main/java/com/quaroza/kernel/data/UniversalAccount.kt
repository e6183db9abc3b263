/*
 * Groups the Gson response shapes for account status, permissions and permission expiry times.
 * Each shape pairs an is_succ flag with its data.
 */
package com.quaroza.kernel.data

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.data.account.AccountStatus
import com.quaroza.kernel.data.account.PermissionStatus

class UniversalAccount {
    data class AccountStatusResponse(
        val is_succ: Boolean,
        val data: AccountStatus?
    )

    data class PermissionResponse(
        val is_succ: Boolean,
        val data: PermissionStatus
    )

    data class PermissionExpireTimeResponse(
        val is_succ: Boolean,
        val data: List<PermissionExpireTime>?
    ) {
        /**
         * Returns expireAt of the first entry whose quoteCode matches. It gives 0 when data is
         * null or nothing matches, so null is never returned.
         */
        fun getTotalViewPermissionExpireTime(): Long? {
            return data?.find { it.quoteCode == "usStockQuoteLv2Totalview" }?.expireAt ?: 0L
        }
    }

    /**
     * SerializedName maps the snake_case JSON keys onto these fields.
     */
    data class PermissionExpireTime(
        @SerializedName("quote_code") val quoteCode: String,
        @SerializedName("expire_at") val expireAt: Long
    )
}
