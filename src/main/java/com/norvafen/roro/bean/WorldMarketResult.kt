/*
 * Holds a code, a message and a nullable, insertion-ordered map of string-keyed quote records.
 */
package com.norvafen.roro.bean

data class WorldMarketResult(
    val code: Int,
    val msg: String,
    val data: LinkedHashMap<String, Data>?
) {
    data class Data(
        var name: String,
        val price: String,
        val change: String,
        val changeRate: String,
        val open: String,
        val preclose: String,
        val high: String,
        val low: String,
        val update_time: String
    )
}
