package com.quaroza.kernel.data.quote

/**
 * A named list of stocks shown as a table (e.g. an index's constituents): its id, name and
 * description, the column keys and titles, and one row per stock (column key to value).
 */
class StockList {
    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var keys: List<String>? = null
    var headers: List<String>? = null
    var data: List<Map<String, String>>? = null
}
