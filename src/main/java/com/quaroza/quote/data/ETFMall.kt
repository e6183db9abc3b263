package com.quaroza.quote.data

/**
 * The HK ETF mall: the index ETFs shown as cards, the ETF topics, and the list of the selected
 * topic (its column headers and one row of cells per ETF).
 */
data class ETFMall(
    val etfIndices: List<EtfIndice?> = emptyList(),
    val etfTopics: List<EtfTopic> = emptyList(),
    val etfTopic: EtfTopic = EtfTopic()
) {
    data class EtfTopic(
        val id: String = "",
        val name: String = "",
        val headers: List<String> = emptyList(),
        val data: List<List<Any>>? = null
    )
}
