package base.stock.tiger.trade.data

import base.stock.data.Currency

/** An amount of money in a currency (e.g. the loan an order would need). */
data class AmountCurrency(
    val amount: Double,
    val currency: Currency
)
