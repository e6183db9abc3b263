package com.quaroza.kernel.data.quote

import com.google.gson.annotations.SerializedName

/**
 * Contract in a margin request. Expiry, strike and right default to null when omitted.
 * Callers name the parameters assetType (sent as sec_type) and putCall (sent as right).
 */
data class OptionStrategyMarginContract(
    /** 证券类型 */
    @SerializedName("sec_type") val assetType: String,
    /** 证券标识符 */
    val symbol: String,
    /** 期权的到期日 */
    val expiry: String? = null,
    /** 期权的行权价 */
    val strike: String? = null,
    /** 期权的合约方向 */
    @SerializedName("right") val putCall: String? = null
)
