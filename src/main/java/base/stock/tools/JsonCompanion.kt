package base.stock.tools

/**
 * Put on a companion object, it gives the class `Companion.fromJson(json)` (see GsonHelper.kt),
 * reading the JSON with the default field names.
 */
interface JsonCompanion<T : Any>

/** Like [JsonCompanion], for JSON whose field names are in snake_case. */
interface JsonUnderScoreCompanion<T : Any>
