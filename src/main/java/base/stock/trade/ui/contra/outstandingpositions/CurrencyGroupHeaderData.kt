package base.stock.trade.ui.contra.outstandingpositions

/** Header of a run of same-currency items within a day: the currency and their summed amount. */
data class CurrencyGroupHeaderData(val currency: String, val totalAmount: Double)
