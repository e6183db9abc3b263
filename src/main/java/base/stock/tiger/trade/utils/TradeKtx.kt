package base.stock.tiger.trade.utils

/**
 * Set by the host while it takes over the trade settings: TradePrefs' intercepted getters then
 * read false whatever is stored (their setters still write).
 */
@Volatile
var tradeSettingIntercepted: Boolean = false

fun tradeSettingInterceptor(): Boolean = tradeSettingIntercepted
