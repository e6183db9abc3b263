package com.quaroza.stock.data

/** A live show promoted on a stock's page: its id, the bar's text and the show's address. */
@Suppress("PropertyName")
class ExposureLiveData {
    var live_id: String? = null
    var text: String? = null
    var source_url: String? = null
}
