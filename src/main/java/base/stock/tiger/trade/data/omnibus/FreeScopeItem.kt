/*
 * Pairs a type code with its description; both may be null.
 */
package base.stock.tiger.trade.data.omnibus

data class FreeScopeItem(
    val type: String?,
    val desc: String?
)
