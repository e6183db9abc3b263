package com.quaroza.kernel.data.quote

/** Reply of GET /fundamental/finance/estimate/summary: the estimates of the asked indicators. */
class EarningEstimateResponse {
    var data: EarningEstimateData? = null
    var ret: Int? = null
    var msg: String? = null
    var serverTime: Long = 0
}

/** Reply of GET /fundamental/finance/estimate/detail: the estimate history per indicator. */
class EarningEstimateDetailResponse {
    var data: EarningEstimate = EarningEstimate(null, null, null)
    var ret: Int? = null
    var msg: String? = null
    var serverTime: Long = 0
}
