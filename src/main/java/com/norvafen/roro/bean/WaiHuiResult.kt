/*
 * Holds a response with a code, a message and string-keyed quote records, kept in insertion order
 * by the LinkedHashMap.
 */
package com.norvafen.roro.bean

data class WaiHuiResult(
        val code: Int,
        val msg: String,
        val data: LinkedHashMap<String,Data>
) {
        /**
         * Every field, numeric values included, is a String, so callers must parse before doing
         * arithmetic.
         */
        data class Data(
                val name: String,
                val update_time: String,
                val bid: String,
                val ask: String,
                val preclose: String,
                val bofu: String,
                val open: String,
                val high: String,
                val low: String,
                val price: String,
                val changeRate: String,
                val change: String,
                val zhenfu: String,
        )
}
