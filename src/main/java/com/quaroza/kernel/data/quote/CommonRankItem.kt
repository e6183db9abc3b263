package com.quaroza.kernel.data.quote

import base.stock.data.Region
import base.stock.tools.NumberUtil
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import com.quaroza.kernel.data.IBContract
import java.lang.reflect.Type

/**
 * A row of a ranking table. The server sends each row flat: the stock's symbol / name / market and
 * one field per column key (see [HeaderItem.key]), e.g. latestPrice, changeRate, volume.
 * All fields are kept, so any column can be shown by [getRankValueStringByKey].
 */
@JsonAdapter(CommonRankItem.Adapter::class)
class CommonRankItem(val values: JsonObject = JsonObject()) {

    val symbol: String? get() = string("symbol")
    val name: String? get() = string("name") ?: string("nameCN")
    val market: String? get() = string("market")

    private val contract: IBContract by lazy {
        IBContract(symbol, name, Region.getRegionByRegionString(market))
    }

    val firstLineInfo: String? get() = contract.firstLineInfo
    val secondLineInfo: String? get() = contract.secondLineInfo

    /** The raw value of a column, or null when the row has none. */
    fun getRankValue(key: String?): JsonElement? {
        if (key == null) return null
        val e = values.get(key) ?: return null
        return if (e.isJsonNull) null else e
    }

    /**
     * The text of a column: rates as signed percentages (changeRate) or percentages (other
     * *Rate / *Ratio keys), prices as prices, other numbers shortened with units, strings as sent;
     * null when the row has no value for the key.
     */
    fun getRankValueStringByKey(key: String?): String? {
        val e = getRankValue(key) ?: return null
        if (!e.isJsonPrimitive) return e.toString()
        val p = e.asJsonPrimitive
        if (!p.isNumber) {
            val s = p.asString
            val d = s.toDoubleOrNull() ?: return s
            return format(key!!, d)
        }
        return format(key!!, p.asDouble)
    }

    private fun format(key: String, d: Double): String {
        val k = key.lowercase()
        return when {
            key == "changeRate" -> NumberUtil.doubleToSignPercentageString(d)
            k.endsWith("rate") || k.endsWith("ratio") || k.endsWith("percent") -> NumberUtil.doubleToPercentageString(d)
            k.contains("price") || k == "open" || k == "high" || k == "low" || k == "preclose" || k == "change" ->
                NumberUtil.priceToString(d)
            else -> NumberUtil.doubleBigToStringWithUnit(d, false)
        }
    }

    private fun string(key: String): String? {
        val e = getRankValue(key) ?: return null
        return if (e.isJsonPrimitive) e.asString else e.toString()
    }

    class Adapter : JsonDeserializer<CommonRankItem>, JsonSerializer<CommonRankItem> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CommonRankItem =
            CommonRankItem(if (json != null && json.isJsonObject) json.asJsonObject else JsonObject())

        override fun serialize(src: CommonRankItem?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
            src?.values ?: JsonObject()
    }
}
