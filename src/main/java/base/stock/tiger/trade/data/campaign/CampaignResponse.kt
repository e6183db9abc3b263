/*
 * Wraps a campaign API reply around its payload and reports success to the response interface,
 * treating a missing is_succ flag as failure.
 */
package base.stock.tiger.trade.data.campaign

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.retrofit.ITigerResponse

data class CampaignResponse<T>(
    val code: Int?,
    val message: String?,
    @SerializedName("is_succ") val isSucc: Boolean?,
    val data : T
): ITigerResponse {

    fun isSuccess() =isSucc ?: false

    override fun isApiSuccess(): Boolean = isSuccess()

}
