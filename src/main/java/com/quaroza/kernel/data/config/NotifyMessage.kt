package com.quaroza.kernel.data.config

import com.google.gson.annotations.SerializedName

/**
 * Notices of the static config ("notify_message") shown to the user: the privacy update, the
 * ND agreement, and the identity / face / bank-card verification prompts. Each is a text and an
 * optional link; a missing entry means no notice.
 */
class NotifyMessage {
    var privacy: Item? = null

    @SerializedName(value = "nd_agreement", alternate = ["ndAgreement"])
    var ndAgreement: Item? = null

    var verification: Item? = null
    var face: Item? = null

    @SerializedName(value = "bank_card", alternate = ["bankCard"])
    var bankCard: Item? = null

    class Item {
        var title: String? = null
        var content: String? = null
        var link: String? = null
    }
}
