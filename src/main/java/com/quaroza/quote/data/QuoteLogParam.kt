package com.quaroza.quote.data

/**
 * The body of a quote-view log upload: the views collected since the last upload, oldest first.
 * The server counts the views of a symbol and, with sourcePagePosition/sid/index, which page,
 * watchlist group or list position the user opened it from.
 */
data class QuoteLogParam(val items: List<Item>) {

    /**
     * One logged view. type says what was seen ("quote_view": a stock detail page); time is the
     * client clock in milliseconds when the page was opened.
     */
    data class Item(
        val type: String,
        val symbol: String?,
        val sourcePagePosition: String? = null,
        val sid: String? = null,
        val index: String? = null,
        val time: Long = System.currentTimeMillis(),
    )

    companion object {
        const val TYPE_QUOTE_VIEW = "quote_view"

        /**
         * The log item for opening the detail page of [symbol]. The other values come from the
         * page that opened it and may be absent.
         */
        @JvmStatic
        fun generateQuoteView(symbol: String?, sourcePagePosition: String?, sid: String?, index: String?): Item =
            Item(TYPE_QUOTE_VIEW, symbol, sourcePagePosition, sid, index)
    }
}
