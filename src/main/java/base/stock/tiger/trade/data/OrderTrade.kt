/*
 * A filled trade on an order, with a scaled quantity and a lazily formatted fill time.
 */
package base.stock.tiger.trade.data

import base.stock.tools.NumberUtil

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.pow

data class OrderTrade(
    var transactedAt: Long = 0L,
    var filledPrice: Double = 0.0,
    var filledQuantity: Long = 0L,
    var filledQuantityScale: Int = 0,
    var symbol: String? = null,
    var expiry: String? = null,
    var strike: String? = null,
    var right: String? = null,
    var action: String? = null,
    var counterpartyBroker: String? = null) {

    var fillTime = ""
    fun getFilledQuantityString(): String {
        // filledQuantity is a scaled integer: 12345 with scale 2 becomes 123.45, shown with 2
        // decimals.
        return NumberUtil.formatNumber(filledQuantity * 0.1.pow(filledQuantityScale.toDouble()), filledQuantityScale, true)
    }

    /**
     * fillTime stays empty until this runs; transactedAt is read as epoch milliseconds in the
     * device's default time zone.
     */
    fun transTime() {
        fillTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(transactedAt)
    }
}
