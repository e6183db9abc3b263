/*
 * Pairs a nullable topic id with a nullable name.
 */
package base.stock.discovery.data

data class Topic(
    val id: String?,
    val name: String?
)
