/*
 * Wraps a nullable list of base-and-recommended stock pairs; null differs from an empty list.
 */
package base.stock.discovery.data

data class PortfolioPredictionList(
    val items: List<PortfolioPredictionItem>?
)
