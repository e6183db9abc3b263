package com.quaroza.kernel.data.quote

import com.google.gson.annotations.SerializedName

/**
 * Body of the option-strategy margin request: the positions (option legs and, for covered
 * strategies, the stock leg) whose combined margin the server prices.
 */
data class OptionStrategyMarginRequest(
    @SerializedName("positions") val positions: List<OptionStrategyMarginPosition>,
)
