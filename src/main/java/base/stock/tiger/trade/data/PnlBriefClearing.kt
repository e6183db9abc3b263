/*
 * Extends PnlBrief with six gain totals held in the inherited currency, plus string formatting for
 * display. The one-value exchange converts an incoming amount into this object's currency.
 * exchange(Currency) rescales all six totals in place and switches the currency. reset clears the
 * currency and the totals so the object can be refilled.
 */
package base.stock.tiger.trade.data

import android.text.TextUtils
import base.stock.data.Currency
import base.stock.data.ExchangeType
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tools.NumberUtil

class PnlBriefClearing: PnlBrief() {
    var totalGain = 0.0
        get() {
            return field
        }

    var totalProfit = 0.0
        get() {
            return field
        }

    var totalLoss = 0.0
        get() {
            return field
        }

    var stockGain = 0.0
        get() {
            return field
        }

    var optionGain = 0.0
        get() {
            return field
        }

    var warrantGain = 0.0
        get() {
            return field
        }

    fun getTotalGainString(): String{
        return NumberUtil.doubleToString(totalGain)
    }

    fun getTotalProfitString(): String{
        return NumberUtil.doubleToString(totalProfit)
    }

    fun getTotalLossString(): String{
        return NumberUtil.doubleToString(totalLoss)
    }

    fun getStockString(): String{
        return NumberUtil.doubleToString(stockGain)
    }

    fun getOptionString(): String{
        return NumberUtil.doubleToString(optionGain)
    }

    fun getWarrantGainString(): String{
        return NumberUtil.doubleToString(warrantGain)
    }

    /**
     * Converts only when both currencies are non-empty and differ ignoring case. Otherwise the
     * amount passes through unchanged, so while currency is empty, after reset, no conversion
     * happens.
     */
    fun exchange(rawValue: Double, rawCurrency: String?): Double {
        if(!TextUtils.isEmpty(currency) && !TextUtils.isEmpty(rawCurrency) && !currency.equals(rawCurrency, true)){
            return ExchangeModel.exchange(rawValue, rawCurrency, currency)
        }
        return rawValue
    }

    fun reset(){
        currency = ""

        totalGain = 0.0
        totalProfit = 0.0
        totalLoss = 0.0

        stockGain = 0.0
        optionGain = 0.0
        warrantGain = 0.0
    }

    /**
     * Returns false and changes nothing when the target is NULL, equals the current currency, or
     * the current currency name does not resolve. Otherwise one rate scales every total, e.g. rate
     * 7.0 turns a stockGain of 10 into 70.
     */
    fun exchange(dstCurrency: Currency): Boolean {
        if(Currency.NULL.isSameName(dstCurrency) || dstCurrency.isSameName(currency)){
            return false
        }
        val srcCurrency: Currency = Currency.getCurrencyByName(currency)
        if(Currency.NULL.isSameName(srcCurrency)){
            return false
        }
        val rate = ExchangeModel.getRateByExchangeType(ExchangeType(srcCurrency, dstCurrency), false)
        currency = dstCurrency.name

        totalGain *= rate
        totalProfit *= rate
        totalLoss *= rate

        stockGain *= rate
        optionGain *= rate
        warrantGain *= rate

        return true
    }
}
