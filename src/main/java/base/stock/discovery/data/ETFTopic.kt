package base.stock.discovery.data

/**
 * An ETF topic (tab of the ETF ranking): its id and name.
 */
data class ETFTopic(val id: String, val name: String?)
