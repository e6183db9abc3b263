/*
 * Reserved-amount setting whose amountString turns any non-positive amount into "0" (for example,
 * -5 gives "0"), and amountWithCurrency appends a space and the currency's name.
 */
package base.stock.tiger.trade.data

import base.stock.data.Currency

/**
 * 保留额度设置项
 */
class LimitItem(//是否开启保留额度
        var enable: Boolean, //保留额度
        var amount: Int, //保留额度对应的币种
        var currency: Currency, var isOption: Boolean = false) {

    val amountString: String
        get() = if (amount > 0) amount.toString() else "0"

    val amountWithCurrency: String
        get() = amountString + " " + currency.name

}
