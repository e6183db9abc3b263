package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * A futures exchange: its name and time zone (zoneId e.g. "America/Chicago", zone and zoneName as
 * shown).
 */
data class FutureExchange(
    val id: String? = null,
    val name: String? = null,
    val zoneId: String? = null,
    val zone: String? = null,
    val zoneName: String? = null
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): FutureExchange? = GsonHelper.fromJson(json, FutureExchange::class.java)

        @JvmStatic
        fun toJson(exchange: FutureExchange?): String? = GsonHelper.toJson(exchange)
    }
}
