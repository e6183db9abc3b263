/*
 * Gson model for a customer notification. Only the fa_invite_first_account type yields an account
 * URL, taken from extra, which may be null.
 */
package com.quaroza.kernel.data

import com.google.gson.annotations.SerializedName

data class CustomerNotificationData(
        @SerializedName("user_id")
        val user_id: Long = 0,
        @SerializedName("customer_id")
        var customer_id: Long = 0,
        val type: String,
        val extra: CustomerNotificationDataExtra?) {

    fun getFAAccountUrl(): String? {
        return if ("fa_invite_first_account" == type) {
            extra?.openUrl
        } else {
            null
        }
    }


}
