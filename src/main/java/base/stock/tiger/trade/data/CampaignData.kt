package base.stock.tiger.trade.data

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the campaign (marketing) service: code 0 or is_succ means success.
 */
open class CampaignData<T> {
    var code: Int = -1
    var message: String? = null
    @SerializedName("is_succ")
    var isSucc: Boolean = false
    var data: T? = null
}

/**
 * A null receiver counts as failure; success means code 0 or isSucc.
 */
fun <T> CampaignData<T>?.isSuccessWithoutError(): Boolean {
    if (this == null) return false
    return code == 0 || this.isSucc
}
