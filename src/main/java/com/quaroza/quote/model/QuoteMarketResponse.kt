/*
 * Typed model of one market quote response, grouped into nested data classes, one per section.
 * Indices, topics, boards, today, tigerIndex, etf and thumb are all nullable, so a response may
 * carry any subset of them. Table-like sections keep their rows as raw Gson JsonArray values next
 * to a headers list, and thumb stays a raw JsonObject with no typed form.
 */
package com.quaroza.quote.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject

data class QuoteMarketResponse(
        val ret: Int,
        val serverTime: Long,
        val market: String,
        val indices: List<Index>?,
        val topics: List<Topic>?,
        val boards: List<Board>?,
        val today: Today?,
        val tigerIndex: TigerIndex?,
        val etf: List<ETF>?,
        val thumb: JsonObject?
) {

    data class Index(
            val market: String,
            val symbol: String,
            val name: String,
            val latestPrice: Double,
            val preClose: Double,
            val timestamp: Long
    )

    /**
     * ETF and Board have the same fields, and Topic adds paging to them; each row is an untyped
     * JsonArray that callers read by position.
     */
    data class ETF(
            val headers: List<String>,
            val data: List<JsonArray>,
            val name: String,
            val id: String
    )

    data class Board(
            val headers: List<String>,
            val data: List<JsonArray>,
            val name: String,
            val id: String
    )

    /**
     * isOpen is the only var in the whole model and defaults to false, so it can be changed after
     * construction.
     */
    data class Today(
            val name: String,
            val items: List<TodayItem>,
            var isOpen: Boolean = false
    ){
        data class TodayItem(
                val name: String,
                val count: Int,
                // one of the type constants in the companion object
                val id: String,
                val status: Int
        ){
            companion object {
                const val DIVIDENDS = "dividends"
                const val EARNINGS = "earnings"
                const val IPOS = "ipos"
                const val TOP = "top"
                const val WEEK52_NEW_HIGH = "week52_new_high"
                const val WEEK52_NEW_LOW = "week52_new_low"
                const val BONUS = "bonus"
                const val PURCHASE = "purchase"//回购
                const val ADDITIONAL = "additional"//增发
                const val REPORTED = "reported"//公告
                const val TEMPORARY_SUSPENSION = "temporary_suspension"//暂停上市
                const val SUSPENSION = "suspension"//停牌
                const val RESUMED = "resumed"//复牌
                const val DROP = "drop"//除牌
            }
        }
    }

    /**
     * page, totalPage and totalCount give this topic's paging position, separate from the rows
     * held in data.
     */
    data class Topic(
            val headers: List<String>,
            val data: List<JsonArray>,
            val totalPage: Int,
            val name: String,
            val id: String,
            val page: Int,
            val totalCount: Int
    ){
        /**
         * These ids are compared with Topic.id to pick out specific topics.
         */
        companion object {
            const val TOPIC_ID_POPULAR = "package_popular"
            const val TOPIC_ID_CHINA = "package_china"
        }
    }

    data class TigerIndex(
            val id: String,
            val name: String,
            val data: TigerIndexData
    ){
        /**
         * Holds one quote with the same price fields as Index, but without market or timestamp.
         */
        data class TigerIndexData(
                val symbol: String,
                val name: String,
                val latestPrice: Double,
                val preClose: Double
        )
    }
}
