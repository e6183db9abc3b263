/*
 * Holds the notice messages, read from the notify_message key through Gson's SerializedName,
 * together with a Link. The has checks report whether a notice object exists. The getters return
 * its content or link, or an empty string when any step of the chain is null.
 */
package com.quaroza.kernel.data.config

import com.google.gson.annotations.SerializedName

class StaticConfig {
    @SerializedName("notify_message")
    var notifyMessage: NotifyMessage? = null

    var link: Link? = null

    fun hasPrivacy() = notifyMessage?.privacy != null
    fun getPrivacyContent() = notifyMessage?.privacy?.content ?: ""

    fun hasNdAgreement() = notifyMessage?.ndAgreement != null
    fun getNdAgreementLink() = notifyMessage?.ndAgreement?.link ?: ""

    fun hasVerification() = notifyMessage?.verification != null || notifyMessage?.face != null || notifyMessage?.bankCard != null
    /**
     * Takes the first non-null content in the order verification, face, bankCard, so a
     * verification notice with null content falls through to face.
     */
    fun getVerificationContent() = notifyMessage?.verification?.content ?: notifyMessage?.face?.content ?: notifyMessage?.bankCard?.content ?: ""

    fun getPermissionLink() = link?.permission ?: ""
    fun getMarginLink() = link?.margin ?: ""
    fun getUsOtcLink() = link?.us_otc ?: ""
    fun getSgDlcLink() = link?.sg_dlc ?: ""
    fun getSgAiLink() = link?.sg_ai ?: ""
    fun getHkPiLink() = link?.hk_pi ?: ""
    fun getAuWiLink() = link?.au_wi ?: ""

    fun getOptionLink() = link?.option ?: ""
    fun getFutureLink() = link?.future ?: ""
    fun getFutureDigiLink() = link?.digi_fut ?: ""
    fun getAuStockLink() = link?.au_stock ?: ""
    fun getFractionShareLink() = link?.fraction_share ?: ""
    fun getSyepLink() = link?.getSyepLink() ?: ""
    fun getSyepCloseLink() = link?.getSyepCloseLink() ?: ""

    companion object {
        @JvmStatic
        fun injectCustomerId(url: String?, customerId: String?): String? {
            var newUrl = url
            // Replaces only when the placeholder is present and customerId is non-null, and
            // otherwise returns the url unchanged, null included. Every occurrence is swapped, so
            // ".../{customer_id}/crypto" with "42" becomes ".../42/crypto".
            if (newUrl?.contains("{customer_id}") == true && customerId != null) {
                newUrl = newUrl.replace("{customer_id}", customerId)
            }
            return newUrl
        }
    }
}
