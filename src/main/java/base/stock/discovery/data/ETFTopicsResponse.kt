package base.stock.discovery.data

/**
 * The ETF topics of a market (UniversalDiscoveryModel.getETFTopics).
 */
class ETFTopicsResponse {
    var data: List<ETFTopic> = emptyList()
}
