/*
 * One leg of a margin request: a contract plus string quantity and price, serialized by Gson under
 * snake_case names.
 */
package com.quaroza.kernel.data.quote

import com.google.gson.annotations.SerializedName

data class OptionStrategyMarginPosition(
    /** 合约 */
    @SerializedName("contract_req") val contractReq: OptionStrategyMarginContract,
    /** 数量 */
    val quantity: String,
    /** 价格 */
    val price: String,
    /** 标的价格 */
    @SerializedName("underlying_price") val underlyingPrice: String? = null,
)
