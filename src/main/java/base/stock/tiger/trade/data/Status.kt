package base.stock.tiger.trade.data

/**
 * The "data" of the trade-guide status reply (TradeGuideResponse, MarketingApi.guideTradeStatus).
 * No caller reads its fields.
 */
class Status
