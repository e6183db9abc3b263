package com.quaroza.kernel.data.quote

/**
 * An option picked on the option chain, with the row it was picked on.
 */
data class OptionChainSelectedData(val data: OptionDetail, val position: Int = 0)
