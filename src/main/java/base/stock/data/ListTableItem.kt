package base.stock.data

/** A row of a four-column list table; rows sort with compareTo. */
interface ListTableItem : Comparable<ListTableItem> {
    fun getColumn1(): CharSequence
    fun getColumn2(): CharSequence
    fun getColumn3(): CharSequence
    fun getColumn4(): CharSequence
}
