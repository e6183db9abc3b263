/*
 * Holds popular and further vault product lists plus a setup flag, all nullable.
 */
package com.quaroza.kernel.data.fund

data class TigerVault(
    val popular: List<TigerVaultProduct>? = null,
    val more: List<TigerVaultProduct>? = null,
    val showTVSetUp: Boolean? =null
)
