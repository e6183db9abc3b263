/*
 * Pairs a list of stock records with an index; either may be null.
 */
package base.stock.discovery.data

data class ClassicFormStockPage(
    val classicalFormList: List<ClassicFormStock>?,
    val index: Int?
)
