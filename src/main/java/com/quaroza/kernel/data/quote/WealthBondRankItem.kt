/*
 * One bond rank entry; only ytm is mutable, and every field after simpleName may be null.
 */
package com.quaroza.kernel.data.quote

data class WealthBondRankItem(
    val symbol: String,
    val name: String,
    val simpleName: String,
    var ytm: Double?,
    val tenor: String?,
    val currency: String?,
    val regionRisk: String?,
    val expireDate: String?,
    val secType: String?,
    val maxScale: Int?,
)
