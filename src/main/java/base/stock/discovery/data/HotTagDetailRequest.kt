/*
 * Carries a single tag id, which may be null.
 */
package base.stock.discovery.data

data class HotTagDetailRequest(
    val tagId: String?
)
