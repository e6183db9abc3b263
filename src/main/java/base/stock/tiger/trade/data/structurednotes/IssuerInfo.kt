/*
 * Groups the files listed for an issuer; the list itself may be null.
 */
package base.stock.tiger.trade.data.structurednotes

data class IssuerInfo(
    val fileInfos: List<IssuerFileInfo>?
)
