/*
 * Wraps a nullable list of positions; a null list differs from an empty one.
 */
package base.stock.discovery.data

data class PositionPage(
    val items: List<Position>?
)
