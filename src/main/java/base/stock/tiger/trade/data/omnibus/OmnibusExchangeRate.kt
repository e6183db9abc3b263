package base.stock.tiger.trade.data.omnibus

import base.stock.data.ExchangeType
import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken

/**
 * One currency pair of the omnibus account's own exchange rates (Gson). price is the quote of the
 * pair for [action] (a SELL quote converts source into target by multiplying), rate the plain
 * source-to-target rate.
 */
data class OmnibusExchangeRate(
    val sourceCurrency: String? = null,
    val targetCurrency: String? = null,
    val price: Double? = null,
    val rate: Double? = null,
    val action: String? = null
) {
    fun isSellAction(): Boolean = action.equals("SELL", ignoreCase = true)

    /** Both currencies named, and a quote to convert with. */
    fun valid(): Boolean = !sourceCurrency.isNullOrEmpty() && !targetCurrency.isNullOrEmpty() &&
            (price != null || rate != null)

    fun toExchangeType(): ExchangeType = ExchangeType(sourceCurrency.orEmpty(), targetCurrency.orEmpty())

    companion object {
        private val LIST_TYPE = object : TypeToken<List<OmnibusExchangeRate>>() {}.type

        @JvmStatic
        fun listFromJson(json: String?): List<OmnibusExchangeRate>? = GsonHelper.fromJson(json, LIST_TYPE)
    }
}
