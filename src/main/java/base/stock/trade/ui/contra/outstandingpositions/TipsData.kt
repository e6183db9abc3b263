package base.stock.trade.ui.contra.outstandingpositions

/** The hint row at the top of the outstanding positions list (it carries no data). */
class TipsData
