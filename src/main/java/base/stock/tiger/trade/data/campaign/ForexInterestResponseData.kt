/*
 * Forex interest campaign reply: a banner flag, the award amount and currency as text, and the
 * award id.
 */
package base.stock.tiger.trade.data.campaign

import com.google.gson.annotations.SerializedName

data class ForexInterestResponseData(
    @SerializedName("show_banner") val showBanner: Boolean?,
    val amount:String?,
    val currency:String?,
    @SerializedName("award_id") val awardId: Long?
)
