/*
 * Holds rates keyed by currency name, parsed from a JSON object, and converts between two
 * currencies by dividing their rates. Missing currencies yield NaN rather than an error.
 */
package base.stock.tiger.trade.data

import base.stock.data.Currency
import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken

class PnlExchangeRate(private val data: HashMap<String, Double>?) {

    var settleTime :String? = null

    fun exchange(orgCurrency: Currency, dstCurrency: Currency): Double{
        if(Currency.NULL.isSameName(dstCurrency) || orgCurrency.isSameName(dstCurrency)) return 1.0
        val orgRate = getExchangeRate(orgCurrency)
        val dstRate = getExchangeRate(dstCurrency)
        // Example: an origin rate of 1.0 and a destination rate of 0.5 give 2.0. A missing rate or
        // a zero destination rate gives NaN.
        return if(orgRate.isNaN() || dstRate.isNaN() || dstRate == 0.0) Double.NaN else orgRate / dstRate
    }

    fun getExchangeRate(currency: Currency?): Double{
        if(currency == null) return Double.NaN
        return data?.get(currency.name)?: Double.NaN
    }

    companion object{
        fun fromJson(json: String?): PnlExchangeRate?{
            // Null or empty JSON, or a parse that yields no map, returns null instead of an empty
            // object.
            if(json == null || json.length <= 0) return null
            val data = GsonHelper.fromJson(json, object : TypeToken<HashMap<String?, Double?>?>() {}.type) as HashMap<String, Double>?
            if(data == null) return null
            return PnlExchangeRate(data)
        }
    }

}
