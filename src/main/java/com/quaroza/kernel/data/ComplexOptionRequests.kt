package com.quaroza.kernel.data

import com.quaroza.kernel.data.quote.OptionDetail

/** Body of the complex (multi-leg) option chart requests: one entry per combination. */
data class ComplexOptionChartRequest(
    val items: List<ComplexOptionChartItemsRequest>,
)

/**
 * One combination of a complex-option quote request: its legs, whether delayed quotes are
 * asked for, the request id echoed back, and whether the combined quote details are wanted.
 */
data class Legs(
    val legs: List<OneLegOption>,
    val delay: Boolean = false,
    val reqId: Int = 1,
    val withDetail: Boolean = true,
)

/** Body of the complex-option quote request. */
data class ComplexOptionRequest(
    val items: List<Legs>,
)

/** Quotes of the asked combinations, one [OptionDetail] per combination in request order. */
class ComplexOptionResponse {
    var ret: Int? = null
    var serverTime: Long = 0
    var data: Data = Data()

    class Data {
        var items: List<OptionDetail> = ArrayList()
    }
}

/** Extra text of the trade-password dialog: a message above the input and a tip below it. */
data class ExtraInfo(
    val content: String? = null,
    val tips: String? = null,
)

/** A time window (ms) that is adjusted in place (e.g. widened to the bar's day / week / month). */
class StartEndTime(
    @JvmField var startTime: Long,
    @JvmField var endTime: Long,
)
