/*
 * Holds one bond row for a ranking; every field except symbol and name may be null.
 */
package com.quaroza.kernel.data.quote

data class BondRankItem(val symbol: String, val name: String, val ytm: Double?, val mid: Double?, val couponRate: Double?, val maturityDate: Long?, val regionRisk: String?, val currency: String?, val minPurchaseAmount: Double?, val maxScale: Int?, val secType: String?)
