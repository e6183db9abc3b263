/*
 * Carries a strategy list reply; every field may be null.
 */
package com.quaroza.kernel.data.quote

data class OptionComboStrategyResponse(
        val ret: Int?,
        val serverTime: Long?,
        val items: List<OptionComboStrategy>?
)
