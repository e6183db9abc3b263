/*
 * Describes one issuer file by its URI, file name and version, all nullable.
 */
package base.stock.tiger.trade.data.structurednotes

data class IssuerFileInfo(
    val uri: String?,
    val fileName: String?,
    val version: String?
)
