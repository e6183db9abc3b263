package com.quaroza.kernel.data.community

/**
 * News related to the analysts' ratings of a stock.
 */
class AnalystRelevantInformation {
    var items: MutableList<RelevantInformation> = mutableListOf()

    /**
     * One news item; the news page opens it from its JSON.
     */
    class RelevantInformation {
        var id: String? = null
        var title: String? = null
        var url: String? = null
        var source: String? = null
        var publishTime: Long = 0
    }
}
