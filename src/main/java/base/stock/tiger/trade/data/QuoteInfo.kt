package base.stock.tiger.trade.data

/** One daily quote of an FCN underlying (UnderlyingInfo.quoteInfo): the day's time and its price. */
data class QuoteInfo(
    val time: Long = 0L,
    val price: Double = 0.0
)
