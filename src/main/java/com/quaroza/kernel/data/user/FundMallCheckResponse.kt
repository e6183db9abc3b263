package com.quaroza.kernel.data.user

import com.google.gson.annotations.SerializedName

/**
 * What the customer still has to complete before buying in the fund mall (e.g. "cka",
 * "risk_assessment", "w8ben"); empty when nothing is missing.
 */
class FundMallCheckResponse {
    @SerializedName(value = "check_list", alternate = ["checkList"])
    var checkList: List<String>? = null
}
