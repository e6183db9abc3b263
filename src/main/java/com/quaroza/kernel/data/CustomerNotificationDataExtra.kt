package com.quaroza.kernel.data

import com.google.gson.annotations.SerializedName

/** Extra data of a customer notification: the page it opens, and texts. */
data class CustomerNotificationDataExtra(
    @SerializedName(value = "open_url", alternate = ["openUrl", "url"])
    val openUrl: String? = null,
    val title: String? = null,
    val content: String? = null,
)
