package com.quaroza.kernel.data.fund

/**
 * 板块涨跌幅数据
 */
data class SectorRank(
        val sector: String? = "",
        val items: List<SectorRankItem>? = emptyList()
)
