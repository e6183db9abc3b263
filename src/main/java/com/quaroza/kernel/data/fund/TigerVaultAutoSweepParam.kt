/*
 * Wraps the list of auto-sweep parameter items, and that list may be null.
 */
package com.quaroza.kernel.data.fund

data class TigerVaultAutoSweepParam(
        val items: List<TigerVaultAutoSweepParamItem>? = null
)
