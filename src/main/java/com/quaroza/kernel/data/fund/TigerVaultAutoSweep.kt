package com.quaroza.kernel.data.fund

/**
 *
 * 老虎罐定投数据model
 */

data class TigerVaultAutoSweep(
        val items: List<TigerVaultAutoSweepItem>? = null,
        val protocols: List<Protocol>? = null
)
