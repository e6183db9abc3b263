/*
 * Wraps bond rank items; the list defaults to empty but may be null.
 */
package com.quaroza.kernel.data.quote

data class WealthBondRankData(
    val items: List<WealthBondRankItem>? = emptyList(),
)
