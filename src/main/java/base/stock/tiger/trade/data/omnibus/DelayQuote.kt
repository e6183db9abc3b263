/*
 * Holds a market and a lastTime, both mutable with defaults.
 */
package base.stock.tiger.trade.data.omnibus

data class DelayQuote(
    var market: String? = null,
    var lastTime: Long = 0L
)
