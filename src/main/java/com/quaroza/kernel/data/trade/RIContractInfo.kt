package com.quaroza.kernel.data.trade

/**
 * The contract of one row of the regular-investment list ([RIListDataItem.contractInfo]), as the
 * server sends it.
 */
data class RIContractInfo(
        val symbol: String? = null,
        val market: String? = null,
        val secType: String? = null,
        val nameCN: String? = null,
        val name: String? = null,
        val currency: String? = null,
        val latestPrice: Double? = null,
        val preClose: Double? = null,
        val changeRate: Double? = null,
        val type: String? = null,
        val industry: String? = null,
        val tags: List<String>? = null,
)
