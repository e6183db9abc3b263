package com.quaroza.auth.data

import com.google.gson.annotations.SerializedName

/**
 * The user's latest application to link a clearing account (e.g. an SGX CDP account for contra
 * trading), from GET /api/v1/clearing_accounts/application.
 */
data class ClearingAccountApply(
    @SerializedName("application_id") val applicationId: String? = null,
    @SerializedName("application_type") val applicationType: String? = null,
    @SerializedName("application_sub_type") val applicationSubType: String? = null,
    /** "SUCCESS", "PENDING", "REJECTED", ... */
    @SerializedName("status") val status: String? = null,
    @SerializedName("account_no") val accountNo: String? = null,
    @SerializedName("reject_reason") val rejectReason: String? = null,
    @SerializedName("update_time") val updateTime: Long? = null,
) {
    /** The application was approved: the clearing account is linked. */
    fun isSuccess(): Boolean = STATUS_SUCCESS.equals(status, ignoreCase = true)

    /** Property form of [isSuccess] for Kotlin callers. */
    val isSuccess: Boolean
        @JvmName("isSuccessValue") get() = isSuccess()

    fun isPending(): Boolean = STATUS_PENDING.equals(status, ignoreCase = true)

    fun isRejected(): Boolean = STATUS_REJECTED.equals(status, ignoreCase = true)

    companion object {
        const val STATUS_SUCCESS = "SUCCESS"
        const val STATUS_PENDING = "PENDING"
        const val STATUS_REJECTED = "REJECTED"
    }
}
