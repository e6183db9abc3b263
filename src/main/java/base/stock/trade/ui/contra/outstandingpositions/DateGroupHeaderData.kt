package base.stock.trade.ui.contra.outstandingpositions

/** Header of the items of one trade day; [content] is the formatted date. */
data class DateGroupHeaderData(val content: String)
