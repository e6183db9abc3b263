package com.quaroza.auth.data

/**
 * A name (alias) the user gave a stock: name is the stock key, store the alias.
 */
class StockAliasItem {
    var id: Long = 0
    var name: String? = null
    var store: String? = null

    /**
     * The alias cut to at most maxLength characters, with "..." when it was cut.
     */
    fun getLimitedStore(maxLength: Int): String? = getLimitedStore(maxLength, "...")

    /** The alias cut to at most maxLength characters, with [ellipsis] when it was cut. */
    fun getLimitedStore(maxLength: Int, ellipsis: String): String? {
        val text = store ?: return null
        return if (text.length > maxLength) text.substring(0, maxLength) + ellipsis else text
    }
}
