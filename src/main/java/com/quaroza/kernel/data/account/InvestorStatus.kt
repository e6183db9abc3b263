/*
 * Gson-mapped record of one investor qualification: its type, certification, review status and
 * whether an application is allowed. It has checks against the status strings and a lookup by type
 * inside an AuthResponse list.
 */
package com.quaroza.kernel.data.account

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.data.AuthResponse

data class InvestorStatus(
        @SerializedName("investor_type")
        val type: String,
        @SerializedName("is_certified")
        val isCertified: Boolean = false,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("allow_application")
        val allowApplication: Boolean = false) {

    /**
     * TextUtils.equals returns false for a null status, so a missing status counts as neither
     * error, success nor unsubmitted.
     */
    fun isError(): Boolean {
        return TextUtils.equals(status, STATUS_REJECTED)
    }

    fun isSuccess(): Boolean {
        return TextUtils.equals(status, STATUS_SUCCESS)
    }

    fun isUnSubmit(): Boolean {
        return TextUtils.equals(status, STATUS_UNSUBMIT)
    }

    companion object {

        /**
         * Returns the first entry whose type matches, so later duplicates are ignored. Returns
         * null when the response or its data is null or nothing matches.
         */
        fun find(data: AuthResponse<List<InvestorStatus>>?, type: String): InvestorStatus? {
            if (data != null && data.data != null) {
                for (status in data.data!!) {
                    if (status.type == type) {
                        return status
                    }
                }
            }
            return null
        }

        /**
         * Values expected in the investor_type field.
         */
        const val INVESTOR = "investor"
        const val WHOLESALE_INVESTOR = "wholesale_investor"
        const val QI_INVESTOR = "qi_investor"
        const val PRO_INVESTOR = "pro_investor"

        /**
         * Values expected in the status field.
         */
        const val STATUS_SUCCESS = "SUCCESS"
        const val STATUS_PENDING = "PENDING"
        const val STATUS_UNSUBMIT = "UNSUBMIT"
        const val STATUS_REJECTED = "REJECTED"
        const val STATUS_EXPIRED = "EXPIRED"
        const val STATUS_EXITED = "EXITED"
    }

}
