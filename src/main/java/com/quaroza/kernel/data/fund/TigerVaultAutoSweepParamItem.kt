/*
 * Carries a single nullable symbol for one auto-sweep parameter entry.
 */
package com.quaroza.kernel.data.fund

data class TigerVaultAutoSweepParamItem(
        val symbol: String? = null
)
