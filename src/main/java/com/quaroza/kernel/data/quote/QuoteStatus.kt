package com.quaroza.kernel.data.quote

/**
 * The trading session a quote is from; value is the session tag the detail page shows.
 */
enum class QuoteStatus(val value: String) {
    PRE("PRE"),
    REGULAR("REGULAR"),
    POST("POST"),
    CLOSED("CLOSED");
}
