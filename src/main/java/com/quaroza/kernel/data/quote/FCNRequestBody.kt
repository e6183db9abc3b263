/*
 * Defaults sort by couponPercentage descending, with page -1 and several empty-string fields.
 */
package com.quaroza.kernel.data.quote

data class FCNRequestBody(
    var ulSymbol: String? = "",
    var market: String? = null,
    var tenor: String? = "",
    var compare: String? = "couponPercentage",
    var order: String? = "desc",
    var page: Int = -1,
    val size: String? = ""
)
